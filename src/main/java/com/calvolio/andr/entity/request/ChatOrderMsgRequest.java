/*
 * Holds one chat message for an order: content, the IM message id, send time, sender id and type,
 * all Strings. Only setters exist, so the values can't be read back through this class.
 */
package com.calvolio.andr.entity.request;

public class ChatOrderMsgRequest {
    private String content;
    private String im_msg_id;
    private String send_time;
    private String send_user_id;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIm_msg_id(String im_msg_id) {
        this.im_msg_id = im_msg_id;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
