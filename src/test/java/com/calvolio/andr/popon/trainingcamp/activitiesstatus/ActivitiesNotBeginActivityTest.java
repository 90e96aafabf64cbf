/*
 * Robolectric tests of the recruiting-activity detail screen and its join path. openAsCard opens
 * the detail and waits for the join button to have text. join taps it, opens the apply dialog from
 * the started intent to check its counts, feeds an OK result back to the detail, and taps join on
 * the sheet that follows. The tests cover a free join ending in the joined label, and a paid join
 * without coins raising a yes/no dialog while the button stays at join. They also cover the
 * creator's invite list still switching tabs after being recreated, and the dialog's day count
 * across a clock change.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * A student joins a recruiting activity (no tutors in it yet, the detail says so; the
 * confirmation counts the tutor courses and micro-classes its days plan); a paid one asks for
 * coins first.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesNotBeginActivityTest {

    private static ActivitiesNotBeginActivity openAsCard(String title, String id) {
        // The detail is opened straight from its extras, as a card would open it.
        ActivitiesNotBeginActivity detail = open(ActivitiesNotBeginActivity.class, new Intent()
                .putExtra(ActivitiesNotBeginActivity.EXTRA_TITLE, title)
                .putExtra(ActivitiesNotBeginActivity.EXTRA_OAC_ID, id));
        TextView join = detail.findViewById(R.id.tv_buttom_right);
        // A non-empty join button is the sign that the detail has loaded.
        waitFor(() -> join.getText().length() > 0);
        return detail;
    }

    /** Join, confirm the apply dialog (counting the planned tutor courses and micro-classes), then join on the sheet */
    private static JoinActivitiesActivity join(ActivitiesNotBeginActivity detail, String trainings, String microClasses) {
        click(detail, R.id.tv_buttom_right);
        // Robolectric only records the started dialog, so the test opens it itself from that
        // intent.
        Intent apply = started(ApplyDialogActivity.class);
        // The confirmation counts the days, students, trainings and micro-classes
        ApplyDialogActivity confirm = open(ApplyDialogActivity.class, apply);
        // Any day count is accepted; students are 0 because nobody has joined yet, and the other
        // two counts come from the caller.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_time)).getText().toString().matches("\\d+ days"));
        assertEquals("0 people", ((TextView) confirm.findViewById(R.id.tv_stu)).getText().toString());
        assertEquals(trainings + " courses", ((TextView) confirm.findViewById(R.id.tv_train)).getText().toString());
        assertEquals(microClasses + " courses", ((TextView) confirm.findViewById(R.id.tv_weike)).getText().toString());
        // An OK result is handed back to the detail as if the dialog had been confirmed, which
        // leads on to the join sheet.
        shadowOf(detail).receiveResult(apply, Activity.RESULT_OK, new Intent());
        JoinActivitiesActivity sheet = next(JoinActivitiesActivity.class);
        click(sheet, R.id.tv_join);
        return sheet;
    }

    @Test
    public void joiningAFreeActivityShowsJoined() {
        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().nativeLanguage = "English";
        String greetings = CampFlow.publishMicroClass("Greetings", "Hello");
        String goodbyes = CampFlow.publishMicroClass("Goodbyes", "See you");
        String material = String.valueOf(LessonFlow.add("calvolio_isp_api/v1/kitMaterial", "title", "Ordering coffee").get("id"));
        String id = CampFlow.createActivity("Free camp", 2, 5, "0", 10);
        // One tutor course and two micro-classes over two days
        CampFlow.planDay(id, LessonFlow.day(2), material + "," + greetings, "Tutor,microclass");
        CampFlow.planDay(id, LessonFlow.day(3), goodbyes, "microclass");
        // A new user views the activity, so it is not the creator.
        CampFlow.newUser();

        ActivitiesNotBeginActivity detail = openAsCard("Free camp", id);
        waitFor(() -> detail.getString(R.string.join).equals(((TextView) detail.findViewById(R.id.tv_buttom_right)).getText().toString()));
        TextView noTutors = detail.findViewById(R.id.tv_tea_num_null);
        waitFor(noTutors::isShown);
        // The literal English text ties this check to the default English resources.
        assertEquals("No tutors have joined yet", noTutors.getText().toString());
        join(detail, "1", "2");
        waitFor(() -> detail.getString(R.string.join_have)
                .contentEquals(((TextView) detail.findViewById(R.id.tv_buttom_right)).getText()));
    }

    @Test
    public void paidActivityWithoutCoinsOffersTopUp() {
        CampFlow.newUser();
        // The only difference from a free activity is the price argument "5"; the new user who
        // joins has no coins.
        String id = CampFlow.createActivity("Paid camp", 2, 5, "5", 10);
        CampFlow.newUser();

        ActivitiesNotBeginActivity detail = openAsCard("Paid camp", id);
        join(detail, "0", "0");
        // The top-up offer is a yes/no dialog, and the button must still read join afterwards.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProDialog4YesNo);
        waitFor(() -> detail.getString(R.string.join).equals(((TextView) detail.findViewById(R.id.tv_buttom_right)).getText().toString()));
    }

    @Test
    public void creatorsInviteListSwitchesTabsAfterTurning() {
        CampFlow.newUser();
        String id = CampFlow.createActivity("Own camp", 2, 5, "0", 10);
        ActivitiesNotBeginActivity detail = openAsCard("Own camp", id);
        RecyclerView students = detail.findViewById(R.id.recycler_view_stu);
        // The creator's row ends in the add item
        LessonFlow.tap(waitFor(() -> students.getAdapter() == null ? null
                : students.findViewHolderForAdapterPosition(students.getAdapter().getItemCount() - 1)).itemView);
        // Built from the started intent, with setup running the full lifecycle before recreate
        // goes through a configuration change.
        ActivityController<ActivitiesFollowActivity> invite = Robolectric.buildActivity(ActivitiesFollowActivity.class,
                started(ActivitiesFollowActivity.class)).setup();
        // The phone is turned, then the followers tab chosen
        invite.recreate();
        ViewPager pages = invite.get().findViewById(R.id.viewpager);
        // After recreation, choosing the followers page must stick.
        pages.setCurrentItem(1);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void applyDialogCountsTheDaysAcrossTheClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is swapped for New York time and put back in finally, so later
        // tests run in the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Clocks go forward on 14 March 2027; Saturday to Monday is still three days
            ApplyDialogActivity confirm = open(ApplyDialogActivity.class, new Intent()
                    .putExtra(ApplyDialogActivity.EXTRA_TITLE, "Spring camp")
                    .putExtra(ApplyDialogActivity.EXTRA_START_AT, "2027-03-13 00:00:00")
                    .putExtra(ApplyDialogActivity.EXTRA_END_AT, "2027-03-15 23:59:59")
                    .putExtra(ApplyDialogActivity.EXTRA_STU_NUM, "0")
                    .putExtra(ApplyDialogActivity.EXTRA_TRAIN_NUM, "0")
                    .putExtra(ApplyDialogActivity.EXTRA_WEIKE_NUM, "0"));
            // Start and end dates count inclusively as three days, although the span holds one
            // hour less than three full days because of the clock change.
            assertEquals("3 days", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
