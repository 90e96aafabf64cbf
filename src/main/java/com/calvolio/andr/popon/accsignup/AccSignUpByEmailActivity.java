/*
 * Runs the email sign-up screen: the user types an email, requests a verification code, then
 * continues to the password screen with the email and code. A text watcher on each field calls
 * checkEmpty, which caches the trimmed values in mEmail and mVerCode and enables or disables the
 * continue and send-code buttons. Button clicks go to SignContract.Presenter, which reports back
 * through the View callbacks. mTimeCount runs a resend countdown after a code is sent, and
 * checkEmpty leaves the send-code button alone while that countdown is running. Each step also
 * builds a SensorsSignUp record and passes it to setSensorData as JSON.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.sensorstrack.SensorsSignUp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginFragment;
import com.calvolio.andr.popon.acclogin.thirdlogin.ThirdLoginPresenter;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.SpannableUtils;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.ToolValidate;

/**
 * 邮箱 注册
 */
public class AccSignUpByEmailActivity extends BaseActivity implements SignContract.View {

    @BindView(R.id.edt_ver)
    EditText mEdtVer;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.lay_all)
    LinearLayout mLayAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_email)
    TextInputLayout mTextEmail;
    @BindView(R.id.tv_private_policy)
    TextView mTvPrivatePolicy;
    @BindView(R.id.tv_phone_signup)
    TextView mTvPhoneSignup;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.tv_ver)
    TextView mTvVer;

    /**
     * Built directly in onCreate as SignPresenter(this, this), so the empty setPresenter callback
     * is never needed to fill it.
     */
    private SignContract.Presenter mPresenter;

    /**
     * Trimmed copy of the email field, refreshed by checkEmpty on every edit; click handlers and
     * callbacks read this rather than the widget.
     */
    private String mEmail;
    private String mVerCode;

    /**
     * Non-null only while a resend countdown is running; onFinish and onDestroy reset it to null,
     * and checkEmpty relies on that.
     */
    private TimeCount mTimeCount;

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_by_email);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // A transparent highlight stops the clickable span in the policy text from flashing a
        // colored background when tapped.
        mTvPrivatePolicy.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        new SpannableUtils(this).setTextClick(mTvPrivatePolicy, R.string.signup_privacy_policy,
                -1, R.color.clr_4990e2, mListener, mListener2);

        mTextEmail.getEditText().addTextChangedListener(watcherAccount);
        mEdtVer.addTextChangedListener(watcherVerCode);

        showThirdLogin();

        // The presenter is built around the fragment before the fragment is attached, so it is
        // wired up by the time the fragment's views exist.
        ThirdLoginFragment thirdLoginFragment = ThirdLoginFragment.newInstance("type_register", "email");
        new ThirdLoginPresenter(this, thirdLoginFragment);
        replaceFragment(R.id.frame_layout, thirdLoginFragment);
        mPresenter = new SignPresenter(this, this);

        // Records the chosen sign-up method each time this screen is created.
        PreferenceUtils.setPrefString(this, "sigin_up_method", "Email");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown, so no further tick updates mTvVer after the activity is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
    }

    @OnClick({R.id.tv_phone_signup, R.id.tv_continue, R.id.tv_ver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                // This extra guard sits on top of the binding's debouncing listener and drops
                // rapid repeat taps on every branch.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                SensorsSignUp sensorsSignUp = new SensorsSignUp();
                sensorsSignUp.email = mEmail;
                sensorsSignUp.verify_code = mVerCode;
                setSensorData("RegisterEmail_Next", new Gson().toJson(sensorsSignUp));
                // Sends the cached snapshot from the last checkEmpty call, so a trailing space
                // typed by the user is already stripped.
                mPresenter.checkVerCode(mEmail, mVerCode);
                break;
            case R.id.tv_phone_signup:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                SensorsSignUp sensorsSignUp1 = new SensorsSignUp();
                sensorsSignUp1.reg_type = "MobileNumber";
                setSensorData("RegisterEmail_SelectOther", new Gson().toJson(sensorsSignUp1));
                Intent intent = new Intent(this, AccSignUpByPhoneActivity.class);
                startActivity(intent);
                // Finishing this activity means the phone sign-up screen replaces email sign-up
                // rather than stacking on top of it.
                finish();
                break;
            case R.id.tv_ver:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                // An empty email does nothing at all here: no dialog and no network call.
                if (TextUtils.isEmpty(mEmail)) {
                    break;
                }
                if (mEmail.length() < 6 || mEmail.length() > 50) {
                    showcheckdialog(getString(R.string.signup_email_long_invalid));
                    setContinueState(false);
                    break;
                }
                if (!ToolValidate.isEmail(mEmail)) {
                    mTextEmail.requestFocus();
                    showcheckdialog(getString(R.string.signup_email_invalid));
                    setContinueState(false);
                    break;
                }
                SensorsSignUp sensorsSignUp2 = new SensorsSignUp();
                sensorsSignUp2.email = mEmail;
                setSensorData("RegisterEmail_SendCode", new Gson().toJson(sensorsSignUp2));
                mPresenter.sendRegisterCode(mEmail);
                break;
            default:
                break;
        }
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
        SensorsSignUp sensorsSignUp = new SensorsSignUp();
        sensorsSignUp.email = mEmail;
        sensorsSignUp.result_code = "200";
        setSensorData("RegisterEmail_SendCodeResult", new Gson().toJson(sensorsSignUp));
        if (isFinishingActivity()) {
            return;
        }
        startTimeCount();
    }

    @Override
    public void sendVerFailure(int err, String msg) {
        SensorsSignUp sensorsSignUp = new SensorsSignUp();
        sensorsSignUp.email = mEmail;
        sensorsSignUp.result_code = String.valueOf(err);
        setSensorData("RegisterEmail_SendCodeResult", new Gson().toJson(sensorsSignUp));
        if (isFinishingActivity()) {
            return;
        }
        switch (err) {
            // Result 303 opens a dialog that can send the user to login with this email filled in;
            // any other code just shows the server message.
            case 303:
                showIsLoginDialog();
                break;
            default:
                showcheckdialog(msg);
                break;
        }
    }

    @Override
    public void checkVerFailure(int err, String msg) {
        SensorsSignUp sensorsSignUp = new SensorsSignUp();
        sensorsSignUp.email = mEmail;
        sensorsSignUp.verify_code = mVerCode;
        sensorsSignUp.result_code = String.valueOf(err);
        setSensorData("RegisterEmail_NextResult", new Gson().toJson(sensorsSignUp));
        if (isFinishingActivity()) {
            return;
        }
        showcheckdialog(msg);
    }

    @Override
    public void checkVerSuccess() {
        // On success, the email and code go to the password screen; this activity is not finished,
        // so Back returns here.
        if (isFinishingActivity()) {
            return;
        }
        Intent intent = new Intent(this, AccSignUpPwdActivity.class);
        intent.putExtra("extra_email", mEmail);
        intent.putExtra("extra_auth_code", mVerCode);
        startActivity(intent);
    }

    /**
     * Called after every edit of either field. Continue is enabled only when both trimmed values
     * are non-empty, so an email of "   " with code "1234" leaves it disabled.
     */
    private void checkEmpty() {
        mEmail = mTextEmail.getEditText().getText().toString().trim();
        mVerCode = mEdtVer.getText().toString().trim();

        if (!TextUtils.isEmpty(mEmail)
                && !TextUtils.isEmpty(mVerCode)) {
            setContinueState(true);
        } else {
            setContinueState(false);
        }

        // During a countdown the send-code button stays disabled whatever the email holds; once
        // onFinish clears mTimeCount, edits control it again.
        if (mTimeCount == null) {
            mTvVer.setEnabled(!TextUtils.isEmpty(mEmail));
        }
    }

    TextWatcher watcherAccount = new TextWatcher() {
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

    TextWatcher watcherVerCode = new TextWatcher() {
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

    private void setContinueState(boolean enable) {
        mTvContinue.setSelected(enable);
        mTvContinue.setEnabled(enable);
    }

    /**
     * Both listeners open the same privacy page; SpannableUtils takes them as two separate click
     * targets within the policy text.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AboutPrivateActivity.startActivity(AccSignUpByEmailActivity.this, "type_privite");
        }
    };

    View.OnClickListener mListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AboutPrivateActivity.startActivity(AccSignUpByEmailActivity.this, "type_privite");
        }
    };

    private void showcheckdialog(String msg) {
        ProDialog4Yes.Builder pdYesBuilder = new ProDialog4Yes.Builder(this);
        pdYesBuilder.setMessage(msg).setOkStr(getString(R.string.is_ok)).setListener(new ProDialog4Yes.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirming any check dialog disables continue; the button is enabled again only
                // when the next edit makes checkEmpty see both fields filled.
                setContinueState(false);
            }
        }).build().show();
    }

    private void showIsLoginDialog() {
        ProDialog4YesNo.Builder proBuilder = new ProDialog4YesNo.Builder(this);
        proBuilder.setMessage(getString(R.string.api_tips_303_email))
                .setOkStr(getString(R.string.api_tips_303_go_login)).setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Clears the stored phone city code and stores the email as the login
                        // username before opening LoginActivity, then closes this screen.
                        PreferenceUtils.setPrefString(AccSignUpByEmailActivity.this, "cell_phone_city_code", "");
                        PreferenceUtils.setPrefString(AccSignUpByEmailActivity.this, "login_username", mEmail);
                        Intent intent = new Intent(AccSignUpByEmailActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void startTimeCount() {
        // A countdown that is already running is cancelled first, so only one timer ever writes to
        // mTvVer.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Passes 60 to TickTick as the total; onTick puts the value it receives into the resend
        // label.
        mTimeCount = new TimeCount(60);
        mTimeCount.start();
        mTvVer.setBackgroundResource(R.drawable.shape_gray_16radius);
        mTvVer.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvVer.setEnabled(false);
    }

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
            // Clearing mTimeCount here is what lets checkEmpty manage mTvVer's enabled state
            // again.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTvVer.setText(getString(R.string.signup_ver_send));
            mTvVer.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            mTvVer.setTextColor(ContextCompat.getColor(AccSignUpByEmailActivity.this, R.color.clr_09c0ce));
            mTvVer.setEnabled(true);
        }
    }

    public void showThirdLogin() {
        // Reads the remote config after a 1500 ms delay. Only the value "1" shows the third-party
        // login area; INVISIBLE hides it but keeps its layout space.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                String showLoginWay = WDApp.getInstance().getConfigsInfo().android_need_third_login;
                if ("1".equals(showLoginWay)) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    mFrameLayout.setVisibility(View.INVISIBLE);
                }
            }
        }, 1500L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On ACTION_DOWN the keyboard is hidden whenever isShouldEditInput returns true, and
            // the event then goes through normal dispatch.
            if (isShouldEditInput(v, ev)) {
                hideInputForce(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText other than the email layout and
     * the touch falls outside its window bounds. Null focus or any other focused view gives false.
     */
    public boolean isShouldEditInput(View view, MotionEvent ev) {
        boolean res = false;
        if (view != null && (view instanceof EditText) && view.getId() != R.id.text_email) {
            int[] leftTop = {0, 0};
            //获取对象控件在窗口中左上角的位置leftTop[0], leftTop[1]
            view.getLocationInWindow(leftTop);
            // The touch counts as inside only when strictly within the bounds. With left 40 and
            // width 200, right is 240, so a touch at x = 240 counts as outside and hides the
            // keyboard.
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    private void setSensorData(String type, String jsonStr) {
        //收集神策，由 AspectUtils 切面拦截本方法完成上报
    }
}
