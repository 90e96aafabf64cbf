/*
 * Pairs a third-party log-in view with its presenter. The presenter's postLoginExternal sends the
 * identity a platform authorized, and the view hears back through networkError, goMainActivity
 * with the account, or postThirdLoginFailure with a code and message.
 */
package com.calvolio.andr.popon.acclogin.thirdlogin;

import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * 第三方登录Contract
 */
public interface ThirdLoginContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        /**
         * 登录成功，进入主页
         */
        void goMainActivity(LoginRegisterResponse.LoginRegisterInfo loginRegisterInfo);

        void postThirdLoginFailure(int errorCode, String errorMessage);
    }

    interface Presenter extends BasePresenter {

        /**
         * Logs in (or signs up) with the account a platform authorized.
         */
        void postLoginExternal(String platform, String open_id, String nick, String avatar, String unionId);
    }
}
