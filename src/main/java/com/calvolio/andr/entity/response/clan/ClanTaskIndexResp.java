/*
 * Holds the clan task index: a page of tasks, each a ClanTaskListInfo with its items, plus a list
 * of creators in the CurUserMVto member shape.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/clanTaskIndex (APIService.postClanTaskIndex).
 */
public class ClanTaskIndexResp extends BaseBeanJava {
    public ClanTaskIndex result;

    public static class ClanTaskIndex {
        public ClanTasks clanTasks;
        public List<ClanSimpleDetailResp.CurUserMVto> creators;
    }

    public static class ClanTasks {
        public List<ClanTaskListResp.ClanTaskListInfo> items;
        public boolean lastPage;
    }
}
