/*
 * Models a profile page reply: UserSummaryInfo joins the user's basic info with pages of clans,
 * dynamics, kits, organization activities and videos. Each page class holds an items list of a
 * type defined elsewhere, and most add a String totalItemsCount.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/detailWithVideo (APIService.postUserDetailWithVideo).
 */
public class UserSummaryInfoResponse extends BaseBeanJava {
    public UserSummaryInfo result;

    public static class ClanViewVTOs {
        public List<ClanDiscoveryDetailResp.ClanPopPageInfo> items;
        /**
         * totalItemsCount is a String in every page class here, so comparing it to a list size
         * needs parsing.
         */
        public String totalItemsCount;
    }

    public static class DynaViews {
        /**
         * Only items is carried here, with no count or lastPage.
         */
        public List<DynamicImageViewResponse.DynamicImageViewInfo> items;
    }

    public static class KitComplexVTOInfo {
        public String cover;
        public String desc;
        public String groupId;
        public String id;
        public int learnCount;
        public int materialCount;
        public String name;
    }

    public static class KitComplexVTOs {
        public List<KitComplexVTOInfo> items;
        public String totalItemsCount;
    }

    public static class OrganizationActivitys {
        public List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> items;
        public String totalItemsCount;
    }

    public static class UserSummaryInfo {
        public ClanViewVTOs clanViewVTOs;
        public DynaViews dynaViews;
        public String dynamicNum;
        public KitComplexVTOs kitComplexVTOs;
        public OrganizationActivitys organizationActivitys;
        /**
         * The full UserBasicInfo shape, so its null-safe language getters work on this field too.
         */
        public UserBasicInfoResponse.UserBasicInfo userVTO;
        /**
         * The only page here with a lastPage flag besides its count.
         */
        public Videos videos;
    }

    public static class Videos {
        public List<VideoRecommendIndexResponse.VideoRecommendPage> items;
        public boolean lastPage;
        public String totalItemsCount;
    }
}
