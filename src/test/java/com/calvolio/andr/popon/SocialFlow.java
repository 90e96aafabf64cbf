package com.calvolio.andr.popon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/**
 * What the tests of the social, wallet and settings screens check on screen: the latest toast's
 * text and the texts a view tree shows.
 */
public final class SocialFlow {

    private SocialFlow() {
    }

    /** True when the latest toast shows the text (the app's toasts carry their own view) */
    public static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return false;
        }
        return toast.getView() != null ? shows(toast.getView(), text) : text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** True when a TextView in the tree shows exactly the text */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
