/*
 * Drives the tutor's side of ending a lesson under Robolectric. A learner record is packed into
 * the intent the lesson screen reads. The close button raises a confirm dialog, and confirming
 * must start the learner-rating screen, send an end signal to the learner over IM and leave a bill
 * for the order. mSignals is added to the IM server's relays before the screen opens and removed
 * after each test, so signals from one test cannot satisfy another test's wait.
 */
package com.calvolio.andr.popon.tutorservice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.remark.RemarkLearnerActivity;

import io.rong.imlib.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tutor ends a tutor lesson: after confirming, the lesson is billed, the learner is told it
 * ended and the tutor is asked to rate the learner.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorServiceBActivityTest {

    private final LessonFlow.TutorSignals mSignals = new LessonFlow.TutorSignals();

    @After
    public void tearDown() {
        // Removal runs even when the test fails partway, so no relay is left behind for the next
        // test.
        StandInIMServer.removeRelay(mSignals);
    }

    @Test
    public void endingBillsAndAsksForARemark() {
        LessonFlow.newUserWithIm();
        // Added after the user is created and before the screen opens, so the end signal sent on
        // confirm is captured.
        StandInIMServer.addRelay(mSignals);
        LearnerInfo learner = new LearnerInfo();
        learner.order_id = "order-e5";
        learner.materialId = "m-e5";
        learner.userId = "learner-e5";
        learner.name = "Learner Tove";
        learner.duration = "1500";
        learner.reward = "50";
        learner.clientBuildInfo = 13;

        // As the tutor's preparation page opens it when the tutor starts the lesson
        TutorServiceBActivity lesson = open(TutorServiceBActivity.class, new Intent()
                .putExtra("extra_learner_info", learner).putExtra("extra_order_type", "matchtutor")
                .putExtra("extra_material_url", "http://127.0.0.1/m-e5"));
        LessonFlow.tap(lesson.findViewById(R.id.img_close));
        // waitFor returns the dialog once ShadowDialog reports one, so tv_ok is never looked up on
        // a null dialog.
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        confirm.findViewById(R.id.tv_ok).performClick();

        started(RemarkLearnerActivity.class);
        // The expected signal has the form recipient|TUTOR_SERVICE_END|order, and here the
        // recipient is the learner rather than the tutor.
        waitFor(() -> mSignals.contains("learner-e5|TUTOR_SERVICE_END|order-e5"));
        assertNotNull("the lesson is billed", LessonFlow.bill("order-e5"));
    }
}
