/*
 * Builds and shows a bottom sheet of text choices. builder creates the dialog, the title, the
 * scrolling item column and the cancel row. The setters act on those views, while addSheetItem
 * only queues SheetItem entries. show turns the queue into rows with dividers and click handlers
 * and opens the dialog. builder must run before any setter or show, and items added after show
 * appear only at the next show.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom: an optional title, the items in the order
 * added, and a cancel row. A tapped item closes the sheet and reports its number, counted from 1
 * in the order the items were added.
 */
public class ActionSheetDialog {
    private static final int COLOR_BLUE = 0xFF037BFF;
    private static final int COLOR_RED = 0xFFFD4A2E;
    private static final int COLOR_DIVIDER = 0xFFDADBDB;

    /**
     * Context used for every view, string and display metric.
     */
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private LinearLayout mLayoutContent;
    /**
     * Items in insertion order; each item's index plus one is the number reported when it is
     * tapped.
     */
    private final List<SheetItem> mSheetItems = new ArrayList<>();

    public enum SheetItemColor {
        Blue(COLOR_BLUE), Red(COLOR_RED);

        private final int mColor;

        SheetItemColor(int color) {
            mColor = color;
        }

        public int getColor() {
            return mColor;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /**
     * Builds the sheet's views; call it before any setter.
     */
    public ActionSheetDialog builder() {
        // Pixels from density: 12 dp at density 2.75 is 33 px after truncation.
        int pad = dp(12);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        // The white sheet holds the title and the scroll view, and root's padding leaves a margin
        // around it and the cancel row on the transparent window.
        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(pad, pad, pad, pad);
        mTvTitle.setTextColor(0xFF8F8F8F);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvTitle.setGravity(Gravity.CENTER);
        // Hidden until setTitle; show uses this visibility to decide whether the first item needs
        // a divider above it.
        mTvTitle.setVisibility(View.GONE);
        sheet.addView(mTvTitle);
        ScrollView scroll = new ScrollView(mContext);
        mLayoutContent = new LinearLayout(mContext);
        mLayoutContent.setOrientation(LinearLayout.VERTICAL);
        // mLayoutContent's parent is this ScrollView, which show resizes when there are many
        // items.
        scroll.addView(mLayoutContent);
        sheet.addView(scroll);
        root.addView(sheet);

        TextView tvCancel = newRow(mContext.getString(R.string.dialog_cancel), COLOR_BLUE);
        tvCancel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The gap between the sheet and the cancel row shows the transparent window background.
        lp.topMargin = dp(8);
        root.addView(tvCancel, lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no item listener is called.
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext);
        // requestWindowFeature must come before setContentView, or Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity with full width and zero offsets pins the sheet to the bottom edge across
        // the screen.
        window.setGravity(Gravity.START | Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return this;
    }

    public ActionSheetDialog setTitle(CharSequence title, float textSizeSp, int gravity, int color) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTvTitle.setGravity(gravity);
        mTvTitle.setTextColor(color);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * One item per string, all with the same colour and listener.
     */
    public ActionSheetDialog addSheetItem(List<String> strItems, SheetItemColor color, OnSheetItemClickListener listener) {
        for (String item : strItems) {
            addSheetItem(item, color, listener);
        }
        return this;
    }

    public void show() {
        // Rows are rebuilt from mSheetItems on every call, so showing again does not duplicate
        // them.
        mLayoutContent.removeAllViews();
        int size = mSheetItems.size();
        // More than seven items scroll inside a box of half the screen height.
        if (size > 7) {
            // For example, a display 2000 px tall gives a 1000 px scroll box.
            ViewGroup.LayoutParams lp = ((View) mLayoutContent.getParent()).getLayoutParams();
            lp.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
            ((View) mLayoutContent.getParent()).setLayoutParams(lp);
        }
        for (int i = 0; i < size; i++) {
            // Counting from 1: the first item added reports 1 and the third reports 3.
            final int which = i + 1;
            final SheetItem item = mSheetItems.get(i);
            // A divider separates each row from the one above, and from the title when it is
            // shown; with no title the first row has none.
            if (i > 0 || mTvTitle.getVisibility() == View.VISIBLE) {
                View divider = new View(mContext);
                divider.setBackgroundColor(COLOR_DIVIDER);
                mLayoutContent.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // A null colour falls back to blue.
            TextView row = newRow(item.mName, (item.mColor == null ? SheetItemColor.Blue : item.mColor).getColor());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and with a null listener the tap
                    // only closes it.
                    mDialog.dismiss();
                    if (item.mListener != null) {
                        item.mListener.onClick(which);
                    }
                }
            });
            mLayoutContent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        mDialog.show();
    }

    private TextView newRow(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Truncates, so fractional pixels are dropped.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * One queued choice, holding its text, colour and listener until show builds its row.
     */
    private static class SheetItem {
        final String mName;
        final SheetItemColor mColor;
        final OnSheetItemClickListener mListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            mName = name;
            mColor = color;
            mListener = listener;
        }
    }
}
