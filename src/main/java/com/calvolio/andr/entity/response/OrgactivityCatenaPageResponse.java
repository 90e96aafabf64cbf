package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/catena/page
 * (APIService.postOrgactivityCatenaPage).
 */
public class OrgactivityCatenaPageResponse extends BaseBeanJava {
    public OrgactivityCatenaPage result;

    public static class OrgactivityCatenaPage {
        public List<OrgactivityCatena> items;
    }

    /**
     * One activity series: its id, and the name and description it was created with
     * (orgactivity/catena/cre).
     */
    public static class OrgactivityCatena {
        public String id;
        public String name;
        public String desc;
    }
}
