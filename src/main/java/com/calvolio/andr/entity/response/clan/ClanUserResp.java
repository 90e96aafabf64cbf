/*
 * Holds the clan user reply: three strings, clanIdentify, clanRole and clanOacRole, with no
 * nesting.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/user (APIService.postClanUserPage).
 */
public class ClanUserResp extends BaseBeanJava {
    public ClanUserRespInfo result;

    public static class ClanUserRespInfo {
        public String clanIdentify;
        public String clanOacRole;
        public String clanRole;
    }
}
