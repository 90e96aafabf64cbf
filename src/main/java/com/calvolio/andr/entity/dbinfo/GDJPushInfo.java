/*
 * Holds one push notice as columns: a nullable Long key, the user id, message type, source, the
 * raw data, send time, duration and a read marker. Every column except the key is a String, so
 * times and flags are kept as text. Comparing two send_time values as text orders "9" after "10".
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * Stored push notice (greenDAO entity of GDJPushInfoDao).
 */
public class GDJPushInfo {
    private Long id;
    private String user_id;
    private String msg_type;
    private String source;
    private String data;
    private String send_time;
    private String duration;
    /**
     * read is a String, not a boolean, so it can only be tested by comparing strings, and it is
     * null after the no-argument constructor until it is set.
     */
    private String read;

    public GDJPushInfo(Long id, String user_id, String msg_type, String source, String data, String send_time, String duration, String read) {
        this.id = id;
        this.user_id = user_id;
        this.msg_type = msg_type;
        this.source = source;
        this.data = data;
        this.send_time = send_time;
        this.duration = duration;
        this.read = read;
    }

    public GDJPushInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
