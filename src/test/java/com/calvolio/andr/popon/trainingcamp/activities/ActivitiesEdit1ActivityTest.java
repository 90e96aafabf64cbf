/*
 * Robolectric tests drive the activity creation wizard. Its steps are the first step with title,
 * description, cover and posters, then the dates with a sample micro-class, then recruit settings,
 * then the preview with publish. Each test signs up a new user with CampFlow. The full run also
 * publishes two micro-classes first and, after publishing, signs up a second user who finds the
 * activity in the recruit list. pickImage answers the image sheet by returning a small JPEG
 * written to the cache as the album's result. microClassList finds the picker's micro-class list,
 * and tapText clicks the first text view in a tree whose text matches and that handles the click.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesRecruitActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.MicroClassFragment;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import java.io.File;
import java.io.IOException;

/**
 * The creation wizard does not go on from its first step without a description, nor from its
 * dates without a sample micro-class; gone through whole, it publishes an activity that recruits.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEdit1ActivityTest {

    @Test
    public void firstStepWithoutDescriptionStays() {
        CampFlow.newUser();
        ActivitiesEdit1Activity step1 = open(ActivitiesEdit1Activity.class, new Intent()
                .putExtra("extra_activitiesseries_id", "series-1")
                .putExtra("extra_activitiesseries_name", "Speaking"));
        type(step1, R.id.edt_title, "Autumn camp");
        click(step1, R.id.tv_apply_next);
        // The refused step must both show the fill-in toast and start no next screen.
        assertEquals(step1.getString(R.string.toast_please_fill), ToastCheck.latest());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wizardPublishesARecruitingActivity() {
        CampFlow.newUser();
        // The native language is set before the micro-classes are published, because
        // publishMicroClass sends this user's native language with each one.
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        // A category is seeded so the first step's category load has an entry to show.
        LessonFlow.add("calvolio_content_api/v1/tag/categories", "id", "cat-h6", "display", "Speaking");
        CampFlow.publishMicroClass("At the cafe", "A cup of tea, please");
        CampFlow.publishMicroClass("At the station", "One ticket, please");

        // As the tutor's activity series opens it
        ActivitiesEdit1Activity step1 = open(ActivitiesEdit1Activity.class, new Intent()
                .putExtra("extra_activitiesseries_id", "series-h6")
                .putExtra("extra_activitiesseries_name", "Speaking"));
        // The categories and difficulties load
        waitFor(() -> step1.findViewById(R.id.tv_apply_next).getVisibility() == View.VISIBLE);
        type(step1, R.id.edt_title, "Winter camp");
        type(step1, R.id.edt_desc, "Two weeks of talk");
        // The cover is picked first, then the poster through the cell at position 0 of the poster
        // list.
        pickImage(step1, step1.findViewById(R.id.fra_activities_cover));
        RecyclerView posters = step1.findViewById(R.id.recycler_view_images);
        pickImage(step1, waitFor(() -> posters.findViewHolderForAdapterPosition(0)).itemView);
        click(step1, R.id.tv_apply_next);

        ActivitiesEditDateActivity dates = next(ActivitiesEditDateActivity.class);
        click(dates, R.id.tv_date_end);
        // Confirming the date dialog without changing anything accepts the date it opens with.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dates.getString(R.string.dialog_confirm));
        // A non-empty end date shows that the dialog's choice reached the screen.
        waitFor(() -> ((TextView) dates.findViewById(R.id.tv_date_end)).getText().length() > 0);
        // No sample micro-class yet
        click(dates, R.id.tv_apply_next);
        assertEquals(dates.getString(R.string.toast_please_fill), ToastCheck.latest());
        // pickImage consumed the album intents with getNextStartedActivity, so a null peek here
        // means the refused tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        click(dates, R.id.fra_weike_add);
        TutorKitShowActivity picker = next(TutorKitShowActivity.class);
        // The fragment's view is created after the picker starts, and until then microClassList
        // returns null and waitFor keeps polling.
        RecyclerView microClasses = waitFor(() -> microClassList(picker));
        waitFor(() -> CampFlow.shows(microClasses, "At the cafe") && CampFlow.shows(microClasses, "At the station"));
        // The second micro-class is picked by its name, not by position, so the check below proves
        // the chosen row was the one applied.
        LessonFlow.tap(LessonFlow.rowOf(microClasses, "At the station"));
        waitFor(() -> dates.findViewById(R.id.rela_weike).getVisibility() == View.VISIBLE);
        assertEquals("At the station", ((TextView) dates.findViewById(R.id.tv_weike_title)).getText().toString());
        click(dates, R.id.tv_apply_next);

        ActivitiesEditRecruitActivity recruit = next(ActivitiesEditRecruitActivity.class);
        type(recruit, R.id.edt_tea_num, "2");
        click(recruit, R.id.tv_apply_next);
        ActivitiesPreviewActivity preview = next(ActivitiesPreviewActivity.class);
        click(preview, R.id.tv_publish);
        // The ternary gives null until a dialog is showing, which keeps waitFor polling.
        View sure = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) : null);
        LessonFlow.tap(sure);
        // The preview finishing is taken as the sign that publishing went through.
        waitFor(preview::isFinishing);

        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        // The second user opens the recruit list as a student, with extra_is_tea set to false.
        ActivitiesRecruitActivity list = open(ActivitiesRecruitActivity.class, new Intent().putExtra("extra_is_tea", false));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(rows, "Winter camp"));
    }

    @Test
    public void posterDeletedInPreviewAfterCoverPickLeavesThePosters() {
        CampFlow.newUser();
        ActivitiesEdit1Activity step1 = open(ActivitiesEdit1Activity.class, new Intent()
                .putExtra("extra_activitiesseries_id", "series-1")
                .putExtra("extra_activitiesseries_name", "Speaking"));
        RecyclerView posters = step1.findViewById(R.id.recycler_view_images);
        // The poster is picked before the cover, which is the order this test's name covers.
        pickImage(step1, waitFor(() -> posters.findViewHolderForAdapterPosition(0)).itemView);
        pickImage(step1, step1.findViewById(R.id.fra_activities_cover));
        // The poster and the add cell
        waitFor(() -> posters.getAdapter().getItemCount() == 2);

        LessonFlow.tap(waitFor(() -> posters.findViewHolderForAdapterPosition(0)).itemView);
        Intent preview = started(GalleryActivity.class);
        // Robolectric does not launch started activities, so the gallery is built by hand from the
        // intent the tap started.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        gallery.findViewById(R.id.tv_delete).performClick();
        // The gallery's result is delivered to step1 as if the gallery had returned to it.
        shadowOf(step1).receiveResult(preview, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        // Only the add cell is left
        assertEquals(1, posters.getAdapter().getItemCount());
    }

    /** Taps the view, picks "album" on the sheet and hands back one image from the phone's album */
    private static void pickImage(Activity screen, View view) {
        try {
            // The pause lets real time pass before each tap. Every pick pays it.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // The album entry is found by its text on the latest dialog, which waitFor gives once the
        // tap has shown the sheet.
        tapText(waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView(), screen.getString(R.string.chat_more_pic));
        // Taking the album intent with getNextStartedActivity consumes it, so later peeks do not
        // see it.
        Intent album = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // nanoTime keeps each picked file's name distinct, so a second pick does not overwrite the
        // first.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        try {
            // ImageIO writes a real 8 by 6 RGB JPEG, so the returned file is a decodable image.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static RecyclerView microClassList(TutorKitShowActivity picker) {
        // The first MicroClassFragment that has a view supplies the list, and null is returned
        // while none has one.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof MicroClassFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick is true only when a click listener ran, so a matching text without a
            // listener makes the search go on to later views.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
