package com.calvolio.andr.popon.mainearth;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import com.calvolio.andr.app.WDApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A learner's chat-pal request reaches a provider on the Earth tab through the IM; the order
 * taking screen shows its card, and accepting it grabs the learner's order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTakingActivityTest {

    @After
    public void tearDown() {
        OrderFlow.close();
    }

    @Test
    public void incomingRequestIsShownAndAccepted() {
        Map<String, Object> order = OrderFlow.acceptRequest();
        waitFor(() -> "grabbed".equals(order.get("status")));
        assertEquals(WDApp.getInstance().getLoginUserId2(), ((Map<?, ?>) order.get("grabUsr")).get("userId"));
    }
}
