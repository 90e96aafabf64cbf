/*
 * One public string field, lastest_login_date, named exactly as written.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorUserInfo {
    public String lastest_login_date;
}
