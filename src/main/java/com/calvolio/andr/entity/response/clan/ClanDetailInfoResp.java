/*
 * Holds the clan detail reply, built from types shared with other replies: the clan and
 * current-user objects of ClanSimpleDetailResp, a member page of ClanMemberPageResp, and dynamic
 * image items.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/detail (APIService.postClanDetail).
 */
public class ClanDetailInfoResp extends BaseBeanJava {
    public ClanDetailInfo result;

    public static class ClanDetailInfo {
        public ClanSimpleDetailResp.ClanVto clanVto;
        public ClanSimpleDetailResp.CurUserMVto curUserMVto;
        public List<DynamicImageViewResponse.DynamicImageViewInfo> dynamicDatas;
        public ClanMemberPageResp.ClanMemberPage memberPage;
        public OacStatisticsVto oacStatisticsVto;
    }

    /**
     * Two int counts, one for those in progress and one for the total; both read 0 until set.
     */
    public static class OacStatisticsVto {
        public int progressingOrgactAmount;
        public int totalOrgactAmount;
    }
}
