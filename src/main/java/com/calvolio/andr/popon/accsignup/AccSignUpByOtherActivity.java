/*
 * Runs third-party sign-up from a screen of five platform buttons whose order, icons, labels and
 * border colors depend on whether the user's language is Chinese. A tap passes checkState (tap
 * debounce, network check, loading dialog), then a click method picks the ShareSDK platform and
 * authorize asks it for the user profile with this activity as listener. onComplete reads the open
 * id, nickname, avatar and optional unionid from the platform's stored data, and thirdLogin hands
 * them to ThirdLoginPresenter. The presenter's callbacks either bind push and open MainActivity,
 * or dismiss the dialog with a message. The mIsZh flag set in onCreate ties each button slot to a
 * platform.
 */
package com.calvolio.andr.popon.accsignup;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.ThirdExportData;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo2;
import com.calvolio.andr.external.sensors.SensorsTrackUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginContract;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginPresenter;
import com.calvolio.andr.popon.accselect.AccSelectActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.SpannableUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * def:其他注册方式(第三方登陆/注册)
 */
public class AccSignUpByOtherActivity extends BaseActivity implements PlatformActionListener, ThirdLoginContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_signup_phone)
    TextView mTvSignupPhone;
    @BindView(R.id.tv_private_policy)
    TextView mTvPrivatePolicy;
    @BindView(R.id.img_first_platform)
    ImageView mImgFirstPlatform;
    @BindView(R.id.tv_first_platform)
    TextView mTvFirstPlatform;
    @BindView(R.id.ll_first_platform)
    LinearLayout mLlFirstPlatform;
    @BindView(R.id.img_second_platform)
    ImageView mImgSecondPlatform;
    @BindView(R.id.tv_second_platform)
    TextView mTvSecondPlatform;
    @BindView(R.id.ll_second_platform)
    LinearLayout mLlSecondPlatform;
    @BindView(R.id.img_third_platform)
    ImageView mImgThirdPlatform;
    @BindView(R.id.tv_third_platform)
    TextView mTvThirdPlatform;
    @BindView(R.id.ll_third_platform)
    LinearLayout mLlThirdPlatform;
    @BindView(R.id.img_fourth_platform)
    ImageView mImgFourthPlatform;
    @BindView(R.id.tv_fourth_platform)
    TextView mTvFourthPlatform;
    @BindView(R.id.ll_fourth_platform)
    LinearLayout mLlFourthPlatform;
    @BindView(R.id.img_fifth_platform)
    ImageView mImgFifthPlatform;
    @BindView(R.id.tv_fifth_platform)
    TextView mTvFifthPlatform;
    @BindView(R.id.ll_fifth_platform)
    LinearLayout mLlFifthPlatform;
    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;
    /**
     * Each platform field is set only when its button is tapped, so onDestroy removes accounts
     * just for the non-null ones.
     */
    private Platform mWechat;
    private Platform mWeibo;
    private Platform mFacebook;
    private Platform mTwitter;
    /**
     * Filled from the platform's stored data inside onComplete and read by thirdLogin; the
     * nickname and avatar may still be empty when posted.
     */
    private String mOpenId;
    private String mOpenNickName;
    private String mAvaterShare;
    /**
     * Chosen by showUI_ZH or showUI_EN; onViewClicked reads it to map a button slot to a platform,
     * so it must match the arrays used to draw the buttons.
     */
    private boolean mIsZh;
    private ThirdLoginContract.Presenter mPresenter;
    /**
     * Platform tag sent to the server ("wechat", "weibo", "facebook", "twitter" or "google"), set
     * by each click method before authorization; thirdLogin posts nothing while it is empty.
     */
    private String mExternalType;
    private Platform mGoogle;
    /**
     * Reset to null and then possibly filled on every onComplete, so a value from an earlier
     * platform never carries over.
     */
    private String mUnionId;

    /**
     * Chinese slot order: index i gives the i-th button its icon, label and label color. Index 0
     * is WeChat, so ll_first_platform calls clickWechat when mIsZh is true.
     */
    private final int[] IMAGES_ZH = {R.drawable.ic_wechat, R.drawable.ic_weibo, R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_google};
    private final int[] NAMES_ZH = {R.string.signup_by_third_wechat, R.string.signup_by_third_weibo, R.string.facebook, R.string.twitter, R.string.google};
    private final int[] NAME_COLORS_ZH = {R.color.clr_00bb0d, R.color.clr_d72829, R.color.clr_32a7e0, R.color.clr_3b5791, R.color.clr_ea4d3e};

    /**
     * English order puts Facebook and Twitter first and second, WeChat and Weibo third and fourth;
     * Google is fifth in both orders, which is why the fifth slot has no language branch.
     */
    private final int[] IMAGES_EN = {R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_wechat, R.drawable.ic_weibo, R.drawable.ic_google};
    private final int[] NAMES_EN = {R.string.facebook, R.string.twitter, R.string.signup_by_third_wechat, R.string.signup_by_third_weibo, R.string.google};
    private final int[] NAME_COLORS_EN = {R.color.clr_32a7e0, R.color.clr_3b5791, R.color.clr_00bb0d, R.color.clr_d72829, R.color.clr_ea4d3e};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_by_other);
        // Binding must follow setContentView so the annotated views exist before showUI_ZH or
        // showUI_EN writes into them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // A transparent highlight keeps a pressed clickable span in the policy text from showing a
        // colored background.
        mTvPrivatePolicy.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        SpannableUtils spannableUtils = new SpannableUtils(this);
        // Both listeners are handed to setTextClick for the policy string with a link color;
        // either one records sensor data and opens the privacy page.
        spannableUtils.setTextClick(mTvPrivatePolicy, R.string.signup_privacy_policy, -1, R.color.clr_5a90dc, mListener, mListener2);

        // A stored user language wins; only when it is empty does the system UI language decide.
        // Any value other than "Chinese" (case ignored), such as "English", selects the English
        // layout.
        UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
        if (!TextUtils.isEmpty(userInfo.currentLanguage)) {
            if (("Chinese".equalsIgnoreCase(userInfo.currentLanguage))) {// 如果是中文，显示中文界面
                showUI_ZH();
            } else {
                showUI_EN();
            }
        } else {
            if (("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode()))) {// 如果是中文，显示中文界面
                showUI_ZH();
            } else {
                showUI_EN();
            }
        }

        // Created after the UI is drawn; this activity serves as both context and view, so
        // presenter results come back through goMainActivity, postThirdLoginFailure and
        // networkError.
        mPresenter = new ThirdLoginPresenter(this, this);
    }

    /**
     * 覆盖父 activity 设置标题，不显示topbar
     *
     * @return
     */
    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 删除授权的token信息
        ShareSDK.removeCookieOnAuthorize(true);
        // The flag set just above is read back before each removeAccount; only platforms tapped
        // during this screen's life are non-null and cleared.
        if (mWeibo != null) {
            if (ShareSDK.isRemoveCookieOnAuthorize())
                mWeibo.removeAccount(true);
        }
        if (mGoogle != null) {
            if (ShareSDK.isRemoveCookieOnAuthorize())
                mGoogle.removeAccount(true);
        }
        if (mFacebook != null) {
            if (ShareSDK.isRemoveCookieOnAuthorize())
                mFacebook.removeAccount(true);
        }
        if (mTwitter != null) {
            if (ShareSDK.isRemoveCookieOnAuthorize())
                mTwitter.removeAccount(true);
        }
        if (mWechat != null) {
            if (ShareSDK.isRemoveCookieOnAuthorize())
                mWechat.removeAccount(true);
        }
    }

    /**
     * Both span listeners have the same body, so either clickable part of the policy text leads to
     * the same page with the same "type_privite" argument.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSensorData();
            //跳转到隐私协议
            AboutPrivateActivity.startActivity(AccSignUpByOtherActivity.this, "type_privite");
        }
    };
    View.OnClickListener mListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSensorData();
            //跳转到隐私协议
            AboutPrivateActivity.startActivity(AccSignUpByOtherActivity.this, "type_privite");
        }
    };

    @OnClick({R.id.tv_signup_phone, R.id.ll_first_platform, R.id.ll_second_platform, R.id.ll_third_platform,
            R.id.ll_fourth_platform, R.id.ll_fifth_platform})
    public void onViewClicked(View view) {
        // Each platform case first goes through checkState, which shows the loading dialog; a
        // false result returns before any platform is touched.
        switch (view.getId()) {
            case R.id.tv_signup_phone:
                // Phone sign-up is only guarded against fast double taps: no network check and no
                // loading dialog, since it just opens another screen.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                AccSignUpByOtherActivity.this.startActivity(new Intent(AccSignUpByOtherActivity.this, AccSignUpByPhoneActivity.class));
                break;
            case R.id.ll_first_platform:
                if (!checkState()) {
                    return;
                }
                // Slots one to four swap meaning with the language, mirroring the IMAGES_ZH and
                // IMAGES_EN order; changing one array without this switch would open the wrong
                // platform.
                if (mIsZh) {
                    clickWechat();
                } else {
                    clickFacebook();
                }
                break;
            case R.id.ll_second_platform:
                if (!checkState()) {
                    return;
                }
                if (mIsZh) {
                    clickWeibo();
                } else {
                    clickTwitter();
                }
                break;
            case R.id.ll_third_platform:
                if (!checkState()) {
                    return;
                }
                if (mIsZh) {
                    clickFacebook();
                } else {
                    clickWechat();
                }
                break;
            case R.id.ll_fourth_platform:
                if (!checkState()) {
                    return;
                }
                if (mIsZh) {
                    clickTwitter();
                } else {
                    clickWeibo();
                }
                break;
            case R.id.ll_fifth_platform:
                if (!checkState()) {
                    return;
                }
                clickGoogle();
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError() {
        // Also called from checkState before any dialog exists; the finishing check avoids
        // toasting or touching the dialog on a closing screen.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
        }
    }

    @Override
    public void goMainActivity(LoginRegisterResponse.LoginRegisterInfo info) {
        // Runs only while the activity is alive. Push binding and analytics come first, then the
        // dialog is dismissed and MainActivity started before this screen closes.
        if (!isFinishingActivity()) {
            bindJPush();
            SensorUserInfo userInfo = new SensorUserInfo();
            userInfo.lastest_login_date = DateFormatUtils.getGMTTime();
            SensorsTrackUtils.getInstance().setUserInfo(userInfo);
            // The user id comes from WDApp, not from the info argument, so the login result must
            // already be stored there when this callback runs.
            setSensorUserInfo(WDApp.getInstance().getLoginUserId2());
            ProgressDialogLoading.dismissDialog();
            startActivity(new Intent(AccSignUpByOtherActivity.this, MainActivity.class));
            closeActivity();
        }
    }

    private void bindJPush() {
        // Push may have been stopped, for example by an earlier logout, so it is resumed before
        // the registration id is read.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        String registrationID = JPushInterface.getRegistrationID(this);
        // With no registration id yet, the bind is deferred: a flag in AppConfigsInfo is set and
        // JPush initialised, so the server bind can happen once an id exists.
        if (TextUtils.isEmpty(registrationID)) {//为空，推送设置为true
            AppConfigsInfo.getInstance().setBindJPush(true);
            JPushInterface.init(getApplicationContext());
        } else {//不为空，绑定到服务器
            SensorUserInfo2 userInfo2 = new SensorUserInfo2();
            userInfo2.registration_id = registrationID;
            SensorsTrackUtils.getInstance().setUserInfo2(userInfo2);
            // With an id present it is reported to analytics and bound to the logged-in user's id
            // on the server.
            CommonUtil.bindJpush(WDApp.getInstance().getLoginUserId2(), registrationID);
        }
    }

    @Override
    public void postThirdLoginFailure(int errorCode, String msg) {
        // Shows the message text from the presenter as is; the loading dialog from checkState is
        // dismissed first.
        if (!isFinishingActivity()) {
            ProgressDialogLoading.dismissDialog();
            showToastByStr(msg);
        }
    }

    /**
     * The presenter is built directly in onCreate and kept in mPresenter, so this contract hook
     * stores nothing.
     */
    @Override
    public void setPresenter(ThirdLoginContract.Presenter presenter) {

    }

    /**
     * 显示中文界面
     */
    private void showUI_ZH() {
        // Set before drawing so the click mapping and the visible order always agree.
        mIsZh = true;
        mImgFirstPlatform.setImageResource(IMAGES_ZH[0]);
        mImgSecondPlatform.setImageResource(IMAGES_ZH[1]);
        mImgThirdPlatform.setImageResource(IMAGES_ZH[2]);
        mImgFourthPlatform.setImageResource(IMAGES_ZH[3]);
        mImgFifthPlatform.setImageResource(IMAGES_ZH[4]);
        mTvFirstPlatform.setText(NAMES_ZH[0]);
        mTvSecondPlatform.setText(NAMES_ZH[1]);
        mTvThirdPlatform.setText(NAMES_ZH[2]);
        mTvFourthPlatform.setText(NAMES_ZH[3]);
        mTvFifthPlatform.setText(NAMES_ZH[4]);
        mTvFirstPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_ZH[0]));
        mTvSecondPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_ZH[1]));
        mTvThirdPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_ZH[2]));
        mTvFourthPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_ZH[3]));
        mTvFifthPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_ZH[4]));

        // Each button background must be a GradientDrawable or the cast throws; its border is
        // redrawn 1 dp wide, converted to pixels for the screen density, in a tint of that slot's
        // platform color.
        GradientDrawable drawableFirst = (GradientDrawable) mLlFirstPlatform.getBackground();
        drawableFirst.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_3300bb0d));
        GradientDrawable drawableSecond = (GradientDrawable) mLlSecondPlatform.getBackground();
        drawableSecond.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1ad72829));
        GradientDrawable drawableThird = (GradientDrawable) mLlThirdPlatform.getBackground();
        drawableThird.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1a32a7e0));
        GradientDrawable drawableFourth = (GradientDrawable) mLlFourthPlatform.getBackground();
        drawableFourth.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1a3b5791));
        GradientDrawable drawableFifth = (GradientDrawable) mLlFifthPlatform.getBackground();
        drawableFifth.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1aea4d3e));
    }

    /**
     * 显示英文界面
     */
    private void showUI_EN() {
        // Same steps as showUI_ZH with the English arrays; border colors move with their
        // platforms, e.g. the WeChat tint now sits on the third slot.
        mIsZh = false;
        mImgFirstPlatform.setImageResource(IMAGES_EN[0]);
        mImgSecondPlatform.setImageResource(IMAGES_EN[1]);
        mImgThirdPlatform.setImageResource(IMAGES_EN[2]);
        mImgFourthPlatform.setImageResource(IMAGES_EN[3]);
        mImgFifthPlatform.setImageResource(IMAGES_EN[4]);
        mTvFirstPlatform.setText(NAMES_EN[0]);
        mTvSecondPlatform.setText(NAMES_EN[1]);
        mTvThirdPlatform.setText(NAMES_EN[2]);
        mTvFourthPlatform.setText(NAMES_EN[3]);
        mTvFifthPlatform.setText(NAMES_EN[4]);
        mTvFirstPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_EN[0]));
        mTvSecondPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_EN[1]));
        mTvThirdPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_EN[2]));
        mTvFourthPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_EN[3]));
        mTvFifthPlatform.setTextColor(ContextCompat.getColor(this, NAME_COLORS_EN[4]));

        GradientDrawable drawableFirst = (GradientDrawable) mLlFirstPlatform.getBackground();
        drawableFirst.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_3332a7e0));
        GradientDrawable drawableSecond = (GradientDrawable) mLlSecondPlatform.getBackground();
        drawableSecond.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1a3b5791));
        GradientDrawable drawableThird = (GradientDrawable) mLlThirdPlatform.getBackground();
        drawableThird.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1a00bb0d));
        GradientDrawable drawableFourth = (GradientDrawable) mLlFourthPlatform.getBackground();
        drawableFourth.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1ad72829));
        GradientDrawable drawableFifth = (GradientDrawable) mLlFifthPlatform.getBackground();
        drawableFifth.setStroke(DensityUtil.getInstance(this).dip2px(1), ContextCompat.getColor(this, R.color.clr_1aea4d3e));
    }

    /** Returns true when the tap may go on: not a fast double tap, and the network is up. */
    private boolean checkState() {
        // Order matters: the debounce runs first so a double tap never reaches the network check
        // or shows a second dialog.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return false;
        }
        // Offline, networkError shows the connection toast and the tap is dropped.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return false;
        }
        // From here a loading dialog is up; every later path (WeChat missing, onError, onCancel,
        // login failure, network error or success) has to dismiss it.
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        ProgressDialogLoading.cancelDialog();
        return true;
    }

    private void clickWechat() {
        mExternalType = "wechat";
        setSensorData("WeChat");
        mWechat = ShareSDK.getPlatform(Wechat.NAME);
        // Only WeChat checks for an installed client; when none is valid the dialog is closed and
        // a toast shown instead of starting authorization.
        if (!mWechat.isClientValid()) {
            ProgressDialogLoading.dismissDialog();
            showToastByStr(getResources().getString(R.string.wechat_inavailable));
        } else {
            authorize(mWechat, false);
            // The label is saved as soon as authorization starts, not after sign-up succeeds.
            PreferenceUtils.setPrefString(this, "sigin_up_method", "WeChat");
        }
    }

    /**
     * Like the other non-WeChat handlers: tag, analytics label, platform lookup, authorization,
     * then the saved sign-up method.
     */
    private void clickWeibo() {
        mExternalType = "weibo";
        setSensorData("Weibo");
        mWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(mWeibo, false);
        PreferenceUtils.setPrefString(this, "sigin_up_method", "Weibo");
    }

    private void clickFacebook() {
        mExternalType = "facebook";
        setSensorData("Facebook");
        mFacebook = ShareSDK.getPlatform(Facebook.NAME);
        authorize(mFacebook, false);
        PreferenceUtils.setPrefString(this, "sigin_up_method", "Facebook");
    }

    private void clickTwitter() {
        mExternalType = "twitter";
        setSensorData("Twitter");
        mTwitter = ShareSDK.getPlatform(Twitter.NAME);
        authorize(mTwitter, false);
        PreferenceUtils.setPrefString(this, "sigin_up_method", "Twitter");
    }

    private void clickGoogle() {
        mExternalType = "google";
        setSensorData("Google");
        mGoogle = ShareSDK.getPlatform(GooglePlus.NAME);
        authorize(mGoogle, false);
        PreferenceUtils.setPrefString(this, "sigin_up_method", "Google");
    }

    private void authorize(Platform plat, boolean ssoEnable) {
        // The activity becomes the listener, so results arrive later in onComplete, onError or
        // onCancel. Every caller passes false for SSO. showUser(null) asks for the current user's
        // profile, which starts authorization.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(ssoEnable);
        plat.showUser(null);
        plat.removeAccount(true);//清理授权信息
    }

    /**
     * 第三方登陆
     */
    private void thirdLogin() {
        // mExternalType and mOpenId are required; if either is empty nothing is posted and the
        // method just logs.
        if (TextUtils.isEmpty(mExternalType)) {
            L.e(TAG, "mExternalType == null");
            return;
        }

        if (TextUtils.isEmpty(mOpenId)) {
            L.e(TAG, "mOpenId == null");
            return;
        }

        // Nickname, avatar and unionid are optional: an empty one is logged but still sent,
        // possibly as null.
        if (TextUtils.isEmpty(mOpenNickName)) {
            L.e(TAG, "mOpenNickName == null");
        }

        if (TextUtils.isEmpty(mAvaterShare)) {
            L.e(TAG, "mAvaterShare == null");
        }

        if (TextUtils.isEmpty(mUnionId)) {
            L.e(TAG, "mUnionId == null");
        }

        // The presenter answers through goMainActivity, postThirdLoginFailure or networkError.
        mPresenter.postLoginExternal(mExternalType, mOpenId, mOpenNickName, mAvaterShare, mUnionId);
    }

    /**
     * 关闭界面
     */
    private void closeActivity() {
        // AppManager is asked to finish AccSelectActivity as well as this screen, so both sign-up
        // screens close once MainActivity is started.
        AppManager.getAppManager().finishActivity(AccSelectActivity.class);
        finish();
    }

    /**
     * 授权完成回调
     */
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        // Logs every entry of the response map, then does the real work in a runnable given to
        // post2UIRunnable.
        if (!isFinishingActivity()) {
            if (res != null && res.size() > 0) {
                for (Map.Entry<String, Object> entry : res.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    L.i("hdl:", key + "： " + value);
                }
            }

            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Fields are read from platform.getDb() rather than from res, so they reflect
                    // what the platform stored for this authorization.
                    String exportData = platform.getDb().exportData();
                    // unionid is only parsed when the exported data contains that key. Otherwise
                    // mUnionId stays null for this authorization.
                    mUnionId = null;
                    // contains is a plain substring test on the exported text, so any occurrence
                    // of "unionid" leads to a full Gson parse into ThirdExportData.
                    if (!TextUtils.isEmpty(exportData) && exportData.contains("unionid")) {
                        ThirdExportData thirdExportData = new Gson().fromJson(exportData, ThirdExportData.class);
                        mUnionId = thirdExportData.unionid;
                    }

                    // These three values feed thirdLogin directly below; an empty user id stops
                    // the request there.
                    mOpenId = platform.getDb().getUserId();
                    mOpenNickName = platform.getDb().getUserName();
                    mAvaterShare = platform.getDb().getUserIcon();
                    L.i(TAG, "onComplete--mOpenId--" + mOpenId+"--mOpenNickName--"+mOpenNickName+"--mAvaterShare--"+mAvaterShare);
                    thirdLogin();
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failures are only logged and the dialog dismissed; the user gets no toast, unlike a
        // login failure.
        L.e(TAG, "onError，i=" + i + ",throwable=" + throwable);

        if (!isFinishingActivity()) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Posted like onComplete, so the dialog is dismissed through post2UIRunnable.
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled authorization is treated like an error: log and dismiss the dialog, nothing
        // else.
        L.i(TAG, "onCancel");

        if (!isFinishingActivity()) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    // 埋点切入点，统计逻辑由切面织入
    private void setSensorData() {

    }

    // 埋点切入点，统计逻辑由切面织入
    private void setSensorData(String type) {

    }

    // 埋点切入点，用户信息由切面上报
    private void setSensorUserInfo(String userId) {

    }
}
