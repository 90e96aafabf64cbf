package com.calvolio.andr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * The app's loading dialog: a spinner with a message, and a progress text for uploads. Like
 * ProDialog2Loading there is one shared instance; create calls reuse it until dismissDialog,
 * cancelDialog or a cancel of the dialog (back key, touch outside) clears it.
 */
public class ProgressDialogLoading extends Dialog {
    private static ProgressDialogLoading proDialog = null;

    private final TextView mTvMessage;

    /**
     * Cancelable only when the first cancelable value says so; with none it is not.
     */
    private ProgressDialogLoading(Context context, boolean... cancelable) {
        super(context, R.style.FullHeightDialog);
        setCancelable(cancelable != null && cancelable.length != 0 && cancelable[0]);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setId(R.id.tv_loading);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setVisibility(View.GONE);
        layout.addView(mTvMessage);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * If an instance already exists, it is returned unchanged, with its original context and
     * cancelable flag.
     */
    public static ProgressDialogLoading createDialog(Context context, boolean... cancelable) {
        if (proDialog == null) {
            proDialog = new ProgressDialogLoading(context, cancelable);
        }
        return proDialog;
    }

    public ProgressDialogLoading showMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Shows a progress text (e.g. "42%") in the showing dialog.
     */
    public static void setProgressValue(String value) {
        if (proDialog != null) {
            proDialog.showMessage(value);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (proDialog == this) {
            proDialog = null;
        }
    }

    public static void dismissDialog() {
        try {
            // Skips dismissing when the owning activity is finishing. Either way, finally drops
            // the shared reference.
            if (proDialog != null && proDialog.isShowing()) {
                Activity activity = scanForActivity(proDialog.getContext());
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                proDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("ProgressDialogLoading", String.valueOf(e.getMessage()));
        } finally {
            proDialog = null;
        }
    }

    /**
     * A showing dialog stays open and only becomes dismissible by touching outside it. Otherwise
     * the stale reference is cleared.
     */
    public static void cancelDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.setCanceledOnTouchOutside(true);
        } else {
            proDialog = null;
        }
    }

    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
