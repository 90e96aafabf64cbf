/*
 * Toast whose view is inflated from toast_view_tips, with the message in its tips_msg text view.
 * makeText builds that view, and setText later changes the message in the same view.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvolio.andr.corelib.R;

/**
 * Tips toast with picture and text
 */
public class TipsToast extends Toast {


    public TipsToast(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when inflation or setup fails, so callers must check the
     * result.
     */
    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        TipsToast toast = null;
        try {
            toast = new TipsToast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.toast_view_tips, null);
            TextView tv = (TextView) view.findViewById(R.id.tips_msg);
            tv.setText(text);
            // The view is inflated with no root, so it normally has no parent and becomes the
            // toast's view.
            if (view.getParent() == null) {
                toast.setView(view);
                toast.setDuration(duration);
            } else if (toast != null) {
                toast.cancel();
                toast = null;
            }
        } catch (Exception e) {
            Log.e("==TipsToast==", String.valueOf(e.getMessage()), e);
            toast = null;
        }
        return toast;
    }

    @Override
    public void setText(CharSequence s) {
        // Writes into tips_msg of the custom view; does nothing when the toast has no view or the
        // layout lacks that id.
        if (getView() != null) {
            TextView view = (TextView) getView().findViewById(R.id.tips_msg);
            if (view != null) {
                try {
                    view.setText(s);
                } catch (Exception e) {
                    Log.e("tipstoast setText err: ", e.getMessage());
                }
            }
        }
    }
}
