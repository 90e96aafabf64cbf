// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.TuSdkCrashException:
// records crashes: bindExceptionHandler logs an uncaught exception, then hands it to the handler that was there before.
package org.lasque.tusdk.core;

import android.content.Context;
import android.util.Log;

public class TuSdkCrashException {
    public static void bindExceptionHandler(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("TuSdk", "crash in " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
