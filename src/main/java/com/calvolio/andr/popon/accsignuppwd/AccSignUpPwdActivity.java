/*
 * Collects the password for a new account and registers it. onCreate reads the account and the
 * checked code from the intent extras. The continue button stays disabled until the password
 * reaches MIN_PWD_LENGTH characters. A tap builds the register form, shows a loading dialog and
 * hands the reply to LoginActivity.LoginCallback. An empty "extra_email" selects the phone path in
 * both the label and the form.
 */
package com.calvolio.andr.popon.accsignuppwd;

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
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册 设置密码: the last step of sign-up by email ("extra_email") or by phone ("extra_phone",
 * "EXTRA_CITY_CODE"), with the checked code ("extra_auth_code"). Registering logs the new account
 * in and opens MainActivity, which leads on to the profile steps.
 */
public class AccSignUpPwdActivity extends BaseActivity {

    /**
     * Shortest password accepted.
     */
    public static final int MIN_PWD_LENGTH = 6;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.text_pwd)
    TextInputLayout mTextPwd;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;

    private String mEmail;
    private String mPhone;
    private String mCityCode;
    private String mAuthCode;

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_pwd);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mEmail = getIntent().getStringExtra("extra_email");
        mPhone = getIntent().getStringExtra("extra_phone");
        mCityCode = getIntent().getStringExtra("EXTRA_CITY_CODE");
        mAuthCode = getIntent().getStringExtra("extra_auth_code");
        // A phone account is shown as "+86 13800000000", with a space, unlike the hyphenated form
        // sent to the server.
        mTvAccount.setText(TextUtils.isEmpty(mEmail) ? "+" + mCityCode + " " + mPhone : mEmail);

        mTextPwd.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counted on the untrimmed text: "abc12" (5) keeps the button off and "abc123" (6)
                // turns it on.
                boolean enable = s.length() >= MIN_PWD_LENGTH;
                mTvContinue.setSelected(enable);
                mTvContinue.setEnabled(enable);
            }
        });
        // Starts disabled because the watcher runs only when the text changes.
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
        // An empty email means phone sign-up, which also sends the region code on its own as "cc".
        if (TextUtils.isEmpty(mEmail)) {
            // The same form the code was sent to.
            params.put("target", "+" + mCityCode + "-" + mPhone);
            params.put("cc", mCityCode);
        } else {
            params.put("target", mEmail);
        }
        params.put("code", mAuthCode);
        // The password is sent exactly as typed, with no trimming.
        params.put("password", mTextPwd.getEditText().getText().toString());
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        // This method does not dismiss the loading dialog after starting the request.
        MainHttp.getInstance().postRegister(params, new LoginActivity.LoginCallback(this));
    }
}
