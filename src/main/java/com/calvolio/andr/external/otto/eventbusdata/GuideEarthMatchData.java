package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The new-user guide ended: the main screen goes on to matching on the earth.
 */
public class GuideEarthMatchData {
}
