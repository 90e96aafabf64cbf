/*
 * Shows a centered message dialog with ok and cancel buttons. Builder only collects the values and
 * build creates the dialog around them. The layout, window size, texts and click handlers are
 * applied in onCreate, which runs when the dialog is first shown, so the Builder's fields are read
 * then and not at build time. Both buttons close the dialog before calling the matching method of
 * the listener, if one is set.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * A two-button message dialog configured through Builder: the ok button (left) calls doConfirm,
 * the cancel button (right) calls doCancle.
 */
public class ProDialog4YesNo extends Dialog {
    private Builder mBuilder;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ProDialog4YesNo(Builder builder) {
        super(builder.mContext, R.style.FullHeightDialog);
        mBuilder = builder;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customprogressdialog4);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The display is taken from the Builder's context, not from the dialog's own.
        WindowManager windowManager = (WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the display width, as in ProDialog4Yes.
        attributes.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(attributes);

        // Back press and outside touch follow the same flag.
        setCancelable(mBuilder.mCancelTouchOut);
        setCanceledOnTouchOutside(mBuilder.mCancelTouchOut);

        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancle);
        TextView tvInfo = (TextView) findViewById(R.id.tv_dialog_info);
        // A null or empty text keeps the layout's default text.
        if (!TextUtils.isEmpty(mBuilder.mOkStr)) {
            tvOk.setText(mBuilder.mOkStr);
        }
        if (!TextUtils.isEmpty(mBuilder.mCancelStr)) {
            tvCancel.setText(mBuilder.mCancelStr);
        }
        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            tvInfo.setText(mBuilder.mMessage);
        }
        // Always CENTER from the Builder's default, since it offers no setter for it.
        tvInfo.setGravity(mBuilder.mMessageGravity);

        // The dialog is dismissed before the listener runs.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener the buttons only close the dialog.
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.doConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.doCancle();
                }
            }
        });
    }

    public static class Builder {
        private Context mContext;
        /**
         * Defaults: centered message, not cancelable by back or outside touch, no listener.
         */
        private int mMessageGravity = Gravity.CENTER;
        private String mOkStr;
        private String mCancelStr;
        private String mMessage;
        private boolean mCancelTouchOut;
        private ClickListenerInterface mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setOkStr(String okStr) {
            mOkStr = okStr;
            return this;
        }

        public Builder setCancelStr(String cancelStr) {
            mCancelStr = cancelStr;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }


        /**
         * true lets back press and a touch outside close the dialog with no callback.
         */
        public Builder setCancelTouchOut(boolean cancelTouchOut) {
            mCancelTouchOut = cancelTouchOut;
            return this;
        }

        public Builder setListener(ClickListenerInterface listener) {
            mListener = listener;
            return this;
        }

        /**
         * Creates the dialog without showing it; the caller still needs show(), which runs
         * onCreate.
         */
        public ProDialog4YesNo build() {
            return new ProDialog4YesNo(this);
        }
    }
}
