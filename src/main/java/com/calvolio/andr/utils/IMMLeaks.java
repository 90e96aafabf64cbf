/*
 * Call fixFocusedViewLeak with the application. It looks up two private InputMethodManager fields
 * by reflection and registers lifecycle callbacks only when both are found. The manager and both
 * fields are captured once and shared by every later destroy callback, which passes each field to
 * clearIfIn. Calling it twice registers two sets of callbacks that do the same clearing.
 */
package com.calvolio.andr.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Older InputMethodManagers keep the last focused view (and so its activity) after the activity
 * is destroyed. When an activity is destroyed, this clears those references if they point into
 * it. Where the fields cannot be reached, nothing is done.
 */
public class IMMLeaks {
    private static final String TAG = "IMMLeaks";

    public static void fixFocusedViewLeak(Application application) {
        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Field servedViewField;
        final Field nextServedViewField;
        try {
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            nextServedViewField.setAccessible(true);
        } catch (Exception e) {
            L.e(TAG, "fixFocusedViewLeak: fields not reachable", e);
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    // An IllegalAccessException from the first field skips the second one.
                    clearIfIn(imm, servedViewField, activity);
                    clearIfIn(imm, nextServedViewField, activity);
                } catch (IllegalAccessException e) {
                    L.e(TAG, "onActivityDestroyed", e);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static void clearIfIn(InputMethodManager imm, Field field, Activity activity) throws IllegalAccessException {
        // Locks on the manager object, so the read-check-clear is one step against other code
        // synchronizing on it.
        synchronized (imm) {
            Object view = field.get(imm);
            // A null field fails instanceof, and a view whose context is not this exact activity
            // object is kept, including one whose context merely wraps the activity.
            if (view instanceof View && ((View) view).getContext() == activity) {
                field.set(imm, null);
            }
        }
    }
}
