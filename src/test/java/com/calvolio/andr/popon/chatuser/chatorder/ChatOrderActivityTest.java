package com.calvolio.andr.popon.chatuser.chatorder;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    private static Intent orderChat(String orderId) {
        return new Intent().putExtra("extra_userid", "u-tutor").putExtra("extra_username", "Tutor")
                .putExtra("extra_order_id", orderId)
                .putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_PREPARE_A);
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
        assertFalse(shows(open(ChatOrderActivity.class, orderChat("o-2")), "See you at 5"));
    }
}
