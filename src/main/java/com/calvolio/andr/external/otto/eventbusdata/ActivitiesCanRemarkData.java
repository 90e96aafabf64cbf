package com.calvolio.andr.external.otto.eventbusdata;

/**
 * An activity may now be remarked on: the completed list reloads.
 */
public class ActivitiesCanRemarkData {
}
