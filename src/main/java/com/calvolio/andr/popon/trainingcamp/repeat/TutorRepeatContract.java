package com.calvolio.andr.popon.trainingcamp.repeat;

import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between the tutor's repeat review screen and TutorRepeatPresenter.
 */
public interface TutorRepeatContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postTeaRepeatResourceSuccess(MicroRepeatResourceResponse.MicroRepeatResource serviceData);

        void postTeaRepeatResourceFailure(int errorCode, String errorMsg);

        void postTeacherViewFollowDetailSuccess(TeacherViewFollowDetailResponse.TeacherViewFollowDetail serviceData, int groupPosition);

        void postTeacherViewFollowDetailFailure(int errorCode, String errorMsg, int groupPosition);
    }

    interface Presenter extends BasePresenter {
        void postTeaRepeatResource(String microClassId, String trackId, boolean viewNotScored, String planningId);

        void postTeacherViewFollowDetail(String microClassResourceId, String pn, String ps, String microClassId,
                                         boolean viewNotScored, String excludeTrackId, int groupPosition, boolean viewTodayRepeat);
    }
}
