package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A tutor service appointment changed; flag tells how.
 */
public class TutorServiceAppointData {
    public int flag;

    public TutorServiceAppointData(int flag) {
        this.flag = flag;
    }
}
