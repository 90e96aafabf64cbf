package com.calvolio.andr.popon.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ActionSheetShareDialog;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.getchatpal.MatchChatPalActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ShareOtherUtils;
import com.calvolio.andr.utils.ShareQQUtils;
import com.calvolio.andr.utils.ShareQZoneUtils;
import com.calvolio.andr.utils.ShareWechatUtils;
import com.calvolio.andr.utils.ShareWeiboUtils;
import com.znq.zbarcode.view.X5WebView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the share dialog's click listener, so the platform the user taps comes back as an
 * index through onClickShareType.
 */
public class AboutPrivateActivity extends BaseActivity implements ActionSheetShareDialog.OnItemClicked {
    /**
     * Intent key for the type string that selects the title branch in onCreate and the URL branch
     * in loadData.
     */
    public static final String EXTRE_TYPE = "extra_type";
    /**
     * Intent key for a string array whose meaning depends on the type: a URL, a link key, or a
     * base URL followed by an id.
     */
    public static final String EXTRE_DATA = "extra_data";
    // 新活动
    private static final String EXTRE_DATA_ACT_URL = "extra_data_act_url";
    /**
     * Intent key for the serialized share arguments; their canShare flag decides whether the share
     * menu item is visible.
     */
    private static final String EXTRE_ACT_SHARE_ARG = "extra_act_arg";

    // 项目常量
    public static final String TYPE_PRIVITE = "type_privite";
    public static final String TYPE_SYSTEM_NOTI = "type_system_noti";
    public static final String TYPE_LINK = "type_link";
    public static final String TYPE_GCP = "type_gcp";
    public static final String TYPE_ORGANIZATION = "type_organization";
    public static final String TYPE_DISCOVER_BANNER = "type_discover_banner";
    public static final String TYPE_DISCOVER_HOT_ACT = "type_discover_hot_act";
    @Deprecated
    public static final String TYPE_EARTH_TIPS = "type_earth_tips";
    public static final String TYPE_COMMON = "type_common";
    public static final String TYPE_CLASS_DESC = "type_class_desc";
    public static final String TYPE_POPCOIN = "type_popcoin";
    public static final String TYPE_SERVICE_FAQ = "type_service_faq";
    // 圣诞
    public static final String TYPE_CHRISTMAS_MATCH = "type_christmas_match";
    /**
     * Marker that, as the first data element of a private-policy request in a non-Chinese UI,
     * selects the terms-of-service page and title instead of the privacy policy.
     */
    public static final String EXTRE_ITEMS = "items";
    /**
     * One shared full-size params instance, used both for the video view inside the fullscreen
     * holder and for the holder itself.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    @BindView(R.id.fl_webView)
    FrameLayout mFLWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    /**
     * For the GCP and organization types, index 0 holds the base URL and index 1 holds the id
     * appended to it.
     */
    private String[] mExtraData;
    /**
     * URL that loadData built, before loadWebViewUrl rewrites it; openPracticeBag later reads
     * seriesId from it, and the link and private types leave it null.
     */
    private String mUrl;
    private String mType;
    /**
     * Set only by the organization branch of loadData; applyOrganization does nothing while it is
     * empty.
     */
    private String mOrganizationId;
    private ShareQQUtils mShareQQUtils;
    private ShareQZoneUtils mShareQZoneUtils;
    private ShareWeiboUtils mShareWeiboUtils;
    private ShareWechatUtils mShareWechatUtils;
    private ShareOtherUtils mShareOtherUtils;
    /**
     * Built on a worker thread by initShare; onClickShareType sets the chosen platform's URL on it
     * before each share.
     */
    private ShareBean mShareBean;
    private MenuItem mShareMenu;
    private String mExtraActUrl;
    private DiscoverJavaResponse.ActShareArg mExtraActArg;
    /**
     * Volatile because the worker job in initShare writes it and the main thread reads it; until
     * that job finishes it stays null, so share taps do nothing.
     */
    private volatile DiscoverJavaResponse.ActShareUrl mActShareUrl;
    /**
     * Created in code rather than inflated, and set to null by destroyWebView so later callbacks
     * can tell that it is gone.
     */
    private X5WebView mWebView;
    /**
     * These three hold the fullscreen video state; a non-null customView means fullscreen is
     * currently shown.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_private);
        // Binding must come before any use of mToolbar, mFLWebView or mProgressBarLoading below.
        ButterKnife.bind(this);
        // Sliding back
        PagerEnabledSlidingPaneLayout paneLayout = (PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout);
        initSwipeBackFinish(paneLayout);
        mType = getIntent().getStringExtra(EXTRE_TYPE);
        mExtraData = getIntent().getStringArrayExtra(EXTRE_DATA);
        mExtraActUrl = getIntent().getStringExtra(EXTRE_DATA_ACT_URL);
        mExtraActArg = (DiscoverJavaResponse.ActShareArg) getIntent().getSerializableExtra(EXTRE_ACT_SHARE_ARG);
        // Cleared first so that types with no branch below, such as the activity types, show no
        // title.
        mToolbar.setTitle("");
        if (TextUtils.equals(TYPE_PRIVITE, mType)) {
            // A Chinese UI always gets the privacy title, matching the single combined page that
            // loadData loads for it.
            if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                mToolbar.setTitle(getString(R.string.about_poponp_rivate_policy));
            } else if (mExtraData != null && mExtraData.length > 0 && EXTRE_ITEMS.equals(mExtraData[0])) {
                mToolbar.setTitle(getString(R.string.about_popon_terms_of_services));
            } else {
                mToolbar.setTitle(getString(R.string.about_poponp_rivate_policy));
            }
        } else if (TextUtils.equals(TYPE_SYSTEM_NOTI, mType)) {
            mToolbar.setTitle(getString(R.string.system_server_name));
        } else if (TextUtils.equals(TYPE_LINK, mType)) {
            if (mExtraData != null && mExtraData.length > 0) {
                // For links the first element is itself the title, for example "twitter".
                mToolbar.setTitle(mExtraData[0]);
            }
        } else if (TextUtils.equals(TYPE_GCP, mType)) {
            if (mExtraData != null && mExtraData.length > 0) {
                mToolbar.setTitle(getString(R.string.gcp));
            }
        } else if (TextUtils.equals(TYPE_CLASS_DESC, mType)) {
            mToolbar.setTitle(getString(R.string.level_desc));
        } else if (TextUtils.equals(TYPE_POPCOIN, mType)) {
            mToolbar.setTitle(getString(R.string.popcoin));
        }
        setSupportActionBar(mToolbar);
        // Must run before loadData, because every branch there calls into mWebView.
        initWebView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item starts hidden unless the share arguments allow sharing; the menu may be
        // created after loadData has already started initShare.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        mShareMenu = menu.findItem(R.id.action_share);
        if (mExtraActArg != null && mExtraActArg.canShare) {
            setShareMenuVisible(true);
        } else {
            setShareMenuVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // A click that comes too soon after the previous one is consumed without opening the
            // dialog.
            if (!CommonUtil.isNotFastDoubleClick()) {
                return true;
            }
            showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setShareMenuVisible(boolean visible) {
        // Guarded because the menu may not have been inflated yet when this is called.
        if (mShareMenu != null) {
            mShareMenu.setVisible(visible);
        }
    }

    // 提前处理图片和解析分享地址
    private void initShare() {

        // Share content is only prepared when sharing is allowed and a share URL is present;
        // otherwise mActShareUrl stays null and share taps are ignored.
        if ((mExtraActArg != null) && mExtraActArg.canShare && !TextUtils.isEmpty(mExtraActArg.url)) {

            // Runs on a worker thread because the share image is written to storage here before
            // sharing.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        mShareBean = new ShareBean();
                        String imagePath = CommonUtil.saveBitmapToSD(mExtraActArg.image);
                        mShareBean.setContent(mExtraActArg.desc);
                        mShareBean.setTitle(mExtraActArg.title);
                        mShareBean.setImagePath(imagePath);

                        Gson gson = new Gson();
                        // The url field may be a JSON object holding one URL per platform, which
                        // Gson maps onto the per-platform fields.
                        mActShareUrl = gson.fromJson(mExtraActArg.url, DiscoverJavaResponse.ActShareUrl.class);

                    } catch (Exception e) {
                        L.e(TAG, "run: ", e);
                    } finally {
                        // If parsing threw or gave null, for example when url is a plain address
                        // rather than a JSON object, every platform falls back to that same raw
                        // url.
                        if (mActShareUrl == null) {
                            DiscoverJavaResponse.ActShareUrl shareUrl = new DiscoverJavaResponse.ActShareUrl();
                            shareUrl.setSinaweibo(mExtraActArg.url);
                            shareUrl.setWechat(mExtraActArg.url);
                            shareUrl.setWechattimeline(mExtraActArg.url);
                            shareUrl.setQQ(mExtraActArg.url);
                            shareUrl.setQZone(mExtraActArg.url);
                            shareUrl.setTencentweibo(mExtraActArg.url);
                            shareUrl.setFacebook(mExtraActArg.url);
                            shareUrl.setTwitter(mExtraActArg.url);
                            mActShareUrl = shareUrl;
                        }
                    }
                }
            });

        }

    }

    private void showShareDialog() {
        // Passing this as the listener routes the tapped platform back to onClickShareType.
        new ActionSheetShareDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnItemClicked(this).show();
    }

    @Override
    public void onClickShareType(int type) {
        // Null until initShare's worker job has finished, or always null for types that do not
        // share.
        if (mActShareUrl != null) {
            // Index to platform: 0 Facebook, 1 Twitter, 2 WeChat friends, 3 Weibo, 4 QQ, 5 WeChat
            // Moments, 6 QZone; other indexes are ignored. Each case skips a platform whose URL is
            // empty, creates its helper on first use and records a "DoShareApp" event.
            switch (type) {
                case 0:
                    if (!TextUtils.isEmpty(mActShareUrl.getFacebook())) {
                        mShareBean.setShareUrl(mActShareUrl.getFacebook());
                        if (mShareOtherUtils == null) {
                            mShareOtherUtils = new ShareOtherUtils();
                        }
                        mShareOtherUtils.showShare(this, Facebook.NAME, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(mActShareUrl.getTwitter())) {
                        mShareBean.setShareUrl(mActShareUrl.getTwitter());
                        if (mShareOtherUtils == null) {
                            mShareOtherUtils = new ShareOtherUtils();
                        }
                        mShareOtherUtils.showShare(this, Twitter.NAME, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(mActShareUrl.getWechat())) {
                        mShareBean.setShareUrl(mActShareUrl.getWechat());
                        // The WeChat helper is shared by cases 2 and 5; only the platform name
                        // passed to it differs.
                        if (mShareWechatUtils == null) {
                            mShareWechatUtils = new ShareWechatUtils();
                        }
                        mShareWechatUtils.showShare(this, Wechat.NAME, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(mActShareUrl.getSinaweibo())) {
                        mShareBean.setShareUrl(mActShareUrl.getSinaweibo());
                        if (mShareWeiboUtils == null) {
                            mShareWeiboUtils = new ShareWeiboUtils();
                        }
                        mShareWeiboUtils.showShare(this, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(mActShareUrl.getQQ())) {
                        mShareBean.setShareUrl(mActShareUrl.getQQ());
                        if (mShareQQUtils == null) {
                            mShareQQUtils = new ShareQQUtils();
                        }
                        mShareQQUtils.showShare(this, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(mActShareUrl.getWechattimeline())) {
                        mShareBean.setShareUrl(mActShareUrl.getWechattimeline());
                        if (mShareWechatUtils == null) {
                            mShareWechatUtils = new ShareWechatUtils();
                        }
                        mShareWechatUtils.showShare(this, WechatMoments.NAME, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                case 6:
                    if (!TextUtils.isEmpty(mActShareUrl.getQZone())) {
                        mShareBean.setShareUrl(mActShareUrl.getQZone());
                        if (mShareQZoneUtils == null) {
                            mShareQZoneUtils = new ShareQZoneUtils();
                        }

                        mShareQZoneUtils.showShare(this, mShareBean);
                        CommonUtil.postUserTriggerBehaviour("DoShareApp");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void loadData() {
        if (TextUtils.equals(TYPE_PRIVITE, mType)) {
            // A Chinese UI gets one combined terms-and-privacy page, whatever the data array
            // holds.
            if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                mWebView.loadUrl("http://www.app-site.example/zh/terms-and-privacy");
            } else if (mExtraData != null && mExtraData.length > 0 && EXTRE_ITEMS.equals(mExtraData[0])) {
                mWebView.loadUrl("http://www.app-site.example/en/terms-of-services"); // 默认英文
            } else {
                mWebView.loadUrl("http://www.app-site.example/en/privacy-policy");
            }
        } else if (TextUtils.equals(TYPE_SYSTEM_NOTI, mType)) {
            if (mExtraData != null && mExtraData.length > 0) {
                // For system notices the first data element is the full URL to open.
                mUrl = mExtraData[0];
                loadWebViewUrl(mExtraData[0]);
            }
        } else if (TextUtils.equals(TYPE_LINK, mType)) {
            if (mExtraData != null && mExtraData.length > 0) {
                // For links the first element names the site; any other key loads nothing. These
                // loads skip loadWebViewUrl and leave mUrl unset.
                if (TextUtils.equals(mExtraData[0], "twitter")) {
                    mWebView.loadUrl("https://twitter.com/exampleapp");
                } else if (TextUtils.equals(mExtraData[0], "facebook")) {
                    mWebView.loadUrl("https://www.facebook.com/exampleapp/");
                } else if (TextUtils.equals(mExtraData[0], "weibo")) {
                    mWebView.loadUrl("http://weibo.com/exampleapp");
                }
            }
        } else if (TextUtils.equals(TYPE_GCP, mType)) {
            // GCP needs at least two elements; if the base URL is empty the builder stays empty
            // and loadWebViewUrl ignores it.
            if (mExtraData != null && mExtraData.length > 1) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(mExtraData[0])) {
                    stringBuilder.append(mExtraData[0]);

                    // The separator depends on whether the base already has a query, so "page"
                    // becomes "page?g=7&lang=…" while "page?x=1" becomes "page?x=1&g=7&lang=…".
                    if (!mExtraData[0].contains("?")) {
                        stringBuilder.append("?");
                    } else {
                        stringBuilder.append("&");
                    }

                    stringBuilder.append("g=").append(mExtraData[1]);
                    stringBuilder.append("&lang=").append(CommonUtil.getUILanCode());
                    // Only the user name is URL-encoded; the group id and language code are
                    // appended as they are.
                    stringBuilder.append("&name=").append(Uri.encode(WDApp.getInstance().getUserInfo2().name));
                }
                mUrl = stringBuilder.toString();
                loadWebViewUrl(stringBuilder.toString());
            }
        } else if (TextUtils.equals(TYPE_ORGANIZATION, mType)) {
            if (mExtraData != null && mExtraData.length > 1) {
                mOrganizationId = mExtraData[1];
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(mExtraData[0])) {
                    stringBuilder.append(mExtraData[0]);

                    if (!mExtraData[0].contains("?")) {
                        stringBuilder.append("?");
                    } else {
                        stringBuilder.append("&");
                    }

                    stringBuilder.append("id=").append(mExtraData[1]);
                    // The organization page gets the user's access token as a query parameter,
                    // next to the id and language.
                    stringBuilder.append("&token=").append(WDApp.getInstance().getUserInfo2().accessToken);
                    stringBuilder.append("&lang=").append(CommonUtil.getUILanCode());
                }
                mUrl = stringBuilder.toString();
                loadWebViewUrl(stringBuilder.toString());
            }
        } else if (TextUtils.equals(TYPE_DISCOVER_BANNER, mType)) {
            // The discover banner, hot activity, earth tips and Christmas types behave the same:
            // start preparing the share content, then load the activity URL.
            if (!TextUtils.isEmpty(mExtraActUrl)) {
                initShare();
                mUrl = mExtraActUrl;
                loadWebViewUrl(mExtraActUrl);
            }
        } else if (TextUtils.equals(TYPE_DISCOVER_HOT_ACT, mType)) {
            if (!TextUtils.isEmpty(mExtraActUrl)) {
                initShare();
                mUrl = mExtraActUrl;
                loadWebViewUrl(mExtraActUrl);
            }
        } else if (TextUtils.equals(TYPE_EARTH_TIPS, mType)) {
            if (!TextUtils.isEmpty(mExtraActUrl)) {
                initShare();
                mUrl = mExtraActUrl;
                loadWebViewUrl(mExtraActUrl);
            }
        } else if (TextUtils.equals(TYPE_CHRISTMAS_MATCH, mType)) {
            if (!TextUtils.isEmpty(mExtraActUrl)) {
                initShare();
                mUrl = mExtraActUrl;
                loadWebViewUrl(mExtraActUrl);
            }
        } else if (TextUtils.equals(TYPE_COMMON, mType)) {
            if (mExtraData != null && mExtraData.length > 0) {
                mUrl = mExtraData[0];
                loadWebViewUrl(mExtraData[0]);
            }
        } else if (TextUtils.equals(TYPE_CLASS_DESC, mType)) {
            // The class description page only takes the UI language as a parameter.
            mUrl = "https://resource.app-site.example/classDesc/classDesc.html?lang=" + CommonUtil.getUILanCode();
            loadWebViewUrl(mUrl);
        } else if (TextUtils.equals(TYPE_POPCOIN, mType)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The configured URL must be non-null here, since contains is called on it; the lang
            // separator is chosen as in the GCP branch.
            String coinIntroUrl = WDApp.getInstance().getConfigsInfo().popcoin_introduction_url;
            stringBuilder.append(coinIntroUrl);

            if (coinIntroUrl.contains("?")) {
                stringBuilder.append("&lang=");
            } else {
                stringBuilder.append("?lang=");
            }
            stringBuilder.append(CommonUtil.getUILanCode());

            mUrl = stringBuilder.toString();

            loadWebViewUrl(stringBuilder.toString());
        } else if (TextUtils.equals(TYPE_SERVICE_FAQ, mType)) {
            // The FAQ has one Chinese page and one page for all other languages.
            if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
                mUrl = "https://resource.app-site.example/FAQ/FAQ_Zh.html";
            } else {
                mUrl = "https://resource.app-site.example/FAQ/FAQ_En.html";
            }
            loadWebViewUrl(mUrl);
        }
        // 同步Cookies
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void loadWebViewUrl(String url) {
        // Empty URLs are ignored. The parameter is found without regard to case, but only the
        // exact lower-case "=0" form is replaced, so "…is_all_app_compatible=0" becomes "=2" and
        // "=1" stays as it is.
        if (!TextUtils.isEmpty(url)) {
            // is_all_app_compatible=0 改为 =2
            String newurl = url;
            int indexOfAll = url.toLowerCase().indexOf("is_all_app_compatible");
            if (indexOfAll >= 0) {
                newurl = url.replace("is_all_app_compatible=0", "is_all_app_compatible=2");
            }
            mWebView.loadUrl(newurl);
        }

    }

    private void applyOrganization() {
        // Both the organization id and the logged-in user id must be present, or no request is
        // sent.
        String userId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(mOrganizationId) && !TextUtils.isEmpty(userId)) {
            Map<String, String> req = new HashMap<>();
            req.put("orgId", mOrganizationId);
            req.put("userId", userId);
            MainHttp.getInstance().applyOrgan(req, new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    if (response.isSuccessful()) {
                        ResultBooleanResponse resultBooleanResponse = response.body();
                        // Only an HTTP success with body code 200 and success true reloads the
                        // page so it shows the new state; failures are only logged.
                        if (resultBooleanResponse != null && resultBooleanResponse.code == 200
                                && resultBooleanResponse.success) {
                            // The page is reloaded only while the activity is alive and the web
                            // view has not been destroyed.
                            if (!isFinishingActivity() && mWebView != null) {
                                mWebView.reload();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: applyOrganization", t);
                }
            });
        }
    }

    private void selectChatpal() {
        // The "activity" argument tells the match screen where the request came from; the
        // Christmas variant below passes an extra true.
        MatchChatPalActivity.startMatchChatPalActivity(this, "activity");
    }

    private void selectChristmasChatpal() {
        MatchChatPalActivity.startMatchChatPalActivity(this, "activity", true);
    }


    private void openPracticeBag() {
        // 从url参数中取seriesId
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("?")) {
            String[] items = mUrl.substring(mUrl.indexOf("?") + 1).split("\\&");
            String seriesId = null;
            if (items != null && items.length > 0) {
                for (String item : items) {
                    if (item.split("=").length > 1) {
                        String key = item.split("=")[0];
                        String value = item.split("=")[1];
                        if ("seriesId".equals(key)) {
                            seriesId = value;
                            break;
                        }
                    }
                }
            }
            // Nothing opens when mUrl has no query or no seriesId.
            if (!TextUtils.isEmpty(seriesId)) {
                PracticeBagActivity.startPracticeBagActivityByH5(this, "JOIN_PRACTICE", seriesId);
            }

        }
    }

    private void addTrainsPlan() {
        // Sends MainActivity a marker extra in a new task; the earth-reading action below does the
        // same with a different extra.
        Intent chatPalSpcIntent = new Intent(this, MainActivity.class);
        chatPalSpcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatPalSpcIntent.putExtra("push_value_checkplanortrain", "push_value_checkplanortrain");
        startActivity(chatPalSpcIntent);
    }

    private void readMorn() {
        Intent chatPalSpcIntent = new Intent(this, MainActivity.class);
        chatPalSpcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatPalSpcIntent.putExtra("push_value_earth", "push_value_earth");
        startActivity(chatPalSpcIntent);
    }

    private void goTopUp() {
        // Opens the wallet top-up screen with no extras.
        startActivity(new Intent(this, WalletTopUpActivity.class));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the web view's history, and leaves the screen only when
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack(); // 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and tears the web view down fully, so it stops loading and
        // its memory is released.
        destroyWebView();
    }

    private void destroyWebView() {
        try {
            if (mFLWebView != null && mWebView != null) {
                // The page is blanked and the view detached from its container before destroy;
                // nulling the field makes later reload callbacks skip it.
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
            // Turns on hardware acceleration for the window from API 11 upward; any error while
            // reading the version is ignored.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

        } catch (Exception e) {
        }
        mWebView = new X5WebView(this, null);
        // The web view fills the layout's frame container.
        mFLWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initProgressBar();
        // JavaScript is enabled because the loaded pages rely on scripts.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("popon://findChatpal")) {
                    selectChatpal();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://applyOrganization")) {
                    applyOrganization();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://addTrainsPlan")) {
                    addTrainsPlan();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://readMorn")) {
                    readMorn();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://findChristmasChatpal")) {
                    // 圣诞节
                    selectChristmasChatpal();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://openSeriesDetails")) {
                    openPracticeBag();
                } else if (!TextUtils.isEmpty(url) && url.contains("popon://goTopUp")) {
                    goTopUp();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            /**
             * 处理加载开始
             *
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the bar when a page starts; onProgressChanged hides it again at 100.
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            /**
             * 处理加载结束
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /**
             * 处理加载错误
             *
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a 404 is replaced with the bundled error page; other error codes keep the
                // default handling.
                switch (errorCode) {
                    case 404:
                        view.loadUrl("file:///android_asset/error.html");
                        break;
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 处理加载进度
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 updates the bar; reaching 100 hides it.
                if (newProgress < 100) {
                    mProgressBarLoading.setProgress(newProgress);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is returned as the view shown while video loads.
                FrameLayout frameLayout = new FrameLayout(AboutPrivateActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Fullscreen video requests from the page are passed to showCustomView and
                // hideCustomView.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });
    }

    /***
     * 初始化ProgressBar
     */
    private void initProgressBar() {
        // Matches the 0 to 100 range reported by onProgressChanged.
        mProgressBarLoading.setMax(100);
    }

    // ================================画面全屏===============================================

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // Black background behind fullscreen video; onTouchEvent consumes every touch so none
            // reach the page underneath.
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second fullscreen request while one is showing is rejected at once by telling its
            // callback it is hidden.
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes on the decor view so it covers the whole window, toolbar included, and
        // the status bar is hidden too.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(AboutPrivateActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // 隐藏视频全屏
    private void hideCustomView() {
        // Does nothing when no fullscreen view is showing, so repeated hide calls are harmless.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the player it has left fullscreen once the holder is removed and the state is
        // reset.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, passing 0 clears the flag and passing the flag sets
        // it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Varargs become the data array, for example startActivity(context, TYPE_GCP, baseUrl,
     * groupId).
     */
    public static void startActivity(Context context, String type, String... data) {
        Intent intent = new Intent(context, AboutPrivateActivity.class);
        intent.putExtra(EXTRE_TYPE, type);
        intent.putExtra(EXTRE_DATA, data);
        context.startActivity(intent);
    }

    /**
     * Overload for the activity types; it sets the activity URL and share arguments and leaves the
     * data array unset.
     */
    public static void startActivity(Context context, String type, String actUrl,
                                     DiscoverJavaResponse.ActShareArg actShareArg) {
        Intent intent = new Intent(context, AboutPrivateActivity.class);
        intent.putExtra(EXTRE_TYPE, type);
        intent.putExtra(EXTRE_DATA_ACT_URL, actUrl);
        intent.putExtra(EXTRE_ACT_SHARE_ARG, actShareArg);
        context.startActivity(intent);
    }
}
