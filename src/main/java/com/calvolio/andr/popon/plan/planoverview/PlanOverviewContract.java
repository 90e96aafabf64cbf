package com.calvolio.andr.popon.plan.planoverview;

import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of the plan overview: the personal plan, its reminder setting, and quitting it.
 */
public class PlanOverviewContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getPlanInfoSuccess(PerPlanInfoResponse.PerPlanInfo perPlanInfo);

        void getPlanInfoFailure();

        void updatePlanResult(int status, String message);

        void quitPlanResult(int status, String message);
    }

    interface Presenter extends BasePresenter {
        void getPlanInfo();

        /**
         * remindSwitch is "1" (on) or "0" (off); reminderTime the time of day of the reminder.
         */
        void updatePlan(String remindSwitch, String reminderTime);

        void quitPlan(String planId);
    }
}
