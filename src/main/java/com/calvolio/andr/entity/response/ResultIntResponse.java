package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_uals_api/v1/orgactivity/user/berecruit/untreatednum
 * (postBerecruitUntreatednum), calvolio_uaas_api/v1/user/follow/followedUsersVideoUpdateNum
 * (postFollowedUsersVideo).
 */
public class ResultIntResponse extends BaseBeanJava {
    public int result;
}
