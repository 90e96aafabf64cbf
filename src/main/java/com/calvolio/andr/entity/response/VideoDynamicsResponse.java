package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

public class VideoDynamicsResponse extends BaseBeanJava {
    public VideoDynamicsResponse.VideoDynamics result;

    public static class User implements Serializable {
        public String avatar;
    }

    public static class VideoDynamics {
        public List<VideoDynamicsResponse.VideoDynamicsInfo> videoDynamicList;
    }

    public static class VideoDynamicsInfo implements Serializable {
        public String act;
        public String context;
        public String dynamic;
        public VideoDynamicsResponse.User user;
    }
}
