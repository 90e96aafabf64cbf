/*
 * Builds and posts notifications for chat messages and service requests through one shared
 * instance. init must first give it a context and the activity to open, and until then both
 * notifyClient methods return without doing anything. Each notifyClient fills an Intent with
 * extras and hands it to show, which makes the channel, the PendingIntent and the notification.
 * The per-sender counters in mCounters grow with each chat message and are dropped by
 * resetNotificationCounter or clearAllNotification.
 */
package com.calvolio.andr.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.popon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own notifications for chat messages and service requests. Each chat partner has one
 * notification (its id from the partner's user id) and a count of messages not yet seen; a
 * request has one notification per kind (msgFlag). A tap opens the screen given to init with the
 * extras below.
 */
public class NotificationUtils {
    public static final String EXTRA_MSG_FLAG = "extra_msg_flag";
    public static final String EXTRA_FROM_USER_ID = "extra_from_user_id";
    public static final String EXTRA_FROM_USER_NAME = "extra_from_user_name";
    public static final String EXTRA_FROM_USER_AVATAR = "extra_from_user_avatar";
    public static final String EXTRA_LEARNER_INFO = "extra_learner_info";
    private static final String CHANNEL_ID = "popon_messages";

    private static NotificationUtils sInstance;

    private Context mContext;
    private Class<?> mPendingActivity;
    /**
     * Holds the number of messages per sender user id since the last reset; a missing key counts
     * as zero.
     */
    private final Map<String, Integer> mCounters = new HashMap<>();

    private NotificationUtils() {
    }

    public static synchronized NotificationUtils getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationUtils();
        }
        return sInstance;
    }

    public void init(Context context, Class<?> pendingActivity) {
        // Keeps the application context of whatever context is passed, so init may be called from
        // an activity without the singleton holding that activity.
        mContext = context.getApplicationContext();
        mPendingActivity = pendingActivity;
    }

    /**
     * A chat message from fromUserId: its notification shows the newest text.
     */
    public void notifyClient(String fromUserId, String name, String avatar, String smallContent, String largeContent,
                             boolean sound, short msgFlag) {
        if (mContext == null) {
            return;
        }
        Integer count = mCounters.get(fromUserId);
        // The first message from a sender stores 1 and each later one adds 1, giving 1, 2, 3.
        mCounters.put(fromUserId, count == null ? 1 : count + 1);
        Intent intent = new Intent(mContext, mPendingActivity);
        intent.putExtra(EXTRA_MSG_FLAG, msgFlag);
        intent.putExtra(EXTRA_FROM_USER_ID, fromUserId);
        intent.putExtra(EXTRA_FROM_USER_NAME, name);
        intent.putExtra(EXTRA_FROM_USER_AVATAR, avatar);
        // The sender's id hash is both the notification id and the PendingIntent request code, so
        // a new message replaces that sender's notification instead of adding another.
        show(idOf(fromUserId), name, smallContent, largeContent, sound, intent);
    }

    /**
     * A service request (flags 91 to 99), with the learner who asks.
     */
    public void notifyClient(String title, String smallContent, String largeContent, boolean sound, short msgFlag,
                             LearnerInfo learnerInfo) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, mPendingActivity);
        intent.putExtra(EXTRA_MSG_FLAG, msgFlag);
        intent.putExtra(EXTRA_LEARNER_INFO, learnerInfo);
        // Here msgFlag is the notification id, so a second request of the same kind replaces the
        // first.
        show(msgFlag, title, smallContent, largeContent, sound, intent);
    }

    /**
     * The user saw the chat with userId: its count starts again.
     */
    public void resetNotificationCounter(String userId) {
        mCounters.remove(userId);
    }

    public void clearNotification(String userId) {
        NotificationManager manager = getManager();
        if (manager != null) {
            // Cancels only the shown notification; the sender's counter stays until
            // resetNotificationCounter.
            manager.cancel(idOf(userId));
        }
    }

    public void clearAllNotification() {
        mCounters.clear();
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancelAll();
        }
    }

    private void show(int id, String title, String smallContent, String largeContent, boolean sound, Intent intent) {
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel, and creating one with an
            // existing id leaves that channel in place, so doing it on every show is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts this intent's extras into an existing PendingIntent with the
        // same request code, so a tap opens the newest message's data. FLAG_IMMUTABLE is added
        // only from M on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_popon)
                .setContentTitle(title)
                .setContentText(smallContent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(largeContent))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        manager.notify(id, builder.build());
    }

    private static int idOf(String userId) {
        // A null id maps to 0, and other ids use String.hashCode, e.g. "a" gives 97.
        return userId == null ? 0 : userId.hashCode();
    }

    private NotificationManager getManager() {
        return mContext == null ? null : (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
