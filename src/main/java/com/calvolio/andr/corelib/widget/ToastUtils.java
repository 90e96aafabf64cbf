/*
 * Keeps one shared TipsToast in a lazily made singleton so repeated messages reuse it.
 * showToastByStr creates the toast on first use and afterwards only shows it again and changes its
 * text. cancleToast cancels and drops it, so the next message builds a new one.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

/**
 * Use this instead normal Toast
 */
public class ToastUtils {
    private static ToastUtils mInstance;
    private TipsToast mToast;

    public static ToastUtils instance() {
        if (mInstance == null) {
            synchronized (ToastUtils.class) {
                // This second check inside the lock stops two threads that both saw null from
                // making two instances.
                if (mInstance == null) {
                    mInstance = new ToastUtils();
                }
            }
        }

        return mInstance;
    }

    /**
     * Cancel Toast
     */
    public static void cancleToast() {
        if (mInstance != null) {
            synchronized (ToastUtils.class) {
                if (mInstance != null && mInstance.mToast != null) {
                    mInstance.mToast.cancel();
                    mInstance.mToast = null;
                }
            }
        }
    }

    /**
     * Show by ID
     *
     * @param context
     * @param id
     * @param duration
     */
    public void showToastByID(Context context, int id, int... duration) {
        try {
            Resources resources = context.getResources();
            CharSequence text = resources.getText(id);
            showToastByStr(context, text.toString(), duration);
        } catch (Resources.NotFoundException e) {
            // A missing resource id is logged and nothing is shown.
            Log.e(TipsToast.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * show by String
     *
     * @param context
     * @param str
     * @param duration
     */
    public void showToastByStr(Context context, String str, int... duration) {
        if (mToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mToast.cancel();
            }
        } else {
            // Duration is read only when the toast is first built, defaulting to 1000; later calls
            // reuse that duration.
            int length = duration == null || duration.length == 0 ? 1000 : duration[0];
            // The application context is passed so the long-lived cached toast is not built from
            // the caller's own context.
            mToast = TipsToast.makeText(context.getApplicationContext(), str, length);
        }
        if (mToast != null) {
            mToast.show();
            mToast.setText(str);
        }
    }

}
