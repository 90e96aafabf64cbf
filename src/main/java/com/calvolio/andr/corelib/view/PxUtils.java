/*
 * Converts dp and sp values to whole pixels with the screen's display metrics, rounding to the
 * nearest pixel.
 */
package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to pixels for the views in this package.
 */
public class PxUtils {

    public static int dpToPx(int dp, Context context) {
        // Example: 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(int sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
