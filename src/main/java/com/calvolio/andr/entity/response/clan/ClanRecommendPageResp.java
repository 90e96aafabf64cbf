package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of 6 calls, among them calvolio_uaas_api/v1/clan/recommend/page (postClanRecommendPage).
 */
public class ClanRecommendPageResp extends BaseBeanJava {
    public ClanDiscoveryDetailResp.ClanRecommendPage result;
}
