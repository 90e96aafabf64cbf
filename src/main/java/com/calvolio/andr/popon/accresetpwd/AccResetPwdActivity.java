/*
 * Takes the new password for an account whose reset code was already checked, and enables Continue
 * only once the field reaches AccSignUpPwdActivity.MIN_PWD_LENGTH characters. Continue checks the
 * network and posts target, code and password. On success it saves the account and region for the
 * log-in screen, finishes the reset and log-in screens, and opens a new LoginActivity. A refusal
 * shows the server's message in a dialog.
 */
package com.calvolio.andr.popon.accresetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accreset.AccResetByEmailActivity;
import com.calvolio.andr.popon.accreset.AccResetByPhoneActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 重设密码: the new password for the account the reset screens checked ("extra_account", with
 * "EXTRA_CITY_CODE" for a phone number, and "extra_auth_code"). Afterwards the user logs in with it
 * (LoginActivity, the account filled in).
 */
public class AccResetPwdActivity extends BaseActivity {
    private static final String TAG = AccResetPwdActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.text_pwd)
    TextInputLayout mTextPwd;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;

    /**
     * Intent values; mCityCode is null or empty for an email account, which decides both the shown
     * label and the request's target format.
     */
    private String mAccount;
    private String mCityCode;
    private String mAuthCode;

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mAccount = getIntent().getStringExtra("extra_account");
        mCityCode = getIntent().getStringExtra("EXTRA_CITY_CODE");
        mAuthCode = getIntent().getStringExtra("extra_auth_code");
        // Code "44" with account "7700" is shown as "+44 7700" with a space, while the request
        // sends "+44-7700".
        mTvAccount.setText(TextUtils.isEmpty(mCityCode) ? mAccount : "+" + mCityCode + " " + mAccount);

        mTextPwd.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, so spaces count toward the minimum.
                boolean enable = s.length() >= AccSignUpPwdActivity.MIN_PWD_LENGTH;
                mTvContinue.setSelected(enable);
                mTvContinue.setEnabled(enable);
            }
        });
        // Disabled at the start, since the watcher only runs after the first edit.
        mTvContinue.setEnabled(false);
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The same form the reset screens checked the code with.
        params.put("target", TextUtils.isEmpty(mCityCode) ? mAccount : "+" + mCityCode + "-" + mAccount);
        params.put("code", mAuthCode);
        params.put("password", mTextPwd.getEditText().getText().toString());
        params.put("tpl", "ResetPwdVerifyCode");
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().resetPwd(params, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                ProgressDialogLoading.dismissDialog();
                // The loading dialog is dismissed first; a response that arrives after the screen
                // started closing is then dropped.
                if (isFinishingActivity()) {
                    return;
                }
                LoginRegisterResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    PreferenceUtils.setPrefString(AccResetPwdActivity.this, "login_username", mAccount);
                    // A null code is saved as "", so the log-in screen shows no region instead of
                    // its "86" default.
                    PreferenceUtils.setPrefString(AccResetPwdActivity.this, "cell_phone_city_code",
                            TextUtils.isEmpty(mCityCode) ? "" : mCityCode);
                    // The old LoginActivity is finished and a new one is started, so its onCreate
                    // reads the account just saved.
                    appManager.finishActivity(AccResetByPhoneActivity.class);
                    appManager.finishActivity(AccResetByEmailActivity.class);
                    appManager.finishActivity(LoginActivity.class);
                    startActivity(new Intent(AccResetPwdActivity.this, LoginActivity.class));
                    finish();
                } else {
                    new ProDialog4Yes.Builder(AccResetPwdActivity.this)
                            .setMessage(body != null ? body.codemsg : response.message())
                            .setOkStr(getString(R.string.is_ok)).build().show();
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "resetPwd onFailure: ", t);
                // Shows the generic connection toast and leaves the user on this screen to try
                // again.
                showToastByID(R.string.main_activity_connect_tip);
            }
        });
    }
}
