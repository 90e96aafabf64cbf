// Stand-in for ShareSDK's PlatformDb (not served by any registry): the authorized user of a Platform,
// made from the platform's name.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String mPlatformName;
    private String mUserId;
    private String mToken;

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    void authorize() {
        mUserId = mPlatformName.toLowerCase() + "_user";
        mToken = mPlatformName.toLowerCase() + "_token";
    }

    void clear() {
        mUserId = null;
        mToken = null;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserName() {
        return mUserId == null ? null : mPlatformName + " user";
    }

    public String getUserIcon() {
        return mUserId == null ? null : "";
    }

    /** The user as JSON; WeChat users also carry a unionid. Empty before authorization. */
    public String exportData() {
        if (mUserId == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("userID", mUserId);
            json.put("token", mToken);
            json.put("nickname", getUserName());
            json.put("icon", getUserIcon());
            if (mPlatformName.startsWith("Wechat")) {
                json.put("unionid", mPlatformName.toLowerCase() + "_union");
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
