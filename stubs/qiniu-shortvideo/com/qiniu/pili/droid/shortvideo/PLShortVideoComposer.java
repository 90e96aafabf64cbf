// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLShortVideoComposer:
// joins local videos one after another into the destination file (MediaJoiner), and writes bitmaps as an
// animated GIF (GifWriter), reporting progress and the saved path.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoComposer {
    private MediaJoiner mJoiner;
    private GifWriter mGifWriter;

    public PLShortVideoComposer(Context context) {
    }

    /** Starts joining; false when fewer than two files are given or a job is still running. */
    public boolean composeVideos(List<String> videos, String destFilePath, PLVideoEncodeSetting setting,
                                 PLVideoSaveListener listener) {
        if (videos == null || videos.size() < 2 || (mJoiner != null && mJoiner.isAlive())) {
            return false;
        }
        mJoiner = new MediaJoiner(new ArrayList<>(videos), 0, -1, destFilePath, listener);
        mJoiner.start();
        return true;
    }

    public void cancelComposeVideos() {
        if (mJoiner != null) {
            mJoiner.cancel();
            mJoiner = null;
        }
    }

    public void composeToGIF(List<Bitmap> bitmaps, int delayMs, boolean repeat, String destFilePath,
                             PLVideoSaveListener listener) {
        cancelComposeToGIF();
        mGifWriter = new GifWriter(new ArrayList<>(bitmaps), delayMs, repeat, destFilePath, listener);
        mGifWriter.start();
    }

    public void cancelComposeToGIF() {
        if (mGifWriter != null) {
            mGifWriter.cancel();
            mGifWriter = null;
        }
    }
}
