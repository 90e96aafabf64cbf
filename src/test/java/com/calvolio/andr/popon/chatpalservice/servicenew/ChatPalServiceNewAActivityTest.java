package com.calvolio.andr.popon.chatpalservice.servicenew;

import static com.calvolio.andr.popon.LessonFlow.bill;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The chat pal is heard in the call's channel, so the learner's call screen opens the session;
 * its clock counts the booked 15 minutes down while the chat pal's phone keeps up its heartbeat.
 * Hanging up bills the time talked and asks the learner to rate the chat pal; a chat pal who drops
 * out ends the session on its own, billed as broken off.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPalServiceNewAActivityTest {

    /** The chat pal's phone in the call */
    private RtcEngine mPal;

    /** The learner's session screen */
    private ActivityController<ChatPalServiceNewAActivity> mSession;

    /** Leaves the call and, as Android does with a finished screen, lets the session screen go */
    @After
    public void tearDown() {
        if (mPal != null) {
            mPal.leaveChannel();
        }
        if (mSession != null) {
            mSession.pause().stop().destroy();
        }
        clearAccount();
    }

    @Test
    public void hangingUpBillsTheTimeTalkedAndAsksForARating() throws Exception {
        ChatPalServiceNewAActivity session = connect();
        talk(mPal, 60);
        assertEquals("00:14:00", ((TextView) session.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.GONE, session.findViewById(R.id.ll_ex).getVisibility());

        LessonFlow.tap(session.findViewById(R.id.img_close));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        RemarkTutorActivity remark = Robolectric.buildActivity(RemarkTutorActivity.class,
                started(RemarkTutorActivity.class)).setup().get();
        assertEquals("Pal Nora", ((TextView) remark.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("60", bill("order-d7").get("duration"));
        // the bill answers the order's amount, shown whole beside its word
        assertEquals("30.00", ((TextView) remark.findViewById(R.id.tv_earned)).getText().toString());
        assertTrue(hasRoom(remark.findViewById(R.id.tv_earned_pop)));
    }

    @Test
    public void chatPalDroppingOutEndsTheSession() throws Exception {
        ChatPalServiceNewAActivity session = connect();
        talk(mPal, 9);
        mPal.leaveChannel();
        // Seven heartbeats go unanswered, then the session waits 30 s for the chat pal
        talk(null, 25);
        assertEquals(View.VISIBLE, session.findViewById(R.id.ll_ex).getVisibility());
        talk(null, 30);

        started(RemarkTutorActivity.class);
        Map<String, Object> bill = bill("order-d7");
        assertEquals("broken off: the chat pal's heartbeat stopped", "1", bill.get("reason"));
        assertEquals("30", bill.get("errDuration"));
    }

    /** The emoji keyboard's delete key after a typed "]" with no "[" before it takes that one character */
    @Test
    public void emojiDeleteAfterALoneClosingBracket() throws Exception {
        ChatPalServiceNewAActivity session = connect();
        EditText input = session.findViewById(R.id.edt_chat_msg);
        input.setText("ok]");
        input.setSelection(3);
        session.iEmojiResult(20, 0);
        assertEquals("ok", input.getText().toString());
    }

    /** Opens the learner's call to the chat pal, as the wait screen does, and the session it leads to */
    private ChatPalServiceNewAActivity connect() throws Exception {
        String learner = LessonFlow.newUserWithIm();
        TutorInfo pal = new TutorInfo();
        pal.order_id = "order-d7";
        // the order the learner placed for the amount chosen
        Map<String, Object> order = new HashMap<>();
        order.put("id", pal.order_id);
        order.put("clientAmount", "30.00");
        server().store.add("calvolio_isp_api/v1/isp/order", order, learner);
        pal.userId = "pal-d7";
        pal.name = "Pal Nora";
        pal.service = "ChatPal";
        pal.duration = "900";
        pal.reward = "30";
        pal.clientBuildInfo = 13;
        mPal = phoneInCall(pal.order_id);
        open(ChatPalConnectAActivity.class, new Intent().putExtra("extra_tutor_info", pal));
        mSession = Robolectric.buildActivity(ChatPalServiceNewAActivity.class,
                started(ChatPalServiceNewAActivity.class)).setup();
        ChatPalServiceNewAActivity session = mSession.get();
        assertEquals("Pal Nora", ((TextView) session.findViewById(R.id.tv_name)).getText().toString());
        return session;
    }

    /** The partner's phone, in the call's channel (named by the order) before this phone joins */
    public static RtcEngine phoneInCall(String orderId) throws Exception {
        RtcEngine phone = RtcEngine.create(RuntimeEnvironment.getApplication(), "partner", new IRtcEngineEventHandler() {
        });
        phone.createDataStream(true, true);
        phone.joinChannel(null, orderId, null, 0);
        return phone;
    }

    /** Lets the call run on for some seconds, the partner's phone (if any) sending its heartbeat every 3 s */
    public static void talk(RtcEngine partner, int seconds) throws InterruptedException {
        for (int s = 1; s <= seconds; s++) {
            if (partner != null && s % 3 == 0) {
                partner.sendStreamMessage(1, new byte[1]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // this phone's heartbeats go out on the app's work thread
            Thread.sleep(20);
        }
    }
}
