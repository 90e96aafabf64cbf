package com.calvolio.andr.entity.response;

public class ShareResponse extends BaseBeanJava {
    public ShareResponse.ShareBean result;

    public static class ShareBean {
        public String content;
        public String image;
        public String text;
        public String url;
    }
}
