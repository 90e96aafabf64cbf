package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivity;
import com.calvolio.andr.popon.main.fragment.MyDialogFragment;
import com.calvolio.andr.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat-pal session cut off half-way is offered again on the home screen; confirming fetches the
 * order the server reports and goes back into the session screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeServiceTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void interruptedSessionResumed() {
        String orderId = "ord" + System.nanoTime();
        String peer = "peer" + System.nanoTime();
        signUpAndSnapshot(orderId, peer);

        MainActivity home = launch();
        MyDialogFragment dialog = waitFor(() -> (MyDialogFragment) home.getSupportFragmentManager().findFragmentByTag("_dialogFragment"));
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();

        Intent session = started(ChatPalServiceNewAActivity.class);
        OrderDetailResponse.OrderDetailInfo order = (OrderDetailResponse.OrderDetailInfo) session.getSerializableExtra("extra_orderdetailinfo");
        assertEquals(orderId, order.id);
        assertEquals(orderId, ((TutorInfo) session.getSerializableExtra("extra_tutor_info")).order_id);
    }

    /**
     * The learner's account on the home screen's way in, the order on the server and, as the session
     * screen leaves them when the app dies mid-session, the snapshot of the session (10 min booked, 2 min ago) and
     * of the chat pal.
     */
    private static void signUpAndSnapshot(String orderId, String peer) {
        account(false);
        String me = WDApp.getInstance().getLoginUserId2();
        add("calvolio_isp_api/v1/isp/order", "id", orderId, "userId", me, "service", "ChatPal", "userType", "Student", "status", "0");

        OrderCrashInfo crash = new OrderCrashInfo();
        crash.setOrderid(orderId);
        crash.setUserid(peer);
        crash.setServicecode("ChatPal");
        crash.setServiceTime(900);
        crash.setServiceDuration(600);
        crash.setCurrentTimeMillis(System.currentTimeMillis() - 120000L);
        TutorInfo chatPal = new TutorInfo();
        chatPal.order_id = orderId;
        chatPal.userId = peer;
        chatPal.clientBuildInfo = 12;
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, "service_time_to_again", new Gson().toJson(crash));
        PreferenceUtils.setPrefString(app, "service_other_info", new Gson().toJson(chatPal));
    }
}
