package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/detail (APIService.postClanDetail).
 */
public class ClanDetailInfoResp extends BaseBeanJava {
    public ClanDetailInfo result;

    public static class ClanDetailInfo {
        public ClanSimpleDetailResp.ClanVto clanVto;
        public ClanSimpleDetailResp.CurUserMVto curUserMVto;
        public String dynamicDatas;
        public ClanMemberPageResp.ClanMemberPage memberPage;
        public OacStatisticsVto oacStatisticsVto;
    }

    public static class OacStatisticsVto {
        public int progressingOrgactAmount;
        public int totalOrgactAmount;
    }
}
