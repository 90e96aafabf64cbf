/*
 * Returns two Strings, id and planningId, nested under result.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/baseinfo/creup
 * (APIService.postOrgactivityBaseinfoCreup).
 */
public class OrgactivityBaseinfoCreupResponse extends BaseBeanJava {
    public OrgactivityBaseinfoCreup result;

    public static class OrgactivityBaseinfoCreup {
        public String id;
        public String planningId;
    }
}
