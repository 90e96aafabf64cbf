/*
 * Drives the tutor's library screen through two flows with Robolectric. The first taps the kit
 * page's add button and checks that the kit editor refuses a save with empty fields but accepts
 * one with a name and description. It then opens a fresh library and reads the title of its single
 * row. The second builds two micro-classes in their editor by feeding each section's add row a
 * result intent through section, publishes each through the options menu and confirm dialog, and
 * checks both titles on the micro-class page. kitPage and microClassPage return null until their
 * fragment has a view, so they are handed to waitFor.
 */
package com.calvolio.andr.popon.tutorkitshow;

import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.WeikeContentInfo;
import com.calvolio.andr.entity.appself.WeikeRepeatInfo;
import com.calvolio.andr.entity.request.WeikeSaveSentenceRequest;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitedit.TutorKitEditActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeCreatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tutor's teaching library; a kit made in the kit editor shows in it, a nameless one is
 * refused. Micro-classes made and published in the micro-class editor show in it.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorKitShowActivityTest {

    @Test
    public void createdKitShowsInTheLibrary() {
        // The later check for exactly one row assumes the new user starts with no kits.
        CampFlow.newUser();
        // Opened as the personal centre opens it: all three tabs, on the kit page
        TutorKitShowActivity library = open(TutorKitShowActivity.class, null);
        // kitPage gives null until the kit fragment's view exists; the view it returns is then
        // searched for both the add button and the list.
        View kits = waitFor(() -> kitPage(library));
        // Waits for the add button to be visible so the tap reaches a button the user could see.
        waitFor(() -> kits.findViewById(R.id.tv_buttom).getVisibility() == View.VISIBLE);
        tap(kits.findViewById(R.id.tv_buttom));
        // next yields the activity the tap started, here the kit editor.
        TutorKitEditActivity editor = next(TutorKitEditActivity.class);

        // A save with both fields empty must show the please-fill toast, the latest one ToastCheck
        // recorded.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(editor.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(editor, R.id.edt_name, "Travel English");
        type(editor, R.id.edt_desc, "Airports and hotels");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The editor finishing is the sign that the second save, with name and description filled,
        // went through.
        waitFor(editor::isFinishing);

        // A new library instance loads its kits after the save rather than reusing the first
        // instance's list.
        TutorKitShowActivity reopened = open(TutorKitShowActivity.class, null);
        View page = waitFor(() -> kitPage(reopened));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Both the count of one and a bound holder at position 0 are awaited, since the adapter
        // can hold the item before layout binds its row, and findViewHolderForAdapterPosition is
        // null until then.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Travel English", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The swipe-refresh layout must be visible as well, so the list page itself is showing and
        // not only filled.
        assertTrue(page.findViewById(R.id.swipeRefreshLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishedMicroClassesShowInTheLibrary() {
        CampFlow.newUser();
        // Saved in the language the tutor speaks (chosen after sign-up; none yet here)
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        TutorKitShowActivity library = open(TutorKitShowActivity.class, null);
        // Two rounds run on the same library instance; each starts from the micro-class page's add
        // button and ends when the editor finishes.
        for (String title : new String[]{"At the cafe", "At the station"}) {
            View page = waitFor(() -> microClassPage(library));
            // isShown also needs every ancestor to be visible, so the button must sit on the
            // visible page and not just be set visible.
            waitFor(() -> page.findViewById(R.id.tv_buttom).isShown());
            tap(page.findViewById(R.id.tv_buttom));
            WeikeCreatActivity editor = next(WeikeCreatActivity.class);
            // Each section as its editor hands it back
            Intent intro = new Intent().putExtra("extra_cover", "http://image1.images.example/cover.png")
                    .putExtra("extra_title", title).putExtra("extra_desc", title + " talk");
            // The intro intent carries the same cover, title and description keys that the
            // introduction screen hands back in its own test.
            section(editor, R.id.ctl_info_add, intro);
            WeikeSaveSentenceRequest sentence = new WeikeSaveSentenceRequest();
            sentence.text = "Two, please";
            section(editor, R.id.ctl_add_interpret, new Intent().putExtra("extra_unscramble_info", sentence));
            WeikeContentInfo text = new WeikeContentInfo();
            text.type = "Text";
            text.content = "Ordering at the counter";
            section(editor, R.id.ctl_add_content, new Intent().putExtra("extra_weike_contents", new ArrayList<>(Arrays.asList(text))));
            // The content row shows in the editor, with a height
            RecyclerView contents = editor.findViewById(R.id.rv_content);
            // waitFor returns the first content row's holder once bound; a height above zero shows
            // the row was laid out, not only bound.
            View content = waitFor(() -> contents.findViewHolderForAdapterPosition(0)).itemView;
            assertTrue(content.isShown() && content.getHeight() > 0);
            WeikeRepeatInfo repeat = new WeikeRepeatInfo();
            repeat.content = "A cup of tea, please";
            repeat.contentTrans = "Une tasse de the";
            repeat.audio = "http://image1.voice-cdn.example/tea.aac";
            repeat.duration = "3";
            section(editor, R.id.ctl_add_train, new Intent().putExtra("extra_repeat_infos", new ArrayList<>(Arrays.asList(repeat))));

            // More, then publish
            MenuBuilder menu = new MenuBuilder(editor);
            // The editor fills a menu built here, so the test reaches the publish entry without a
            // toolbar click.
            editor.onCreateOptionsMenu(menu);
            // Publish is taken as the first entry of the first item's submenu; the title check
            // below fails if that order changes.
            MenuItemImpl publish = (MenuItemImpl) menu.getItem(0).getSubMenu().getItem(0);
            assertEquals(editor.getString(R.string.publish), publish.getTitle().toString());
            // Dialogs shown so far are counted so that the search below looks only at dialogs
            // shown after this publish, not at the first round's.
            int before = ShadowDialog.getShownDialogs().size();
            // invoke runs the item as if the user chose it, which reaches the editor's item
            // handler.
            publish.invoke();
            // the publish dialog, not a progress dialog shown beside it
            Dialog published = waitFor(() -> ShadowDialog.getShownDialogs().stream().skip(before)
                    .filter(d -> d.isShowing() && d.findViewById(R.id.tv_confirm) != null).findFirst().orElse(null));
            tap(published.findViewById(R.id.tv_confirm));
            // The editor finishing after confirm ends the round; the next round waits for the
            // library page again.
            waitFor(editor::isFinishing);
        }

        // Not polled, because the loop already found this page; what is awaited next is the list's
        // contents.
        View page = microClassPage(library);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Titles may bind after the page shows, so both are awaited together.
        waitFor(() -> CampFlow.shows(list, "At the cafe") && CampFlow.shows(list, "At the station"));
        // The rows are on the page, not just bound, and no empty or offline word is beside them
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertFalse(page.findViewById(R.id.tv_empty).isShown());
        assertFalse(page.findViewById(R.id.tv_connect).isShown());
    }

    /** Taps a section's add row and hands back what its editor returns */
    private static void section(WeikeCreatActivity editor, int row, Intent result) {
        // The tap is expected to start the section's own editor for a result.
        tap(editor.findViewById(row));
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call gets
        // the activity its own tap started; it is null until that start happens, which waitFor
        // waits through.
        Intent sub = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // receiveResult matches the intent to the request code it was started with and delivers
        // RESULT_OK with the given extras to the editor's onActivityResult.
        shadowOf(editor).receiveResult(sub, Activity.RESULT_OK, result);
    }

    private static View microClassPage(TutorKitShowActivity library) {
        // Searches the attached fragments for the micro-class page; the result is null while that
        // page has no view, so callers poll it.
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof MicroClassFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** A tap as a user makes it, longer than the app's double-tap guard after the last one */
    private static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of clicking early.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    private static View kitPage(TutorKitShowActivity library) {
        // Same search as microClassPage, here for the kit list fragment.
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof KitList2Fragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
