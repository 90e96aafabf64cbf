/*
 * Decodes a drawable resource into an RGB_565 bitmap and wraps it in a BitmapDrawable, through one
 * lazily created shared instance.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Large backgrounds (WebP art) decoded in RGB_565, half the memory of ARGB_8888.
 */
public class WebPUtils {
    private static WebPUtils sInstance;

    private WebPUtils() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized WebPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WebPUtils();
        }
        return sInstance;
    }

    public BitmapDrawable getBitmapDrawableFromResource(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // decodeResource returns null when the resource cannot be decoded, and the drawable is
        // then built around null.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
