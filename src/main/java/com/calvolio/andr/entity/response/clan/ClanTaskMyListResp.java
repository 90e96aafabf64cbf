/*
 * Holds a page of task items for clanTaskMyList, reusing TaskItems from ClanTaskListResp, with
 * lastPage marking the final page.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/clanTaskMyList (APIService.postClanTaskMyList).
 */
public class ClanTaskMyListResp extends BaseBeanJava {
    public ClanTaskMyList result;

    public static class ClanTaskMyList {
        public List<ClanTaskListResp.TaskItems> items;
        public boolean lastPage;
    }
}
