/*
 * Holds the reply to a clan application; result carries only the id the server returns.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clanApplication/applicate
 * (APIService.postClanApplicationApplicate).
 */
public class ClanApplicateResp extends BaseBeanJava {
    public ClanApplicate result;

    public static class ClanApplicate {
        public String id;
    }
}
