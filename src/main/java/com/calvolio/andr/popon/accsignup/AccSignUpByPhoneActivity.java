/*
 * Runs the phone sign-up screen: the user picks a region code, types a number, requests a code and
 * types it in. SignPresenter does the network work and answers through the SignContract.View
 * callbacks here. checkEmpty runs on each text change, copies both fields into mPhone and
 * mVerCode, and enables the buttons to match. target() joins mCityCode and mPhone into the form
 * both presenter calls take. After a code is sent, TimeCount holds the send button disabled until
 * its onFinish restores it. Each callback returns early when isFinishingActivity reports true.
 */
package com.calvolio.andr.popon.accsignup;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginFragment;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginPresenter;
import com.calvolio.andr.popon.accregion.AccRegRegionActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;

/**
 * 手机号 注册: region code and phone number, the code sent to it, then the password screen
 * (AccSignUpPwdActivity with "extra_phone", "EXTRA_CITY_CODE" and "extra_auth_code"). A number
 * already registered (317) is offered log-in. Can switch to email sign-up.
 */
public class AccSignUpByPhoneActivity extends BaseActivity implements SignContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.text_phone)
    TextInputLayout mTextPhone;
    @BindView(R.id.edt_ver)
    EditText mEdtVer;
    @BindView(R.id.tv_ver)
    TextView mTvVer;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    /**
     * Built in onCreate. setPresenter is empty, so this field is the only presenter this screen
     * uses.
     */
    private SignContract.Presenter mPresenter;
    /**
     * Region code without the '+', e.g. "86". It is set only through setCityCode, which keeps the
     * region label in step.
     */
    private String mCityCode;
    /**
     * mPhone and mVerCode are trimmed copies of the inputs, refreshed by checkEmpty on every text
     * change.
     */
    private String mPhone;
    private String mVerCode;
    /**
     * Non-null only while a resend countdown runs. checkEmpty reads it to leave the send button to
     * the timer.
     */
    private TimeCount mTimeCount;

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_by_phone);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // A phone number needs a region code: the empty one an email account keeps gives the default.
        String cityCode = PreferenceUtils.getPrefString(this, "cell_phone_city_code", "86");
        setCityCode(TextUtils.isEmpty(cityCode) ? "86" : cityCode);
        mTextPhone.getEditText().addTextChangedListener(mWatcher);
        mEdtVer.addTextChangedListener(mWatcher);
        // Both fields share one watcher. This direct call sets the buttons' first state before
        // anything is typed.
        checkEmpty();

        ThirdLoginFragment thirdLoginFragment = ThirdLoginFragment.newInstance(ThirdLoginFragment.TYPE_REGISTER,
                ThirdLoginFragment.TYPE_SIGNUP_PHONE);
        // The ThirdLoginPresenter is not kept in a field; only the fragment is placed into
        // frame_layout.
        new ThirdLoginPresenter(this, thirdLoginFragment);
        replaceFragment(R.id.frame_layout, thirdLoginFragment);
        mPresenter = new SignPresenter(this, this);

        PreferenceUtils.setPrefString(this, "sigin_up_method", "MobileNumber");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here ends it together with the screen.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
    }

    @OnClick({R.id.tv_region, R.id.tv_ver, R.id.tv_continue, R.id.tv_email_signup})
    public void onClick(View view) {
        // Taps that CommonUtil.isNotFastDoubleClick rejects do nothing. This check comes on top of
        // the binding's own debouncing listener.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_region:
                startActivityForResult(new Intent(this, AccRegRegionActivity.class), AccRegRegionActivity.CITY_RESULT);
                break;
            case R.id.tv_ver:
                // checkEmpty disables this button for an empty number, but TimeCount.onFinish
                // re-enables it whatever the field holds, so this check still matters.
                if (!TextUtils.isEmpty(mPhone)) {
                    mPresenter.sendRegisterCode(target());
                }
                break;
            case R.id.tv_continue:
                // No emptiness check here, because checkEmpty enables continue only when both the
                // number and the code are non-empty.
                mPresenter.checkVerCode(target(), mVerCode);
                break;
            case R.id.tv_email_signup:
                startActivity(new Intent(this, AccSignUpByEmailActivity.class));
                // Finishing avoids stacking the phone and email sign-up screens.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The region screen returns its chosen code under EXTRA_REGION_CODE. A cancelled pick or
        // null data keeps the old code.
        if (requestCode == AccRegRegionActivity.CITY_RESULT && resultCode == RESULT_OK && data != null) {
            setCityCode(data.getStringExtra(AccRegRegionActivity.EXTRA_REGION_CODE));
        }
    }

    private void setCityCode(String cityCode) {
        mCityCode = cityCode;
        mTvRegion.setText("+" + cityCode);
    }

    /**
     * The number as the code screens send it, e.g. "+86-13800000000".
     */
    private String target() {
        // Built fresh from the current fields on each call, so the send and the check use the same
        // target only if neither field changed in between.
        return "+" + mCityCode + "-" + mPhone;
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void sendVerSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        startTimeCount();
    }

    @Override
    public void sendVerFailure(int err, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // 317 means the number is already registered (see SignContract), so log-in is offered
        // instead of a plain notice.
        if (err == 317) {
            showIsLoginDialog(msg);
        } else {
            showcheckdialog(msg);
        }
    }

    @Override
    public void checkVerSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        // The password screen receives the number and the region code as separate extras and
        // builds the "+cc-number" form again for its register request.
        Intent intent = new Intent(this, AccSignUpPwdActivity.class);
        intent.putExtra("extra_phone", mPhone);
        intent.putExtra("EXTRA_CITY_CODE", mCityCode);
        // The code that just passed the check goes on to become the register request's "code".
        intent.putExtra("extra_auth_code", mVerCode);
        // This screen is not finished here, so Back from the password screen returns to it.
        startActivity(intent);
    }

    @Override
    public void checkVerFailure(int err, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showcheckdialog(msg);
    }

    private void checkEmpty() {
        mPhone = mTextPhone.getEditText().getText().toString().trim();
        mVerCode = mEdtVer.getText().toString().trim();
        // Continue needs both values; for example, a typed number with no code yet leaves it
        // disabled.
        boolean enable = !TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mVerCode);
        mTvContinue.setSelected(enable);
        mTvContinue.setEnabled(enable);
        // While a countdown runs the timer owns the send button.
        if (mTimeCount == null) {
            mTvVer.setEnabled(!TextUtils.isEmpty(mPhone));
        }
    }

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

    /**
     * One-button notice used for every other failure, showing the server's message.
     */
    private void showcheckdialog(String msg) {
        new ProDialog4Yes.Builder(this).setMessage(msg).setOkStr(getString(R.string.is_ok)).build().show();
    }

    /**
     * The number is already registered: offers to log in with it instead.
     */
    private void showIsLoginDialog(String msg) {
        new ProDialog4YesNo.Builder(this).setMessage(msg)
                .setOkStr(getString(R.string.api_tips_303_go_login)).setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Stores the region code under the same key onCreate reads, and stores the
                        // number as "login_username", before opening LoginActivity.
                        PreferenceUtils.setPrefString(AccSignUpByPhoneActivity.this, "cell_phone_city_code", mCityCode);
                        PreferenceUtils.setPrefString(AccSignUpByPhoneActivity.this, "login_username", mPhone);
                        startActivity(new Intent(AccSignUpByPhoneActivity.this, LoginActivity.class));
                        // Finishing keeps Back from the log-in screen from returning to sign-up.
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void startTimeCount() {
        if (mTimeCount != null) {
            // Any countdown already running is cancelled first, so two timers never drive the same
            // button.
            mTimeCount.cancel();
        }
        // The countdown total is 60; each onTick value is shown in the resend label.
        mTimeCount = new TimeCount(60);
        mTimeCount.start();
        mTvVer.setBackgroundResource(R.drawable.shape_gray_16radius);
        mTvVer.setTextColor(ContextCompat.getColor(this, R.color.white));
        // mTimeCount is set now, so checkEmpty leaves this button disabled until onFinish
        // re-enables it.
        mTvVer.setEnabled(false);
    }

    /**
     * Countdown tied to mTvVer: onTick writes the resend text, and onFinish clears mTimeCount and
     * restores the send button's look and enabled state.
     */
    class TimeCount extends TickTick {

        public TimeCount(int total) {
            super(total);
        }

        @Override
        public void onTick(int second) {
            mTvVer.setText(getString(R.string.signup_ver_resend, second + ""));
        }

        @Override
        public void onFinish() {
            // Clearing mTimeCount hands control of the send button back to checkEmpty.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTvVer.setText(getString(R.string.signup_ver_send));
            mTvVer.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            mTvVer.setTextColor(ContextCompat.getColor(AccSignUpByPhoneActivity.this, R.color.clr_09c0ce));
            // Enabled even when the number field is empty; the tv_ver branch of onClick handles
            // that case.
            mTvVer.setEnabled(true);
        }
    }
}
