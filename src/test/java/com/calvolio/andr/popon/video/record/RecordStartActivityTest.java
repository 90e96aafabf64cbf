package com.calvolio.andr.popon.video.record;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.SocialFlow.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.external.qiniu.filter.ConfigViewSeekBar;
import com.calvolio.andr.external.qiniu.filter.FilterCellView;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.music.MusicTrimActivity;
import com.calvolio.andr.popon.video.music.SelectMusicActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.lasque.tusdk.core.TuSdk;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A hot track is picked for recording and its 15 s window moved along it; the recorder gets that part.
 * Two filters are picked one after another from the filter panel by touch, each named in the tip, the
 * picked one's thumbnail ringed, at both sizes, and the Beauty tab shows both its bars; two clips recorded
 * here (one of two sections, one with a filter picked) go through the editor, are published and show in the
 * feed and on the user's page; each plays there from its public address.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordStartActivityTest {

    @Test
    public void pickedMusicWindowGoesToTheRecorder() throws Exception {
        CampFlow.newUser();
        Map<String, Object> track = new HashMap<>();
        track.put("name", "Harbour Lights");
        track.put("singerName", "The Tides");
        track.put("duration", "95");
        track.put("url", "http://cdn.example.org/harbour.mp3");
        server().store.add("calvolio_video_api/v1/audio", track, null);

        // The home screen sets the video SDK up; then the video feed's camera button opens recording
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        RecordStartActivity record = open(RecordStartActivity.class, null);
        click(record, R.id.img_music);
        SelectMusicActivity select = next(SelectMusicActivity.class);
        RecyclerView hot = waitFor(() -> (RecyclerView) select.findViewById(R.id.recycler_view));
        waitFor(() -> hot.findViewHolderForAdapterPosition(0));
        View row = hot.findViewHolderForAdapterPosition(0).itemView;
        Thread.sleep(850);
        row.findViewById(R.id.ll_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        touch(row.findViewById(R.id.rela_cut));
        MusicTrimActivity trim = next(MusicTrimActivity.class);
        assertEquals("00:15", ((TextView) trim.findViewById(R.id.tv_end_time)).getText().toString());

        // The window is dragged one screen along the 95 s track (7 screens of 15 s): it starts at 13.571 s
        int screen = trim.getResources().getDisplayMetrics().widthPixels;
        HorizontalScrollView waveform = trim.findViewById(R.id.scroll_view);
        waitFor(() -> waveform.getScrollX() > 0);
        waveform.scrollTo(waveform.getScrollX() + screen, 0);
        // The confirm ignores taps within 1 s of the last one
        Thread.sleep(200);
        click(trim, R.id.ic_confirm);
        waitFor(trim::isFinishing);
        assertEquals("http://cdn.example.org/harbour.mp3", record.mAudioInfo.getUrl());
        assertEquals(13571, record.mAudioInfo.getmSelectedBeginMs());
        assertEquals(28571, record.mAudioInfo.getmSelectedEndMs());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked thumbnail's ring is drawn
    public void twoFiltersArePicked() throws Exception {
        pickTwoFilters();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoFiltersArePickedOnATallScreen() throws Exception {
        pickTwoFilters();
    }

    private static void pickTwoFilters() throws Exception {
        CampFlow.newUser();
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        RecordStartActivity record = open(RecordStartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hasRoom(record.findViewById(R.id.img_filter)));
        click(record, R.id.img_filter);
        pickPinkThenRosy(record);
        // the Beauty tab shows both bars, no empty icon beside them
        touch(record.findViewById(R.id.lsq_beauty_btn));
        for (int id : new int[] {R.id.lsq_dermabrasion_bar, R.id.lsq_big_eyes_thin_face_bar}) {
            ConfigViewSeekBar bar = record.findViewById(id);
            assertTrue(hasRoom(bar.getSeekbar()) && bar.getImageViewIcon().getWidth() == 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordedClipsArePublished() throws Exception {
        String user = CampFlow.newUser();
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        started(SelectMotherLanguageActivity.class); // the language choice it opens for a new user
        recordAndPublish("Two takes at the pier", false, 2000, 2000);
        recordAndPublish("Pink harbour", true, 3000);

        // Each kept with its length in seconds and the address of its upload on the CDN, which alone can play
        Map<String, String> lengths = new HashMap<>();
        for (Map<String, Object> video : server().store.records("calvolio_video_api/v1/video")) {
            String url = (String) video.get("url");
            assertTrue(url, url.startsWith("http://image1.cdn.example/")
                    && server().uploads.file(url.substring(url.lastIndexOf('/') + 1)) != null);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
            lengths.put((String) video.get("content"), (String) video.get("duration"));
        }
        assertEquals("4", lengths.get("Two takes at the pier"));
        assertEquals("3", lengths.get("Pink harbour"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Both play in the feed (on Wi-Fi) and from the user's page
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), "Pink harbour"));
        RecyclerView videos = feed.getmCurrentFragment().getView().findViewById(R.id.rv_video);
        waitFor(() -> plays(videos, 0));
        videos.smoothScrollToPosition(1);
        waitFor(() -> plays(videos, 1)
                && shows(videos.findViewHolderForAdapterPosition(1).itemView, "Two takes at the pier"));
        CampFlow.newUser();
        FriendActivity page = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", user));
        waitFor(() -> "2".contentEquals(((TextView) page.findViewById(R.id.tv_video_num)).getText()));
        for (int i = 0; i < 2; i++) {
            Thread.sleep(850);
            ((RecyclerView) page.findViewById(R.id.rv_video)).getChildAt(i).performClick();
            PlayVideoListActivity player = open(PlayVideoListActivity.class, started(PlayVideoListActivity.class));
            int tile = i;
            waitFor(() -> plays(player.findViewById(R.id.rv_video), tile));
        }
    }

    /** Whether the list's video at the position is playing */
    private static boolean plays(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && ((PLVideoTextureView) holder.itemView.findViewById(R.id.pl_video_texture_view)).isPlaying();
    }

    /** Records sections of the given lengths (picking filters first if asked), then edits and publishes them */
    private static void recordAndPublish(String content, boolean filter, long... sectionsMs) throws Exception {
        RecordStartActivity record = open(RecordStartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (filter) {
            touch(record.findViewById(R.id.img_filter));
            pickPinkThenRosy(record);
            // A touch on the preview closes the panel
            touch(record.findViewById(R.id.fl_gl_surface_view));
        }
        View button = record.findViewById(R.id.cir_record_start);
        for (long ms : sectionsMs) {
            touch(button);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            touch(button);
        }
        touch(record.findViewById(R.id.img_concat));
        RecordPreviewActivity edit = next(RecordPreviewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(edit.findViewById(R.id.tv_next));
        PublishVideoActivity publish = next(PublishVideoActivity.class);
        type(publish, R.id.edt_describe, content);
        touch(publish.findViewById(R.id.fra_publish));
        waitFor(publish::isFinishing);
    }

    /**
     * Picks Pink, then Rosy, from the screen's filter list by touch: each is named in the tip, which reads
     * the code the filter engine took, and its thumbnail is ringed; the list, the picked cell (the panel
     * stays) and the other views given have room
     */
    static void pickPinkThenRosy(Activity screen, View... alsoShown) throws Exception {
        RecyclerView filters = screen.findViewById(R.id.lsq_filter_list_view);
        TextView tip = screen.findViewById(R.id.tv_filterName);
        int[][] picks = {{2, R.string.lsq_filter_pink}, {4, R.string.lsq_filter_ruddy}};
        for (int[] pick : picks) {
            View cell = waitFor(() -> filters.findViewHolderForAdapterPosition(pick[0])).itemView;
            assertTrue(hasRoom(filters) && hasRoom(cell));
            for (View shown : alsoShown) {
                assertTrue(hasRoom(shown));
            }
            touch(cell);
            assertEquals(screen.getString(pick[1]), tip.getText().toString());
            assertTrue(hasRoom(cell));
            // The ring's top, inside its 2 dp stroke
            ImageView thumb = ((FilterCellView) cell).getImageView();
            Bitmap drawn = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            thumb.draw(new Canvas(drawn));
            assertEquals(screen.getColor(R.color.clr_00bcd3), drawn.getPixel(thumb.getWidth() / 2, 1));
        }
    }
}
