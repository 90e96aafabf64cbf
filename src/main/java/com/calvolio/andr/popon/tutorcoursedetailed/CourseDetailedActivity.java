/*
 * Shows a web page in a WebView with a progress bar and a title, taking the URL and title from
 * Intent extras that startCourseDetailsActivity puts there. JavaScript is on, and links stay
 * inside the WebView. Back steps through the page history before it leaves the screen. The WebView
 * is destroyed when the activity is.
 */
package com.calvolio.andr.popon.tutorcoursedetailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;


/**
 * The full lesson material of a course (its web page), opened from the course detail, the
 * practice bag and a booked lesson's detail.
 */
public class CourseDetailedActivity extends BaseActivity {
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    Toolbar mToolbar;
    ProgressBar mProgressBar;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_course_detailed);
        mToolbar = findViewById(R.id.toolbar);
        mProgressBar = findViewById(R.id.progressBar_loading);
        mWebView = findViewById(R.id.web_view);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title falls back to the app name.
        mToolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        setSupportActionBar(mToolbar);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Example: at 40 the bar is shown at 40, and at 100 it is hidden.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With a null or empty URL nothing loads, and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history. The screen closes only when there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity tears down.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Both extras may be null. The title then falls back to the app name, and the URL leaves the
     * page empty.
     */
    public static void startCourseDetailsActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CourseDetailedActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
