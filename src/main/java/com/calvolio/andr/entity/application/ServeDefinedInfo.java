/*
 * Keeps one shared holder, created at class load, for server-defined cancel types, booking time
 * slots and a booking-record expiry in milliseconds. All three are public and written directly by
 * callers.
 */
package com.calvolio.andr.entity.application;

import com.calvolio.andr.entity.appself.Identify;

import java.util.List;

public class ServeDefinedInfo {

    private static ServeDefinedInfo _instance = new ServeDefinedInfo();

    public static ServeDefinedInfo getInstance() {
        return _instance;
    }

    public List<Identify> cancelTypes;
    public List<String> timeslots;

    public long bookingRecordExprieMillis;
}
