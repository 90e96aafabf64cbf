package com.calvolio.andr.popon.subscribe.mysubscribedate;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
import com.calvolio.andr.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A tutor opens a half hour of this week in the booking calendar; it is still open when the
 * calendar is opened again. The first opening finds no half hours in memory (as after the app restarts,
 * or before the log-in's answer came), so the calendar asks for them itself. At 320 dp wide: each day's
 * head has room over its column, 13:30 is scrolled to and opened with a real tap, and a half hour's
 * time fits its cell on one line. A learner then finds the tutor listed by name for that day.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeDateActivityTest {

    /** The grid cell of a half hour (its row in the day's half hours from 08:00) on today's column */
    private static View todayAt(RecyclerView grid, int row) {
        int column = DateFormatUtils.getWeekOfData(LessonFlow.day(0));
        return waitFor(() -> {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(row * 7 + column);
            return cell == null ? null : cell.itemView;
        });
    }

    /** The x in the window of a point part of the way across the view */
    private static float across(View view, float part) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth() * part;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start draws it
    public void openedHalfHourStaysOpen() throws Exception {
        ProfileFlow.newUser("Tutor Hana");
        ServeDefinedInfo.getInstance().timeslots = null;

        // As the Me tab opens it for a tutor
        MySubscribeDateActivity calendar = open(MySubscribeDateActivity.class, null);
        RecyclerView grid = calendar.findViewById(R.id.recycler_view);
        assertFalse(LessonFlow.shows(todayAt(grid, 4), "10:00-10:30"));
        waitFor(() -> calendar.findViewById(R.id.sv_date).isShown());
        int[] heads = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday,
                R.id.tv_friday, R.id.tv_saturday};
        for (int day = 0; day < 7; day++) {
            View head = calendar.findViewById(heads[day]);
            View column = grid.findViewHolderForAdapterPosition(day).itemView;
            assertTrue(hasRoom(head) && across(head, 0.5f) > across(column, 0) && across(head, 0.5f) < across(column, 1));
        }
        View halfPastOne = todayAt(grid, 11);
        ((NestedScrollView) calendar.findViewById(R.id.sv_date)).scrollTo(0, grid.getTop() + halfPastOne.getTop());
        assertTrue(hasRoom(halfPastOne));
        touch(halfPastOne);
        waitFor(() -> todayAt(grid, 11).findViewById(R.id.tv_content).isShown());
        LessonFlow.tap(todayAt(grid, 4).findViewById(R.id.rela_item));
        waitFor(() -> todayAt(grid, 4).findViewById(R.id.tv_content).isShown());
        calendar.finish();

        MySubscribeDateActivity again = open(MySubscribeDateActivity.class, null);
        RecyclerView grid2 = again.findViewById(R.id.recycler_view);
        waitFor(() -> LessonFlow.shows(grid2, "10:00-10:30"));
        TextView time = todayAt(grid2, 4).findViewById(R.id.tv_content);
        assertTrue(time.getLayout().getLineCount() == 1 && time.getLayout().getLineWidth(0) <= time.getWidth());

        // A learner finds the tutor listed by name for a course of a group on today
        LessonFlow.newUser();
        CourseDetailExtraInfo course = new CourseDetailExtraInfo();
        course.setDayTime(LessonFlow.day(0));
        course.setGroupId("group-f5");
        TutorListActivity list = open(TutorListActivity.class, new Intent().putExtra("extra_coursedetail", course));
        waitFor(() -> LessonFlow.shows(list.findViewById(R.id.recycler_view), "Tutor Hana"));
    }
}
