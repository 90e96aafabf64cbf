/*
 * Drives a tutor's kit content screen with Robolectric, from an empty kit to a course moved
 * between kits. kit makes each kit through the kit editor. openKit taps that kit in a fresh
 * library and returns the intent that opens its content. The test rebuilds the content screen from
 * that intent after each change so that it reloads. Courses are added through the series screens
 * reached from the empty kit's add button, and one is moved with the long-press sheet, whose
 * option textIn finds by its text. The final checks read both kits to see each course in exactly
 * one of them.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.practice.PracticeAddMaterialActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitedit.TutorKitEditActivity;
import com.calvolio.andr.popon.tutorkitshow.KitList2Fragment;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.tutormovematerial.TutorMoveMaterialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** A tutor adds two courses of a series to an own kit, sees them there and moves one to another kit. */
@RunWith(RobolectricTestRunner.class)
public class TutorKitContentActivityTest {

    @Test
    public void addedCoursesShowAndOneMoves() {
        // A new tutor, so the library holds only the two kits made next.
        CampFlow.newUser();
        kit("Travel English");
        kit("Business English");
        // A series of two courses, whose id the bag screen is opened with later.
        String series = LessonFlow.series("Business talk", "Meetings", "Phone calls");

        Intent travel = openKit("Travel English");
        // buildActivity with setup runs create, start and resume, giving a screen that loads the
        // kit's list.
        TutorKitContentActivity content = Robolectric.buildActivity(TutorKitContentActivity.class, travel).setup().get();
        // An empty kit shows one row holding the add button; null is returned until that row is
        // bound, so waitFor polls.
        View add = waitFor(() -> {
            RecyclerView list = content.findViewById(R.id.recycler_view);
            RecyclerView.ViewHolder empty = list.getAdapter().getItemCount() > 0 ? list.findViewHolderForAdapterPosition(0) : null;
            return empty == null ? null : empty.itemView.findViewById(R.id.tv_add);
        });
        assertEquals(View.VISIBLE, add.getVisibility());
        LessonFlow.tap(add);
        Intent seriesList = started(SeriesActivity.class);
        // The series list is started in add mode and carries the kit's id, which the bag screen
        // below must receive.
        assertEquals("ADD_SEE_COURSE", seriesList.getStringExtra("extra_from_type"));
        String kitId = seriesList.getStringExtra("extra_kit_id");

        // As the series list opens a series for a kit; its add button picks the courses
        PracticeBagActivity bag = open(PracticeBagActivity.class, new Intent()
                .putExtra(PracticeBagActivity.EXTRA_FROM_TYPE_PRACTICE, "ADD_SEE_COURSE")
                .putExtra(PracticeBagActivity.EXTRA_SERIES_ID, series)
                .putExtra("extra_kit_id", kitId));
        // The buy row is tapped only once shown; the tap must start the course picker.
        waitFor(() -> bag.findViewById(R.id.rela_buy).isShown());
        LessonFlow.tap(bag.findViewById(R.id.rela_buy));
        PracticeAddMaterialActivity pick = next(PracticeAddMaterialActivity.class);
        // Each course row is tapped once to select it; rowOf searches the picker's window by
        // title.
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(pick.getWindow().getDecorView(), "Meetings")));
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(pick.getWindow().getDecorView(), "Phone calls")));
        // Complete ends the pick, and the picker finishing marks the courses as added.
        click(pick, R.id.tv_complete);
        waitFor(pick::isFinishing);

        // Back on the kit: both courses with their titles; a long press moves one
        TutorKitContentActivity kit = Robolectric.buildActivity(TutorKitContentActivity.class, travel).setup().get();
        View meetings = waitFor(() -> LessonFlow.rowOf(kit.getWindow().getDecorView(), "Meetings"));
        assertNotNull(LessonFlow.rowOf(kit.getWindow().getDecorView(), "Phone calls"));
        meetings.performLongClick();
        // The sheet opened by the long press is taken as the latest dialog shown.
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        // The move option is found by its text rather than by an id.
        LessonFlow.tap(textIn(sheet.getWindow().getDecorView(), kit.getString(R.string.kit_detail_course_move)));
        TutorMoveMaterialActivity move = next(TutorMoveMaterialActivity.class);
        View other = waitFor(() -> LessonFlow.rowOf(move.getWindow().getDecorView(), "Business English"));
        // The move list must offer the other kit but not the kit the course is already in.
        assertEquals(null, LessonFlow.rowOf(move.getWindow().getDecorView(), "Travel English"));
        // Tapping the other kit moves the course and finishes the move screen.
        LessonFlow.tap(other);
        waitFor(move::isFinishing);

        // Rebuilt once more so the kit is read after the move.
        TutorKitContentActivity after = Robolectric.buildActivity(TutorKitContentActivity.class, travel).setup().get();
        // Phone calls is awaited first, so the absence check below runs on a loaded list.
        waitFor(() -> LessonFlow.rowOf(after.getWindow().getDecorView(), "Phone calls"));
        assertEquals(null, LessonFlow.rowOf(after.getWindow().getDecorView(), "Meetings"));
        // The other kit is opened through the library too and must hold only the moved course.
        TutorKitContentActivity business = Robolectric.buildActivity(TutorKitContentActivity.class, openKit("Business English")).setup().get();
        waitFor(() -> LessonFlow.rowOf(business.getWindow().getDecorView(), "Meetings"));
        assertFalse(LessonFlow.shows(business.getWindow().getDecorView(), "Phone calls"));
    }

    /** A kit made in the kit editor, as the library's "add" opens it */
    private static void kit(String name) {
        TutorKitEditActivity editor = open(TutorKitEditActivity.class, null);
        type(editor, R.id.edt_name, name);
        type(editor, R.id.edt_desc, name + " for tutors");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor(editor::isFinishing);
    }

    /** Taps the kit in the signed-in tutor's library; returns the intent it opens the kit with */
    private static Intent openKit(String name) {
        TutorKitShowActivity library = open(TutorKitShowActivity.class, null);
        View row = waitFor(() -> {
            for (Fragment f : library.getSupportFragmentManager().getFragments()) {
                if (f instanceof KitList2Fragment && f.getView() != null) {
                    return LessonFlow.rowOf(f.getView(), name);
                }
            }
            return null;
        });
        LessonFlow.tap(row);
        return started(TutorKitContentActivity.class);
    }

    private static View textIn(View view, String text) {
        // Matches a text view by content, comparing the CharSequence without converting it.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        // Otherwise searches the children depth first and returns the first match, or null when no
        // view has the text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = textIn(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
