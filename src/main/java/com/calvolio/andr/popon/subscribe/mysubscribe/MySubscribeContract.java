/*
 * Pairs a presenter that loads a page of bookings and cancels or starts a booking with a view that
 * is told each outcome.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of the learner's bookings list: one page of bookings, cancel and start.
 */
public class MySubscribeContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void getSuccess(ServePageResponse.MySubscribe data);

        void getFailure();

        /**
         * The position passed to cancel or start comes back in its success and failure callbacks,
         * identifying the row.
         */
        void postServeCancelSuccess(int position);

        void postServeCancelFailure(int position, String message);

        void postServeOperateSuccess(int position);

        void postServeOperateFailure(int position, String message);
    }

    interface Presenter extends BasePresenter {
        void postServePage(String completedStatus, int pageNo, String planningId, String materialId);

        void postServeCancel(String bookingId, int position);

        void postServeOperate(String bookingId, int position);
    }
}
