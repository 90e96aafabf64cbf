/*
 * Tracking data for language settings: native language, study language and its level.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsSetLng {
    public String native_language;
    public String study_language;
    public String study_languageLvl;
}
