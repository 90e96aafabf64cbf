package com.calvolio.andr.popon.settingaccount.bindmobile;

import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for binding a mobile number: send the code, then bind with it.
 */
public interface BindMobileContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void sendVerSuccess();

        void sendVerFailure(int code, String msg);

        void bindResult(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void sendVerCode(String target);

        void bindAccount(AccountBindRequest request);
    }
}
