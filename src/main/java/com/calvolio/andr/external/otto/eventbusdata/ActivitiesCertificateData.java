package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A certificate of an activity was taken: the completed list reloads.
 */
public class ActivitiesCertificateData {
}
