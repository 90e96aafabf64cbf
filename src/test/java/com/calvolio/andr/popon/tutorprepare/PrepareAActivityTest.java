package com.calvolio.andr.popon.tutorprepare;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;

import android.content.Intent;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.LessonFlow;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * E3: once connected to the tutor who accepted, the learner's preparation page loads the lesson's
 * course and tells the tutor that the learner is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareAActivityTest {

    /** "to|type|booking" of every tutor-lesson signal sent */
    private final List<String> mSignals = new CopyOnWriteArrayList<>();

    private final StandInIMServer.Relay mRelay = new StandInIMServer.Relay() {
        @Override
        public void onSent(String fromUserId, Conversation.ConversationType type, String targetId, String objectName,
                           byte[] data, long sentTime) {
            if ("WD:TutorServiceMsg".equals(objectName)) {
                WDTutorServiceMsg signal = new WDTutorServiceMsg(data);
                mSignals.add(targetId + "|" + signal.getType() + "|" + signal.getExtra());
            }
        }
    };

    @After
    public void tearDown() {
        StandInIMServer.removeRelay(mRelay);
    }

    @Test
    public void preparedCourseTellsTheTutorReady() {
        LessonFlow.newUserWithIm();
        StandInIMServer.addRelay(mRelay);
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
