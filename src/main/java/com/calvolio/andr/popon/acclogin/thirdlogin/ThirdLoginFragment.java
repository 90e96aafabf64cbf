/*
 * Runs the social sign-in screen for both login and registration. A tap on one of five provider
 * icons first passes a double-tap and network check, then picks that ShareSDK platform, records
 * the method in preferences and asks the platform for the user's profile with this fragment as its
 * listener. On onComplete the platform's stored id, name, icon and, when present, unionid are
 * copied into fields, and login() hands them to the presenter. The presenter answers through the
 * View methods: goMainActivity binds JPush, opens MainActivity and finishes the earlier account
 * screens, while the failure paths close the loading dialog and show a toast. onDestroyView clears
 * the account of each platform fetched during this view's life.
 */
package com.calvolio.andr.popon.acclogin.thirdlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.ThirdExportData;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo2;
import com.calvolio.andr.external.sensors.SensorsTrackUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accselect.AccSelectActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByEmailActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByPhoneActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;

public class ThirdLoginFragment extends BaseFragment implements PlatformActionListener, ThirdLoginContract.View {
    private final static String TAG = "ThirdLoginFragment";

    //登录和注册
    public final static String TYPE_LOGIN = "type_login";
    public final static String TYPE_REGISTER = "type_register";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_wechat)
    ImageView mImgWechat;
    @BindView(R.id.img_weibo)
    ImageView mImgWeibo;
    @BindView(R.id.img_google)
    ImageView mImgGoogle;
    @BindView(R.id.img_facebook)
    ImageView mImgFacebook;
    @BindView(R.id.img_twitter)
    ImageView mImgTwitter;

    /**
     * Read from the arguments in onCreate and also passed to setSensorData on every provider tap.
     */
    private String mLoginOrSign;
    /**
     * Must be set through setPresenter before any authorization completes, because login() calls
     * it without a null check.
     */
    private ThirdLoginContract.Presenter mPresenter;
    /**
     * Provider key sent to the server: onClick sets it to "wechat", "weibo", "google", "facebook"
     * or "twitter" before authorization starts, and login() refuses to post while it is empty.
     */
    private String mExternalType;
    /**
     * These four are filled from the platform's stored user data in onComplete, and each
     * completion overwrites all of them.
     */
    private String mOpenId;
    private String mOpenNickName;
    private String mAvaterShare;
    private String mUnionId;

    /**
     * Bundle keys written by newInstance and read back in onCreate; keeping the values in
     * arguments lets them survive the fragment being recreated by the system.
     */
    private static final String ARG_LOGIN_OR_SIGN = "arg_login_or_sign";
    private static final String ARG_SIGNUP_TYPE = "arg_signup_type";

    //注册方式
    //sensor track
    //手机、邮箱、三方注册统计
    public final static String TYPE_SIGNUP_PHONE = "phone";
    public final static String TYPE_SIGNUP_EMAIL = "email";
    /**
     * Sign-up channel from the arguments, such as TYPE_SIGNUP_PHONE or TYPE_SIGNUP_EMAIL, passed
     * unchanged to setSensorData with each provider tap.
     */
    private String mSignUpType;

    /**
     * Either argument may be null; onCreate then leaves the matching field null, and a null mode
     * means onCreateView sets no title.
     */
    public static ThirdLoginFragment newInstance(String loginOrSign, String signUpType) {
        ThirdLoginFragment fragment = new ThirdLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN_OR_SIGN, loginOrSign);
        args.putString(ARG_SIGNUP_TYPE, signUpType);
        fragment.setArguments(args);
        return fragment;
    }

    public ThirdLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mLoginOrSign = getArguments().getString(ARG_LOGIN_OR_SIGN);
            mSignUpType = getArguments().getString(ARG_SIGNUP_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_login, container, false);
        // Binding must come before the title lookup, as mTvTitle is only assigned by the binder.
        ButterKnife.bind(this, view);

        if (TextUtils.equals(TYPE_LOGIN, mLoginOrSign)) {
            mTvTitle.setText(getString(R.string.login_third_login));
        } else if (TextUtils.equals(TYPE_REGISTER, mLoginOrSign)) {
            mTvTitle.setText(getString(R.string.signup_third_login));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cookie removal is switched on before the checks below, each of which needs it along with
        // a non-null platform.
        ShareSDK.removeCookieOnAuthorize(true);

        if (mWeibo != null && ShareSDK.isRemoveCookieOnAuthorize()) {//SinaWeibo
            mWeibo.removeAccount(true);
        }
        if (mGoogle != null && ShareSDK.isRemoveCookieOnAuthorize()) {//GooglePlus
            mGoogle.removeAccount(true);
        }
        if (mFacebook != null && ShareSDK.isRemoveCookieOnAuthorize()) {//Facebook
            mFacebook.removeAccount(true);
        }
        if (mTwitter != null && ShareSDK.isRemoveCookieOnAuthorize()) {//Twitter
            mTwitter.removeAccount(true);
        }
        if (mWechat != null && ShareSDK.isRemoveCookieOnAuthorize()) {//Wechat
            mWechat.removeAccount(true);
        }
    }

    /**
     * Each is fetched from ShareSDK only when its icon is tapped and then kept for onDestroyView;
     * an icon never tapped leaves its field null and its cleanup skipped.
     */
    private Platform mWeibo;
    private Platform mGoogle;
    private Platform mFacebook;
    private Platform mTwitter;
    private Platform mWechat;

    @OnClick({R.id.img_wechat, R.id.img_weibo, R.id.img_google, R.id.img_facebook, R.id.img_twitter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_wechat:
                // A false result from checkState means a fast double tap or no network; the tap is
                // then dropped without changing any field.
                if (!checkState()) break;
                mExternalType = "wechat";
                mWechat = ShareSDK.getPlatform(Wechat.NAME);
                // WeChat is the only provider checked for an installed client. Without one, the
                // loading dialog is closed, a toast is shown and no method is saved, though
                // mExternalType has already become "wechat".
                if(mWechat.isClientValid()){
                    setSensorData(mLoginOrSign, mSignUpType, "WeChat");
                    authorize(mWechat, false);
                    // The chosen method is stored under "sigin_up_method" right after
                    // authorization is requested, whether or not it later completes.
                    PreferenceUtils.setPrefString(getActivity(), "sigin_up_method", "WeChat");
                }else {
                    ProgressDialogLoading.dismissDialog();
                    showToastByStr(getResources().getString(R.string.wechat_inavailable));
                }

                break;
            case R.id.img_weibo:
                if (!checkState()) break;
                mExternalType = "weibo";
                mWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                setSensorData(mLoginOrSign, mSignUpType, "Weibo");
                authorize(mWeibo, false);
                PreferenceUtils.setPrefString(getActivity(), "sigin_up_method", "Weibo");
                break;
            case R.id.img_google:
                if (!checkState()) break;
                mExternalType = "google";
                mGoogle = ShareSDK.getPlatform(GooglePlus.NAME);
                setSensorData(mLoginOrSign, mSignUpType, "Google");
                authorize(mGoogle, false);
                PreferenceUtils.setPrefString(getActivity(), "sigin_up_method", "Google");
                break;
            case R.id.img_facebook:
                if (!checkState()) break;
                mExternalType = "facebook";
                mFacebook = ShareSDK.getPlatform(Facebook.NAME);
                setSensorData(mLoginOrSign, mSignUpType, "Facebook");
                authorize(mFacebook, false);
                PreferenceUtils.setPrefString(getActivity(), "sigin_up_method", "Facebook");
                break;
            case R.id.img_twitter:
                if (!checkState()) break;
                mExternalType = "twitter";
                mTwitter = ShareSDK.getPlatform(Twitter.NAME);
                setSensorData(mLoginOrSign, mSignUpType, "Twitter");
                authorize(mTwitter, false);
                PreferenceUtils.setPrefString(getActivity(), "sigin_up_method", "Twitter");
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError() {
        // Callbacks may arrive after the fragment is detached. Each View method returns early
        // then, so no toast or dialog call runs without an activity.
        if (!this.checkActivityAttached()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
        ProgressDialogLoading.dismissDialog();
    }

    @Override
    public void goMainActivity(LoginRegisterResponse.LoginRegisterInfo loginRegisterInfo) {
        if (!this.checkActivityAttached()) {
            return;
        }

        // JPush is bound before the response is checked, so it runs even when loginRegisterInfo is
        // null; in that case only the dialog is closed and the screen stays.
        bindJPush();

        ProgressDialogLoading.dismissDialog();
        if (loginRegisterInfo != null) {
            SensorUserInfo sensorUserInfo = new SensorUserInfo();
            sensorUserInfo.lastest_login_date = DateFormatUtils.getGMTTime();
            SensorsTrackUtils.getInstance().setUserInfo(sensorUserInfo);
            // Records the login with the logged-in user's id in the first slot and with no sign-up
            // type or provider.
            setSensorData(WDApp.getInstance().getLoginUserId2(), null, null);

            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
            // Called after startActivity, so MainActivity is already requested when the earlier
            // screens are finished.
            closeActivity();
        }
    }

    @Override
    public void postThirdLoginFailure(int errorCode, String errorMessage) {
        if (!this.checkActivityAttached()) {
            return;
        }

        ProgressDialogLoading.dismissDialog();
        showToastByStr(errorMessage);
    }

    @Override
    public void setPresenter(ThirdLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /** Returns true when the tap may go on: not a fast double tap, and the network is up. */
    private boolean checkState() {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (!WDApp.getInstance().CheckNetwork()) {
                networkError();
            } else {
                ProgressDialogLoading.createDialog(getActivity(), true).showMessage(getActivity().getString(R.string.progress_dialog_loading)).show();
                ProgressDialogLoading.cancelDialog();
                return true;
            }
        }
        return false;
    }

    private void authorize(Platform plat, boolean isSSOSetting) {
        // The listener is set first so that the outcome of showUser reaches onComplete, onError or
        // onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(isSSOSetting);
        // The result arrives later through the listener, not from this call.
        plat.showUser(null);
        plat.removeAccount(true);
    }

    /**
     * 登录
     */
    private void login() {
        // Type and open id are required: without either one, nothing is posted and only an error
        // is logged.
        if (TextUtils.isEmpty(mExternalType)) {
            L.e(TAG, "mExternalType == null");
            return;
        }
        if (TextUtils.isEmpty(mOpenId)) {
            L.e(TAG, "mOpenId == null");
            return;
        }
        // Nickname, avatar and unionid are optional; an empty value is only logged and is still
        // sent as it is, so unionid may go out as null.
        if (TextUtils.isEmpty(mOpenNickName)) {
            L.e(TAG, "mOpenNickName == null");
        }
        if (TextUtils.isEmpty(mAvaterShare)) {
            L.e(TAG, "mAvaterShare == null");
        }
        if (TextUtils.isEmpty(mUnionId)) {
            L.e(TAG, "mUnionId == null");
        }

        mPresenter.postLoginExternal(mExternalType
                , mOpenId
                , mOpenNickName
                , mAvaterShare
                , mUnionId);
    }

    //绑定成功关闭,之前页面
    private void closeActivity() {
        // Finishes the account selection, login and sign-up screens through AppManager, so going
        // back from MainActivity does not lead into them.
        AppManager.getAppManager().finishActivity(AccSelectActivity.class);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity(AccSignUpByPhoneActivity.class);
        AppManager.getAppManager().finishActivity(AccSignUpByEmailActivity.class);
        AppManager.getAppManager().finishActivity(AccSignUpPwdActivity.class);
    }


    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        if (!this.checkActivityAttached()) {
            return;
        }

        // The platform data is read and login() is called inside a runnable posted with
        // WDApp.post2UIRunnable, not on the callback's own thread.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                //unionid 从导出的json数据中解析
                String exportData = platform.getDb().exportData();
                // Reset before parsing so that a unionid from an earlier provider is not reused
                // when this export lacks one.
                mUnionId = null;
                if (!TextUtils.isEmpty(exportData)) {
                    // Only an export that contains "unionid" is parsed. Otherwise mUnionId stays
                    // null for this completion.
                    if (exportData.contains("unionid")) {
                        Gson gson = new Gson();
                        ThirdExportData thirdExportData = gson.fromJson(exportData, ThirdExportData.class);
                        mUnionId = thirdExportData.unionid;
                    }
                }

                // Example: after a Twitter sign-in these three come from Twitter's stored data,
                // and mUnionId stays null unless the exported text contains "unionid".
                mOpenId = platform.getDb().getUserId();
                mOpenNickName = platform.getDb().getUserName();
                mAvaterShare = platform.getDb().getUserIcon();

                L.i(TAG, "onComplete--mOpenId--" + mOpenId + "--mOpenNickName--" + mOpenNickName +
                        "--mAvaterShare--" + mAvaterShare + "--mUnionId--" + ThirdLoginFragment.this.mUnionId);

                login();
            }
        });

    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        if (!this.checkActivityAttached()) {
            return;
        }

        L.e(TAG, "onError，i=" + i + ",throwable=" + throwable);

        // On error only the loading dialog is closed; no toast is shown, and fields from any
        // earlier completion are kept.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (!this.checkActivityAttached()) {
            return;
        }

        L.i(TAG, "onCancel");

        // A cancelled authorization only closes the loading dialog, leaving the user on this
        // screen to pick a provider again.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void setSensorData(String loginOrSign, String signUpType, String externalType) {
        // Reported by the sign-up advice in AspectUtils, which is woven into this method at build time.
    }

    /**
     * bind JPush
     */
    private void bindJPush() {
        // Push is resumed if stopped before the registration id is read and bound.
        if (JPushInterface.isPushStopped(getContext().getApplicationContext())) {
            JPushInterface.resumePush(getContext().getApplicationContext());
        }
        //检测是否已经获取到registrationID
        String registrationID = JPushInterface.getRegistrationID(getContext());
        // With no id yet, the flag in AppConfigsInfo marks that binding is still owed and JPush is
        // initialised; the bind itself does not happen here.
        if (TextUtils.isEmpty(registrationID)) {
            AppConfigsInfo.getInstance().setBindJPush(true);
            JPushInterface.init(getContext().getApplicationContext());
        } else {
            // With an id at hand, it is reported as user info and bound to the logged-in user's
            // id.
            SensorUserInfo2 sensorUserInfo2 = new SensorUserInfo2();
            sensorUserInfo2.registration_id = registrationID;
            SensorsTrackUtils.getInstance().setUserInfo2(sensorUserInfo2);
            CommonUtil.bindJpush(WDApp.getInstance().getLoginUserId2(), registrationID);
        }
    }


}
