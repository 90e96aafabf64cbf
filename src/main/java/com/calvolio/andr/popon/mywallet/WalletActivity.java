/*
 * Shows the signed-in user's wallet balance and lets the user top up, withdraw, read about the
 * coin, and redeem a 12-character card code in a dialog. onCreate builds a WalletPresenter and
 * asks it for the balance. The presenter answers through the WalletContract.View callbacks, which
 * fill the balance views, set the withdraw entry's visibility and stop the pull-to-refresh
 * spinner. Pulling to refresh, returning with the reload flag set, or a successful redemption each
 * request the balance again. The redemption dialog keeps the typed code in mCardNo and its confirm
 * and error views in fields, so the exchange callbacks can update the dialog that is open.
 */
package com.calvolio.andr.popon.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.mywallet.tradingrecord.TradingRecordActivity;
import com.calvolio.andr.popon.mywallet.withdraw.WalletWithdrawActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.PreferenceUtils;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        WalletContract.View {

    public static final String CNY = "CNY";
    public static final String USD = "USD";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_acount)
    TextView mTvAcount;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_popcoin_what)
    TextView mTvPopcoinWhat;
    @BindView(R.id.tv_topup)
    TextView mTvTopUp;
    @BindView(R.id.tv_withdrawals)
    TextView mTvWithdrawals;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;

    /**
     * Cash and withdraw count from the last balance reply; both stay null until showBalance runs
     * and are passed unchanged to the withdraw screen.
     */
    private String mCash;
    private String mWithdrawTimes;

    private WalletContract.Presenter mPresenter;

    public static final String UN = "UN";
    public static final String PAYPAL = "paypal";
    public static final String ALI = "alipay";
    public static final String WEICHAT_PAYID = "YOUR_WECHAT_APP_ID";
    public static final String WX = "wechat";
    public static final String HUAWEI = "huawei";

    CustomDialogFrg mCustomDialogFrg;
    private TextView mCustomTvConfim;
    private TextView mCustomTvFailureTip;
    /**
     * Trimmed text of the dialog's code field, updated on every edit; a redemption is sent only
     * when it is non-empty.
     */
    private String mCardNo;
    private String mBalance;
    /**
     * History menu item; null until onCreateOptionsMenu runs, which can come after the first
     * onResume, so every use checks it.
     */
    private MenuItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_wallet);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.wallet_title));
        setSupportActionBar(mToolbar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted rather than set directly so the spinner is switched on once the layout is
        // attached; stopRefresh posts the reverse, so both changes run in queue order.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Must run here, before onResume, because onResume and onRefresh call mPresenter without a
        // null check.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag in the shared config asks for one reload when the user comes back to this screen;
        // clearing it right away keeps later resumes from fetching again.
        if (AppConfigsInfo.getInstance().isLoadWdc()) {
            mPresenter.getWdcBalance();
            // reload
            AppConfigsInfo.getInstance().setLoadWdc(false);
        }
        // The red history icon depends on a per-user boolean preference whose key is the login
        // user id followed by "wallet_refund"; checking it on each resume lets the icon follow
        // changes made while this screen was in the background.
        if (PreferenceUtils.getPrefBoolean(this, WDApp.getInstance().getLoginUserId2() + "wallet_refund", false)) {
            if (mItem != null) {
                mItem.setIcon(R.drawable.navbar_wallet_history_red);
            }
        } else {
            if (mItem != null) {
                mItem.setIcon(R.drawable.navbar_wallet_history);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet_history, menu);
        if (menu != null) {
            mItem = menu.findItem(R.id.action_wallet_history);
        }
        // Covers the case where the menu is built after onResume, when mItem was still null there.
        if (PreferenceUtils.getPrefBoolean(this, WDApp.getInstance().getLoginUserId2() + "wallet_refund", false)) {
            if (mItem != null) {
                mItem.setIcon(R.drawable.navbar_wallet_history_red);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_wallet_history:
                startActivity(new Intent(this, TradingRecordActivity.class));
                break;

            default:
                break;
        }

        // Delegates to the superclass in every case, including after opening the history screen.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_topup, R.id.tv_withdrawals, R.id.tv_popcoin_what, R.id.tv_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_topup:
                // Each branch is gated by CommonUtil.isNotFastDoubleClick, so a rapid second tap
                // does not open a screen or dialog twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(this, WalletTopUpActivity.class));
                }
                break;
            case R.id.tv_withdrawals:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, WalletWithdrawActivity.class);
                    // Both extras may still be null if no balance reply has arrived yet.
                    intent.putExtra("extra_cash", mCash);
                    intent.putExtra("extra_times", mWithdrawTimes);
                    startActivity(intent);
                }
                break;
            case R.id.tv_popcoin_what:
                if (CommonUtil.isNotFastDoubleClick()) {
                    AboutPrivateActivity.startActivity(this, "type_popcoin");
                }
                break;
            case R.id.tv_exchange:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showExchangeDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getWdcBalance();
    }

    @Override
    public void setPresenter(WalletContract.Presenter presenter) {

    }

    @Override
    public void networkError() {
        // Each callback returns early once the activity is finishing, because the presenter can
        // answer after the user has left.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh();
    }

    @Override
    public void getBalanceonFailure() {
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh();
    }

    @Override
    public void showBalance(String type, String balance, String cash, boolean canWithdraw, String times) {
        mBalance = balance;
        mCash = cash;
        mWithdrawTimes = times;
        if (isFinishingActivity()) {
            return;
        }
        setIsWithDraw(canWithdraw);
        if (!TextUtils.isEmpty(type)) {
            setTvAcount(type);
            setTvPopcoin(balance);
        }
        stopRefresh();
    }

    @Override
    public void cardExchangeSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.operator_success_info));
        // Fetches the balance again so the redeemed amount shows; the dialog stays open.
        mPresenter.getWdcBalance();
    }

    @Override
    public void cardExchangeFilure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Codes 350, 351, 352 and 354 each get their own string, shown inside the dialog by
        // cardExchangeFailure; any other code shows msg as a toast, or a generic failure text when
        // msg is empty.
        if (code == 350) {
            cardExchangeFailure(getString(R.string.api_350_gift_exchange));
        } else if (code == 351) {
            cardExchangeFailure(getString(R.string.api_351_gift_exchange));
        } else if (code == 352) {
            cardExchangeFailure(getString(R.string.api_352_gift_exchange));
        } else if (code == 354) {
            cardExchangeFailure(getString(R.string.api_354_gift_exchange));
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void initData() {
        mPresenter = new WalletPresenter(this, this);
        mPresenter.getWdcBalance();
    }

    private void postCardExchange() {
        // Also guards against a null presenter; an empty code sends nothing and gives no feedback.
        if (!TextUtils.isEmpty(mCardNo) && mPresenter != null) {
            mPresenter.postCardExchange(mCardNo);
        }
    }

    private void setIsWithDraw(boolean isWithDraw) {

        // The withdraw entry is hidden only when the user has no services and the app config's
        // customer_can_withdraw is not "1"; in every other case it is shown.
        if (WDApp.getInstance().getUserInfo2().services != null
                && WDApp.getInstance().getUserInfo2().services.size() > 0) {
            if (!TextUtils.isEmpty(mCash) && Double.valueOf(mCash) > 0) {
                mTvWithdrawals.setVisibility(View.VISIBLE);
            } else {
                mTvWithdrawals.setVisibility(View.VISIBLE);
            }
        } else {
            if ("1".equals(WDApp.getInstance().getConfigsInfo().customer_can_withdraw)) {
                if (!TextUtils.isEmpty(mCash) && Double.valueOf(mCash) > 0) {
                    mTvWithdrawals.setVisibility(View.VISIBLE);
                } else {
                    mTvWithdrawals.setVisibility(View.VISIBLE);
                }
            } else {
                mTvWithdrawals.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setTvAcount 根据金额多少字体不一样
     *
     * @param type
     */
    private void setTvAcount(String type) {
        if (!TextUtils.isEmpty(type)) {
            //字体变化
            if (type.length() >= 10) {
                mTvAcount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            } else {
                mTvAcount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
            }
            mTvAcount.setText(type);
        }
    }

    private void setTvPopcoin(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // Plural label only above 1: "1.5" gives popcoins, while "1", "0.5" or an empty
            // balance give popcoin.
            if (Double.valueOf(balance) > 1) {
                mTvPopcoin.setText(getString(R.string.popcoins));
            } else {
                mTvPopcoin.setText(getString(R.string.popcoin));
            }
        } else {
            mTvPopcoin.setText(getString(R.string.popcoin));
        }
    }

    private void stopRefresh() {

        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showExchangeDialog() {
        // The dialog takes 90% of the screen width; confirm starts with the gray background until
        // canCardExchange sees a full code.
        mCustomDialogFrg = new CustomDialogFrg
                .Builder(this)
                .view(R.layout.dialog_frg_exchange)
                .widthScale(0.9f)
                .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .setBackgroundResource(R.id.tv_confirm, R.drawable.shape_gray_22radius)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postCardExchange();
                    }
                })
                .build();
        mCustomDialogFrg.show(getSupportFragmentManager());
        // The confirm and tip views are kept in fields so the presenter callbacks reach this
        // dialog; opening a new dialog replaces them.
        EditText edtExchange = (EditText) mCustomDialogFrg.getContainerView(R.id.edt_exchange);
        mCustomTvConfim = (TextView) mCustomDialogFrg.getContainerView(R.id.tv_confirm);
        mCustomTvFailureTip = (TextView) mCustomDialogFrg.getContainerView(R.id.tv_failure_tip);
        final TextView tvExchange1 = (TextView) mCustomDialogFrg.getContainerView(R.id.tv_exchange_1);
        final TextView tvExchange2 = (TextView) mCustomDialogFrg.getContainerView(R.id.tv_exchange_2);
        final TextView tvExchange3 = (TextView) mCustomDialogFrg.getContainerView(R.id.tv_exchange_3);
        if (edtExchange != null) {
            edtExchange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored trimmed, while the three boxes below split the untrimmed text.
                    mCardNo = s.toString().trim();

                    if (tvExchange1 != null && tvExchange2 != null && tvExchange3 != null) {
                        // Splits the code into groups of four across three boxes: "ABCD123" gives
                        // "ABCD", "123" and an empty third box; text longer than 12 characters
                        // leaves the boxes as they were.
                        if (s.length() <= 4) {
                            tvExchange1.setText(s.subSequence(0, s.length()));
                            tvExchange2.setText("");
                            tvExchange3.setText("");
                        } else if (s.length() <= 8) {
                            tvExchange1.setText(s.subSequence(0, 4));
                            tvExchange2.setText(s.subSequence(4, s.length()));
                            tvExchange3.setText("");
                        } else if (s.length() <= 12) {
                            tvExchange1.setText(s.subSequence(0, 4));
                            tvExchange2.setText(s.subSequence(4, 8));
                            tvExchange3.setText(s.subSequence(8, s.length()));
                        }
                    }

                    // Runs on every edit, which also hides any earlier failure message.
                    canCardExchange();

                }
            });
        }
    }

    private void dismissDialog() {
        if (mCustomDialogFrg != null) {
            // dismissAllowingStateLoss does not throw if the activity state has already been
            // saved.
            mCustomDialogFrg.dismissAllowingStateLoss();
        }
    }

    private void canCardExchange() {
        if (mCustomTvConfim != null) {
            // Confirm is enabled only for exactly 12 characters after trimming; 11 or 13 keep it
            // gray and disabled.
            if (!TextUtils.isEmpty(mCardNo) && mCardNo.length() == 12) {
                mCustomTvConfim.setEnabled(true);
                mCustomTvConfim.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            } else {
                mCustomTvConfim.setEnabled(false);
                mCustomTvConfim.setBackgroundResource(R.drawable.shape_gray_22radius);
            }
        }
        if (mCustomTvFailureTip != null && mCustomTvFailureTip.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the tip's space, so the dialog's height does not
            // change.
            mCustomTvFailureTip.setVisibility(View.INVISIBLE);
        }
    }

    private void cardExchangeFailure(String msg) {
        if (mCustomTvFailureTip != null && mCustomTvConfim != null) {
            mCustomTvFailureTip.setVisibility(View.VISIBLE);
            mCustomTvFailureTip.setText(msg);
            // Confirm stays disabled after a failure until the next edit calls canCardExchange.
            mCustomTvConfim.setEnabled(false);
            mCustomTvConfim.setBackgroundResource(R.drawable.shape_gray_22radius);
        }
    }
}
