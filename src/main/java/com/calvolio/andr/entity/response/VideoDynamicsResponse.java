package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoDynamicsResponse extends BaseBeanJava {
    public VideoDynamicsResponse.VideoDynamics result;

    public static class User {
        public String avatar;
    }

    public static class VideoDynamics {
        public List<VideoDynamicsResponse.VideoDynamicsInfo> videoDynamicList;
    }

    public static class VideoDynamicsInfo {
        public String act;
        public String context;
        public String dynamic;
        public VideoDynamicsResponse.User user;
    }
}
