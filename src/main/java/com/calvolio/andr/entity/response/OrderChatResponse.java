package com.calvolio.andr.entity.response;

public class OrderChatResponse extends BaseBeanJava {
    public static class ChatMsgInfo {
        public String content;
        public String type;
        public String userId;
    }
}
