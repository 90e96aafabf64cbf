/*
 * Holds one page of clan join applications: result.items lists the entries, and lastPage tells the
 * caller whether more pages remain.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanApplication/applicationList
 * (APIService.postClanApplicationList).
 */
public class ClanApplicationResp extends BaseBeanJava {
    public ClanApplication result;

    public static class ClanApplication {
        public List<ClanApplicationInfo> items;
        public boolean lastPage;
    }

    /**
     * Each entry pairs an application record with the clan's name and a user's avatar and name.
     */
    public static class ClanApplicationInfo {
        public ClanJoinApplicationVTO clanJoinApplicationVTO;
        public String clanName;
        public ClanUserInfoVTO clanUserInfoVTO;
    }

    /**
     * status, joinType, mark and clanIdentify are plain strings, so their values are whatever the
     * server sends.
     */
    public static class ClanJoinApplicationVTO {
        public String clanId;
        public String clanIdentify;
        public String id;
        public String joinType;
        public String mark;
        public String status;
    }

    public static class ClanUserInfoVTO {
        public String avatar;
        public String name;
    }
}
