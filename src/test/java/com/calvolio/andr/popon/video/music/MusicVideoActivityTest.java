/*
 * Tests the track page from two entry points. The first test puts a track straight into the local
 * server's store and has one new user publish a video over it. A second user then finds that video
 * in the feed, and tapping the track name starts the track page. The page must count one use, and
 * its newest list must hold the video plus a load-more row. The second test opens the page from an
 * intent carrying the track, cancels the apply dialog that the record button raises, and checks
 * that a tap on the cover still starts a player playing.
 */
package com.calvolio.andr.popon.video.music;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.mainvideo.VideoFragment;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.VideoFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A track's page, opened from a video of the feed that uses it, counts and lists the videos that use it. */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoActivityTest {

    @Test
    public void tracksPageListsItsVideos() throws Exception {
        Map<String, Object> track = new HashMap<>();
        track.put("name", "Harbour Lights");
        track.put("duration", "95");
        track.put("url", "http://cdn.example.org/harbour.mp3");
        // The id the store assigns is read back and turned into text, because publish takes the
        // track id as a string.
        String trackId = String.valueOf(server().store.add("calvolio_video_api/v1/audio", track, null).get("id"));
        CampFlow.newUser();
        VideoFlow.publish("Dancing on the pier", trackId, null);
        // Publisher and viewer are separate new users, so the feed is seen by someone other than
        // the uploader.
        CampFlow.newUser();

        // The feed's video names its track; a tap opens the track's page
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Harbour Lights"));
        // The cast holds only while the feed's current fragment is the video list.
        RecyclerView videos = ((VideoFragment) feed.getmCurrentFragment()).getView().findViewById(R.id.rv_video);
        Thread.sleep(850);
        // The holder returned by waitFor is used directly, and a tap on tv_music fires the intent
        // for the track page.
        waitFor(() -> videos.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_music).performClick();
        // started returns the intent that the tap fired, and opening it runs the page as the app
        // would.
        MusicVideoActivity page = open(MusicVideoActivity.class, started(MusicVideoActivity.class));
        // joined_x filled with "1" is the count for the single video published above.
        assertEquals(page.getString(R.string.joined_x, "1"), ((TextView) page.findViewById(R.id.tv_used_num)).getText().toString());

        // Its newest videos: the one video and the load-more row
        RecyclerView newest = waitFor(() -> newestPage(page)).findViewById(R.id.recycler_view);
        // One video plus the load-more row makes 2 items.
        waitFor(() -> newest.getAdapter() != null && newest.getAdapter().getItemCount() == 2);
    }

    /** Record held back by the apply dialog, which is cancelled: a tap on the cover still plays the track */
    @Test
    public void coverPlaysTheTrackAfterRecordIsHeldBack() throws Exception {
        CampFlow.newUser();
        VideoRecommendIndexResponse.AudioVtoInfo track = new VideoRecommendIndexResponse.AudioVtoInfo();
        track.id = "t-harbour";
        track.name = "Harbour Lights";
        track.duration = "95";
        track.url = "http://cdn.example.org/harbour.mp3";
        // Media info registered for the track's URL gives a player prepared on it 95000 ms of
        // content to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.url), new ShadowMediaPlayer.MediaInfo(95000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created from here on is collected, so the newest one can be checked below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MusicVideoActivity page = open(MusicVideoActivity.class, new Intent().putExtra("extra_audiovto_info", track));
        touch(page.findViewById(R.id.img_record));
        // The apply dialog is looked up by its tag once the record touch has added it.
        DialogFragment apply = waitFor(() -> (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CustomDialogFrg"));
        // The fragment can be found before its dialog is built, so the lookup waits until
        // getDialog is non-null.
        touch(waitFor(() -> apply.getDialog() == null ? null : apply.getDialog().findViewById(R.id.tv_cancel)));
        Thread.sleep(850);
        touch(page.findViewById(R.id.img_music));
        // Only the last player created is checked, so players made earlier by the page do not
        // affect the result.
        waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
    }

    /**
     * Returns the view of the list fragment whose arg_type is video_list_recent and whose view
     * exists, or null, which keeps waitFor polling.
     */
    private static View newestPage(MusicVideoActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicVideoFragment && f.getView() != null
                    && "video_list_recent".equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
