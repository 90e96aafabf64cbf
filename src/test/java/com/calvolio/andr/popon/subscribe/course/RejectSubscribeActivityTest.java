/*
 * Three Robolectric tests of lesson cancellation and the course detail screen. Each seeds the test
 * server's store through LessonFlow.add and then drives the screens with LessonFlow and StartFlow
 * helpers. The first follows a tutor from the booking calendar through the course detail to the
 * cancel form, then checks that the booking's completedStatus becomes "3" and both screens finish.
 * The second opens the detail straight from an extra and advances the main looper to watch the
 * start button disable. The third clears the cached cancel reasons and checks the cancel page
 * still shows its submit button.
 */
package com.calvolio.andr.popon.subscribe.course;

import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.subscribe.mysubscribedate.MySubscribeDateActivity;
import com.calvolio.andr.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/**
 * The tutor opens a lesson booked in the calendar (its course shows) and cancels it with a
 * reason; the detail closes and the booking is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class RejectSubscribeActivityTest {

    @Test
    public void tutorCancelsABookedLesson() {
        String tutor = LessonFlow.newUser();
        String today = LessonFlow.day(0);
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", "m-f3", "title", "Hotel check-in",
                "url", "http://127.0.0.1/m-f3");
        String slot = LessonFlow.freeSlot(tutor, "Tutor", "group-f3", today, "10:00", "10:30");
        Map<String, Object> booking = LessonFlow.add("calvolio_isp_api/v1/booking/serve/record", "userId", "learner-f3",
                "userName", "Learner Ivo", "servId", tutor, "materialId", "m-f3", "materialName", "Hotel check-in",
                "scheduleId", slot, "timeSlot", today + " 10:00," + today + " 10:30", "completedStatus", "1");
        // The map returned by add is the one the store keeps, so setting canCancel here is seen by
        // the app, and completedStatus is later read back from this same map.
        booking.put("canCancel", true);
        // Pointing the slot at the booking's id is what makes the calendar cell show that half
        // hour as booked.
        server().store.find("calvolio_isp_api/v1/booking/serve/slots", slot).put("bookingId", booking.get("id"));

        MySubscribeDateActivity calendar = open(MySubscribeDateActivity.class, null);
        RecyclerView grid = calendar.findViewById(R.id.recycler_view);
        // Cells run row by row, seven per row, with one column per weekday. Row 4 is the fifth
        // half hour from 08:00, which is 10:00. With today in column 2, for example, the cell is 4
        // * 7 + 2 = 30.
        int cell = 4 * 7 + DateFormatUtils.getWeekOfData(today);
        // The lambda returns null until the holder is bound and shows the slot's time, so waitFor
        // keeps polling.
        View booked = waitFor(() -> {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(cell);
            return holder != null && LessonFlow.shows(holder.itemView, "10:00-10:30") ? holder.itemView : null;
        });
        LessonFlow.tap(booked.findViewById(R.id.rela_item));

        CourseDetail2Activity detail = next(CourseDetail2Activity.class);
        waitFor(() -> LessonFlow.shows(detail.getWindow().getDecorView(), "Hotel check-in"));
        waitFor(() -> detail.findViewById(R.id.tv_subscribe).isShown());
        // The learner's name and Cancel booking each have their own room
        View name = detail.findViewById(R.id.tv_user_name);
        // Both views must have room of their own, and the name must end left of the button's
        // start, so the two do not overlap.
        assertTrue(hasRoom(name) && hasRoom(detail.findViewById(R.id.tv_subscribe))
                && name.getRight() < detail.findViewById(R.id.tv_subscribe).getLeft());
        LessonFlow.tap(detail.findViewById(R.id.tv_subscribe));

        RejectSubscribeActivity reject = next(RejectSubscribeActivity.class);
        // The way out shows; Submit comes after the reason
        assertNotNull(((ImageView) reject.findViewById(R.id.img_close)).getDrawable());
        // Submit's top at or below the reason field's bottom is what places it after the reason.
        assertTrue(reject.findViewById(R.id.tv_buttom).getTop() >= reject.findViewById(R.id.edt_reject).getBottom());
        com.calvolio.andr.popon.StartFlow.type(reject, R.id.edt_reject, "Feeling ill");
        LessonFlow.tap(reject.findViewById(R.id.tv_buttom));

        // The cancel is seen on the store side: the booking record's completedStatus must turn to
        // "3".
        waitFor(() -> "3".equals(booking.get("completedStatus")));
        waitFor(() -> reject.isFinishing() && detail.isFinishing());
    }

    /** A lesson opened five minutes after it began can be started for the ten minutes left, no longer */
    @Test
    public void startedLessonExpiresWhenItsWindowEnds() {
        String tutor = LessonFlow.newUser();
        LessonFlow.add("calvolio_content_api/v1/material", "materialId", "m-f3b", "title", "Airport check-in",
                "url", "http://127.0.0.1/m-f3b");
        Map<String, Object> booking = LessonFlow.add("calvolio_isp_api/v1/booking/serve/record", "userId", "learner-f3b",
                "userName", "Learner Ivo", "servId", tutor, "materialId", "m-f3b", "materialName", "Airport check-in",
                "completedStatus", "1");
        // -300 puts the lesson's start five minutes in the past, so by the test's own account ten
        // minutes remain in which it can be started.
        booking.put("timeSlotStartSec", -300);
        CourseDetailExtraInfo extra = new CourseDetailExtraInfo();
        extra.setFromType("SUBSCRIBE_TUTOR_COURSE");
        extra.setBookingId(String.valueOf(booking.get("id")));
        extra.setMaterialId("m-f3b");

        CourseDetail2Activity detail = open(CourseDetail2Activity.class, new Intent().putExtra("extra_coursedetail", extra));
        View start = detail.findViewById(R.id.tv_buttom_right);
        waitFor(() -> LessonFlow.shows(start, detail.getString(R.string.start_classroom)));
        assertTrue(start.isEnabled());
        // Advancing 10 * 60 + 30 = 630 seconds passes the 600 seconds left by half a minute, so
        // the button must be disabled by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10 * 60 + 30));
        assertFalse(start.isEnabled());
    }

    /** The cancel page opens before the cancel reasons are loaded */
    @Test
    public void cancelPageOpensBeforeTheReasonsAreLoaded() {
        LessonFlow.newUser();
        // Clearing the cached reasons puts the page in the state before they have loaded.
        ServeDefinedInfo.getInstance().cancelTypes = null;

        RejectSubscribeActivity reject = open(RejectSubscribeActivity.class,
                new Intent().putExtra(RejectSubscribeActivity.EXTRA_BOOKINGID, "b-f3c"));
        // Checked at once without waitFor: the submit button must already be visible with no
        // reasons loaded.
        assertTrue(reject.findViewById(R.id.tv_buttom).isShown());
    }
}
