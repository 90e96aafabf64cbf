package com.calvolio.andr.popon.mygroup;

import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for "my organisations": the groups the signed-in user belongs to.
 */
public interface OrganCantract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getOrganSuccess(List<GroupOrganResponse.GroupOrgan> results);

        void getOrganFailure();
    }

    interface Presenter extends BasePresenter {

        void getGroup();
    }
}
