/*
 * An Otto event for a changed follower entry. It carries the entry and a type string ("follow" or
 * "un_follow"), both set only by the constructor and returned unchanged.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.response.FollowJavaResponse;

/**
 * A follower entry changed; type is "follow" or "un_follow".
 */
public class FriendFollowerData {
    private FollowJavaResponse.FollowInfo followerInfo;
    private String type;

    public FriendFollowerData(FollowJavaResponse.FollowInfo followerInfo, String type) {
        this.followerInfo = followerInfo;
        this.type = type;
    }

    public FollowJavaResponse.FollowInfo getFollowerInfo() {
        return followerInfo;
    }

    public String getType() {
        return type;
    }
}
