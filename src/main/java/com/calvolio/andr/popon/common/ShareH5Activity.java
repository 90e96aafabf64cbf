/*
 * Shows a dialog-sized screen that loads one of three configured H5 pages in an X5 WebView and
 * lets the user share a snapshot of it. The page is chosen by the type passed to
 * startShareH5Activity. The first extra string is appended as an id, along with the user id, UI
 * language and access token. A progress bar runs while the page loads, and the share row appears
 * at 100% unless a load error occurred. Tapping a share icon draws the page into a bitmap, saves
 * it once as a PNG, and passes that path as image-only content to the matching share helper. The
 * activity is the static share-complete hook, finishes when a share reports code 1, and tears the
 * WebView down in onDestroy.
 */
package com.calvolio.andr.popon.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.ShareOtherUtils;
import com.calvolio.andr.utils.ShareQQUtils;
import com.calvolio.andr.utils.ShareWechatUtils;
import com.calvolio.andr.utils.ShareWeiboUtils;
import com.znq.zbarcode.view.X5WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the ShareSDK theme callback so that finished shares are reported back here through
 * shareOnComplete.
 */
public class ShareH5Activity extends BaseActivity implements OnekeyShareThemeImpl.IShareOnComplete {
    private static final String TAG = ShareH5Activity.class.getSimpleName();

    /**
     * Intent keys written by startShareH5Activity and read in onCreate, so both sides must use the
     * same constants.
     */
    private static final String EXTRA_SHARE_H5_DATA = "extra_share_h5_data";
    private static final String EXTRA_SHARE_H5_FROM = "extra_share_h5_from";

    /**
     * Supported page types; any other value, or none, leaves mUrl null, so no WebView is built or
     * loaded.
     */
    public static final String TYPE_OAC_JOIN_COMPLETED = "type_oac_join_completed";
    public static final String TYPE_OAC_PROCESSING = "type_oac_processing";
    public static final String TYPE_OAC_CERTIFICATE = "type_oac_certificate";

    /**
     * Host frame that the WebView is added to at runtime and removed from in destroyWebView.
     */
    @BindView(R.id.fl_webView)
    FrameLayout mFLWebView;

    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;

    /**
     * Share row whose visibility is driven by the load progress and error callbacks.
     */
    @BindView(R.id.hsc_share)
    HorizontalScrollView mHscShare;

    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    @BindView(R.id.img_share_wechat)
    ImageView mImgShareWechat;

    /**
     * Share helpers created on the first tap of their icon and reused after that; Facebook and
     * Twitter share mShareOtherUtils.
     */
    private ShareWechatUtils mShareWechatUtils;
    private ShareWeiboUtils mShareWeiboUtils;
    private ShareQQUtils mShareQQUtils;
    private ShareOtherUtils mShareOtherUtils;

    /**
     * Configured page URL, with the query parameters appended in onCreate before it is loaded.
     */
    private String mUrl;
    /**
     * Path of the saved snapshot. Once set, every later share reuses this file, so it shows the
     * page as it was on the first tap.
     */
    private String mTargetpath;

    /**
     * Null until initWebView runs, so it stays null when no URL was configured, and is null again
     * after destroyWebView.
     */
    private X5WebView mWebView;
    /**
     * Set by the first load error and never reset, so the share row stays hidden for the rest of
     * this screen's life.
     */
    private boolean mLoadFailed;
    /**
     * Only element 0 is read, as the id parameter.
     */
    private String[] mExtraData;
    private String mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind needs the content view to be set first, or the bound fields stay
        // unresolved.
        setContentView(R.layout.activity_share_h5);
        ButterKnife.bind(this);

        mFromType = getIntent().getStringExtra(EXTRA_SHARE_H5_FROM);
        mExtraData = getIntent().getStringArrayExtra(EXTRA_SHARE_H5_DATA);

        // Each type reads its own URL from the app config. When that URL is empty,
        // getSystemConfigs is called, but mUrl stays empty for this launch and nothing is loaded
        // below.
        if (TextUtils.equals(TYPE_OAC_JOIN_COMPLETED, mFromType)) {
            mUrl = WDApp.getInstance().getConfigsInfo().html_oac_join_completed_url;
            if (TextUtils.isEmpty(mUrl)) {
                CommonUtil.getSystemConfigs();
            }
        } else if (TextUtils.equals(TYPE_OAC_PROCESSING, mFromType)) {
            mUrl = WDApp.getInstance().getConfigsInfo().html_oac_processing_url;
            if (TextUtils.isEmpty(mUrl)) {
                CommonUtil.getSystemConfigs();
            }
        } else if (TextUtils.equals(TYPE_OAC_CERTIFICATE, mFromType)) {
            mUrl = WDApp.getInstance().getConfigsInfo().html_oac_certificate_url;
            if (TextUtils.isEmpty(mUrl)) {
                CommonUtil.getSystemConfigs();
            }
        }

        // The static hook now points at this instance until onDestroy clears it or another screen
        // replaces it.
        OnekeyShareThemeImpl.iShareOnComplete = this;

        // Sizes the window before the WebView is added, whether or not a URL exists.
        initView();

        // Everything WebView-related is skipped when no URL is known, which leaves mWebView null.
        if (!TextUtils.isEmpty(mUrl)) {
            initWebView();

            // The separator depends on the URL. One without "?" gets "?id=42&userId=..." appended,
            // and one that already has a query gets "&id=42&userId=...". The values are inserted
            // as they are. Without extra data the bare URL is loaded.
            if (TextUtils.equals(TYPE_OAC_JOIN_COMPLETED, mFromType)) {
                if (null != mExtraData && mExtraData.length > 0) {
                    if (mUrl.contains("?")) {
                        mUrl += "&id=" + mExtraData[0] + "&userId=" + WDApp.getInstance().getLoginUserId2()
                                + "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    } else {
                        mUrl += "?id=" + mExtraData[0] + "&userId=" + WDApp.getInstance().getLoginUserId2() +
                                "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    }
                }
                mWebView.loadUrl(mUrl);
            } else if (TextUtils.equals(TYPE_OAC_PROCESSING, mFromType)) {
                if (null != mExtraData && mExtraData.length > 0) {
                    if (mUrl.contains("?")) {
                        mUrl += "&id=" + mExtraData[0] + "&userId=" + WDApp.getInstance().getLoginUserId2()
                                + "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    } else {
                        mUrl += "?id=" + mExtraData[0] + "&userId=" + WDApp.getInstance().getLoginUserId2() +
                                "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    }
                }
                mWebView.loadUrl(mUrl);
            } else if (TextUtils.equals(TYPE_OAC_CERTIFICATE, mFromType)) {
                // The certificate page takes the same parameters plus preview=0 right after the
                // id.
                if (null != mExtraData && mExtraData.length > 0) {
                    if (mUrl.contains("?")) {
                        mUrl += "&id=" + mExtraData[0] + "&preview=0" + "&userId=" + WDApp.getInstance().getLoginUserId2()
                                + "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    } else {
                        mUrl += "?id=" + mExtraData[0] + "&preview=0" + "&userId=" + WDApp.getInstance().getLoginUserId2() +
                                "&lang=" + CommonUtil.getUILanCode() + "&token=" + WDApp.getInstance().getUserInfo2().accessToken;
                    }
                }
                mWebView.loadUrl(mUrl);
            }

            // Cookie sync is started after loadUrl has been issued for the selected page.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The hook is cleared only while it still holds this instance, so a late result never
        // calls into a destroyed screen and a newer screen keeps its hook.
        if (OnekeyShareThemeImpl.iShareOnComplete == this) {
            OnekeyShareThemeImpl.iShareOnComplete = null;
        }
        // 释放资源
        destroyWebView();
    }

    /**
     * Left empty, so a back key reaching this method does nothing. The screen closes only through
     * tv_close or a successful share, and onKeyDown handles in-page back first.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * All share cases follow the same steps: ignore fast repeat taps, create the snapshot file if
     * none exists yet, create the helper if needed, share the image only, then post the
     * "DoShareApp" behaviour.
     */
    @OnClick({R.id.tv_close, R.id.img_share_wechat, R.id.img_share_weibo, R.id.img_share_qq, R.id.img_share_wechat_friend,
            R.id.img_share_facebook, R.id.img_share_twitter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_share_wechat:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(mTargetpath)) {
                        // The snapshot is taken only on the first share. The file name is
                        // FilePathTmp, then the local time formatted to the second, then ".png".
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        // The bitmap is saved before the path is stored, so mTargetpath is set
                        // only after saveBitmapToSD returns.
                        FileUtil.saveBitmapToSD(targetPathTmp, cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if (mShareWechatUtils == null) {
                        mShareWechatUtils = new ShareWechatUtils();
                    }
                    ShareBean content = new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    // Wechat.NAME sends to a chat, while the wechat_friend case passes
                    // WechatMoments.NAME instead.
                    mShareWechatUtils.showShare(this, Wechat.NAME, content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
            case R.id.img_share_wechat_friend:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(mTargetpath)) {
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        FileUtil.saveBitmapToSD(targetPathTmp, cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if (mShareWechatUtils == null) {
                        mShareWechatUtils = new ShareWechatUtils();
                    }
                    ShareBean content = new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    // Same helper as the chat case; only the platform name differs.
                    mShareWechatUtils.showShare(this, WechatMoments.NAME, content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
            case R.id.img_share_weibo:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(mTargetpath)) {
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        FileUtil.saveBitmapToSD(targetPathTmp, cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if (mShareWeiboUtils == null) {
                        mShareWeiboUtils = new ShareWeiboUtils();
                    }
                    ShareBean content = new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    // The Weibo and QQ helpers take no platform name, only the content.
                    mShareWeiboUtils.showShare(this, content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
            case R.id.img_share_qq:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(mTargetpath)) {
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        FileUtil.saveBitmapToSD(targetPathTmp, cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if (mShareQQUtils == null) {
                        mShareQQUtils = new ShareQQUtils();
                    }
                    ShareBean content = new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    mShareQQUtils.showShare(this, content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
            // Close has no fast-click guard and simply finishes.
            case R.id.tv_close:
                finish();
                break;
            case R.id.img_share_facebook:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if(TextUtils.isEmpty(mTargetpath)){
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        FileUtil.saveBitmapToSD(targetPathTmp,cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if(mShareOtherUtils ==null){
                        mShareOtherUtils = new ShareOtherUtils();
                    }
                    ShareBean content =new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    // Facebook and Twitter go through one ShareOtherUtils, which picks the
                    // platform from the name passed in.
                    mShareOtherUtils.showShare(this, Facebook.NAME,content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
            case R.id.img_share_twitter:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if(TextUtils.isEmpty(mTargetpath)){
                        Bitmap cacheBitmap = captureWebView(mWebView);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                                Locale.getDefault());
                        Date nowDate = new Date();
                        String date = formatter.format(nowDate);
                        String targetPathTmp = FileContants.FilePathTmp + date + ".png";
                        FileUtil.saveBitmapToSD(targetPathTmp,cacheBitmap);
                        mTargetpath = targetPathTmp;
                    }
                    if(mShareOtherUtils ==null){
                        mShareOtherUtils = new ShareOtherUtils();
                    }
                    ShareBean content =new ShareBean();
                    content.setmShareOnlyImage(true);
                    content.setImagePath(mTargetpath);
                    mShareOtherUtils.showShare(this, Twitter.NAME,content);
                    CommonUtil.postUserTriggerBehaviour("DoShareApp");
                }
                break;
        }
    }

    /**
     * Turns the window into a centred box at 90% of the display. A 1080x1920 display gives a
     * 972x1728 window, since each product is truncated by the int cast.
     */
    private void initView() {
        // 设置窗口属性
        Window win = getWindow();
        // 获取窗口宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Zero decor padding keeps the 90% size for content instead of window insets.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        // Touches outside the box do not finish the screen.
        setFinishOnTouchOutside(false);
    }

    /**
     * Draws the WebView's captured content picture onto a new ARGB_8888 bitmap of the same size.
     * At 4 bytes per pixel, a 1000x3000 page takes 12,000,000 bytes.
     */
    private static Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * 跳转至分享单个图片的分享框
     *
     * @param context
     */
    public static void startShareH5Activity(Activity context, String type, String... data) {
        Intent intent = new Intent(context, ShareH5Activity.class);
        intent.putExtra(EXTRA_SHARE_H5_FROM, type);
        intent.putExtra(EXTRA_SHARE_H5_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Loads an empty page, clears history and detaches the view before destroy, then nulls the
     * field. Any exception is printed and ignored so that onDestroy still completes.
     */
    private void destroyWebView() {
        try {
            if (mFLWebView != null && mWebView != null) {
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                // 清空attachView后再destroy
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
            // Build.VERSION.SDK is a string and is parsed here. Hardware acceleration is requested
            // from API 11, and a parse failure just skips it.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // The WebView is created in code and fills the host frame.
        mWebView = new X5WebView(this, null);
        mFLWebView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        initProgressBar();

        WebSettings webSetting = mWebView.getSettings();
        // 让webView支持JS
        webSetting.setJavaScriptEnabled(true);
        // Every navigation is loaded in this same WebView instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at each page start, and onProgressChanged hides it again at
                // 100.
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Any load error swaps in the bundled error page and hides the share bar, so an
                // error page cannot be shared. The error page is loaded once, so an error while
                // loading it does not load it again.
                switch (errorCode) {
                    default:
                        if (!mLoadFailed) {
                            mLoadFailed = true;
                            view.loadUrl("file:///android_asset/error.html");
                        }
                        mHscShare.setVisibility(View.INVISIBLE);
                        break;
                }
            }

        });
        // Besides progress, this client hands fullscreen video views to showCustomView and
        // hideCustomView.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Below 100 the bar tracks progress. At 100 the bar goes away and the share row is
                // shown, unless the load failed.
                if (i < 100) {
                    mProgressBarLoading.setProgress(i);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                    if (!mLoadFailed) {
                        mHscShare.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(ShareH5Activity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

        });
        // Download requests are received and ignored.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    private void initProgressBar() {
        // A max of 100 matches the 0 to 100 range delivered to onProgressChanged.
        mProgressBarLoading.setMax(100);

    }

    /**
     * Shared, static layout params used for both the fullscreen container and the video view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a fullscreen view is shown; showCustomView and hideCustomView use it as
     * their guard.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Wraps the supplied view in a black holder added on top of the decor view and hides the
     * status bar. The callback is kept so that hideCustomView can report back.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is cast to FrameLayout so the container can be stacked over all content.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView: restores the status bar, removes the container, clears state, then
     * notifies the stored callback and makes the WebView visible.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    @Override
    public void shareOnComplete(final int code) {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if(code == 1){// 成功
                    finish();
                }
            }
        });
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask sets the flag when hiding the bar and clears
        // it, with value 0, when showing it again.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
