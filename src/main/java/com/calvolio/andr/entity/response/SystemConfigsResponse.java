/*
 * Holds client configuration entries as a list in result, each an id and value pair of strings.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/common/client/configs (APIService.postSystemConfigs).
 */
public class SystemConfigsResponse extends BaseBeanJava {
    public List<StemConfigsInfo> result;

    public static class StemConfigsInfo {
        public String id;
        public String value;
    }
}
