package com.calvolio.andr.entity.response;

import java.util.List;

public class GetRecentResponse extends BaseBeanJava {
    public GetRecentResponse.Result result;

    public static class RecentItemsInfo {
        public String avatar;
        public String id;
        public String latitude;
        public String longitude;
        public String name;
        public boolean recommend;
        public String resourceId;
        public String service;
        public int type;
    }

    public static class Result {
        public List<GetRecentResponse.RecentItemsInfo> contacts;
    }
}
