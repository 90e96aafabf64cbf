package com.calvolio.andr.popon.practice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G4: a course of my plan on a later day shows its material and offers booking a tutor for that
 * day, which lists the tutors of the course's group.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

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
}
