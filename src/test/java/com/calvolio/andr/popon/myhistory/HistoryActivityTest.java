package com.calvolio.andr.popon.myhistory;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** O5: my order history as a student; a completed session and one that went wrong land on their own tabs */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void ordersShowUnderTheirStatus() throws Exception {
        String me = ProfileFlow.newUser("Amy Reed");
        order(me, "1", "Bob Stone");
        order(me, "2", "Carl Hale");

        HistoryActivity history = open(HistoryActivity.class,
                new Intent().putExtra(HistoryActivity.EXTRA_IDENTITY, "Student"));
        View completed = waitFor(() -> page(history, 0));
        View exceptions = waitFor(() -> page(history, 1));
        waitFor(() -> shows(completed, "Bob Stone"));
        waitFor(() -> shows(exceptions, "Carl Hale"));
        assertFalse(shows(completed, "Carl Hale"));
    }

    /** A finished session as the server keeps it: status 1 completed, 2 an exception */
    private static void order(String userId, String status, String peer) {
        Map<String, Object> order = new HashMap<>();
        order.put("status", status);
        order.put("name", peer);
        order.put("service", "ChatPal");
        order.put("duration", "15");
        order.put("createTime", System.currentTimeMillis());
        server().store.add("calvolio_isp_api/v1/isp/order", order, userId);
    }

    /** The view of the history tab at that position, once it is there */
    private static View page(HistoryActivity history, int position) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().endsWith(":" + position) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
