/*
 * Shows a yes/no dialog whose image, title, body and button texts come from resource ids gathered
 * in the nested Builder, which hands them to the fragment through its constructor. onCreateDialog
 * inflates the layout and fills in only the non-zero ids. It then applies the three visibility
 * flags and wires both buttons to dismiss first and then call the optional listener. onStart sizes
 * the window once it exists, and show adds the fragment with a commit that tolerates saved host
 * state. None of these settings are saved, so an instance recreated by the framework is dismissed
 * in onCreate.
 */
package com.calvolio.andr.popon.dialogFragment;

import android.annotation.SuppressLint;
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
 * 通用DialogFragment
 */

public class CommonYesNoDialog extends DialogFragment {
    private ImageView mImgAvatar;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * Resource ids for the image and texts; zero means the layout's own image or text stays in
     * place.
     */
    private int mImageId;
    private int mTitleId;
    private int mContentId;
    private int mCancelId;
    private int mConfirmId;
    /**
     * Starts true only for the no-arg constructor; the Builder constructor overwrites it with the
     * Builder's value, which starts false.
     */
    private boolean mIsShowImg = true;
    private boolean mIsShowTitle;
    private boolean mIsShowCancel;

    /**
     * Optional; when null the buttons only dismiss the dialog.
     */
    private OnClickListener mListener;

    public CommonYesNoDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public CommonYesNoDialog(Builder builder) {
        // Copies every Builder value, so Builder changes made after build do not reach this
        // dialog; only the listener reference is shared.
        this.mImageId = builder.mImageId;
        this.mTitleId = builder.mTitleId;
        this.mContentId = builder.mContentId;
        this.mCancelId = builder.mCancelId;
        this.mConfirmId = builder.mConfirmId;
        this.mListener = builder.mListener;
        this.mIsShowImg = builder.mIsShowImg;
        this.mIsShowTitle = builder.mIsShowTitle;
        this.mIsShowCancel = builder.mIsShowCancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the framework through the no-arg constructor, the dialog has lost its texts,
        // flags and listener, so it is closed rather than shown with buttons that do nothing.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because setView attaches it later; the root's layout params
        // from the XML are therefore not kept.
        View contentView = inflater.inflate(R.layout.dialog_frg_common_img, null);
        mImgAvatar = (ImageView) contentView.findViewById(R.id.img_avatar);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
        mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        // Zero is never a valid resource id, so each check skips fields the Builder never set.
        if (0 != mImageId) {
            mImgAvatar.setImageResource(mImageId);
        }
        if (0 != mTitleId) {
            mTvTitle.setText(mTitleId);
        }
        if (0 != mContentId) {
            mTvContent.setText(mContentId);
        }
        if (0 != mCancelId) {
            mTvCancel.setText(mCancelId);
        }
        if (0 != mConfirmId) {
            mTvConfirm.setText(mConfirmId);
        }

        // GONE rather than INVISIBLE, so hidden parts take no space; a Builder that never calls
        // setmIsShowCancel yields a dialog with only the confirm button.
        if (mIsShowImg) {
            mImgAvatar.setVisibility(View.VISIBLE);
        } else {
            mImgAvatar.setVisibility(View.GONE);
        }

        if (mIsShowTitle) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (mIsShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing; the state-loss variant does not throw when the host has already saved
                // its state.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.setOnCancelClickListener();
                }
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.setOnConfirmClickListener();
                }
            }
        });

        Dialog dialog = builder.setView(contentView).create();
        // Outside touches are ignored, but the back key still cancels the dialog, and that path
        // calls neither listener method.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only after the dialog is created, so sizing happens here; e.g. a
        // 1080-pixel-wide screen gives a 972-pixel-wide window.
        if (dialog != null) {
            // dialog width is 90% of the screen width
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() != null) {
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

    /**
     * One method per button, each called after the dialog starts dismissing.
     */
    public interface OnClickListener {
        void setOnCancelClickListener();

        void setOnConfirmClickListener();
    }

    /**
     * Every field starts at zero or false, so unset texts keep the layout defaults, and the image,
     * title and cancel button stay hidden unless enabled.
     */
    public static class Builder {
        private int mImageId;
        private int mTitleId;
        private int mContentId;
        private int mCancelId;
        private int mConfirmId;
        private boolean mIsShowImg;
        private boolean mIsShowTitle;
        private boolean mIsShowCancel;

        private OnClickListener mListener;

        public Builder setAvatar(int imageId) {
            this.mImageId = imageId;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.mTitleId = titleId;
            return this;
        }

        public Builder setContent(int contentId) {
            this.mContentId = contentId;
            return this;
        }

        public Builder setCancel(int cancelId) {
            this.mCancelId = cancelId;
            return this;
        }

        public Builder setConfirm(int confirmId) {
            this.mConfirmId = confirmId;
            return this;
        }

        public Builder setmIsShowImg(boolean mIsShowImg) {
            this.mIsShowImg = mIsShowImg;
            return this;
        }

        public Builder setmIsShowTitle(boolean mIsShowTitle) {
            this.mIsShowTitle = mIsShowTitle;
            return this;
        }

        public Builder setmIsShowCancel(boolean mIsShowCancel) {
            this.mIsShowCancel = mIsShowCancel;
            return this;
        }

        public Builder setListener(OnClickListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current values, and all dialogs built this way
         * share the same listener.
         */
        public CommonYesNoDialog build() {
            return new CommonYesNoDialog(this);
        }
    }
}
