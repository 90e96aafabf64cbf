/*
 * Robolectric tests of the oral-training statistics fragment, hosted in a bare FragmentActivity.
 * Both tests seed one day of learning time for a new user. The first clears the shadow
 * connectivity manager's active network to bring up the offline panel, then restores the network
 * before the reconnect tap. The second puts a blocking handler on the lessons endpoint, so the
 * host can be destroyed while that request is pending and the late answer arrives after it.
 * Afterwards the handler is removed through reflection so later tests get the server's usual
 * route.
 */
package com.calvolio.andr.popon.plan.trainoral;

import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.stubs.apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tab of the oral-training statistics opened offline offers to reconnect and then shows the
 * day's learning time; left before the day's lessons arrive, it lets the late answer go.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOralFragmentTest {
    /**
     * Endpoint holding the statistics record that day() seeds.
     */
    private static final String NATURALDATE = "calvolio_uals_api/v1/learn/statistics/naturaldate";
    /**
     * Endpoint for the day's lessons; the second test replaces its handler while it runs.
     */
    private static final String PAGES = "calvolio_uals_api/v1/learn/resource/pages";

    @Test
    public void offlineTabReconnectsAndShowsTheDay() {
        day(LessonFlow.newUser());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be put back after going offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the device reads as offline before the fragment is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<FragmentActivity> host = host();
        View page = host.get().getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.ll_not_network).isShown());

        // The network comes back before the connect tap, so the retry finds the device online.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        LessonFlow.tap(page.findViewById(R.id.tv_connect));
        // The seeded day's date, formatted as month and day, must appear in the learning-time
        // text.
        waitFor(() -> LessonFlow.shows(page, host.get().getString(R.string.oral_time_show, "03/05")));
        assertEquals(View.GONE, page.findViewById(R.id.ll_not_network).getVisibility());
        host.pause().stop().destroy();
    }

    @Test
    public void leavingBeforeTheLessonsArriveLetsThemGo() throws Exception {
        day(LessonFlow.newUser());
        // The day's lessons (none) are held until the tab is gone
        CountDownLatch held = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        // The handler blocks in await until the latch opens, keeping the request pending; asked
        // counts entries and answered counts exits, including interrupted ones.
        server().handle(PAGES, ex -> {
            asked.incrementAndGet();
            try {
                held.await();
                return new ArrayList<>();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                answered.incrementAndGet();
            }
        });
        try {
            ActivityController<FragmentActivity> host = host();
            // Exactly one request proves the lessons call is in flight before the host goes away.
            waitFor(() -> asked.get() == 1);
            host.pause().stop().destroy();
            // Opening the latch lets the handler return its empty list to a tab that is already
            // destroyed.
            held.countDown();
            waitFor(() -> answered.get() == 1);
            // Polling for two more seconds lets any work the late answer triggers run inside this
            // test.
            long settled = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > settled);
        } finally {
            // A second countDown does nothing if the latch is already open, and releases the
            // handler if an earlier step failed.
            held.countDown();
            // The PAGES entry is removed from the server's private mHandlers map so the blocking
            // stub does not reach later tests.
            Field handlers = ApiServer.class.getDeclaredField("mHandlers");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(server())).remove(PAGES);
        }
    }

    /** One day of learning time for the user */
    private static void day(String user) {
        // 600 seconds of chatpal time and no tutor time, with one accumulated day.
        LessonFlow.add(NATURALDATE, "userId", user, "naturalType", "DAILY", "naturalId", "2024-03-05",
                "chatpalDuration", "600", "tutorDuration", "0", "accuDays", "1");
    }

    /** A screen showing the daily tab */
    private static ActivityController<FragmentActivity> host() {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views exist before the caller
        // starts polling them.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TrainOralFragment.newInstance(TrainOralFragment.NATURAL_TYPE[0])).commitNow();
        return host;
    }
}
