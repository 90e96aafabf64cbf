/*
 * Declares just the nested ChatMsgInfo shape: content, type and userId, all Strings.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/servRecord (APIService.postHistoryRecords).
 */
public class OrderChatResponse extends BaseBeanJava {
    public static class ChatMsgInfo {
        public String content;
        public String type;
        public String userId;
    }
}
