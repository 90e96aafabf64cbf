/*
 * Holds a page name and its description for tracking, as two public strings.
 */
package com.calvolio.andr.entity.sensorstrack;

public class BaseSensorsModel {
    public String page_name;
    public String page_name_desc;
}
