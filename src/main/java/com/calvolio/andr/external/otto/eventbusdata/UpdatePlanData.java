package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The study plan changed: plan screens reload.
 */
public class UpdatePlanData {
}
