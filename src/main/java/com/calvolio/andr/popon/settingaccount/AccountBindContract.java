package com.calvolio.andr.popon.settingaccount;

import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for the account-binding screen: the current bind state and platform binds.
 */
public interface AccountBindContract {

    interface View extends BaseView<Presenter> {

        void getBindInfoSuccess(UserBasicDetailInfo basicDetailInfo);

        void getBindInfoFailure();

        void networkError();

        /**
         * code is the body code, the HTTP status, or -1 when no answer came.
         */
        void bindResult(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void getBindInfo();

        void postAccountbind(AccountBindRequest request);
    }
}
