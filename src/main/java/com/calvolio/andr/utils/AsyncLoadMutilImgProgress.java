package com.calvolio.andr.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The bitmaps a chat list keeps for its image messages; releaseBitmapCache frees them when the
 * list goes away.
 */
public class AsyncLoadMutilImgProgress {
    private final Map<String, Bitmap> mBitmapCache = new HashMap<>();

    public synchronized void releaseBitmapCache() {
        for (Bitmap bitmap : mBitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmapCache.clear();
    }
}
