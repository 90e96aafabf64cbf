/*
 * Extends the basic user info response with login tokens, language settings and account-binding
 * state. It overrides the two language getters so they return the fields declared in this class.
 */
package com.calvolio.andr.entity.application;

import com.calvolio.andr.entity.response.UserBasicInfoResponse;

/**
 * 用户信息，包括个人资料和登录token等
 */
public class UserBasicDetailInfo extends UserBasicInfoResponse.UserBasicInfo {
    /**
     * 个人主页请求成功
     */
    public boolean basicDetailSuccess;

    /**
     * base
     */
    public String currentLanguage;
    public String accessToken;
    public String refreshToken;
    public boolean isTeaTutor;
    public boolean isTeaChatPal;
    public String nativeLanguage;
    public String otherLanguage;
    public String otherLanguageLevel;
    public long tokenExpiresnIn;

    /**
     * 手机绑定
     */
    public boolean mobileBinded;
    public String bindMobile;
    public String bindCc;
    public String bindEmail;
    public String bindFacebook;
    public String bindGoogle;
    public String bindWechat;
    public String bindTwitter;
    public boolean isBindSuccess;
    public int leftTimeOfSvr;

    /**
     * Reads the nativeLanguage field declared here, so it returns null until that field is set on
     * this object, whatever the parent holds.
     */
    @Override
    public String getNativeLanguage() {
        return nativeLanguage;
    }

    /**
     * Same as getNativeLanguage: returns this class's otherLanguage field.
     */
    @Override
    public String getOtherLanguage() {
        return otherLanguage;
    }
}
