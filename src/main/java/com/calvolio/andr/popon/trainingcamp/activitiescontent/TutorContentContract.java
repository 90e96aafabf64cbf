package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * A scheduled day's tutoring lesson: its material, members and recordings, more recordings page by
 * page, and the push that calls a tutor for it.
 */
public interface TutorContentContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void networkError2();

        void postOrgMaterialDetailSuccess(OrgMaterialDetailResponse.OrgMaterialDetail orgMaterialDetail);

        void postOrgMaterialDetailFailure(int code, String errorMsg);

        /** @param isCallTutor the push named a group, whose tutors are called */
        void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean isCallTutor);

        void postPushFailure();

        void postOrgTrackPageSuccess(OrgTrackPageResponse response, int position);

        void postOrgTrackPageFailure(int code, String msg, int position);
    }

    interface Presenter extends BasePresenter {

        void postOrgMaterialDetail(String oacId, String planScheduleId, String planningId, String resourceId);

        void postPoponPushMultiple(PushMultipleTutorRequest request);

        void postOrgTrackPage(String oacId, String resourceId, String userId, String resourceType, String pn,
                              String excludeTrackIds, int position, String planningId);
    }
}
