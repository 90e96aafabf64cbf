/*
 * Gives one material within an activity: cover, title and duration, curCompletedStatus,
 * memberCompletedCount, a member page, and a TrackVto built from MicroClassDetailOrgResponse
 * types.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/resource/material/detail
 * (APIService.postOrgMaterialDetail).
 */
public class OrgMaterialDetailResponse extends BaseBeanJava {
    public OrgMaterialDetail result;

    public static class OrgMaterialDetail {
        public int curCompletedStatus;
        public String maCover;
        public int maDuration;
        public String maId;
        public String maTitle;
        public int memberCompletedCount;
        public RecruitMemberResponse.RecruitMember memberPage;
        public TrackVto trackVto;
    }

    /**
     * This TrackVto differs from MicroClassDetailOrgResponse.TrackVto, which has no ownTracks
     * list, so it has to be qualified by its outer class.
     */
    public static class TrackVto {
        public List<MicroClassDetailOrgResponse.UserTracksDetail> ownTracks;
        public MicroClassDetailOrgResponse.UserTracksPage userTracks;
    }
}
