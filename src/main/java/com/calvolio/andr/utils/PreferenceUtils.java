/*
 * Reads and writes typed values in one private preferences file, and stores the user, the system
 * configs and two tokens under fixed keys. Every accessor goes through getPrefs, and the fixed-key
 * helpers pass the application instance from WDApp. The user and configs are stored as JSON
 * strings and parsed again on each read by fromJson, which gives null for a value that is missing
 * or fails to parse.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.SystemConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;

/**
 * The app's one preferences file. The user, the system configs and the tokens are kept as
 * strings (the first two as Gson JSON) and read back with the application context.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "popon_preferences";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_CONFIGS_INFO = "configs_info";
    private static final String KEY_RONG_CLOUD_TOKEN = "rong_cloud_token";
    private static final String KEY_QI_NIU_TOKEN = "qi_niu_token";

    private static SharedPreferences getPrefs(Context context) {
        // Going through the application context makes the file the same whichever context the
        // caller passes.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value but a crash before the write may lose it.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void setUserInfoFromShared(String userJson) {
        setPrefString(WDApp.getInstance(), KEY_USER_INFO, userJson);
    }

    /**
     * The stored user, or null when none is stored or the JSON does not parse.
     */
    public static UserBasicDetailInfo getUserInfoFromShared() {
        // A missing user gives the empty default, which fromJson turns into null.
        return fromJson(getPrefString(WDApp.getInstance(), KEY_USER_INFO, ""), UserBasicDetailInfo.class);
    }

    public static void setConfigsInfoFromShared(String configsJson) {
        setPrefString(WDApp.getInstance(), KEY_CONFIGS_INFO, configsJson);
    }

    /**
     * The stored system configs, or null when none are stored or the JSON does not parse.
     */
    public static SystemConfigsInfo getConfigsInfoFromShared() {
        return fromJson(getPrefString(WDApp.getInstance(), KEY_CONFIGS_INFO, ""), SystemConfigsInfo.class);
    }

    public static void setRongCloudTokenFromShared(String token) {
        setPrefString(WDApp.getInstance(), KEY_RONG_CLOUD_TOKEN, token);
    }

    public static String getRongCloudTokenFromShared() {
        // Returns an empty string, not null, when no token is stored.
        return getPrefString(WDApp.getInstance(), KEY_RONG_CLOUD_TOKEN, "");
    }

    public static void setQiNiuTokenFromShared(String token) {
        setPrefString(WDApp.getInstance(), KEY_QI_NIU_TOKEN, token);
    }

    private static <T> T fromJson(String json, Class<T> type) {
        // Null and empty strings both give null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Only malformed JSON is caught; the error is logged and the caller gets null, the
            // same as when nothing is stored.
            L.e("PreferenceUtils", "fromJson: " + type.getSimpleName(), e);
            return null;
        }
    }
}
