/*
 * Gives a short view of an activity: title, start and end as int seconds, and curRecruitIdentify,
 * the same one-String shape as the CurRecruitIdentify classes in the other activity replies.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/simpledetail
 * (APIService.postOrgMaterialSimpleDetail).
 */
public class OrgMaterialSimpledetailResponse extends BaseBeanJava {
    public OrgMaterialSimpledetail result;

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class OrgMaterialSimpledetail {
        public CurRecruitIdentify curRecruitIdentify;
        public int endSec;
        public String id;
        public int startSec;
        public String title;
    }
}
