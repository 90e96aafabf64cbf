package com.calvolio.andr.popon.practice;

import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of my plan calendar: the user's plan schedule, as learner or as tutor.
 */
public class MyPlanContract {
    interface View extends BaseView {
        void networkError();

        void getUserPlanScheduleSuccess(PlanScheduleResponse.PlanScheduleInfo result);

        void getUserPlanScheduleFailure(String des);
    }

    interface Presenter extends BasePresenter {
        void getUserPlanSchedule(String identity);
    }
}
