/*
 * Tracking data for a top-up: a double amount, fee and pay types, and a success flag.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTopUp {
    public double amount;
    public String fee_type;
    public boolean is_success;
    public String pay_type;
}
