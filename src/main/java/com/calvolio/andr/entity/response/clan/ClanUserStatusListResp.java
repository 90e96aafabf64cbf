/*
 * Holds the task user status reply: members who completed and the rest, each given as a
 * CurUserMVto list with a separate int totalItemsCount, so the count need not equal the size of
 * items.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/userStatusList
 * (APIService.postClanTaskUserStatusList).
 */
public class ClanUserStatusListResp extends BaseBeanJava {
    public ClanUserStatusList result;

    public static class ClanUserStatusList {
        public CompleteMemberList completeMemberList;
        public RestMemberList restMemberList;
    }

    /**
     * CompleteMemberList and RestMemberList have the same fields but are distinct types.
     */
    public static class CompleteMemberList {
        public List<ClanSimpleDetailResp.CurUserMVto> items;
        public int totalItemsCount;
    }

    public static class RestMemberList {
        public List<ClanSimpleDetailResp.CurUserMVto> items;
        public int totalItemsCount;
    }
}
