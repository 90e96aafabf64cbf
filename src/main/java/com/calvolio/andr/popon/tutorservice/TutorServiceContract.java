/*
 * Pairs a billing view and presenter in the MVP pattern. The presenter posts a BillingRequest or
 * uploads the records for an order and user. The view is then told of success with the order
 * details, of failure or time-out with the original request, or of a network error.
 */
package com.calvolio.andr.popon.tutorservice;

import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public class TutorServiceContract {
    public interface View extends BaseView<Presenter> {
        void postBillingSuccess(String userId, String orderNumber, String time);

        void postBillingFailure(BillingRequest billingRequest);

        void postBillingTimeOut(BillingRequest billingRequest);

        void networkError();
    }

    public interface Presenter extends BasePresenter {
        void postBilling(BillingRequest billingRequest);

        void postUploadRecords(String orderNum, String userId);

    }
}
