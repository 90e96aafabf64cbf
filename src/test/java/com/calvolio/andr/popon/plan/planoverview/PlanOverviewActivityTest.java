package com.calvolio.andr.popon.plan.planoverview;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.inView;
import static com.calvolio.andr.popon.StartFlow.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.plan.TrainStrengthActivity;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * A plan made through the wizard's last step shows on My plan (its days' courses, and a way
 * back to today once another day is picked) and its overview gives its totals and each date under
 * its weekday; turning its daily reminder on (which writes the plan's days to the device calendar)
 * keeps it on when the overview is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanOverviewActivityTest {

    @Test
    public void wizardPlanShowsOnMyPlan() {
        LessonFlow.newUser();
        String series = LessonFlow.series("Business talk", "Meetings", "Phone calls");

        // As the series step opens the last step; one course a day
        TrainStrengthActivity strength = open(TrainStrengthActivity.class, new Intent()
                .putExtra(TrainStrengthActivity.EXTRA_CATEGORY_ID, "cat-g6")
                .putExtra(TrainStrengthActivity.EXTRA_SERIES_ID, series)
                .putExtra(TrainStrengthActivity.EXTRA_SERIES_NAME, "Business talk"));
        RecyclerView options = strength.findViewById(R.id.recycler_view);
        waitFor(() -> LessonFlow.shows(options, strength.getString(R.string.plan_train_strength_one)));
        LessonFlow.tap(LessonFlow.rowOf(options, strength.getString(R.string.plan_train_strength_one)).findViewById(R.id.tv_content));
        LessonFlow.tap(strength.findViewById(R.id.tv_apply_next));

        PlanOverviewActivity overview = open(PlanOverviewActivity.class, LessonFlow.started(PlanOverviewActivity.class));
        TextView total = overview.findViewById(R.id.tv_total_num);
        // Two days of 25 minutes, none gone by yet
        waitFor(() -> "2".contentEquals(total.getText()));
        assertEquals("0", ((TextView) overview.findViewById(R.id.tv_train_num)).getText().toString());
        assertEquals("25", ((TextView) overview.findViewById(R.id.tv_day_num)).getText().toString());
        assertEquals("Minutes a day", ((TextView) overview.findViewById(R.id.tv_day_tips)).getText().toString());
        // Each date under its own weekday: the month's 1st, and today, the plan's first day
        RecyclerView grid = overview.findViewById(R.id.recycler_view_data);
        int first = DateFormatUtils.getIsWeekOfFirstByMonth();
        int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertTrue(LessonFlow.shows(grid.findViewHolderForAdapterPosition(first).itemView, "1"));
        assertTrue(LessonFlow.shows(grid.findViewHolderForAdapterPosition(first + date - 1).itemView, String.valueOf(date)));
        // No reminder time stored yet: the reminder row shows 21:00, the time the reminders use
        TextView remindTime = overview.findViewById(R.id.tv_remind_time);
        assertTrue(hasRoom(inView(remindTime)));
        assertEquals("21:00", remindTime.getText().toString());

        // As the learner's practice home opens My plan
        MyPlanActivity myPlan = open(MyPlanActivity.class, new Intent().putExtra(MyPlanActivity.EXTRA_IDENTITY, "Student"));
        View page = myPlan.getWindow().getDecorView();
        waitFor(() -> LessonFlow.shows(page, "Meetings"));
        assertEquals(View.GONE, myPlan.findViewById(R.id.rela_add).getVisibility());
        // Another day picked, the way back to today shows and a touch on it picks today again
        int[] days = {R.id.lay_week_sun, R.id.lay_week_mon, R.id.lay_week_tues, R.id.lay_week_web,
                R.id.lay_week_thur, R.id.lay_week_fri, R.id.lay_week_sat};
        touch(myPlan.mFragments.get(1).getView().findViewById(days[(DateFormatUtils.getWeek() + 1) % 7]));
        View today = myPlan.findViewById(R.id.rela_today);
        assertTrue(hasRoom(today));
        touch(today);
        assertFalse(today.isShown());
    }

    @Test
    public void reminderTurnedOnStaysOn() {
        String me = LessonFlow.newUser();
        String series = LessonFlow.series("Small talk", "Greetings", "Weather");
        // The plan as the wizard saves it: two courses, two a day
        LessonFlow.add("calvolio_uals_api/v1/plan", "userId", me, "seriesId", series, "strength", "2",
                "reminderSwitch", "0", "reminderTime", "20:30");

        // As my plan opens the overview
        Intent overview = new Intent().putExtra("extra_is_setting", false);
        PlanOverviewActivity first = open(PlanOverviewActivity.class, overview);
        TextView total = first.findViewById(R.id.tv_total_num);
        waitFor(() -> "1".contentEquals(total.getText()));
        // Today's two courses each show whole, the page scrolled to them as a user would (the list
        // itself takes no touch)
        RecyclerView courses = first.findViewById(R.id.recycler_view_course);
        View page = first.findViewById(R.id.nested_scroll_view);
        for (String course : new String[]{"Greetings", "Weather"}) {
            View row = waitFor(() -> {
                for (int i = 0; i < courses.getChildCount(); i++) {
                    if (LessonFlow.shows(courses.getChildAt(i), course)) {
                        return courses.getChildAt(i);
                    }
                }
                return null;
            });
            int[] at = new int[2];
            int[] pageAt = new int[2];
            row.getLocationInWindow(at);
            page.getLocationInWindow(pageAt);
            page.scrollBy(0, at[1] - pageAt[1]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(course, hasRoom(row));
        }
        SwitchCompat reminder = first.findViewById(R.id.switch_remind);
        waitFor(() -> !reminder.isChecked());
        View remind = first.findViewById(R.id.ll_switch_remind);
        page.scrollTo(0, remind.getTop());
        touch(remind);
        waitFor(reminder::isChecked);
        first.finish();

        PlanOverviewActivity again = open(PlanOverviewActivity.class, overview);
        TextView totalAgain = again.findViewById(R.id.tv_total_num);
        waitFor(() -> "1".contentEquals(totalAgain.getText()));
        SwitchCompat reminderAgain = again.findViewById(R.id.switch_remind);
        waitFor(reminderAgain::isChecked);
    }
}
