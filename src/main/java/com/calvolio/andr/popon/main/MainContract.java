/*
 * Declares the contract between the main screen and its presenter. The presenter runs order,
 * billing, heartbeat, location and profile requests, and the view receives the outcomes that need
 * a UI reaction.
 */
package com.calvolio.andr.popon.main;

import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.Map;

public interface MainContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getOrderDetailByIdSuccess(OrderDetailResponse.OrderDetailInfo result);

        /**
         * Returns the same arguments that were given to getOrderDetailById, so the view can act on
         * that order without keeping them itself.
         */
        void getOrderDetailByIdFailure(String orderId, int duration, String userId, String serviceCode, String sections);

        /**
         * Called only when the server confirms the coordinate update with a true result.
         */
        void postRefreshCoordinateSuccess();
    }

    interface Presenter extends BasePresenter {

        void getOrderDetailById(String orderId, int duration, String userId, String serviceCode, String sections);

        void postBilling(String orderid, int duration, String clientUserId, String servicecode, String sections);

        void postBilling(Map<String, String> param);

        void startHeartbeat();

        void stopHeartbeat();

        void postRefreshCoordinate(double latitude, double longitude);

        void postFirstTimeLogin();

        void getMyBasicInfo(boolean isUpdateInfo);
    }
}
