/*
 * Defines both sides of the course detail screen: the View callbacks that the presenter reports
 * results to, and the Presenter requests that the screen can make.
 */
package com.calvolio.andr.popon.practice;

import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * Course Detail Contract
 */
public interface CourseDetailContract {

    interface View extends BaseView<CourseDetailContract.Presenter> {
        void getMaterialSuccess(MaterialDetailResponse.MaterialDetailBean materialDetailBean);

        /**
         * In CourseDetailPresenter, errorCode is the body's code when the server answered, the
         * HTTP status when the status was unsuccessful or the body was null, and -1 on transport
         * failure.
         */
        void getMaterialFailure(int errorCode);

        void networkError();

        void getLearnedSuccess(List<StuTrainDetailResponse.LatelyUserInfo> mLatelyLearned);

        void postPushFailure();

        /**
         * hasGroup is true when the push request carried a non-empty group id.
         */
        void postPushSuccess(MatchingInfoResponse response, boolean hasGroup);

        /**
         * Passes the server's result string together with the plan id that was checked.
         */
        void postCheckPlanSuccess(String result, String planId);
    }

    interface Presenter extends BasePresenter {
        /**
         * getMeterialDetail
         *
         * @param materialId
         */
        void getMeterialDetail(String materialId);

        /**
         * getMeterialLearned
         *
         * @param resourceId
         */
        void getMeterialLearned(String resourceId);

        /**
         * postPoponPushMultiple
         *
         * @param multiple
         */
        void postPoponPushMultiple(PushMultipleTutorRequest multiple);

        /**
         * postCheckPlan
         *
         * @param planId
         */
        void postCheckPlan(String planId);
    }
}
