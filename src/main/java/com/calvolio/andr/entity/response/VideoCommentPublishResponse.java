package com.calvolio.andr.entity.response;

public class VideoCommentPublishResponse extends BaseBeanJava {
    public VideoCommentPublishResponse.VideoCommentPublish result;

    public static class VideoCommentPublish {
        public String content;
    }
}
