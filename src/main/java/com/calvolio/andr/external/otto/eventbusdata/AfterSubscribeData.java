package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A course was subscribed: plan screens reload.
 */
public class AfterSubscribeData {
}
