package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The task list should reload.
 */
public class TaskRefreshData {
}
