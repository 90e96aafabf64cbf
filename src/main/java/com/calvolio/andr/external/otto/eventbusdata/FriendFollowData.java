/*
 * An Otto event naming the followed user; userId is fixed at construction.
 */
package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The user followed userId.
 */
public class FriendFollowData {
    private String userId;

    public FriendFollowData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
