package com.calvolio.andr.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view sizes, each as {width, height} in px.
 */
public class MeasureUtils {

    /**
     * The usable display size (without the navigation bar).
     */
    public static int[] measureScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The whole physical display size, system bars included.
     */
    public static int[] measureScreenRealMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The size a view wants with no constraint, measured now even if it is not laid out yet.
     */
    public static int[] measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
