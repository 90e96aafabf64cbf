/*
 * Checks the growth screen against the growth record the server's store returns for the user. The
 * first test opens the screen for a new user before any record is added, then stores a mid-level
 * record and opens a fresh screen to check the two level names, the experience text, the bar and
 * the link to daily tasks. The second test stores a top-level record with no next level and
 * expects the full-level view and a full bar.
 */
package com.calvolio.andr.popon.mygrowup;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.task.MyTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** My level, the next one's name and how far it is; a new user is at the first level */
@RunWith(RobolectricTestRunner.class)
public class MyGrowUpActivityTest {

    @Test
    public void showsMyLevelAndLeadsToTasks() throws Exception {
        // The returned id owns the growth record stored later, so the server returns that record
        // for this user.
        String me = ProfileFlow.newUser("Amy Reed");
        MyGrowUpActivity first = open(MyGrowUpActivity.class, null);
        View firstLevels = first.findViewById(R.id.ll_up_grade);
        TextView firstProgress = first.findViewById(R.id.tv_progress);
        // With no record added yet, a new user shows the first two level names and 0 of 100
        // experience.
        waitFor(() -> ProfileFlow.shows(firstLevels, "Lv1 Newcomer") && ProfileFlow.shows(firstLevels, "Lv2 Learner")
                && "0/100".contentEquals(firstProgress.getText()));
        // Not the top level
        assertFalse(first.findViewById(R.id.tv_level_full_tips).isShown());

        Map<String, Object> level = new HashMap<>();
        level.put("levelStr", "Level 3");
        level.put("nextLevelStr", "Level 4");
        level.put("experience", 30);
        level.put("nextExperience", 120);
        Map<String, Object> growth = new HashMap<>();
        growth.put("days", "12");
        growth.put("userLevelInfo", level);
        // The record is stored under the growth endpoint with the user as owner; screens opened
        // after this read it.
        server().store.add("calvolio_growth_api/v1/task/user_my_growth", growth, me);

        // A new screen is opened because the first one has already loaded and shown the earlier
        // values.
        MyGrowUpActivity grow = open(MyGrowUpActivity.class, null);
        TextView progress = grow.findViewById(R.id.tv_progress);
        // Below the top level the row of this level's and the next one's names shows
        View levels = grow.findViewById(R.id.ll_up_grade);
        waitFor(() -> ProfileFlow.shows(levels, "Level 3") && ProfileFlow.shows(levels, "Level 4")
                && "30/120".contentEquals(progress.getText()));
        // The bar draws how far: 30 of 120 is a quarter
        assertEquals(25, ((ProgressBar) grow.findViewById(R.id.progress_bar)).getProgress());
        // The daily-task button must start MyTaskActivity; started checks that launch.
        click(grow, R.id.tv_finish_daily_task);
        started(MyTaskActivity.class);
    }

    /**
     * nextExperience is 0 here, yet the bar must read 100 rather than a ratio of 1200 over 0.
     */
    @Test
    public void topLevelWithNoNextLevelShowsAFullBar() throws Exception {
        String me = ProfileFlow.newUser("Ben Ortiz");
        Map<String, Object> level = new HashMap<>();
        level.put("levelStr", "Lv5 Master");
        level.put("topLevel", true);
        level.put("experience", 1200);
        level.put("nextExperience", 0);
        Map<String, Object> growth = new HashMap<>();
        growth.put("days", "300");
        growth.put("userLevelInfo", level);
        server().store.add("calvolio_growth_api/v1/task/user_my_growth", growth, me);

        MyGrowUpActivity grow = open(MyGrowUpActivity.class, null);
        View full = grow.findViewById(R.id.ll_full_level);
        // At the top level, ll_full_level shows the level name in place of the two-level row.
        waitFor(() -> full.isShown() && ProfileFlow.shows(full, "Lv5 Master"));
        assertEquals(100, ((ProgressBar) grow.findViewById(R.id.progress_bar)).getProgress());
    }
}
