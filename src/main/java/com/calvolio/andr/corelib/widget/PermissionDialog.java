/*
 * Builds a two-button prompt dialog from a fixed layout. The constructor inflates
 * customprogressdialog4, fills in the message and both button labels, and installs the view
 * through the superclass. The public setContentView overrides do nothing, so callers cannot
 * replace the content afterwards. Callers then attach their own click handlers to the two buttons.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * 授权
 */

public class PermissionDialog extends Dialog {
    private WindowManager windowManager;
    private Display display;
    private View mView;
    TextView tvOk;
    TextView tvCancel;

    public PermissionDialog(Context context, String dialogInfo) {
        super(context, R.style.resetDialogStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        setCustomDialog(dialogInfo);
    }

    private void setCustomDialog(String dialogInfo) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.customprogressdialog4, null);

        tvOk = (TextView) mView.findViewById(R.id.tv_ok);
        tvOk.setText(getContext().getString(R.string.dialog_cancel));
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancle);
        tvCancel.setText(getContext().getString(R.string.setting));
        TextView tvInfo = (TextView) mView.findViewById(R.id.tv_dialog_info);
        tvInfo.setText(dialogInfo);
        // This goes to super because this class's own setContentView overrides are empty, so
        // calling setContentView(mView) here would install nothing.
        super.setContentView(mView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    /**
     * tvOk is assigned in the constructor, so this can be called any time after construction. A
     * later call replaces the earlier listener.
     */
    public void setOnPositiveListener(View.OnClickListener clickListener) {
        tvOk.setOnClickListener(clickListener);
    }

    public void setOnNegativeListener(View.OnClickListener clickListener) {
        tvCancel.setOnClickListener(clickListener);
    }
}
