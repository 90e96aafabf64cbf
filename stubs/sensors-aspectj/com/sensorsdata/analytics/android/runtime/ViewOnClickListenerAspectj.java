// Stand-in for the Sensors Analytics AspectJ runtime aspect ViewOnClickListenerAspectj (not served by any
// registry). The woven click handlers call it after each click; it hands the clicked view to the served
// SDK's auto-track helper, nothing more.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onButterknifeClickAOP(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    private static void trackClick(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
        }
    }
}
