package com.calvolio.andr.popon.mainmessage;

import static com.calvolio.andr.popon.StartFlow.newPhone;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.signUpByPhone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInIMServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For the messages screens' tests: a signed-in user made through the start, records put on the
 * API stand-in (and taken off again by {@link #cleanUp()}), and the texts a screen shows.
 */
public final class MessagesFlow {

    private static final List<Object[]> sAdded = new ArrayList<>();

    private MessagesFlow() {
    }

    /** Signs a new user up by phone; returns the user's id */
    public static String signIn() {
        return signUpByPhone(newPhone(), "secret1");
    }

    /** Signs a new user up and into the IM (a stored token, then the app's reconnect); returns the user's id */
    public static String signInWithIm() {
        String me = signIn();
        PreferenceUtils.setRongCloudTokenFromShared(StandInIMServer.issueToken(me));
        WDRCContext.getInstance().initRC(true);
        WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        }, false);
        idle(Duration.ZERO);
        return me;
    }

    /** Runs the main looper for the given time of the app's clock */
    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits real time: the app ignores taps closer than 800 ms */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a record on the server stand-in, under the collection a path reads */
    public static Map<String, Object> add(String collection, Map<String, ?> values) {
        Map<String, Object> record = server().store.add(collection, values, null);
        sAdded.add(new Object[]{collection, record});
        return record;
    }

    public static void cleanUp() {
        synchronized (server().store) {
            for (Object[] added : sAdded) {
                server().store.records((String) added[0]).remove(added[1]);
            }
        }
        sAdded.clear();
    }

    /** Whether a shown text view of the screen reads the text */
    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view that reads the text, or null */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A system notice as JPush hands it to the app's receiver, less the keys named in without */
    public static void push(String content, String... without) {
        try {
            JSONObject message = new JSONObject().put("msg_type", "TxtMsg").put("source", "SystemNotice")
                    .put("send_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("data", new JSONObject().put("content", content).toString()).put("duration", "");
            for (String key : without) {
                message.remove(key);
            }
            Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("cn.jpush.android.MESSAGE", message.toString())
                    .putExtra("cn.jpush.android.EXTRA", new JSONObject().put("msg_type", "other").toString());
            RuntimeEnvironment.getApplication().sendBroadcast(push);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
