package com.calvolio.andr.popon.mainprofile;

import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for the Me tab: the signed-in user's info, fresh from the server.
 */
public interface PersonCenterContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getUserInfoSuccess(UserBasicDetailInfo userInfo);

        /**
         * errorCode is -1 for every failure the presenter sees.
         */
        void getUserInfoFailure(int errorCode);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo(String targetId);
    }
}
