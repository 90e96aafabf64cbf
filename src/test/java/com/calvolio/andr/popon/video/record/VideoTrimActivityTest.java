/*
 * Builds a 64 KiB file of seeded random bytes that Robolectric is told is a 20 s video, then
 * starts the trim screen through its own starter, which is called from a plain activity. The
 * intent that the starter queued is taken from the opener's shadow and used to build the trim
 * activity, so the screen gets the extras the starter packed. After the confirm click the test
 * pumps the main looper until the screen finishes. It then checks the result code, the SectionItem
 * extra and the bytes of the saved file.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.calvolio.andr.external.qiniu.SectionItem;
import com.calvolio.andr.popon.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A local video goes through the trim screen: confirming saves the selected range through the
 * trimmer and hands the saved section back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {

    /**
     * A new folder is made for each test and removed after it, so the source and output files
     * never carry over between runs.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void confirmSavesTheSelectedRangeOfALocalVideo() throws Exception {
        File source = mFolder.newFile("clip.mp4");
        // The fixed seed gives the same 64 KiB on every run, and the array is kept so the trimmed
        // file can be compared with it byte for byte at the end.
        byte[] content = new byte[64 * 1024];
        new Random(7).nextBytes(content);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(content);
        }
        DataSource dataSource = DataSource.toDataSource(source.getAbsolutePath());
        // The metadata and the media info are keyed by the same DataSource, the absolute path, so
        // both the retriever and the player report 20000 ms for this file.
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaPlayer.addMediaInfo(dataSource, new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Only a path is made here; the file itself is left for the trimmer to write.
        File trimmed = new File(mFolder.getRoot(), "trimmed.mp4");

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for the range from 0 to 5000 ms, which lies inside the 20000 ms clip.
        VideoTrimActivity.startForResultWithPath(opener, source.getAbsolutePath(), trimmed.getAbsolutePath(), 0, 5000);
        // Robolectric only records the start, so the activity is built by hand from this intent on
        // the next line.
        Intent started = shadowOf(opener).getNextStartedActivity();
        VideoTrimActivity activity = Robolectric.buildActivity(VideoTrimActivity.class, started).setup().get();

        activity.findViewById(R.id.ic_confirm).performClick();
        // Polls at most 100 times at 50 ms each, about 5 s. Real time passes for background work,
        // and idling the looper runs what that work posted back. The loop stops early once the
        // screen finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(VideoTrimActivity.RESULT_CODE_VIDEO_TRIM, shadowOf(activity).getResultCode());
        SectionItem section = (SectionItem) shadowOf(activity).getResultIntent().getSerializableExtra("section_item");
        assertEquals(trimmed.getAbsolutePath(), section.getmVideoTrimPath());
        assertEquals(source.getAbsolutePath(), section.getmVideoOriPath());
        // Robolectric reads no media tracks, so the trimmer saves a byte copy of the source.
        assertArrayEquals(content, Files.readAllBytes(trimmed.toPath()));
    }
}
