/*
 * The presenter's postOrgactivityIndex(oacId) answers the view through postSuccess with the index,
 * postFail with a status code and message, or one of the two network-error calls.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * An ended activity's results, read from the activity index.
 */
public interface ActivitiesEndCompletedContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void networkError2();

        void postSuccess(OrgactivityIndexResponse.OrgactivityIndex orgactivityIndex);

        void postFail(int statusCode, String msg);
    }

    interface Presenter extends BasePresenter {

        void postOrgactivityIndex(String oacId);
    }
}
