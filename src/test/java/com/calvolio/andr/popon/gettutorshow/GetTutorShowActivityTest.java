/*
 * Asks for a tutor through LessonFlow.askForTutor and builds the wait screen from the intent it
 * returns. The test then writes a grabUsr map and the status "grabbed" straight into the stored
 * order. Moving the main looper ten seconds on lets the wait screen poll and show the tutor's
 * card. Tapping Accept must start TutorConnectAActivity and leave the order "confirmed".
 */
package com.calvolio.andr.popon.gettutorshow;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tutorconnect.TutorConnectAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Waiting for a tutor: a tutor takes the request, the learner sees the tutor's card (the wait
 * screen asks every ten seconds) and accepts, which confirms the order and connects.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTutorShowActivityTest {

    @Test
    public void takenRequestShowsTheTutorAndAccepts() {
        LessonFlow.newUserWithIm();
        Intent waitIntent = LessonFlow.askForTutor("Negotiating");
        // setup drives the activity through create, start and resume, so its polling is scheduled.
        GetTutorShowActivity wait = Robolectric.buildActivity(GetTutorShowActivity.class, waitIntent).setup().get();
        String orderId = waitIntent.getStringExtra("extra_bundle_target_id");

        // A tutor takes the request (as the stand-in keeps a grab)
        Map<String, Object> tutor = new HashMap<>();
        tutor.put("userId", "tutor-e2");
        tutor.put("name", "Tutor Omar");
        tutor.put("targetId", orderId);
        // The order map found here is read again at the end, which is how the final check sees the
        // status set on accept.
        Map<String, Object> order = server().store.find("calvolio_isp_api/v1/isp/order", orderId);
        synchronized (server().store) {
            order.put("grabUsr", tutor);
            order.put("status", "grabbed");
        }
        // Ten seconds is one poll interval, so the poll runs before the card is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        waitFor(() -> LessonFlow.shows(wait.findViewById(R.id.tv_name), "Tutor Omar"));
        // Both buttons must have room on screen before Accept is tapped.
        assertTrue("Accept and Reject show with room", hasRoom(wait.findViewById(R.id.tv_accept))
                && hasRoom(wait.findViewById(R.id.tv_reject)));
        LessonFlow.tap(wait.findViewById(R.id.tv_accept));

        started(TutorConnectAActivity.class);
        assertEquals("confirmed", order.get("status"));
    }
}
