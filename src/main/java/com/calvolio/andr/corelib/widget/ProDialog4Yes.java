/*
 * Shows a one-button confirmation dialog configured through Builder. build() only stores the
 * builder. onCreate runs when the dialog is first shown; it reads the builder's fields, sizes the
 * window, and wires the OK area to dismiss the dialog and then call the listener. Builder changes
 * made after build() but before the first show therefore still take effect.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

public class ProDialog4Yes extends Dialog {
    private Builder mBuilder;

    private ProDialog4Yes(Builder builder) {
        this(builder, R.style.FullHeightDialog);
    }

    private ProDialog4Yes(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        mBuilder = builder;
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customprogressdialogyes);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        WindowManager windowManager = (WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the display width, truncated to an int: a 1080-pixel display gives
        // 864.
        attributes.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(attributes);

        // mCancelTouchOut defaults to false, so unless it is set, neither the back key nor an
        // outside touch closes the dialog.
        setCancelable(mBuilder.mCancelTouchOut);

        FrameLayout flOk = (FrameLayout) findViewById(R.id.fra_ok);
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        TextView tvInfo = (TextView) findViewById(R.id.tv_dialog_info);
        // A null or empty string leaves the text the layout already has.
        if (!TextUtils.isEmpty(mBuilder.mOkStr)) {
            tvOk.setText(mBuilder.mOkStr);
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            tvInfo.setText(mBuilder.mMessage);
        }

        tvInfo.setGravity(mBuilder.mMessageGravity);

        flOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before doConfirm runs. With a null listener the click
                // only closes it.
                dismiss();
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.doConfirm();
                }
            }
        });
    }

    public static class Builder {
        private Context mContext;
        private int mMessageGravity = Gravity.CENTER;
        private String mOkStr;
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

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            mMessageGravity = messageGravity;
            return this;
        }

        /**
         * This setter returns void, unlike the others, so it cannot sit inside a call chain.
         */
        public void setCancelTouchOut(boolean cancelTouchOut) {
            mCancelTouchOut = cancelTouchOut;
        }

        public Builder setListener(ClickListenerInterface listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, and every such dialog keeps a reference to this same
         * builder.
         */
        public ProDialog4Yes build() {
            return new ProDialog4Yes(this);
        }
    }
}
