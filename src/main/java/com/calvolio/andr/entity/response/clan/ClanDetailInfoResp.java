package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

public class ClanDetailInfoResp extends BaseBeanJava {
    public String result;

    public static class ClanDetailInfo {
        public String clanVto;
        public String curUserMVto;
        public String dynamicDatas;
        public ClanMemberPageResp.ClanMemberPage memberPage;
        public ClanDetailInfoResp.OacStatisticsVto oacStatisticsVto;
    }

    public static class OacStatisticsVto {
        public String progressingOrgactAmount;
        public String totalOrgactAmount;
    }
}
