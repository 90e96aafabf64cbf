package com.calvolio.andr.popon.mainpractice;

import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.TrainingIndexIdentify;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * The tutor's practice home: training index, attended activities, the create check and the
 * simple detail that routes an activity card to its state screen.
 */
public interface PracticeTutorContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        /** No network for a request that only needs a toast. */
        void networkError2();

        void getTrainingIndexSuccess(TrainingIndexIdentify identify);

        void getTrainingIndexFailure();

        void postAttendPageSuccess(AttendPageResponse attendPageResponse);

        void postAttendPageFailure(int code, String msg);

        /** @param isCreateAuth whether the user may create activities */
        void postOrgactivityCheckSuccess(boolean isCreateAuth);

        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail data, boolean isJoin);

        void postSimpleDetailFail(int code, String msg);

        void postPlanUserOAPlansSuccess(PlanUserOAPlansResponse.PlanUserOAPlans data);

        void postPlanUserOAPlansFail(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void getTrainingIndexTutor();

        void postAttendPage(String identify, String pn, String ps, String excludeIds);

        void postOrgactivityCheck();

        void postOrgMaterialSimpleDetail(String groupId, String id, boolean isJoin);

        void postPlanUserOAPlans(String excludeIds, String pn, String ps);
    }
}
