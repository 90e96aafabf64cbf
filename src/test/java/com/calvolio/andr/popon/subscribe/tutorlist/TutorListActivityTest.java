/*
 * Robolectric tests walk the tutor-booking screens against the test server that StartFlow exposes.
 * courseDay builds the intent the tutor list opens with, and pickSlot goes from the list to the
 * slot times to the confirmation by tapping the first row each time. Each test signs up a fresh
 * user and seeds one free slot before calling pickSlot, so the first row is always the seeded
 * tutor and slot. The second test edits the stored slot between picking and confirming, so the
 * confirm request meets a slot that is already booked.
 */
package com.calvolio.andr.popon.subscribe.tutorlist;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.subscribe.mysubscribe.MySubscribeActivity;
import com.calvolio.andr.popon.subscribe.tutorconfirm.TutorConfirmActivity;
import com.calvolio.andr.popon.subscribe.tutortimes.TutorTimesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A learner books a tutor for a course day of the plan: the tutors free that day, the tutor's
 * slots, the confirmation; the booking then shows in my bookings.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorListActivityTest {

    /** The course day as the course detail hands it to the tutor list ("预约辅导") */
    private static Intent courseDay(String day, String groupId, String material) {
        CourseDetailExtraInfo course = new CourseDetailExtraInfo();
        course.setDayTime(day);
        course.setGroupId(groupId);
        // The material id comes from the name's hash, so one material name always gives the same
        // id without a separate argument.
        course.setMaterialId("m-" + material.hashCode());
        course.setMaterialName(material);
        return new Intent().putExtra("extra_coursedetail", course);
    }

    /** Opens the tutor list, picks the first tutor and the first slot; returns the confirmation */
    private static TutorConfirmActivity pickSlot(String day, String groupId, String material, String tutorName) {
        TutorListActivity list = open(TutorListActivity.class, courseDay(day, groupId, material));
        RecyclerView tutors = list.findViewById(R.id.recycler_view);
        // Waiting for the tutor's name makes sure the list is bound before getChildAt(0), which
        // would return null on an empty list.
        waitFor(() -> LessonFlow.shows(tutors, tutorName));
        LessonFlow.tap(tutors.getChildAt(0));
        TutorTimesActivity times = next(TutorTimesActivity.class);
        RecyclerView slots = times.findViewById(R.id.recycler_view);
        // The label joins the seeded start and end times ("10:00" and "10:30"), so seeing it
        // proves that the seeded slot loaded.
        waitFor(() -> LessonFlow.shows(slots, "10:00 - 10:30"));
        LessonFlow.tap(slots.getChildAt(0));
        return next(TutorConfirmActivity.class);
    }

    @Test
    public void bookedSlotShowsInMyBookings() {
        LessonFlow.newUser();
        // Each test uses its own day and its own tutor and group ids (day 2 here, day 3 below), so
        // their seeded slots stay apart.
        String day = LessonFlow.day(2);
        LessonFlow.freeSlot("tutor-f1", "Tutor Fiona", "group-f1", day, "10:00", "10:30");

        TutorConfirmActivity confirm = pickSlot(day, "group-f1", "Ordering coffee", "Tutor Fiona");
        click(confirm, R.id.tv_confirm);

        MySubscribeActivity mine = next(MySubscribeActivity.class);
        waitFor(() -> LessonFlow.shows(mine.getWindow().getDecorView(), "Ordering coffee"));
    }

    @Test
    public void slotTakenMeanwhileIsRefused() {
        LessonFlow.newUser();
        String day = LessonFlow.day(3);
        // freeSlot returns the slot's id, which is kept to find its stored record later.
        String slot = LessonFlow.freeSlot("tutor-f1b", "Tutor Greta", "group-f1b", day, "10:00", "10:30");

        TutorConfirmActivity confirm = pickSlot(day, "group-f1b", "Asking the way", "Tutor Greta");
        // Someone else books the slot first.
        synchronized (StartFlow.server().store) {
            Map<String, Object> taken = StartFlow.server().store.find("calvolio_isp_api/v1/booking/serve/slots", slot);
            // Giving the record a bookingId is what marks the slot as held by someone else when
            // confirm is tapped.
            taken.put("bookingId", "someone-else");
        }
        click(confirm, R.id.tv_confirm);

        waitFor(() -> LessonFlow.toastSays("The time slot is taken"));
        // A refused booking has to leave the confirmation open and start no screen, so my bookings
        // is never reached.
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
