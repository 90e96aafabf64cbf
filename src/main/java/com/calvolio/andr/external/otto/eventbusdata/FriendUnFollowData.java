/*
 * Carries the id of an unfollowed user as an event payload that the single constructor fixes.
 */
package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The user unfollowed userId.
 */
public class FriendUnFollowData {
    private String userId;

    public FriendUnFollowData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
