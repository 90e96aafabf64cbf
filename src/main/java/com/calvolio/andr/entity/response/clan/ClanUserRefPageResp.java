package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

public class ClanUserRefPageResp extends BaseBeanJava {
    public ClanDiscoveryDetailResp.ClanRecommendPage result;
}
