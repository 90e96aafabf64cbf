// Stand-in for the Sensors Analytics AspectJ runtime aspect DialogOnClickAspectj (not served by any
// registry). The woven DialogInterface.OnClickListener calls it after each click; it hands the dialog and
// button to the served SDK's auto-track helper, nothing more.
package com.sensorsdata.analytics.android.runtime;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class DialogOnClickAspectj {
    private static final DialogOnClickAspectj INSTANCE = new DialogOnClickAspectj();

    public static DialogOnClickAspectj aspectOf() {
        return INSTANCE;
    }

    public void onClickAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 1 && args[0] instanceof DialogInterface && args[1] instanceof Integer) {
            SensorsDataAutoTrackHelper.trackDialog((DialogInterface) args[0], (Integer) args[1]);
        }
    }
}
