/*
 * Tracking data holding a name and a type, both strings.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsKit {
    public String name;
    public String type;
}
