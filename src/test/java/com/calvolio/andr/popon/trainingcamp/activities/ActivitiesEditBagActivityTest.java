/*
 * Robolectric tests of the course-package edit screen. A save with no name must raise the
 * empty-name toast. A named save is looked up in the fake server's store by name and owner. Two
 * activities are then tied to that series and one is left out. The series screen is opened for it,
 * and its first tab must list only the tied activities and keep tab labels unbroken at native text
 * widths. Its add entry must start the first edit step, carrying the series id.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.wordsWhole;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activitiesseries.ActivitiesSeriesActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesseries.ActivitiesSeriesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import java.util.Map;

/**
 * A course package without a name is not saved; a saved one lists the activities its owner
 * made in it, and its owner can add one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEditBagActivityTest {

    @Test
    public void packageWithoutNameIsRefused() {
        // A fresh user is signed in and only the description is filled, so the save meets an empty
        // name.
        CampFlow.newUser();
        ActivitiesEditBagActivity bag = open(ActivitiesEditBagActivity.class, null);
        ((android.widget.TextView) bag.findViewById(R.id.edt_kit_desc)).setText("Ten days of speaking");
        // Save is driven through the options handler with a fake menu item, not through a toolbar
        // tap.
        bag.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(bag.getString(R.string.kit_edit_empty_name), ToastCheck.latest());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the four tabs' words at 320 dp
    public void seriesListsItsActivitiesAndOwnerAddsOne() {
        String owner = CampFlow.newUser();
        ActivitiesEditBagActivity bag = open(ActivitiesEditBagActivity.class, null);
        type(bag, R.id.edt_kit_name, "Speaking month");
        type(bag, R.id.edt_kit_desc, "Four weeks of speaking");
        bag.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The screen finishing is the sign that the save went through; reading the store before
        // that could find no record.
        waitFor(bag::isFinishing);
        String series = null;
        // The records are walked under the store's own lock. If several records match name and
        // owner, the last one's id wins; if none matches, series stays null.
        synchronized (server().store) {
            for (Map<String, Object> saved : server().store.records("calvolio_uals_api/v1/orgactivity/catena")) {
                if ("Speaking month".equals(saved.get("name")) && owner.equals(saved.get("userId"))) {
                    series = String.valueOf(saved.get("id"));
                }
            }
        }
        // The first two activities get the series id as their last argument; the third is created
        // without it and is the one the list must leave out.
        CampFlow.createActivity("Week one", 2, 7, "0", 10, series);
        CampFlow.createActivity("Week two", 9, 7, "0", 10, series);
        CampFlow.createActivity("Elsewhere", 2, 7, "0", 10);

        // As the library's series tab opens the owner's series
        ActivitiesSeriesActivity opened = open(ActivitiesSeriesActivity.class, new Intent()
                .putExtra(ActivitiesSeriesActivity.EXTRA_ACTIVITIESSERIES_ID, series)
                .putExtra(ActivitiesSeriesActivity.EXTRA_ACTIVITIESSERIES_NAME, "Speaking month")
                .putExtra(ActivitiesSeriesActivity.EXTRA_ACTIVITIESSERIES_DESC, "Four weeks of speaking")
                .putExtra(ActivitiesSeriesActivity.EXTRA_TARGET_USER_ID, owner));
        // allTab yields null until the visible series fragment has a view, so this waits for the
        // first tab's list and returns it.
        RecyclerView all = waitFor(() -> allTab(opened));
        waitFor(() -> all.getAdapter() != null && CampFlow.shows(all, "Week one") && CampFlow.shows(all, "Week two"));
        assertFalse(CampFlow.shows(all, "Elsewhere"));
        // This check relies on the native graphics mode set on this test, which gives real text
        // measurement.
        assertTrue("each tab's word is whole", wordsWhole(opened.findViewById(R.id.tabs)));

        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_add_activities).getVisibility());
        click(opened, R.id.tv_add_activities);
        Intent create = started(ActivitiesEdit1Activity.class);
        // The series id is read back from the create intent under its literal key.
        assertEquals(series, create.getStringExtra("extra_activitiesseries_id"));
    }

    /** The list of the series' first tab (all its activities) */
    private static RecyclerView allTab(ActivitiesSeriesActivity series) {
        // Takes the first ActivitiesSeriesFragment that has a view and whose user-visible hint is
        // set, which is the tab on screen. It returns null when none qualifies, so callers wait on
        // it rather than call it once.
        for (Fragment f : series.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivitiesSeriesFragment && f.getView() != null && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
