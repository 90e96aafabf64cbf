package com.calvolio.andr.popon.practice;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.LessonFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.entity.application.AppConfigsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/**
 * A practice series not joined yet offers joining; joining it turns the bottom bar to start
 * practising, with buying tutor time beside it, and the header counts the join.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeBagActivityTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device draws it: the tab and course page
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

        // The selected tab reads its title and number, and the course page its title and
        // minutes without a drag inside the page (the bag scrolled to it)
        View tab = ((TabLayout) bag.findViewById(R.id.tabs)).getTabAt(0).getCustomView();
        assertTrue(whole(tab.findViewById(R.id.tv_title)) && whole(tab.findViewById(R.id.tv_num)));
        ViewGroup pager = bag.findViewById(R.id.viewpager);
        ((NestedScrollView) bag.findViewById(R.id.nestedscrollview)).scrollTo(0, pager.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        View course = pager.getChildAt(0);
        assertTrue(whole(course.findViewById(R.id.tv_title)) && whole(course.findViewById(R.id.tv_duration)));

        // Join stays on screen under the listed series, and a touch on it joins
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
        // joined and not bought: no empty tutor-time row under Start
        waitFor(() -> LessonFlow.shows(again.getWindow().getDecorView(), again.getString(R.string.train_detail_purchase)));
        TextView time = again.findViewById(R.id.tv_tutor_time);
        assertFalse(time.isShown() && time.getText().length() == 0);
    }

    @Test
    public void turnedScreenClosesTheRefundNotice() {
        LessonFlow.newUser();
        String id = LessonFlow.series("Business talk", "Meetings", "Phone calls");
        Intent opening = new Intent(RuntimeEnvironment.getApplication(), PracticeBagActivity.class)
                .putExtra(PracticeBagActivity.EXTRA_FROM_TYPE_PRACTICE, "JOIN_PRACTICE")
                .putExtra(PracticeBagActivity.EXTRA_SERIES_ID, id);
        // Coins were refunded, so the screen shows the notice
        AppConfigsInfo.getInstance().setAutoRefunded("1");
        ActivityController<PracticeBagActivity> bag = Robolectric.buildActivity(PracticeBagActivity.class, opening).setup();
        waitFor(() -> bag.get().getSupportFragmentManager().findFragmentByTag("CommonYesNoFragment"));
        // Turned, the notice has lost its texts and listener and is closed
        bag.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bag.get().getSupportFragmentManager().findFragmentByTag("CommonYesNoFragment"));
    }

    /** The text view has room on screen for all its lines (a squeezed one keeps a sliver) */
    private static boolean whole(TextView text) {
        return hasRoom(text) && text.getLayout().getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom() <= text.getHeight();
    }
}
