/*
 * Builds hour and minute wheels from the AlertDialogTime helpers, sets them from the bean and
 * places them in the bar layout that AlertDialogTime.showSheet builds and opens. The same Dialog
 * is reused on every show, with new wheels each time.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;

/**
 * Bottom dialog with hour (00-23) and minute (00-59) wheels, opening on the bean's time or 21:00
 * when it has none. OK writes the two-digit hour and minute into the bean, hands it to the
 * listener and closes the dialog.
 */
public class AlertDialogHhMmTime {

    private static final int DEFAULT_HOUR = 21;

    private final Context mContext;
    private final AlertDialogTimeBean mBean;
    private final Dialog mDialog;
    private ShareCompleteListener mListener;

    public interface ShareCompleteListener {
        void timeComplete(AlertDialogTimeBean bean);
    }

    public AlertDialogHhMmTime(Context context, AlertDialogTimeBean bean) {
        mContext = context;
        mBean = bean;
        mDialog = new Dialog(context);
    }

    public void setListener(ShareCompleteListener listener) {
        mListener = listener;
    }

    public void show() {
        final WheelVerticalView wheelHour = AlertDialogTime.newWheel(mContext);
        final WheelVerticalView wheelMinute = AlertDialogTime.newWheel(mContext);
        // Two-digit texts from "00" to "23" and "00" to "59", so each item index equals its
        // number.
        final String[] hours = AlertDialogTime.numbers(0, 24, true);
        final String[] minutes = AlertDialogTime.numbers(0, 60, true);
        wheelHour.setViewAdapter(new ArrayWheelAdapter<>(mContext, hours));
        wheelMinute.setViewAdapter(new ArrayWheelAdapter<>(mContext, minutes));
        // Only the hour decides whether the bean has a time; an empty hour resets the minute to 0
        // as well.
        boolean hasTime = !TextUtils.isEmpty(mBean.getHour());
        // Parsing falls back to 21 for text that is not a number, so "7" selects item 7, shown as
        // "07".
        wheelHour.setCurrentItem(hasTime ? AlertDialogTime.parse(mBean.getHour(), DEFAULT_HOUR) : DEFAULT_HOUR);
        wheelMinute.setCurrentItem(hasTime ? AlertDialogTime.parse(mBean.getMinute(), 0) : 0);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(wheelHour, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheelMinute, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        AlertDialogTime.showSheet(mContext, mDialog, wheels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean gets the padded text, such as "07", not a bare number.
                mBean.setHour(hours[wheelHour.getCurrentItem()]);
                mBean.setMinute(minutes[wheelMinute.getCurrentItem()]);
                if (mListener != null) {
                    // The listener runs before the dialog closes.
                    mListener.timeComplete(mBean);
                }
                mDialog.dismiss();
            }
        });
    }
}
