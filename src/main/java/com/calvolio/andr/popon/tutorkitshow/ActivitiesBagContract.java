/*
 * Ties the activity-series list to its presenter. The view asks for one user's series page with
 * postOrgactivityCatenaPage, and the answer comes back as getSuccess with the page, getFailure, or
 * networkError.
 */
package com.calvolio.andr.popon.tutorkitshow;

import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between the activity-series list and ActivitiesBagPresenter.
 */
public interface ActivitiesBagContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void getSuccess(OrgactivityCatenaPageResponse.OrgactivityCatenaPage result);

        void getFailure();
    }

    interface Presenter extends BasePresenter {
        void postOrgactivityCatenaPage(String targerUserId);
    }
}
