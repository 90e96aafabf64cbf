/*
 * Shows an activity certificate page in an embedded web view and lets the user either issue the
 * certificate or share it, depending on role. onCreate reads the intent extras in initView, builds
 * the page URL from the configured base URL plus id, preview flag, user id, UI language and access
 * token, and then loads it. When the page reports full progress, setTvButtom decides whether the
 * bottom button shows publish, awarded or share. For a "Creator", a click posts an issue request;
 * on code 200 it posts an Otto event, disables the button and finishes
 * ActivitiesSetCertificateActivity. Fullscreen video from the page is hosted in a FullscreenHolder
 * over the decor view, and the web view is torn down in onDestroy.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCertificateData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.ShareH5Activity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.znq.zbarcode.view.X5WebView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesCertificateActivity extends BaseActivity {
    /**
     * Intent extra keys read once in initView; the two boolean extras default to false when absent
     * and the three string extras come back null when absent.
     */
    public final static String EXTRA_ISSUECERTIFICATE = "extra_issuecertificate";
    public final static String EXTRA_PASSED = "extra_passed";
    public final static String EXTRA_IDENTIFY = "extra_identify";
    public final static String EXTRA_COMPLETION_RATE = "extra_completion_rate";
    public final static String EXTRA_OAC_ID = "extra_oac_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R.id.fl_webView)
    FrameLayout mFLWebView;

    /**
     * Set from the intent and switched to true after a successful issue request, which makes later
     * Creator clicks do nothing.
     */
    private boolean mIssuecertificate;
    private boolean mPassed;
    /**
     * Compared case-insensitively with "Creator"; any other value, including null, takes the
     * participant path for preview, click and button.
     */
    private String mIdentify;
    /**
     * Sent as standardCompletionRate only when it is non-empty.
     */
    private String mCompletionRate;
    private String mOACId;
    private X5WebView mWebView;
    /**
     * Starts as the configured base URL and gets the query string appended once in onCreate.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_activities_certificate);
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mUrl = WDApp.getInstance().getConfigsInfo().html_oac_certificate_url;
        // getSystemConfigs is called when the cached URL is empty, but mUrl is not read again in
        // this class, so the web view is created and loaded only when the URL was already present.
        if (TextUtils.isEmpty(mUrl)) {
            CommonUtil.getSystemConfigs();
        }

        // Must run before the URL is built, because the id and the role used for preview come from
        // the fields it sets.
        initView();

        if (!TextUtils.isEmpty(mUrl)) {
            initWebView();
            String preview;
            // Example: identify "creator" gives preview=2, while null or any other role gives
            // preview=1.
            if ("Creator".equalsIgnoreCase(mIdentify)) {
                preview = "2";
            } else {
                preview = "1";
            }

            // Uses & when the base already carries a query and ? otherwise; for example, a base of
            // ".../cert?x=1" becomes ".../cert?x=1&id=...&preview=...".
            if (mUrl.contains("?")) {
                mUrl += "&id=" + mOACId + "&preview=" + preview + "&userId=" + WDApp.getInstance().getLoginUserId2()
                        + "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
            } else {
                mUrl += "?id=" + mOACId + "&preview=" + preview + "&userId=" + WDApp.getInstance().getLoginUserId2()
                        + "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
            }
            mWebView.loadUrl(mUrl);

            // createInstance has to precede getInstance; the sync runs after loadUrl has been
            // issued.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroyWebView checks for a null web view, which is the state left when the URL was
        // empty and initWebView never ran.
        destroyWebView();
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // This time check is a second guard against repeated taps, on top of the
                // debouncing listener set in the binding class.
                if (CommonUtil.isNotFastDoubleClick()) {
                    // A Creator can issue only while not yet issued; anyone else can share only
                    // when the certificate is issued and passed, which matches when setTvButtom
                    // makes the button visible.
                    if ("Creator".equalsIgnoreCase(mIdentify)) {
                        if (!mIssuecertificate) {
                            postIssueCertificate();
                        }
                    } else {
                        if (mIssuecertificate && mPassed) {
                            ShareH5Activity.startShareH5Activity(this, "type_oac_certificate", mOACId);
                        }
                    }
                }
                break;
        }
    }

    private void postIssueCertificate() {
        // Without network only a toast appears, and no dialog is opened.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            // The loading dialog is dismissed on every callback path below: code 200, another
            // code, an unsuccessful status or null body, and onFailure.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("id", mOACId);
            if (!TextUtils.isEmpty(mCompletionRate)) {
                params.put("standardCompletionRate", mCompletionRate);
            }
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postIssueCertificate(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Only a successful HTTP status with a non-null body and code 200 counts as
                    // issued; any other code passes the server's code and message on to
                    // postIssueCertificateFail.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                postIssueCertificateSuccess();
                            } else {
                                postIssueCertificateFail(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // An unsuccessful status or a null body reaches this point with code -1 and an
                    // empty message, which produces the generic request_fail toast.
                    postIssueCertificateFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postIssueCertificate onFailure:", t);
                    postIssueCertificateFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void networkError2() {
        // Callbacks can arrive after the activity has begun finishing, so this method and the two
        // handlers below skip all UI work in that case.
        if (this.isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postIssueCertificateSuccess() {
        if (this.isFinishingActivity()) {
            return;
        }
        // Notifies Otto subscribers, then applies the same disabled gray awarded state that
        // setTvButtom shows for an issued certificate.
        OttoBus.getInstance().post(new ActivitiesCertificateData());
        mIssuecertificate = true;
        mTvShare.setText(getString(R.string.award_ed));
        mTvShare.setEnabled(false);
        mTvShare.setBackgroundResource(R.color.clr_cccccc);
        appManager.finishActivity(ActivitiesSetCertificateActivity.class);
    }

    private void postIssueCertificateFail(int code, String codemsg) {
        if (this.isFinishingActivity()) {
            return;
        }
        // Prefers the server's message; a null or empty one falls back to request_fail.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void initView() {
        // The button is hidden here and becomes visible only when setTvButtom runs at full page
        // progress.
        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mCompletionRate = getIntent().getStringExtra(EXTRA_COMPLETION_RATE);
        mIdentify = getIntent().getStringExtra(EXTRA_IDENTIFY);
        mIssuecertificate = getIntent().getBooleanExtra(EXTRA_ISSUECERTIFICATE, false);
        mPassed = getIntent().getBooleanExtra(EXTRA_PASSED, false);

        mTvShare.setVisibility(View.GONE);
    }

    private void setTvButtom() {
        // Runs on every 100% progress callback, so it can run several times for in-page
        // navigation; with unchanged fields each run gives the same result.
        if ("Creator".equalsIgnoreCase(mIdentify)) {
            if (mIssuecertificate) {
                mTvShare.setText(getString(R.string.award_ed));
                mTvShare.setEnabled(false);
                mTvShare.setBackgroundResource(R.color.clr_cccccc);
            } else {
                mTvShare.setText(getString(R.string.publish));
            }
            mTvShare.setVisibility(View.VISIBLE);
        } else {
            if (mIssuecertificate && mPassed) {
                mTvShare.setText(getString(R.string.share));
                mTvShare.setVisibility(View.VISIBLE);
            } else {
                mTvShare.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first steps through the web view's history; only when there is no history, or no
        // web view was created, does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void destroyWebView() {
        try {
            if (mFLWebView != null && mWebView != null) {
                // Blanks the page and clears history before detaching and destroying it, then
                // nulls the field so that the null check in onKeyDown skips it; exceptions during
                // teardown are printed and swallowed.
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                mFLWebView.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        try {
            // Build.VERSION.SDK is the API level as a string; at 11 or above the window is
            // hardware accelerated, and a parse failure just skips this step.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // Created in code and added to fill mFLWebView; destroyWebView later removes it from that
        // same container.
        mWebView = new X5WebView(this, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFLWebView.addView(mWebView, params);

        initProgressBar();

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // 设置WebViewClient类
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads inside this web view rather than being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Shown on every page start and hidden again by onProgressChanged at 100.
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only error code 404 swaps in the bundled error page; other codes leave the web
                // view unchanged.
                switch (errorCode) {
                    case 404:
                        webView.loadUrl("file:///android_asset/error.html");
                        break;
                }
            }
        });

        // 设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 move the bar; 100 hides it and refreshes the bottom button, so
                // the button appears only after a page has fully loaded.
                if (newProgress < 100) {
                    mProgressBarLoading.setProgress(newProgress);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                    setTvButtom();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame as the view shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(ActivitiesCertificateActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        // 设置DownloadListener类
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
    }

    private void initProgressBar() {
        // A maximum of 100 matches the 0 to 100 range delivered to onProgressChanged.
        mProgressBarLoading.setMax(100);
    }

    /**
     * customView is non-null exactly while a custom view is shown, and customViewCallback is what
     * hideCustomView notifies when it is hidden.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Shared match-parent params used for both the holder and the view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Wraps the page's view in a black FullscreenHolder laid over the whole decor view and
        // hides the status bar.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Undoes showCustomView step by step: status bar, container removal, field reset, then
        // notifies the page through the stored callback.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with mask FLAG_FULLSCREEN clears the flag when given 0, showing the status bar,
        // and sets it when given FLAG_FULLSCREEN.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // A black background fills the screen behind the video.
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so taps do not reach the activity views underneath the
            // fullscreen layer.
            return true;
        }
    }
}
