package com.calvolio.andr.popon.practice;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * G3: a practice series not joined yet offers joining; joining it turns the bottom bar to start
 * practising, with buying tutor time beside it, and the header counts the join.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeBagActivityTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void joiningOffersStartAndBuy() {
        String me = LessonFlow.newUser();
        String id = LessonFlow.series("Business talk", "Meetings", "Phone calls");
        // other series the bag lists under its own
        LessonFlow.series("Travel talk", "Hotels", "Airports");
        LessonFlow.series("Daily talk", "Shops", "Weather");

        // As the series list opens it when joining a practice
        Intent opening = new Intent()
                .putExtra(PracticeBagActivity.EXTRA_FROM_TYPE_PRACTICE, "JOIN_PRACTICE")
                .putExtra(PracticeBagActivity.EXTRA_SERIES_ID, id);
        PracticeBagActivity bag = open(PracticeBagActivity.class, opening);
        View page = bag.getWindow().getDecorView();
        waitFor(() -> LessonFlow.shows(page, "Meetings"));
        assertTrue(LessonFlow.shows(page, bag.getString(R.string.series_list_join, "0")));
        waitFor(() -> LessonFlow.shows(page, bag.getString(R.string.train_detail_join)));
        waitFor(() -> LessonFlow.shows(page, "Daily talk"));

        // G3: Join stays on screen under the listed series, and a touch on it joins
        assertTrue(hasRoom(bag.findViewById(R.id.rela_start_join)));
        touch(bag.findViewById(R.id.rela_start_join));

        waitFor(() -> LessonFlow.shows(page, bag.getString(R.string.train_detail_start)));
        waitFor(() -> LessonFlow.shows(page, bag.getString(R.string.train_detail_purchase)));
        boolean joined = false;
        synchronized (server().store) {
            for (Map<String, Object> attend : server().store.records("calvolio_uals_api/v1/training/user")) {
                joined |= id.equals(attend.get("seriesId")) && me.equals(attend.get("userId"));
            }
        }
        assertTrue("the join reaches the server", joined);

        // Opened again, the header counts the join
        PracticeBagActivity again = open(PracticeBagActivity.class, opening);
        waitFor(() -> LessonFlow.shows(again.getWindow().getDecorView(), again.getString(R.string.series_list_join, "1")));
    }
}
