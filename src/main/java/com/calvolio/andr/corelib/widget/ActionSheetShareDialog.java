/*
 * Builds a bottom share sheet in which each cell stands for one code, and passes the tapped code
 * to a listener. builder hands the codes to buildSheet with an OnCode callback that forwards to
 * mOnItemClicked. buildSheet does the layout and the closing, while label and icon map each code
 * to its text and drawable. ActionSheetShare2Dialog reuses buildSheet and OnCode with a shorter
 * code list, and the setters and show need builder to have run first.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * Bottom sheet of share targets. A tapped target closes the sheet and reports its code:
 * 0 Facebook, 1 Twitter, 2 WeChat, 3 Weibo, 4 QQ, 5 WeChat Moments, 6 QZone.
 */
public class ActionSheetShareDialog {

    /**
     * Cell order follows this array, so Facebook is first and QZone last.
     */
    private static final int[] CODES = {0, 1, 2, 3, 4, 5, 6};

    private final Context mContext;
    private Dialog mDialog;
    private OnItemClicked mOnItemClicked;

    public interface OnItemClicked {
        void onClickShareType(int shareType);
    }

    public ActionSheetShareDialog(Context context) {
        mContext = context;
    }

    public ActionSheetShareDialog builder() {
        mDialog = buildSheet(mContext, CODES, new OnCode() {
            @Override
            public void onCode(int code) {
                // Read at tap time, so the listener can be set after builder; without one a tap
                // only closes the sheet.
                if (mOnItemClicked != null) {
                    mOnItemClicked.onClickShareType(code);
                }
            }
        });
        return this;
    }

    public ActionSheetShareDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetShareDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetShareDialog setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Package-private callback between buildSheet and the two dialog classes, carrying the tapped
     * code.
     */
    interface OnCode {
        void onCode(int code);
    }

    /**
     * The sheet shared by both share dialogs: one cell per code, four to a row (icon over name),
     * then a cancel row.
     */
    static Dialog buildSheet(final Context context, int[] codes, final OnCode onCode) {
        final Dialog dialog = new Dialog(context);
        int pad = dp(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, pad, 0, 0);
        // Null until the first pass, where i is 0, so a row is always created before it is used.
        LinearLayout row = null;
        for (int i = 0; i < codes.length; i++) {
            // A new row starts every four codes; seven codes give a full row of four and a row of
            // three.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // With weight sum 4 and each cell weighted 1 at zero width, every cell is a
                // quarter of the width even in a short last row, which leaves its unused quarters
                // empty.
                row.setWeightSum(4);
                root.addView(row);
            }
            final int code = codes[i];
            TextView cell = new TextView(context);
            cell.setText(label(context, code));
            cell.setTextColor(0xFF2C3440);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            int icon = icon(code);
            if (icon != 0) {
                // The icon sits above the name.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                cell.setCompoundDrawablePadding(dp(context, 6));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the code is reported.
                    dialog.dismiss();
                    onCode.onCode(code);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDADBDB);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText(context.getString(R.string.dialog_cancel));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(0xFF2C3440);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel row is 48 dp tall and only closes the sheet.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.START | Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width with bottom gravity spreads the sheet along the bottom edge.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    private static String label(Context context, int code) {
        switch (code) {
            case 0:
                return context.getString(R.string.facebook);
            case 1:
                return context.getString(R.string.twitter);
            case 2:
                return "WeChat";
            case 3:
                return "Weibo";
            case 4:
                return "QQ";
            case 5:
                return "Moments";
            // Any code other than 0 to 5 is labelled QZone, matching the default in icon.
            default:
                return "QZone";
        }
    }

    private static int icon(int code) {
        switch (code) {
            case 0:
                return R.drawable.ic_facebook;
            case 1:
                return R.drawable.ic_twitter;
            case 2:
                return R.drawable.ic_wechat;
            case 3:
                return R.drawable.ic_weibo;
            case 4:
                return R.drawable.ic_share_qq;
            case 5:
                return R.drawable.ic_share_moments;
            // Codes outside 0 to 5 get the QZone icon.
            default:
                return R.drawable.ic_share_qzone;
        }
    }

    /**
     * Truncated density scaling: 12 dp at density 2.75 is 33 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
