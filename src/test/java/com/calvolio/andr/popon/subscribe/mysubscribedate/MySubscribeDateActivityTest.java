package com.calvolio.andr.popon.subscribe.mysubscribedate;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F5: a tutor opens a half hour of this week in the booking calendar; it is still open when the
 * calendar is opened again. The first opening finds no half hours in memory (as after the app restarts,
 * or before the log-in's answer came), so the calendar asks for them itself.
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

    @Test
    public void openedHalfHourStaysOpen() {
        LessonFlow.newUser();
        ServeDefinedInfo.getInstance().timeslots = null;

        // As the Me tab opens it for a tutor
        MySubscribeDateActivity calendar = open(MySubscribeDateActivity.class, null);
        RecyclerView grid = calendar.findViewById(R.id.recycler_view);
        assertFalse(LessonFlow.shows(todayAt(grid, 4), "10:00-10:30"));
        LessonFlow.tap(todayAt(grid, 4).findViewById(R.id.rela_item));
        waitFor(() -> todayAt(grid, 4).findViewById(R.id.tv_content).isShown());
        calendar.finish();

        MySubscribeDateActivity again = open(MySubscribeDateActivity.class, null);
        RecyclerView grid2 = again.findViewById(R.id.recycler_view);
        waitFor(() -> LessonFlow.shows(grid2, "10:00-10:30"));
    }
}
