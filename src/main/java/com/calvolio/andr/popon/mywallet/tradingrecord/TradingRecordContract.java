package com.calvolio.andr.popon.mywallet.tradingrecord;

import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the wallet's transaction records.
 */
public interface TradingRecordContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getTransactionSuccess(List<WdcTransFlowResponse.TransFlow> items, boolean lastPage);

        void getTransactionFailure();
    }

    interface Presenter extends BasePresenter {

        /**
         * pn is the 1-based page.
         */
        void getTransactionFlow(int pn);
    }
}
