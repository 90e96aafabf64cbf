package com.calvolio.andr.entity.response;

public class VideoCommentPublishResponse extends BaseBeanJava {
    public String result;

    public static class VideoCommentPublish {
        public String content;
    }
}
