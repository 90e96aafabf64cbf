/*
 * A singleton Otto bus that accepts posts from any thread and delivers them on the main thread.
 * ThreadEnforcer.ANY stops Otto from rejecting calls made off the main thread, and post hands
 * those events to a main-looper handler.
 */
package com.calvolio.andr.external.otto;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events posted from any thread are delivered on the main thread.
 */
public class OttoBus extends Bus {
    private static volatile OttoBus sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OttoBus() {
        super(ThreadEnforcer.ANY);
    }

    public static OttoBus getInstance() {
        if (sInstance == null) {
            synchronized (OttoBus.class) {
                if (sInstance == null) {
                    sInstance = new OttoBus();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void post(final Object event) {
        // On the main thread the event reaches subscribers synchronously; from any other thread it
        // is delivered later, once the main looper runs the posted runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OttoBus.super.post(event);
                }
            });
        }
    }
}
