/*
 * Holds the globe contacts as a list of RecentItemsInfo under result.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/user/recent/earth_index (postLoadGlobeDataIndex),
 * calvolio_uaas_api/v1/user/recent/earth_contacts (postLoadGlobeData).
 */
public class GetRecentResponse extends BaseBeanJava {
    public Result result;

    /**
     * Has the same nine fields, by name and type, as GetRecentGobalUserInfo, so a field added here
     * needs adding there too for the copy to carry it; latitude and longitude are text, not
     * numbers.
     */
    public static class RecentItemsInfo {
        public String avatar;
        public String id;
        public String latitude;
        public String longitude;
        public String name;
        public boolean recommend;
        public String resourceId;
        public String service;
        public int type;
    }

    public static class Result {
        public List<RecentItemsInfo> contacts;
    }
}
