package com.calvolio.andr.popon.mywallet.topup;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface WalletTopUpContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void postPaymentonFailure();

        void toastWXNotInstalled();

        /**
         * Ends the loading state of the recharge-config request.
         */
        void dismissloading();

        void getRechargeConfigSuccess(List<WdcRechargeConfigResponse.RechargeConfigInfo> recharges);

        /**
         * Starts PayPal's payment screen for this payment.
         */
        void intentPaypal(PayPalPayment payment);

        /**
         * type 2 = paid, 3 = failed (msg is shown), 1 = ask to install the payment plug-in.
         */
        void toastPaySuccess(int type, String msg);
    }

    interface Presenter extends BasePresenter {

        void getRechargeConfig();

        /**
         * Asks the server for an order of money coins and pays it through channel
         * ("alipay", "wechat", "paypal", "UN").
         */
        void postTransferPayment(String channel, String money);
    }
}
