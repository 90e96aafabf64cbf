/*
 * Models a micro-class as a tree: MicroClassDetail holds ItemVtos sentences, and each has a
 * TrackVto whose UserTracksPage lists user recordings with a totalItemsCount. UserTracksPage and
 * UserTracksDetail are reused by OrgMaterialDetailResponse and OrgTrackPageResponse, so changes
 * here reach those replies too.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/resource/microclass/detail
 * (APIService.postMicroclassDetail).
 */
public class MicroClassDetailOrgResponse extends BaseBeanJava {
    public MicroClassDetail result;

    /** A scheduled micro-class of an activity: its author and its sentences with their recordings. */
    public static class MicroClassDetail {
        public AuthorInfo authorInfo;
        public List<ItemVtos> itemVtos;
        public String title;
    }

    public static class AuthorInfo {
        public String userAvatar;
        public String userId;
    }

    public static class ItemVtos {
        public String content;
        public int duration;
        public String id;
        /**
         * isCollapse, isLastPage, isLoadingChild and pn sit beside the reply's fields, and nothing
         * in this class sets them.
         */
        public boolean isCollapse;
        public boolean isLastPage;
        public boolean isLoadingChild;
        public int pn;
        public String sort;
        public TrackVto trackVto;
    }

    public static class TrackVto {
        public UserTracksPage userTracks;
    }

    public static class UserTracksDetail {
        public long createdTimestamp;
        public String id;
        public boolean isMine;
        /**
         * isMine and isShowChildGroup are likewise plain flags with no logic in this class.
         */
        public boolean isShowChildGroup;
        public String resourceLearnPayload;
        public String resourceLearnScore;
        public String userAvatar;
        public String userNickName;
    }

    public static class UserTracksPage {
        public List<UserTracksDetail> items;
        public int totalItemsCount;
    }
}
