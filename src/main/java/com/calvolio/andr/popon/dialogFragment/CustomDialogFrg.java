/*
 * Wraps any inflated layout in a dialog whose size, theme and dismiss rules are set through the
 * nested Builder. The Builder inflates the layout right away, and its helpers edit that view's
 * children before the fragment exists, so view(int) has to come before them. build passes the view
 * and settings to the private constructor. onCreateDialog hands the view to an AlertDialog and
 * applies the touch and back-key rules, and onStart sizes the window. A restored instance has none
 * of these values and is dismissed in onCreate.
 */
package com.calvolio.andr.popon.dialogFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * 自定义通用DialogFragment
 */

public class CustomDialogFrg extends DialogFragment {
    private static final String TAG = CustomDialogFrg.class.getSimpleName();
    /**
     * Fixed sizes in pixels; zero means the matching scale decides instead.
     */
    private int height;
    private int width;
    /**
     * Fractions of the screen size, used only when the fixed size is zero.
     */
    private float heightScale;
    private float widthScale;
    private boolean cancelTouchout;
    private boolean cancelBackout;
    private View view;
    /**
     * Stays -1 only for the no-arg constructor; the Builder starts it at FullHeightDialog.
     */
    private int resStyle = -1;

    public CustomDialogFrg() {
        super();
    }

    @SuppressLint("ValidFragment")
    private CustomDialogFrg(Builder builder) {
        height = builder.height;
        width = builder.width;
        heightScale = builder.heightScale;
        widthScale = builder.widthScale;
        cancelTouchout = builder.cancelTouchout;
        cancelBackout = builder.cancelBackout;
        view = builder.view;
        resStyle = builder.resStyle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the framework through the no-arg constructor, the dialog has lost the
        // Builder's view and style, so it is closed rather than shown.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), resStyle);

        // The view is the one the Builder inflated and edited, with a null parent.
        Dialog dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(cancelTouchout);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so with cancelBackout false the dialog
                // cannot be cancelled by back; other keys, and back when allowed, go on to the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelBackout) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    /**
     * Gives callers the layout's children after build, e.g. to change a text while the dialog is
     * shown; returns null when no layout was set or the id is absent.
     */
    public View getContainerView(int viewId) {
        if (view != null) {
            return view.findViewById(viewId);
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // A fixed width wins; otherwise screen width times widthScale, truncated, and
            // WRAP_CONTENT if that is zero. E.g. width 0 and scale 0.8 on a 1080-pixel screen give
            // 864; scale 0 gives WRAP_CONTENT.
            int widthI = (width == 0 ? ((int) (dm.widthPixels * widthScale) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale)) : width);
            // Height follows the same rule, using heightPixels and heightScale.
            int heightI = (height == 0 ? ((int) (dm.heightPixels * heightScale) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale)) : height);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(widthI, heightI);
            }
        }
    }

    /**
     * Every instance is added under the class's simple name as tag; the commit does not throw when
     * the host has saved its state.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Keeps the Context for inflating the layout and for resource and density lookups.
     */
    public static class Builder {
        private int height;
        private int width;
        private float heightScale;
        private float widthScale;
        private boolean cancelTouchout;
        private boolean cancelBackout;
        private View view;
        private int resStyle = R.style.FullHeightDialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            // Calling this again replaces the view, so edits made through the helpers to the
            // earlier view are lost.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        //height * dp
        public Builder heightdp(int val) {
            // Converts dp to pixels rounded to nearest: 301 dp at density 2.75 is 827.75, plus 0.5
            // gives 828.25, truncated to 828.
            height = (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        //width * dp
        public Builder widthdp(int val) {
            // Same conversion for width; a value set here takes priority over widthScale in
            // onStart.
            width = (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            // getDimensionPixelOffset truncates the dimension to whole pixels; this and heightdp
            // write the same field, so the last call wins.
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        //height * scale
        public Builder heightScale(float val) {
            // E.g. 0.5 for half the screen height; ignored once a fixed height is set.
            heightScale = val;
            return this;
        }

        //width * scale
        public Builder widthScale(float val) {
            widthScale = val;
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder cancelBackout(boolean val) {
            cancelBackout = val;
            return this;
        }

        /**
         * position picks the side: 0 left, 1 top, 2 right, anything else bottom. Bounds are set by
         * hand because setCompoundDrawables draws with the drawable's existing bounds; the 20
         * padding is in pixels, not dp.
         */
        public Builder setTvTextAndDrawable(int textViewId, int position, int textResId, @DrawableRes int res) {
            TextView tv = (TextView) view.findViewById(textViewId);
            tv.setText(textResId);
            Drawable drawable = ContextCompat.getDrawable(context, res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (position == 0) {
                tv.setCompoundDrawables(drawable, null, null, null);
            } else if (position == 1) {
                tv.setCompoundDrawables(null, drawable, null, null);
            } else if (position == 2) {
                tv.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv.setCompoundDrawables(null, null, null, drawable);
            }
            tv.setCompoundDrawablePadding(20);
            return this;
        }

        /**
         * Like the other helpers, looks the id up in the inflated view at call time, so view(int)
         * must already have run and the id must exist in that layout.
         */
        public Builder setVisibility(int viewId, int visibility) {
            view.findViewById(viewId).setVisibility(visibility);
            return this;
        }

        public Builder setBackgroundResource(int viewId, @DrawableRes int res) {
            view.findViewById(viewId).setBackgroundResource(res);
            return this;
        }

        public Builder setBackground(int viewId, GradientDrawable drawable) {
            view.findViewById(viewId).setBackground(drawable);
            return this;
        }

        public Builder setImageResource(int viewId, @DrawableRes int res) {
            ImageView imageView = (ImageView) view.findViewById(viewId);
            imageView.setImageResource(res);
            return this;
        }

        public Builder setTvContent(int textViewId, int textRes) {
            TextView textView = (TextView) view.findViewById(textViewId);
            textView.setText(textRes);
            return this;
        }

        public Builder setTvContent(int textViewId, String textRes) {
            TextView textView = (TextView) view.findViewById(textViewId);
            textView.setText(textRes);
            return this;
        }

        /**
         * Clicks do not close the dialog by themselves; a listener that should close it must call
         * dismiss on the built fragment.
         */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * The fragment receives the same view instance the helpers edited.
         */
        public CustomDialogFrg build() {
            return new CustomDialogFrg(this);
        }
    }
}
