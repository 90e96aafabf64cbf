/*
 * Shows an optional content text and an optional tip text, with a close image that dismisses the
 * dialog. The two strings survive recreation: onSaveInstanceState stores them under the keys
 * content and tip, and onCreateDialog reads them back before filling the views. The no-arg
 * constructor is the one the framework uses for that restore. An empty or null string hides its
 * TextView. onStart sizes the window, and show commits the add even after the host has saved
 * state.
 */
package com.calvolio.andr.popon.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * Scan Dialog Frg
 */

public class ScanDialog extends DialogFragment {
    private String mContent;
    private String mTip;

    private TextView mTvContent;
    private TextView mTvTip;
    private ImageView mImgClose;

    public ScanDialog() {
        super();
    }

    /**
     * Used for the first show; from then on the values are carried through saved state.
     */
    public ScanDialog(String content, String tip) {
        this.mContent = content;
        this.mTip = tip;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_frg_scan, null);
        // Restored by the framework through the no-arg constructor, the texts come back from the
        // saved state.
        if (savedInstanceState != null) {
            // Read before the views are filled so restored values are the ones shown; the keys
            // must match those in onSaveInstanceState.
            mContent = savedInstanceState.getString("content");
            mTip = savedInstanceState.getString("tip");
        }
        mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
        mTvTip = (TextView) contentView.findViewById(R.id.tv_tip);
        mImgClose = (ImageView) contentView.findViewById(R.id.img_close);

        // TextUtils.isEmpty treats null and an empty string alike, so either hides the view
        // instead of leaving blank space.
        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTip)) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(mTip);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        // Closing only dismisses; there is no listener to notify.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        Dialog dialog = builder.setView(contentView).create();
        // Outside touches are ignored; the back key still cancels.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; getString then returns null on restore and the matching view stays
        // hidden.
        outState.putString("content", mContent);
        outState.putString("tip", mTip);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // dialog width is 90% of the screen width
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() != null) {
                // E.g. a 1440-pixel-wide screen gives a 1296-pixel window, with the height
                // wrapping the layout.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
