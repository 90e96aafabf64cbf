/*
 * Wraps the SensorsDataAPI SDK so callers can report analytics without handling its failures: each
 * tracking method runs its SDK call inside a try/catch that logs through L.e and returns normally.
 * Model objects become event or profile properties by Gson serialization to a JSON string, which
 * is then parsed into an org.json JSONObject, so property names are the models' serialized field
 * names. login binds a backend user id, setLogout flushes and then logs out, and getSensorId reads
 * the anonymous id. The page-view timer needs setCommonScreenPageBegin before
 * setCommonScreenPageEnd, both under S_VIEW_SCREEN_PAGE.
 */
package com.calvolio.andr.external.sensors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.sensorstrack.BaseSensorsModel;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo2;
import com.calvolio.andr.utils.L;

import org.json.JSONObject;

public class SensorsTrackUtils {

    private static SensorsTrackUtils mInstance;

    private static final String TAG = SensorsTrackUtils.class.getSimpleName();

    private SensorsTrackUtils() {

    }


    /**
     * Creates the single instance on the first call and returns that same instance afterwards. The
     * object holds no fields, so every method simply forwards to SensorsDataAPI.sharedInstance().
     */
    public static SensorsTrackUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SensorsTrackUtils();
        }
        return mInstance;
    }

    /**
     * app首次安装标记
     * <p>
     * 加utm_source
     */
    public void setInstallation() {
        try {
            JSONObject properties = new JSONObject();
            // If getmUtmSource returns null, org.json's put removes the key, so the install event
            // is then sent without the market name.
            properties.put(SensorsConstants.UTM_MATKET_NAME, WDApp.getInstance().getmUtmSource());
            SensorsDataAPI.sharedInstance().trackInstallation(SensorsConstants.S_APPINSTALL, properties);
        } catch (Exception e) {
            L.e(TAG, "setInstallation: ", e);
        }
    }

    /**
     * 设置用户的唯一标识
     *
     * @param identification
     */
    @Deprecated
    public void setIdByIdentify(String identification) {
        try {
            SensorsDataAPI.sharedInstance().identify(identification);
        } catch (Exception e) {
            L.e(TAG, "setIdByUser: ", e);
        }
    }

    /**
     * 与后台数据打通
     * <p>
     * id 传后台用户id
     */
    public void login(String id) {
        try {
            SensorsDataAPI.sharedInstance().login(id);
        } catch (Exception e) {
            L.e(TAG, "setIdByUserAndDevice: ", e);
        }
    }

    /**
     * 删除本地用户标志
     */
    public void setLogout() {
        try {
            // Flushing first sends the events still queued for the logged-in user before logout
            // clears that identity.
            SensorsDataAPI.sharedInstance().flush();
            SensorsDataAPI.sharedInstance().logout();
        } catch (Exception e) {
            L.e(TAG, "setLogout: ", e);
        }
    }

    /**
     * 获取自动收集的设备id
     *
     * @return sensorid
     */
    public String getSensorId() {
        String sensorid = null;
        try {
            sensorid = SensorsDataAPI.sharedInstance().getAnonymousId();
        } catch (Exception e) {
            L.e(TAG, "getSensorId: ", e);
        }
        // Stays null when the SDK throws, so callers must handle a null id.
        return sensorid;
    }

    /**
     * 用户属性设定
     *
     * @param userInfo 用户属性信息
     */
    public void setUserInfo(SensorUserInfo userInfo) {
        try {
            Gson gson = new Gson();
            // Gson writes the model to a JSON string, which org.json then parses. Gson leaves out
            // null fields by default, so unset model fields are simply absent from the profile
            // update.
            JSONObject jsonObject = new JSONObject(gson.toJson(userInfo));
            SensorsDataAPI.sharedInstance().profileSet(jsonObject);
        } catch (Exception e) {
            L.e(TAG, "setUserInfo", e);
        }
    }

    /**
     * 用户属性设定
     *
     * @param userInfo 用户属性信息
     */
    public void setUserInfo2(SensorUserInfo2 userInfo) {
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(gson.toJson(userInfo));
            SensorsDataAPI.sharedInstance().profileSet(jsonObject);
        } catch (Exception e) {
            L.e(TAG, "setUserInfo", e);
        }
    }

    /**
     * 用户属性设定：如果该属性之前已存在，会被忽略传入值;若该属性之前不存在，会新建并赋值到属性。
     *
     * @param key    属性名
     * @param object 属性值
     */
    public void setUserInfoOnce(String key, Object object) {
        // Null and the empty String are skipped. The equals check is true only for a String, so
        // any other empty-looking value is still sent.
        if (object == null || "".equals(object)) {
            return;
        }

        try {
            SensorsDataAPI.sharedInstance().profileSetOnce(key, object);
        } catch (Exception e) {
            L.e(TAG, "setUserInfoOnce", e);
        }
    }

    public void setCommonScreenPageBegin() {
        try {
            SensorsDataAPI.sharedInstance().trackTimerBegin(SensorsConstants.S_VIEW_SCREEN_PAGE);
        } catch (Exception e) {
            L.e(TAG, "setCommonScreenPageBegin", e);
        }
    }

    public void setCommonScreenPageEnd(BaseSensorsModel object) {
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(gson.toJson(object));
            SensorsDataAPI.sharedInstance().trackTimerEnd(SensorsConstants.S_VIEW_SCREEN_PAGE, jsonObject);
        } catch (Exception e) {
            L.e(TAG, "setCommonScreenPageEnd", e);
        }
    }

    /**
     * 抽出统一方法 其他事件回调
     *
     * @param eventName
     * @param sensorModel
     */
    public void setSensorDataTrack(String eventName, Object sensorModel) {
        // An empty name or a null model returns quietly without logging, so a dropped event leaves
        // no trace.
        if (!TextUtils.isEmpty(eventName) && sensorModel != null) {
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(sensorModel));
                SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
            } catch (Exception e) {
                L.e(TAG, "setSensorDataTrack " + eventName + ":", e);
            }
        }
    }

    public void setSensorDataTrack(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            //无需对象传递 e.g:统计单个按钮等
            try {
                // Sends the event with no properties of its own.
                SensorsDataAPI.sharedInstance().track(eventName);
            } catch (Exception e) {
                L.e(TAG, "setSensorDataTrack " + eventName + ":", e);
            }
        }
    }
}
