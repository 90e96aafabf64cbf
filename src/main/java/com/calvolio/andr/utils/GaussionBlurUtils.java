/*
 * Turns a bitmap into a soft, blurred copy. doBlur shrinks the source and copies its pixels into
 * one int array. boxBlur then overwrites that array in place, line by line, and the result is
 * stretched back to the source size.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blur close to a Gaussian one: the bitmap is shrunk, box-blurred three times and scaled back.
 */
public class GaussionBlurUtils {
    private static final int SCALE = 4;

    /**
     * A blurred copy of the bitmap; radius is in px of the shrunk copy (at least 1).
     */
    public static Bitmap doBlur(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // Integer division by SCALE, floored at 1: a 1000x600 source becomes 250x150, and a 3x3
        // source becomes 1x1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius of 2.4 rounds to 2, so each pixel averages up to 5 neighbours; 0.3 rounds to 0
        // and is raised to 1.
        int r = Math.max(1, Math.round(radius));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    /**
     * One box-blur pass along the rows (horizontal) or the columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied first because results go back into pixels while later windows still
        // need the old values.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is clipped at the ends: with r = 2, position 0 averages k = 0..2, so
                // count is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = line[k];
                    // Unsigned shift keeps alpha in 0..255 instead of carrying the sign bit.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
    }
}
