/*
 * Pairs a view and a presenter: the presenter issues renewal-order, record-upload and billing
 * calls, and the view receives success, failure, timeout and network-error callbacks for renewal
 * orders and billing.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface ChatPalServiceNewContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void postCreRenewalOrderSuccess();

        void postCreRenewalOrderFailure(int wdCode, String message);

        void postBillingSuccess(String avatar, String chatPal, String localLang);

        /**
         * Failure and timeout both hand the original BillingRequest back to the view.
         */
        void postBillingFailure(BillingRequest request);

        void postBillingTimeOut(BillingRequest request);
    }

    interface Presenter extends BasePresenter {

        void postCreRenewalOrder(String sessionID,int payWay);

        void postUploadRecords(String topicImg,String sessions);

        void postBilling(BillingRequest request);

    }
}
