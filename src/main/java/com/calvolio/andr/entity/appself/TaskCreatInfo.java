/*
 * Holds four string fields describing one task item: its cover, description, title and type.
 */
package com.calvolio.andr.entity.appself;

public class TaskCreatInfo {
    public String taskItemCover;
    public String taskItemDesc;
    public String taskItemTitle;
    public String taskItemType;
}
