/*
 * Defines two string constants whose names mark them as push values.
 */
package com.calvolio.andr.app;

public class PushConstants {
    public static final String PUSH_VALUE_EARTH = "push_value_earth";

    public static final String PUSH_VALUE_CHECKPLANORTRAIN = "push_value_checkplanortrain";
}
