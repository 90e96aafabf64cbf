package com.calvolio.andr.popon.getchatpalshow;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.getchatpal.GetChatPalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Waiting for a chat pal: a chat pal takes the request, the learner sees the chat pal's card
 * (the wait screen asks every ten seconds) and accepts, which confirms the order and connects.
 */
@RunWith(RobolectricTestRunner.class)
public class GetChatPalShowActivityTest {

    /** Leaves the IM, as log-out does, for the tests that follow in this process */
    @After
    public void tearDown() {
        clearAccount();
    }

    @Test
    public void takenRequestShowsTheChatPalAndConnects() {
        LessonFlow.newUserWithIm();
        Map<String, Object> grade = new HashMap<>();
        grade.put("service", "ChatPal");
        grade.put("serviceLv", "2");
        grade.put("name", "Native speaker");
        grade.put("selected", true);
        Map<String, Object> quarter = new HashMap<>();
        quarter.put("duration", "15");
        quarter.put("price", "30");
        grade.put("configs", Arrays.asList(quarter));
        server().store.add("calvolio_isp_api/v1/provider/grades", grade, null);
        // Asks for a chat pal now, which opens the wait
        GetChatPalActivity get = open(GetChatPalActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> LessonFlow.shows(get.findViewById(R.id.lay_chatpal_type), "Native speaker"));
        click(get, R.id.tv_match_now);
        Intent waitIntent = started(GetChatPalShowActivity.class);
        GetChatPalShowActivity wait = Robolectric.buildActivity(GetChatPalShowActivity.class, waitIntent).setup().get();
        String orderId = waitIntent.getStringExtra("extra_bundle_target_id");

        // A chat pal takes the request (as the stand-in keeps a grab)
        Map<String, Object> pal = new HashMap<>();
        pal.put("userId", "pal-d3");
        pal.put("name", "Pal Nora");
        pal.put("targetId", orderId);
        pal.put("service", "ChatPal");
        Map<String, Object> order = server().store.find("calvolio_isp_api/v1/isp/order", orderId);
        synchronized (server().store) {
            order.put("grabUsr", pal);
            order.put("status", "grabbed");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        waitFor(() -> LessonFlow.shows(wait.findViewById(R.id.tv_name), "Pal Nora"));
        assertTrue("Accept and Reject show with room", hasRoom(wait.findViewById(R.id.tv_accept))
                && hasRoom(wait.findViewById(R.id.tv_reject)));
        LessonFlow.tap(wait.findViewById(R.id.tv_accept));

        started(ChatPalConnectAActivity.class);
        assertEquals("confirmed", order.get("status"));
    }
}
