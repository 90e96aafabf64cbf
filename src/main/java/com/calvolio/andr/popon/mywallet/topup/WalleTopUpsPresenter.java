/*
 * Runs the wallet top-up screen's server and payment work. It fetches recharge options from the
 * backend, and once the user picks a channel and amount it asks the backend for a bill. It then
 * hands that bill to the payment SDK for the channel: BeeCloud for Alipay, WeChat and UnionPay, or
 * PayPal through the view. BeeCloud outcomes arrive in bcCallback, which reports to the view and,
 * when a bill id is present, queries that bill only to log its details. Every result is reported
 * through the View given to the constructor, while the loading dialog is the shared static
 * ProgressDialogLoading one.
 */
package com.calvolio.andr.popon.mywallet.topup;

import android.content.Context;

import cn.beecloud.BCPay;
import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.entity.response.WdcTransferPaymentResponse;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WalleTopUps Presenter
 */
public class WalleTopUpsPresenter implements WalletTopUpContract.Presenter {
    private static final String TAG = WalleTopUpsPresenter.class.getSimpleName();

    /**
     * Used to build the loading dialog, read string resources, log analytics and obtain the BCPay
     * instance.
     */
    private Context mContext;
    private WalletTopUpContract.View mWalletTopUpView;

    public WalleTopUpsPresenter(Context context, WalletTopUpContract.View view) {
        mContext = context;
        mWalletTopUpView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getRechargeConfig() {
        // When offline, no request is made and the view gets networkError instead of a
        // dismissloading call.
        if (!WDApp.getInstance().CheckNetwork()) {
            mWalletTopUpView.networkError();
            return;
        }

        MainHttp.getInstance().getRechargeConfig(new Callback<WdcRechargeConfigResponse>() {
            @Override
            public void onResponse(Call<WdcRechargeConfigResponse> call, Response<WdcRechargeConfigResponse> response) {
                // Config reaches the view only when HTTP succeeds, the body code is 200 and the
                // result list is non-empty; in every other case the view just gets dismissloading
                // below.
                if (response.isSuccessful()) {
                    WdcRechargeConfigResponse responseAuthBody = response.body();
                    if (null != responseAuthBody && 200 == responseAuthBody.code) {
                        if (null != responseAuthBody.result && responseAuthBody.result.size() > 0)
                            mWalletTopUpView.getRechargeConfigSuccess(responseAuthBody.result);
                    }
                }

                mWalletTopUpView.dismissloading();
            }

            @Override
            public void onFailure(Call<WdcRechargeConfigResponse> call, Throwable throwable) {
                L.e(TAG, "getRechargeConfig Throwable:", throwable);
                mWalletTopUpView.dismissloading();
            }
        });
    }

    @Override
    public void postTransferPayment(final String channel, final String money) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mWalletTopUpView.networkError();
            return;
        }

        // This dialog is closed by whichever callback ends the request: onResponse, onFailure, or
        // the BeeCloud callback for SDK payments.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.
                getString(R.string.progress_dialog_loading)).show();
        Map<String, String> transferHash = new HashMap<>();
        // Only the PayPal channel is billed in USD; "alipay", "wechat", "UN" or any other channel
        // string sends CNY.
        if ("paypal".equals(channel))
            transferHash.put("currency", "USD");
        else
            transferHash.put("currency", "CNY");
        transferHash.put("channel", channel);
        // The amount string is forwarded exactly as the caller passed it.
        transferHash.put("wdc", money);
        transferHash.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postTransferPayment(transferHash, new Callback<WdcTransferPaymentResponse>() {
            @Override
            public void onResponse(Call<WdcTransferPaymentResponse> call, Response<WdcTransferPaymentResponse> response) {
                if (response.isSuccessful()) {
                    WdcTransferPaymentResponse responseAuthBody = response.body();
                    if (null != responseAuthBody && 200 == responseAuthBody.code) {
                        // Analytics are recorded as soon as the server accepts the order, even if
                        // the result below turns out to be null.
                        AnalyticsUtils.walletTopup(mContext, channel, money);
                        if (null != responseAuthBody.result) {
                            // topUp only starts the asynchronous SDK request, so the dialog is
                            // dismissed right after it returns, before the payment outcome is
                            // known.
                            topUp(responseAuthBody.result, channel);
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                }

                // Any non-HTTP-success response, null body, non-200 code or null result ends here
                // as a failure.
                mWalletTopUpView.postPaymentonFailure();
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WdcTransferPaymentResponse> call, Throwable throwable) {
                L.e(TAG, "postTransferPayment Throwable:", throwable);
                ProgressDialogLoading.dismissDialog();
                mWalletTopUpView.postPaymentonFailure();
            }
        });
    }

    /**
     * Shared by the Alipay, WeChat and UnionPay requests in topUp; the result is cast to
     * BCPayResult because these are payment requests.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            /**
             * 此处关闭loading界面，在UI界面展示支付结果
             */
            ProgressDialogLoading.dismissDialog();

            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            String result = bcPayResult.getResult();

            // The first argument to toastPaySuccess selects the message: 2 for success, 3 for
            // failure and 1 for the install prompt; CANCEL shows nothing.
            if (result.equals("SUCCESS")) // 支付成功
            {
                String msg = mContext.getString(R.string.topup_successful);
                mWalletTopUpView.toastPaySuccess(2, msg);
            } else if (result.equals("CANCEL")) // 支付取消
            {

            } else if (result.equals("FAIL")) // 支付失败
            {
                String msg = mContext.getString(R.string.topup_failed);
                mWalletTopUpView.toastPaySuccess(3, msg);

                L.e(TAG, "支付失败, 原因: " + bcPayResult.getErrCode() +
                        " # " + bcPayResult.getErrMsg() +
                        " # " + bcPayResult.getDetailInfo());

                // This check only adds a log line and does not change what the view is shown.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                        bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    L.e(TAG, "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解");
                }

                L.e(TAG, msg);
                // For a missing or outdated plugin, the view receives the failure toast (3) first
                // and then the install prompt (1).
                if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") ||
                        bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                    mWalletTopUpView.toastPaySuccess(1, null); // 提醒安装
                }
            } else if (result.equals("UNKNOWN")) // 订单状态未知
            {
                L.e(TAG, "订单状态未知");
            } else {
                L.e(TAG, "invalid return");
            }

            // 查询并记录订单详情
            if (bcPayResult.getId() != null) {
                L.e(TAG, "bill id retrieved : " + bcPayResult.getId());
                // The bill lookup runs for any outcome, cancel included, whenever an id came back,
                // and serves only for logging.
                getBillInfoByID(bcPayResult.getId());
            }
        }
    };

    /**
     * Converts the backend bill into an SDK request, with the fee depending on fee_type. For CNY
     * the fee is scaled by 100 through CoinUtils into fen, the unit the UnionPay params expect.
     * For USD it is truncated to whole dollars, so 9.99 becomes 9. Any other fee_type leaves the
     * fee at 0.
     */
    private void topUp(WdcTransferPaymentResponse.WdcTransferPayment transferPayment, String channel) {
        String title = transferPayment.title;
        int fee = 0;
        String typefee = transferPayment.fee_type;
        if ("CNY".equals(typefee)) {
            fee = CoinUtils.getIntAfterMultiply(Double.toString(transferPayment.fee), "100");
        } else if ("USD".equals(typefee)) {
            fee = (int) transferPayment.fee;
        }
        String orderno = transferPayment.billno;
        Map<String, String> optional = new HashMap<>();
        // A channel matching none of these branches starts no payment; the caller still dismisses
        // the dialog.
        if ("alipay".equals(channel)) {
            optional.put("testkey", "testvalue");
            BCPay.getInstance(mContext).reqAliPaymentAsync(title, fee, orderno, optional, bcCallback);
        } else if ("wechat".equals(channel)) {
            optional = new HashMap<>();
            optional.put("testkey", "testvalue");

            //判断手机上是否有微信
            if (BCPay.isWXAppInstalledAndSupported() &&
                    BCPay.isWXPaySupported()) {
                BCPay.getInstance(mContext).reqWXPaymentAsync(title, fee, orderno, optional, bcCallback);
            } else {
                mWalletTopUpView.toastWXNotInstalled();
                ProgressDialogLoading.dismissDialog();
            }
        } else if ("paypal".equals(channel)) {
            // The truncated fee goes in as a string, so a 9.99 USD bill is sent to PayPal as "9".
            // Its result does not pass through bcCallback, because the view launches the PayPal
            // flow.
            PayPalPayment thingToBuy = getThingToBuy("sale", title, String.valueOf(fee));
            // The backend bill number becomes the PayPal invoice number, so the payment can be
            // matched to the bill.
            thingToBuy.invoiceNumber(orderno);
            mWalletTopUpView.intentPaypal(thingToBuy);
        } else if ("UN".equals(channel)) {
            BCPay.PayParams bcPayParams = new BCPay.PayParams();

            // UnionPay is sent through the generic PayParams request with the UN_APP channel type
            // rather than a channel-specific method.
            bcPayParams.channelType = BCReqParams.BCChannelTypes.UN_APP;
            bcPayParams.billTitle = title;//订单标题
            bcPayParams.billTotalFee = fee;//订单金额(分)
            bcPayParams.billNum = orderno;//订单流水号

            BCPay.getInstance(mContext).reqPaymentAsync(bcPayParams, bcCallback);
        }
    }

    /**
     * The price string is parsed as a BigDecimal and the currency is always USD, matching the
     * currency chosen in postTransferPayment.
     */
    private PayPalPayment getThingToBuy(String paymentIntent, String productName, String price) {
        return new PayPalPayment(new BigDecimal(price), "USD", productName, paymentIntent);
    }

    /**
     * 根据订单ID查询订单并记录其详情
     */
    private void getBillInfoByID(String billID) {
        // Asynchronous query whose results are only logged and never passed to the view.
        BCQuery.getInstance().queryBillByIDAsync(billID, new BCCallback() {

            @Override
            public void done(BCResult bcResult) {
                BCQueryBillResult billResult = (BCQueryBillResult) bcResult; //此处记得转换类型

                L.d(TAG, "------ response info ------");
                L.d(TAG, "------getResultCode------" + billResult.getResultCode());
                L.d(TAG, "------getResultMsg------" + billResult.getResultMsg());
                L.d(TAG, "------getErrDetail------" + billResult.getErrDetail());

                // Result code 0 means the bill was found; for any other code only the three header
                // lines above are logged.
                if (billResult.getResultCode() == 0) {
                    // 成功获得单个账单
                    L.d(TAG, "------- bill info ------");

                    BCBillOrder billOrder = billResult.getBill();

                    L.d(TAG, "订单号:" + billOrder.getBillNum());
                    L.d(TAG, "订单金额, 单位为分:" + billOrder.getTotalFee());
                    L.d(TAG, "渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getChannel()));
                    L.d(TAG, "子渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(billOrder.getSubChannel()));
                    L.d(TAG, "订单是否成功:" + billOrder.getPayResult());
                    // A trade number is logged only for paid bills; unpaid bills log the revert
                    // flag instead.
                    if (billOrder.getPayResult()) {
                        L.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:" + billOrder.getTradeNum());
                    } else {
                        L.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:" + billOrder.getRevertResult());
                    }
                    // The creation time is treated as epoch milliseconds for the Date constructor.
                    L.d(TAG, "订单创建时间:" + new Date(billOrder.getCreatedTime()));
                    L.d(TAG, "扩展参数:" + billOrder.getOptional());
                    L.e(TAG, "订单是否已经退款成功(用于后期查询): " + billOrder.getRefundResult());
                    L.e(TAG, "渠道返回的详细信息，按需处理: " + billOrder.getMessageDetail());
                }
            }
        });
    }
}
