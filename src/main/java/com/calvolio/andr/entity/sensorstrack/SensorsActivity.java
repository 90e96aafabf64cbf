/*
 * Tracking data for a training: its id, name and language, all strings.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsActivity {
    public String language;
    public String training_id;
    public String training_name;
}
