package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A micro class was created or edited: the micro class list reloads.
 */
public class WeikeEditData {
}
