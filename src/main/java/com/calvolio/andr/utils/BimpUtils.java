package com.calvolio.andr.utils;

import android.graphics.BitmapFactory;

/**
 * Image sizes read from the file header, without decoding the pixels.
 */
public class BimpUtils {

    /**
     * {width, height} of an image file; {0, 0} when it cannot be read.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }
}
