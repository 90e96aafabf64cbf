/*
 * Robolectric tests of the running-activity screen. One test checks that a day without a plan
 * shows the empty-content text to a member. The other has the creator publish three micro-classes
 * and plan two for today and one for tomorrow in the plan editor. Calendar days are picked with
 * pickDay, and entries are added with pick, which posts the library's choice on the Otto bus
 * rather than running the library screen. A new member then sees exactly today's two rows, laid
 * out in order. Tapping the first row starts the micro-class detail with its ids.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesWeikeData;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesPlanEditActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A member opens an activity under way and sees (and opens) the content its creator planned for today. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesBeginningActivityTest {

    @Test
    public void dayWithoutScheduleShowsNoContent() {
        CampFlow.newUser();
        // The creator makes the activity, then a second user joins and opens it as a member.
        String id = CampFlow.createActivity("Running camp", -1, 5, "0", 10);
        CampFlow.newUser();
        CampFlow.join(id);

        ActivitiesBeginningActivity running = openAs(id, false);
        waitFor(() -> running.findViewById(R.id.tv_today_content_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void creatorsPlanShowsTodayToMembers() {
        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().nativeLanguage = "English";
        String greetings = CampFlow.publishMicroClass("Greetings", "Hello");
        String smallTalk = CampFlow.publishMicroClass("Small talk", "Nice weather");
        String goodbyes = CampFlow.publishMicroClass("Goodbyes", "See you");
        String id = CampFlow.createActivity("Planned camp", -1, 5, "0", 10);

        // The creator plans today and tomorrow from the screen's edit entry
        ActivitiesBeginningActivity mine = openAs(id, true);
        waitFor(() -> mine.findViewById(R.id.ll_edit).getVisibility() == View.VISIBLE);
        click(mine, R.id.ll_edit);
        ActivitiesPlanEditActivity plan = next(ActivitiesPlanEditActivity.class);
        RecyclerView planned = plan.findViewById(R.id.rv_weike);
        // Today is picked first, and each pick's count is awaited before the next, so the two adds
        // are counted one at a time.
        pickDay(plan, 0);
        pick(plan, greetings, "Greetings");
        waitFor(() -> planned.getAdapter().getItemCount() == 1);
        pick(plan, smallTalk, "Small talk");
        waitFor(() -> planned.getAdapter().getItemCount() == 2);
        // Moving to tomorrow empties the list (count 0), which shows the plan is kept per day;
        // Goodbyes then goes to tomorrow only.
        pickDay(plan, 1);
        waitFor(() -> planned.getAdapter().getItemCount() == 0);
        pick(plan, goodbyes, "Goodbyes");
        waitFor(() -> planned.getAdapter().getItemCount() == 1);

        CampFlow.newUser();
        CampFlow.join(id);
        ActivitiesBeginningActivity running = openAs(id, false);
        RecyclerView today = running.findViewById(R.id.recycler_view_today_content);
        // The member sees two rows, today's plan only, without tomorrow's Goodbyes.
        waitFor(() -> today.isShown() && today.getAdapter() != null && today.getAdapter().getItemCount() == 2);
        // Both rows are laid out in full, one below the other
        waitFor(() -> today.findViewHolderForAdapterPosition(1) != null);
        View first = today.findViewHolderForAdapterPosition(0).itemView;
        View second = today.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Greetings", ((TextView) first.findViewById(R.id.tv_goal_name)).getText().toString());
        assertEquals("Small talk", ((TextView) second.findViewById(R.id.tv_goal_name)).getText().toString());
        // The rows do not overlap: the first has height, the second starts at or below the first's
        // bottom, and the list is tall enough to hold the second.
        assertTrue(first.getHeight() > 0 && second.getTop() >= first.getBottom() && today.getHeight() >= second.getBottom());
        assertEquals(View.GONE, running.findViewById(R.id.tv_today_content_null).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.rela_notice).getVisibility());

        LessonFlow.tap(first);
        // The tap starts the micro-class detail with the micro-class id and the activity id.
        Intent lesson = started(WeikeDetailsActivity.class);
        assertEquals(greetings, lesson.getStringExtra("extra_microclass_id"));
        assertEquals(id, lesson.getStringExtra("extra_oac_id"));
    }

    private static ActivitiesBeginningActivity openAs(String id, boolean tea) {
        // The title is fixed; tea chooses between the creator's view and the member's.
        return open(ActivitiesBeginningActivity.class, new Intent()
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_TITLE, "Camp")
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_ID, id)
                .putExtra(ActivitiesBeginningActivity.EXTRA_IS_TEA, tea));
    }

    /** Taps the day inDays days from today in the plan's calendar */
    private static void pickDay(ActivitiesPlanEditActivity plan, int inDays) {
        // Calendar rolls over month ends, so for example today 31 January plus 1 day gives day
        // number 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, inDays);
        String number = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        RecyclerView months = plan.findViewById(R.id.recycler_view_data);
        waitFor(() -> months.getAdapter().getItemCount() > 0);
        View cell = null;
        // Each month page is scrolled into place and searched. The search stops at the first
        // clickable cell with that number, so equal day numbers in other months are passed over
        // unless clickable.
        for (int m = 0; cell == null && m < months.getAdapter().getItemCount(); m++) {
            months.scrollToPosition(m);
            // waitFor is called with an always-true condition only for what it does around the
            // check, before the page is searched.
            waitFor(() -> true);
            cell = validCell(months, number);
        }
        // the day grid spans the month, seven columns, so each date reads whole
        View grid = (View) cell.getParent().getParent();
        // The grid must fill at least 90% of the list's width, and a row times 7 must come within
        // 7 pixels of the grid. For a 1000-pixel list, the grid needs 900; for a 910-pixel grid,
        // the row needs at least 129.
        assertTrue(grid.getWidth() * 10 >= months.getWidth() * 9 && ((View) cell.getParent()).getWidth() * 7 >= grid.getWidth() - 7);
        LessonFlow.tap(cell);
        // The add button appears once a day is chosen, which is the sign that the pick took.
        waitFor(() -> plan.findViewById(R.id.iv_add).getVisibility() == View.VISIBLE);
    }

    /** A day of the calendar that can be chosen (only days of the plan can) */
    private static View validCell(View view, String number) {
        // Depth-first search that returns the first TextView that has a click listener and exactly
        // the given text; it returns null if there is none.
        if (view instanceof TextView && view.hasOnClickListeners() && number.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = validCell(((android.view.ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Add, then the micro-class chosen in the library, as the library hands it back */
    private static void pick(ActivitiesPlanEditActivity plan, String id, String title) {
        // Add must start the library in the second KIT_TYPE mode.
        click(plan, R.id.iv_add);
        Intent library = started(TutorKitShowActivity.class);
        assertEquals(TutorKitShowActivity.KIT_TYPE[1], library.getStringExtra("extra_show_type"));
        // The chosen micro-class reaches the plan editor as an Otto event carrying id and name, so
        // the library screen itself never runs.
        ActivitiesWeikeData data = new ActivitiesWeikeData();
        data.id = id;
        data.name = title;
        OttoBus.getInstance().post(data);
    }
}
