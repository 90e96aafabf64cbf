package com.calvolio.andr.popon.video.repeat;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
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

import java.time.Duration;

/** J11: a video I dubbed from the feed shows under my dubbings with the video, when it was dubbed, and opens. */
@RunWith(RobolectricTestRunner.class)
public class MyRepeatActivityTest {

    @Test
    @Config(shadows = StartFlow.DeviceRecorder.class)
    public void myDubbingShowsWithItsVideo() throws Exception {
        CampFlow.newUser();
        VideoFlow.publish("Ocean waves", null, "Hello, sea!");
        CampFlow.newUser();

        // The feed's video opens its dubbings and the dubbing screen; a three-second take is sent
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Ocean waves"));
        RecyclerView videos = ((VideoFragment) feed.getmCurrentFragment()).getView().findViewById(R.id.rv_video);
        Thread.sleep(850);
        waitFor(() -> videos.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.ll_repeat_comment).performClick();
        StartRepeatActivity dub = open(StartRepeatActivity.class, started(StartRepeatActivity.class));
        View record = dub.findViewById(R.id.cir_record_start);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(dub, R.id.tv_confirm);
        waitFor(dub::isFinishing);

        // As the personal centre's "my repeat" opens it
        MyRepeatActivity mine = open(MyRepeatActivity.class, null);
        RecyclerView list = waitFor(() -> videoPage(mine)).findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(list, "Ocean waves"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(mine.getString(R.string.in_three_minute), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        Thread.sleep(850);
        row.performClick();
        started(RemarkRepeatActivity.class);
    }

    /** The first tab: dubbings of videos */
    private static View videoPage(MyRepeatActivity mine) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRepeatFragment && f.getView() != null
                    && MyRepeatFragment.VIDEO_TYPE[0].equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
