// Stand-in for the Sensors Analytics AspectJ runtime aspect MenuItemSelectedAspectj (not served by any
// registry). The woven onOptionsItemSelected calls it afterwards; it hands the screen and the menu item to
// the served SDK's auto-track helper, nothing more.
package com.sensorsdata.analytics.android.runtime;

import android.view.MenuItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class MenuItemSelectedAspectj {
    private static final MenuItemSelectedAspectj INSTANCE = new MenuItemSelectedAspectj();

    public static MenuItemSelectedAspectj aspectOf() {
        return INSTANCE;
    }

    public void onOptionsItemSelectedAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof MenuItem) {
            SensorsDataAutoTrackHelper.trackMenuItem(joinPoint.getTarget(), (MenuItem) args[0]);
        }
    }
}
