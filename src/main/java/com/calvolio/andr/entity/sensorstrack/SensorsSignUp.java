/*
 * Tracking data for sign-up: email, reg type, result code and verify code, all strings.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsSignUp {
    public String email;
    public String reg_type;
    public String result_code;
    public String verify_code;
}
