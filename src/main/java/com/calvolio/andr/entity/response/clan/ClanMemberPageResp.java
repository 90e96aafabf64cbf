/*
 * Holds a page of clan members; ClanMemberPage is also reused by the clan detail and member detail
 * replies.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/clan/member/page (postClanMemberPage),
 * calvolio_uaas_api/v1/clanTask/canCreateTaskMemberList (postClanTaskCreateTaskMemberList).
 */
public class ClanMemberPageResp extends BaseBeanJava {
    public ClanMemberPage result;

    public static class ClanMemberPage {
        public List<ClanSimpleDetailResp.CurUserMVto> items;
        public boolean lastPage;
        /**
         * totalItemsCount is a String here but an int in ClanUserStatusListResp.
         */
        public String totalItemsCount;
    }
}
