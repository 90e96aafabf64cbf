package com.calvolio.andr.popon.myhistory;

import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for one tab of the order history.
 */
public interface HistoryContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getHistorySuccess(List<HistoryJavaResponse.HistoryInfo> result);

        void getFailure();
    }

    interface Presenter extends BasePresenter {

        /**
         * identity is the side (student or tutor) HistoryActivity was opened for, status the tab's
         * order status, pageNo from 1.
         */
        void getHistory(String identity, String status, int pageNo);
    }
}
