/*
 * Holds the clanTaskMyIndex reply: orgAct, a list of UserAttendOrgActPageInfo from
 * TrainingIndexIdentifyResponse, and a list of task items, neither with a page wrapper.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/clanTaskMyIndex (APIService.postClanTaskMyIndex).
 */
public class ClanTaskMyIndexResp extends BaseBeanJava {
    public ClanTaskMyIndex result;

    public static class ClanTaskMyIndex {
        public List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> orgAct;
        public List<ClanTaskListResp.TaskItems> taskItems;
    }
}
