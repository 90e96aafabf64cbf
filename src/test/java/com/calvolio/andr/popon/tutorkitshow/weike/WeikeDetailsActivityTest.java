/*
 * Checks a learner's path into a micro-class with Robolectric. Each test signs up a tutor who
 * publishes the micro-class and keeps its id. It then switches to a new learner before opening
 * screens with intents built as their callers would build them. The first test reads the details
 * screen's title, description and content row, then follows the train and repeat buttons, checking
 * the extras each started intent carries. It also opens the read-after page from its intent. The
 * second test long-presses a read-after sentence and reads the first entry of the menu it opens.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.myweike.MyWeikeActivity;
import com.calvolio.andr.popon.trainingcamp.repeat.LearnerRepeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * A learner studying a micro-class its tutor saved in the editor sees its title and content,
 * and goes on to its answer card and its read-after homework.
 */
@RunWith(RobolectricTestRunner.class)
public class WeikeDetailsActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void microClassShowsItsContentAndLeadsToTheAnswerCardAndReadAfter() {
        CampFlow.newUser();
        // The tutor's language is set before publishing, since the micro-class is saved in it.
        WDApp.getInstance().getUserInfo2().nativeLanguage = "English";
        // The returned id is later checked against the extras of both started screens.
        String id = CampFlow.publishMicroClass("At the cafe", "A cup of tea, please");
        String oacId = CampFlow.createActivity("Cafe camp", -1, 5, "0", 10);
        // A second new user replaces the tutor; the ids kept above are all the learner needs.
        CampFlow.newUser();
        // Joining makes the learner a member of the activity the details screen is opened for.
        CampFlow.join(oacId);

        // As the day's schedule of the activity opens it
        WeikeDetailsActivity details = open(WeikeDetailsActivity.class, new Intent().putExtra("extra_oac_id", oacId)
                .putExtra("extra_title", "Cafe camp").putExtra("extra_microclass_id", id).putExtra("extra_plan_id", oacId));
        TextView title = details.findViewById(R.id.tv_title);
        // The title arrives after loading, so it is polled; contentEquals compares the
        // CharSequence without converting it.
        waitFor(() -> "At the cafe".contentEquals(title.getText()));
        // The description and content texts are those the publishing step saved for that title.
        assertEquals("At the cafe intro", ((TextView) details.findViewById(R.id.tv_desc)).getText().toString());
        RecyclerView content = details.findViewById(R.id.recycler_view);
        // Waits for one content row that is also bound, so its itemView can be read.
        waitFor(() -> content.getAdapter().getItemCount() == 1 && content.findViewHolderForAdapterPosition(0) != null);
        View item = content.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("At the cafe notes", ((TextView) item.findViewById(R.id.tv_weike)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_train).getVisibility());

        click(details, R.id.tv_train);
        // started returns the intent the click launched, so its extras are checked without opening
        // the card.
        Intent card = started(WeikeTrainDetailsActivity.class);
        assertEquals(id, card.getStringExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_ID));
        assertEquals("At the cafe", card.getStringExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_TITLE));
        // The sentences arrive as one Serializable list, and the unchecked cast is what the
        // method's suppression covers.
        List<WeikeDetailsResponse.RepeatResources> sentences = (List<WeikeDetailsResponse.RepeatResources>)
                card.getSerializableExtra(WeikeTrainDetailsActivity.EXTRA_REPEAT);
        assertEquals("A cup of tea, please", sentences.get(0).content_en);

        // The read-after homework: its sentences, then the learner's read-after page
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_repeat).getVisibility());
        click(details, R.id.tv_repeat);
        // The started intent is opened as a real activity so its list can be read and its button
        // pressed.
        MyWeikeActivity weike = open(MyWeikeActivity.class, started(MyWeikeActivity.class));
        RecyclerView repeat = weike.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(repeat, "A cup of tea, please"));
        click(weike, R.id.tv_buttom);
        // The bottom button must pass the micro-class id on to the learner's read-after page.
        assertEquals(id, started(LearnerRepeatActivity.class).getStringExtra("extra_weike_id"));
    }

    @Test
    public void longPressOnAReadAfterSentenceOffersTheSpeaker() {
        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().nativeLanguage = "English";
        String id = CampFlow.publishMicroClass("At the cafe", "A cup of tea, please");
        // Switches to a learner; the screen below is opened with the tutor flag off.
        CampFlow.newUser();

        // As the micro-class screen opens the learner's side
        MyWeikeActivity weike = open(MyWeikeActivity.class, new Intent()
                .putExtra(MyWeikeActivity.EXTRA_IS_TUTOR, false)
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_TITLE, "At the cafe")
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_ID, id));
        RecyclerView repeat = weike.findViewById(R.id.recycler_view);
        // Scans the laid-out children for a visible row whose sentence text matches; returning
        // null keeps waitFor polling until such a row binds.
        View sentence = waitFor(() -> {
            for (int i = 0; i < repeat.getChildCount(); i++) {
                View row = repeat.getChildAt(i).findViewById(R.id.rela_msg_voice_repeat);
                if (row != null && row.isShown() && "A cup of tea, please".contentEquals(((TextView) row.findViewById(R.id.tv_voice_repeat)).getText())) {
                    return row;
                }
            }
            return null;
        });

        // performLongClick runs the row's long-click listener, which must open an alert dialog.
        sentence.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a long press on the sentence opens its menu", menu);
        // The speaker option must be the first entry of that dialog's list.
        assertEquals(weike.getString(R.string.chat_use_speaker), menu.getListView().getAdapter().getItem(0).toString());
    }
}
