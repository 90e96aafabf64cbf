/*
 * Checks the screen that lists the current user's dubbings of videos and takes in activities. In
 * each test, one user creates the content through the shared flows, then a second user acts on it
 * and opens MyRepeatActivity. The first test dubs a feed video, then checks the new row, its time
 * label and its playback screen. The second test hands in two takes to an activity and checks the
 * second tab and that one take plays. page() finds a tab's view by the type argument its fragment
 * was given.
 */
package com.calvolio.andr.popon.video.repeat;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.mainvideo.VideoFragment;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.VideoFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** A video I dubbed from the feed shows under my dubbings with the video, when it was dubbed, and opens and plays. */
@RunWith(RobolectricTestRunner.class)
public class MyRepeatActivityTest {

    @Test
    @Config(shadows = StartFlow.DeviceRecorder.class)
    public void myDubbingShowsWithItsVideo() throws Exception {
        // The first user publishes the video, and the next user dubs it, so the dubbing and the
        // list opened later belong to that second user.
        CampFlow.newUser();
        VideoFlow.publish("Ocean waves", null, "Hello, sea!");
        CampFlow.newUser();

        // The feed's video opens its dubbings and the dubbing screen; a three-second take is sent
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Ocean waves"));
        RecyclerView videos = ((VideoFragment) feed.getmCurrentFragment()).getView().findViewById(R.id.rv_video);
        Thread.sleep(850);
        // waitFor hands back the first non-null holder, so the dubbings button is looked up only
        // once row 0 is bound.
        waitFor(() -> videos.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.ll_repeat_comment).performClick();
        StartRepeatActivity dub = open(StartRepeatActivity.class, started(StartRepeatActivity.class));
        View record = dub.findViewById(R.id.cir_record_start);
        // Only ACTION_DOWN events are sent: the first one starts the take and the second one, 3100
        // ms of looper time later, ends it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(dub, R.id.tv_confirm);
        waitFor(dub::isFinishing);

        // As the personal centre's "my repeat" opens it
        MyRepeatActivity mine = open(MyRepeatActivity.class, null);
        // page() returns null until tab 0's fragment has a view, so waitFor keeps retrying until
        // it does.
        RecyclerView list = waitFor(() -> page(mine, 0)).findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(list, "Ocean waves"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The dubbing was made moments before, so its time reads as the in_three_minute string.
        assertEquals(mine.getString(R.string.in_three_minute), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        Thread.sleep(850);
        row.performClick();
        // It opens with its recording, which a touch plays
        RemarkRepeatActivity remark = open(RemarkRepeatActivity.class, started(RemarkRepeatActivity.class));
        // The share icon turning visible shows that the screen has loaded before the voice bubble
        // is touched.
        waitFor(() -> remark.findViewById(R.id.img_share).getVisibility() == View.VISIBLE);
        touch(remark.findViewById(R.id.layout_voice_content));
        assertTrue(remark.findViewById(R.id.img_voice_anim).isShown());
    }

    /** My read-after takes in an activity show on the second tab with the activity's name, and play */
    @Test
    public void myTakesInAnActivityShowOnTheSecondTab() throws Exception {
        CampFlow.newUser();
        // The first user creates the activity and the second user hands in two takes to it, so
        // those takes belong to the user who opens the list.
        String camp = CampFlow.createActivity("Greetings camp", -1, 7, "0", 10);
        CampFlow.newUser();
        CampFlow.handIn("mc1", "r1", "Greetings", camp);
        CampFlow.handIn("mc1", "r2", "Greetings", camp);

        MyRepeatActivity mine = open(MyRepeatActivity.class, null);
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = waitFor(() -> page(mine, 1)).findViewById(R.id.recycler_view);
        // Both takes and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 3 && CampFlow.shows(list, "Greetings camp"));
        // The second take's bubble plays its recording
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Every data source reports 3000 ms, so the player can prepare whatever address the take
        // has.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The listener is set before the click so that it catches the player the bubble creates,
        // and the playing check below reads that player.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(created));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        Thread.sleep(850);
        row.findViewById(R.id.layout_voice_content).performClick();
        assertTrue(row.findViewById(R.id.img_voice_anim).isShown());
        // Playback starts after the player prepares, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> player.get() != null && player.get().isPlaying());
    }

    /** The tab of that place: 0 dubbings of videos, 1 takes in activities */
    private static View page(MyRepeatActivity mine, int tab) {
        // Scans all fragments for a MyRepeatFragment that has a view and whose "arg_type" argument
        // equals VIDEO_TYPE at that tab. It returns null when none matches yet, so callers wrap it
        // in waitFor.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRepeatFragment && f.getView() != null
                    && MyRepeatFragment.VIDEO_TYPE[tab].equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
