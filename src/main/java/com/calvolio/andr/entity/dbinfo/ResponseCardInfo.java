/*
 * Stores one order card as columns: a nullable Long key, the card content and extra text, two
 * state flags, a service code, a numeric send time, and the user and target ids. The flags carry
 * the same names as LearnerInfo's is_expired and is_robbed, which LearnerInfo.compareTo uses to
 * put stale cards after live ones. Unlike LearnerInfo's String validTime, send_time here is a
 * primitive long, so it needs no parsing and reads 0 until set.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * Stored order card awaiting a response (greenDAO entity of ResponseCardInfoDao).
 */
public class ResponseCardInfo {
    private Long id;
    private String content;
    private String extra;
    /**
     * The boolean getters are named getIs_expired and getIs_robbed, matching the field names,
     * rather than isX. Both flags default to false, so a card built with the empty constructor
     * counts as live.
     */
    private boolean is_expired;
    private boolean is_robbed;
    private String service_code;
    private long send_time;
    private String user_id;
    private String target_id;

    public ResponseCardInfo(Long id, String content, String extra, boolean is_expired, boolean is_robbed, String service_code, long send_time, String user_id, String target_id) {
        this.id = id;
        this.content = content;
        this.extra = extra;
        this.is_expired = is_expired;
        this.is_robbed = is_robbed;
        this.service_code = service_code;
        this.send_time = send_time;
        this.user_id = user_id;
        this.target_id = target_id;
    }

    public ResponseCardInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean getIs_robbed() {
        return is_robbed;
    }

    public void setIs_robbed(boolean is_robbed) {
        this.is_robbed = is_robbed;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }
}
