package com.calvolio.andr.entity.application;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.RegtutorInfo;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局配置: app-wide flags and hand-over values that screens set for each other while the process
 * lives. initConfig puts everything back to its first state (on log-out).
 */
public class AppConfigsInfo {

    private static AppConfigsInfo _instance = new AppConfigsInfo();

    public static AppConfigsInfo getInstance() {
        return _instance;
    }

    private boolean init;
    private boolean calling;
    private boolean checkPlan;
    private boolean checkPlanOrTrain;
    private boolean loadWdc;
    private boolean playBy4G;
    private boolean isUpdateKit;
    private boolean isUpdateUserInfo;
    private boolean is_loaded_systemconfigs;
    private boolean isrefreshglobaluseinfo;
    private boolean bindJPush;
    private boolean mainPlay;
    private boolean serviceOption;
    private boolean serviceOptionByFail;
    private boolean updateActivitiesBag;
    private String planId;
    private String autoRefunded;
    private String wDPoponP2pAcceptMsgContent;
    private RegtutorInfo regtutorInfo;
    /** Emoticon token, e.g. "[smile]", to its drawable id, in panel order. */
    private Map<String, Integer> faceMap;
    /** Label of each item of the chat "more" panel, in panel order. */
    private List<String> moreMapKeys;

    private AppConfigsInfo() {
        initConfig();
    }

    /**
     * 清空全局配置. isInit is true afterwards; the constructor runs this too, so MainActivity's
     * start-up check passes from the first launch.
     */
    public void initConfig() {
        calling = false;
        checkPlan = false;
        checkPlanOrTrain = false;
        loadWdc = false;
        playBy4G = false;
        isUpdateKit = false;
        isUpdateUserInfo = false;
        is_loaded_systemconfigs = false;
        // Nothing is on the globe yet: the Earth tab's first load fetches its users.
        isrefreshglobaluseinfo = true;
        bindJPush = false;
        mainPlay = false;
        serviceOption = false;
        serviceOptionByFail = false;
        updateActivitiesBag = false;
        planId = null;
        autoRefunded = null;
        wDPoponP2pAcceptMsgContent = null;
        regtutorInfo = null;
        faceMap = null;
        moreMapKeys = null;
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public boolean isCheckPlan() {
        return checkPlan;
    }

    public void setCheckPlan(boolean checkPlan) {
        this.checkPlan = checkPlan;
    }

    public boolean isCheckPlanOrTrain() {
        return checkPlanOrTrain;
    }

    public void setCheckPlanOrTrain(boolean checkPlanOrTrain) {
        this.checkPlanOrTrain = checkPlanOrTrain;
    }

    public boolean isLoadWdc() {
        return loadWdc;
    }

    public void setLoadWdc(boolean loadWdc) {
        this.loadWdc = loadWdc;
    }

    public boolean isPlayBy4G() {
        return playBy4G;
    }

    public void setPlayBy4G(boolean playBy4G) {
        this.playBy4G = playBy4G;
    }

    public boolean isUpdateKit() {
        return isUpdateKit;
    }

    public void setIsUpdateKit(boolean isUpdateKit) {
        this.isUpdateKit = isUpdateKit;
    }

    public boolean isUpdateUserInfo() {
        return isUpdateUserInfo;
    }

    public void setIsUpdateUserInfo(boolean isUpdateUserInfo) {
        this.isUpdateUserInfo = isUpdateUserInfo;
    }

    public boolean is_loaded_systemconfigs() {
        return is_loaded_systemconfigs;
    }

    public void setIs_loaded_systemconfigs(boolean is_loaded_systemconfigs) {
        this.is_loaded_systemconfigs = is_loaded_systemconfigs;
    }

    public boolean isrefreshglobaluseinfo() {
        return isrefreshglobaluseinfo;
    }

    public void setIsrefreshglobaluseinfo(boolean isrefreshglobaluseinfo) {
        this.isrefreshglobaluseinfo = isrefreshglobaluseinfo;
    }

    public void setBindJPush(boolean bindJPush) {
        this.bindJPush = bindJPush;
    }

    public void setMainPlay(boolean mainPlay) {
        this.mainPlay = mainPlay;
    }

    public void setServiceOption(boolean serviceOption) {
        this.serviceOption = serviceOption;
    }

    public void setServiceOptionByFail(boolean serviceOptionByFail) {
        this.serviceOptionByFail = serviceOptionByFail;
    }

    public boolean isUpdateActivitiesBag() {
        return updateActivitiesBag;
    }

    public void setUpdateActivitiesBag(boolean updateActivitiesBag) {
        this.updateActivitiesBag = updateActivitiesBag;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAutoRefunded() {
        return autoRefunded;
    }

    public void setAutoRefunded(String autoRefunded) {
        this.autoRefunded = autoRefunded;
    }

    public String getwDPoponP2pAcceptMsgContent() {
        return wDPoponP2pAcceptMsgContent;
    }

    public void setwDPoponP2pAcceptMsgContent(String wDPoponP2pAcceptMsgContent) {
        this.wDPoponP2pAcceptMsgContent = wDPoponP2pAcceptMsgContent;
    }

    /**
     * The tutor application being filled in, across the registration screens. Never null: after
     * setRegtutorInfo(null) the next call starts an empty one.
     */
    public RegtutorInfo getRegtutorInfo() {
        if (regtutorInfo == null) {
            regtutorInfo = new RegtutorInfo();
        }
        return regtutorInfo;
    }

    public void setRegtutorInfo(RegtutorInfo regtutorInfo) {
        this.regtutorInfo = regtutorInfo;
    }

    /** Starts a new, empty application, dropping everything stored in the old one. */
    public void setRegtutorInfoNull() {
        regtutorInfo = new RegtutorInfo();
    }

    public Map<String, Integer> getFaceMap() {
        if (faceMap == null) {
            faceMap = new LinkedHashMap<>();
            // 107 faces, as the emoji panel's pages count them: "[e1]" to "[e107]" (placeholder art)
            for (int i = 1; i <= 107; i++) {
                faceMap.put("[e" + i + "]", WDApp.getInstance().getResources().getIdentifier("emoji_" + i,
                        "drawable", WDApp.getInstance().getPackageName()));
            }
        }
        return faceMap;
    }

    public void clearFaceMap() {
        faceMap = null;
    }

    /** Builds the chat "more" panel: picture, then course (tutor), then chatpal. */
    public void initMoreMap(boolean ispic, boolean ischatpal, boolean istutor) {
        moreMapKeys = new ArrayList<>();
        if (ispic) {
            moreMapKeys.add(WDApp.getInstance().getString(R.string.chat_more_pic));
        }
        if (istutor) {
            moreMapKeys.add(WDApp.getInstance().getString(R.string.chat_more_course));
        }
        if (ischatpal) {
            moreMapKeys.add(WDApp.getInstance().getString(R.string.chat_more_chatpal));
        }
    }

    public List<String> getMoreMapKey(boolean ispic, boolean ischatpal, boolean istutor) {
        initMoreMap(ispic, ischatpal, istutor);
        return moreMapKeys;
    }
}
