/*
 * Returns the post feed in two lists of the same Payload type: normal posts, wrapped with a
 * scoreMin string and a self flag, and official posts given directly. PublisherInfo and Statistics
 * are also used by the comment and post detail replies, so a field change here reaches those too.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/index (APIService.getDynamics).
 */
public class DynamicsJavaResponse extends BaseBeanJava {
    public DynamicsInfo result;

    public static class DynamicsInfo {
        public NormalDynamics normalDynamics;
        public List<Payload> officialDynamics;
    }

    public static class NormalDynamics {
        public List<Payload> payload;
        public String scoreMin;
        public boolean self;
    }

    /**
     * Serializable, and so are PublisherInfo and Statistics, because Java serialization of a
     * Payload also writes those objects and fails on any referenced object that is not
     * Serializable.
     */
    public static class Payload implements Serializable {
        public String address;
        public String canComment;
        public String content;
        public String contentExt;
        public String forwardedDynamicId;
        public String groupIds;
        public String id;
        public List<String> image;
        public String latitude;
        public boolean liked;
        public String longitude;
        /**
         * publishStatus and status are both ints, 0 on a new object.
         */
        public int publishStatus;
        public String publisher;
        public PublisherInfo publisherInfo;
        public String scope;
        public Statistics statistics;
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
         * Returns the list itself, not a copy.
         */
        public List<String> getImage() {
            return image;
        }
    }

    public static class PublisherInfo implements Serializable {
        public String bgColor;
        public String borderColor;
        public boolean followed;
        public String fontColor;
        public String icon_s;
        public String level;
        public String levelStr;
        public String livingCity;
        public String livingCountry;
        public String livingState;
        public String userAvatar;
        public String userId;
        public String userNickName;
    }

    public static class Statistics implements Serializable {
        public int commentCount;
        public int likeCount;
    }
}
