/*
 * Tests the learner's read-after homework screen against a micro-class that a tutor publishes
 * first, with two sentences in a fixed order. One test opens the homework directly at a chosen
 * position and checks the pager and its index. The other two reach the homework through the
 * learner's micro-class screen, hold the record button for three seconds of main-looper time, hand
 * the take in, and check what the page then shows. StartFlow.DeviceRecorder is installed as a
 * shadow for every test in the class. The page helper finds a sentence's page by scanning the
 * activity's attached fragments.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.myweike.MyWeikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A learner's read-after homework opens on the chosen sentence, one page a sentence; a
 * sentence read and handed in is kept, with the learner's name, when the homework is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartFlow.DeviceRecorder.class)
public class LearnerRepeatActivityTest {

    @Test
    public void homeworkOpensOnTheChosenSentence() throws Exception {
        // The tutor's account is created and publishes first. The learner Lily is signed up
        // afterwards, so the screens that follow run as her.
        String microclassId = tutorsMicroClass();
        ProfileFlow.newUser("Lily");

        // As the micro-class screen opens it when the second sentence's "repeat" is tapped
        LearnerRepeatActivity repeat = open(LearnerRepeatActivity.class, homework(microclassId).putExtra("extra_position", 1));
        // extra_position is zero-based. A value of 1 picks the second of the two published
        // sentences, so the index should read 2/2 and the pager's current item should be 1.
        TextView index = repeat.findViewById(R.id.tv_index);
        waitFor(() -> "2/2".contentEquals(index.getText()));
        ViewPager pager = repeat.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Good night is the second sentence published by tutorsMicroClass, so its page must belong
        // to one of the attached fragments.
        waitFor(() -> page(repeat, "Good night"));
    }

    @Test
    public void handedInRecordingShowsWithTheLearnersName() throws Exception {
        String microclassId = tutorsMicroClass();
        // The homework of a day of the tutor's camp (its plan)
        String camp = CampFlow.createActivity("Greetings camp", -1, 7, "0", 10);
        // The camp is created while the tutor is still signed in; the learner signs up only
        // afterwards.
        ProfileFlow.newUser("Lily");

        // As the micro-class screen opens the learner's side
        MyWeikeActivity weike = open(MyWeikeActivity.class, new Intent()
                .putExtra(MyWeikeActivity.EXTRA_PLAN_ID, camp)
                .putExtra(MyWeikeActivity.EXTRA_IS_TUTOR, false)
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_TITLE, "Greetings")
                .putExtra(MyWeikeActivity.EXTRA_TARGET_USER_NAME, "Ms Wang")
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_ID, microclassId));
        RecyclerView sentences = weike.findViewById(R.id.recycler_view);
        // Both sentences must be listed before the bottom button is tapped, so the homework starts
        // from a fully loaded micro-class.
        waitFor(() -> CampFlow.shows(sentences, "Good morning") && CampFlow.shows(sentences, "Good night"));
        click(weike, R.id.tv_buttom);
        // The intent that MyWeikeActivity tried to start is captured once and reused for the
        // reopen further down, so both screens receive the same extras.
        Intent homework = started(LearnerRepeatActivity.class);
        LearnerRepeatActivity repeat = open(LearnerRepeatActivity.class, homework);

        // Holds the record button for three seconds, then hands the recording in
        View page = waitFor(() -> page(repeat, "Good morning"));
        // The record button is looked up inside the Good morning page, so the take belongs to the
        // first sentence.
        View record = waitFor(() -> page.findViewById(R.id.rela_record));
        assertTrue("the record button shows with its progress ring", hasRoom(record) && hasRoom(page.findViewById(R.id.circleview)));
        // down stores the press's start time. The UP event reuses it as its down time, so the two
        // events form a single gesture.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the paused main looper for three seconds advances the clock between press and
        // release. The hold therefore lasts three seconds of test time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // fra_buttom becoming visible is taken as the sign that the hold produced a recording that
        // can be handed in.
        waitFor(() -> page.findViewById(R.id.fra_buttom).isShown());
        // A real-time pause of 850 ms comes before the hand-in tap. The same pause appears in the
        // length test and in TribeFlowTest.tapRow.
        Thread.sleep(850);
        // tv_right hands the take in. rela_my_repeat showing on the same page confirms that the
        // hand-in was accepted.
        page.findViewById(R.id.tv_right).performClick();
        waitFor(() -> page.findViewById(R.id.rela_my_repeat).isShown());
        // The first screen is finished before reopening, so the next check depends on the take
        // being loaded again, not on state left in the old screen.
        repeat.finish();

        LearnerRepeatActivity again = open(LearnerRepeatActivity.class, homework);
        View first = waitFor(() -> page(again, "Good morning"));
        waitFor(() -> first.findViewById(R.id.rela_my_repeat).isShown());
        // The kept take shows the learner's name, Lily, not the name of the tutor who published
        // the micro-class.
        assertEquals("Lily", ((TextView) first.findViewById(R.id.tv_my_name)).getText().toString());
    }

    @Test
    public void handedInRecordingShowsItsLength() throws Exception {
        String microclassId = tutorsMicroClass();
        String camp = CampFlow.createActivity("Greetings camp", -1, 7, "0", 10);
        ProfileFlow.newUser("Lily");
        MyWeikeActivity weike = open(MyWeikeActivity.class, new Intent()
                .putExtra(MyWeikeActivity.EXTRA_PLAN_ID, camp)
                .putExtra(MyWeikeActivity.EXTRA_IS_TUTOR, false)
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_TITLE, "Greetings")
                .putExtra(MyWeikeActivity.EXTRA_TARGET_USER_NAME, "Ms Wang")
                .putExtra(MyWeikeActivity.EXTRA_WEIKE_ID, microclassId));
        RecyclerView sentences = weike.findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(sentences, "Good morning"));
        click(weike, R.id.tv_buttom);
        // Here the started intent is opened at once, since this test does not reopen the homework.
        LearnerRepeatActivity repeat = open(LearnerRepeatActivity.class, started(LearnerRepeatActivity.class));

        // Holds the record button for three seconds, then hands the recording in
        View page = waitFor(() -> page(repeat, "Good morning"));
        View record = waitFor(() -> page.findViewById(R.id.rela_record));
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> page.findViewById(R.id.fra_buttom).isShown());
        Thread.sleep(850);
        page.findViewById(R.id.tv_right).performClick();
        waitFor(() -> page.findViewById(R.id.rela_my_repeat).isShown());

        // My row shows the length the recorder took, as soon as it is handed in
        TextView recorded = page.findViewById(R.id.fra_record_container).findViewById(R.id.tv_voice_time);
        // The page holds two tv_voice_time views, one under the recorder's container and one under
        // the learner's own row, so each is found through its parent.
        TextView mine = page.findViewById(R.id.fra_my_voice).findViewById(R.id.tv_voice_time);
        // The pattern requires a positive whole number with no leading zero followed by the ″
        // sign, such as 3″. A text of 0″ or an empty one fails.
        assertTrue("the recorder shows a length", recorded.getText().toString().matches("[1-9]\\d*″"));
        // The row added on hand-in must show the same length text as the recorder right away,
        // without the screen being reopened.
        assertEquals(recorded.getText().toString(), mine.getText().toString());
    }

    /** A tutor's published micro-class of two read-after sentences; returns its id */
    private static String tutorsMicroClass() throws Exception {
        ProfileFlow.newUser("Ms Wang");
        // The tutor's native language is set to zh on the in-memory user info before publishing.
        // The tutor test sets it the same way.
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        // The sentences are published in this order, which the tests rely on: Good morning is page
        // 0 and Good night is page 1.
        return CampFlow.publishMicroClass("Greetings", "Good morning", "Good night");
    }

    private static Intent homework(String microclassId) {
        // The same three extras are put under literal keys. Callers add extra_position on top when
        // they need a starting page.
        return new Intent().putExtra("extra_weike_id", microclassId)
                .putExtra("extra_target_user_name", "Ms Wang")
                .putExtra("extra_title", "Greetings");
    }

    /** The page of a sentence */
    private static View page(LearnerRepeatActivity repeat, String sentence) {
        // A fragment held by the manager may have no view yet, hence the null check. The first
        // fragment whose tv_voice_repeat matches the sentence is returned.
        for (Fragment f : repeat.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnerRepeatFragment && f.getView() != null
                    && sentence.contentEquals(((TextView) f.getView().findViewById(R.id.tv_voice_repeat)).getText())) {
                return f.getView();
            }
        }
        // Returns null while no attached page shows the sentence; callers pass this method through
        // waitFor.
        return null;
    }
}
