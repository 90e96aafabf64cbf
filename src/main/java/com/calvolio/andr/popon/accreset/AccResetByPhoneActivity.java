/*
 * Drives the reset-by-phone screen: the user types a phone number, asks the presenter to send a
 * code, types the code received and continues. Both text fields feed checkEmpty, which keeps the
 * send and continue buttons in step with the input. Presenter callbacks store the number and city
 * code the server confirmed and start the resend countdown. They can also offer a chooser when
 * several numbers match, or show an error dialog. The stored number, city code and typed code are
 * combined for verification and handed to the next screen after a successful check.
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

import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accresetpwd.AccResetPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.SpannableUtils;
import com.calvolio.andr.utils.TickTick;

import java.util.ArrayList;
import java.util.List;

public class AccResetByPhoneActivity extends BaseActivity implements ResetContract.View {

    @BindView(R.id.lay_all)
    LinearLayout mLayAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_phone_number)
    TextInputLayout mTextPhoneNumber;
    @BindView(R.id.edt_ver)
    EditText mEdtVer;
    @BindView(R.id.tv_ver)
    TextView mTvVer;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    /**
     * Created in onCreate. The send and check paths skip their request while it is null.
     */
    private ResetContract.Presenter mPresenter;
    /**
     * City code for the number. It is set by sendVerSuccess or when a row is picked in the
     * duplicate-number sheet, and checkVerCode prefixes it to the account.
     */
    private String mCityCode;
    /**
     * Holds the number the server returned in sendVerSuccess, not the typed text. It stays null
     * until a send succeeds with a non-empty mobile.
     */
    private String mPhoneNumber;
    /**
     * Refreshed from the code field by checkEmpty on every edit of either field.
     */
    private String mVerCode;
    private String mCityAbb;
    /**
     * Non-null only while a countdown runs. During that time checkEmpty leaves the send button
     * alone.
     */
    private TimeCount mTimeCount;

    /**
     * Passed as the starting value to each TimeCount.
     */
    public static final int MAX_VER_CODE_TIME = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_phone);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Both fields route through checkEmpty so the button states follow every edit.
        mTextPhoneNumber.getEditText().addTextChangedListener(watcherAccount);
        mEdtVer.addTextChangedListener(watcherVerCode);

        // Presenter init
        mPresenter = new ResetPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown and drops the reference when the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @OnClick({R.id.tv_ver, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ver:
                if (CommonUtil.isNotFastDoubleClick()) {
                    sendVerCode();
                }
                break;
            case R.id.tv_continue:
                if (CommonUtil.isNotFastDoubleClick()) {
                    checkVerCode();
                }
                break;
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

    @Override
    public void networkError() {
        // Presenter callbacks arrive after network replies, so each one returns early when
        // isFinishingActivity reports true instead of touching the UI.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void sendVerSuccess(String cityCode, String mobile) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty value from the server keeps what was stored before, so a city code chosen in
        // the duplicate-number sheet survives a reply without one.
        if (!TextUtils.isEmpty(cityCode)) {
            mCityCode = cityCode;
        }
        if (!TextUtils.isEmpty(mobile)) {
            mPhoneNumber = mobile;
        }

        // Restarts the countdown even if one is already running; startTimeCount cancels the old
        // one first.
        startTimeCount();
    }

    @Override
    public void repeatMobile(List<LoginRegisterResponse.Hint> hintList) {
        if (isFinishingActivity()) {
            return;
        }
        // A null or empty list shows nothing. The three lists are filled in the same order, so
        // index i in each refers to the same hint.
        if (hintList != null && hintList.size() > 0) {
            List<String> stringList = new ArrayList<>();
            List<String> cityCodeList = new ArrayList<>();
            List<String> mobileList = new ArrayList<>();
            for (int i = 0; i < hintList.size(); i++) {
                LoginRegisterResponse.Hint hint = hintList.get(i);
                cityCodeList.add(hint.cc);
                stringList.add(hint.display);
                mobileList.add(hint.mobile);
            }
            showSelectCityCode(cityCodeList, stringList, mobileList);
        }
    }

    @Override
    public void sendVerFailure(int code, String errorMsg) {
        if (isFinishingActivity()) {
            return;
        }
        showcheckdialog(errorMsg);
    }

    @Override
    public void checkVerSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        // 跳转
        Intent intent = new Intent(AccResetByPhoneActivity.this, AccResetPwdActivity.class);
        // The next screen receives the server-confirmed number, its city code and the code last
        // typed. mPhoneNumber is the bare number, without the prefix built in checkVerCode.
        intent.putExtra("extra_account", mPhoneNumber);
        intent.putExtra("EXTRA_CITY_CODE", mCityCode);
        intent.putExtra("extra_auth_code", mVerCode);
        startActivity(intent);
    }

    @Override
    public void checkVerFailure(int code, String errorMsg) {
        if (isFinishingActivity()) {
            return;
        }
        showcheckdialog(errorMsg);
    }

    @Override
    public void setPresenter(ResetContract.Presenter presenter) {

    }

    private void sendVerCode() {
        // Sends the trimmed typed number as is. A duplicate match can later resend a city-prefixed
        // account from the selection sheet.
        if (mPresenter != null) {
            String phoneNumber = mTextPhoneNumber.getEditText().getText().toString().trim();
            mPresenter.postSendResetVerCode(phoneNumber);
        }
    }

    private void checkVerCode() {
        if (mPresenter != null) {
            // Falls back to the bare number when no city code is known. For city code 1 and number
            // 5550100 the account becomes +1-5550100.
            String newAccount = mPhoneNumber;
            if (!TextUtils.isEmpty(mCityCode)) {
                newAccount = "+" + mCityCode + "-" + mPhoneNumber;
            }
            mPresenter.checkVerCode(newAccount, mVerCode);
        }
    }

    /**
     * 重复手机号城市代码选择
     */
    private void showSelectCityCode(List<String> cityCodeList, List<String> stringList, List<String> mobileList) {
        // The sheet is skipped when either list is missing or their sizes differ, because the item
        // index picks from both.
        if (cityCodeList == null || stringList == null || (cityCodeList.size() != stringList.size())) {
            return;
        }
        SpannableUtils spannableUtils = new SpannableUtils(this);
        // Fills login_repeat_phone with the match count and the typed number for the sheet title.
        CharSequence sequence = spannableUtils
                .setTextByPlaceholder(R.string.login_repeat_phone, cityCodeList.size() + "",
                        mTextPhoneNumber.getEditText().getText().toString().trim(), -1, R.color.clr_09c0ce);
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(sequence, 14.0F, 1, ContextCompat.getColor(this, R.color.black))
                .addSheetItem(stringList, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The sheet index is treated as one-based, so which 1 selects element 0.
                        // The city code is stored before the request so sendVerSuccess can keep it
                        // if the reply omits one.
                        mCityCode = cityCodeList.get(which - 1);
                        String newAccount = "+" + mCityCode + "-" + mobileList.get(which - 1);
                        mPresenter.postSendResetVerCode(newAccount);
                    }
                });
        dialog.show();
    }

    private void checkEmpty() {
        String phoneNumber = mTextPhoneNumber.getEditText().getText().toString().trim();
        mVerCode = mEdtVer.getText().toString().trim();
        // Continue is enabled only when both trimmed fields are non-empty. Whitespace alone counts
        // as empty.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(mVerCode)) {
            setContinueState(true);
        } else {
            setContinueState(false);
        }

        // While a countdown runs, the send button stays disabled whatever the input. Afterwards it
        // follows whether a number is typed.
        if (mTimeCount == null) {
            mTvVer.setEnabled(!TextUtils.isEmpty(phoneNumber));
        }
    }

    /**
     * 继续按钮状态
     *
     * @param enable
     */
    private void setContinueState(boolean enable) {
        // Selected and enabled are set together so the drawable state matches clickability.
        mTvContinue.setSelected(enable);
        mTvContinue.setEnabled(enable);
    }

    private void showcheckdialog(String errorMsg) {
        new ProDialog4Yes.Builder(this)
                .setMessage(errorMsg)
                .setOkStr(getString(R.string.is_ok))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // After an error is confirmed, continue stays disabled until the next edit
                        // runs checkEmpty again.
                        setContinueState(false);
                    }
                })
                .build().show();
    }

    /**
     * 计时
     */
    class TimeCount extends TickTick {
        public TimeCount(int max) {
            super(max);
        }

        @Override
        public void onTick(int seconds) {
            // Writes the value passed to each tick into the resend label.
            mTvVer.setText(getString(R.string.forgot_pwd_ver_code_resend, seconds + ""));
        }

        @Override
        public void onFinish() {
            // Clearing mTimeCount lets checkEmpty control the send button again. The styling below
            // undoes what startTimeCount applied.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTvVer.setText(getString(R.string.forgot_pwd_ver_code_send));
            mTvVer.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            mTvVer.setTextColor(ContextCompat.getColor(AccResetByPhoneActivity.this, R.color.clr_09c0ce));
            mTvVer.setEnabled(true);
        }
    }

    private void startTimeCount() {
        // Any earlier countdown is cancelled first, so only one instance updates the label.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(MAX_VER_CODE_TIME);
        mTimeCount.start();
        // The gray, disabled look lasts until TimeCount.onFinish restores it.
        mTvVer.setBackgroundResource(R.drawable.shape_gray_16radius);
        mTvVer.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTvVer.setEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it. Normal dispatch then runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldEditInput(v, event)) {
                hideInputForce(this);
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions follow Activity's default route: the window's view tree first, then
        // onTouchEvent if nothing handled the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is strictly outside its
     * window bounds. Touches on the edges count as outside.
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // A focused view with the phone field's id never hides the keyboard.
            if (v.getId() == R.id.edt_phone_number) {
                return false;
            }
            // Bounds come from the view's position in its window plus its size. For a view at (10,
            // 20) sized 100 by 40, a touch at x 110 lies on the right edge and counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
