/*
 * Tests that a student's joined activity is listed on the "will start" tab of MyActivitiesActivity
 * and an activity not joined is not. The first new user creates both activities; the second joins
 * one and opens the screen.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activity the student joined shows among my activities; one not joined does not. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesActivityTest {

    @Test
    public void joinedActivityShowsInMyActivities() {
        CampFlow.newUser();
        String joined = CampFlow.createActivity("Joined camp", 2, 5, "0", 10);
        CampFlow.createActivity("Other camp", 2, 5, "0", 10);
        CampFlow.newUser();
        CampFlow.join(joined);

        MyActivitiesActivity mine = open(MyActivitiesActivity.class, new Intent().putExtra("extra_identify", "Student"));
        // It starts in two days: the second tab ("will start") lists it
        ((TabLayout) mine.findViewById(R.id.tabs)).getTabAt(1).select();
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // A fragment pager adapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 finds the second tab's fragment once it exists.
        RecyclerView rows = waitFor(() -> mine.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1")).getView().findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Joined camp"));
        // Both activities were made alike, so only the join sets them apart.
        org.junit.Assert.assertFalse(CampFlow.shows(rows, "Other camp"));
    }
}
