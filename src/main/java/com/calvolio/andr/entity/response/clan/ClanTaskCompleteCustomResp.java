/*
 * Holds a page of custom task completions in the shared TaskUserCompletePage shape of
 * ClanTaskItemInfoResp.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/completeCustomList
 * (APIService.postClanTaskCompleteCustomList).
 */
public class ClanTaskCompleteCustomResp extends BaseBeanJava {
    public ClanTaskItemInfoResp.TaskUserCompletePage result;
}
