/*
 * Declares the view and presenter pair for the tutor-show screen: the presenter side takes push,
 * cancel, accept-or-reject and instant-service check requests, and the view side receives their
 * outcomes through success, failure and network-error callbacks.
 */
package com.calvolio.andr.popon.gettutorshow;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * getTutorShow
 */
public interface GetTutorShowContract {

    interface View extends BaseView<Presenter> {

        void postPushMultipleSuccess(MatchingInfoResponse.MatchingInfo matchingInfo);

        void postPushMultipleFailure(int errorCode);

        void postCancel();

        void networkError();

        void postConfirmSuccess(String targetId);

        void postConfirmFailure();

        void postDiscardSuccess();

        void postDiscardFailure();

        void postCheckInstantServiceSuccess(TutorInfo tutorInfo);
    }

    interface Presenter extends BasePresenter {
        void postPoponPushMultiple(PushMultipleTutorRequest bean);

        void postPoponCancel(String userId);

        /**
         * One method carries both answers, chosen by the agree flag, with discardReason passed
         * alongside the target id.
         */
        void postAcceptRejectService(String userId, boolean agree, String targetId, String discardReason);

        void postCheckInstantService(String userId);
    }
}
