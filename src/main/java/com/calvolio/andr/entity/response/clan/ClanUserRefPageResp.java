/*
 * Holds a clan page in the ClanRecommendPage shape shared with ClanRecommendPageResp and the
 * discovery reply.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/user_reference/page (APIService.postClanUserRefPage).
 */
public class ClanUserRefPageResp extends BaseBeanJava {
    public ClanDiscoveryDetailResp.ClanRecommendPage result;
}
