package com.calvolio.andr.popon.tutorprepare;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;

import android.content.Intent;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.popon.LessonFlow;

import io.rong.imlib.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Once connected to the tutor who accepted, the learner's preparation page loads the lesson's
 * course and tells the tutor that the learner is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareAActivityTest {

    private final LessonFlow.TutorSignals mSignals = new LessonFlow.TutorSignals();

    @After
    public void tearDown() {
        StandInIMServer.removeRelay(mSignals);
    }

    @Test
    public void preparedCourseTellsTheTutorReady() {
        LessonFlow.newUserWithIm();
        StandInIMServer.addRelay(mSignals);
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", "m-e3", "title", "Describing a picture",
                "url", "http://127.0.0.1/m-e3");
        TutorInfo tutor = new TutorInfo();
        tutor.order_id = "order-e3";
        tutor.materialId = "m-e3";
        tutor.userId = "tutor-e3";
        tutor.name = "Tutor Remy";
        tutor.clientBuildInfo = 13;

        // As the connect screen opens it once the call with the tutor is up
        PrepareAActivity prepare = open(PrepareAActivity.class, new Intent()
                .putExtra("extra_order_type", "matchtutor").putExtra("extra_tutor_info", tutor));
        waitFor(() -> LessonFlow.shows(prepare.getWindow().getDecorView(), "Describing a picture"));
        waitFor(() -> mSignals.contains("tutor-e3|TUTOR_PREPARE_STUDENT_OK|order-e3"));
    }
}
