/*
 * Keeps the logged-in user's profile and the server's system configuration in step between WDApp's
 * in-memory objects and PreferenceUtils: response fields are copied onto the shared objects,
 * serialized with Gson, and both copies are saved through saveSimpleUserInfo or
 * saveSystemConfigsInfo. Work moves between WDApp's worker and UI runnables; counter updates and
 * configuration parsing run on the worker thread, while Otto events and several upload starts are
 * posted to the UI thread. Image helpers show avatars and local pictures with resource fallbacks,
 * and upload helpers first fetch a token and then push files to Qiniu, reporting through callback
 * interfaces. Log collection lists matching files, starts their uploads and reports their CDN
 * paths to the server. postRefreshLogin serializes token refreshes with a shared lock and calls
 * AppManager.AppExit after three failed attempts.
 */
package com.calvolio.andr.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.log.MyUncaughtExceptionHandler;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.application.SystemConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.appself.OpenInstallBean;
import com.calvolio.andr.entity.request.PostLogRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServeDefinedResponse;
import com.calvolio.andr.entity.response.SystemConfigsResponse;
import com.calvolio.andr.entity.response.ThirdTokenResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.HttpConnectionUtil;
import com.calvolio.andr.external.imageloader.ImageLoaderWithLRC;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UpdateUserInfoData;
import com.calvolio.andr.external.qiniu.CdnQiNiuUtil;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.UpdateActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: com.calvolio.andr.utils.CommonUtil
 * @Description: UI与Logic层都可以直接使用的静态工具方法
 */
public class CommonUtil {
    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * Returns the WDApp singleton. The other helpers use it as the application Context for
     * preferences, system services and resources.
     */
    public static WDApp getApp() {
        return WDApp.getInstance();
    }

    /**
     * Epoch milliseconds of the last click that isNotFastDoubleClick accepted. It starts at 0 and
     * is shared by every caller, so a click on one view can block a click on another view within
     * the gap.
     */
    private static long lastClickTime;

    /**
     * Debounces clicks against the shared lastClickTime. The optional first argument overrides the
     * 800 ms gap, and any further arguments are ignored. With the default, clicks at 1000, 1500
     * and 1900 ms give true, false, true: the rejected click at 1500 does not move lastClickTime,
     * and 1900 - 1000 = 900 is not below 800.
     */
    public static boolean isNotFastDoubleClick(long... mis) {
        long minGap = 800;
        if (null != mis && mis.length > 0) {
            minGap = mis[0];
        }
        long time = System.currentTimeMillis();
        long gap = time - lastClickTime;
        // A gap of zero or less counts as a new click. That covers two calls in the same
        // millisecond or a clock set backwards. Only a strictly positive gap shorter than minGap
        // is rejected.
        if (0 < gap && gap < minGap) {
            return false;
        } else {
            lastClickTime = time;
            return true;
        }
    }

    /**
     * Shared by postRefreshLogin so that token refreshes started from several places run one at a
     * time on the worker thread.
     */
    static Lock lock = new ReentrantLock();

    /**
     * 初始化userInfo
     */
    public static void saveSimpleUserInfo(String userJson, UserBasicDetailInfo sUserInfo) {
        // Writes the already serialized user JSON to preferences first and then hands the object
        // to WDApp, so both stores describe the same profile. The caller must build userJson from
        // sUserInfo itself. A null info is still passed to WDApp, but then the avatar refresh is
        // skipped.
        PreferenceUtils.setUserInfoFromShared(userJson);
        WDApp.getInstance().setUserInfo(sUserInfo);
        if (sUserInfo != null) {
            // Every save also fetches the avatar again, so the cached head image follows the URL
            // now stored in the profile.
            saveLoginUserHeadAfterAccessNet(sUserInfo.id, sUserInfo.avatar);
        }
    }

    /**
     * 通过uHeaderURL保存登录用户的头像图片信息
     *
     * @param loginUserId
     * @param uHeader
     */
    public static void saveLoginUserHeadAfterAccessNet(final String loginUserId, final String uHeader) {
        // Both an id, which picks the per-user folder, and a URL are needed; if either is empty
        // the call does nothing. The download runs on the worker thread, and any exception is
        // dropped, leaving the cached avatar as it was.
        if (!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(uHeader)) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null bitmap means nothing was fetched, so the existing avatar file is
                        // not overwritten.
                        Bitmap bmp = HttpConnectionUtil.getBitmapByUrl(uHeader, 3);
                        if (bmp != null) {
                            saveLoginUserHead(loginUserId, bmp);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * 将登录用户头像保存到本地文件
     */
    public static void saveLoginUserHead(String loginUserId, Bitmap bmp) {
        // Writes the bitmap under the per-user folder with the name avatar, the same place
        // getLoginUserHead reads from. The last argument is passed to FileUtil unchanged.
        if (!TextUtils.isEmpty(loginUserId) && bmp != null) {
            FileUtil.saveBitmap(bmp, FileContants.getLoginUserFilePath(loginUserId), "avatar", 1);
        }
    }

    /**
     * Copies every profile field of a full user-detail response onto the shared object returned by
     * WDApp.getUserInfo2 and returns that same object. It changes memory only, so the caller must
     * still serialize the object and pass it to saveSimpleUserInfo to persist it. A null response
     * returns the current object unchanged and leaves the update flag alone.
     */
    public static UserBasicDetailInfo saveUserInfoByNet(UserBasicInfoResponse.UserBasicInfo userBasicInfo) {
        UserBasicDetailInfo sUserInfo = WDApp.getInstance().getUserInfo2();
        if (userBasicInfo != null) {
            sUserInfo.id = userBasicInfo.id;
            sUserInfo.avatar = userBasicInfo.avatar;
            sUserInfo.name = userBasicInfo.name;
            sUserInfo.birthday = userBasicInfo.birthday;
            sUserInfo.cc = userBasicInfo.cc;
            sUserInfo.email = userBasicInfo.email;
            sUserInfo.mobile = userBasicInfo.mobile;

            sUserInfo.config = userBasicInfo.config;
            sUserInfo.createdat = userBasicInfo.createdat;
            sUserInfo.degree = userBasicInfo.degree;
            sUserInfo.homeCountry = userBasicInfo.homeCountry;
            sUserInfo.homeState = userBasicInfo.homeState;
            sUserInfo.homeCity = userBasicInfo.homeCity;
            sUserInfo.industry = userBasicInfo.industry;
            sUserInfo.interests = userBasicInfo.interests;
            sUserInfo.job = userBasicInfo.job;
            sUserInfo.livingCountry = userBasicInfo.livingCountry;
            sUserInfo.livingState = userBasicInfo.livingState;
            sUserInfo.livingCity = userBasicInfo.livingCity;
            sUserInfo.school = userBasicInfo.school;
            sUserInfo.selfIntroduction = userBasicInfo.selfIntroduction;
            sUserInfo.selfIntroductionDuration = userBasicInfo.selfIntroductionDuration;
            sUserInfo.services = userBasicInfo.services;
            sUserInfo.sex = userBasicInfo.sex;
            sUserInfo.signature = userBasicInfo.signature;
            sUserInfo.statistics = userBasicInfo.statistics;
            sUserInfo.status = userBasicInfo.status;
            sUserInfo.trueName = userBasicInfo.trueName;
            sUserInfo.updatedAt = userBasicInfo.updatedAt;
            sUserInfo.groupId = userBasicInfo.groupId;
            sUserInfo.groupIdentity = userBasicInfo.groupIdentity;
            sUserInfo.userLevelDetail = userBasicInfo.userLevelDetail;
            sUserInfo.videoOn = userBasicInfo.videoOn;
            sUserInfo.oacRole = userBasicInfo.oacRole;

            // The language and role fields are read through getters on the response type rather
            // than directly, so any conversion those getters do applies here.
            sUserInfo.nativeLanguage = userBasicInfo.getNativeLanguage();
            sUserInfo.otherLanguage = userBasicInfo.getOtherLanguage();
            sUserInfo.otherLanguageLevel = userBasicInfo.getOtherLanguageLevel();
            sUserInfo.isTeaChatPal = userBasicInfo.getIsChatPal();
            sUserInfo.isTeaTutor = userBasicInfo.getIsTutor();

            // Marks the profile as filled by the full detail call, and raises the app-wide flag
            // that user info changed.
            sUserInfo.basicDetailSuccess = true;
            AppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
        }
        return sUserInfo;
    }

    /**
     * Login or register variant. It copies only the account basics from acct and the language
     * choices from config onto the shared user object, and leaves other profile fields as they
     * were. Each nested part is null-checked on its own, so a response with config but no acct
     * still updates the languages. Like the other overload, it does not persist anything.
     */
    public static UserBasicDetailInfo saveUserInfoByNet(LoginRegisterResponse.LoginRegisterInfo loginRegisterInfo) {
        UserBasicDetailInfo sUserInfo = WDApp.getInstance().getUserInfo2();
        if (loginRegisterInfo != null) {
            LoginRegisterResponse.LoginUserInfo loginUserInfo = loginRegisterInfo.acct;
            if (loginUserInfo != null) {
                sUserInfo.avatar = loginUserInfo.avatar;
                sUserInfo.cc = loginUserInfo.cc;
                sUserInfo.id = loginUserInfo.id;
                sUserInfo.name = loginUserInfo.name;
                sUserInfo.signature = loginUserInfo.signature;

                sUserInfo.mobileBinded = loginUserInfo.mobileBinded;
                sUserInfo.videoOn = loginUserInfo.videoOn;
                sUserInfo.oacRole = loginUserInfo.oacRole;
            }
            if (loginRegisterInfo.config != null) {
                sUserInfo.config = loginRegisterInfo.config;
                if (loginRegisterInfo.config.nativeLanguage != null) {
                    // Only the id of each language entry is kept. A missing entry leaves the
                    // previous value in place instead of clearing it.
                    sUserInfo.nativeLanguage = loginRegisterInfo.config.nativeLanguage.id;
                }
                if (loginRegisterInfo.config.learningLanguage != null) {
                    sUserInfo.otherLanguage = loginRegisterInfo.config.learningLanguage.id;
                }
                if (loginRegisterInfo.config.learningLanguageLevel != null) {
                    sUserInfo.otherLanguageLevel = loginRegisterInfo.config.learningLanguageLevel.id;
                }
                // Boolean.parseBoolean gives true only for the text true in any letter case. Null
                // or any other text turns allowLoc off.
                sUserInfo.allowLoc = Boolean.parseBoolean(loginRegisterInfo.config.allowLoc);
            }
            // Raised for any non-null response, even when acct and config were both null and
            // nothing was copied.
            AppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
        }
        return sUserInfo;
    }

    /**
     * 保存Dynamic count信息
     */
    public static void saveDynamicCount(final boolean isAdd) {
        // Runs on the worker thread. It adjusts the cached dynamic count by one, notifies the UI
        // through the Otto bus, then persists the whole profile. Any exception is logged and the
        // change is not saved.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    final UserBasicDetailInfo sUserInfo2 = WDApp.getInstance().getUserInfo2();
                    UserBasicInfoResponse.Statistics sta = sUserInfo2.statistics;
                    // A profile without statistics gets an empty one attached, so the first
                    // increment starts from 0.
                    if (sta == null) {
                        sta = new UserBasicInfoResponse.Statistics();
                        sUserInfo2.statistics = sta;
                    }
                    int dynamicCount = sta.dynamicCount;
                    if (isAdd) {
                        dynamicCount += 1;
                    } else {
                        // The count has no floor, so decrementing from 0 stores -1.
                        dynamicCount -= 1;
                    }
                    sta.dynamicCount = dynamicCount;

                    // The Otto event is posted on the UI thread. It carries the same shared object
                    // that is saved just below, not a snapshot of it.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            OttoBus.getInstance().post(new UpdateUserInfoData(sUserInfo2));
                        }
                    });

                    // Saving through saveSimpleUserInfo keeps the preference copy in step with
                    // memory. It also starts another avatar download.
                    Gson gson = new Gson();
                    String userJson = gson.toJson(sUserInfo2);
                    saveSimpleUserInfo(userJson, sUserInfo2);
                } catch (Exception e) {
                    L.e(TAG, "run: saveDynamicCount", e);
                }
            }
        });
    }


    /**
     * 保存Following count信息
     */
    public static void saveFollowingCount(final boolean isAdd) {
        // Same flow as saveDynamicCount, applied to followingCount: a worker-thread change by one,
        // a UI notification over the Otto bus, then a full profile save.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    final UserBasicDetailInfo sUserInfo2 = WDApp.getInstance().getUserInfo2();
                    UserBasicInfoResponse.Statistics sta = sUserInfo2.statistics;
                    if (sta == null) {
                        sta = new UserBasicInfoResponse.Statistics();
                        sUserInfo2.statistics = sta;
                    }
                    int followingCount = sta.followingCount;
                    if (isAdd) {
                        followingCount += 1;
                    } else {
                        // As with the dynamic count there is no lower bound, so one decrement at 0
                        // gives -1.
                        followingCount -= 1;
                    }
                    sta.followingCount = followingCount;

                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            OttoBus.getInstance().post(new UpdateUserInfoData(sUserInfo2));
                        }
                    });

                    Gson gson = new Gson();
                    String userJson = gson.toJson(sUserInfo2);
                    saveSimpleUserInfo(userJson, sUserInfo2);
                } catch (Exception e) {
                    L.e(TAG, "run: saveDynamicCount", e);
                }
            }
        });
    }


    /**
     * Same two-step save as saveSimpleUserInfo, applied to system configuration: the JSON goes to
     * preferences and the object goes to WDApp.
     */
    public static void saveSystemConfigsInfo(String configsJson, SystemConfigsInfo configsInfo) {
        PreferenceUtils.setConfigsInfoFromShared(configsJson);
        WDApp.getInstance().setConfigsInfo(configsInfo);
    }

    /**
     * Applies the server's key/value configuration list onto the configuration object WDApp
     * already holds, then persists it. Ids are matched ignoring case, unknown ids are skipped, and
     * a later duplicate id overwrites an earlier one. If WDApp holds no configuration object, or
     * the list is null or empty, nothing changes and the loaded flag stays unset. getSystemConfigs
     * calls this on the worker thread, and its catch logs any parse exception thrown below.
     */
    public static void initSystemConfigsInfoList(List<SystemConfigsResponse.StemConfigsInfo> mStemInfoList) {
        SystemConfigsInfo flashSystemConfigsInfo = WDApp.getInstance().getConfigsInfo();
        if (flashSystemConfigsInfo == null) {
            return;
        }

        if (mStemInfoList != null && mStemInfoList.size() > 0) {
            // Set as soon as a non-empty list arrives, before any entry is parsed, so it stays
            // true even if a later entry throws.
            AppConfigsInfo.getInstance().setIs_loaded_systemconfigs(true);

            // These flags record which seasonal theme keys appeared in this list. Themes the
            // server left out are cleared after the loop, so a theme goes away once the server
            // stops sending it.
            boolean bTheme_springfestival = false;
            boolean bTheme_christmas = false;
            boolean bTheme_halloween = false;
            for (int k = 0; k < mStemInfoList.size(); k++) {
                SystemConfigsResponse.StemConfigsInfo itemconfigsInfo = mStemInfoList.get(k);
                if ("android_auto_check_for_update".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.android_auto_check_for_update = itemconfigsInfo.value;
                } else if ("android_latest_version".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.android_latest_version = itemconfigsInfo.value;
                } else if ("android_need_third_login".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.android_need_third_login = itemconfigsInfo.value;
                } else if ("chatpal_volunteer_duration".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.chatpal_volunteer_duration = itemconfigsInfo.value;
                } else if ("client_enable_data_collection".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.client_enable_data_collection = itemconfigsInfo.value;
                } else if ("customer_can_withdraw".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.customer_can_withdraw = itemconfigsInfo.value;
                } else if ("demander_kit_limit".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.demander_kit_limit = itemconfigsInfo.value;
                } else if ("enable_ping".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.enable_ping = itemconfigsInfo.value;
                } else if ("enable_volunteer".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.enable_volunteer = itemconfigsInfo.value;
                } else if ("min_compatible_version_android".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.min_compatible_version_android = itemconfigsInfo.value;
                    // 最低兼容版本高于 6 时打开更新页
                    if (!TextUtils.isEmpty(itemconfigsInfo.value) && 6 < Integer.parseInt(itemconfigsInfo.value)) {
                        // Opens the update screen 2000 ms later on the UI thread, using the
                        // application context. The value is read with Integer.parseInt, so
                        // non-numeric text throws NumberFormatException and stops the loop before
                        // the configuration is saved. A value of 7 opens the screen; 6 or less
                        // does nothing more.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UpdateActivity.startUpdateActivity(CommonUtil.getApp().getApplicationContext(), true);
                            }
                        }, 2000);
                    }
                } else if ("publisher_max_consider_time".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.publisher_max_consider_time = itemconfigsInfo.value;
                } else if ("register_code_required".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.register_code_required = itemconfigsInfo.value;
                } else if ("register_gift_amount".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.register_gift_amount = itemconfigsInfo.value;
                } else if ("servant_kit_limit".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.servant_kit_limit = itemconfigsInfo.value;
                } else if ("service_demand_valid_time".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_demand_valid_time = itemconfigsInfo.value;
                } else if ("service_exception_time_out".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_exception_time_out = itemconfigsInfo.value;
                } else if ("service_heartbeet_frequency".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_heartbeet_frequency = itemconfigsInfo.value;
                } else if ("service_max_time_out".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_max_time_out = itemconfigsInfo.value;
                } else if ("service_miss_heartbeet_as_exception".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_miss_heartbeet_as_exception = itemconfigsInfo.value;
                } else if ("service_price_ver".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_price_ver = itemconfigsInfo.value;
                } else if ("tutor_billing_default_hourly".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.tutor_billing_default_hourly = itemconfigsInfo.value;
                } else if ("tutor_billing_least_hourly".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.tutor_billing_least_hourly = itemconfigsInfo.value;
                } else if ("tutor_billing_search".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.tutor_billing_search = itemconfigsInfo.value;
                } else if ("tutor_servant_max_hourly".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.tutor_servant_max_hourly = itemconfigsInfo.value;
                } else if ("html_organization_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_organization_url = itemconfigsInfo.value;
                } else if ("html_dynamic_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_dynamic_share_url = itemconfigsInfo.value;
                } else if ("service_auto_free_over_time".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.service_auto_free_over_time = itemconfigsInfo.value;
                } else if ("html_gcp_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_gcp_url = itemconfigsInfo.value;
                } else if ("html_trains_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_trains_share_url = itemconfigsInfo.value;
                } else if ("system_time".equalsIgnoreCase(itemconfigsInfo.id)) {
                    // Stores the clock offset in whole seconds as phone time minus server time,
                    // both in epoch ms. For example, phone 1,000,000 and server 400,000 give
                    // 600,000 / 1000 = 600. The offset goes into the user profile, which is saved
                    // right away through saveSimpleUserInfo rather than with the configuration.
                    flashSystemConfigsInfo.system_time = itemconfigsInfo.value;
                    UserBasicDetailInfo sUserInfo2 = WDApp.getInstance().getUserInfo2();
                    long timeofcurrentPhone = System.currentTimeMillis();
                    long timeofSVRPhone = Long.valueOf(itemconfigsInfo.value);
                    long secondsavedbetweenphoneandsvr = (timeofcurrentPhone - timeofSVRPhone) / 1000;
                    // Long.valueOf throws on non-numeric text. Passing the offset through its
                    // string form makes a value outside the int range throw NumberFormatException
                    // rather than wrap.
                    sUserInfo2.leftTimeOfSvr = Integer.parseInt("" + secondsavedbetweenphoneandsvr);
                    Gson gson = new Gson();
                    String userJson = gson.toJson(sUserInfo2);
                    saveSimpleUserInfo(userJson, sUserInfo2);
                } else if ("theme_halloween".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.theme_halloween = itemconfigsInfo.value;
                    // Records that the key was present even when its value is empty, so only a key
                    // missing from the list clears the theme below.
                    bTheme_halloween = true;
                } else if ("html_topic_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_topic_url = itemconfigsInfo.value;
                } else if ("theme_christmas".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.theme_christmas = itemconfigsInfo.value;
                    bTheme_christmas = true;
                } else if ("theme_springfestival".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.theme_springfestival = itemconfigsInfo.value;
                    bTheme_springfestival = true;
                } else if ("html_oac_join_completed_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_oac_join_completed_url = itemconfigsInfo.value;
                } else if ("html_oac_processing_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_oac_processing_url = itemconfigsInfo.value;
                } else if ("html_oac_certificate_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_oac_certificate_url = itemconfigsInfo.value;
                } else if ("html_video_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_video_share_url = itemconfigsInfo.value;
                } else if ("html_video_dubbing_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_video_dubbing_share_url = itemconfigsInfo.value;
                } else if ("video_create_min_duration".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.video_create_min_duration = itemconfigsInfo.value;
                    // The server value is multiplied by 1000 before it is stored in the recorder
                    // setting, so 15 becomes 15000. This writes a static field that keeps the
                    // value for the rest of the process.
                    RecordSettings.DEFAULT_MIN_RECORD_DURATION = Integer.valueOf(itemconfigsInfo.value) * 1000;
                } else if ("video_create_max_duration".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.video_create_max_duration = itemconfigsInfo.value;
                    RecordSettings.DEFAULT_MAX_RECORD_DURATION = Integer.valueOf(itemconfigsInfo.value) * 1000;
                } else if ("html_redpacket_get_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_redpacket_get_url = itemconfigsInfo.value;
                } else if ("html_redpacket_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_redpacket_share_url = itemconfigsInfo.value;
                } else if ("popcoin_introduction_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.popcoin_introduction_url = itemconfigsInfo.value;
                } else if ("html_clan_share_url".equalsIgnoreCase(itemconfigsInfo.id)) {
                    flashSystemConfigsInfo.html_clan_share_url = itemconfigsInfo.value;
                }
            }
            // Clearing applies only to theme keys not seen in this response; keys that were
            // present keep the value just set.
            if (!bTheme_halloween) {
                flashSystemConfigsInfo.theme_halloween = null;
            }
            if (!bTheme_christmas) {
                flashSystemConfigsInfo.theme_christmas = null;
            }
            if (!bTheme_springfestival) {
                flashSystemConfigsInfo.theme_springfestival = null;
            }
            // Persists once after all entries are applied, so the stored JSON matches the whole
            // updated object.
            Gson gson = new Gson();
            String configsJson = gson.toJson(flashSystemConfigsInfo);
            saveSystemConfigsInfo(configsJson, flashSystemConfigsInfo);
        }
    }

    /**
     * 获取服务枚举定义
     */
    public static void getServeDefined() {
        // When offline the request is skipped with no retry, and ServeDefinedInfo keeps its
        // previous values.
        if (WDApp.getInstance().CheckNetwork()) {
            MainHttp.getInstance().postServeDefined(new Callback<ServeDefinedResponse>() {
                @Override
                public void onResponse(Call<ServeDefinedResponse> call, Response<ServeDefinedResponse> response) {
                    if (response.isSuccessful()) {
                        ServeDefinedResponse serveDefinedBean = response.body();
                        // Only a body with code 200 and a non-null result overwrites the three
                        // cached fields. Any other outcome leaves them as they were and is not
                        // logged.
                        if (serveDefinedBean != null && serveDefinedBean.code == 200) {
                            if (serveDefinedBean.result != null) {
                                ServeDefinedInfo.getInstance().bookingRecordExprieMillis = serveDefinedBean.result.bookingRecordExprieMillis;
                                ServeDefinedInfo.getInstance().cancelTypes = serveDefinedBean.result.cancelTypes;
                                ServeDefinedInfo.getInstance().timeslots = serveDefinedBean.result.timeslots;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServeDefinedResponse> call, Throwable t) {
                    L.e(TAG, "postServeDefined-Throwable: ", t);
                }
            });
        }
    }

    /**
     * 判断Token是否过期
     *
     * @return
     */
    public static boolean isTokenExpired() {
        // tokenExpiresnIn is an absolute epoch time in ms, set by postRefreshLogin. The token
        // counts as expired from one day before that moment: with expiry at T, now at T - 23 h
        // returns true and T - 25 h returns false. A value of 0 or less is treated as never
        // expiring.
        long timeExpired = WDApp.getInstance().getUserInfo2().tokenExpiresnIn;
        if (timeExpired > 0 && System.currentTimeMillis() > timeExpired - 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 获取UApp语言环境码
     *
     * @return
     */
    public static String getUILanCode() {
        // A language chosen inside the app wins over the device locale, and with neither the
        // result is English. The result is a language name such as Chinese, not a locale code, and
        // other helpers here compare it with the text Chinese.
        String lanCode = "English";
        UserBasicDetailInfo sUserInfo = WDApp.getInstance().getUserInfo2();
        /**当前登录用户当前选择的UApp的语言*/
        if (!TextUtils.isEmpty(sUserInfo.currentLanguage)) {
            lanCode = sUserInfo.currentLanguage;
            L.i(TAG, "common current lanCode=" + lanCode);
        } else {
            // Maps the two-letter language of the app locale to a language name. Unlisted or empty
            // languages fall back to English, and a null locale keeps the English default.
            Locale locale = MultiLngUtil.getLngLocale();
            if (locale != null) {
                String Language = locale.getLanguage();
                L.i(TAG, "common locale=" + Language);
                if (!TextUtils.isEmpty(Language)) {
                    if (Language.equalsIgnoreCase("zh")) {
                        lanCode = "Chinese";
                    } else if (Language.equalsIgnoreCase("ja")) {
                        lanCode = "Japanese";
                    } else if (Language.equalsIgnoreCase("ko")) {
                        lanCode = "Korean";
                    } else if (Language.equalsIgnoreCase("es")) {
                        lanCode = "Spanish";
                    } else if (Language.equalsIgnoreCase("vi")) {
                        lanCode = "Vietnamese";
                    } else if (Language.equalsIgnoreCase("ru")) {
                        lanCode = "Russian";
                    } else if (Language.equalsIgnoreCase("fr")) {
                        lanCode = "French";
                    } else if (Language.equalsIgnoreCase("de")) {
                        lanCode = "German";
                    } else {
                        lanCode = "English";
                    }
                }
            }
        }
        return lanCode;
    }

    /**
     * 获取原始的Phone DeviceId
     *
     * @return
     */
    public static String getPhoneDeviceId() {
        // Reads the id stored by storeUserPhoneDeviceId. Until that method has stored an id, the
        // fallback andr_id is returned.
        return PreferenceUtils.getPrefString(getApp(), "phonedeviceid", "andr_id");
    }

    /**
     * 保存用户Device Id
     */
    public static void storeUserPhoneDeviceId() {
        // Picks a device id in this order: the IMEI on API 26 and later or the older device id
        // below that, then the Wi-Fi MAC address, then the secure Android id. It stores the id
        // along with a guest id that appends the current time.
        try {
            TelephonyManager tm = (TelephonyManager) getApp().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // When READ_PHONE_STATE is not granted, none of the sources below is tried, not even
            // the Android id, and nothing is written.
            if (ActivityCompat.checkSelfPermission(WDApp.getInstance(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                String deviceId = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = tm.getImei();
                } else {
                    deviceId = tm.getDeviceId();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    WifiManager wifiManager = (WifiManager) getApp().getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
                    deviceId = wifiManager.getConnectionInfo().getMacAddress();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.Secure.getString(WDApp.getInstance().getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                // The guest id appends the current epoch ms to the device id, so device id abc at
                // 1000 ms gives abc1000.
                if (!TextUtils.isEmpty(deviceId)) {
                    PreferenceUtils.setPrefString(getApp(), "phonedeviceid", deviceId);
                    PreferenceUtils.setPrefString(getApp(), "phone_device_guest_id", deviceId + System.currentTimeMillis());
                } else {
                    // If no source gave a usable id, the current time in ms is stored as the id,
                    // and the guest id repeats it: 1000 gives 1000 and 10001000.
                    long current = System.currentTimeMillis();
                    PreferenceUtils.setPrefString(getApp(), "phonedeviceid", String.valueOf(current));
                    PreferenceUtils.setPrefString(getApp(), "phone_device_guest_id", String.valueOf(current) + current);
                }
            }
        } catch (Exception e) {
            // Any exception on the way, such as a SecurityException from the telephony calls,
            // stores the time-based id so later reads still get a value.
            L.e(TAG, "storeUserPhoneDeviceId: ", e);
            long current = System.currentTimeMillis();
            PreferenceUtils.setPrefString(getApp(), "phonedeviceid", String.valueOf(current));
            PreferenceUtils.setPrefString(getApp(), "phone_device_guest_id", String.valueOf(current) + current);
        }
    }

    /**
     * 获取头像
     *
     * @param resId
     */
    public static void getUPic(final Context mContext, String utlPic, final ImageView imageView, final int... resId) {
        // Shows a user avatar. An empty URL shows the default face; otherwise the view shows the
        // bitmap the loader returns at once, or the default face until the loader's listener
        // delivers a result. The optional first resId replaces R.drawable.default_face. A null
        // imageView makes the call do nothing, and mContext is not read.
        if (imageView != null) {
            int default_face = R.drawable.default_face;
            if (resId != null && resId.length > 0) {
                default_face = resId[0];
            }
            if (TextUtils.isEmpty(utlPic)) {
                imageView.setImageResource(default_face);
            } else {
                // URLs on the app's CDN host get a thumbnail/300x300 image-processing query
                // appended; URLs on other hosts are used as given. The view tag set next holds the
                // final URL, including this query.
                if (utlPic.contains("http://image1.cdn.example/")) {
                    utlPic = utlPic + "?imageMogr2/thumbnail/300x300";
                }
                imageView.setTag(utlPic);
                final int finalDefault_face = default_face;
                // The first argument and FilePathUHeader are passed to the loader unchanged. The
                // listener sets a non-null bitmap on the view it receives; for a null result it
                // puts the default face on the captured imageView.
                Bitmap bmp = ImageLoaderWithLRC.getInstance().downloadImage(100, FileContants.FilePathUHeader, utlPic, imageView,
                        new ImageLoaderWithLRC.onImageLoaderListener() {
                            @Override
                            public void onImageLoader(Bitmap bitmap, String url, ImageView view) {
                                if (view != null) {
                                    if (bitmap != null) {
                                        view.setImageBitmap(bitmap);
                                    } else {
                                        imageView.setImageResource(finalDefault_face);
                                    }
                                }
                            }
                        });

                // A bitmap returned here is shown at once. Null shows the default face, which the
                // listener may replace later.
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                } else {
                    imageView.setImageResource(default_face);
                }
            }
        }
    }

    /**
     * 获取大头像
     *
     * @param resId 无头像图片的ResID
     */
    public static void getUPicBig(final Context mContext, String utlPic, final ImageView imageView, final int... resId) {
        // Large-avatar variant of getUPic with the same URL handling and loader call. Every
        // fallback is decoded by getUserDefaultHeadByGender2, so resId replaces def_face_2 rather
        // than default_face. mContext must be non-null whenever a fallback is needed, because its
        // application context is used to decode it.
        if (imageView != null) {
            if (TextUtils.isEmpty(utlPic)) {
                imageView.setImageBitmap(getUserDefaultHeadByGender2(mContext.getApplicationContext(), resId));
            } else {
                if (utlPic.contains("http://image1.cdn.example/")) {
                    utlPic = utlPic + "?imageMogr2/thumbnail/300x300";
                }
                imageView.setTag(utlPic);
                Bitmap bmp = ImageLoaderWithLRC.getInstance().downloadImage(100, FileContants.FilePathUHeader, utlPic, imageView,
                        new ImageLoaderWithLRC.onImageLoaderListener() {
                            @Override
                            public void onImageLoader(Bitmap bitmap, String url, ImageView view) {
                                if (view != null) {
                                    if (bitmap != null) {
                                        view.setImageBitmap(bitmap);
                                    } else {
                                        imageView.setImageBitmap(getUserDefaultHeadByGender2(mContext.getApplicationContext(),
                                                resId));
                                    }
                                }
                            }
                        });
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                } else {
                    imageView.setImageBitmap(getUserDefaultHeadByGender2(mContext.getApplicationContext(), resId));
                }
            }
        }
    }

    /**
     * 获得无头像图片 (小头像)
     *
     * @param context
     * @param resId   无头像图片的ResID
     * @return
     */
    public static Bitmap getUserDefaultHeadByGender(Context context, int... resId) {
        // Decodes the small default head from a raw resource stream at full size. It uses the
        // first resId if one is given, else R.drawable.default_face passed unchanged through
        // getResourceID. The stream is closed after decoding, and a failed close is ignored. The
        // result is whatever BitmapFactory returns, which is null for data it cannot decode.
        BitmapFactory.Options options;
        InputStream is = null;
        Bitmap toShow = null;
        options = new BitmapFactory.Options();
        // A full decode with sample size 1 keeps the image's own pixel size, and both branches
        // below set the same options.
        options.inJustDecodeBounds = false;
        if (resId != null && resId.length > 0) {
            is = context.getApplicationContext().getResources().openRawResource(resId[0]);
            options.inSampleSize = 1;
        } else {
            is = context.getApplicationContext().getResources()
                    .openRawResource(getResourceID(R.drawable.default_face));
            options.inSampleSize = 1;
        }


        toShow = BitmapFactory.decodeStream(is, null, options);

        if (is != null)
            try {
                is.close();
            } catch (IOException e) {
            }
        return toShow;
    }

    /**
     * 获得无头像图片 (大头像)
     *
     * @param context
     * @param resId   无头像图片的ResID
     * @return
     */
    public static Bitmap getUserDefaultHeadByGender2(Context context, int... resId) {
        // Decodes the large default head, def_face_2 unless resId names another, in two passes.
        // The first pass only fills the size fields, because inJustDecodeBounds is true, and
        // returns no bitmap. The second pass decodes at sample size 1, so the size read first does
        // not change the result.
        int resIds = R.drawable.def_face_2;
        if (resId != null && resId.length > 0) {
            resIds = resId[0];
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap iconBitmap = null;
        BitmapFactory.decodeResource(context.getResources(), resIds, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. That halves memory but
        // drops transparency, so transparent areas of the drawable come out opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), resIds,
                options);

        return iconBitmap;
    }

    /**
     * 将图标资源转换成ID
     *
     * @return the resource id
     */
    private static int getResourceID(@DrawableRes int imageId)
    {
        // Returns its argument as given. The @DrawableRes annotation lets Android lint check that
        // only drawable ids are passed.
        return imageId;
    }

    /**
     * 计算显示图片的缩放比例
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return sampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns a power-of-two sample size for BitmapFactory. The options must already hold
        // outWidth and outHeight from a bounds-only decode. A requested side of zero returns 1 at
        // once, and so does an image that already fits on both sides.
        int sampleSize = 1;
        if (reqWidth == 0 || reqHeight == 0) {
            return sampleSize;
        }

        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            // The loop compares half of each image side with the request, doubling the size while
            // both halves divided by the current size still reach it. For 4000x3000 requested at
            // 1000x750 the halves are 2000 and 1500. At 1 both reach, giving 2; at 2 (1000, 750)
            // both reach, giving 4; at 4 (500, 375) the loop stops. The result 4 decodes to
            // exactly 1000x750, so it never goes below the request.
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            while ((heightRatio / sampleSize) >= reqHeight
                    && (widthRatio / sampleSize) >= reqWidth) {
                sampleSize *= 2;
            }
        }
        L.d(TAG, "sampleSize:" + sampleSize);

        return sampleSize;
    }

    /**
     * 根据语言获取时间
     *
     * @param createtime
     * @return
     */
    public static String getTimeTypeByLanguage(long createtime) {
        // Only the Chinese UI language gets the Chinese date format. Every other language,
        // including those getUILanCode derives from the locale, uses the English one.
        if ("Chinese".equals(CommonUtil.getUILanCode())) {
            return DateFormatUtils.getFormatCurDateZh(WDApp.getInstance(), createtime);
        } else {
            return DateFormatUtils.getFormatCurDateEn(WDApp.getInstance(), createtime);
        }
    }

    /**
     * 根据语言获取月份
     *
     * @param month
     * @return
     */
    public static String getMonthByLanguage(int month) {
        // Maps 1 to 12 onto month strings from resources, so the text follows the app's resource
        // locale. Any other number, including 0 from a zero-based month, returns an empty string.
        String monthLanguage = "";
        switch (month) {
            case 1:
                monthLanguage = WDApp.getInstance().getString(R.string.jan);
                break;
            case 2:
                monthLanguage = WDApp.getInstance().getString(R.string.feb);
                break;
            case 3:
                monthLanguage = WDApp.getInstance().getString(R.string.mar);
                break;
            case 4:
                monthLanguage = WDApp.getInstance().getString(R.string.apr);
                break;
            case 5:
                monthLanguage = WDApp.getInstance().getString(R.string.may);
                break;
            case 6:
                monthLanguage = WDApp.getInstance().getString(R.string.jun);
                break;
            case 7:
                monthLanguage = WDApp.getInstance().getString(R.string.jul);
                break;
            case 8:
                monthLanguage = WDApp.getInstance().getString(R.string.aug);
                break;
            case 9:
                monthLanguage = WDApp.getInstance().getString(R.string.sept);
                break;
            case 10:
                monthLanguage = WDApp.getInstance().getString(R.string.oct);
                break;
            case 11:
                monthLanguage = WDApp.getInstance().getString(R.string.nov);
                break;
            case 12:
                monthLanguage = WDApp.getInstance().getString(R.string.dec);
                break;
            default:
                break;
        }
        return monthLanguage;
    }

    /**
     * 从文件系统或内存取登录用户头像信息Bitmap
     *
     * @param loginUserId
     */
    public static Bitmap getLoginUserHead(String loginUserId) {
        // Reads the avatar file that saveLoginUserHead wrote for this user id. When that file is
        // missing or unreadable it returns the large default head instead, so the result is null
        // only if that decode fails too.
        Bitmap bmp = null;

        bmp = FileUtil.getBitmap(FileContants.getLoginUserFilePath(loginUserId) + "avatar");

        if (bmp == null) {
            bmp = getUserDefaultHeadByGender2(WDApp.getInstance());
        }
        return bmp;
    }

    /**
     * 根据本地文件路径取图片
     */
    public static void getPicFromSDCard(final Context mContext, String filepath, final ImageView imageView, final int... resId) {
        // Loads a local image through the loader and sizes the view from the bitmap's pixel size.
        // With no bitmap it shows R.drawable.default_empty, or the first resId if given. The same
        // sizing runs in the listener and for a bitmap returned at once.
        int default_empty = R.drawable.default_empty;
        if (resId != null && resId.length > 0) {
            default_empty = resId[0];
        }

        final int finalDefault_empty = default_empty;
        Bitmap cdnBitmap = ImageLoaderWithLRC.getInstance()
                .getImageFromSDCard(filepath, imageView, new ImageLoaderWithLRC.onImageLoaderListener() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String imageUrl, ImageView imageView) {
                        if (imageView != null) {
                            if (bitmap != null) {
                                ViewGroup.LayoutParams vl = imageView.getLayoutParams();
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (width > 0 && height > 0) {
                                    // Sizing is based on the pixel width. Between 60 and 120
                                    // exclusive, the pixel sizes are used as dp. Under 60 the view
                                    // becomes a 60x60 dp square. Over 120 the width becomes 120 dp
                                    // and the height keeps the ratio, so 240x180 becomes 120x90
                                    // dp. A width of exactly 60 or 120 matches no branch and keeps
                                    // the current layout size.
                                    if (width < 120 && width > 60) {
                                        vl.width = DensityUtil.getInstance(mContext).dip2px(width);
                                        vl.height = DensityUtil.getInstance(mContext).dip2px(height);
                                    } else if (width < 60) {
                                        vl.width = DensityUtil.getInstance(mContext).dip2px(60);
                                        vl.height = DensityUtil.getInstance(mContext).dip2px(60);
                                    } else if (width > 120) {
                                        vl.width = DensityUtil.getInstance(mContext).dip2px(120);
                                        // Multiplying by 120f keeps the ratio in float, so a
                                        // height such as 90 for a 240-wide image is not truncated
                                        // by integer division.
                                        vl.height = DensityUtil.getInstance(mContext).dip2px(height * 120f / width);
                                    }
                                    imageView.setLayoutParams(vl);
                                }
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageBitmap(FileUtil.getBitMapByResId(mContext.getApplicationContext(), finalDefault_empty));
                            }
                        }
                    }
                });
        // Applies the same sizing as the listener to a bitmap the loader returns at once. Null
        // shows the empty placeholder, which the listener may replace later. imageView must be
        // non-null here, since its layout params are read.
        if (cdnBitmap != null) {
            ViewGroup.LayoutParams vl = imageView.getLayoutParams();
            int width = cdnBitmap.getWidth();
            int height = cdnBitmap.getHeight();
            if (width > 0 && height > 0) {
                if (width < 120 && width > 60) {
                    vl.width = DensityUtil.getInstance(mContext).dip2px(width);
                    vl.height = DensityUtil.getInstance(mContext).dip2px(height);
                } else if (width < 60) {
                    vl.width = DensityUtil.getInstance(mContext).dip2px(60);
                    vl.height = DensityUtil.getInstance(mContext).dip2px(60);
                } else if (width > 120) {
                    vl.width = DensityUtil.getInstance(mContext).dip2px(120);
                    vl.height = DensityUtil.getInstance(mContext).dip2px(height * 120f / width);
                }
                imageView.setLayoutParams(vl);
            }

            imageView.setImageBitmap(cdnBitmap);
        } else {
            imageView.setImageBitmap(FileUtil.getBitMapByResId(mContext.getApplicationContext(), default_empty));
        }
    }

    /**
     * 将文件上传至七牛
     *
     * @param file_path 文件本地路径
     * @param fname_cdn 文件上传至cdn保存的名字
     */
    public static void putOneFileToQiniu(final String file_path, final String fname_cdn, final IUploadOneFileToQiNiuCallback
            putFileToQiniuCallback) {
        // Uploads one local file: it first fetches an upload token, then uploads under fname_cdn.
        // A missing file returns without calling either callback method, so a caller waiting for a
        // result gets none.
        final File file = FileUtil.getFile(file_path);
        if (file == null || !file.exists()) {
            return;
        }

        CdnQiNiuUtil.getInstance().getQiNiuUploadToken(new CdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void OnSuccess(String token) {
                CdnQiNiuUtil.getInstance().uploadFile(file, fname_cdn, token, new CdnQiNiuUtil
                        .IUploadFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(String cdnKey, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // Success is reported directly from the upload-completion callback, on
                        // whatever thread runs it, while failure is posted to the UI thread. A
                        // caller that touches views on success must switch threads itself.
                        if (responseInfo.isOK()) {
                            // 上传成功
                            if (putFileToQiniuCallback != null) {
                                putFileToQiniuCallback.updateQiNiuSuccess(cdnKey);
                            }
                        } else {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (putFileToQiniuCallback != null) {
                                        putFileToQiniuCallback.updateQiNiuFailure();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void OnFailure() {
                // A token failure is reported directly on the token callback's thread, without the
                // UI-thread post used for upload failures.
                if (putFileToQiniuCallback != null) {
                    putFileToQiniuCallback.updateQiNiuFailure();
                }
            }
        });
    }

    /**
     * 将文件上传至七牛
     *
     * @param file_path 文件本地路径
     * @param fname_cdn 文件上传至cdn保存的名字
     */
    public static void putOneFileToQiniuToImageMsg(final String file_path, final String fname_cdn, final WDServiceChatMessage
            mWDServiceChatMessage, final IUploadOneFileByImgeMsgToQiNiuCallback putFileToQiniuCallback) {
        // Same token-then-upload flow as putOneFileToQiniu, but each result hands back the chat
        // message passed in, so the caller knows which message the file belongs to. A missing file
        // again ends with no callback.
        final File file = FileUtil.getFile(file_path);
        if (file == null || !file.exists()) {
            return;
        }

        CdnQiNiuUtil.getInstance().getQiNiuUploadToken(new CdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void OnSuccess(String token) {
                CdnQiNiuUtil.getInstance().uploadFile(file, fname_cdn, token, new CdnQiNiuUtil
                        .IUploadFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(String cdnKey, ResponseInfo responseInfo, JSONObject jsonObject) {
                        if (responseInfo.isOK()) {
                            // 上传成功
                            if (putFileToQiniuCallback != null) {
                                putFileToQiniuCallback.updateQiNiuSuccess(cdnKey, mWDServiceChatMessage);
                            }
                        } else {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (putFileToQiniuCallback != null) {
                                        putFileToQiniuCallback.updateQiNiuFailure(mWDServiceChatMessage);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void OnFailure() {
                if (putFileToQiniuCallback != null) {
                    putFileToQiniuCallback.updateQiNiuFailure(mWDServiceChatMessage);
                }
            }
        });
    }

    /**
     * 将文件上传至七牛
     *
     * @param fs        文件本地路径
     * @param fname_cdn 文件上传至cdn保存的名字
     */
    public static void putMoreFileToQiniu(final java.util.List<File> fs, final List<String> fname_cdn, final
    IUploadMoreFileToQiNiuCallback putFileToQiniuCallback) {
        // Uploads several files under one token, pairing fs and fname_cdn by position. Unlike the
        // single-file versions, it does not check that the files exist before asking for the
        // token.
        CdnQiNiuUtil.getInstance().getQiNiuUploadToken(new CdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void OnSuccess(String token) {
                CdnQiNiuUtil.getInstance().uploadFile(fs, fname_cdn, token, new CdnQiNiuUtil
                        .IUploadMoreFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(List<String> cdnKeys, List<ResponseInfo> rinfos, List<JSONObject> rlist) {
                        // The batch counts as successful only when one key comes back per
                        // requested name. A single missing key fails the whole batch: 3 names and
                        // 2 keys report failure, with no keys passed on.
                        if (cdnKeys != null && cdnKeys.size() == fname_cdn.size()) {
                            // 上传成功
                            if (putFileToQiniuCallback != null) {
                                putFileToQiniuCallback.updateQiNiuSuccess(cdnKeys);
                            }
                        } else {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (putFileToQiniuCallback != null) {
                                        putFileToQiniuCallback.updateQiNiuFailure();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void OnFailure() {
                if (putFileToQiniuCallback != null) {
                    putFileToQiniuCallback.updateQiNiuFailure();
                }
            }
        });
    }

    /**
     * Result callback for putOneFileToQiniuToImageMsg; both methods receive the message that was
     * passed in.
     */
    public interface IUploadOneFileByImgeMsgToQiNiuCallback {
        void updateQiNiuSuccess(String cdnKey, WDServiceChatMessage message);

        void updateQiNiuFailure(WDServiceChatMessage message);
    }

    /**
     * Result callback for the single-file uploads; success receives the key the upload returned.
     */
    public interface IUploadOneFileToQiNiuCallback {
        void updateQiNiuSuccess(String cdnKey);

        void updateQiNiuFailure();
    }

    /**
     * Result callback for putMoreFileToQiniu; success receives the list of keys, one per file.
     */
    public interface IUploadMoreFileToQiNiuCallback {
        void updateQiNiuSuccess(List<String> cdnKeys);

        void updateQiNiuFailure();
    }

    /**
     * 将文件上传至七牛
     *
     * @param fs        文件数据
     * @param fname_cdn 文件上传至cdn保存的名字
     */
    public static void putOneFileToQiniu(final byte[] fs, final String fname_cdn, final IUploadOneFileToQiNiuCallback
            putFileToQiniuCallback) {
        // Byte-array overload. A null or empty array returns without any callback; otherwise the
        // token, upload and threading rules are the same as for the path-based overload.
        if (fs == null || fs.length <= 0) {
            return;
        }

        CdnQiNiuUtil.getInstance().getQiNiuUploadToken(new CdnQiNiuUtil.IQiNiuTokenCallback() {
            @Override
            public void OnSuccess(String token) {
                CdnQiNiuUtil.getInstance().uploadFile(fs, fname_cdn, token, new CdnQiNiuUtil
                        .IUploadFileQiNiuCompleteCallback() {
                    @Override
                    public void complete(String cdnKey, ResponseInfo responseInfo, JSONObject jsonObject) {
                        if (responseInfo.isOK()) {
                            // 上传成功
                            if (putFileToQiniuCallback != null) {
                                putFileToQiniuCallback.updateQiNiuSuccess(cdnKey);
                            }
                        } else {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (putFileToQiniuCallback != null) {
                                        putFileToQiniuCallback.updateQiNiuFailure();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void OnFailure() {
                if (putFileToQiniuCallback != null) {
                    putFileToQiniuCallback.updateQiNiuFailure();
                }
            }
        });
    }


    /**
     * 地址拼接
     *
     * @param country
     * @param stateObject
     * @return
     */
    public static String getAddress(String country, String stateObject, String cityObject) {
        // Builds a place label joined with a middle dot. An empty country gives an empty result
        // even when a state or city is set. In the Chinese UI the country comes first, otherwise
        // last. A state found in the BaseDataFinals state-name arrays is shown as is; any other
        // state is replaced by the city when one is given. In an English UI, country A, unlisted
        // state B and city C give C·A, and with no city B·A.
        String address = "";
        String newcountry = "";
        String newState = "";
        String newCity = "";
        if (TextUtils.isEmpty(country)) {
            newcountry = "";
        } else {
            newcountry = country;
            address = newcountry;
            if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                if (!TextUtils.isEmpty(stateObject)) {
                    newState = stateObject;
                    // Checks the first four entries of each of the four state-name arrays. The
                    // Chinese names are compared exactly; the rest ignore case.
                    if (!BaseDataFinals.STATE_NAME_ZH[0].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[1]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_ZH[2].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[3]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_EN[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[3].equalsIgnoreCase(newState)) {
                        if (!TextUtils.isEmpty(cityObject)) {
                            newCity = cityObject;
                            address = address + "·" + newCity;
                        } else {
                            address = address + "·" + newState;
                        }
                    } else {
                        address = address + "·" + newState;
                    }
                }
            } else {
                // Non-Chinese UI: the same choice between state and city, but placed before the
                // country instead of after it.
                if (!TextUtils.isEmpty(stateObject)) {
                    newState = stateObject;
                    if (!BaseDataFinals.STATE_NAME_ZH[0].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[1]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_ZH[2].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[3]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_EN[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[3].equalsIgnoreCase(newState)) {
                        if (!TextUtils.isEmpty(cityObject)) {
                            newCity = cityObject;
                            address = newCity + "·" + address;
                        } else {
                            address = newState + "·" + address;
                        }
                    } else {
                        address = newState + "·" + address;
                    }
                }
            }
        }
        return address;
    }

    /**
     * Same rules as the string overload, reading each Identify's display text. A null Identify or
     * an empty display counts as missing.
     */
    public static String getAddress(Identify country, Identify objState, Identify objCity) {
        String address = "";
        String newcountry = "";

        if (country == null || TextUtils.isEmpty(country.display)) {
            newcountry = "";
        } else {
            newcountry = country.display;
            address = newcountry;
            if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                String newState = "";
                String newCity = "";
                if (objState != null && !TextUtils.isEmpty(objState.display)) {
                    newState = objState.display;
                    if (!BaseDataFinals.STATE_NAME_ZH[0].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[1]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_ZH[2].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[3]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_EN[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[3].equalsIgnoreCase(newState)) {
                        if (objCity != null && !TextUtils.isEmpty(objCity.display)) {
                            newCity = objCity.display;
                            address = address + "·" + newCity;
                        } else {
                            address = address + "·" + newState;
                        }
                    } else {
                        address = address + "·" + newState;
                    }
                }
            } else {
                String newState = "";
                String newCity = "";
                if (objState != null && !TextUtils.isEmpty(objState.display)) {
                    newState = objState.display;
                    if (!BaseDataFinals.STATE_NAME_ZH[0].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[1]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_ZH[2].equals(newState) && !BaseDataFinals.STATE_NAME_ZH[3]
                            .equals(newState)
                            && !BaseDataFinals.STATE_NAME_EN[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_EN[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_JP[3].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[0].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[1].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[2].equalsIgnoreCase(newState)
                            && !BaseDataFinals.STATE_NAME_KO[3].equalsIgnoreCase(newState)) {
                        if (objCity != null && !TextUtils.isEmpty(objCity.display)) {
                            newCity = objCity.display;
                            address = newCity + "·" + address;
                        } else {
                            address = newState + "·" + address;
                        }
                    } else {
                        address = newState + "·" + address;
                    }
                }
            }
        }
        return address;
    }

    /**
     * 是否主线程
     *
     * @return boolean
     */
    public static boolean isInMainThread() {
        // Compares this thread's Looper with the main Looper. A thread without a Looper gets null
        // here, so it is reported as not the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        return true;
    }


    /**
     * 获取系统参数列表
     */
    public static void getSystemConfigs() {
        // Requests the configuration list only when online. The response callback moves parsing to
        // the worker thread, where any exception from initSystemConfigsInfoList is caught and
        // logged, and the partly applied in-memory object is then not persisted.
        if (WDApp.getInstance().CheckNetwork()) {
            MainHttp.getInstance().getSystemConfigs(new Callback<SystemConfigsResponse>() {
                @Override
                public void onResponse(Call<SystemConfigsResponse> call, final Response<SystemConfigsResponse> response) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.isSuccessful()) {
                                    SystemConfigsResponse config = response.body();
                                    if (config != null && config.code == 200) {
                                        initSystemConfigsInfoList(config.result);
                                    }
                                }
                            } catch (Exception e) {
                                L.e(TAG, "run: getSystemConfigs", e);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<SystemConfigsResponse> call, Throwable t) {
                    L.e(TAG, "getSystemConfigs-onFailure: ", t);
                }
            });
        }
    }


    /**
     * Callback for postRefreshLogin. onSuccess runs on the worker thread that did the refresh, not
     * on the UI thread.
     */
    public interface IRefreshTokenCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * refreshToken
     */
    public static void postRefreshLogin(final IRefreshTokenCallBack refreshCallBack) {
        // Runs on the worker thread and holds the shared lock for the whole check-and-refresh, so
        // concurrent callers queue. A caller that waited while another caller refreshed then sees
        // an unexpired token and gets onSuccess without a request.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();
                    if (!isTokenExpired()) {
                        if (refreshCallBack != null) {
                            refreshCallBack.onSuccess();
                        }
                        return;
                    }
                    // Makes up to three synchronous refresh calls with no pause between them. A
                    // null response, an HTTP error or success false each use up one attempt.
                    int count = 3;
                    while (count > 0) {
                        Response<BaseBeanJava> response = MainHttp.getInstance().refreshToken();
                        if (response != null && response.isSuccessful()) {
                            BaseBeanJava baseBean = response.body();
                            if (baseBean != null && baseBean.success) {
                                String accessToken = "";
                                String refreshToken = "";
                                String expires = "";
                                Headers headers = response.headers();
                                if (headers != null) {
                                    // The new tokens and their lifetime come from response
                                    // headers, not from the body. A missing header stores an empty
                                    // or null token.
                                    accessToken = headers.get("A-Token-Header");
                                    refreshToken = headers.get("R-Token-Header");
                                    expires = headers.get("A-Token-Expired-Header");
                                }

                                UserBasicDetailInfo sUserInfo = WDApp.getInstance().getUserInfo2();
                                sUserInfo.accessToken = accessToken;
                                sUserInfo.refreshToken = refreshToken;
                                if (!TextUtils.isEmpty(expires)) {
                                    long time = System.currentTimeMillis();
                                    // The header gives a lifetime in ms counted from now, so
                                    // 7200000 at epoch ms 1000 gives 7201000. Non-numeric text
                                    // throws NumberFormatException, caught below, so nothing is
                                    // saved and no callback runs.
                                    sUserInfo.tokenExpiresnIn = time + Long.valueOf(expires);
                                }
                                Gson gson = new Gson();
                                String userJson = gson.toJson(sUserInfo);
                                CommonUtil.saveSimpleUserInfo(userJson, sUserInfo);
                                if (refreshCallBack != null) {
                                    refreshCallBack.onSuccess();
                                }
                                return;
                            }
                        }
                        count = count - 1;
                        // After the third failure the loading dialog is dismissed on the UI thread
                        // and AppManager.AppExit is called; its callback shows the
                        // long_time_unlogin_tips toast. onFail is not called on this path.
                        if (count == 0) {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogLoading.dismissDialog();
                                }
                            });
                            AppManager.getAppManager().AppExit(CommonUtil.getApp().getApplicationContext(), true, new AppManager
                                    .IAppExit() {
                                @Override
                                public void callBack() {
                                    ToastUtils.instance().showToastByID(CommonUtil.getApp().getApplicationContext(), R.string
                                            .long_time_unlogin_tips);
                                }
                            });
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    L.e(TAG, "NumberFormatException", e);
                } finally {
                    // The lock is released on every exit: the early returns, the caught
                    // NumberFormatException, and any other exception leaving the runnable.
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Returns a voice bubble width in px. The factor widthDays / 76 converts the duration to extra
     * dp, so the width is 104 dp plus duration / factor, capped at 180 dp. With widthDays 60 the
     * factor is about 0.789, and a duration of 30 gives 38 + 104 = 142 dp; 60 or more reaches the
     * cap. A zero or negative widthDays uses factor 1. An empty or non-numeric duration returns
     * 104 as is, not converted to px.
     */
    public static int setVoiceWidth(String duration, int widthDays) {
        int voiceWidth = 104;
        if (!TextUtils.isEmpty(duration)) {
            try {
                int durationValue = Integer.valueOf(duration);
                float width = 1;
                width = (widthDays * 1f) / 76;
                if (width <= 0) {
                    width = 1;
                }
                if (durationValue >= widthDays) {
                    voiceWidth = DensityUtil.getInstance(getApp()).dip2px(180f);
                } else if (durationValue / width + 104f >= 180f) {
                    voiceWidth = DensityUtil.getInstance(getApp()).dip2px(180f);
                } else {
                    voiceWidth = DensityUtil.getInstance(getApp()).dip2px(durationValue / width + 104f);
                }
            } catch (Exception e) {
                L.e(TAG, "setVoiceWidth: ", e);
            }
        }
        return voiceWidth;
    }

    /**
     * Gives the crash handler a user id, name and account to record. Missing values get defaults:
     * id -1 and name no_name. The account is the email, else the mobile, else no_acc= followed by
     * the name.
     */
    public static void initExceptionUserInfo() {
        String uid = WDApp.getInstance().getLoginUserId2();
        if (TextUtils.isEmpty(uid)) {
            uid = "-1";
        }

        String name = WDApp.getInstance().getUserInfo2().name;
        if (TextUtils.isEmpty(name)) {
            name = "no_name";
        }

        String acc = "";
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().email)
                && TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().mobile)) {
            acc = "no_acc=" + name;
        } else if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().email)) {
            acc = WDApp.getInstance().getUserInfo2().mobile;
        } else {
            acc = WDApp.getInstance().getUserInfo2().email;
        }
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(acc)) {
            MyUncaughtExceptionHandler.getInstance().initUserInfo(uid, name, acc);
        }
    }

    /**
     * Uploads and reports the log files in fpath whose names contain file_name_join anywhere.
     */
    public static void postSingleLog(String fpath, String form_path, String exception, String file_name_join) {
        postLogs(fpath, form_path, exception, file_name_join, null);
    }

    /**
     * Uploads and reports the log files in fpath whose names end with file_name_start.
     */
    public static void postMutiLogs(String fpath, String form_path, String exception, String file_name_start) {
        postLogs(fpath, form_path, exception, null, file_name_start);
    }

    /**
     * Shared path for both log uploads. It lists the matching files, which also starts their
     * uploads, then posts the log records to the server. Only the four known log folders produce
     * work; any other fpath, or no matching file, returns quietly. Every exception is swallowed.
     */
    private static void postLogs(String fpath, String form_path, String exception, String file_name_join, String
            file_name_start) {
        try {
            //检查网络
            if (!WDApp.getInstance().CheckNetwork()) {
                return;
            }

            String luid = WDApp.getInstance().getLoginUserId2();
            String type = "";
            List<LogInfo> fpaths = null;
            if (!TextUtils.isEmpty(file_name_join)) {
                if (FileContants.LOG_CRASH_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_POP_CRASH";
                    // Crash and bill logs pass the login user id as the target id. The other two
                    // folders pass null, so their target id is read from each file name.
                    fpaths = listFileByFileName(fpath, file_name_join, luid);
                } else if (FileContants.LOG_AGORA_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_AGORA_LOG";
                    fpaths = listFileByFileName(fpath, file_name_join, null);
                } else if (FileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_SERVICE_LOG";
                    fpaths = listFileByFileName(fpath, file_name_join, null);
                } else if (FileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_RECEIVEBILL_LOG";
                    fpaths = listFileByFileName(fpath, file_name_join, luid);
                }
            } else if (!TextUtils.isEmpty(file_name_start)) {
                if (FileContants.LOG_CRASH_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_POP_CRASH";
                    fpaths = listFileByFileFormat(fpath, file_name_start, luid);
                } else if (FileContants.LOG_AGORA_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_AGORA_LOG";
                    fpaths = listFileByFileFormat(fpath, file_name_start, null);
                } else if (FileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_SERVICE_LOG";
                    fpaths = listFileByFileFormat(fpath, file_name_start, null);
                } else if (FileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(fpath)) {
                    type = "LOG_RECEIVEBILL_LOG";
                    fpaths = listFileByFileFormat(fpath, file_name_start, luid);
                }
            }
            // An fpath not matched above leaves fpaths null. A folder with matches but no regular
            // files gives an empty list; both cases end here.
            if (fpaths == null) {
                return;
            }
            final int sllen = fpaths.size();
            if (sllen == 0) {
                return;
            }
            String logs = "";
            Map<String, String> _params = null;
            // Crash and bill logs go out in one request that holds every file's record, with
            // targetId taken from the first record.
            if (FileContants.LOG_CRASH_PATH.equalsIgnoreCase(fpath) || FileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(fpath)) {
                List<PostLogRequest> _requests = new ArrayList<>();
                for (int k = 0; k < sllen; k++) {
                    LogInfo logInfo = fpaths.get(k);
                    PostLogRequest _r = new PostLogRequest();
                    _r.setType(type);
                    PostLogRequest.NewLogInfo _cl = new PostLogRequest.NewLogInfo();
                    _cl.setId(logInfo.targetId);
                    _cl.setException(exception);
                    _cl.setFile_path(logInfo.fileCDNPath);
                    _cl.setFrom_path(form_path);
                    _r.setLog(_cl);
                    _requests.add(_r);
                }
                final Gson _g = new Gson();
                logs = _g.toJson(_requests);
                _params = new HashMap<>();
                Map<String, String> finalParams = _params;
                _params.put("logs", logs);
                _params.put("appver", WDApp.getInstance().getAppVersionName());
                _params.put("buildVer", Build.VERSION.SDK_INT + "");
                _params.put("mobileBrand", Build.MODEL);
                int network = Network.getNetworkType(WDApp.getInstance());
                _params.put("network", network + "");
                _params.put("system", "ANDROID");
                _params.put("userId", luid);
                _params.put("targetId", fpaths.get(0).targetId);
                // The HTTP call is started from the UI thread. finalParams refers to the same map
                // filled above, so the lambda sends those values.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MainHttp.getInstance().postLogs(finalParams, new BaseCallback<ResultBooleanResponse>() {
                            @Override
                            public void onResponseResult(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                                if (response.isSuccessful()) {
                                    ResultBooleanResponse bean = response.body();
                                    if (bean != null && bean.code == 200) {
                                        L.i(TAG, "postLogs Success");
                                    }
                                }
                            }

                            @Override
                            public void onFailureResult(Call<ResultBooleanResponse> call, Throwable t) {
                                L.e(TAG, "postLogss Throwable:", t);
                            }
                        });
                    }
                });
            } else if (FileContants.LOG_AGORA_PATH.equalsIgnoreCase(fpath) || FileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase
                    (fpath)) {
                // These folders get one request per file, each with its own targetId. The request
                // list is cleared every round, so each call carries a single record.
                List<PostLogRequest> _requests = new ArrayList<>();
                for (int k = 0; k < sllen; k++) {
                    LogInfo logInfo = fpaths.get(k);
                    PostLogRequest _r = new PostLogRequest();
                    _r.setType(type);
                    PostLogRequest.NewLogInfo _cl = new PostLogRequest.NewLogInfo();
                    _cl.setId(logInfo.targetId);
                    _cl.setException(exception);
                    _cl.setFile_path(logInfo.fileCDNPath);
                    _cl.setFrom_path(form_path);
                    _r.setLog(_cl);
                    _requests.clear();
                    _requests.add(_r);

                    final Gson _g = new Gson();
                    logs = _g.toJson(_requests);
                    _params = new HashMap<>();
                    Map<String, String> finalParams = _params;
                    _params.put("logs", logs);
                    _params.put("appver", WDApp.getInstance().getAppVersionName());
                    _params.put("buildVer", Build.VERSION.SDK_INT + "");
                    _params.put("mobileBrand", Build.MODEL);
                    int network = Network.getNetworkType(WDApp.getInstance());
                    _params.put("network", network + "");
                    _params.put("system", "ANDROID");
                    _params.put("userId", luid);
                    _params.put("targetId", logInfo.targetId);
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            MainHttp.getInstance().postLogs(finalParams, new BaseCallback<ResultBooleanResponse>() {
                                @Override
                                public void onResponseResult(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse>
                                        response) {
                                    if (response.isSuccessful()) {
                                        ResultBooleanResponse bean = response.body();
                                        if (bean != null && bean.code == 200) {
                                            L.i(TAG, "postLogs Success");
                                        }
                                    }
                                }

                                @Override
                                public void onFailureResult(Call<ResultBooleanResponse> call, Throwable t) {
                                    L.e(TAG, "postLogss Throwable:", t);
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists the entries in fpath whose names end with filename and turns them into log records.
     * Returns null when the folder is missing or nothing matches.
     */
    private static List<LogInfo> listFileByFileFormat(String fpath, String filename, String loginUserId) {
        List<LogInfo> fpaths = null;
        File f = FileUtil.getFile(fpath);
        if (f != null && f.exists()) {
            File[] fs = f.listFiles(new LogFileFilterByLastName(filename));
            if (fs != null && fs.length > 0) {
                fpaths = listLogInfos(fs, loginUserId);
            }
        }
        return fpaths;
    }

    /**
     * Same as listFileByFileFormat, but keeps names that contain filename_part anywhere.
     */
    private static List<LogInfo> listFileByFileName(String fpath, String filename_part, String loginUserId) {
        List<LogInfo> fpaths = null;
        File f = FileUtil.getFile(fpath);
        if (f != null && f.exists()) {
            File[] fs = f.listFiles(new LogFileFilterByContainsName(filename_part));
            if (fs != null && fs.length > 0) {
                fpaths = listLogInfos(fs, loginUserId);
            }
        }
        return fpaths;
    }

    /**
     * Builds one log record per regular file and starts uploading that file as a side effect. Each
     * file gets a CDN name made from the current ms, a running index and the device id. Its record
     * stores the CDN host joined with that name, and is created before the upload finishes.
     */
    private static List<LogInfo> listLogInfos(File[] fs, String loginUserId) {
        List<LogInfo> fpaths = null;
        if (fs != null && fs.length != 0) {
            fpaths = new ArrayList<>();
            int index = 0;
            for (File _fs : fs) {
                if (_fs == null || !_fs.exists() || !_fs.isFile()) {
                    continue;
                }

                String targetId = null;
                // With no user id, the target id is the text between _id_ and the last dot, so
                // call_id_42.log gives 42. A name without _id_, or with it at position 0, falls
                // back to loginUserId. A file left with no target id is skipped.
                if (TextUtils.isEmpty(loginUserId)) {
                    String fileName = _fs.getName();
                    if (!TextUtils.isEmpty(fileName)
                            && fileName.indexOf("_id_") > 0
                            && fileName.lastIndexOf(".") > 0) {
                        targetId = fileName.substring(fileName.indexOf("_id_") + 4, fileName.lastIndexOf("."));
                    }
                }
                if (TextUtils.isEmpty(targetId)) {
                    targetId = loginUserId;
                }
                if (!TextUtils.isEmpty(targetId)) {
                    // With time 1000, index 12 and device id abc, the name is 100012_abc. The
                    // index keeps names distinct when several files are handled in the same
                    // millisecond, and it advances only for files that got a record.
                    String cdnName = String.valueOf(System.currentTimeMillis()) + index + "_" + getPhoneDeviceId();
                    String cdnPath = "http://image1.cdn.example/" + cdnName;
                    putQiniu(_fs, cdnName);
                    LogInfo logInfo = new LogInfo();
                    logInfo.fileCDNPath = cdnPath;
                    logInfo.targetId = targetId;
                    fpaths.add(logInfo);
                    index++;
                }
            }
        }
        return fpaths;
    }

    /**
     * Uploads one file, starting from the UI thread, and deletes the local copy only after a
     * successful upload. A file that fails to upload stays on disk, so a later log upload can pick
     * it up again.
     */
    private static void putQiniu(final File _fs, final String _cdn_name) {
        if (_fs != null && _fs.exists() && _fs.isFile() && !TextUtils.isEmpty(_cdn_name)) {
            try {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.putOneFileToQiniu(_fs.getAbsolutePath(), _cdn_name, new IUploadOneFileToQiNiuCallback() {
                            @Override
                            public void updateQiNiuSuccess(String cdnKey) {
                                _fs.delete();
                            }

                            @Override
                            public void updateQiNiuFailure() {
                            }
                        });
                    }
                });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Pairs files with CDN names by position and uploads each pair the way putQiniu does. Extra
     * entries in the longer list are ignored. Pairs that fail the file or name check are skipped
     * without shifting the pairing.
     */
    private static void putQiniuWithList(List<File> fss, List<String> cdn_names) {
        if (fss == null || fss.size() <= 0 || cdn_names == null || cdn_names.size() <= 0) {
            return;
        }
        Iterator it = fss.listIterator();
        Iterator itcdn = cdn_names.listIterator();
        while (it.hasNext() && itcdn.hasNext()) {
            final File _fs = (File) it.next();
            final String _cdn_name = (String) itcdn.next();
            if (_fs != null && _fs.exists() && _fs.isFile() && !TextUtils.isEmpty(_cdn_name)) {
                try {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.putOneFileToQiniu(_fs.getAbsolutePath(), _cdn_name, new IUploadOneFileToQiNiuCallback() {
                                @Override
                                public void updateQiNiuSuccess(String cdnKey) {
                                    _fs.delete();
                                }

                                @Override
                                public void updateQiNiuFailure() {
                                }
                            });
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Accepts files whose names end with lastName, and also accepts directories. listLogInfos
     * later drops the directories because it keeps only regular files.
     */
    static class LogFileFilterByLastName implements FileFilter {
        String lastName;

        LogFileFilterByLastName(String lastName) {
            this.lastName = lastName;
        }

        public boolean accept(File dir) {
            if (dir.isDirectory()) {
                return true;
            }
            if (dir.getName().endsWith(lastName)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts files whose names contain containsName anywhere. As with the suffix filter,
     * directories pass too and are dropped later by listLogInfos.
     */
    static class LogFileFilterByContainsName implements FileFilter {
        String containsName;

        LogFileFilterByContainsName(String containsName) {
            this.containsName = containsName;
        }

        public boolean accept(File dir) {
            if (dir.isDirectory()) {
                return true;
            }
            if (dir.getName().contains(containsName)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 保存第三方授权的信息
     */
    public static void setThirdLoginInfo(String openid, String opentype) {
        // Stores the third-party login id and type under the fixed keys openid and opentype.
        // Values are passed to PreferenceUtils as given, null included.
        PreferenceUtils.setPrefString(getApp().getApplicationContext(), "openid", openid);
        PreferenceUtils.setPrefString(getApp().getApplicationContext(), "opentype", opentype);
    }

    /**
     * 按照GBK结果获取字符串长度
     *
     * @param allspecs
     * @return
     */
    public static int getByteLengthByGBK(String allspecs) {
        // Counts the length in GBK bytes, where an ASCII character takes one byte and a Chinese
        // character two, so ab plus one Chinese character gives 4. If the encoding is unavailable,
        // the char count is used instead. Null or empty gives 0.
        int gbklen = 0;
        if (!TextUtils.isEmpty(allspecs)) {
            byte[] gbkBytes = null;
            try {
                gbkBytes = allspecs.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                gbkBytes = null;
            } catch (Exception e) {
                gbkBytes = null;
            }
            if (gbkBytes != null) {
                gbklen = gbkBytes.length;
            } else {
                gbklen += allspecs.length();
            }
        }
        return gbklen;
    }

    /**
     * One uploaded log file as reported to the server: the CDN path it was uploaded to and the id
     * it belongs to.
     */
    public static class LogInfo {
        public String fileCDNPath;
        public String targetId;
    }

    /**
     * Shortens counts for display, truncating rather than rounding. Up to 9999 the number is shown
     * as is. From 10000 the Chinese UI divides by 10000 and adds W; other languages divide by 1000
     * and add K, so 12345 gives 1W or 12K. Zero and negative numbers give 0.
     */
    public static String formateNumber(int number) {
        String num;
        if (number > 0) {
            if (number < 10000) {
                num = number + "";
            } else {
                if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                    num = number / 10000 + "W";
                } else {
                    num = number / 1000 + "K";
                }
            }
        } else {
            num = "0";
        }
        return num;
    }

    /**
     * 如果有网络图片存到本地文件,没有网络图片放入本地默认draw
     *
     * @param image_url
     */
    public static String saveBitmapToSD(String image_url) {
        // Writes one image to the fixed file isimageviewurl in FilePathPic, replacing the previous
        // one, and returns its path. The URL is fetched inside this call. An empty URL or a failed
        // fetch writes the ic_popon drawable instead, so a path is returned even when nothing was
        // downloaded.
        File file = new File(FileContants.FilePathPic);
        if (!file.exists()) {
            file.mkdirs();
        }
        String sd_path = file.getAbsolutePath() + "/" + "isimageviewurl";
        File temp = new File(sd_path);
        if (temp.exists()) {
            temp.delete();
        }
        Bitmap bmp = null;
        if (!TextUtils.isEmpty(image_url)) {
            bmp = HttpConnectionUtil.getBitmapByUrl(image_url, 3);
            if (bmp == null) {
                L.e(TAG, "saveBitmapToSD bmp=null");
                bmp = FileUtil.getBitMapByResId(WDApp.getInstance(), R.drawable.ic_popon);
            }
        } else {
            bmp = FileUtil.getBitMapByResId(WDApp.getInstance(), R.drawable.ic_popon);
        }
        FileUtil.saveBitmapToSD(sd_path, bmp);
        return sd_path;
    }

    /**
     * 获取本地openinstall保存的信息，发给后台统计
     */
    public static void uploadOpenInstall() {
        // Reports the install attribution stored as JSON under openinstall_data. Nothing is sent
        // when that preference is empty or parses to null, and malformed JSON makes Gson throw to
        // the caller. Only non-empty fields are sent, plus udid from getPhoneDeviceId and, when
        // known, the market name and user id.
        Map<String, String> params = new HashMap<>();
        String save_data = PreferenceUtils.getPrefString(getApp(), "openinstall_data", "");
        if (!TextUtils.isEmpty(save_data)) {
            OpenInstallBean bean = new Gson().fromJson(save_data, OpenInstallBean.class);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.utmSource)) {
                    params.put("utmSource", bean.utmSource);
                }
                if (!TextUtils.isEmpty(bean.utmMedium)) {
                    params.put("utmMedium", bean.utmMedium);
                }
                if (!TextUtils.isEmpty(bean.utmTerm)) {
                    params.put("utmTerm", bean.utmTerm);
                }
                if (!TextUtils.isEmpty(bean.utmContent)) {
                    params.put("utmContent", bean.utmContent);
                }
                if (!TextUtils.isEmpty(bean.utmCampaign)) {
                    params.put("utmCampaign", bean.utmCampaign);
                }
                if (!TextUtils.isEmpty(bean.utmCampaignId)) {
                    params.put("utmCampaignId", bean.utmCampaignId);
                }

                if (!TextUtils.isEmpty(bean.schema)) {
                    params.put("schema", bean.schema);
                }
                params.put("udid", CommonUtil.getPhoneDeviceId());
                String marketName = WDApp.getInstance().getmUtmSource();
                if (!TextUtils.isEmpty(marketName)) {
                    params.put("marketName", marketName);
                }

                String userId = WDApp.getInstance().getLoginUserId2();
                if (!TextUtils.isEmpty(userId)) {
                    params.put("userId", userId);
                }

                //调接口
                MainHttp.getInstance().postAccessCreate(params, new Callback<BaseBeanJava>() {
                    @Override
                    public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                        if (response.isSuccessful()) {
                            BaseBeanJava baseBean = response.body();
                            // Only a body with code 200 clears both openinstall flags. Any other
                            // outcome leaves them set, so the same data can be reported again
                            // later.
                            if (baseBean != null && baseBean.code == 200) {
                                //更改状态为false
                                PreferenceUtils.setPrefBoolean(CommonUtil.getApp(), "openinstall_first_install", false);
                                PreferenceUtils.setPrefBoolean(CommonUtil.getApp(), "openinstall_override_upload", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                        L.e(TAG, "uploadOpenInstall onFailure: ", t);
                    }
                });
            }
        }
    }

    /**
     * 上传识别码，与用户ID一块发给后台
     *
     * @param identificationCode
     */
    public static void postIdentification(String identificationCode) {
        // Sends the code together with the logged-in user id. An empty code, an empty id or the id
        // 0 returns without a request, and either server outcome is only logged.
        if (TextUtils.isEmpty(identificationCode)) {
            return;
        }
        String userId = WDApp.getInstance().getLoginUserId2();
        if (TextUtils.isEmpty(userId) || "0".equalsIgnoreCase(userId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("identificationCode", identificationCode);
        params.put("userId", userId);
        MainHttp.getInstance().postIdentification(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null && baseBean.code == 200) {
                        return;
                    }
                }
                L.e(TAG, "postIdentification onFailure: code is not 200");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postIdentification onFailure: ", t);
            }
        });
    }

    /**
     * json转换为Map类型
     *
     * @param json
     * @return
     */
    public static Map<String, String> getMapForJson(String json) {
        // Flattens a JSON object's top-level keys into a map. Every value must be a JSON string:
        // {"a":"1","b":2} throws ClassCastException on b, which is caught, so the whole call
        // returns null rather than a partial map. Null, empty or non-object JSON also returns
        // null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;

            Map<String, String> valueMap = new HashMap<>();

            while (iterator.hasNext()) {
                key = iterator.next();
                value = (String) jsonObject.get(key);
                valueMap.put(key, value);
            }

            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "getMapForJson Exception:", e);
        }
        return null;
    }

    /**
     * 绑定接口
     */
    public static void bindJpush(final String loginUserId, String pushToken) {
        // Binds the push alias to the user id and registers the push token with the server, and
        // both must be non-empty or nothing happens. The alias result code is only logged and does
        // not decide whether the server call is made.
        if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(pushToken)) {
            return;
        }
        JPushInterface.setAlias(WDApp.getInstance().getApplicationContext(), loginUserId, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                L.e(TAG, "gotResult: i=" + i);
            }
        });

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("registrationId", pushToken);
        if (!TextUtils.isEmpty(loginUserId)) {
            stringMap.put("userId", loginUserId);
        }
        MainHttp.getInstance().postRegistrationID(stringMap, new Callback<ThirdTokenResponse>() {
            @Override
            public void onResponse(Call<ThirdTokenResponse> call, Response<ThirdTokenResponse> response) {
                if (response.isSuccessful()) {
                    ThirdTokenResponse bean = response.body();
                    if (bean != null && bean.code == 200 && bean.success) {
                        L.i(TAG, "postRegistrationID 极光设备ID上传成功");
                    }
                }
            }

            @Override
            public void onFailure(Call<ThirdTokenResponse> call, Throwable t) {
                L.e(TAG, "postRegistrationID 极光设备ID上传失败", t);
            }
        });
    }

    /**
     * 保存错误日志
     */
    public static void saveFileLog(String filePath, String fileName, String info) {
        // Appends one line to fileName in filePath: the timestamp from getGMT08Date, then info:,
        // then the text and a CRLF. Null or empty info still writes the timestamp line. IO errors
        // are printed and dropped.
        File file;
        FileWriter filerWriter = null;
        try {
            file = FileUtil.makeFile(filePath, fileName);
            filerWriter = new FileWriter(file, true);
            filerWriter.write(getGMT08Date() + " " + "info:");
            if (!TextUtils.isEmpty(info)) {
                filerWriter.write(info);
            }
            filerWriter.write("\r\n");
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close in finally covers the case where a write threw before the close above.
            // Closing a writer that is already closed does nothing.
            if (null != filerWriter) {
                try {
                    filerWriter.close();
                    filerWriter = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the fixed GMT+08 zone, whatever the
     * device zone. A new formatter is created on each call because SimpleDateFormat keeps mutable
     * state and is not thread-safe.
     */
    public static String getGMT08Date() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return simpleDate.format(new Date());
    }

    /**
     * 判断两个list集合是否一致
     * @param l1
     * @param l2
     * @param <T>
     * @return
     */
    public static <T extends Comparable<T>> boolean compare(List<T> l1, List<T> l2) {

        // Compares two lists regardless of order: lists of equal size are sorted and then compared
        // element by element, so [3,1] and [1,3] are equal. Both lists are sorted in place, so
        // callers see them reordered afterwards. A null list or null element throws.
        boolean bEqual = true;

        if (l1.size() != l2.size()) {
            bEqual = false;
        } else {
            Collections.sort(l1);
            Collections.sort(l2);

            for (int i = 0; i < l1.size(); i++) {
                if (!l1.get(i).equals(l2.get(i))) {
                    bEqual = false;
                    break;
                }
            }
        }

        return bEqual;
    }


    /**
     * 去除重复项
     * @param list
     */
    public static List<String> removeDuplicate(List<String> list) {
        // Keeps the first occurrence of each string, in the original order, and rewrites the given
        // list in place before returning that same list, so [a, b, a] becomes [a, b]. A null list
        // throws.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Sensors更新用户信息
     */
    public static void postInfoSensors() {
        //检查网络
        if (!WDApp.getInstance().CheckNetwork() || TextUtils.isEmpty(WDApp.getInstance().getLoginUserId2())) {
            return;
        }
        // Runs only when online with a logged-in user. On code 200 the user id is appended to a
        // semicolon-separated record under update_info_sensors, which starts as a single
        // semicolon, so every id is enclosed: ; then ;42; then ;42;57;. The same id can be
        // appended again on a later call, and failures are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postInfoSensors(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null && 200 == baseBean.code) {
                        //记录已更新Sensors信息的用户ID
                        String sensors = PreferenceUtils.getPrefString(WDApp.getInstance(), "update_info_sensors", ";");
                        sensors += WDApp.getInstance().getLoginUserId2() + ";";
                        PreferenceUtils.setPrefString(WDApp.getInstance(), "update_info_sensors", sensors);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {

            }
        });
    }

    /**
     * 用户行为触发
     */
    public static void postUserTriggerBehaviour(String behaviour) {
        //检查网络
        if (!WDApp.getInstance().CheckNetwork() || TextUtils.isEmpty(WDApp.getInstance().getLoginUserId2())) {
            return;
        }
        // Sends the behaviour name with the user id and leaves the name out when it is empty. The
        // response is checked, but nothing follows from either outcome.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(behaviour)) {
            params.put("behaviour", behaviour);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postUserTriggerBehaviour(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null && 200 == baseBean.code) {

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {

            }
        });
    }

    /**
     * 设置特殊颜色圆角控件
     *
     * @param colorFill
     * @param colorStroke
     * @param dpWidth
     */
    public static GradientDrawable getShapeBackgroud(String colorFill, String colorStroke, float dpWidth) {
        // Builds a rectangle with a 1 px stroke and rounded corners of dpWidth dp converted to px.
        // An empty fill or stroke colour falls back to the same default hex colour. A string
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (TextUtils.isEmpty(colorFill)) {
            colorFill = "#ffe289";
        }
        if (TextUtils.isEmpty(colorStroke)) {
            colorStroke = "#ffe289";
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.parseColor(colorStroke));
        drawable.setColor(Color.parseColor(colorFill));
        drawable.setCornerRadius(DensityUtil.getInstance(WDApp.getInstance()).dip2px(dpWidth));
        return drawable;
    }
}
