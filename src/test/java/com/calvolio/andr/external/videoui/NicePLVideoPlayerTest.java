/*
 * Plays a local file through NicePLVideoPlayer with a TxVideoPlayerController attached, on
 * Robolectric's ShadowMediaPlayer. That player takes its timing from the media info registered for
 * the file's path. The test advances the main looper's clock to move the player from preparing to
 * playing to completed, checking the controller's cover image at each stage.
 */
package com.calvolio.andr.external.videoui;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A local video file played through the item player: a tap on the controller prepares and plays
 * it, the cover goes away while it plays and comes back when it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the player needs none of WDApp's start-up
public class NicePLVideoPlayerTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void tapPlaysLocalFileToTheEnd() throws Exception {
        File video = mFolder.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The content is 2048 zero bytes; playback timing comes from the registered MediaInfo,
            // not from the file.
            out.write(new byte[2048]);
        }
        // A 3000 ms duration and a 200 ms prepare delay, so 300 ms of idling reaches playing and 4
        // further seconds pass the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 200));

        Context context = RuntimeEnvironment.getApplication();
        NicePLVideoPlayer player = new NicePLVideoPlayer(context);
        TxVideoPlayerController controller = new TxVideoPlayerController(context);
        player.setController(controller);
        player.setUp(video.getAbsolutePath(), null);

        controller.performClick();
        // Right after the tap the player is still preparing, since the 200 ms delay has not yet
        // passed.
        assertEquals(NicePLVideoPlayer.STATE_PREPARING, player.getCurrentState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NicePLVideoPlayer.STATE_PLAYING, player.getCurrentState());
        assertEquals(View.GONE, controller.imageView().getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(NicePLVideoPlayer.STATE_COMPLETED, player.getCurrentState());
        assertEquals(View.VISIBLE, controller.imageView().getVisibility());
    }
}
