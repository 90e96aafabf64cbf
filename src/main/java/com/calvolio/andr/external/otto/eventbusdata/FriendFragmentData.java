/*
 * An Otto event passed between the friend profile and its tabs. mType says what happened, and the
 * payload is either the target user's summary or a video uploader. All three fields are mutable
 * and start as null, so a subscriber reads the payload that matches mType.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;

/**
 * Between the friend profile and its tabs: mType says what happened ("otto_type_friend_basic_info"…), with the target user's summary or the video uploader.
 */
public class FriendFragmentData {
    /**
     * Compared by subscribers to decide which of the two payload fields, if any, was set.
     */
    private String mType;
    private UserSummaryInfoResponse.UserSummaryInfo targetUserInfo;
    private VideoRecommendIndexResponse.UploaderVtoInfo uploaderVtoInfo;

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public UserSummaryInfoResponse.UserSummaryInfo getTargetUserInfo() {
        return targetUserInfo;
    }

    public void setTargetUserInfo(UserSummaryInfoResponse.UserSummaryInfo targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }

    public VideoRecommendIndexResponse.UploaderVtoInfo getUploaderVtoInfo() {
        return uploaderVtoInfo;
    }

    public void setUploaderVtoInfo(VideoRecommendIndexResponse.UploaderVtoInfo uploaderVtoInfo) {
        this.uploaderVtoInfo = uploaderVtoInfo;
    }
}
