/*
 * Fakes a phone that holds one video and drives the local-video picker with it. phoneHolds writes
 * a file and gives its length to Robolectric's media retriever and media player shadows. It also
 * registers a media store provider that answers thumbnail queries with one thumbnail row and every
 * other query with one video row. pickTheVideo then opens the picker and taps its first tile. A 20
 * s clip passes through trim to the preview at the same file size, while a 2 s clip is stopped at
 * Next with a toast naming a 3 s minimum.
 */
package com.calvolio.andr.popon.video.local;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;
import com.calvolio.andr.popon.video.record.RecordPreviewActivity;
import com.calvolio.andr.popon.video.record.VideoTrimActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** A video from the phone is picked, trimmed to the longest clip and handed to the preview; a too short one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocalVideoActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** The phone's media store holding one video of the given length, with its thumbnail */
    private File phoneHolds(long durationMs) throws Exception {
        // The length is part of the file name, so each call gets its own file and its own data
        // source key.
        File video = mFolder.newFile("clip" + durationMs + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 32 KiB of zeros gives the file a non-zero length; the video row reports that length
            // and the trim test compares against it.
            out.write(new byte[32 * 1024]);
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        // Both shadows are keyed by the same DataSource, so the retriever and any player opened on
        // this path report durationMs; the int cast holds for lengths below about 24.8 days.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        String thumb = mFolder.newFile("thumb" + durationMs + ".jpg").getAbsolutePath();
        // Registered under the whole media store authority, so every media store query the picker
        // makes lands in this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // The cursor uses the caller's projection as its columns, so the values must
                // follow the picker's column order: an id and a path for thumbnails, and id, path,
                // duration, size, name and 0L for videos.
                MatrixCursor rows = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
                    rows.addRow(new Object[]{1, thumb});
                } else {
                    rows.addRow(new Object[]{1, video.getAbsolutePath(), durationMs, video.length(), video.getName(), 0L});
                }
                return rows;
            }

            // Nothing here writes to the store, so the write calls answer null or 0 rows.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return video;
    }

    /** As the record screen's local-video button opens it; the one video is chosen */
    private static SelectLocalVideoActivity pickTheVideo() throws Exception {
        SelectLocalVideoActivity pick = open(SelectLocalVideoActivity.class, null);
        RecyclerView grid = pick.findViewById(R.id.rv_local_video);
        // The holder waitFor returns is not kept, so the first tile is looked up again below.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0));
        Thread.sleep(850);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_item_select).performClick();
        return pick;
    }

    @Test
    public void pickedVideoIsTrimmedForThePreview() throws Exception {
        File video = phoneHolds(20000);
        SelectLocalVideoActivity pick = pickTheVideo();
        // 20000 ms is shown as minutes and seconds, 00:20.
        assertEquals("00:20", ((TextView) pick.findViewById(R.id.tv_time)).getText().toString());

        click(pick, R.id.tv_next);
        VideoTrimActivity trim = next(VideoTrimActivity.class);
        click(trim, R.id.ic_confirm);
        String trimmed = started(RecordPreviewActivity.class).getStringExtra("MP4_PATH");
        // The trimmed copy keeps the source's name after an underscore, and its length equals the
        // source's, which shows the 20 s clip was not shortened.
        assertTrue(trimmed.endsWith("_" + video.getName()));
        assertEquals(video.length(), new File(trimmed).length());
    }

    @Test
    public void tooShortVideoIsRefused() throws Exception {
        phoneHolds(2000);
        SelectLocalVideoActivity pick = pickTheVideo();
        click(pick, R.id.tv_next);
        // 2000 ms is below the minimum, so Next raises video_dura_less_sec filled with "3".
        assertEquals(pick.getString(R.string.video_dura_less_sec, "3"), ToastCheck.latest());
    }
}
