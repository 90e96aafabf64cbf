/*
 * Declares both sides of loading a group's members. The presenter fetches by group id and a page
 * number passed as a String, and the view hears back with the member info, a plain failure or a
 * network error.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * A learning group's member list: tutors and students of the group.
 */
public interface GroupsMembersContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getChatpalSuccess(GroupsMembersResponse.GroupsMembersInfo result);

        void getFailure();
    }

    interface Presenter extends BasePresenter {
        void getGroupsMembers(String groupId, String pageNum);
    }
}
