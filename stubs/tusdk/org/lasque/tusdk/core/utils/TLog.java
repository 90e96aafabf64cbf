// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.utils.TLog:
// the SDK's log, written to Android's Log with String.format arguments.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void e(Throwable e, String format, Object... args) {
        Log.e(TAG, format(format, args), e);
    }

    private static String format(String format, Object... args) {
        return format == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
