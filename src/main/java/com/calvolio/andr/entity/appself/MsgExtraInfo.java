/*
 * Extra data carried with a chat message: thumbnail URI, message id, state, translation text,
 * avatar, name and order id.
 */
package com.calvolio.andr.entity.appself;

public class MsgExtraInfo {
    private String imageThumbUri;
    /**
     * messageId and msgState are 0 until set.
     */
    private int messageId;
    private int msgState;
    private String trans;
    private String avatar;
    private String name;
    private String orderId;

    public String getImageThumbUri() {
        return imageThumbUri;
    }

    public void setImageThumbUri(String imageThumbUri) {
        this.imageThumbUri = imageThumbUri;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    /**
     * avatar and name have setters but no getters, so this class cannot read them back.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
