/*
 * Runs one full pass of the tutor's review of read-after takes. The tutor publishes a one-sentence
 * micro-class and a camp, then two learners each hand in a take for that sentence. The tutor signs
 * in again and opens the review from the micro-class screen. For each learner, the row's play
 * bubble is touched and ShadowMediaPlayer must reach STARTED on a new data source; then the score
 * screen is filled in and its result is fed back to the review. Reopening the review checks that
 * both scores come back and that the score button is gone.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.myweike.MyWeikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The tutor sees the learners' read-after recordings of a micro-class under their sentence,
 * with the learners' names, hears each by touching it, and scores them; the scores are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorRepeatActivityTest {

    @Test
    public void recordingsAreScoredAndKept() throws Exception {
        String tutorId = ProfileFlow.newUser("Ms Wang");
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        String microclassId = CampFlow.publishMicroClass("Greetings", "Good morning");
        String camp = CampFlow.createActivity("Greetings camp", -1, 7, "0", 10);
        // The sentence follows the micro-class's text: its second resource
        String sentence = microclassId + "-1";
        for (String learner : new String[]{"Lily", "Tom"}) {
            ProfileFlow.newUser(learner);
            // Each hand-in runs as the learner created just before it, so the review should list
            // two rows, one per name.
            CampFlow.handIn(microclassId, sentence, "Greetings", camp);
        }
        ProfileFlow.logIn(tutorId);
        // The native language is set to zh again after logIn, as it was before publishing.
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";

        // As the micro-class screen opens the tutor's side
        MyWeikeActivity weike = open(MyWeikeActivity.class, new Intent()
                .putExtra(MyWeikeActivity.EXTRA_IS_TUTOR, true)
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_TITLE, "Greetings")
                .putExtra(MyWeikeActivity.EXTRA_TARGET_USER_ID, tutorId)
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_ID, microclassId));
        RecyclerView sentences = weike.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(sentences, "Good morning"));
        click(weike, R.id.tv_buttom);
        Intent review = started(TutorRepeatActivity.class);
        TutorRepeatActivity tutor = open(TutorRepeatActivity.class, review);
        RecyclerView list = tutor.findViewById(R.id.recyclerview);
        // A one-element array lets the create-listener lambda store the latest player's shadow,
        // because a lambda cannot assign a local variable.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Every data source is given a 3000 ms duration and no preparation delay, since
        // ShadowMediaPlayer needs media info for any source it is asked to play.
        ShadowMediaPlayer.setMediaInfoProvider(take -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((media, shadow) -> player[0] = shadow);

        String[][] scores = {{"Lily", "85"}, {"Tom", "70"}};
        for (String[] score : scores) {
            View row = waitFor(() -> LessonFlow.rowOf(list, score[0]));
            // The tutor hears the take first: a touch on its bubble plays it
            View take = row.findViewById(R.id.fl_repeat_play);
            assertTrue(StartFlow.hasRoom(take));
            // heard records the source playing before the touch, so the wait below requires the
            // touch to start a different take. For Lily no player exists yet, heard is null, and
            // any non-null source passes.
            Object heard = player[0] == null ? null : player[0].getDataSource();
            StartFlow.touch(take);
            waitFor(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED
                    && !player[0].getDataSource().equals(heard));
            LessonFlow.tap(row.findViewById(R.id.tv_click_score));
            // The score screen is not launched for real. Its intent is taken from what the review
            // tried to start, and it is opened by hand.
            Intent scoring = started(ScoreActivity.class);
            ScoreActivity scoreScreen = open(ScoreActivity.class, scoring);
            type(scoreScreen, R.id.edt_score, score[1]);
            click(scoreScreen, R.id.tv_ok);
            // The score screen must finish by itself after OK. Its result intent is then delivered
            // to the review with receiveResult, because Robolectric does not pass results between
            // activities on its own.
            waitFor(scoreScreen::isFinishing);
            shadowOf(tutor).receiveResult(scoring, android.app.Activity.RESULT_OK, shadowOf(scoreScreen).getResultIntent());
            // The row is looked up again by name rather than reused, and it must show the typed
            // score, for example 85 for Lily.
            waitFor(() -> score[1].contentEquals(((TextView) LessonFlow.rowOf(list, score[0]).findViewById(R.id.tv_score)).getText()));
        }
        // The first review is finished so that the reopen can only show scores that were stored.
        tutor.finish();

        // Opened again, the recordings come back scored
        TutorRepeatActivity again = open(TutorRepeatActivity.class, review);
        RecyclerView rows = again.findViewById(R.id.recyclerview);
        for (String[] score : scores) {
            View row = waitFor(() -> LessonFlow.rowOf(rows, score[0]));
            // Each score comes back from storage (Lily 85, Tom 70), and a scored take has its
            // score button GONE.
            assertEquals(score[1], ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.tv_click_score).getVisibility());
        }
    }
}
