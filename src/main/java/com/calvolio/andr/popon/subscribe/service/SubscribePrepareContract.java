package com.calvolio.andr.popon.subscribe.service;

import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of a booked lesson's preparation room (both sides): the lesson material, and
 * marking the booking not completed when a side leaves.
 */
public class SubscribePrepareContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void onDataLoaded(MaterialDetailResponse.MaterialDetailBean materialDetailBean);

        void onDataLoadFailed();

        void postServeIncomingSuccess(String result);

        void postServeIncomingFailure(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void getDisMaterialDetail(String materialId);

        void postServeNotcompleted(String bookingId);
    }
}
