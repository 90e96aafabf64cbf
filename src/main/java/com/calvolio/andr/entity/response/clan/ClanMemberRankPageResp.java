/*
 * Holds a page of the clan member ranking. The items reuse CurUserMVto, whose points field is a
 * String, and lastPage marks the end.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/member/ranking/page
 * (APIService.postClanMemberRankingPage).
 */
public class ClanMemberRankPageResp extends BaseBeanJava {
    public ClanMemberRankPage result;

    public static class ClanMemberRankPage {
        public List<ClanSimpleDetailResp.CurUserMVto> items;
        public boolean lastPage;
    }
}
