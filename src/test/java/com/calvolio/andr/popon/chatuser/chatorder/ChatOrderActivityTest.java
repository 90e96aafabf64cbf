/*
 * Drives the order chat screen under Robolectric: each test signs in to the messaging service,
 * opens the screen for an order with an intent from orderChat, feeds in or sends texts, then
 * reopens the screen to check what was kept. Incoming texts come from tutorText, which carries the
 * order id in the content's JSON extra, so one open screen can be handed texts meant for two
 * orders. The teardown logs out of the messaging context after each test, so every test signs in
 * again from its own session.
 */
package com.calvolio.andr.popon.chatuser.chatorder;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.popon.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.model.Message;

/**
 * The written chat of an order (opened from a session's "messages"): a text sent there is kept
 * under its order, so it shows again when the order's chat is reopened and not in another order's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderActivityTest {

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
    }

    /**
     * Builds the intent the screen reads: the tutor as peer, the order id that scopes the chat,
     * and a redial type. Calls with "o-1" and "o-2" give two separate chats with the same tutor.
     */
    private static Intent orderChat(String orderId) {
        return new Intent().putExtra("extra_userid", "u-tutor").putExtra("extra_username", "Tutor")
                .putExtra("extra_order_id", orderId)
                .putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_PREPARE_A);
    }

    /** The tutor's text for another order is not shown or kept in this order's chat; one for this order is */
    @Test
    public void anotherOrdersTextStaysOut() {
        signInWithIm();
        ChatOrderActivity chat = open(ChatOrderActivity.class, orderChat("o-1"));
        // The other order's text is delivered first, so the wait for "Room 7" below also gives it
        // time to be handled and, had it been let in, to appear.
        chat.onReceive(tutorText("o-2", "Room 12 for the other lesson"), 0);
        chat.onReceive(tutorText("o-1", "Room 7"), 0);
        waitFor(() -> shows(chat, "Room 7"));
        assertFalse(shows(chat, "Room 12 for the other lesson"));
        chat.finish();
        ChatOrderActivity again = open(ChatOrderActivity.class, orderChat("o-1"));
        waitFor(() -> shows(again, "Room 7"));
        assertFalse(shows(again, "Room 12 for the other lesson"));
    }

    /**
     * Builds an incoming message whose content extra is the JSON of an MsgExtraInfo holding the
     * order id; the sender is the same user id that orderChat names as the peer.
     */
    private static Message tutorText(String orderId, String text) {
        WDServiceChatMessage content = WDServiceChatMessage.obtain(text);
        content.setType("WD_SERVICECHATMSG_TEXT");
        MsgExtraInfo extra = new MsgExtraInfo();
        extra.setOrderId(orderId);
        content.setExtra(new Gson().toJson(extra));
        Message message = new Message();
        message.setSenderUserId("u-tutor");
        message.setSentTime(System.currentTimeMillis());
        message.setContent(content);
        return message;
    }

    @Test
    public void textIsKeptUnderItsOrder() {
        signInWithIm();
        ChatOrderActivity chat = open(ChatOrderActivity.class, orderChat("o-1"));
        type(chat, R.id.et_msg, "See you at 5");
        click(chat, R.id.iv_send);
        waitFor(() -> shows(chat, "See you at 5"));
        chat.finish();

        ChatOrderActivity again = open(ChatOrderActivity.class, orderChat("o-1"));
        waitFor(() -> shows(again, "See you at 5"));
        // The same text must not show in another order's chat, even with the same tutor.
        assertFalse(shows(open(ChatOrderActivity.class, orderChat("o-2")), "See you at 5"));
    }
}
