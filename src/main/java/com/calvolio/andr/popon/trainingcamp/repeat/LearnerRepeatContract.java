package com.calvolio.andr.popon.trainingcamp.repeat;

import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between a learner's repeat page and LearnerRepeatPresenter.
 */
public interface LearnerRepeatContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postStuRepeatDetailSuccess(MicroRepeatDetailResponse.MicroRepeatDetail microRepeatDetail);

        void postStuRepeatDetailFailure(int responseCode, String msg);

        void postStuSaveRepeatSuccess();

        void postStuSaveRepeatFailure(int responseCode, String msg);
    }

    interface Presenter extends BasePresenter {
        void postStuRepeatDetail(String microClassResourceId, String planId);

        void postStuSaveRepeat(String content, String contentExtension, int duration, String microclassId,
                               String microclassResourceId, String title, String planId);
    }
}
