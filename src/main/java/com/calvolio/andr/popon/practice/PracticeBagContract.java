package com.calvolio.andr.popon.practice;

import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of the practice bag (a practice series): its detail, joining it, and asking for a
 * tutor on one of its courses.
 */
public class PracticeBagContract {
    interface View extends BaseView {
        void networkError();

        void networkError2();

        void getStuTrainDetailSuccess(StuTrainDetailResponse.StuTrainDetailInfo detailInfo, boolean isRefresh);

        void postAttendTrainSuccess();

        void postAttendTrainFail(int errorCode);

        void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean isOpenMatch);

        void postPushFailure();
    }

    interface Presenter extends BasePresenter {
        void getTrainDetail(String seriesId, String kitId, boolean isRefresh);

        void postAttendTrain(String seriesId);

        void postPoponPushMultiple(PushMultipleTutorRequest request);
    }
}
