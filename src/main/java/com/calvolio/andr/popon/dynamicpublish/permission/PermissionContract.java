package com.calvolio.andr.popon.dynamicpublish.permission;

import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for a post's visibility screen: the user's groups to pick from.
 */
public interface PermissionContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getGroupSuccess(List<GroupOrganResponse.GroupOrgan> groupOrgans);

        void getGroupFailure();
    }

    interface Presenter extends BasePresenter {

        void getGroup();
    }
}
