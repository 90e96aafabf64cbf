/*
 * Keeps one app-wide loading dialog that plays a frame animation. The create methods build the
 * dialog on first use and return that same instance afterwards. onWindowFocusChanged starts the
 * animation. dismissDialog, cancelDialog or a cancel clears the shared reference, so the next
 * create call builds a fresh dialog.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.calvolio.andr.corelib.R;

/**
 * 系统loading
 */

public class ProDialog2Loading extends Dialog {
	/**
	 * There is one shared instance across the app. Later create calls reuse it until dismissDialog,
	 * cancelDialog or a cancel of the dialog (back key, touch outside) clears it.
	 */
	private static ProDialog2Loading proDialog = null;

	private ProDialog2Loading(Context context) {
		super(context);
		setCancelable(false);
	}

    /**
     * 设置cancelable，一般来说特殊的dialog可以设置cancelable
     *
     * @param context
     * @param theme
     * @param cancelable
     */
	private ProDialog2Loading(Context context, int theme, boolean... cancelable) {
		super(context, theme);
        // Only the first vararg counts. With none passed, as in createDialog(ctx), the dialog
        // cannot be cancelled.
        if (cancelable != null && cancelable.length != 0) {
            setCancelable(cancelable[0]);
        } else {
            setCancelable(false);
        }
	}

	public static ProDialog2Loading createDialog(Context context, boolean... cancelable) {
		// When the instance is reused, the context, layout and cancelable arguments are ignored,
		// so createDialogSmall after createDialog still returns the full-size layout.
		if (proDialog == null) {
			proDialog = new ProDialog2Loading(context, R.style.FullHeightDialog, cancelable);
			proDialog.setContentView(R.layout.customprogressdialog2);
		}
		return proDialog;
	}

	public static ProDialog2Loading createDialogSmall(Context context, boolean... cancelable) {
		if (proDialog == null) {
			proDialog = new ProDialog2Loading(context, R.style.FullHeightDialog, cancelable);
			proDialog.setContentView(R.layout.customprogressdialog2_small);
		}
		return proDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (proDialog == null) {
			return;
		}

		// This reads from the shared instance, not from this dialog. loadingImageView must have an
		// AnimationDrawable background, or the cast fails.
		ImageView imageView = (ImageView) proDialog.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	@Override
	public void cancel() {
		super.cancel();
		// The field is cleared only if it still points at this dialog, so cancelling an older
		// instance leaves a newer one in place.
		if (proDialog == this) {
			proDialog = null;
		}
	}

	public static void dismissDialog() {
        try {
            if (proDialog != null && proDialog.isShowing()) {
                //关闭弹窗时，activity已经被关闭
                Activity activity = scanForActivity(proDialog.getContext());
                // If the host activity is finishing, dismiss is skipped, but the finally block
                // still clears the field.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                proDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("ProDialog2Loading", e.getMessage());
        } finally {
            proDialog = null;
        }
	}

    /**
     * 取消自动Dialog
     */
    public static void cancelDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            //点击dialog之外地方dialog会消失
            proDialog.setCanceledOnTouchOutside(true);
        } else {
            proDialog = null;
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null for a
     * null context or for any chain that ends without an Activity.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
