package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A micro class of an activity was studied: the repeat list reloads.
 */
public class ActivitiesStudyWeikeData {
}
