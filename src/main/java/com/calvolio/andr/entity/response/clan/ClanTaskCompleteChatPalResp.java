/*
 * Holds a page of ChatPal task completions in the shared TaskUserCompletePage shape of
 * ClanTaskItemInfoResp.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/completeChatPalList
 * (APIService.postClanTaskCompleteChatPalList).
 */
public class ClanTaskCompleteChatPalResp extends BaseBeanJava {
    public ClanTaskItemInfoResp.TaskUserCompletePage result;
}
