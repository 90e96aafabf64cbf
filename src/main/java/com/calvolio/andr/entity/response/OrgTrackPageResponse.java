/*
 * Wraps one MicroClassDetailOrgResponse.UserTracksPage under result.userTracks, so its items and
 * totalItemsCount follow that class.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/track/page (APIService.postOrgTrackPage).
 */
public class OrgTrackPageResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public MicroClassDetailOrgResponse.UserTracksPage userTracks;
    }
}
