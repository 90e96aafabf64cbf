package com.calvolio.andr.entity.response;

public class TaskPrizeToReceiveResponse extends BaseBeanJava {
    public TaskPrizeToReceiveResponse.TaskPrizeToReceiveInfo result;

    public static class TaskPrizeToReceiveInfo {
    }
}
