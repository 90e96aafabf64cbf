/*
 * Pages through created activities. Each item has a creator avatar, start and end as int seconds,
 * an int progressRatio, a title and a TrainingIndexIdentifyResponse.UserTracksInfo, and lastPage
 * ends paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/created/page
 * (APIService.postOrgactivityCreatedPage).
 */
public class OrgactivityCreatedPageResponse extends BaseBeanJava {
    public OrgactivityCreatedPage result;

    /**
     * This CreatorInfo keeps only userAvatar and is separate from the same-named classes in other
     * replies.
     */
    public static class CreatorInfo {
        public String userAvatar;
    }

    public static class OrgactivityCreatedPage {
        public List<OrgactivityCreatedPageInfo> items;
        public boolean lastPage;
    }

    public static class OrgactivityCreatedPageInfo {
        public CreatorInfo creatorInfo;
        public int endSec;
        public String id;
        public int progressRatio;
        public int startSec;
        public String title;
        public TrainingIndexIdentifyResponse.UserTracksInfo userTracks;
    }
}
