// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.TuSdkContext:
// the SDK's hold on the application context: unit conversion and colours.
package org.lasque.tusdk.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class TuSdkContext {
    private static Context sContext;

    static void init(Context context) {
        sContext = context;
    }

    public static int dip2px(float dip) {
        return (int) (dip * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }
}
