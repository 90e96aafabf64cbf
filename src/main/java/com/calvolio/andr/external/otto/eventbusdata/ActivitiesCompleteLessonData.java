package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A lesson of an activity was completed: the activity screen reloads.
 */
public class ActivitiesCompleteLessonData {
}
