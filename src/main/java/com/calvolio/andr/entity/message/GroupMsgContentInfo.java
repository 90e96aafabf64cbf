package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class GroupMsgContentInfo {
    public String avatar;
    public String day;
    public String desc;
    public String groupTaskId;
    public String identify;
    public String image;
    public String name;
    public String orgActDesc;
    public String orgActId;
    public String orgActName;
    public String taskItemType;
    public String title;
    public String userId;
}
