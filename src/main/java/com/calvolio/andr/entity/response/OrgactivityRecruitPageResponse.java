/*
 * Pages through activity recruitments. Each item carries creator info, curRecruitIdentify, desc,
 * start and end as int seconds, stuNumLimit and teaNumLimit, a member page and a RecruitVto whose
 * status is a String, and lastPage ends paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of calvolio_uals_api/v1/orgactivity/recruit/pages (postOrgactivityRecruitPages),
 * calvolio_uals_api/v1/orgactivity/orgact/user/berecruit/pages (postBerecruitPages).
 */
public class OrgactivityRecruitPageResponse extends BaseBeanJava {
    public OrgactivityRecruitPage result;

    /**
     * This CreatorInfo holds avatar, name and star average but no userId, unlike
     * OrgActivityDetailResponse.CreatorInfo, so code that needs a creator's userId cannot get it
     * from this reply.
     */
    public static class CreatorInfo {
        public String userAvatar;
        public String userName;
        public String userStarsAvg;
    }

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class OrgactivityRecruitPage {
        public List<OrgactivityRecruitPageInfo> items;
        public boolean lastPage;
    }

    public static class OrgactivityRecruitPageInfo {
        public CreatorInfo creatorInfo;
        public CurRecruitIdentify curRecruitIdentify;
        public String desc;
        public int endSec;
        public String id;
        public RecruitMemberResponse.RecruitMember memberPage;
        public RecruitVto recruitVto;
        public int startSec;
        public int stuNumLimit;
        public int teaNumLimit;
        public String title;
    }

    public static class RecruitVto {
        public String status;
    }
}
