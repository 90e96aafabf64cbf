/*
 * Holds one sent cancellation record: a nullable Long id, a service code, a send time, and the
 * user and target ids. Values are set through the full constructor or through setters on an empty
 * instance.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * P2P取消订单发送信息表
 */
public class P2PCancelInfo {
    private Long id;
    private String service_code;
    /**
     * A primitive long, so it reads 0 rather than null on an instance made with the empty
     * constructor.
     */
    private long send_time;
    private String user_id;
    private String target_id;

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * user_id and target_id are adjacent String parameters, so a call that swaps them compiles and
     * stores them reversed.
     */
    public P2PCancelInfo(Long id, String service_code, long send_time, String user_id, String target_id) {
        this.id = id;
        this.service_code = service_code;
        this.send_time = send_time;
        this.user_id = user_id;
        this.target_id = target_id;
    }

    public P2PCancelInfo() {

    }
}
