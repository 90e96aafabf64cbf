/*
 * One public string field, registration_id, with no logic.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorUserInfo2 {
    public String registration_id;
}
