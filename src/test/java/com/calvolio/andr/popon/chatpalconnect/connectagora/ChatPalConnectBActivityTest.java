package com.calvolio.andr.popon.chatpalconnect.connectagora;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.external.rongcloud.WDPoponConfirmMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainearth.OrderFlow;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

/** D6: the learner confirms the provider who took the request; the provider's call screen opens for it */
@RunWith(RobolectricTestRunner.class)
public class ChatPalConnectBActivityTest {

    @After
    public void tearDown() {
        OrderFlow.close();
    }

    @Test
    public void learnersConfirmOpensTheCall() {
        Map<String, Object> order = OrderFlow.acceptRequest();
        // the accept is through: the provider waits for the learner's confirm
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_waiting_for) != null);
        // the server tells the provider of the learner's confirm
        Map<String, Object> confirm = new HashMap<>();
        confirm.put("targetId", order.get("id"));
        confirm.put("service", "ChatPal");
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, "system",
                "system", WDPoponConfirmMsg.obtain(new Gson().toJson(confirm)));

        ChatPalConnectBActivity call = next(ChatPalConnectBActivity.class);
        assertEquals("Ana Learner", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(order.get("id"), ((LearnerInfo) call.getIntent().getSerializableExtra("extra_learner_info")).order_id);
    }
}
