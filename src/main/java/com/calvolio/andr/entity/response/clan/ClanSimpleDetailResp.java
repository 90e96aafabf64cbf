/*
 * Defines the clan and member shapes that many other clan replies reuse. Unlike its sibling
 * replies, the class declares no result field of its own.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/simple/detail (APIService.postClanSimpleDetail).
 */
public class ClanSimpleDetailResp extends BaseBeanJava {
    /**
     * isChatpal and isTutor return the public fields unchanged, giving bean-style getters to code
     * that needs them.
     */
    public static class ClanUserInfo {
        public String avatar;
        public boolean chatpal;
        public String id;
        public boolean isSelect;
        public String name;
        public String signature;
        public boolean tutor;
        public String homeCountryImg;

        public boolean isChatpal() {
            return chatpal;
        }

        public boolean isTutor() {
            return tutor;
        }
    }

    /**
     * Counts are of mixed types: memberNum and nativerNum are ints, while learnerNum, providerNum,
     * points and ranking are Strings that must be parsed before any arithmetic.
     */
    public static class ClanVto {
        public String auditType;
        public String cover;
        public long createdAtStamp;
        public CreatorMVto creatorMVto;
        public String description;
        public String id;
        /**
         * language and subject use the app's Identify type, not plain strings.
         */
        public Identify language;
        public String learnerNum;
        public String location;
        public int memberNum;
        public String name;
        public int nativerNum;
        public String points;
        public String proRecruitDesc;
        public String proRecruitType;
        public String providerNum;
        public String qrCodeUrl;
        public String ranking;
        public String scopeType;
        public Identify subject;
    }

    public static class CreatorMVto {
        public String nickName;
        public ClanUserInfo userInfo;
    }

    /**
     * Also serves as the member item in member pages, rankings, task creators and completion lists
     * across the clan replies.
     */
    public static class CurUserMVto {
        public String clanDynamicType;
        public String clanIdentify;
        public String clanRole;
        public String nickName;
        public String points;
        public String userId;
        public ClanUserInfo userInfo;
    }
}
