/*
 * Returns a page of comments with a lastPage flag; each item holds the comment itself and its
 * parent as the same Current type. Publisher details reuse DynamicsJavaResponse.PublisherInfo.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/page_comments (APIService.getDynamicCommentsById).
 */
public class CommentsJavaResponse extends BaseBeanJava {
    public CommentData result;

    public static class CommentData {
        public List<Items> items;
        public boolean lastPage;
    }

    public static class Current {
        public String content;
        public String dynamicId;
        public String id;
        public String publisher;
        public DynamicsJavaResponse.PublisherInfo publisherInfo;
        public boolean root;
        public int status;
        public String toUserId;
        /**
         * A long, unlike voiceTime below, which stays text.
         */
        public long updatedAt;
        public String voice;
        public String voiceTime;
    }

    public static class Items {
        public Current current;
        public Current parent;
    }
}
