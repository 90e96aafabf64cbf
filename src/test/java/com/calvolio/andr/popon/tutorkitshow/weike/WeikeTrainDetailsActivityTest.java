package com.calvolio.andr.popon.tutorkitshow.weike;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.HomeFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.TrainScoreRankActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * A member reads each sentence of the micro-class (made by a tutor who chose the languages at
 * the start) planned for an activity's day (opened from that day) into the answer card, which
 * scores it (a clear reading 100, silence 0); the card is handed in once every sentence is read,
 * and the score ranking then shows the member's mean score, and the micro-class opens the card
 * handed in.
 * A language the scoring does not know is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WeikeTrainDetailsActivityTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void readSentencesAreScoredHandedInAndRanked() {
        // its tutor chose the languages at the start
        HomeFlow.account(false);
        Intent detailsIntent = details();
        Intent cardIntent = openCard(detailsIntent);
        WeikeTrainDetailsActivity card = Robolectric.buildActivity(WeikeTrainDetailsActivity.class, cardIntent).setup().get();
        read(card, 0, 8000);
        waitFor(() -> "100".contentEquals(((TextView) row(card, 0).findViewById(R.id.tv_score)).getText()));
        assertFalse(card.findViewById(R.id.tv_submit).isEnabled());

        LessonFlow.tap(row(card, 1).findViewById(R.id.ll_content_un));
        read(card, 1, 0);
        waitFor(() -> "0".contentEquals(((TextView) row(card, 1).findViewById(R.id.tv_score)).getText()));
        waitFor(() -> card.findViewById(R.id.tv_submit).isEnabled());
        click(card, R.id.tv_submit);
        waitFor(card::isFinishing);
        assertEquals(card.getString(R.string.operator_success_info), ToastCheck.latest());

        // The card again, as the micro-class opens it, leads to the ranking
        WeikeTrainDetailsActivity again = Robolectric.buildActivity(WeikeTrainDetailsActivity.class, cardIntent).setup().get();
        click(again, R.id.img_rank);
        TrainScoreRankActivity rank = open(TrainScoreRankActivity.class, started(TrainScoreRankActivity.class));
        TextView mine = rank.findViewById(R.id.tv_score);
        waitFor(() -> rank.getString(R.string.points_x, "50").contentEquals(mine.getText()));
        assertEquals("1", ((TextView) rank.findViewById(R.id.tv_ranking)).getText().toString());
        // The list's row lays its parts side by side: the first place's medal at its size, the name beside the score
        View first = waitFor(() -> ((RecyclerView) rank.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0)).itemView;
        View name = first.findViewById(R.id.tv_name);
        View score = first.findViewById(R.id.tv_amount);
        assertTrue(name.getWidth() > 0 && name.getRight() <= score.getLeft() && score.getTop() < name.getBottom() && name.getTop() < score.getBottom());
        assertTrue(first.findViewById(R.id.tv_ranking).getWidth() < first.getWidth() / 2);

        // The micro-class opened again opens the card handed in, with its mean score
        WeikeDetailsActivity details = open(WeikeDetailsActivity.class, detailsIntent);
        waitFor(() -> details.findViewById(R.id.tv_train).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_train);
        Intent handedIn = started(WeikeTrainDetailsActivity.class);
        assertTrue(handedIn.getBooleanExtra(WeikeTrainDetailsActivity.EXTRA_IS_LEARNED, false));
        assertEquals(50, handedIn.getDoubleExtra(WeikeTrainDetailsActivity.EXTRA_AVERAGE, 0), 0);
    }

    @Test
    public void scoreArrivingAfterAnotherRowIsOpenedStaysWithItsSentence() {
        HomeFlow.account(false);
        WeikeTrainDetailsActivity card = Robolectric.buildActivity(WeikeTrainDetailsActivity.class, openCard(details())).setup().get();
        View second = row(card, 1).findViewById(R.id.ll_content_un);
        read(card, 0, 8000);
        // The next sentence is opened before the first one's score has come back
        second.performClick();
        waitFor(() -> "100".contentEquals(((TextView) row(card, 0).findViewById(R.id.tv_score_un)).getText()));
        assertEquals("", ((TextView) row(card, 1).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void unknownLanguageIsNotScored() {
        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().nativeLanguage = "French";
        WeikeTrainDetailsActivity card = Robolectric.buildActivity(WeikeTrainDetailsActivity.class, openCard(details())).setup().get();
        LessonFlow.tap(row(card, 0).findViewById(R.id.img_record));
        waitFor(() -> String.valueOf(ToastCheck.latest()).startsWith(card.getString(R.string.lng_not_supported)));
        assertFalse(card.findViewById(R.id.tv_submit).isEnabled());
    }

    /**
     * A member of a running activity about to open its micro-class of two sentences, saved by the
     * signed-in tutor in their language and planned for today, as the activity's day opens it;
     * returns the intent
     */
    private static Intent details() {
        String id = CampFlow.publishMicroClass("At the cafe", "A cup of tea, please", "With milk");
        String oacId = CampFlow.createActivity("Cafe camp", -1, 5, "0", 10);
        CampFlow.planDay(oacId, LessonFlow.day(0), id, "microclass");
        CampFlow.newUser();
        CampFlow.join(oacId);
        ActivitiesBeginningActivity day = open(ActivitiesBeginningActivity.class, new Intent()
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_TITLE, "Cafe camp")
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_ID, oacId));
        RecyclerView today = day.findViewById(R.id.recycler_view_today_content);
        LessonFlow.tap(waitFor(() -> today.findViewHolderForAdapterPosition(0)).itemView);
        return started(WeikeDetailsActivity.class);
    }

    /** Opens the micro-class and then its answer card; returns the card's intent */
    private static Intent openCard(Intent detailsIntent) {
        WeikeDetailsActivity details = open(WeikeDetailsActivity.class, detailsIntent);
        waitFor(() -> details.findViewById(R.id.tv_train).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_train);
        return started(WeikeTrainDetailsActivity.class);
    }

    /** Reads the shown sentence at a loudness (a square wave of that amplitude) for about a second */
    private static void read(WeikeTrainDetailsActivity card, int position, int amplitude) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) ((i / 2) % 40 < 20 ? amplitude : -amplitude);
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
        LessonFlow.tap(row(card, position).findViewById(R.id.img_record));
        LessonFlow.tap(row(card, position).findViewById(R.id.img_record));
    }

    private static View row(WeikeTrainDetailsActivity card, int position) {
        RecyclerView list = card.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        return waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }
}
