/*
 * Runs the wallet top-up screen, where the user picks or types an amount, chooses a payment
 * channel and starts a recharge through the presenter. onCreate binds the views, sets up the
 * payment SDKs, shows the refresh spinner and asks the presenter for recharge options. The
 * presenter answers through the contract view callbacks: options, PayPal launch, payment result
 * and errors. mMoney and mChannel are the shared state: the grid, the custom amount field, the
 * collapse button and the debug button all write mMoney and restyle the top-up button, and a tap
 * on that button sends both to postTransferPayment.
 */
package com.calvolio.andr.popon.mywallet.topup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.unionpay.UPPayAssistEx;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTopUp;
import com.calvolio.andr.finals.DebugConfig;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, the grid adapter's item listener and the pull-to-refresh
 * listener, so most of its public methods are called from outside rather than from its own code.
 */
public class WalletTopUpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ChooseAmountAdapter.OnCustomListener, WalletTopUpContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.edt_amount)
    EditText mEdtAmount;
    @BindView(R.id.img_packup)
    ImageView mImgPackup;
    @BindView(R.id.rela_edt)
    RelativeLayout mRelaEdt;
    @BindView(R.id.tv_topup)
    TextView mTvTopup;
    @BindView(R.id.tv_topup_select)
    TextView mTvTopupSelect;

    /**
     * Filled in place by getRechargeConfigSuccess. Each entry's flag marks the selected grid cell:
     * onItemListener sets it and the collapse button reads it back to restore the amount.
     */
    private List<WdcRechargeConfigResponse.RechargeConfigInfo> mRechargeConfigInfos;
    private WalletTopUpContract.Presenter mPresenter;
    private ChooseAmountAdapter mAdapter;
    /**
     * Channel key sent to the presenter, set only by the action sheet items. It also picks the
     * analytics fee type: "paypal" gives USD, any other value gives CNY.
     */
    private String mChannel = "alipay";//"paypal" "alipay" "wechat"
    /**
     * Amount currently chosen. 0.0 means nothing valid is chosen, and the top-up button is then
     * disabled. Any value above 1 uses the plural currency string, so 1.0 is still singular.
     */
    private double mMoney = 0.0;
    /**
     * Request code of the onActivityResult branch that reads purchase extras instead of a PayPal
     * confirmation.
     */
    private final static int BILL_REQUEST_CODE = 10001;

    /**
     * Static, so it is shared by every instance and rebuilt by each initPay. intentPaypal passes
     * this same object to PaymentActivity, so initPay must run before any PayPal payment starts.
     */
    private static PayPalConfiguration mPayPalConfig;
    private static String ENVIRONMENT_PRODUCTION;
    private static String ENVIRONMENT_SANDBOX;
    private static String CONFIG_CLIENT_ID;
    // note that these credentials will differ between live & sandbox environments.

    private final static int REQUEST_CODE_PAYMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_wallet_topup);
        // Binding must follow setContentView, because the bound views are looked up in that
        // inflated layout.
        ButterKnife.bind(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.topup_title));
        setSupportActionBar(mToolbar);

        // Called before initData, so the PayPal config exists before the presenter can answer with
        // intentPaypal.
        initPay();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 因为刚调用setRefreshing不会显示出进度条,所以post一下
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // Until an amount is chosen, the button shows 0 in the singular and stays disabled. Loaded
        // options re-enable it through onItemListener.
        mTvTopup.setText(getString(R.string.topup_popcoin, "0", getString(R.string.popcoin)));
        mTvTopup.setEnabled(false);
        // Shows the default channel so the label matches the initial mChannel value of "alipay".
        setTvChannel(R.string.topup_alipay_payment, R.drawable.wallet_alipay);

        mEdtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the amount and the button state always follow the current
                // text of the custom field.
                setTvTopUpEnabled();
            }
        });

        // The debug-only test button forces a 0.1 amount, as its click branch shows.
        if (DebugConfig.getToast_IsDebug()) {
            mTvTest.setVisibility(View.VISIBLE);
        } else {
            mTvTest.setVisibility(View.GONE);
        }

        // Runs last: the presenter request it sends can call back into views and fields that must
        // already be bound.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initPay set up through BCPay when this screen goes away.
        BCPay.detachWechat();
        BCPay.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallet_history, menu);
        if (menu != null) {
            MenuItem overFlowItem = menu.findItem(R.id.action_wallet_history);
            // Replaces the menu item's icon with the wallet help drawable.
            overFlowItem.setIcon(R.drawable.wallet_what);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_wallet_history:
                // Opens the info page with the "type_popcoin" key. It still returns the superclass
                // result, just like the default path.
                AboutPrivateActivity.startActivity(this, "type_popcoin");
                return super.onOptionsItemSelected(item);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPay() {
        // Registers the WeChat app id with BCPay. The returned string is stored in test.
        String test = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

        if (!TextUtils.isEmpty(test)) {
        }

        ENVIRONMENT_PRODUCTION = "live";
        CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
        // Uses the live environment value together with the client id set just above.
        mPayPalConfig =
                new PayPalConfiguration()
                        .environment(ENVIRONMENT_PRODUCTION)
                        .clientId(CONFIG_CLIENT_ID);

        // Starts PayPalService with the configuration under the same extra key that intentPaypal
        // later puts on PaymentActivity.
        Intent intent = new Intent(WalletTopUpActivity.this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", mPayPalConfig);
        startService(intent);
    }

    private void initData() {
        mRechargeConfigInfos = new ArrayList<>();

        // The presenter gets this activity both as the context and as the view it reports to.
        mPresenter = new WalleTopUpsPresenter(this, this);
        mAdapter = new ChooseAmountAdapter(this, mRechargeConfigInfos);
        mAdapter.setListener(this);

        // Three option cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Asynchronous fetch. The result arrives through getRechargeConfigSuccess, and a failure
        // through networkError, which also stops the spinner.
        mPresenter.getRechargeConfig();
    }

    /***
     * @param titleId title id
     * @param type    drawable id of the channel icon
     */
    private void setTvChannel(int titleId, int type) {
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right);
        // setCompoundDrawables draws nothing sensible unless bounds are set, so each drawable is
        // sized to its own minimum width and height.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

        // The type argument is a drawable resource id, so each channel gets its own left icon next
        // to the shared right arrow.
        Drawable drawableLeft = ContextCompat.getDrawable(this, type);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

        mTvChannel.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        mTvChannel.setText(getString(titleId));
    }

    /**
     * Turns the custom field's text into mMoney and restyles the button. Unparseable text such as
     * "", "." or "abc" throws NumberFormatException and counts as 0. For example, "5" gives mMoney
     * 5.0 with the plural label, "0.5" gives the singular label, and "0" or "-3" resets mMoney to
     * 0.0 and disables the button.
     */
    private void setTvTopUpEnabled() {
        double amount = 0.0;
        try {
            amount = Double.valueOf(mEdtAmount.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0.0;
        }
        // Both checks are needed: text can be non-empty yet parse to zero or less, as "0" does.
        if (!TextUtils.isEmpty(mEdtAmount.getText().toString().trim()) && amount > 0) {
            mMoney = amount;
            if (mMoney > 1) {
                mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoins)));
            } else {
                mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));
            }

            mTvTopup.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            mTvTopup.setEnabled(true);
        } else {
            mMoney = 0.0;

            mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));

            mTvTopup.setBackgroundResource(R.drawable.shape_gray_24radius);
            mTvTopup.setEnabled(false);
        }
    }

    /**
     * One handler for the channel row, the top-up button, the collapse button and the debug
     * button, told apart by view id.
     */
    @OnClick({R.id.rela_channel, R.id.tv_topup, R.id.img_packup, R.id.tv_test})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_channel:
                // Each sheet item redraws the label and changes mChannel only when a different
                // channel is picked, so picking the current one does nothing.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.topup_alipay_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (!"alipay".equals(mChannel)) {
                                            setTvChannel(R.string.topup_alipay_payment, R.drawable.wallet_alipay);
                                            mChannel = "alipay";
                                        }
                                    }
                                })
                        .addSheetItem(getString(R.string.topup_wechat_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (!"wechat".equals(mChannel)) {
                                            setTvChannel(R.string.topup_wechat_payment, R.drawable.wallet_wechat);
                                            mChannel = "wechat";
                                        }
                                    }
                                })
                        .addSheetItem(getString(R.string.topup_paypal_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (!"paypal".equals(mChannel)) {
                                            setTvChannel(R.string.topup_paypal_payment, R.drawable.wallet_paypal);
                                            mChannel = "paypal";
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tv_topup:
                // The fast-click guard stops duplicate payment requests. The amount goes out as
                // text, so 10.0 is sent as "10.0".
                if (CommonUtil.isNotFastDoubleClick() && mPresenter != null) {
                    mPresenter.postTransferPayment(mChannel, String.valueOf(mMoney));
                }
                break;
            case R.id.img_packup:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Leaves custom entry and shows the grid again. Clearing the text fires the
                    // watcher first, which resets mMoney to 0.0.
                    hideInputForce(this);
                    mEdtAmount.setText("");
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRelaEdt.setVisibility(View.GONE);
                    // Takes the amount of the first flagged grid entry, so the button again shows
                    // the cell that was selected before custom entry.
                    for (int i = 0; i < mRechargeConfigInfos.size(); i++) {
                        if (mRechargeConfigInfos.get(i).flag) {
                            mMoney = mRechargeConfigInfos.get(i).amount;
                            break;
                        }
                    }
                    if (mMoney > 1) {
                        mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoins)));
                    } else {
                        mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));
                    }
                    mTvTopup.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                    mTvTopup.setEnabled(true);
                }
                break;
            case R.id.tv_test:
                // Debug shortcut: a fixed 0.1 amount in the singular, with the button enabled
                // whatever the grid or field holds.
                mMoney = 0.1;
                mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));
                mTvTopup.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                mTvTopup.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayPal result. Only RESULT_OK carries a confirmation to read; the other codes are just
        // logged.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        // Logs the confirmation and its proof of payment as JSON indented by 4
                        // spaces. Neither value is sent anywhere from this method.
                        L.i(TAG, confirm.toJSONObject().toString(4));
                        // TODO: send 'confirm' to your server for verification.
                        L.i(TAG, confirm.getProofOfPayment().toJSONObject().toString(4));

                    } catch (JSONException e) {
                        L.e(TAG, "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                L.i(TAG, "The user canceled.");
            } else if (resultCode == 2) {
                L.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        } else if (requestCode == BILL_REQUEST_CODE) {
            // Purchase extras. Only the purchase data is used, and only on RESULT_OK, where its
            // productId is named in a toast.
            int response = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    showToastByStr("You have bought the " + sku + "Excellent choice,adventurer!");
                } catch (JSONException e) {
                    // Purchase data that is not valid JSON, or has no productId, ends up here.
                    showToastByStr("Failed to parse purchase data.");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner again. It does not ask the presenter to reload.
        if (!isFinishingActivity()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void networkError() {
        // Shows the connection tip and stops the initial spinner. The grid keeps whatever it held
        // before.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void postPaymentonFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void toastWXNotInstalled() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.wechat_inavailable);
        }
    }

    @Override
    public void dismissloading() {
        // The finishing check stops UI work from callbacks that arrive after the screen is
        // closing.
        if (!isFinishingActivity()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void getRechargeConfigSuccess(List<WdcRechargeConfigResponse.RechargeConfigInfo> recharges) {
        // The list is cleared and refilled rather than replaced. An empty response leaves it
        // empty, and the block below is skipped.
        if (!isFinishingActivity()) {
            if (mRechargeConfigInfos != null) {
                mRechargeConfigInfos.clear();
                mRechargeConfigInfos.addAll(recharges);
            }

            if (mRechargeConfigInfos != null && mRechargeConfigInfos.size() > 0) {
                if (!isFinishingActivity()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();

                    // Selects the first option by default. For example, with amounts 6, 30 and 98,
                    // index 0 is flagged and mMoney becomes 6.0.
                    onItemListener(0, mRechargeConfigInfos.get(0).amount);
                }
            }
        }
    }

    @Override
    public void intentPaypal(PayPalPayment payment) {
        if (!isFinishingActivity()) {
            // Launches the PayPal payment screen with the shared config and the payment built by
            // the presenter. The result returns under REQUEST_CODE_PAYMENT.
            Intent intent = new Intent(this, PaymentActivity.class);

            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", mPayPalConfig);

            intent.putExtra("com.paypal.android.sdk.payment", payment);

            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    @Override
    public void toastPaySuccess(final int type, final String msg) {
        if (!isFinishingActivity()) {
            // All of the work runs inside the runnable given to WDApp.post2UIRunnable, so it reads
            // mMoney and mChannel when that runnable runs.
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Analytics record: it holds the current amount and channel, the fee type
                    // taken from the channel, and success only when type is 2. It is sent as Gson
                    // JSON under "Recharge_Recharge".
                    SensorsTopUp topUp = new SensorsTopUp();
                    topUp.amount = mMoney;
                    if ("paypal".equals(mChannel)) {
                        topUp.fee_type = "USD";
                    } else {
                        topUp.fee_type = "CNY";
                    }
                    topUp.is_success = type == 2;
                    topUp.pay_type = mChannel;

                    Gson gson = new Gson();
                    String topUpJson = gson.toJson(topUp);
                    setSensorData("Recharge_Recharge", topUpJson);

                    // Type 1 asks whether to install the UnionPay plugin instead of reporting a
                    // result. Every other type shows the message and flags the wallet for reload.
                    if (type == 1) {
                        new ProDialog4YesNo.Builder(WalletTopUpActivity.this)
                                .setMessage("完成支付需要安装或者升级银联支付控件,是否安装?")
                                .setOkStr(getString(R.string.confirm_dialog))
                                .setCancelStr(getString(R.string.cancel_dialog))
                                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        // Only a confirm starts the plugin install. Cancel does
                                        // nothing.
                                        UPPayAssistEx.installUPPayPlugin(WalletTopUpActivity.this);
                                    }

                                    @Override
                                    public void doCancle() {

                                    }
                                })
                                .build()
                                .show();
                    } else {
                        // An empty message shows no toast, but the reload flag below is still set.
                        if (!TextUtils.isEmpty(msg)) {
                            showToastByStr(msg);
                        }

                        //充值只管去充值,充值成功刷新Popcoin信息
                        AppConfigsInfo.getInstance().setLoadWdc(true);
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(WalletTopUpContract.Presenter presenter) {
    }

    @Override
    public void onItemEditListener() {
        mEdtAmount.setText("");
        mRecyclerView.setVisibility(View.GONE);
        mRelaEdt.setVisibility(View.VISIBLE);
        mMoney = 0.0;
        mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));

        mTvTopup.setBackgroundResource(R.drawable.shape_gray_24radius);
        mTvTopup.setEnabled(false);
    }

    @Override
    public void onItemListener(int position, double money) {
        if (mRechargeConfigInfos != null) {
            for (int i = 0; i < mRechargeConfigInfos.size(); i++) {
                if (position == i) {
                    mRechargeConfigInfos.get(i).setFlag(true);
                } else {
                    mRechargeConfigInfos.get(i).setFlag(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            mMoney = money;
            if (mMoney > 1) {
                mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoins)));
            } else {
                mTvTopup.setText(getString(R.string.topup_popcoin, String.valueOf(mMoney), getString(R.string.popcoin)));
            }

            mTvTopup.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            mTvTopup.setEnabled(true);
        }
    }

    // Reported by the sensors analytics aspect woven around this method.
    private void setSensorData(String type, String json) {

    }
}
