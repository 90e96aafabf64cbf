/*
 * Maps one stored chat message to its columns: a database key, targetId, loginUserId, sender,
 * receiver, a content type, the content and a long time value. The full constructor sets every
 * column in declared order, and the empty one leaves them at Java defaults so the setters can fill
 * them. The class does no checking or conversion of its own.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * IM chat message row, one per message (greenDAO entity of GDChatMsgInfoDao).
 */
public class GDChatMsgInfo {
    /**
     * Boxed Long so the key can be null, unlike chatat, which is a primitive long and reads 0
     * until set.
     */
    private Long id;
    private String targetId;
    private String loginUserId;
    private String sender;
    private String receiver;
    private String contenttype;
    private String content;
    private long chatat;

    /**
     * Argument order must match the field order; swapping two String arguments, such as sender and
     * receiver, still compiles and stores them in the wrong columns.
     */
    public GDChatMsgInfo(Long id, String targetId, String loginUserId, String sender, String receiver, String contenttype, String content, long chatat) {
        this.id = id;
        this.targetId = targetId;
        this.loginUserId = loginUserId;
        this.sender = sender;
        this.receiver = receiver;
        this.contenttype = contenttype;
        this.content = content;
        this.chatat = chatat;
    }

    /**
     * Leaves every object field null and chatat at 0.
     */
    public GDChatMsgInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getChatat() {
        return chatat;
    }

    public void setChatat(long chatat) {
        this.chatat = chatat;
    }
}
