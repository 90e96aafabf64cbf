package com.calvolio.andr.popon.video.record;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.music.SelectMusicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.TuSdk;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A 12 s local clip opens in the preview, and music laid under it shows its 15 s window running from the start;
 * two filters are picked one after another, each named in the tip, with Next and Filter still there, at both sizes;
 * back closes the filter panel, which the filter button then opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPreviewActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void localClipIsPreviewedWithMusic() throws Exception {
        CampFlow.newUser();
        Map<String, Object> track = new HashMap<>();
        track.put("name", "Morning Tide");
        track.put("duration", "95");
        track.put("url", "http://cdn.example.org/tide.mp3");
        server().store.add("calvolio_video_api/v1/audio", track, null);
        // The home screen sets the video SDK up, as before its camera button leads to a local clip
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        started(SelectMotherLanguageActivity.class); // the language choice it opens for a new user
        File clip = mFolder.newFile("clip.mp4");

        // As the trim screen opens it for a clip within the longest length
        RecordPreviewActivity preview = open(RecordPreviewActivity.class, new Intent()
                .putExtra("MP4_PATH", clip.getAbsolutePath()).putExtra("MP4_Duration", 12000L).putExtra("extra_is_local", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(preview, R.id.img_music);
        click(preview, R.id.tv_select_music);
        SelectMusicActivity select = next(SelectMusicActivity.class);
        RecyclerView hot = waitFor(() -> (RecyclerView) select.findViewById(R.id.recycler_view));
        View row = waitFor(() -> hot.findViewHolderForAdapterPosition(0)).itemView;
        Thread.sleep(850);
        row.findViewById(R.id.ll_music).performClick();
        // Picked for the preview, the track goes straight back to it
        shadowOf(Looper.getMainLooper()).idle();
        touch(row.findViewById(R.id.rela_cut));
        waitFor(select::isFinishing);
        waitFor(() -> preview.findViewById(R.id.ll_music_cut).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00", ((TextView) preview.findViewById(R.id.tv_begin_time)).getText().toString());
        assertEquals("00:15", ((TextView) preview.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void filterPanelOpensAgainAfterBackClosesIt() throws Exception {
        CampFlow.newUser();
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        File clip = mFolder.newFile("clip.mp4");
        RecordPreviewActivity preview = open(RecordPreviewActivity.class, new Intent()
                .putExtra("MP4_PATH", clip.getAbsolutePath()).putExtra("MP4_Duration", 12000L).putExtra("extra_is_local", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = preview.findViewById(R.id.lsq_bottom_view_root);
        touch(preview.findViewById(R.id.img_filter));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back closes the panel and brings the music button back; the filter button opens the panel again
        preview.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(preview.findViewById(R.id.img_music).isShown());
        touch(preview.findViewById(R.id.img_filter));
        assertEquals(View.VISIBLE, panel.getVisibility());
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

    private void pickTwoFilters() throws Exception {
        CampFlow.newUser();
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        File clip = mFolder.newFile("clip.mp4");
        RecordPreviewActivity preview = open(RecordPreviewActivity.class, new Intent()
                .putExtra("MP4_PATH", clip.getAbsolutePath()).putExtra("MP4_Duration", 12000L).putExtra("extra_is_local", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(preview, R.id.img_filter);
        RecordStartActivityTest.pickPinkThenRosy(preview, preview.findViewById(R.id.tv_next), preview.findViewById(R.id.img_filter));
    }
}
