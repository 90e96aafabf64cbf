/*
 * Serializable pair of a followed user's id and avatar string, both null until set.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

public class FollowUserInfo implements Serializable {
    private String avatar;
    private String id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
