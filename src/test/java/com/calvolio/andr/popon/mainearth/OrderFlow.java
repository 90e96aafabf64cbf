package com.calvolio.andr.popon.mainearth;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.rongcloud.WDChatPalRequestMsg;
import com.calvolio.andr.external.rongcloud.WDPoponConfirmMsg;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

/** The provider's order taking as the provider-side tests start from it */
public final class OrderFlow {

    private static ActivityController<MainActivity> sHome;
    private static ActivityController<OrderTakingActivity> sTaking;

    private OrderFlow() {
    }

    /** Closes the order taking and the home screen and leaves the IM, as log-out does */
    public static void close() {
        clearAccount();
        if (sTaking != null) {
            sTaking.pause().stop().destroy();
            sTaking = null;
        }
        if (sHome != null) {
            sHome.pause().stop().destroy();
            sHome = null;
        }
    }

    /**
     * A learner's waiting order (returned); its request reaches a new provider on the Earth tab
     * through the IM, and the provider accepts the card the order taking shows
     */
    public static Map<String, Object> acceptRequest() {
        String learner = signUpByPhone(newPhone(), "secret1");
        Map<String, Object> order = new HashMap<>();
        order.put("service", "ChatPal");
        order.put("status", "waiting");
        order.put("duration", "900");
        order.put("clientAmount", "30.00");
        order = server().store.add("calvolio_isp_api/v1/isp/order", order, learner);
        String provider = LessonFlow.newUserWithIm();
        sHome = Robolectric.buildActivity(MainActivity.class).setup();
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
        // the learner's app build (12 and later take the current call and session screens)
        request.put("clientBuildInfo", "13");
        StandInIMServer.deliver(provider, Conversation.ConversationType.PRIVATE, "system", "system",
                WDChatPalRequestMsg.obtain(new Gson().toJson(request)));
        for (long end = System.currentTimeMillis() + com.calvolio.andr.popon.StartFlow.PATIENCE; System.currentTimeMillis() < end
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        sTaking = Robolectric.buildActivity(OrderTakingActivity.class, started(OrderTakingActivity.class)).setup();
        OrderTakingActivity taking = sTaking.get();
        waitFor(() -> LessonFlow.shows(taking.findViewById(R.id.pager), "Ana Learner"));
        if (!hasRoom(taking.findViewById(R.id.tv_accept))) {
            throw new AssertionError("the card's Accept has no room in the window");
        }
        click(taking, R.id.tv_accept);
        return order;
    }

    /** Once the provider waits for it, the server tells the provider of the learner's confirm */
    public static void confirm(Map<String, Object> order) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_waiting_for) != null);
        Map<String, Object> confirm = new HashMap<>();
        confirm.put("targetId", order.get("id"));
        confirm.put("service", "ChatPal");
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, "system",
                "system", WDPoponConfirmMsg.obtain(new Gson().toJson(confirm)));
    }
}
