/*
 * Each test builds its own server records or another user's content, signs up a fresh learner by
 * phone, launches the home screen and opens the practice tab through practiceTab(). The records
 * are written with HomeFlow.add under the collection paths the tab reads, and cleanUp removes them
 * after each test. Everything a tab must show is put in place before launch(), so the first load
 * already sees it. The later steps then tap rows and check which screen starts and with which
 * extras.
 */
package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.clearAccount;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.main.HomeFlow.account;
import static com.calvolio.andr.popon.main.HomeFlow.cleanUp;
import static com.calvolio.andr.popon.main.HomeFlow.find;
import static com.calvolio.andr.popon.main.HomeFlow.launch;
import static com.calvolio.andr.popon.main.HomeFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.dynamicpublish.DynamicPublishActivity;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.mainpractice.PracticeLearnerFragment;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.plan.MyPlanExplainActivity;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.popon.practice.myranking.MyRankingActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A learner's practice tab lists the activity they joined among their activities and marks it
 * joined among the recruiting ones, where one not joined still offers to join (its card opens the
 * activity's screen); it lists the series trained and recommends the others; opened offline, the
 * tab offers to reconnect and then loads.
 * The plan wizard's and My plan's openers show and open them.
 * The week section shows this week's learning time; the ranking row shows the learner's place
 * this week and opens their ranking.
 * The friends' dynamics show what the people followed posted, and "more" opens the feed.
 * From that feed a dynamic is published and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTabTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void joinedActivityShowsOnThePracticeTab() {
        // The activities are created under a separate user from CampFlow.newUser. That log-in is
        // then cleared, so the learner signed up next only joins, through the id that
        // createActivity returns.
        CampFlow.newUser();
        String joined = CampFlow.createActivity("Joined camp", 2, 5, "0", 10);
        CampFlow.createActivity("Open camp", 3, 5, "0", 10);
        clearAccount();
        account(false);
        CampFlow.join(joined);

        MainActivity home = launch();
        PracticeLearnerFragment practice = practiceTab(home);
        View mine = practice.getView().findViewById(R.id.recycler_view_activities_progress);
        View hot = practice.getView().findViewById(R.id.recycler_view_activities_hot);
        // Both activities are in the recruiting list: the joined one reads join_have, the other
        // still reads join.
        View joinedRow = waitFor(() -> LessonFlow.rowOf(hot, "Joined camp"));
        assertTrue(LessonFlow.shows(joinedRow, home.getString(R.string.join_have)));
        assertTrue(LessonFlow.shows(LessonFlow.rowOf(hot, "Open camp"), home.getString(R.string.join)));
        View myRow = LessonFlow.rowOf(mine, "Joined camp");
        // The learner's own list holds only the joined activity.
        assertTrue(LessonFlow.rowOf(mine, "Open camp") == null);

        LessonFlow.tap(myRow);
        started(MyActivitiesActivity.class);

        // The open camp's card opens its not-yet-begun screen, which receives its title as an
        // extra.
        LessonFlow.tap(LessonFlow.rowOf(hot, "Open camp"));
        Intent opened = started(ActivitiesNotBeginActivity.class);
        assertEquals("Open camp", opened.getStringExtra(ActivitiesNotBeginActivity.EXTRA_TITLE));
    }

    @Test
    public void trainedAndRecommendedSeriesShow() {
        account(false);
        String me = WDApp.getInstance().getLoginUserId2();
        String trained = series("Trained talk");
        series("Travel talk");
        // Only the first series is linked to the learner, so the second is left to be recommended.
        HomeFlow.add(JOINED, "userId", me, "seriesId", trained);

        MainActivity home = launch();
        View page = practiceTab(home).getView();
        View train = page.findViewById(R.id.recyclerView_train);
        View recommended = page.findViewById(R.id.recyclerView_recommend);
        View row = waitFor(() -> LessonFlow.rowOf(train, "Trained talk"));
        // "Easy" is the difficulty display that series() stores with each series.
        assertTrue(LessonFlow.shows(row, "Easy"));
        assertTrue(LessonFlow.rowOf(recommended, "Travel talk") != null);
        assertNull(LessonFlow.rowOf(recommended, "Trained talk"));

        // The plan wizard's and My plan's openers show and open them to a touch (after
        // the touch that takes the newcomer's guide away)
        touch(waitFor(() -> home.findViewById(R.id.img_newer_earth)));
        // Both openers must have a picture and room on screen before they are touched.
        ImageView wizard = page.findViewById(R.id.img_creat_train);
        ImageView myPlan = page.findViewById(R.id.img_today_date);
        assertTrue(wizard.getDrawable() != null && hasRoom(wizard) && myPlan.getDrawable() != null && hasRoom(myPlan));
        touch(wizard);
        started(MyPlanExplainActivity.class);
        touch(myPlan);
        started(MyPlanActivity.class);
    }

    @Test
    public void seriesShowAgainAfterTheTabsViewIsRebuilt() {
        account(false);
        String me = WDApp.getInstance().getLoginUserId2();
        // One series, already trained by the learner, is enough to tell whether it comes back
        // after the view is rebuilt.
        HomeFlow.add(JOINED, "userId", me, "seriesId", series("Rebuilt talk"));

        PracticeLearnerFragment practice = practiceTab(launch());
        waitFor(() -> LessonFlow.rowOf(practice.getView().findViewById(R.id.recyclerView_train), "Rebuilt talk"));
        // the tab's view goes and comes back while the fragment stays (mend 0f33358)
        practice.getFragmentManager().beginTransaction().detach(practice).commitNow();
        practice.getFragmentManager().beginTransaction().attach(practice).commitNow();
        // getView() is read again inside the lambda, so the check looks at the rebuilt view and
        // not the discarded one.
        waitFor(() -> LessonFlow.rowOf(practice.getView().findViewById(R.id.recyclerView_train), "Rebuilt talk"));
    }

    @Test
    public void rankingRowOpensMyRanking() {
        account(false);
        String me = WDApp.getInstance().getLoginUserId2();
        // Ranking: Nora has 1800 s and the learner 600 s, so the learner is second and the row
        // should read "ranking_week: 2".
        HomeFlow.add(FOLLOWRANK, "ownerId", me, "userId", me, "name", "Me", "duration", "600");
        HomeFlow.add(FOLLOWRANK, "ownerId", me, "userId", "friend-g7", "name", "Nora", "duration", "1800");
        // Two weekly records; the expected 30 minutes is (1200 + 600) s / 60 from the second one.
        HomeFlow.add(NATURALDATE, "userId", me, "naturalType", "WEEKLY", "naturalId", "2026-49",
                "chatpalDuration", "60", "tutorDuration", "0");
        HomeFlow.add(NATURALDATE, "userId", me, "naturalType", "WEEKLY", "naturalId", "2026-50",
                "chatpalDuration", "1200", "tutorDuration", "600");

        MainActivity home = launch();
        View page = practiceTab(home).getView();
        // This week's learning time: 20 minutes with chat pals and 10 with tutors
        waitFor(() -> LessonFlow.shows(page.findViewById(R.id.ll_practice_week), "30"));
        String place = home.getString(R.string.ranking_week) + ": 2";
        waitFor(() -> LessonFlow.shows(page.findViewById(R.id.rela_ranking), place));
        LessonFlow.tap(page.findViewById(R.id.rela_ranking));
        // The ranking screen is opened for the learner's own id.
        assertEquals(me, started(MyRankingActivity.class).getStringExtra(MyRankingActivity.EXTRA_USER_ID));
    }

    @Test
    public void followedUsersDynamicsShowAndMoreOpensTheFeed() throws Exception {
        // The friend and the stranger each publish before the new learner signs up. The learner
        // then follows only the friend, so only the friend's post should appear.
        String friend = ProfileFlow.newUser("Fay Field");
        HomeFlow.add(DYNAMICS, "publisher", friend, "content", "Fay practised today");
        HomeFlow.add(DYNAMICS, "publisher", "stranger-k1", "content", "A stranger's post");
        clearAccount();
        account(false);
        CampFlow.follow(friend);

        View page = practiceTab(launch()).getView();
        View dynamics = page.findViewById(R.id.recyclerView_dynamic);
        View row = waitFor(() -> LessonFlow.rowOf(dynamics, "Fay practised today"));
        // The row shows the publisher's name next to the post text.
        assertTrue(LessonFlow.shows(row, "Fay Field"));
        assertNull(LessonFlow.rowOf(dynamics, "A stranger's post"));

        LessonFlow.tap(page.findViewById(R.id.tv_dynamic_more));
        DynamicActivity feed = StartFlow.open(DynamicActivity.class, started(DynamicActivity.class));
        // The feed's list lives in the fragment placed in frame_layout.
        View list = feed.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        waitFor(() -> LessonFlow.rowOf(list, "Fay practised today"));
    }

    @Test
    public void dynamicPublishedFromTheFeedShows() throws Exception {
        account(false);
        View page = practiceTab(launch()).getView();
        // Publishing needs a profile photo; this user has one.
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        waitFor(() -> page.findViewById(R.id.tv_dynamic_more).isShown());
        LessonFlow.tap(page.findViewById(R.id.tv_dynamic_more));
        Intent feedIntent = started(DynamicActivity.class);
        DynamicActivity feedScreen = StartFlow.open(DynamicActivity.class, feedIntent);
        android.support.v4.app.Fragment feed = feedScreen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // Waits past the app's 800 ms guard on real time, so the menu action is not dropped.
        Thread.sleep(850);
        // Calls the fragment's menu handler directly with a RoboMenuItem rather than tapping a
        // toolbar.
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        Intent publishIntent = started(DynamicPublishActivity.class);
        DynamicPublishActivity publish = StartFlow.open(DynamicPublishActivity.class, publishIntent);
        String text = "Evening practice " + System.nanoTime();
        StartFlow.type(publish, R.id.edt_content, text);
        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(publish::isFinishing);
        // Robolectric does not route results by itself; receiveResult hands the publish screen's
        // result to the feed screen as the answer to publishIntent.
        shadowOf(feedScreen).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        // The new text must appear in the feed once the result has been handled.
        waitFor(() -> LessonFlow.rowOf(feed.getView(), text));
    }

    /**
     * Server collection paths that HomeFlow.add writes under; they match the paths the app reads.
     */
    private static final String SERIES = "calvolio_uals_api/v1/training/personal";
    private static final String JOINED = "calvolio_uals_api/v1/training/user";
    private static final String FOLLOWRANK = "calvolio_uals_api/v1/learn/statistics/followrank";
    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";
    private static final String NATURALDATE = "calvolio_uals_api/v1/learn/statistics/naturaldate";

    /** A practice series of that title (difficulty "Easy"); returns its id */
    private static String series(String title) {
        // nanoTime keeps the ids distinct when a test makes several series.
        String id = "series-" + System.nanoTime();
        Map<String, Object> difficulty = new HashMap<>();
        difficulty.put("display", "Easy");
        Map<String, Object> detail = new HashMap<>();
        detail.put("title", title);
        detail.put("difficulty", difficulty);
        // Record shape: a top-level seriesId plus a nested series map holding the title and
        // difficulty.display.
        Map<String, Object> series = new HashMap<>();
        series.put("seriesId", id);
        series.put("series", detail);
        HomeFlow.add(SERIES, series);
        return id;
    }

    @Test
    public void offlineTabOffersToReconnect() {
        CampFlow.newUser();
        // This activity is created by another user, so it can only show up in the recruiting list
        // once the tab has loaded.
        CampFlow.createActivity("Later camp", 2, 5, "0", 10);
        clearAccount();
        account(false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is cleared, so it can be restored later; a null
        // active network makes the app see itself offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = launch();
        View page = practiceTab(home).getView();
        waitFor(() -> page.findViewById(R.id.ll_not_network).isShown());

        // The network is restored before the reconnect tap, so the reload can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        LessonFlow.tap(page.findViewById(R.id.tv_connect));
        waitFor(() -> LessonFlow.rowOf(page.findViewById(R.id.recycler_view_activities_hot), "Later camp"));
        // After a successful reload the offline banner is hidden again.
        assertEquals(View.GONE, page.findViewById(R.id.ll_not_network).getVisibility());
    }

    private static PracticeLearnerFragment practiceTab(MainActivity home) {
        tap(home, R.id.rela_buttom_2);
        // find searches nested fragment managers, so the learner fragment is found wherever the
        // tab places it.
        return waitFor(() -> find(home.getSupportFragmentManager(), PracticeLearnerFragment.class));
    }
}
