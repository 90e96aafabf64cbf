package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/eval/orgActivityEvalList
 * (APIService.postOrgActivityEvalList).
 */
public class OrgTrackEvalListResponse extends BaseBeanJava {
}
