package com.calvolio.andr.external.otto.eventbusdata;

/**
 * An activity was created or edited: the activity lists reload.
 */
public class CreatActivitiesData {
}
