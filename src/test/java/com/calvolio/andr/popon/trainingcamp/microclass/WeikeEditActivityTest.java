/*
 * Drives the micro-class content editor under Robolectric, opened as an edit session. Sending
 * while the field is empty must raise the fill-in toast and add no row. A typed sentence is then
 * sent, and the editor is saved through its options menu. The result intent is read back to check
 * that exactly one text item carrying the typed words is returned.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.entity.appself.WeikeContentInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** Writing a micro-class's content; an empty line is not added, a typed one goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
public class WeikeEditActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void typedTextBecomesContent() {
        CampFlow.newUser();
        // As the micro-class editor opens it to add content
        WeikeEditActivity edit = open(WeikeEditActivity.class, new Intent().putExtra("extra_is_edit", true));

        // The field is still empty, so this send should only raise the fill-in toast. The item
        // count of 1 checked further down also proves that this press added no row.
        click(edit, R.id.iv_send);
        assertEquals(edit.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(edit, R.id.edt_msg, "Listen and repeat after the video.");
        click(edit, R.id.iv_send);
        RecyclerView rows = edit.findViewById(R.id.recycler_view);
        // One row after two presses of send: the empty press added nothing and the typed one added
        // a single item.
        assertEquals(1, rows.getAdapter().getItemCount());
        // a text row shows no failure mark
        View row = waitFor(() -> rows.getChildAt(0));
        assertFalse(row.findViewById(R.id.img_defeat_img).isShown() || row.findViewById(R.id.img_defeat_video).isShown());

        // The save item is passed straight to onOptionsItemSelected as a RoboMenuItem carrying
        // R.id.action_save, rather than being tapped on a toolbar.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // This unchecked cast is the reason for the method's warning suppression. The list holds
        // one entry per row sent, so it should have size 1 here.
        List<WeikeContentInfo> contents = (List<WeikeContentInfo>) shadowOf(edit).getResultIntent()
                .getSerializableExtra("extra_weike_contents");
        assertEquals(1, contents.size());
        assertEquals("Text", contents.get(0).type);
        assertEquals("Listen and repeat after the video.", contents.get(0).content);
    }
}
