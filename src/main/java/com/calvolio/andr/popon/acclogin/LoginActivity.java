/*
 * Runs the password log-in screen. onCreate restores the last account and region from preferences,
 * and one TextWatcher on both fields enables the log-in button only while both fields hold text.
 * Log-in checks the network, saves what was typed, builds the account parameter and posts it.
 * LoginCallback either shows the server's message or stores the user and tokens through saveLogin
 * on a worker thread before posting goMainActivity back to the UI thread. The callback, saveLogin
 * and goMainActivity are static and take the activity as an argument instead of using this
 * instance.
 */
package com.calvolio.andr.popon.acclogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginFragment;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginPresenter;
import com.calvolio.andr.popon.accregion.AccRegRegionActivity;
import com.calvolio.andr.popon.accreset.AccResetByEmailActivity;
import com.calvolio.andr.popon.accreset.AccResetByPhoneActivity;
import com.calvolio.andr.popon.accselect.AccSelectActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByEmailActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByOtherActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByPhoneActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import okhttp3.Headers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: a phone number (with its region code) or an email, and the password; third-party log-in
 * below (ThirdLoginFragment). The last account typed is kept ("login_username",
 * "cell_phone_city_code"). A phone number goes to the server as "+cc-number", the form the code
 * screens send.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.text_account)
    TextInputLayout mTextAccount;
    @BindView(R.id.text_pwd)
    TextInputLayout mTextPwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    /**
     * Dialing code without the plus, for example "44"; may be empty, and is written back to
     * preferences on every log-in attempt.
     */
    private String mCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Falls back to "86" only when nothing was saved; a saved empty string stays empty.
        setCityCode(PreferenceUtils.getPrefString(this, "cell_phone_city_code", "86"));
        mTextAccount.getEditText().setText(PreferenceUtils.getPrefString(this, "login_username", ""));
        // The watcher is attached after the saved account is filled in, so restoring text does not
        // fire it; checkEmpty below sets the first button state instead.
        mTextAccount.getEditText().addTextChangedListener(mWatcher);
        mTextPwd.getEditText().addTextChangedListener(mWatcher);
        checkEmpty();

        ThirdLoginFragment thirdLoginFragment = ThirdLoginFragment.newInstance(ThirdLoginFragment.TYPE_LOGIN, null);
        // The presenter is created with the fragment but not stored by this activity.
        new ThirdLoginPresenter(this, thirdLoginFragment);
        replaceFragment(R.id.frame_layout, thirdLoginFragment);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @OnClick({R.id.tv_region, R.id.tv_login, R.id.tv_forgot_pwd, R.id.tv_signup})
    public void onClick(View view) {
        // Ignores a click that CommonUtil judges too close to the previous one, on top of the
        // binding's own debouncing.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Read once for every case; the account is trimmed, while the password passed below is
        // sent untrimmed.
        String account = mTextAccount.getEditText().getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_region:
                // The chosen region comes back through onActivityResult.
                startActivityForResult(new Intent(this, AccRegRegionActivity.class), AccRegRegionActivity.CITY_RESULT);
                break;
            case R.id.tv_login:
                login(account, mTextPwd.getEditText().getText().toString());
                break;
            case R.id.tv_forgot_pwd:
                // An email typed above resets by email, anything else by phone.
                startActivity(new Intent(this, account.contains("@") ? AccResetByEmailActivity.class
                        : AccResetByPhoneActivity.class));
                break;
            case R.id.tv_signup:
                startActivity(new Intent(this, AccSignUpByOtherActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current code unchanged.
        if (requestCode == AccRegRegionActivity.CITY_RESULT && resultCode == RESULT_OK && data != null) {
            setCityCode(data.getStringExtra(AccRegRegionActivity.EXTRA_REGION_CODE));
        }
    }

    /**
     * An empty code (the email sign-up and the email reset store one) shows no region, and the
     * account then goes to the server as typed.
     */
    private void setCityCode(String cityCode) {
        mCityCode = cityCode;
        mTvRegion.setText(TextUtils.isEmpty(cityCode) ? "" : "+" + cityCode);
    }

    private void login(String account, String password) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Saved before the request, so the typed account is remembered even when the log-in then
        // fails.
        PreferenceUtils.setPrefString(this, "login_username", account);
        PreferenceUtils.setPrefString(this, "cell_phone_city_code", mCityCode);
        Map<String, String> params = new HashMap<>();
        boolean isEmail = account.contains("@");
        params.put("account", isEmail || TextUtils.isEmpty(mCityCode) ? account : "+" + mCityCode + "-" + account);
        params.put("password", password);
        // The loading dialog is dismissed in both callback paths.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postLoginJava(params, new LoginCallback(this));
    }

    /**
     * Handles the answer of a log-in or sign-up: a refusal shows the server's message; an account is
     * saved with its tokens and MainActivity opens.
     */
    public static class LoginCallback implements Callback<LoginRegisterResponse> {
        /**
         * Any account screen that finishes a log-in; used for dialogs and toasts, and passed to
         * goMainActivity after success.
         */
        private final BaseActivity mActivity;

        public LoginCallback(BaseActivity activity) {
            mActivity = activity;
        }

        @Override
        public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
            // Dismissed first, so the dialog closes whichever branch follows.
            ProgressDialogLoading.dismissDialog();
            LoginRegisterResponse body = response.body();
            // Treated as a refusal when the HTTP status fails, the body is missing, its code is
            // not 200, or it carries no result. The message is the body's codemsg when a body
            // exists, otherwise the HTTP reason phrase.
            if (!response.isSuccessful() || body == null || body.code != 200 || body.result == null) {
                String msg = body != null ? body.codemsg : response.message();
                // No dialog is built for an activity that is finishing, since it needs a live
                // window.
                if (!mActivity.isFinishingActivity()) {
                    new ProDialog4Yes.Builder(mActivity).setMessage(msg).setOkStr(mActivity.getString(R.string.is_ok))
                            .build().show();
                }
                return;
            }
            final LoginRegisterResponse.LoginRegisterInfo result = body.result;
            final Headers headers = response.headers();
            // Saving runs off the main thread. Only goMainActivity is posted back to the UI
            // thread, and only when saveLogin threw nothing. After an exception the error is only
            // logged, and the user stays on the current screen with the loading dialog already
            // gone.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveLogin(result, headers);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                goMainActivity(mActivity);
                            }
                        });
                    } catch (Exception e) {
                        L.e(TAG, "run: saveLogin", e);
                    }
                }
            });
        }

        @Override
        public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
            ProgressDialogLoading.dismissDialog();
            L.e(TAG, "login onFailure: ", t);
            // Covers network or conversion failures; this path does not check whether the activity
            // is finishing.
            mActivity.showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Saves the logged-in user with the tokens of the answer's headers, as ThirdLoginPresenter does.
     */
    public static void saveLogin(LoginRegisterResponse.LoginRegisterInfo result, Headers headers) {
        // Builds the user from the response result; OkHttp returns null for an absent header, so a
        // missing token leaves its field null.
        UserBasicDetailInfo userInfo = CommonUtil.saveUserInfoByNet(result);
        userInfo.accessToken = headers.get("A-Token-Header");
        userInfo.refreshToken = headers.get("R-Token-Header");
        String expires = headers.get("A-Token-Expired-Header");
        if (!TextUtils.isEmpty(expires)) {
            // The header is read as a lifetime in milliseconds added to now; "600000" gives an
            // expiry ten minutes ahead. A non-numeric value throws NumberFormatException, which
            // LoginCallback's worker catches and logs.
            userInfo.tokenExpiresnIn = System.currentTimeMillis() + Long.valueOf(expires);
        }
        // Stores the user as JSON with the object; the calls after it run only once the user is
        // saved.
        CommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);
        CommonUtil.initExceptionUserInfo();
        CommonUtil.getSystemConfigs();
        CommonUtil.getServeDefined();
    }

    /**
     * Binds push to the user (as ThirdLoginFragment does), opens MainActivity and closes the account
     * screens, so Back does not lead into them again.
     */
    public static void goMainActivity(Activity activity) {
        Context app = activity.getApplicationContext();
        // Push is resumed if it was stopped, before any binding is attempted.
        if (JPushInterface.isPushStopped(app)) {
            JPushInterface.resumePush(app);
        }
        String registrationID = JPushInterface.getRegistrationID(app);
        // Without a registration id yet, it flags that binding is still due and starts JPush
        // initialisation; otherwise it binds the current user id to the existing id at once.
        if (TextUtils.isEmpty(registrationID)) {
            AppConfigsInfo.getInstance().setBindJPush(true);
            JPushInterface.init(app);
        } else {
            CommonUtil.bindJpush(WDApp.getInstance().getLoginUserId2(), registrationID);
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        AppManager appManager = AppManager.getAppManager();
        // Finishing by class covers whichever account screens happen to be open; the passed
        // activity is also finished even when it is not LoginActivity.
        appManager.finishActivity(AccSelectActivity.class);
        appManager.finishActivity(AccSignUpByOtherActivity.class);
        appManager.finishActivity(AccSignUpByPhoneActivity.class);
        appManager.finishActivity(AccSignUpByEmailActivity.class);
        appManager.finishActivity(AccSignUpPwdActivity.class);
        appManager.finishActivity(LoginActivity.class);
        activity.finish();
    }

    private void checkEmpty() {
        // The account is trimmed but the password is not, so a password of only spaces still
        // enables the button.
        boolean enable = !TextUtils.isEmpty(mTextAccount.getEditText().getText().toString().trim())
                && !TextUtils.isEmpty(mTextPwd.getEditText().getText());
        // Selected drives the button's look, and enabled decides whether clicks reach onClick.
        mTvLogin.setSelected(enable);
        mTvLogin.setEnabled(enable);
    }

    /**
     * A field initializer runs at construction, before onCreate, so the watcher exists when it is
     * attached to both fields.
     */
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEmpty();
        }
    };
}
