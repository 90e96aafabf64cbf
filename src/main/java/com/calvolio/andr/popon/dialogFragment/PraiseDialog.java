/*
 * Shows a fixed layout with three choices: a praise area, a feedback text and a refuse text. Each
 * choice closes the dialog and then calls its own method on an optional listener. The listener is
 * set after construction through setListener and is not saved, so a dialog recreated by the
 * framework still appears, but its choices only dismiss it. show commits the add even after the
 * host saved state, and it logs rather than throws if the transaction fails.
 */
package com.calvolio.andr.popon.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;

/**
 * PraiseDialog
 */

public class PraiseDialog extends DialogFragment {
    private OnClickListener mListener;
    private RelativeLayout mRelaPraise;
    private TextView mTvFeedback;
    private TextView mTvRefuse;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_frg_praise, null);
        mRelaPraise = (RelativeLayout) contentView.findViewById(R.id.rela_praise);
        mTvFeedback = (TextView) contentView.findViewById(R.id.tv_feedback);
        mTvRefuse = (TextView) contentView.findViewById(R.id.tv_refuse);

        // Each option dismisses first and then notifies; with no listener the click only closes
        // the dialog.
        mRelaPraise.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.setOnPraiseClickListener();
            }
        });

        mTvFeedback.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.setOnFeedClickListener();
            }
        });

        mTvRefuse.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.setOnRefuseClickListener();
            }
        });

        Dialog dialog = builder.setView(contentView).create();
        // Outside touches do nothing; the back key still cancels without calling any listener
        // method.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from beginning, adding or committing is caught and only its message
        // logged, so the caller gets no sign that the dialog did not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void setOnPraiseClickListener();

        void setOnFeedClickListener();

        void setOnRefuseClickListener();
    }
}
