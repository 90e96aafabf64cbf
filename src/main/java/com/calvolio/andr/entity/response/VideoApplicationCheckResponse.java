/*
 * Wraps a video application check holding auditStatus and videoOn, both Strings; videoOn also
 * appears on UserBasicInfo.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/userVideoApplicationCheck
 * (APIService.postVideoApplicationCheck).
 */
public class VideoApplicationCheckResponse extends BaseBeanJava {
    public VideoApplicationCheck result;

    public static class VideoApplicationCheck {
        public String auditStatus;
        public String videoOn;
    }
}
