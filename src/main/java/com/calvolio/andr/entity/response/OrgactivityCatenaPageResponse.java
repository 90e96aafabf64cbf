package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/catena/page
 * (APIService.postOrgactivityCatenaPage).
 */
public class OrgactivityCatenaPageResponse extends BaseBeanJava {
    public OrgactivityCatenaPage result;

    public static class OrgactivityCatenaPage {
    }
}
