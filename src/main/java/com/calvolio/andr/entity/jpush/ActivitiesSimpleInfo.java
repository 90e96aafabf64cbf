/*
 * Holds an id and two separate title strings, oacTilte and oacTitle, both null until set.
 */
package com.calvolio.andr.entity.jpush;

public class ActivitiesSimpleInfo {
    public String oacId;
    public String oacTilte;
    public String oacTitle;
}
