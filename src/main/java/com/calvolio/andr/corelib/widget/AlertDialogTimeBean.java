package com.calvolio.andr.corelib.widget;

/**
 * A date or time picked in AlertDialogTime / AlertDialogHhMmTime, as strings: year "2026", month
 * and day without a leading zero ("3"), hour and minute with two digits ("09").
 */
public class AlertDialogTimeBean {
    private String year;
    private String mon;
    private String day;
    private String hour;
    private String minute;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
