// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer:
// saves the chosen time range of a local video to the destination file (MediaJoiner: sample copy through
// MediaExtractor/MediaMuxer, else a byte copy of the source) and reports progress and the saved path.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.Collections;

public class PLShortVideoTrimmer {
    /** FAST cuts at key frames, ACCURATE at the given times; the stand-in copies from the key frame before the begin. */
    public enum TRIM_MODE {
        FAST,
        ACCURATE
    }

    private final String mSrcFilePath;
    private final String mDestFilePath;
    private MediaJoiner mJoiner;

    public PLShortVideoTrimmer(Context context, String srcFilePath, String destFilePath) {
        mSrcFilePath = srcFilePath;
        mDestFilePath = destFilePath;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        cancelTrim();
        mJoiner = new MediaJoiner(Collections.singletonList(mSrcFilePath), beginMs, endMs, mDestFilePath, listener);
        mJoiner.start();
    }

    public void cancelTrim() {
        if (mJoiner != null) {
            mJoiner.cancel();
            mJoiner = null;
        }
    }

    public void destroy() {
        cancelTrim();
    }
}
