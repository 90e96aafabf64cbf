/*
 * Carries auid, avatar, nick and platform strings, the user id, two flags, and a mobile number
 * with cc and captcha. All fields are private, with accessors and no checks.
 */
package com.calvolio.andr.entity.request;

public class AccountBindRequest {
    private String auid;
    private String avatar;
    private String nick;
    private String platform;
    private String userId;
    private boolean bt;
    /**
     * forceMerge has a getter but no setter, so within this class a new request always reports
     * false; isBt reads bt, which only setBt changes.
     */
    private boolean forceMerge;
    private String captcha;
    private String cc;
    private String mobile;

    public String getAuid() {
        return auid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isBt() {
        return bt;
    }

    public boolean isForceMerge() {
        return forceMerge;
    }

    /**
     * setCaptcha, setCc and setMobile store their arguments as given, with no formatting of the
     * number or code here.
     */
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCc() {
        return cc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setBt(boolean bt) {
        this.bt = bt;
    }
}
