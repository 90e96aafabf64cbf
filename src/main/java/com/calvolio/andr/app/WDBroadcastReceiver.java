package com.calvolio.andr.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDJPushSvr;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The app's receiver for JPush, network changes and ACTION_ENABLE_MESSAGES.
 * <ul>
 * <li>A network change is handed to every registered EventHandler.</li>
 * <li>A JPush message is kept for the logged-in user as a GDJPushInfo (GDJPushSvr); once kept, it
 * adds one to that user's red-dot counter its extras name ("msg_type": other, tribe, tea or stu;
 * key login user id + "jpush_new_msg_" + type). It is handed to every registered JPushMsgHandler.</li>
 * <li>An opened JPush notification brings MainActivity forward with the push's extras
 * (e.g. push_value_earth), which MainActivity reads in onNewIntent.</li>
 * <li>ACTION_ENABLE_MESSAGES (sent when the app goes to the background during a call) resumes a
 * stopped push so messages reach the user meanwhile.</li>
 * </ul>
 */
public class WDBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = WDBroadcastReceiver.class.getSimpleName();

    public static final String ACTION_ENABLE_MESSAGES = "com.calvolio.andr.notifications.ACTION_ENABLE_MESSAGES";
    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String ACTION_JPUSH_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_JPUSH_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_JPUSH_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** JPush's extras JSON and custom message text. */
    private static final String EXTRA_JPUSH_EXTRA = "cn.jpush.android.EXTRA";
    private static final String EXTRA_JPUSH_MESSAGE = "cn.jpush.android.MESSAGE";

    public static ArrayList<EventHandler> handlers = new ArrayList<>();
    public static ArrayList<JPushMsgHandler> jPushMsgHandlers = new ArrayList<>();

    public interface EventHandler {
        void onNetChange();
    }

    public interface JPushMsgHandler {
        void onReceiveNewMsg(String message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_CONNECTIVITY_CHANGE.equals(action)) {
            for (EventHandler handler : new ArrayList<>(handlers)) {
                handler.onNetChange();
            }
        } else if (ACTION_JPUSH_MESSAGE_RECEIVED.equals(action) || ACTION_JPUSH_NOTIFICATION_RECEIVED.equals(action)) {
            String extras = intent.getStringExtra(EXTRA_JPUSH_EXTRA);
            String message = intent.getStringExtra(EXTRA_JPUSH_MESSAGE);
            String content = TextUtils.isEmpty(message) ? extras : message;
            if (keep(context, content)) {
                countNewMsg(context, extras);
            }
            for (JPushMsgHandler handler : new ArrayList<>(jPushMsgHandlers)) {
                handler.onReceiveNewMsg(content);
            }
        } else if (ACTION_JPUSH_NOTIFICATION_OPENED.equals(action)) {
            openMain(context, intent.getStringExtra(EXTRA_JPUSH_EXTRA));
        } else if (ACTION_ENABLE_MESSAGES.equals(action)) {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
        }
    }

    private void countNewMsg(Context context, String extras) {
        String type = optString(extras, "msg_type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String key = WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_" + type;
        PreferenceUtils.setPrefInt(context, key, PreferenceUtils.getPrefInt(context, key, 0) + 1);
    }

    /**
     * Keeps the push for the logged-in user as a GDJPushInfo (its msg_type, source, send_time,
     * data and duration), unread, so the notice screens list it when they are next opened. As in
     * the screens' onReceiveNewMsg, getString throws when one of the five keys is missing, and such
     * a push is not kept. Returns whether it was kept.
     */
    private boolean keep(Context context, String content) {
        String userId = WDApp.getInstance().getLoginUserId2();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(content);
            GDJPushInfo info = new GDJPushInfo();
            info.setUser_id(userId);
            info.setMsg_type(obj.getString("msg_type"));
            info.setSource(obj.getString("source"));
            String sendTime = obj.getString("send_time");
            info.setSend_time(TextUtils.isEmpty(sendTime) ? String.valueOf(System.currentTimeMillis() / 1000) : sendTime);
            info.setData(obj.getString("data"));
            info.setDuration(obj.getString("duration"));
            info.setRead("0");
            GDJPushSvr.getInstance(context).saveJPush(info);
            return true;
        } catch (JSONException e) {
            L.e(TAG, "keep: " + content, e);
            return false;
        }
    }

    private void openMain(Context context, String extras) {
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    main.putExtra(key, json.optString(key));
                }
            } catch (JSONException e) {
                L.e(TAG, "openMain extras: " + extras, e);
            }
        }
        context.startActivity(main);
    }

    private static String optString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            L.e(TAG, "optString: " + json, e);
            return "";
        }
    }
}
