/*
 * Wraps a comment-publish reply that returns the published comment's content as a String.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/comment/publish_comment
 * (APIService.postVideoCommentPublish).
 */
public class VideoCommentPublishResponse extends BaseBeanJava {
    public VideoCommentPublish result;

    public static class VideoCommentPublish {
        public String content;
    }
}
