/*
 * Returns the latest toast's text for tests, searching its own view when it has one and using the
 * plain toast text otherwise; null when no toast was shown.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The app's toasts carry their own view (TipsToast); this reads the text shown in the latest one. */
public final class ToastCheck {

    private ToastCheck() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() != null ? text(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth first, it returns the first TextView's text, even an empty one, which ends the search;
     * null when the tree holds no TextView.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
