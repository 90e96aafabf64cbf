/*
 * Holds the clan discovery reply: three clan pages (clanPopPage, clanRecentPage,
 * clanRecommendPage) share one page shape, and two counts are kept as strings.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/discovery/detail (APIService.postClanDiscoveryDetail).
 */
public class ClanDiscoveryDetailResp extends BaseBeanJava {
    public ClanDiscoveryDetail result;

    public static class ClanDiscoveryDetail {
        public ClanRecommendPage clanPopPage;
        public String clanProRecruitNum;
        public ClanRecommendPage clanRecentPage;
        public ClanRecommendPage clanRecommendPage;
        public String userClanNum;
    }

    /**
     * Each item pairs a clan with a user's avatar and name and the flag recommendUserCreated.
     */
    public static class ClanPopPageInfo {
        public ClanSimpleDetailResp.ClanVto clanVto;
        public boolean recommendUserCreated;
        public RecommendUserInfoVto recommendUserInfoVto;
    }

    /**
     * This page shape is also the result of ClanRecommendPageResp and ClanUserRefPageResp;
     * lastPage marks the final page of a paged list.
     */
    public static class ClanRecommendPage {
        public List<ClanPopPageInfo> items;
        public boolean lastPage;
    }

    public static class RecommendUserInfoVto {
        public String avatar;
        public String name;
    }
}
