package com.calvolio.andr.popon.trainingcamp.myweike;

import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between the micro-class study screen and MyWeiKePresenter.
 */
public interface MyWeikeContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void getMicroClassDetailSuccess(MicroClassDetailResponse.MicroClassDetail detail);

        void getMicroClassDetailFailure(int errorCode, String error);
    }

    interface Presenter extends BasePresenter {
        void getMicroClassDetail(boolean isMyWeike, String weikeId, int page);
    }
}
