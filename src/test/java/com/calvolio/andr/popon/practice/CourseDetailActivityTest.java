package com.calvolio.andr.popon.practice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.gettutor.GetPracticeActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
import com.calvolio.andr.popon.tutorservice.TutorServiceAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A course of my plan on a later day shows its material and offers booking a tutor for that
 * day, which lists the tutors of the course's group; once a tutor lesson of each course of my
 * plan is over, the course screen shows the plan complete with the time learned in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /** The seconds billed in the lessons taken */
    private long mSeconds;

    @Test
    public void laterPlanCourseOffersBookingATutor() {
        LessonFlow.newUser();
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", "m-g4", "title", "Talking about hobbies",
                "desc", "Say what you like doing", "url", "http://127.0.0.1/m-g4");
        String day = LessonFlow.day(5);
        CourseDetailExtraInfo course = new CourseDetailExtraInfo();
        course.setFromType("PLAN_COURSE");
        course.setMaterialId("m-g4");
        course.setMaterialName("Talking about hobbies");
        course.setGroupId("group-g4");
        course.setGroupName("Hobby club");
        course.setPlanId("plan-g4");
        course.setDayTime(day);

        // As my plan opens a course of a later day
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent()
                .putExtra(CourseDetailActivity.EXTRA_COURSEDETAIL, course));
        waitFor(() -> LessonFlow.shows(detail.getWindow().getDecorView(), "Talking about hobbies"));
        View book = detail.findViewById(R.id.tv_buttom_left);
        waitFor(book::isShown);
        LessonFlow.tap(book);

        Intent tutors = started(TutorListActivity.class);
        CourseDetailExtraInfo asked = (CourseDetailExtraInfo) tutors.getSerializableExtra("extra_coursedetail");
        assertEquals(day, asked.getDayTime());
        assertEquals("group-g4", asked.getGroupId());
    }

    @Test
    public void lessonsOfEveryPlanCourseCompleteThePlan() {
        String me = LessonFlow.newUserWithIm();
        LessonFlow.tutorGrade("Certified tutor", "2");
        String series = LessonFlow.series("Travel talk", "At the airport", "At the hotel");
        // The plan as the wizard saves it: both courses today
        String plan = String.valueOf(LessonFlow.add("calvolio_uals_api/v1/plan", "userId", me, "seriesId", series,
                "strength", "2").get("id"));

        lesson(plan, series, 0, "At the airport", 2);
        CourseDetailActivity last = lesson(plan, series, 1, "At the hotel", 3);

        Intent complete = started(PlanCompleteActivity.class);
        assertEquals(plan, complete.getStringExtra("extra_plan_id"));
        PlanCompleteActivity done = open(PlanCompleteActivity.class, complete);
        TextView duration = done.findViewById(R.id.tv_duration);
        // About 2 and 3 minutes of lessons, in whole minutes (a started one counting)
        waitFor(() -> duration.getText().toString().startsWith(last.getString(R.string.plan_complete_duration, "")));
        assertEquals(last.getString(R.string.plan_complete_duration, (mSeconds + 59) / 60 + " " + last.getString(R.string.minutes)),
                duration.getText().toString());
        assertEquals("Travel talk", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * My plan's course of today, learned with a tutor for some minutes: asked for from its screen,
     * the lesson ended by me, then back on the course's screen (returned)
     */
    private CourseDetailActivity lesson(String plan, String series, int index, String title, int minutes) {
        String material = series + "-m" + index;
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", material, "title", title,
                "desc", title, "url", "http://127.0.0.1/" + material);
        CourseDetailExtraInfo course = new CourseDetailExtraInfo();
        course.setFromType("PLAN_COURSE");
        course.setMaterialId(material);
        course.setMaterialName(title);
        course.setSeriesResId(series + "-r" + index);
        course.setPlanId(plan);
        course.setDayTime(LessonFlow.day(0));
        // As my plan opens it
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                        .putExtra(CourseDetailActivity.EXTRA_COURSEDETAIL, course)).setup();
        waitFor(() -> LessonFlow.shows(detail.get().getWindow().getDecorView(), title));
        View start = detail.get().findViewById(R.id.tv_buttom_right);
        waitFor(start::isShown);
        LessonFlow.tap(start);

        GetPracticeActivity get = open(GetPracticeActivity.class, started(GetPracticeActivity.class));
        detail.pause().stop();
        waitFor(() -> get.findViewById(R.id.tv_startmatch).getVisibility() == View.VISIBLE
                && LessonFlow.shows(get.getWindow().getDecorView(), "Certified tutor"));
        LessonFlow.tap(get.findViewById(R.id.tv_startmatch));
        String orderId = started(GetTutorShowActivity.class).getStringExtra("extra_bundle_target_id");

        // As the preparation page opens it when the tutor starts the lesson
        ActivityController<TutorServiceAActivity> lesson = LessonFlow.tutorLesson(orderId, material, "tutor-g4");
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        LessonFlow.endLesson(lesson.get());
        mSeconds += Long.parseLong(String.valueOf(LessonFlow.bill(orderId).get("duration")));
        lesson.pause().stop().destroy();

        detail.restart().resume();
        return detail.get();
    }
}
