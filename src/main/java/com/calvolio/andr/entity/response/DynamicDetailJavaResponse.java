package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailJavaResponse extends BaseBeanJava {
    public DynamicDetailJavaResponse.DynamicDetailBean result;

    public static class ContentExt implements Serializable {
    }

    public static class DynamicDetailBean {
        public String address;
        public String canComment;
        public String content;
        public DynamicDetailJavaResponse.ContentExt contentExt;
        public String forwardedDynamicId;
        public String groupIds;
        public String id;
        public List<String> image;
        public String latitude;
        public DynamicDetailJavaResponse.LikeUsers likeUsers;
        public boolean liked;
        public String longitude;
        public String publisher;
        public DynamicDetailJavaResponse.PublisherInfo publisherInfo;
        public String scope;
        public DynamicDetailJavaResponse.Statistics statistics;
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

        public List<String> getImage() {
            return image;
        }
    }

    public static class LikeList {
        public String userAvatar;
        public String userId;
        public String userNickName;
    }

    public static class LikeUsers {
    }

    public static class PublisherInfo {
        public String followed;
        public String userAvatar;
        public String userNickName;
    }

    public static class Statistics {
        public int commentCount;
        public int likeCount;
    }
}
