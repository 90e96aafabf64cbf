/*
 * Holds a page of microclass task completions in the shared TaskUserCompletePage shape of
 * ClanTaskItemInfoResp.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/completeMicroclassList
 * (APIService.postClanTaskCompleteMicroclassList).
 */
public class ClanTaskCompleteMicroclassResp extends BaseBeanJava {
    public ClanTaskItemInfoResp.TaskUserCompletePage result;
}
