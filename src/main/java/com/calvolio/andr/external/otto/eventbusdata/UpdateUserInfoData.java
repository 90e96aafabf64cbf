package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.application.UserBasicDetailInfo;

/**
 * The logged-in user's info changed; it carries the new info.
 */
public class UpdateUserInfoData {
    private UserBasicDetailInfo userInfo;

    public UpdateUserInfoData(UserBasicDetailInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserBasicDetailInfo getUserInfo() {
        return userInfo;
    }
}
