/*
 * Shows a purchase confirmation with a service level label and a time string passed to the
 * constructor, plus a single confirm button. onCreateDialog inflates the layout, fills the two
 * texts and wires confirm to dismiss and then notify the optional listener set through
 * setListener. onStart widens the window to 90 percent of the screen width. show commits the add
 * even after the host has saved its state.
 */
package com.calvolio.andr.popon.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * Purchase Dialog Frg
 */

public class PurchaseDialog extends DialogFragment {
    private ImageView mImgAvatar;
    private TextView mTvLv;
    private TextView mTvTime;
    private TextView mConfirm;

    private OnClickListener mListener;
    private String mServiceLvDisplay;
    private String mServiceTime;

    /**
     * The two strings live only in fields, not in fragment arguments or saved state.
     */
    public PurchaseDialog(String serviceLvDisplay, String serviceTime) {
        this.mServiceLvDisplay = serviceLvDisplay;
        this.mServiceTime = serviceTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_frg_purchase, null);
        mImgAvatar = (ImageView) contentView.findViewById(R.id.img_avatar);
        mTvLv = (TextView) contentView.findViewById(R.id.tv_lv);
        mTvTime = (TextView) contentView.findViewById(R.id.tv_time);
        mConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        // Texts are set as given; a null string shows as empty text.
        mTvLv.setText(mServiceLvDisplay);
        mTvTime.setText(mServiceTime);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.setOnConfirmClickListener();
                }
            }
        });

        Dialog dialog = builder.setView(contentView).create();
        // Only confirm and the back key close the dialog; back calls no listener method.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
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
                // The width is truncated to whole pixels, e.g. a 720-pixel screen gives 648, and
                // the height wraps the layout.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * A single callback, called after the dialog starts dismissing.
     */
    public interface OnClickListener {
        void setOnConfirmClickListener();

    }

    /**
     * Can be called before or after show, since the click handler reads the field when clicked.
     */
    public void setListener(PurchaseDialog.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the add go through after the host saved state instead of
        // throwing.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
