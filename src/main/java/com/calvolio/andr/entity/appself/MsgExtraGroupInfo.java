/*
 * Avatar and name with getters only; nothing in this class assigns them.
 */
package com.calvolio.andr.entity.appself;

public class MsgExtraGroupInfo {
    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
