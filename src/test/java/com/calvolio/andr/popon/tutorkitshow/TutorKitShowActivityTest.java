package com.calvolio.andr.popon.tutorkitshow;

import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitedit.TutorKitEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** I1/I2: a tutor's teaching library; a kit made in the kit editor shows in it, a nameless one is refused. */
@RunWith(RobolectricTestRunner.class)
public class TutorKitShowActivityTest {

    @Test
    public void createdKitShowsInTheLibrary() {
        CampFlow.newUser();
        // Opened as the personal centre opens it: all three tabs, on the kit page
        TutorKitShowActivity library = open(TutorKitShowActivity.class, null);
        View kits = waitFor(() -> kitPage(library));
        waitFor(() -> kits.findViewById(R.id.tv_buttom).getVisibility() == View.VISIBLE);
        tap(kits.findViewById(R.id.tv_buttom));
        TutorKitEditActivity editor = next(TutorKitEditActivity.class);

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(editor.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(editor, R.id.edt_name, "Travel English");
        type(editor, R.id.edt_desc, "Airports and hotels");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor(editor::isFinishing);

        TutorKitShowActivity reopened = open(TutorKitShowActivity.class, null);
        View page = waitFor(() -> kitPage(reopened));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Travel English", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(page.findViewById(R.id.swipeRefreshLayout).getVisibility() == View.VISIBLE);
    }

    /** A tap as a user makes it, longer than the app's double-tap guard after the last one */
    private static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    private static View kitPage(TutorKitShowActivity library) {
        for (Fragment f : library.getSupportFragmentManager().getFragments()) {
            if (f instanceof KitList2Fragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
