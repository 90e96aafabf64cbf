/*
 * Returns a page of replies that mention the user, with a lastPage flag: each item pairs the
 * current reply, carrying its text, dynamic id and publisher, with the parent it answers, plus a
 * replyType string.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/page_comments_userreplys
 * (APIService.getMessageAtMe).
 */
public class AtMeJavaResponse extends BaseBeanJava {
    public MessageAtMeBean result;

    public static class Current {
        public String content;
        public String dynamicId;
        public PublisherInfo publisherInfo;
    }

    public static class Items {
        public Current current;
        public Parent parent;
        public String replyType;
    }

    public static class MessageAtMeBean {
        public List<Items> items;
        public boolean lastPage;
    }

    public static class Parent {
        /**
         * The parent carries only the dynamic id, not its content.
         */
        public String dynamicId;
    }

    public static class PublisherInfo {
        public String userAvatar;
        public String userNickName;
        public String userId;
    }
}
