/*
 * Wraps a version-info reply whose Result holds its content as a list of strings.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/common/versionInfo (APIService.getUpdateLogs).
 */
public class UpdateResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public List<String> content;
    }
}
