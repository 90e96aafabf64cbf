package com.calvolio.andr.popon.mywallet.topup;

import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;
import com.paypal.android.sdk.payments.PayPalPayment;

import java.util.List;

/**
 * MVP contract for topping up coins: the amounts on offer, then a payment through the chosen
 * channel.
 */
public interface WalletTopUpContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void postPaymentonFailure();

        void toastWXNotInstalled();

        void dismissloading();

        void getRechargeConfigSuccess(List<WdcRechargeConfigResponse.RechargeConfigInfo> recharges);

        void intentPaypal(PayPalPayment payment);

        /**
         * type 2 is a paid order, 3 a failed payment, 1 the prompt to install the payment plugin.
         */
        void toastPaySuccess(int type, String msg);
    }

    interface Presenter extends BasePresenter {

        void getRechargeConfig();

        void postTransferPayment(String channel, String money);
    }
}
