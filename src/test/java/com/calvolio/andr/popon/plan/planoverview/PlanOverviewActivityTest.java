package com.calvolio.andr.popon.plan.planoverview;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.LessonFlow.waitFor;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G6: my plan's overview shows the plan; turning its daily reminder on (which writes the plan's
 * days to the device calendar) keeps it on when the overview is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanOverviewActivityTest {

    @Test
    public void reminderTurnedOnStaysOn() {
        String me = LessonFlow.newUser();
        Map<String, Object> course = new HashMap<>();
        course.put("title", "Greetings");
        course.put("duration", 15);
        List<Map<String, Object>> courses = new ArrayList<>();
        courses.add(course);
        Map<String, Object> day = new HashMap<>();
        day.put("dayTime", LessonFlow.day(1));
        day.put("num", 1);
        day.put("seriesResources", courses);
        List<Map<String, Object>> days = new ArrayList<>();
        days.add(day);
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("dailySchedules", days);
        Map<String, Object> plan = new HashMap<>();
        plan.put("userId", me);
        plan.put("planId", "plan-g6");
        plan.put("totalDayNums", "42");
        plan.put("comDayNums", "3");
        plan.put("avgDayNums", "20");
        plan.put("reminderSwitch", "0");
        plan.put("reminderTime", "20:30");
        plan.put("userScheduleRes", schedule);
        server().store.add("calvolio_uals_api/v1/plan", plan, null);

        // As my plan opens the overview
        Intent overview = new Intent().putExtra("extra_is_setting", false);
        PlanOverviewActivity first = open(PlanOverviewActivity.class, overview);
        waitFor(() -> LessonFlow.shows(first.getWindow().getDecorView(), "42"));
        SwitchCompat reminder = first.findViewById(R.id.switch_remind);
        waitFor(() -> !reminder.isChecked());
        LessonFlow.tap(first.findViewById(R.id.ll_switch_remind));
        waitFor(reminder::isChecked);
        first.finish();

        PlanOverviewActivity again = open(PlanOverviewActivity.class, overview);
        waitFor(() -> LessonFlow.shows(again.getWindow().getDecorView(), "42"));
        SwitchCompat reminderAgain = again.findViewById(R.id.switch_remind);
        waitFor(reminderAgain::isChecked);
    }
}
