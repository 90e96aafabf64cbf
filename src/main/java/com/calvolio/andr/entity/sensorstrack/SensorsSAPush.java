package com.calvolio.andr.entity.sensorstrack;

public class SensorsSAPush {
}
