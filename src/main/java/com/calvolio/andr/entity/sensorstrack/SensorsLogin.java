package com.calvolio.andr.entity.sensorstrack;

/**
 * Event properties parsed from the JSON the tracked call passes (AspectUtils). Only declared fields
 * survive the parse, and no code in the tree names one, so the event goes out without properties.
 */
public class SensorsLogin {
}
