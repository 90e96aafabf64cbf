/*
 * Holds one order message record as a mutable bean: target, order, login and message ids, the
 * message text with its extra data and type, source and thumbnail image paths, a trans string, a
 * creation time, a send status and the direction, isread, istrans and isupload flags. Values go in
 * through the full constructor, or through the empty constructor and then setters, and come back
 * through the matching getters. No method checks or derives anything.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * GDOrderMsgTab
 */
public class GDOrderMsgInfo {
    /**
     * A boxed Long, so it can stay null until a value is assigned, unlike the primitive fields,
     * which default to false, 0 or 0L.
     */
    private Long id;
    private String targetid;
    private String orderid;
    private String loginid;
    private String messageid;
    /**
     * A two-valued flag whose meaning is set by callers; nothing in this class reads or interprets
     * it.
     */
    private boolean direction;
    private String message;
    private String messageextra;
    private String messagetype;
    private String imgsourcepath;
    private String imgthumbpath;
    private String trans;
    /**
     * Stored as a raw long with no unit conversion; a bean built by the empty constructor holds 0
     * here until setCreattime is called.
     */
    private long creattime;
    private boolean isread;
    /**
     * A plain int with no range check; it reads 0 when never set.
     */
    private int sentstatus;//发送状态
    private boolean istrans;
    private boolean isupload;

    /**
     * Boolean getters use the get prefix rather than is, so code that looks up accessors by name
     * must expect getIsupload, getIstrans, getIsread and getDirection.
     */
    public boolean getIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    public boolean getIstrans() {
        return istrans;
    }

    public void setIstrans(boolean istrans) {
        this.istrans = istrans;
    }

    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getImgthumbpath() {
        return imgthumbpath;
    }

    public void setImgthumbpath(String imgthumbpath) {
        this.imgthumbpath = imgthumbpath;
    }

    public String getImgsourcepath() {
        return imgsourcepath;
    }

    public void setImgsourcepath(String imgsourcepath) {
        this.imgsourcepath = imgsourcepath;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getMessageextra() {
        return messageextra;
    }

    public void setMessageextra(String messageextra) {
        this.messageextra = messageextra;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSentstatus() {
        return sentstatus;
    }

    public void setSentstatus(int sentstatus) {
        this.sentstatus = sentstatus;
    }

    /**
     * Copies all seventeen arguments to the fields of the same name, with no checks. Arguments are
     * positional, so swapping two adjacent String parameters such as orderid and loginid still
     * compiles but stores each in the other's field.
     */
    public GDOrderMsgInfo(Long id, String targetid, String orderid, String loginid
            , String messageid, boolean direction, String message, String messageextra
            , String messagetype, String imgsourcepath, String imgthumbpath, String trans
            , long creattime, boolean isread, int sentstatus, boolean istrans, boolean isupload) {
        this.id = id;
        this.targetid = targetid;
        this.orderid = orderid;
        this.loginid = loginid;
        this.messageid = messageid;
        this.direction = direction;
        this.message = message;
        this.messageextra = messageextra;
        this.messagetype = messagetype;
        this.imgsourcepath = imgsourcepath;
        this.imgthumbpath = imgthumbpath;
        this.trans = trans;
        this.creattime = creattime;
        this.isread = isread;
        this.sentstatus = sentstatus;
        this.istrans = istrans;
        this.isupload = isupload;
    }

    /**
     * This form leaves every String and id null, creattime and sentstatus 0 and all flags false,
     * so callers must fill it through the setters.
     */
    public GDOrderMsgInfo() {
    }
}
