/*
 * Models a page of video comments: each VideoCommentInfo nests its comment under current, which
 * holds the content, id, publisher id, a PublisherInfo with avatar and name, and a long updatedAt.
 * The page adds lastPage and an int totalItemsCount.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/comment/page_comments
 * (APIService.postVideoCommentPage).
 */
public class VideoCommentPageResponse extends BaseBeanJava {
    public VideoCommentPage result;

    public static class Current {
        public String content;
        public String id;
        public String publisher;
        public PublisherInfo publisherInfo;
        public long updatedAt;
    }

    public static class PublisherInfo {
        public String avatar;
        public String name;
        public String id;
    }

    public static class VideoCommentInfo {
        /**
         * Readers reach the text through item.current.content, so a null current must be checked
         * first.
         */
        public Current current;
    }

    public static class VideoCommentPage {
        public List<VideoCommentInfo> items;
        public boolean lastPage;
        public int totalItemsCount;
    }
}
