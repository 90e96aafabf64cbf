/*
 * Withdrawal form that shows the balance passed in by intent, lets the user pick Alipay or PayPal,
 * and posts a withdrawal request through MainHttp. mChannel is the state shared by all steps: it
 * decides which fields setTvCommitApplyEnabled requires, and what postApplyWithdraw sends for the
 * real name and currency. Three text watchers re-check the submit button after every edit. On
 * submit, the amount is compared with the balance before the request is sent. A reply with code
 * 200 flags the wallet for reload, opens the withdraw detail screen and closes this form; other
 * replies show a toast.
 */
package com.calvolio.andr.popon.mywallet.withdraw;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletWithdrawActivity extends BaseActivity {
    /**
     * Both extras are read with getStringExtra, so callers must put Strings, not numbers, under
     * these keys.
     */
    public static final String EXTRA_CASH = "extra_cash";
    public static final String EXTRA_TIMES = "extra_times";
    private static final String TAG = WalletWithdrawActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.edt_acount)
    EditText mEdtAcount;
    @BindView(R.id.tv_commit_apply)
    TextView mTvCommitApply;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.rela_name)
    RelativeLayout mRelaName;

    /**
     * Balance text from EXTRA_CASH; it may be null or empty, and it is parsed as a double only
     * when the user submits.
     */
    private String mCash;
    /**
     * The form starts on Alipay, which matches the Alipay account hint and the visible name row
     * set up in onCreate.
     */
    private String mChannel = "alipay";
    private String mWithdrawTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_profile_wallet_withdraw);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.withdraw_title));
        setSupportActionBar(mToolbar);

        mCash = getIntent().getStringExtra(EXTRA_CASH);
        mWithdrawTimes = getIntent().getStringExtra(EXTRA_TIMES);

        mTvTimes.setText(getString(R.string.withdraw_times, mWithdrawTimes));
        mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_alipay)));

        // A balance of 10 or more characters, such as "1234567.89", gets 30sp instead of 58sp. A
        // null or empty balance keeps the layout's own size.
        if (!TextUtils.isEmpty(mCash)) {
            if (mCash.length() >= 10) {
                mTvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            } else {
                mTvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
            }
        }

        mTvBalance.setText(mCash);

        // The button stays disabled until a watcher finds the fields for the current channel
        // complete.
        mTvCommitApply.setEnabled(false);

        // Each of the three watchers calls the same check after any change, so the button state
        // always reflects all fields, not only the one edited.
        mEdtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTvCommitApplyEnabled();
            }
        });

        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTvCommitApplyEnabled();
            }
        });

        mEdtAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTvCommitApplyEnabled();
            }
        });
    }

    @OnClick({R.id.rela_channel, R.id.tv_commit_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_channel:
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.withdraw_alipay), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Picking the channel that is already selected does
                                        // nothing, so typed values survive. On a real change,
                                        // mChannel is set before the fields are cleared, so the
                                        // watchers fired by setText("") evaluate the new channel's
                                        // rules and disable the button.
                                        if(!"alipay".equalsIgnoreCase(mChannel)){
                                            setTvChannel(R.string.withdraw_alipay, R.drawable.wallet_alipay);
                                            mChannel = "alipay";
                                            mEdtMoney.setText("");
                                            mEdtName.setText("");
                                            mEdtAcount.setText("");
                                            mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_alipay)));
                                            mRelaName.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).addSheetItem(getString(R.string.withdraw_paypal), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if(!"paypal".equalsIgnoreCase(mChannel)){
                                            setTvChannel(R.string.withdraw_paypal, R.drawable.wallet_paypal);
                                            mChannel = "paypal";
                                            mEdtMoney.setText("");
                                            mEdtName.setText("");
                                            mEdtAcount.setText("");
                                            mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_paypal)));
                                            // PayPal needs no real name. INVISIBLE hides the row
                                            // but keeps its space in the layout.
                                            mRelaName.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }).show();
                break;
            case R.id.tv_commit_apply:
                // A submit needs a nonempty balance and amount. If either value fails to parse,
                // the exception is only logged and nothing is sent.
                if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mCash) && !TextUtils.isEmpty(mEdtMoney.getText().toString())) {
                    try {
                        // The values are compared as doubles, so a balance of "50" and an amount
                        // of "50.00" pass. An amount of "80" against "50" shows the 327 toast and
                        // sends no request.
                        if (Double.valueOf(mCash) >= Double.valueOf(mEdtMoney.getText().toString())) {
                            postApplyWithdraw();
                        } else {
                            showToastByID(R.string.api_327_withdraw_money);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "onClick btn_top_up Exception:", e);
                    }
                }
                break;
        }
    }

    /**
     * The channel icon goes on the left and an arrow on the right. setBounds is required because
     * setCompoundDrawables draws each drawable at the bounds it already has.
     */
    private void setTvChannel(int name, int icon) {
        Drawable drawablePay = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right);
        drawablePay.setBounds(0, 0, drawablePay.getMinimumWidth(), drawablePay.getMinimumHeight());
        Drawable drawablePayType = ContextCompat.getDrawable(this, icon);
        drawablePayType.setBounds(0, 0, drawablePayType.getMinimumWidth(), drawablePayType.getMinimumHeight());
        mTvChannel.setCompoundDrawables(drawablePayType, null, drawablePay, null);
        mTvChannel.setText(getString(name));
    }

    /**
     * For PayPal, the button needs an account and an amount above zero. For Alipay, it also needs
     * a name. An amount of "0" or "0.00" keeps the button disabled.
     */
    private void setTvCommitApplyEnabled() {
        try {
            if ("paypal".equalsIgnoreCase(mChannel)) {
                if (!TextUtils.isEmpty(mEdtAcount.getText().toString()) && !TextUtils.isEmpty(mEdtMoney.getText().toString())
                        && Double.valueOf(mEdtMoney.getText().toString()) > 0) {
                    mTvCommitApply.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                    mTvCommitApply.setEnabled(true);
                } else {
                    mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
                    mTvCommitApply.setEnabled(false);
                }
            } else {
                if (!TextUtils.isEmpty(mEdtAcount.getText().toString()) && !TextUtils.isEmpty(mEdtMoney.getText().toString())
                        && !TextUtils.isEmpty(mEdtName.getText().toString()) && Double.valueOf(mEdtMoney.getText().toString()) > 0) {
                    mTvCommitApply.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                    mTvCommitApply.setEnabled(true);
                } else {
                    mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
                    mTvCommitApply.setEnabled(false);
                }
            }
        } catch (NumberFormatException e) {
            // Unparsable amount (e.g. a lone ".") keeps the button disabled
            mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
            mTvCommitApply.setEnabled(false);
        }
    }

    private void postApplyWithdraw() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The account, the name and the amount are trimmed before sending, but the enable
            // check above tests the untrimmed text.
            params.put("account", mEdtAcount.getText().toString().trim());
            if ("paypal".equalsIgnoreCase(mChannel)) {
                // PayPal sends an empty real name with "USD"; Alipay sends the typed name with
                // "CNY".
                params.put("accountRealName", "");
                params.put("exchangeRate", "USD");
            } else {
                params.put("accountRealName", mEdtName.getText().toString().trim());
                params.put("exchangeRate", "CNY");
            }
            // The channel string itself, "alipay" or "paypal", is sent as the payment type.
            params.put("paymentType", mChannel);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("withdrawVCurrency", mEdtMoney.getText().toString().trim());
            MainHttp.getInstance().postApplyWithdraw(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava mBaseBeanInfo = response.body();
                        if (mBaseBeanInfo != null) {
                            // Each UI step in the reply handler is skipped when the activity is
                            // already finishing, so no toast or new screen comes from a closed
                            // form.
                            if (200 == mBaseBeanInfo.code) {
                                if (isFinishingActivity()) {
                                    return;
                                }
                                // 标记可以刷新Wdc
                                AppConfigsInfo.getInstance().setLoadWdc(true);
                                // 提交申请后，直接关闭这个页面，进入明细页面
                                showToastByID(R.string.withdraw_success_tip);
                                WalletWithdrawResultActivity.startWithdrawDetail(WalletWithdrawActivity.this, "");
                                // Finishing here removes the form, so it is not left behind the
                                // detail screen.
                                finish();
                            } else if (327 == mBaseBeanInfo.code) {
                                if (isFinishingActivity()) {
                                    return;
                                }
                                showToastByID(R.string.api_327_withdraw_money);
                            } else if (328 == mBaseBeanInfo.code) {
                                if (isFinishingActivity()) {
                                    return;
                                }
                                showToastByID(R.string.api_328_withdraw_times);
                            } else if (!TextUtils.isEmpty(mBaseBeanInfo.codemsg)) {
                                showToastByStr(mBaseBeanInfo.codemsg);
                            } else {
                                postApplyWithdrawFailure();
                            }
                        } else {
                            postApplyWithdrawFailure();
                        }
                    } else {
                        // A non-success HTTP status and a missing body both end in the same
                        // generic tip as a transport failure.
                        postApplyWithdrawFailure();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postApplyWithdraw Throwable:", t);
                    postApplyWithdrawFailure();
                }
            });
        }
    }

    /**
     * All failure paths share this toast and skip it when the activity is finishing.
     */
    private void postApplyWithdrawFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }
}
