package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The user reached a new growth level, with its badge look.
 */
public class GrowUpData {
    public String level;
    public String levelStr;
    public String icon_s;
    public String icon_m;
    public String icon_l;
    public String bgColor;
    public String borderColor;
    public String fontColor;
}
