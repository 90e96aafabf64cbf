/*
 * Builds year, month and day wheels, places them under a cancel and OK bar through showSheet, and
 * reads the choice back into the bean. Item i of the year wheel is mYearFrom + i and item i of the
 * month wheel is month i + 1. updateDays rebuilds the day wheel whenever the year or month wheel
 * changes. numbers, parse, newWheel and showSheet are package helpers that AlertDialogHhMmTime
 * also uses, and setYearFrom and setYearNor take effect only at the next show.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.wheelview.AbstractWheel;
import com.calvolio.andr.corelib.wheelview.OnWheelChangedListener;
import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * Bottom dialog with year, month and day wheels, opening on the bean's date. The years run from
 * setYearFrom to setYearNor (both included; the current year alone by default) and the day
 * wheel follows the month's length. OK writes the date into the bean, hands it to the
 * listener and closes the dialog.
 */
public class AlertDialogTime {

    private final Context mContext;
    private final AlertDialogTimeBean mBean;
    private final Dialog mDialog;
    /**
     * Year of item 0 on the year wheel; it defaults to the current year.
     */
    private int mYearFrom;
    /**
     * Last year offered; it defaults to mYearFrom.
     */
    private int mYearNor;
    private ShareCompleteListener mCompleteListener;

    private WheelVerticalView mWheelYear;
    private WheelVerticalView mWheelMon;
    private WheelVerticalView mWheelDay;

    public interface ShareCompleteListener {
        void timeComplete(AlertDialogTimeBean alertDialogTimeBean);
    }

    public AlertDialogTime(Context context, AlertDialogTimeBean bean) {
        mContext = context;
        mBean = bean;
        mDialog = new Dialog(context);
        mYearFrom = Calendar.getInstance().get(Calendar.YEAR);
        mYearNor = mYearFrom;
    }

    public void setYearFrom(int yearFrom) {
        mYearFrom = yearFrom;
    }

    public void setYearNor(int yearNor) {
        mYearNor = yearNor;
    }

    public void setCompleteListener(ShareCompleteListener listener) {
        mCompleteListener = listener;
    }

    public void show() {
        mWheelYear = newWheel(mContext);
        mWheelMon = newWheel(mContext);
        mWheelDay = newWheel(mContext);
        // At least one year: a start 10 below the end gives 11 items, and an end before the start
        // gives only mYearFrom.
        int years = Math.max(1, mYearNor - mYearFrom + 1);
        mWheelYear.setViewAdapter(new ArrayWheelAdapter<>(mContext, numbers(mYearFrom, years, false)));
        mWheelMon.setViewAdapter(new ArrayWheelAdapter<>(mContext, numbers(1, 12, false)));
        // A year that does not parse selects item 0; months are stored from 1, so "3" selects item
        // 2.
        mWheelYear.setCurrentItem(parse(mBean.getYear(), mYearFrom) - mYearFrom);
        mWheelMon.setCurrentItem(parse(mBean.getMon(), 1) - 1);
        // Must run after the year and month are set and before the day is, since it creates the
        // day adapter whose item the next line selects.
        updateDays();
        mWheelDay.setCurrentItem(parse(mBean.getDay(), 1) - 1);
        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Added after the initial positions are set, so setting them up does not trigger extra
        // rebuilds.
        mWheelYear.addChangingListener(daysFollow);
        mWheelMon.addChangingListener(daysFollow);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(mWheelYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheelMon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheelDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        showSheet(mContext, mDialog, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are written without padding, so March becomes "3".
                mBean.setYear(String.valueOf(mYearFrom + mWheelYear.getCurrentItem()));
                mBean.setMon(String.valueOf(mWheelMon.getCurrentItem() + 1));
                mBean.setDay(String.valueOf(mWheelDay.getCurrentItem() + 1));
                if (mCompleteListener != null) {
                    // The listener runs before the dialog closes.
                    mCompleteListener.timeComplete(mBean);
                }
                mDialog.dismiss();
            }
        });
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps the time of day and other current fields from affecting the date.
        calendar.clear();
        // Calendar months count from 0, matching the month wheel's item index, so no offset is
        // needed.
        calendar.set(mYearFrom + mWheelYear.getCurrentItem(), mWheelMon.getCurrentItem(), 1);
        // Month length: a leap-year February gives 29 and April gives 30.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = mWheelDay.getCurrentItem();
        mWheelDay.setViewAdapter(new ArrayWheelAdapter<>(mContext, numbers(1, days, false)));
        // Keeps the chosen day when it still exists and otherwise clamps to the last day: day 31
        // (item 30) moving to April becomes day 30 (item 29).
        mWheelDay.setCurrentItem(Math.min(current, days - 1));
    }

    static WheelVerticalView newWheel(Context context) {
        WheelVerticalView wheel = new WheelVerticalView(context);
        // Five rows are visible, so the middle row has two rows above and two below.
        wheel.setVisibleItems(5);
        return wheel;
    }

    /**
     * count numbers from start; twoDigits pads them to two digits ("05").
     */
    static String[] numbers(int start, int count, boolean twoDigits) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            int n = start + i;
            // Only values below 10 are padded, so 5 becomes "05" and 12 stays "12".
            items[i] = twoDigits && n < 10 ? "0" + n : String.valueOf(n);
        }
        return items;
    }

    static int parse(String value, int fallback) {
        try {
            // Surrounding spaces are allowed: " 07 " parses to 7.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Shows content under a cancel / OK bar at the bottom of the screen.
     */
    static void showSheet(Context context, final Dialog dialog, View content, View.OnClickListener onOk) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText(context.getString(R.string.dialog_cancel));
        cancel.setTextColor(0xFF959FAF);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView ok = new TextView(context);
        ok.setText(context.getString(R.string.dialog_confirm));
        ok.setTextColor(0xFF09C0CE);
        ok.setPadding(pad, pad, pad, pad);
        ok.setGravity(Gravity.END);
        ok.setOnClickListener(onOk);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // requestWindowFeature is allowed only before content is set; on a reused dialog the decor
        // already exists, so the request is skipped instead of throwing.
        if (window.peekDecorView() == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Replaces any content from an earlier show.
        dialog.setContentView(root);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Shows the dialog right away, so callers do not call show themselves.
        dialog.show();
    }
}
