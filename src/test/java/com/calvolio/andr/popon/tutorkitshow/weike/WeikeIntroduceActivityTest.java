/*
 * Opens the introduction editor with only a cover extra, as the micro-class editor does. It checks
 * that saving is refused until a title and description are typed, then that the result carries all
 * three back.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

/** A micro-class's introduction needs its cover, title and description before it goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
public class WeikeIntroduceActivityTest {

    @Test
    public void introductionNeedsTitleAndDescription() {
        CampFlow.newUser();
        // As the micro-class editor opens it for a draft whose cover is already uploaded
        WeikeIntroduceActivity intro = open(WeikeIntroduceActivity.class, new Intent()
                .putExtra("extra_cover", "http://cdn.example.org/cover.jpg"));

        // Title and description are still empty here, so the save must show the please-fill toast.
        intro.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(intro.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(intro, R.id.edt_title, "Ordering coffee");
        type(intro, R.id.edt_desc, "Five phrases for the cafe");
        intro.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        // shadowOf reads the result stored by setResult, since no real caller started this
        // activity for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        Intent result = shadowOf(intro).getResultIntent();
        // The cover given in the opening intent must come back unchanged alongside the typed
        // texts.
        assertEquals("http://cdn.example.org/cover.jpg", result.getStringExtra("extra_cover"));
        assertEquals("Ordering coffee", result.getStringExtra("extra_title"));
        assertEquals("Five phrases for the cafe", result.getStringExtra("extra_desc"));
    }
}
