package com.calvolio.andr.popon.plan;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.practice.MyPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My plan's add entry opens the plan wizard, whose first step lists the study directions and
 * goes on only once one is chosen, handing it to the goal step.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyDirectionActivityTest {

    @Test
    public void goesOnOnlyWithADirection() {
        LessonFlow.newUser();
        LessonFlow.add("calvolio_content_api/v1/tag/categories", "id", "cat-g5", "display", "Business English");

        // As My plan's add entry, shown to a learner without a plan, opens it
        MyPlanActivity myPlan = open(MyPlanActivity.class, new Intent().putExtra(MyPlanActivity.EXTRA_IDENTITY, "Student"));
        View add = myPlan.findViewById(R.id.rela_add);
        waitFor(add::isShown);
        assertTrue(hasRoom(add));
        touch(add);
        StudyDirectionActivity step1 = open(StudyDirectionActivity.class, started(StudyDirectionActivity.class));
        RecyclerView directions = step1.findViewById(R.id.recycler_view);
        waitFor(() -> LessonFlow.shows(directions, "Business English"));
        View next = step1.findViewById(R.id.tv_apply_next);
        // The way back shows
        assertNotNull(((ImageView) step1.findViewById(R.id.iv_apply_back)).getDrawable());
        // Next stays off until a direction is chosen
        assertFalse(next.isEnabled());

        View direction = null;
        for (int i = 0; i < directions.getChildCount(); i++) {
            if (LessonFlow.shows(directions.getChildAt(i), "Business English")) {
                direction = directions.getChildAt(i).findViewById(R.id.tv_content);
            }
        }
        LessonFlow.tap(direction);
        waitFor(next::isEnabled);
        LessonFlow.tap(next);

        Intent goal = started(ExpectedGoalActivity.class);
        assertEquals("cat-g5", goal.getStringExtra("extra_category_id"));
    }
}
