package com.calvolio.andr.popon.subscribe.service;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.tapText;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import io.rong.imlib.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The learner enters the room of a booked lesson: the lesson's course shows, and the tutor is
 * told that the learner came in and, once the course is loaded, is ready, until the learner leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribePrepareAActivityTest {

    private final LessonFlow.TutorSignals mSignals = new LessonFlow.TutorSignals();

    @After
    public void tearDown() {
        StandInIMServer.removeRelay(mSignals);
    }

    @Test
    public void enteringTellsTheTutorReady() throws InterruptedException {
        LessonFlow.newUserWithIm();
        StandInIMServer.addRelay(mSignals);
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", "m-f4", "title", "Small talk at work",
                "url", "http://127.0.0.1/m-f4");
        ServePageResponse.MySubscribeInfo booking = new ServePageResponse.MySubscribeInfo();
        booking.id = "booking-f4";
        booking.materialId = "m-f4";
        booking.servId = "tutor-f4";
        booking.servName = "Tutor Pia";
        booking.timeSlotStartSec = 60;

        // As my bookings open it ("enter classroom")
        SubscribePrepareAActivity room = open(SubscribePrepareAActivity.class, new Intent()
                .putExtra("extra_mysubscribeinfo", booking));
        waitFor(() -> LessonFlow.shows(room.getWindow().getDecorView(), "Small talk at work"));
        waitFor(() -> mSignals.contains("tutor-f4|TUTOR_SERVICE_APPOINT_INCLASS|booking-f4"));
        waitFor(() -> mSignals.contains("tutor-f4|TUTOR_PREPARE_STUDENT_OK|booking-f4"));

        // Leaving the room, without keeping the lesson, stops the ready signals
        room.onBackPressed();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.cancel_dialog));
        waitFor(room::isFinishing);
        mSignals.clear();
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mSignals.contains("tutor-f4|TUTOR_PREPARE_STUDENT_OK|booking-f4"));
    }
}
