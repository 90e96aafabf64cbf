// Stand-in for the Sensors Analytics AspectJ runtime aspect FragmentAspectj (not served by any registry).
// The woven fragments route onCreateView through it (it proceeds and returns the created view) and call it
// after onResume / setUserVisibleHint; it hands each of these to the served SDK's auto-track helper.
package com.sensorsdata.analytics.android.runtime;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        Object[] args = joinPoint.getArgs();
        if (result instanceof View) {
            Bundle state = args != null && args.length > 2 && args[2] instanceof Bundle ? (Bundle) args[2] : null;
            SensorsDataAutoTrackHelper.onFragmentViewCreated(joinPoint.getTarget(), (View) result, state);
        }
        return result;
    }

    public void onResumeMethod(JoinPoint joinPoint) {
        SensorsDataAutoTrackHelper.trackFragmentResume(joinPoint.getTarget());
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(joinPoint.getTarget(), (Boolean) args[0]);
        }
    }
}
