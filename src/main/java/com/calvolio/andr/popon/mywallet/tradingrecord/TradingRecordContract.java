package com.calvolio.andr.popon.mywallet.tradingrecord;

import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface TradingRecordContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        /**
         * One page of records; lastPage tells that no later page exists.
         */
        void getTransactionSuccess(List<WdcTransFlowResponse.TransFlow> items, boolean lastPage);

        void getTransactionFailure();
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads page pn (from 1) of the signed-in user's wallet records.
         */
        void getTransactionFlow(int pn);
    }
}
