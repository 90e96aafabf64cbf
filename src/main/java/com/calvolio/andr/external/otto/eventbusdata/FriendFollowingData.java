/*
 * An Otto event for a changed following entry. The entry is stored in a field named followerInfo,
 * with a type string ("follow" or "un_follow"); both are set only by the constructor.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.response.FollowJavaResponse;

/**
 * A following entry changed; type is "follow" or "un_follow".
 */
public class FriendFollowingData {
    private FollowJavaResponse.FollowInfo followerInfo;
    private String type;

    public FriendFollowingData(FollowJavaResponse.FollowInfo followerInfo, String type) {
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
