package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.ReminderUsersResponse.ReminderUsersInfo;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * An activity under way: its index (today's schedule and members), the reminders sent to the user
 * and the simple detail that routes a hot-activity card to its state screen.
 */
public interface ActivitiesBeginContract {

    interface View extends BaseView<Presenter> {

        /** No network for the index: the retry layout is shown. */
        void networkError();

        /** No network for a request that only needs a toast. */
        void networkError2();

        void postSuccess(OrgactivityIndexResponse.OrgactivityIndex orgactivityIndex);

        void postFail(int code, String message);

        void postSimpleDetailSuccess(OrgMaterialSimpledetail orgMaterialSimpledetail, boolean isOpenDetail);

        void postSimpleDetailFail(int code, String message);

        void postPlanReminderUsersSuccess(ReminderUsersInfo reminderUsersInfo);
    }

    interface Presenter extends BasePresenter {

        void postOrgactivityIndex(String oacId);

        void postPlanReminderUsers(String planId);

        void postOrgMaterialSimpleDetail(String groupId, String id, boolean isOpenDetail);
    }
}
