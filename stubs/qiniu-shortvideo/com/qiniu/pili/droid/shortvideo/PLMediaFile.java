// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLMediaFile:
// reads a local video's duration, frame count and frames through Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private MediaMetadataRetriever mRetriever;

    public PLMediaFile(String filepath) {
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(filepath);
        } catch (RuntimeException e) {
            release();
        }
    }

    public long getDurationMs() {
        return parseLong(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /** Number of frames; a file that does not state it is counted at 30 frames a second. */
    public int getVideoFrameCount(boolean keyFrame) {
        long count = parseLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        return (int) (count > 0 ? count : getDurationMs() * 30 / 1000);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        return getVideoFrameByTime(timeMs, keyFrame, 0, 0);
    }

    /** The frame at the time, scaled to width x height when both are above 0; null if none. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        if (mRetriever == null) {
            return null;
        }
        Bitmap bitmap = mRetriever.getFrameAtTime(timeMs * 1000, keyFrame
                ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return new PLVideoFrame(bitmap, (int) parseLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
    }

    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (Exception ignored) {
            }
            mRetriever = null;
        }
    }

    private long parseLong(int key) {
        String value = mRetriever == null ? null : mRetriever.extractMetadata(key);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
