package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A service (lesson or chat) ended: plan and bag screens reload.
 */
public class AfterServiceData {
}
