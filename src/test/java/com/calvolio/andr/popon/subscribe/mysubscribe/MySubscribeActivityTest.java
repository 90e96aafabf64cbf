/*
 * Seeds a cancellable booking four days ahead for a new learner and opens My bookings. It finds
 * the row by its material name, taps its status, and confirms in the latest dialog. It then waits
 * for the store's completedStatus to become "3" and for the row to stop showing the lesson.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;

import android.app.Dialog;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * My bookings (the learner's) list the lessons booked; one still to come can be cancelled from
 * the list, after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Test
    public void bookingShowsAndCancelTakesItOff() {
        String me = LessonFlow.newUser();
        String day = LessonFlow.day(4);
        Map<String, Object> booking = LessonFlow.add("calvolio_isp_api/v1/booking/serve/record", "userId", me,
                "servId", "tutor-f2", "servName", "Tutor Hana", "materialName", "Small talk",
                "timeSlot", day + " 09:00," + day + " 09:30", "completedStatus", "1");
        booking.put("canCancel", true);
        // 4 * 24 * 3600 = 345600 seconds, four days ahead, matching day(4) in the time slot, so
        // the lesson is still to come and can be cancelled.
        booking.put("timeSlotStartSec", 4 * 24 * 3600);

        // As the Me tab opens it
        MySubscribeActivity mine = open(MySubscribeActivity.class, null);
        View page = mine.getWindow().getDecorView();
        waitFor(() -> LessonFlow.shows(page, "Small talk"));

        View row = waitFor(() -> LessonFlow.rowOf(page, "Small talk"));
        LessonFlow.tap(row.findViewById(R.id.tv_status));
        // The confirmation is taken as whichever dialog Robolectric saw last, polled until one
        // exists.
        Dialog confirm = waitFor(ShadowDialog::getLatestDialog);
        confirm.findViewById(R.id.tv_ok).performClick();

        waitFor(() -> "3".equals(booking.get("completedStatus")));
        // The row view may be reused for other content or taken off screen once the booking is
        // gone, so either outcome counts.
        waitFor(() -> !LessonFlow.shows(row, "Small talk") || !row.isShown());
    }
}
