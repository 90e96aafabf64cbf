/*
 * Stand-in for the zbar scanner library's capture screen (com.znq.zbarcode), which no registry serves.
 */
package com.znq.zbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The code scanning screen. It answers its opener with RESULT_OK and the code's text under
 * "extra_string", or RESULT_CANCELED on back. No barcode decoder is in the build, so the code's
 * text is entered (typed or pasted) here.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_STRING = "extra_string";

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView tvTips = new TextView(this);
        tvTips.setText("Enter the code");
        root.addView(tvTips);

        mEtCode = new EditText(this);
        mEtCode.setSingleLine(true);
        mEtCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        root.addView(mEtCode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btnOk = new Button(this);
        btnOk.setText(android.R.string.ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeRead(mEtCode.getText().toString().trim());
            }
        });
        root.addView(btnOk);
        setContentView(root);
    }

    /** Hands a read code back to the opener; an empty code is ignored. */
    void onCodeRead(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_STRING, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
