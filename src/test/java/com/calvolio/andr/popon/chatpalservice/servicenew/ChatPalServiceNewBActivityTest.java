package com.calvolio.andr.popon.chatpalservice.servicenew;

import static com.calvolio.andr.popon.LessonFlow.bill;
import static com.calvolio.andr.popon.LessonFlow.shows;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectBActivity;
import com.calvolio.andr.popon.mainearth.OrderFlow;
import com.calvolio.andr.popon.remark.RemarkLearnerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

/**
 * The chat pal who took a learner's request hears the learner in the call's channel,
 * and the session opens and counts the booked time down; when the learner hangs up, the chat pal's
 * session bills the time talked and asks the chat pal to rate the learner, also when the same run
 * has had a session as a learner before.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPalServiceNewBActivityTest {

    /** The learner's phone in the call */
    private RtcEngine mLearner;

    @After
    public void tearDown() {
        if (mLearner != null) {
            mLearner.leaveChannel();
        }
        OrderFlow.close();
    }

    @Test
    public void learnerHangingUpBillsAndAsksForARating() throws Exception {
        // A learner's session in the same run first: billed, its screen gone
        ChatPalServiceNewAActivityTest learnerFirst = new ChatPalServiceNewAActivityTest();
        learnerFirst.hangingUpBillsTheTimeTalkedAndAsksForARating();
        learnerFirst.tearDown();

        Map<String, Object> order = OrderFlow.acceptRequest();
        String orderId = String.valueOf(order.get("id"));
        mLearner = phoneInCall(orderId);
        OrderFlow.confirm(order);
        next(ChatPalConnectBActivity.class);
        ChatPalServiceNewBActivity session = Robolectric.buildActivity(ChatPalServiceNewBActivity.class,
                started(ChatPalServiceNewBActivity.class)).setup().get();
        talk(mLearner, 30);
        assertEquals("00:14:30", ((TextView) session.findViewById(R.id.tv_time)).getText().toString());

        // The learner hangs up; the learner's app tells the chat pal's through the IM
        String learner = String.valueOf(order.get("userId"));
        WDChatPalServiceMsg end = WDChatPalServiceMsg.obtain(WDApp.getInstance().getLoginUserId2());
        end.setExtra(orderId);
        end.setType(WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, learner,
                learner, end);

        RemarkLearnerActivity remark = Robolectric.buildActivity(RemarkLearnerActivity.class,
                started(RemarkLearnerActivity.class)).setup().get();
        assertEquals("Ana Learner", ((TextView) remark.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("30", bill(orderId).get("duration"));
        // earned: the amount the learner chose for the order, beside its word
        assertEquals("30.00", ((TextView) remark.findViewById(R.id.tv_earned)).getText().toString());
        assertTrue(hasRoom(remark.findViewById(R.id.tv_earned_pop)));
        // the day's earnings: this session's only (the chat pal provided nothing else today)
        waitFor(() -> shows(remark.findViewById(R.id.tv_total), "30.00"));
        assertTrue(hasRoom(remark.findViewById(R.id.tv_total_pop)));
    }
}
