/*
 * Pairs the wallet screen with its presenter: the presenter fetches the balance and redeems card
 * codes, then reports back through the View callbacks.
 */
package com.calvolio.andr.popon.mywallet;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface WalletContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getBalanceonFailure();

        /**
         * type is shown as the large balance text, and balance selects the singular or plural coin
         * label.
         */
        void showBalance(String type, String balance, String cash, boolean canWithdraw, String times);

        void cardExchangeSuccess();

        void cardExchangeFilure(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void getWdcBalance();

        void postCardExchange(String cardNo);
    }
}
