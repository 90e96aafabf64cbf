package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A task step was done: type is the kind of task, taskItemId the task item.
 */
public class TaskData {
    public String type;
    public String taskItemId;

    public TaskData(String type) {
        this.type = type;
    }
}
