package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A training was added to the practice bag.
 */
public class AddTrainingData {
}
