/*
 * Runs the email password-reset screen: the user types an email and a verification code, asks the
 * presenter to email a code, then asks it to check that code before the new-password screen opens.
 * Both text fields feed checkEmpty, which caches the trimmed values in mEmail and mVerCode and
 * turns the send and continue buttons on or off. onClick reads those cached values, so they are
 * only as fresh as the last text change. The presenter answers through the ResetContract.View
 * callbacks. A successful send starts a countdown that keeps the send button disabled until the
 * countdown finishes or the activity is destroyed.
 */
package com.calvolio.andr.popon.accreset;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accresetpwd.AccResetPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.ToolValidate;

import java.util.List;

/**
 * AccResetByEmailActivity 通过邮箱找回密码
 */
public class AccResetByEmailActivity extends BaseActivity implements ResetContract.View {
    @BindView(R.id.lay_all)
    LinearLayout mLayAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_email)
    TextInputLayout mTextEmail;
    @BindView(R.id.edt_ver)
    EditText mEdtVer;
    @BindView(R.id.tv_ver)
    TextView mTvVer;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;

    /**
     * Countdown length handed to TickTick when a code is sent; each tick writes the remaining
     * count into the resend label.
     */
    public static final int MAX_VER_CODE_TIME = 60;

    /**
     * Trimmed email text, refreshed by checkEmpty on every edit and null before the first edit, a
     * case onClick handles through TextUtils.isEmpty.
     */
    private String mEmail;
    private String mVerCode;

    /**
     * Set while a countdown runs and cleared by onFinish or onDestroy; checkEmpty leaves the send
     * button's enabled state alone whenever this is non-null.
     */
    private TimeCount mTimeCount;

    private ResetContract.Presenter mPresenter;

    private static final String TAG = "AccResetByEmailActivity";

    /**
     * Answers BaseActivity's isShowTitle query with false, because onCreate installs the layout's
     * own toolbar as the action bar.
     */
    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_by_email);

        // Binding must come before any use of the view fields below, which stay null until it
        // fills them.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Both watchers call checkEmpty after every edit, so button state follows a change in
        // either field.
        mTextEmail.getEditText().addTextChangedListener(watcherAccount);
        mEdtVer.addTextChangedListener(watcherVerCode);

        // The activity is passed in twice, and the presenter's results come back through the View
        // callbacks below.
        mPresenter = new ResetPresenter(this, this);
    }

    TextWatcher watcherAccount = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkEmpty();
        }
    };

    TextWatcher watcherVerCode = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkEmpty();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks stop writing to the label once the screen is
        // gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Send path: nothing happens for an empty email; a length under 6 or over 50, for example a
     * 5-character entry, stops at the first check with a dialog, and a failed ToolValidate.isEmail
     * check does the same; only then is a code requested. Continue sends the cached email and code
     * for checking. CommonUtil.isNotFastDoubleClick gates both branches against rapid repeat taps.
     */
    @OnClick({R.id.tv_ver, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ver:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (!TextUtils.isEmpty(mEmail)) {
                        if (mEmail.length() < 6 || mEmail.length() > 50) {
                            showcheckdialog(getString(R.string.forgot_pwd_email_long_invalid));
                            setContinueState(false);
                            return;
                        }
                        if (!ToolValidate.isEmail(mEmail)) {
                            mTextEmail.requestFocus();
                            showcheckdialog(getString(R.string.forgot_pwd_email_invalid));
                            setContinueState(false);
                            return;
                        }
                        mPresenter.postSendResetVerCode(mEmail);
                    }
                }
                break;

            case R.id.tv_continue:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mPresenter.checkVerCode(mEmail, mVerCode);
                }
                break;
        }
    }

    @Override
    public void networkError() {
        // Each presenter callback returns early once the activity is finishing, so a late reply
        // does not touch a closing screen.
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void sendVerSuccess(String email, String token) {
        if (isFinishingActivity()) return;
        // The returned email and token are not kept; only the countdown starts.
        startTimeCount();
    }

    @Override
    public void sendVerFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) return;
        showcheckdialog(errorMessage);
    }

    @Override
    public void checkVerSuccess() {
        if (isFinishingActivity()) return;
        // The email and the checked code go to the next screen as the extras extra_account and
        // extra_auth_code.
        Intent intent = new Intent(this, AccResetPwdActivity.class);
        intent.putExtra("extra_account", mEmail);
        intent.putExtra("extra_auth_code", mVerCode);
        startActivity(intent);
    }

    @Override
    public void checkVerFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) return;
        showcheckdialog(errorMessage);
    }

    @Override
    public void setPresenter(ResetContract.Presenter presenter) {

    }

    @Override
    public void repeatMobile(List<LoginRegisterResponse.Hint> hints) {

    }

    /**
     * Countdown for the send button: each tick shows the remaining count, and finishing restores
     * the send label, its styling and its enabled state.
     */
    class TimeCount extends TickTick {
        public TimeCount(int total) {
            super(total);
        }

        @Override
        public void onTick(int second) {
            mTvVer.setText(getString(R.string.forgot_pwd_ver_code_resend, "" + second));
        }

        @Override
        public void onFinish() {
            // Clearing mTimeCount here hands control of the send button back to checkEmpty.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTvVer.setText(getString(R.string.forgot_pwd_ver_code_send));
            mTvVer.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            mTvVer.setTextColor(ContextCompat.getColor(AccResetByEmailActivity.this, R.color.clr_09c0ce));
            mTvVer.setEnabled(true);
        }
    }

    private void setContinueState(boolean isEnable) {
        mTvContinue.setSelected(isEnable);
        mTvContinue.setEnabled(isEnable);
    }

    /**
     * Continue is enabled only when both trimmed fields are non-empty, so whitespace-only input
     * counts as empty. While no countdown runs, the send button is enabled exactly when the email
     * is non-empty, which means typing cannot re-enable it mid-countdown.
     */
    private void checkEmpty() {
        mEmail = mTextEmail.getEditText().getText().toString().trim();
        mVerCode = mEdtVer.getText().toString().trim();

        if (!TextUtils.isEmpty(mEmail) && !TextUtils.isEmpty(mVerCode)) {
            setContinueState(true);
        } else {
            setContinueState(false);
        }

        if (mTimeCount == null) {
            mTvVer.setEnabled(!TextUtils.isEmpty(mEmail));
        }
    }

    private void showcheckdialog(String tip) {
        // Confirming the dialog disables continue again, even if both fields still hold text,
        // until the next edit runs checkEmpty.
        new ProDialog4Yes.Builder(this).setMessage(tip).setOkStr(getString(R.string.is_ok)).setListener(new ProDialog4Yes.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                setContinueState(false);
            }
        }).build().show();
    }

    private void startTimeCount() {
        // Any earlier countdown is cancelled first so two never write to the label at once; the
        // button is then greyed and disabled until onFinish.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(MAX_VER_CODE_TIME);
        mTimeCount.start();
        mTvVer.setBackgroundResource(R.drawable.shape_gray_16radius);
        mTvVer.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvVer.setEnabled(false);
    }

    /**
     * 成功交给系统分发，失败全部交给自身OnTouchEvent去处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden unless isShouldEditInput accepts the focused view and
        // the touch; the press is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldEditInput(v, ev)) {
            } else {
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
     *  仅限于非编辑状态下点击输入法以外的activity里的控件隐藏输入法
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText other than text_email and
        // the touch lies inside its window rectangle. Points on the border count as outside.
        if (v != null && (v instanceof EditText) && v.getId() != R.id.text_email) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // For example, a view with left 100 and width 200 gives right 300, so an x of 100 or
            // 300 counts as outside and 150 counts as inside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
