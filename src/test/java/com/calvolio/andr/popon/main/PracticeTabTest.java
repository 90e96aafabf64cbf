package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.clearAccount;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.main.HomeFlow.account;
import static com.calvolio.andr.popon.main.HomeFlow.cleanUp;
import static com.calvolio.andr.popon.main.HomeFlow.find;
import static com.calvolio.andr.popon.main.HomeFlow.launch;
import static com.calvolio.andr.popon.main.HomeFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainpractice.PracticeLearnerFragment;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * G1: a learner's practice tab lists the activity they joined among their activities and marks it
 * joined among the recruiting ones, where one not joined still offers to join; opened offline, the
 * tab offers to reconnect and then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTabTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void joinedActivityShowsOnThePracticeTab() {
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
        View joinedRow = waitFor(() -> LessonFlow.rowOf(hot, "Joined camp"));
        assertTrue(LessonFlow.shows(joinedRow, home.getString(R.string.join_have)));
        assertTrue(LessonFlow.shows(LessonFlow.rowOf(hot, "Open camp"), home.getString(R.string.join)));
        View myRow = LessonFlow.rowOf(mine, "Joined camp");
        assertTrue(LessonFlow.rowOf(mine, "Open camp") == null);

        LessonFlow.tap(myRow);
        started(MyActivitiesActivity.class);
    }

    @Test
    public void offlineTabOffersToReconnect() {
        CampFlow.newUser();
        CampFlow.createActivity("Later camp", 2, 5, "0", 10);
        clearAccount();
        account(false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = launch();
        View page = practiceTab(home).getView();
        waitFor(() -> page.findViewById(R.id.ll_not_network).isShown());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        LessonFlow.tap(page.findViewById(R.id.tv_connect));
        waitFor(() -> LessonFlow.rowOf(page.findViewById(R.id.recycler_view_activities_hot), "Later camp"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_not_network).getVisibility());
    }

    private static PracticeLearnerFragment practiceTab(MainActivity home) {
        tap(home, R.id.rela_buttom_2);
        return waitFor(() -> find(home.getSupportFragmentManager(), PracticeLearnerFragment.class));
    }
}
