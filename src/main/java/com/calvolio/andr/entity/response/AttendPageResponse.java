/*
 * Adds no types of its own; result reuses UserAttendOrgActPage nested in
 * TrainingIndexIdentifyResponse.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_uals_api/v1/orgactivity/clan/pages (postClanOrgactivityPage),
 * calvolio_uals_api/v1/orgactivity/orgact/attend/page (postAttendPage).
 */
public class AttendPageResponse extends BaseBeanJava {
    public TrainingIndexIdentifyResponse.UserAttendOrgActPage result;
}
