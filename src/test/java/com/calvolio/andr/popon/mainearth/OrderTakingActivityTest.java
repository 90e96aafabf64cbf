package com.calvolio.andr.popon.mainearth;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolio.andr.external.rongcloud.WDChatPalRequestMsg;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

/**
 * D5: a learner's chat-pal request reaches a provider on the Earth tab through the IM; the order
 * taking screen shows its card, and accepting it grabs the learner's order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTakingActivityTest {

    @Test
    public void incomingRequestIsShownAndAccepted() {
        String learner = signUpByPhone(newPhone(), "secret1");
        Map<String, Object> order = new HashMap<>();
        order.put("service", "ChatPal");
        order.put("status", "waiting");
        order.put("duration", "900");
        order = server().store.add("calvolio_isp_api/v1/isp/order", order, learner);
        String provider = LessonFlow.newUserWithIm();
        open(MainActivity.class, null);
        // the new account is asked for its languages (that screen is left unopened; Earth stays in front)
        started(SelectMotherLanguageActivity.class);

        // The request as the server sends it to the providers, valid for a minute
        Map<String, Object> request = new HashMap<>();
        request.put("targetId", order.get("id"));
        request.put("userId", learner);
        request.put("name", "Ana Learner");
        request.put("service", "ChatPal");
        request.put("duration", "900");
        request.put("reward", "30");
        request.put("validTime", String.valueOf(System.currentTimeMillis() + 60000));
        StandInIMServer.deliver(provider, Conversation.ConversationType.PRIVATE, "system", "system",
                WDChatPalRequestMsg.obtain(new Gson().toJson(request)));
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        OrderTakingActivity taking = next(OrderTakingActivity.class);
        waitFor(() -> LessonFlow.shows(taking.findViewById(R.id.pager), "Ana Learner"));

        click(taking, R.id.tv_accept);
        Map<String, Object> grabbed = order;
        waitFor(() -> "grabbed".equals(grabbed.get("status")));
        assertEquals(provider, ((Map<?, ?>) grabbed.get("grabUsr")).get("userId"));
    }
}
