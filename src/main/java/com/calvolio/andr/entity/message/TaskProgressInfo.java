package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class TaskProgressInfo {
    public String icon;
    public String taskDesc;
    public String taskProgress;
}
