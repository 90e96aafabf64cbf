package com.calvolio.andr.popon.tutorservice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;

import io.rong.imlib.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * E4: the learner ends a tutor lesson: after confirming, the lesson is billed, the tutor is told it
 * ended and the learner is asked to rate the tutor.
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
        TutorInfo tutor = new TutorInfo();
        tutor.order_id = "order-e4";
        tutor.materialId = "m-e4";
        tutor.userId = "tutor-e4";
        tutor.name = "Tutor Sami";
        tutor.duration = "1500";
        tutor.reward = "50";
        tutor.clientBuildInfo = 13;

        // As the preparation page opens it when the tutor starts the lesson
        TutorServiceAActivity lesson = open(TutorServiceAActivity.class, new Intent()
                .putExtra("extra_tutor_info", tutor).putExtra("extra_order_type", "matchtutor")
                .putExtra("extra_material_url", "http://127.0.0.1/m-e4"));
        LessonFlow.tap(lesson.findViewById(R.id.img_close));
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        confirm.findViewById(R.id.tv_ok).performClick();

        started(RemarkTutorActivity.class);
        waitFor(() -> mSignals.contains("tutor-e4|TUTOR_SERVICE_END|order-e4"));
        assertNotNull("the lesson is billed", LessonFlow.bill("order-e4"));
    }
}
