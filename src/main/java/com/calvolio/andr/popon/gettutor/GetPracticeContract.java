/*
 * Declares both sides of a view-presenter pairing. The presenter takes four requests: a price
 * lookup by service type, a multi-tutor push, a peer-to-peer request and a training purchase. The
 * view receives a success or failure callback for each, plus networkError.
 */
package com.calvolio.andr.popon.gettutor;

import com.calvolio.andr.entity.request.PToPTutorRequest;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public class GetPracticeContract {
    /**
     * Both interfaces have no access modifier, so only code in this package can implement or refer
     * to them.
     */
    interface View extends BaseView<Presenter> {
        void getPriceSuccess(ServicePriceResponse.ServicePriceBean servicePriceBean);

        void getPriceFailure();

        void postP2PSuccess(int duration, String targetId, int discount, int label);

        void postP2PFailure();

        void postPurchaseTrainSuccess(String description, int amount, String start, String end);

        void postPurchaseTrainFailure(int code);

        void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean purchaseTutorTrain);

        void postPushFailure();

        void networkError();
    }

    interface Presenter extends BasePresenter {
        void getPrice(String serviceType);

        void postPoponPushMultiple(PushMultipleTutorRequest pushMultipleTutorRequest);

        void postPoponP2PMultiple(PToPTutorRequest pToPTutorRequest);

        void postPurchaseTrain(String description, String serviceCode);
    }
}
