/*
 * Each View method reports one outcome of the two Presenter requests. BaseView<Presenter> ties the
 * view to this presenter type.
 */
package com.calvolio.andr.popon.getchatpal;

import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * View and presenter pair for the chat-pal request (push and price).
 */
public class GetChatPalContract {
    interface View extends BaseView<Presenter> {
        /**
         * Takes the whole push response, code included, while getPriceSuccess takes only the price
         * bean.
         */
        void postPushSuccess(MatchingInfoResponse listResult);

        void postPushFailure();

        void getPriceSuccess(ServicePriceResponse.ServicePriceBean result);

        void getPriceFailure();

        void networkError();
    }

    /**
     * Each call is answered through the View: a success/failure pair, or networkError.
     */
    interface Presenter extends BasePresenter {
        void postPoponPushMultiple(PushMultipleChatPalRequest request);

        void getPrice();
    }
}
