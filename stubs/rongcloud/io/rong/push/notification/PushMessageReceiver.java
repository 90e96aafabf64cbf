// Stand-in for the RongCloud IM SDK (io.rong.push.notification.PushMessageReceiver); not the real library.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

/**
 * Receives the push broadcast (action {@link #ACTION_ARRIVED}) that the stand-in sends to the app's
 * package when a message comes for the signed-in user while the IM connection is down.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET = "targetId";
    public static final String EXTRA_OBJECT_NAME = "objectName";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_ARRIVED.equals(intent.getAction())) return;
        PushNotificationMessage message = new PushNotificationMessage(
                Conversation.ConversationType.setValue(intent.getIntExtra(EXTRA_TYPE, 0)),
                intent.getStringExtra(EXTRA_TARGET), intent.getStringExtra(EXTRA_OBJECT_NAME));
        onNotificationMessageArrived(context, message);
    }

    /** Returns true when the app shows the notice itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
