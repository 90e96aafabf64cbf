package com.calvolio.andr.popon.getchatpalbyfriend;

import com.calvolio.andr.entity.request.PToPChatPalRequest;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * View and presenter pair for asking one friend to be the chat pal: the friend's prices, then
 * the p2p request.
 */
public class GetChatPalByFrdContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getPriceSuccess(ServicePriceResponse.ServicePriceBean data);

        void getPriceFailure();

        void publishFrdOnFailure();

        void publishFrdOnSuccess(int code, String targetId, int priority, int dropTimes);
    }

    interface Presenter extends BasePresenter {
        void getPrice(String frdId);

        void postPoponP2P(PToPChatPalRequest request);
    }
}
