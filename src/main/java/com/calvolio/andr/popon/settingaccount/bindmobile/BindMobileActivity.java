/*
 * Screen that binds a mobile number to the logged-in account. The user picks a region code, enters
 * a number, asks for a verification code and confirms. Text watchers keep the trimmed phone and
 * code values current and switch the send and confirm buttons. The presenter sends the code and
 * performs the bind, then calls back through BindMobileContract.View. After a code is sent, a
 * TimeCount countdown blocks resending. On a 200 bind result the screen opens BindResultActivity,
 * posts a BindAccountData event, saves the new mobile into the cached user info on a worker
 * thread, and finishes.
 */
package com.calvolio.andr.popon.settingaccount.bindmobile;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.BindAccountData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accregion.AccRegRegionActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.settingaccount.AccountBindActivity;
import com.calvolio.andr.popon.settingaccount.BindResultActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.TickTick;

/**
 * 绑定手机.
 */
public class BindMobileActivity extends BaseActivity implements BindMobileContract.View {
    /**
     * Starting count handed to TimeCount, and each tick shows the remaining count on the send
     * button.
     */
    public static final int MAX_VER_CODE_TIME = 60;
    private static final String TAG = BindMobileActivity.class.getSimpleName();
    @BindView(R.id.lay_all)
    LinearLayout mLayAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_city_code)
    TextView mTvCityCode;
    @BindView(R.id.edt_phone_number)
    TextInputLayout mTextPhoneNumber;
    @BindView(R.id.edt_ver)
    EditText mEdtVer;
    @BindView(R.id.tv_ver)
    TextView mTvVer;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private BindMobileContract.Presenter mPresenter;
    /**
     * Dialing code without the plus sign, read from the label at start and replaced by the region
     * picker.
     */
    private String mCityCode;
    /**
     * Region abbreviation from the picker, starting as CN.
     */
    private String mCityAbb;
    /**
     * Trimmed copies of the inputs, refreshed by checkEmpty after each edit, and null until the
     * first edit.
     */
    private String mPhoneNumber;
    private String mVerCode;
    /**
     * Non-null only while a countdown runs, and checkEmpty leaves the send button alone during
     * that time.
     */
    private TimeCount mTimeCount;
    private AccountBindRequest mRequest;
    /**
     * Both watchers call checkEmpty after every change, so the button states follow both fields.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        // The request is created once with the user id, and cc, mobile and captcha are filled in
        // on each confirm click.
        mRequest = new AccountBindRequest();
        mRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        setSupportActionBar(mToolbar);
        // A label reading +44 gives the code 44.
        mCityCode = mTvCityCode.getText().toString().replace("+", "").trim();
        mCityAbb = "CN";
        mTextPhoneNumber.getEditText().addTextChangedListener(watcherAccount);
        mEdtVer.addTextChangedListener(watcherVerCode);
        // Sending a code stays disabled until a phone number has been typed.
        mTvVer.setEnabled(false);
        // The activity serves as both context and view, and because setPresenter is empty this
        // line is where the presenter is set.
        mPresenter = new BindMobilePresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops ticks from touching views after the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @OnClick({R.id.layout_city, R.id.tv_confirm, R.id.tv_ver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_city:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(BindMobileActivity.this, AccRegRegionActivity.class);
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_ver:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The number is formatted as plus, code, dash, number, so code 44 and number
                    // 7700 give +44-7700.
                    mPresenter.sendVerCode("+" + mCityCode + "-" + mPhoneNumber);
                }
                break;
            case R.id.tv_confirm:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The fields are taken from the current state on every tap, so edits made
                    // after a failed attempt are sent.
                    mRequest.setCc(mCityCode);
                    mRequest.setMobile(mPhoneNumber);
                    mRequest.setCaptcha(mVerCode);
                    mPresenter.bindAccount(mRequest);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                bundle.getString("EXTRA_REGION_NAME");
                // Only the code and abbreviation are kept, and the label is redrawn with a leading
                // plus.
                mCityCode = bundle.getString("EXTRA_REGION_CODE");
                mCityAbb = bundle.getString("EXTRA_REGION_ABB");
                mTvCityCode.setText("+" + mCityCode);
            }
        }
    }

    @Override
    public void networkError() {
        // Each callback returns early once the activity is finishing, so no toast, dialog or new
        // screen appears on a closing screen.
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
    public void sendVerFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showcheckdialog(msg);
    }

    @Override
    public void bindResult(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Only 200 counts as success. Any other code, including -1 or an HTTP status, shows its
        // message in a dialog.
        switch (code) {
            case 200:
                startActivity(new Intent(this, BindResultActivity.class));
                // Built in the same plus, code, dash, number form that was used to send the code.
                final String bindMobile = "+" + mCityCode + '-' + mPhoneNumber;
                // The event carries the first BIND_TYPE entry and the new number for bus
                // subscribers.
                OttoBus.getInstance().post(new BindAccountData(AccountBindActivity.BIND_TYPE[0], bindMobile));
                // The cache write runs on a worker thread and is not awaited before finish.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        final UserBasicDetailInfo basicDetailInfo = WDApp.getInstance().getUserInfo2();
                        basicDetailInfo.bindMobile = bindMobile;
                        //重新更新缓存
                        Gson gson = new Gson();
                        CommonUtil.saveSimpleUserInfo(gson.toJson(basicDetailInfo), basicDetailInfo);
                    }
                });
                finish();
                break;
            default:
                showcheckdialog(msg);
                break;
        }
    }

    @Override
    public void setPresenter(BindMobileContract.Presenter presenter) {
    }

    /**
     * Confirm is enabled only when both the phone and code are non-empty. The send button follows
     * the phone field only when no countdown is running.
     */
    private void checkEmpty() {
        mPhoneNumber = mTextPhoneNumber.getEditText().getText().toString().trim();
        mVerCode = mEdtVer.getText().toString().trim();
        if (!TextUtils.isEmpty(mPhoneNumber) && !TextUtils.isEmpty(mVerCode)) {
            setContinueState(true);
        } else {
            setContinueState(false);
        }
        if (mTimeCount == null) {
            mTvVer.setEnabled(!TextUtils.isEmpty(mPhoneNumber));
        }
    }

    /**
     * The enabled state and the background drawable change together so the look matches whether
     * the button is usable.
     */
    private void setContinueState(boolean isContinue) {
        mTvConfirm.setEnabled(isContinue);
        if (isContinue) {
            mTvConfirm.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.shape_gray_24radius);
        }
    }

    private void startTimeCount() {
        // Any running countdown is cancelled first so that only one ever drives the button.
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

    private void showcheckdialog(String message) {
        ProDialog4Yes dialog = new ProDialog4Yes.Builder(BindMobileActivity.this)
                .setMessage(message)
                .setOkStr(getString(R.string.is_ok))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Closing the dialog disables confirm until the next edit runs checkEmpty
                        // again.
                        setContinueState(false);
                    }
                }).build();
        dialog.show();
    }

    /**
     * Countdown that writes the remaining number into the send button on each tick and restores
     * the button when it ends.
     */
    class TimeCount extends TickTick {
        public TimeCount(int millisInFuture) {
            super(millisInFuture);
        }

        @Override
        public void onTick(int currentNum) {
            mTvVer.setText(getString(R.string.bind_mobile_ver_resend, "" + currentNum));
        }

        @Override
        public void onFinish() {
            // Clearing mTimeCount lets checkEmpty control the send button again.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTvVer.setText(getString(R.string.bind_mobile_ver_send));
            mTvVer.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            mTvVer.setTextColor(ContextCompat.getColor(BindMobileActivity.this, R.color.clr_09c0ce));
            // The button is re-enabled only if a phone number is still present.
            mTvVer.setEnabled(!TextUtils.isEmpty(mPhoneNumber));
        }
    }
}
