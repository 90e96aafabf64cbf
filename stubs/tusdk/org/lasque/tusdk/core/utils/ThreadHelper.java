// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.utils.ThreadHelper:
// runs work on the main thread (post, postDelayed) and tells whether the current thread was interrupted.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }
}
