package com.calvolio.andr.popon.gettutor;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.LessonFlow.started;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Asking for a tutor for a course of a practice: the price of the chosen tutor grade, then
 * the request, which waits for a tutor under its new order.
 */
@RunWith(RobolectricTestRunner.class)
public class GetPracticeActivityTest {

    @Test
    public void requestWaitsUnderTheNewOrder() {
        String me = LessonFlow.newUserWithIm();
        LessonFlow.tutorGrade("Certified tutor", "2");

        // As the practice bag opens it to start practising a course with a tutor
        GetPracticeActivity get = open(GetPracticeActivity.class, new Intent()
                .putExtra(GetPracticeActivity.EXTRA_MATERIAL_ID, "m-e1")
                .putExtra(GetPracticeActivity.EXTRA_MATERIAL_NAME, "Job interview")
                .putExtra(GetPracticeActivity.EXTRA_SERIES_RESID, "r-e1")
                .putExtra(GetPracticeActivity.EXTRA_MATERIAL_DURATION, 1500));
        waitFor(() -> LessonFlow.shows(get.getWindow().getDecorView(), "Certified tutor"));
        waitFor(() -> get.findViewById(R.id.tv_startmatch).getVisibility() == View.VISIBLE);
        click(get, R.id.tv_startmatch);

        Intent wait = started(GetTutorShowActivity.class);
        Map<String, Object> order = waitFor(() -> server().store.find("calvolio_isp_api/v1/isp/order",
                wait.getStringExtra("extra_bundle_target_id")));
        assertEquals(me, order.get("userId"));
        assertEquals("Tutor", order.get("service"));
        assertEquals("Job interview", order.get("materialName"));
        assertEquals("1500", order.get("clientDuration"));
    }
}
