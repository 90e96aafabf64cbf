/*
 * Holds the prize-to-receive reply; its result type TaskPrizeToReceiveInfo declares no fields.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_growth_api/v1/task/task_prize_to_receive
 * (APIService.postTaskPrizeToReceive).
 */
public class TaskPrizeToReceiveResponse extends BaseBeanJava {
    public TaskPrizeToReceiveInfo result;

    public static class TaskPrizeToReceiveInfo {
    }
}
