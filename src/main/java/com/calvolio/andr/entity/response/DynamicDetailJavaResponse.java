/*
 * Returns one post in full: text, images, voice and video files, place, scope, target language,
 * status and update time, plus the users who liked it. It matches DynamicsJavaResponse.Payload
 * field for field except that it adds likeUsers and has no publishStatus, and it reuses that
 * class's PublisherInfo and Statistics.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/detail (APIService.getDynamicsById).
 */
public class DynamicDetailJavaResponse extends BaseBeanJava {
    public DynamicDetailBean result;

    public static class DynamicDetailBean {
        public String address;
        public String canComment;
        public String content;
        public String contentExt;
        public String forwardedDynamicId;
        public String groupIds;
        public String id;
        public List<String> image;
        /**
         * Coordinates come as strings, so callers parse them before any math.
         */
        public String latitude;
        public List<LikeList> likeUsers;
        public boolean liked;
        public String longitude;
        public String publisher;
        public DynamicsJavaResponse.PublisherInfo publisherInfo;
        public String scope;
        public DynamicsJavaResponse.Statistics statistics;
        public int status;
        public String targetLanguage;
        public String top;
        public long updatedAt;
        public String video;
        public String videoExtension;
        public String videoSize;
        public String videoTime;
        public String voice;
        public String voiceExtension;
        public String voiceSize;
        public String voiceTime;

        /**
         * Returns the list itself, so changes to it alter this object.
         */
        public List<String> getImage() {
            return image;
        }
    }

    public static class LikeList {
        public String userAvatar;
        public String userId;
        public String userNickName;
    }
}
