/*
 * Builds a restore prompt from a custom layout inside an AlertDialog and passes its confirm and
 * cancel taps to one listener set by the host, which decides what each tap does.
 */
package com.calvolio.andr.popon.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;

/**
 * "Restore service" dialog: asks whether to go back into a live session that was interrupted.
 * Only its two buttons close it; each tells the listener set with setClickListener.
 */
public class MyDialogFragment extends DialogFragment {
    /**
     * Null until setClickListener runs. It is a plain field, so a recreated fragment has no
     * listener until the host sets it again, and taps do nothing until then.
     */
    private OnClickListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frg_restore_service, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        // Neither button dismisses the dialog here; closing it is left to the listener.
        tvConfirm.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.setOnOKClickListener();
            }
        });
        tvCancel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.setOnCancelListener();
            }
        });
        // Together with the outside-touch flag below, this stops both the back key and a tap
        // outside from closing the dialog.
        setCancelable(false);
        Dialog dialog = builder.setView(contentView).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void setOnOKClickListener();

        void setOnCancelListener();
    }
}
