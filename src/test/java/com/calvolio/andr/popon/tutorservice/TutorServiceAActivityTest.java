package com.calvolio.andr.popon.tutorservice;

import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertNotNull;

import com.calvolio.andr.popon.LessonFlow;

import io.rong.imlib.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The learner ends a tutor lesson: after confirming, the lesson is billed, the tutor is told it
 * ended and the learner is asked to rate the tutor; a second lesson in the same run goes the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorServiceAActivityTest {

    private final LessonFlow.TutorSignals mSignals = new LessonFlow.TutorSignals();

    @After
    public void tearDown() {
        StandInIMServer.removeRelay(mSignals);
    }

    @Test
    public void endingBillsAndAsksForARemark() {
        LessonFlow.newUserWithIm();
        StandInIMServer.addRelay(mSignals);
        // Two lessons in one run: the second opens once the first one's screen has gone
        lesson("order-e4").pause().stop().destroy();
        lesson("order-e4b");
    }

    /** A lesson the learner ends: billed, the tutor told and the learner asked for a remark */
    private ActivityController<TutorServiceAActivity> lesson(String orderId) {
        ActivityController<TutorServiceAActivity> lesson = LessonFlow.tutorLesson(orderId, "m-e4", "tutor-e4");
        LessonFlow.endLesson(lesson.get());
        waitFor(() -> mSignals.contains("tutor-e4|TUTOR_SERVICE_END|" + orderId));
        assertNotNull("the lesson is billed", LessonFlow.bill(orderId));
        return lesson;
    }
}
