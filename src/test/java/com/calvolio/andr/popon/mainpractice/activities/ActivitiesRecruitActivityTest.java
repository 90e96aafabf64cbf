/*
 * Tests the recruiting list of training activities. Each test makes its users and activities
 * through CampFlow, sets the studied language to "en", opens ActivitiesRecruitActivity and waits
 * for rows to show. The tests check the creator's name and mean rating, the Filter popup narrowing
 * rows by category, and that the toolbar title and Filter read whole at a narrow and a tall screen
 * size.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * An activity another user saves shows in the recruiting list, with its creator's name and the
 * mean of the stars the members of the creator's ended activity gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesRecruitActivityTest {

    @Test
    public void savedActivityShowsInRecruitingList() throws Exception {
        ProfileFlow.newUser("Rita Reyes");
        // Kept as ended: members join and rate this one, and the listed activity must show their
        // mean rating.
        String ended = CampFlow.createActivity("Winter speaking camp", -10, 4, "0", 10);
        CampFlow.createActivity("Spring speaking camp", 3, 7, "0", 10);
        // Two new users each join the ended activity and rate it, one with 4 stars and one with 5,
        // so the expected mean is (4 + 5) / 2 = 4.5.
        for (int stars : new int[]{4, 5}) {
            CampFlow.newUser();
            CampFlow.join(ended);
            CampFlow.remark(ended, stars);
        }
        // A further new user views the list, so neither the creator nor a rating member is the one
        // looking.
        CampFlow.newUser();
        // The student list is asked for in the language the user studies (chosen at sign-up)
        com.calvolio.andr.app.WDApp.getInstance().getUserInfo2().otherLanguage = "en";

        ActivitiesRecruitActivity list = open(ActivitiesRecruitActivity.class,
                new Intent().putExtra("extra_is_tea", false));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Spring speaking camp"));
        // The creator's name from the first user and the 4.5 rating both appear among the rows.
        assertTrue(CampFlow.shows(rows, "Rita Reyes") && CampFlow.shows(rows, "4.5"));
    }

    @Test
    public void filterNarrowsRecruitingList() throws Exception {
        CampFlow.newUser();
        // Two categories are stored, and each activity is tagged with one through contentCategory,
        // so the filter has two options to pick from.
        LessonFlow.add("calvolio_content_api/v1/tag/categories", "id", "cat-h1d", "display", "Debate");
        LessonFlow.add("calvolio_content_api/v1/tag/categories", "id", "cat-h1s", "display", "Storytelling");
        CampFlow.createActivity("Debate club", 3, 7, "0", 10, null, "contentCategory", "cat-h1d");
        CampFlow.createActivity("Story club", 3, 7, "0", 10, null, "contentCategory", "cat-h1s");
        com.calvolio.andr.app.WDApp.getInstance().getUserInfo2().otherLanguage = "en";

        ActivitiesRecruitActivity list = open(ActivitiesRecruitActivity.class,
                new Intent().putExtra("extra_is_tea", false));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Debate club") && CampFlow.shows(rows, "Story club"));
        // The first tap on Filter loads the options, a later one shows them
        PopupWindow popup = waitFor(() -> {
            StartFlow.touch(list.findViewById(R.id.action_filter));
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        // The panel is expected to have a plain colour background; any other drawable makes this
        // cast throw.
        int panel = ((ColorDrawable) popup.getContentView().getBackground()).getColor();
        ViewGroup options = popup.getContentView().findViewById(R.id.flow_category);
        TextView debate = null;
        // Each option must have room and a text colour that differs from the panel's; debate keeps
        // the option reading "Debate", or stays null when there is none.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            assertTrue(option.getText() + " has room", StartFlow.hasRoom(option));
            assertNotEquals(option.getText() + " reads on the panel", panel, option.getCurrentTextColor());
            debate = "Debate".contentEquals(option.getText()) ? option : debate;
        }
        StartFlow.touch(debate);
        // Confirming with only Debate picked must drop Story club and keep Debate club.
        StartFlow.touch(popup.getContentView().findViewById(R.id.img_conform));
        waitFor(() -> CampFlow.shows(rows, "Debate club") && !CampFlow.shows(rows, "Story club"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void toolbarTitleAndFilterReadWhole() throws Exception {
        CampFlow.newUser();
        // A narrow 320 dp wide screen and a 411 dp wide one; the qualifiers must be set before the
        // activity opens.
        for (String size : new String[]{"w320dp-h470dp", "w411dp-h891dp"}) {
            RuntimeEnvironment.setQualifiers(size);
            ActivitiesRecruitActivity list = open(ActivitiesRecruitActivity.class, new Intent());
            Toolbar bar = list.findViewById(R.id.toolbar);
            TextView title = null;
            // The title is the toolbar child that is a TextView reading "Recruiting activities";
            // if none is found it stays null and the assert below fails.
            for (int i = 0; i < bar.getChildCount(); i++) {
                title = bar.getChildAt(i) instanceof TextView && "Recruiting activities".contentEquals(
                        ((TextView) bar.getChildAt(i)).getText()) ? (TextView) bar.getChildAt(i) : title;
            }
            TextView filter = list.findViewById(R.id.action_filter);
            assertTrue(size, StartFlow.hasRoom(title) && title.getLayout().getEllipsisCount(0) == 0);
            // The measured text must fit inside the width left after the total paddings, compound
            // drawables included: a 200 px view with 16 px on each side leaves 168 px.
            assertTrue(size, StartFlow.hasRoom(filter) && filter.getPaint().measureText(filter.getText().toString())
                    <= filter.getWidth() - filter.getTotalPaddingLeft() - filter.getTotalPaddingRight());
            // Finished so that the next size opens a fresh activity under its own qualifiers.
            list.finish();
        }
    }
}
