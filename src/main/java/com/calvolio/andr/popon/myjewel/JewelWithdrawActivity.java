/*
 * Lets the user withdraw the full withdrawable diamond quantity to an Alipay or PayPal account.
 * onCreate binds the views, disables the submit button and starts getWdcBalance. Its response
 * fills mCash, mWithdrawTimes and mCashRmb and switches between the content and the no-network
 * layout. The channel sheet and two text watchers keep mChannel and the submit button's state in
 * step with the inputs. Submitting calls postApplyWithdraw, which sends mCash with the account
 * details and, on code 200, opens the result screen and closes this one; nothing is sent until the
 * balance request has produced a non-empty mCash.
 */
package com.calvolio.andr.popon.myjewel;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.mywallet.withdraw.WalletWithdrawResultActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class JewelWithdrawActivity extends BaseActivity {
    private static final String TAG = JewelWithdrawActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_balance_tips)
    TextView mTvBalanceTips;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.edt_acount)
    EditText mEdtAcount;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.tv_commit_apply)
    TextView mTvCommitApply;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.rela_name)
    RelativeLayout mRelaName;
    @BindView(R.id.sv_content)
    ScrollView mSvContent;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    // 提现渠道 alipay
    private String mChannel = "alipay";
    // 提现次数
    private String mWithdrawTimes;
    // 提现数量Cash
    private String mCash;
    // 可提现金额
    private String mCashRmb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_jewel_withdraw);

        // ButterKnife.bind must run after the layout is set and before any bound field is used; it
        // fills every @BindView field and wires both click ids to onClick, so moving it later
        // would leave the views null.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.withdraw_title));
        setSupportActionBar(mToolbar);

        // Shows zero remaining withdrawals until getBalanceonSuccess replaces it with the server
        // value.
        mTvTimes.setText(getString(R.string.withdraw_times, "0"));
        mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_alipay)));
        // The button starts grey and disabled because both inputs are empty; the watchers below
        // recompute its state on every edit.
        mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
        mTvCommitApply.setEnabled(false);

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
        // Loads the balance asynchronously; until it succeeds mCash stays null and submit clicks
        // are ignored.
        getWdcBalance();
    }

    @OnClick({R.id.rela_channel, R.id.tv_commit_apply})
    public void onClick(View view) {
        // Both ids reach here through the click listeners that ButterKnife.bind attached.
        switch (view.getId()) {
            case R.id.rela_channel:
                new ActionSheetDialog(JewelWithdrawActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.withdraw_alipay), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Re-selecting the current channel does nothing, so typed
                                        // input survives. Otherwise mChannel is updated before the
                                        // fields are cleared: clearing fires the text watchers,
                                        // and setTvCommitApplyEnabled then checks the new channel
                                        // and disables the button.
                                        if (!"alipay".equalsIgnoreCase(mChannel)) {
                                            setTvChannel(R.string.withdraw_alipay, R.drawable.wallet_alipay);
                                            mChannel = "alipay";
                                            mEdtName.setText("");
                                            mEdtAcount.setText("");
                                            mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_alipay)));
                                            // The name row is shown for Alipay because
                                            // postApplyWithdraw sends its text as accountRealName
                                            // for this channel.
                                            mRelaName.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                        .addSheetItem(getString(R.string.withdraw_paypal), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (!"paypal".equalsIgnoreCase(mChannel)) {
                                            setTvChannel(R.string.withdraw_paypal, R.drawable.wallet_paypal);
                                            mChannel = "paypal";
                                            mEdtName.setText("");
                                            mEdtAcount.setText("");
                                            mEdtAcount.setHint(getString(R.string.withdraw_account_hint, getString(R.string.withdraw_paypal)));
                                            // INVISIBLE hides the name row but keeps its space in
                                            // the layout; PayPal needs only the account, and no
                                            // name is sent.
                                            mRelaName.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }).show();
                break;

            case R.id.tv_commit_apply:
                // A submit goes through only when CommonUtil.isNotFastDoubleClick() returns true
                // and the balance has loaded a non-empty mCash; otherwise the click is dropped
                // with no feedback.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (!TextUtils.isEmpty(mCash)) {
                        postApplyWithdraw();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置付款方式
     */
    private void setTvChannel(int resId, int drawableId) {
        // Bounds must be set by hand because setCompoundDrawables draws each drawable at its own
        // bounds; each one here uses its minimum width and height. The right arrow never changes;
        // only the left channel icon and the text do.
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        Drawable drawableLeft = ContextCompat.getDrawable(this, drawableId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mTvChannel.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        mTvChannel.setText(getString(resId));
    }

    /**
     * 根据输入设置提交按钮是否可用
     */
    private void setTvCommitApplyEnabled() {
        // Enables submit once the inputs for the current channel are filled: PayPal needs only a
        // non-empty account, while any other channel needs both account and name. For example, on
        // Alipay with account "a" and an empty name the button stays grey and disabled. Text is
        // not trimmed here, so a lone space counts as filled, while postApplyWithdraw trims it
        // before sending.
        if ("paypal".equalsIgnoreCase(mChannel)) {
            if (!TextUtils.isEmpty(mEdtAcount.getText().toString())) {
                mTvCommitApply.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                mTvCommitApply.setEnabled(true);
            } else {
                mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
                mTvCommitApply.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(mEdtAcount.getText().toString()) && !TextUtils.isEmpty(mEdtName.getText().toString())) {
                mTvCommitApply.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                mTvCommitApply.setEnabled(true);
            } else {
                mTvCommitApply.setBackgroundResource(R.drawable.shape_gray_24radius);
                mTvCommitApply.setEnabled(false);
            }
        }
    }

    /**
     * 获取钻石余额
     */
    private void getWdcBalance() {
        // With no connection the request is skipped and the no-network layout replaces the
        // content.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().getWdcBalance(params, new BaseCallback<WdcBalanceResponse>() {
                @Override
                public void onResponseResult(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                    // Only an HTTP success whose body has code 200 counts as success. A body with
                    // another code passes the server's code and message on, while an unsuccessful
                    // response or a null body falls through to code -1 with an empty message,
                    // which shows the generic failure text.
                    if (response.isSuccessful()) {
                        WdcBalanceResponse baseBean = response.body();
                        if (baseBean != null) {
                            if (200 == baseBean.code) {
                                // 正确
                                getBalanceonSuccess(baseBean.result);
                                return;
                            } else {
                                getBalanceonFailure(baseBean.code, baseBean.codemsg);
                                return;
                            }
                        }
                    }
                    getBalanceonFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<WdcBalanceResponse> call, Throwable t) {
                    L.e(TAG, "getWdcBalance Throwable:", t);
                    getBalanceonFailure(-1, "");
                }
            });
        }
    }

    private void networkError() {
        mSvContent.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 获取钻石余额onSuccess
     */
    private void getBalanceonSuccess(WdcBalanceResponse.WdcBalance result) {
        // Returns at once when isFinishingActivity() is true, so a closing screen's views are not
        // touched. When result is null the content is still shown, keeping the initial texts.
        if (isFinishingActivity()) return;
        if (result != null) {
            mCash = result.diamondWithdrawableQuantity;
            mWithdrawTimes = result.diamondWithdrawTimesLeave;
            mCashRmb = result.diamondWithdrawableAmount;
            if (!TextUtils.isEmpty(mCash)) {
                // Long quantities get a smaller font: "1234567890" (10 characters) is drawn at
                // 30sp, "123456789" at 58sp.
                if (mCash.length() >= 10) {
                    mTvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    mTvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
                }
                mTvBalance.setText(mCash);
            }
            // Runs even when mCash is empty, so the tip and count use whatever the server
            // returned.
            mTvBalanceTips.setText(getString(R.string.jewel_withdraw_rmb, mCash, mCashRmb));
            mTvTimes.setText(getString(R.string.withdraw_times, mWithdrawTimes));
        }

        mSvContent.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 获取钻石余额onFailure
     */
    private void getBalanceonFailure(int code, String codeMsg) {
        if (isFinishingActivity()) return;
        // Prefers the server message; an empty message, as sent with code -1, shows the generic
        // request_fail text. Either way the content is hidden and the no-network layout shown.
        if (!TextUtils.isEmpty(codeMsg)) {
            showToastByStr(codeMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        mSvContent.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 提现申请
     */
    private void postApplyWithdraw() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Account and name are trimmed before sending; the amount is always the full mCash
            // loaded by the balance request.
            params.put("account", mEdtAcount.getText().toString().trim());
            // 支付宝需要填写真实用户名；PayPal不需要和 USD
            if ("paypal".equalsIgnoreCase(mChannel)) {
                // PayPal sends an empty real name and "USD" as exchangeRate; every other channel
                // sends the typed name and "CNY".
                params.put("accountRealName", "");
                params.put("exchangeRate", "USD");
            } else {
                params.put("accountRealName", mEdtName.getText().toString().trim());
                params.put("exchangeRate", "CNY");
            }
            // 选择支付方式
            params.put("paymentType", mChannel);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            // 兑换货币（Diamond）
            params.put("vt", "Diamond");
            // 兑换货币数量
            params.put("withdrawVCurrency", mCash);

            // Uses a plain Retrofit Callback, so results arrive directly in onResponse and
            // onFailure rather than through BaseCallback.
            MainHttp.getInstance().postApplyWithdraw(params, new retrofit2.Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            // On code 200 the AppConfigsInfo load flag is set, a toast shown,
                            // WalletWithdrawResultActivity opened with an empty argument and this
                            // screen finished, unless isFinishingActivity() is already true. Codes
                            // 327 and 328 show their own fixed messages.
                            if (200 == baseBean.code) {
                                // 正确
                                if (isFinishingActivity()) return;
                                // 刷新稍后加载
                                AppConfigsInfo.getInstance().setLoadWdc(true);
                                // 提现成功提示
                                showToastByID(R.string.withdraw_success_tip);
                                // 打开提现结果页
                                WalletWithdrawResultActivity.startWithdrawDetail(JewelWithdrawActivity.this, "");
                                // 关闭当前页面
                                finish();
                                return;
                            } else if (327 == baseBean.code) {
                                if (isFinishingActivity()) return;
                                showToastByID(R.string.api_327_withdraw_money);
                                return;
                            } else if (328 == baseBean.code) {
                                // 328 提现次数满
                                if (isFinishingActivity()) return;
                                showToastByID(R.string.api_328_withdraw_times);
                                return;
                            } else {
                                // Any other code shows the server message when present; an empty
                                // message falls through to postApplyWithdrawFailure, as do HTTP
                                // errors and null bodies.
                                if (!TextUtils.isEmpty(baseBean.codemsg)) {
                                    showToastByStr(baseBean.codemsg);
                                    return;
                                }
                            }
                        }
                    }
                    postApplyWithdrawFailure();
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
     * 提现申请onFailure
     */
    private void postApplyWithdrawFailure() {
        // Every unspecified failure, including errors thrown into onFailure, shows the same
        // connection tip used when the device is offline.
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }
}
