/*
 * Every method reads DebugConfig.getLog_IsDebug() on each call rather than caching it; while it is
 * false, calls write nothing.
 */
package com.calvolio.andr.utils;

import android.util.Log;

import com.calvolio.andr.finals.DebugConfig;

/**
 * Log helper: writes to the Android log while DebugConfig has logging on. The one-argument
 * forms log under the default tag.
 */
public class L {
    private static final String TAG = "popon";

    private L() {
    }

    /**
     * One-argument forms delegate to the two-argument ones, so the flag check stays in one place
     * per level.
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DebugConfig.getLog_IsDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DebugConfig.getLog_IsDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DebugConfig.getLog_IsDebug()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DebugConfig.getLog_IsDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DebugConfig.getLog_IsDebug()) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
