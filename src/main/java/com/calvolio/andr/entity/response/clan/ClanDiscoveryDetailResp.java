package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/discovery/detail (APIService.postClanDiscoveryDetail).
 */
public class ClanDiscoveryDetailResp extends BaseBeanJava {
    public ClanDiscoveryDetailResp.ClanDiscoveryDetail result;

    public static class ClanDiscoveryDetail {
        public ClanDiscoveryDetailResp.ClanPopPageInfo clanPopPage;
        public String clanProRecruitNum;
        public ClanDiscoveryDetailResp.ClanRecentPage clanRecentPage;
        public ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage;
        public String userClanNum;
    }

    public static class ClanPopPageInfo {
        public ClanSimpleDetailResp.ClanVto clanVto;
        public boolean recommendUserCreated;
        public ClanDiscoveryDetailResp.RecommendUserInfoVto recommendUserInfoVto;
        public List<ClanDiscoveryDetailResp.ClanPopPageInfo> items;
    }

    public static class ClanRecentPage {
        public List<ClanDiscoveryDetailResp.ClanPopPageInfo> items;
    }

    public static class ClanRecommendPage {
        public List<ClanDiscoveryDetailResp.ClanPopPageInfo> items;
        public boolean lastPage;
    }

    public static class RecommendUserInfoVto {
        public String avatar;
        public String name;
    }
}
