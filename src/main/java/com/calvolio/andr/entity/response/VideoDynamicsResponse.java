package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoDynamicsResponse extends BaseBeanJava {
    public VideoDynamicsResponse.VideoDynamics result;

    public static class User {
        public String avatar;
    }

    public static class VideoDynamicList {
    }

    public static class VideoDynamics {
        public List<VideoDynamicsResponse.VideoDynamicList> videoDynamicList;
    }

    public static class VideoDynamicsInfo {
        public String act;
        public String context;
        public String dynamic;
        public VideoDynamicsResponse.User user;
    }
}
