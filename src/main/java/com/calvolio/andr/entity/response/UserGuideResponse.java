package com.calvolio.andr.entity.response;

import java.util.List;

public class UserGuideResponse extends BaseBeanJava {
    public List<UserGuideResponse.UserGuideInfo> result;

    public static class UserGuideInfo {
        public int duration;
        public String url;
    }
}
