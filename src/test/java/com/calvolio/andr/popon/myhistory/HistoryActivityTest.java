/*
 * Checks the tabs of a learner's order history against orders made by playing chat-pal sessions
 * end to end. order stores an order that a chat pal has grabbed. session plays the call through
 * the connect and service screens on a simulated phone and then bills the order. rows finds a
 * tab's list once it shows the expected number of rows, and assertRow checks one row's name and
 * info text. The second test fills the store with orders of two types, opens the missed-orders
 * view as a tutor and switches the type spinner.
 */
package com.calvolio.andr.popon.myhistory;

import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivityTest.phoneInCall;
import static com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivityTest.talk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.RtcEngine;

/**
 * My order history as a learner, after chat-pal sessions: those that ended well are listed
 * newest first with the chat pal, the day, the minutes and the amount; one that went wrong lands
 * on the exceptions tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @After
    public void tearDown() {
        // The account is cleared after each test, so the next test's sign-in does not start from
        // this one.
        StartFlow.clearAccount();
    }

    @Test
    public void ordersShowUnderTheirStatus() throws Exception {
        String nora = ProfileFlow.newUser("Pal Nora");
        String omar = ProfileFlow.newUser("Pal Omar");
        String me = LessonFlow.newUserWithIm();
        // Sessions with 60 and 90 seconds of talk end normally; the 0-second one ends by the chat
        // pal dropping out and belongs on the exceptions tab.
        session(order(me, nora, "30.00"), "Pal Nora", 60);
        session(order(me, omar, "45.50"), "Pal Omar", 90);
        session(order(me, nora, "20.00"), "Pal Nora", 0);

        HistoryActivity history = open(HistoryActivity.class,
                new Intent().putExtra(HistoryActivity.EXTRA_IDENTITY, "Student"));
        // Tab 0 must show two finished orders and tab 1 one exception; waitFor polls rows until it
        // returns a list.
        RecyclerView completed = waitFor(() -> rows(history, 0, 2));
        RecyclerView exceptions = waitFor(() -> rows(history, 1, 1));
        // The info text begins with the day in this pattern, for example a two-digit year, month
        // and day joined by dashes.
        String today = new SimpleDateFormat("yy-MM-dd").format(new Date());
        // The later order comes first; 90 seconds show as 1.50 minutes, while the 60-second
        // session shows exactly 1.00 with the short unit min.
        assertRow(completed, 0, "Pal Omar", today, " 1.50 minutes / 45.50 Popcoins");
        assertRow(completed, 1, "Pal Nora", today, " 1.00 min / 30.00 Popcoins");
        // The exception row has no duration before the slash, only the amount.
        assertRow(exceptions, 0, "Pal Nora", today, " / 20.00 Popcoins");
    }

    @Test
    public void missedOrdersOfTheOtherTypeReplaceTheList() {
        String me = LessonFlow.newUser();
        // 21 orders of type 1, one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            server().store.add("calvolio_isp_api/v1/isp/order", Collections.singletonMap("type", "1"), me);
        }
        // A single type-2 order, which the spinner's second entry should show on its own.
        server().store.add("calvolio_isp_api/v1/isp/order", Collections.singletonMap("type", "2"), me);

        HistoryActivity history = open(HistoryActivity.class, new Intent().putExtra(HistoryActivity.EXTRA_IDENTITY, "Tutor")
                .putExtra(HistoryActivity.EXTRA_IS_INVALID, true));
        // EXTRA_IS_INVALID opens the missed-orders view; the loop polls until a
        // HistoryInvalidFragment has a view.
        View tab = waitFor(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (f instanceof HistoryInvalidFragment) return f.getView();
            }
            return null;
        });
        RecyclerView missed = tab.findViewById(R.id.recycler_view);
        // at least the first page of 20 rows and the load-more row
        waitFor(() -> missed.getAdapter().getItemCount() >= 21);
        ((Spinner) tab.findViewById(R.id.sp_history)).setSelection(1);
        // the one order of the other type, from its first page, and not the 20 before it
        waitFor(() -> missed.getAdapter().getItemCount() == 2);
    }

    /** The learner's order for a chat pal at the amount chosen, grabbed by the chat pal */
    private static Map<String, Object> order(String learner, String pal, String amount) {
        Map<String, Object> order = new HashMap<>();
        order.put("service", "ChatPal");
        order.put("clientAmount", amount);
        order.put("grabUsr", Collections.singletonMap("userId", pal));
        // The stored record carries the id that session uses as the order id, and grabUsr is where
        // session reads the chat pal's id.
        return server().store.add("calvolio_isp_api/v1/isp/order", order, learner);
    }

    /**
     * The learner's call and session with the chat pal: hung up after the seconds talked, or,
     * for none, ended by the chat pal dropping out; the session's bill is made
     */
    private static void session(Map<String, Object> order, String palName, int seconds) throws Exception {
        // The TutorInfo carries the order and chat pal ids into the connect screen through the
        // extra_tutor_info extra.
        TutorInfo pal = new TutorInfo();
        pal.order_id = String.valueOf(order.get("id"));
        pal.userId = String.valueOf(((Map<?, ?>) order.get("grabUsr")).get("userId"));
        pal.name = palName;
        pal.service = "ChatPal";
        pal.duration = "900";
        pal.reward = "30";
        pal.clientBuildInfo = 13;
        // The returned engine stands for the phone in the order's call, and talk and leaveChannel
        // drive it.
        RtcEngine phone = phoneInCall(pal.order_id);
        open(ChatPalConnectAActivity.class, new Intent().putExtra("extra_tutor_info", pal));
        // The service screen is built from the intent the connect screen started and set up
        // through resume; the controller is kept so it can be torn down at the end.
        ActivityController<ChatPalServiceNewAActivity> session = Robolectric.buildActivity(
                ChatPalServiceNewAActivity.class, started(ChatPalServiceNewAActivity.class)).setup();
        // With talk time the learner closes the session and confirms the dialog, then leaves the
        // channel.
        if (seconds > 0) {
            talk(phone, seconds);
            LessonFlow.tap(session.get().findViewById(R.id.img_close));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            phone.leaveChannel();
        } else {
            // With none, 9 seconds of talk pass, the channel is left, then 55 seconds pass with no
            // phone.
            talk(phone, 9);
            phone.leaveChannel();
            talk(null, 55);
        }
        // Both paths must reach the remark screen before the order's bill is made.
        started(RemarkTutorActivity.class);
        LessonFlow.bill(pal.order_id);
        // The service screen is taken down, so it no longer runs when the next session builds
        // another.
        session.pause().stop().destroy();
    }

    private static void assertRow(RecyclerView list, int position, String name, String day, String end) {
        // position counts laid-out children, which matches list order while every row is on
        // screen.
        View row = list.getChildAt(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        String info = ((TextView) row.findViewById(R.id.tv_info)).getText().toString();
        // The info must start with the day and a space and end with the expected tail; on failure
        // the message is the actual text.
        assertTrue(info, info.startsWith(day + " ") && info.endsWith(end));
    }

    /** The list of the history tab at that position, once it shows that many rows */
    private static RecyclerView rows(HistoryActivity history, int position, int count) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            // Tab fragments are told apart by tags ending in a colon and their position, so tab
            // 1's tag ends in ":1".
            if (f.getTag() != null && f.getTag().endsWith(":" + position) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                // Returns null until the list is shown with exactly count children, which keeps
                // waitFor polling.
                return list.isShown() && list.getChildCount() == count ? list : null;
            }
        }
        return null;
    }
}
