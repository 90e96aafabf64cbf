package com.calvolio.andr.entity.response;

public class PublishJavaResponse extends BaseBeanJava {
    public PublishJavaResponse.PublishResult result;

    public static class PublishResult {
        public String content;
        public String id;
    }
}
