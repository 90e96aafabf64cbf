package com.calvolio.andr.popon.practiceseries;

import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.LessonFlow.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.practice.PracticeBagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the course of a tutor request from all practice series: the series list, and a
 * series opened shows its courses.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @Test
    public void seriesListedAndOpened() {
        LessonFlow.newUser();
        LessonFlow.series("Travel English", "At the airport", "At the hotel");

        // As the tutor tab of a chat-pal request opens it to choose a course
        SeriesActivity all = open(SeriesActivity.class, new Intent().putExtra("extra_from_type", "MATCH_COURSE"));
        RecyclerView list = waitFor(() -> (RecyclerView) all.findViewById(R.id.recycler_view));
        waitFor(() -> LessonFlow.shows(list, "Travel English"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LessonFlow.shows(list.getChildAt(i), "Travel English")) {
                LessonFlow.tap(list.getChildAt(i));
                break;
            }
        }

        PracticeBagActivity bag = next(PracticeBagActivity.class);
        waitFor(() -> LessonFlow.shows(bag.getWindow().getDecorView(), "Travel English"));
        waitFor(() -> LessonFlow.shows(bag.getWindow().getDecorView(), "At the airport"));
        waitFor(() -> LessonFlow.shows(bag.findViewById(R.id.tv_start_join), bag.getString(R.string.select_course)));
    }
}
