/*
 * Wraps a list of video dynamics, each with act, context and dynamic strings and a User holding an
 * avatar. VideoDynamicsInfo and User are Serializable because the Serializable VideoRecommendPage
 * keeps a list of them.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/dynamic/dynamics (APIService.postVideoDynamics).
 */
public class VideoDynamicsResponse extends BaseBeanJava {
    public VideoDynamics result;

    public static class User implements Serializable {
        public String avatar;
    }

    public static class VideoDynamics {
        public List<VideoDynamicsInfo> videoDynamicList;
    }

    public static class VideoDynamicsInfo implements Serializable {
        public String act;
        public String context;
        public String dynamic;
        public User user;
    }
}
