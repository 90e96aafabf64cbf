/*
 * Holds a page of recruited members: items, a lastPage flag and totalItemsCount. Each member
 * carries profile text, chatpal and tutor flags, and a UrsVtoInfo with status, reminderFlag and
 * userId.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/recruit/member/pages
 * (APIService.postOrgactivityRecruitMemberPages).
 */
public class RecruitMemberResponse extends BaseBeanJava {
    public RecruitMember result;

    /**
     * RecruitMember is also reused as memberPage in
     * TrainingIndexIdentifyResponse.RecruitOrgActPageInfo, so field changes affect that reply too.
     */
    public static class RecruitMember {
        public List<RecruitMemberInfo> items;
        public boolean lastPage;
        public int totalItemsCount;
    }

    public static class RecruitMemberInfo {
        public String avatar;
        public boolean chatpal;
        public String id;
        public String name;
        public String signature;
        public boolean tutor;
        public String tutorStarsAvg;
        public UrsVtoInfo ursVto;

        public boolean isChatpal() {
            return chatpal;
        }

        public boolean isTutor() {
            return tutor;
        }
    }

    public static class UrsVtoInfo {
        public int status;
        public boolean reminderFlag;
        public String userId;
    }
}
