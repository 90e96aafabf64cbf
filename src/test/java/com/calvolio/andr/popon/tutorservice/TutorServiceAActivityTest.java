package com.calvolio.andr.popon.tutorservice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.server;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * E4: the learner ends a tutor lesson: after confirming, the lesson is billed, the tutor is told it
 * ended and the learner is asked to rate the tutor.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorServiceAActivityTest {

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
    public void endingBillsAndAsksForARemark() {
        LessonFlow.newUserWithIm();
        StandInIMServer.addRelay(mRelay);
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
        boolean billed = false;
        synchronized (server().store) {
            for (Map<String, Object> bill : server().store.records("calvolio_isp_api/v1/isp/order")) {
                billed |= "order-e4".equals(bill.get("orderId")) && "true".equals(bill.get("finalFlag"));
            }
        }
        assertTrue("the lesson is billed", billed);
    }
}
