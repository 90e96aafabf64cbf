/*
 * Stand-in for the zbar scanner library's result screen (com.znq.zbarcode), which no registry serves.
 */
package com.znq.zbarcode;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a scanned code that the app does not handle itself, as text (web addresses as links),
 * taken from the "extra_string" extra.
 */
public class ResultsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView tvResult = new TextView(this);
        tvResult.setPadding(padding, padding, padding, padding);
        tvResult.setTextIsSelectable(true);
        String result = getIntent().getStringExtra(CaptureActivity.EXTRA_STRING);
        tvResult.setText(result == null ? "" : result);
        Linkify.addLinks(tvResult, Linkify.WEB_URLS);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tvResult);
        setContentView(scrollView);
    }
}
