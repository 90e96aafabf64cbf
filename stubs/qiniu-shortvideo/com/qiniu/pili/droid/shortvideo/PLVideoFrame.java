// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLVideoFrame:
// one decoded video frame as a bitmap, with its rotation.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap mBitmap;
    private final int mRotation;

    PLVideoFrame(Bitmap bitmap, int rotation) {
        mBitmap = bitmap;
        mRotation = rotation;
    }

    public Bitmap toBitmap() {
        return mBitmap;
    }

    public int getRotation() {
        return mRotation;
    }
}
