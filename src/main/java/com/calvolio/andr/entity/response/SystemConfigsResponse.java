package com.calvolio.andr.entity.response;

import java.util.List;

public class SystemConfigsResponse extends BaseBeanJava {
    public List<SystemConfigsResponse.StemConfigsInfo> result;

    public static class StemConfigsInfo {
        public String id;
        public String value;
    }
}
