/*
 * Exercises WDRCContext over RongIMClient, with StandInIMServer issuing tokens and delivering
 * messages. Each test first signs in through connect, and the After method logs out so the next
 * test starts without a session. One test checks that a sent text comes back from history. Another
 * checks that an incoming custom message reaches the registered IMessageChange listeners. A third
 * checks that a notice is posted when a chat text arrives while the connection is down.
 */
package com.calvolio.andr.external.rongcloud;

import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.calvolio.andr.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class WDRCContextTest {

    /** Signs in to the IM the way the app does: a stored token, initRC, then reConnect. */
    private WDRCContext connect(String userId) {
        // An earlier test in the JVM may have left its user's IM session open.
        RongIMClient.getInstance().logout();
        // The token is issued for userId, so the connection signs in as that user; the id the
        // callback returns is checked at the end.
        PreferenceUtils.setRongCloudTokenFromShared(StandInIMServer.issueToken(userId));
        WDRCContext rc = WDRCContext.getInstance();
        rc.initRC(true);
        final List<String> connected = new ArrayList<>();
        rc.reConnect(new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
                connected.add(id);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        }, false);
        // Idling runs the connect callback queued on the main looper. If it never came, get(0)
        // throws IndexOutOfBoundsException instead of failing the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(userId, connected.get(0));
        return rc;
    }

    @After
    public void signOut() {
        // Runs after every test and pairs with the logout at the start of connect.
        WDRCContext.getInstance().logout();
    }

    @Test
    public void sentChatMessageComesBackInHistory() {
        WDRCContext rc = connect("u-send");
        final List<Message> sent = new ArrayList<>();
        rc.sendTextMessage(Conversation.ConversationType.PRIVATE, "u-peer", TextMessage.obtain("hello"), new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sent.add(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
        // Lets the send callbacks run before history is read.
        shadowOf(Looper.getMainLooper()).idle();

        final List<Message> history = new ArrayList<>();
        rc.getHistoryMessages(Conversation.ConversationType.PRIVATE, "u-peer", -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                history.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The single message sent must be the one stored: same id, SENT status and the same text.
        assertEquals(1, sent.size());
        assertEquals(1, history.size());
        assertEquals(sent.get(0).getMessageId(), history.get(0).getMessageId());
        assertEquals(Message.SentStatus.SENT, history.get(0).getSentStatus());
        assertEquals("hello", ((TextMessage) history.get(0).getContent()).getContent());
    }

    @Test
    public void messageForTheUserReachesTheReceiveListener() throws Exception {
        connect("u-recv");
        final CountDownLatch arrived = new CountDownLatch(1);
        final List<Message> received = new ArrayList<>();
        WDRCContext.IMessageChange listener = new WDRCContext.IMessageChange() {
            @Override
            public void onMessageReceive(Message message, int left) {
                received.add(message);
                arrived.countDown();
            }

            @Override
            public void onMessageSend(MessageContent messageContent, int i) {
            }
        };
        // IMessageChangeListeners is static and shared by the whole class. The listener is removed
        // in finally even when the wait fails, so it cannot receive messages meant for later
        // tests.
        WDRCContext.IMessageChangeListeners.add(listener);
        try {
            StandInIMServer.deliver("u-recv", Conversation.ConversationType.PRIVATE, "u-peer", "u-peer",
                    WDPoponConfirmMsg.obtain("{\"targetId\":\"order-1\"}"));
            // Waits up to 5 seconds on the latch; the received list is read only after the latch
            // opens.
            assertTrue(arrived.await(5, TimeUnit.SECONDS));
        } finally {
            WDRCContext.IMessageChangeListeners.remove(listener);
        }

        Message message = received.get(0);
        assertEquals("u-peer", message.getSenderUserId());
        assertTrue(message.getContent() instanceof WDPoponConfirmMsg);
        // The JSON content string must arrive unchanged inside the custom WDPoponConfirmMsg type.
        assertEquals("{\"targetId\":\"order-1\"}", ((WDPoponConfirmMsg) message.getContent()).getContent());
    }

    /** A chat text that comes while the IM connection is down arrives as a push and shows a notice */
    @Test
    public void chatPushWhileDisconnectedShowsANotice() {
        // Signs in, then drops the connection before the delivery.
        connect("u-push").disconnect();
        StandInIMServer.deliver("u-push", Conversation.ConversationType.PRIVATE, "u-peer", "u-peer", TextMessage.obtain("hi"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up by "u-peer".hashCode(), so the code posting it must use the
        // sender id's hash as the notification id; waitFor polls until the notice appears.
        waitFor(() -> shadowOf(manager).getNotification("u-peer".hashCode()) != null);
    }
}
