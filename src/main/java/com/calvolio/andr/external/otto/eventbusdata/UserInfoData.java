package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The logged-in user's info changed on the server: screens reload it.
 */
public class UserInfoData {
}
