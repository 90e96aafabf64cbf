package com.calvolio.andr.popon.getchatpal;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.getchatpalshow.GetChatPalShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A chat pal asked for now, at the level's price, waits for answers under its own order. */
@RunWith(RobolectricTestRunner.class)
public class GetChatPalActivityTest {

    /** Leaves the IM, as log-out does, for the tests that follow in this process */
    @After
    public void tearDown() {
        clearAccount();
    }

    @Test
    public void requestNowWaitsUnderTheNewOrder() {
        String me = LessonFlow.newUserWithIm();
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

        // as the Earth's "find a chat pal" opens it
        final GetChatPalActivity get = open(GetChatPalActivity.class, new Intent()
                .putExtra("extra_from_chatpal", "normal").putExtra("extra_from_tutor", "normal"));
        // the prices are asked for 500 ms after the page is built
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> LessonFlow.shows(get.findViewById(R.id.lay_chatpal_type), "Native speaker"));
        click(get, R.id.tv_match_now);

        Intent wait = started(GetChatPalShowActivity.class);
        List<Map<String, Object>> orders = server().store.records("calvolio_isp_api/v1/isp/order");
        Map<String, Object> order = orders.get(0);
        assertEquals(me, order.get("userId"));
        assertEquals("900", order.get("duration"));
        assertEquals(order.get("id"), wait.getStringExtra("extra_bundle_target_id"));
    }
}
