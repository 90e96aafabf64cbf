package com.calvolio.andr.corelib.log;

import android.os.Build;
import android.util.Log;

import com.calvolio.andr.finals.FileContants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide crash handler: writes each uncaught exception, with the logged-in user and the
 * device, to a ".log" file under FileContants.LOG_CRASH_PATH (the main screen uploads those
 * files later), then hands the exception on to the handler that was installed before it.
 * It installs itself when first asked for.
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyUncaughtExceptionHandler";

    private static MyUncaughtExceptionHandler sInstance;

    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mUserId;
    private String mUserName;
    private String mAccount;

    private MyUncaughtExceptionHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized MyUncaughtExceptionHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MyUncaughtExceptionHandler();
        }
        return sInstance;
    }

    /**
     * The user written at the top of every crash log from now on.
     */
    public void initUserInfo(String userId, String userName, String account) {
        mUserId = userId;
        mUserName = userName;
        mAccount = account;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashLog(thread, ex);
        } catch (Exception e) {
            Log.e(TAG, "saveCrashLog", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) throws Exception {
        File dir = new File(FileContants.LOG_CRASH_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(now)
                + (mUserId != null ? "_" + mUserId : "") + ".log";
        FileWriter writer = new FileWriter(new File(dir, name));
        try {
            writer.write("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(now) + "\n");
            writer.write("userId: " + mUserId + "\nuserName: " + mUserName + "\naccount: " + mAccount + "\n");
            writer.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (" + Build.VERSION.SDK_INT + ")\n");
            writer.write("thread: " + thread.getName() + "\n\n");
            writer.write(trace.toString());
        } finally {
            writer.close();
        }
    }
}
