package com.calvolio.andr.popon.tutorservice;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * E4: the learner ends a tutor lesson: after confirming, the lesson is billed, the tutor is told it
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
        TutorInfo tutor = new TutorInfo();
        tutor.order_id = orderId;
        tutor.materialId = "m-e4";
        tutor.userId = "tutor-e4";
        tutor.name = "Tutor Sami";
        tutor.duration = "1500";
        tutor.reward = "50";
        tutor.clientBuildInfo = 13;

        // As the preparation page opens it when the tutor starts the lesson
        ActivityController<TutorServiceAActivity> lesson = Robolectric.buildActivity(TutorServiceAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorServiceAActivity.class)
                        .putExtra("extra_tutor_info", tutor).putExtra("extra_order_type", "matchtutor")
                        .putExtra("extra_material_url", "http://127.0.0.1/m-e4")).setup();
        LessonFlow.tap(lesson.get().findViewById(R.id.img_close));
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        confirm.findViewById(R.id.tv_ok).performClick();

        started(RemarkTutorActivity.class);
        waitFor(() -> mSignals.contains("tutor-e4|TUTOR_SERVICE_END|" + orderId));
        assertNotNull("the lesson is billed", LessonFlow.bill(orderId));
        return lesson;
    }
}
