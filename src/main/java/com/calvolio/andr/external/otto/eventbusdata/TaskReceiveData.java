package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A task reward was received: the task list reloads.
 */
public class TaskReceiveData {
}
