/*
 * Holds the clan member detail reply: the clan, the current user, and three member pages for
 * admins, learners and providers, each in the ClanMemberPage shape of ClanMemberPageResp.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/members/detail (APIService.postClanMemberDetail).
 */
public class ClanMemberDetailResp extends BaseBeanJava {
    public ClanMemberDetail result;

    public static class ClanMemberDetail {
        public ClanMemberPageResp.ClanMemberPage adminMemberPage;
        public ClanSimpleDetailResp.ClanVto clanVto;
        public ClanSimpleDetailResp.CurUserMVto curUserMVto;
        public ClanMemberPageResp.ClanMemberPage learnerMemberPage;
        public ClanMemberPageResp.ClanMemberPage providerMemberPage;
    }
}
