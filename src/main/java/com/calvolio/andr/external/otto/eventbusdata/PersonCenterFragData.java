package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A red dot on the me tab: type names the item, isVisible its wallet dot, num its count.
 */
public class PersonCenterFragData {
    public String type;
    public boolean isVisible;
    public int num;
}
