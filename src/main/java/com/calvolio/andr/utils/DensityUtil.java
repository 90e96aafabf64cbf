package com.calvolio.andr.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Unit conversion with the display metrics of the application context.
 */
public class DensityUtil {
    private static DensityUtil sInstance;
    private final DisplayMetrics mMetrics;

    private DensityUtil(Context context) {
        mMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static synchronized DensityUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DensityUtil(context);
        }
        return sInstance;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public int dip2px(float dpValue) {
        return (int) (dpValue * mMetrics.density + 0.5f);
    }

    /**
     * sp to px, rounded to the nearest pixel.
     */
    public int sp2px(float spValue) {
        return (int) (spValue * mMetrics.scaledDensity + 0.5f);
    }

    /**
     * The display size in px, without system decorations.
     */
    public Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        } else {
            point.set(mMetrics.widthPixels, mMetrics.heightPixels);
        }
        return point;
    }
}
