/*
 * Declares the interfaces that couple the reset screen with its presenter. The presenter runs the
 * send and check requests and reports each outcome through one View callback.
 */
package com.calvolio.andr.popon.accreset;

import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * 重设Contract
 */

public interface ResetContract {

    interface View extends BaseView<Presenter> {

        /**
         * Called when the device reports no network or a request fails outright.
         */
        void networkError();

        /**
         * 发送验证码返回
         *
         * @param cityCode 手机号的城市代码
         * @param mobile   手机号
         */
        void sendVerSuccess(String cityCode, String mobile);

        /**
         * 手机号重复
         *
         * @param hintList 城市代码和手机号
         */
        void repeatMobile(List<LoginRegisterResponse.Hint> hintList);

        /**
         * 发送验证码返回其它code
         *
         * @param code
         * @param errorMsg
         */
        void sendVerFailure(int code, String errorMsg);

        /**
         * 校验验证码成功
         */
        void checkVerSuccess();

        /**
         * Receives either a server code with its message or an HTTP status with its reason.
         */
        void checkVerFailure(int code, String errorMsg);
    }

    interface Presenter extends BasePresenter {

        /**
         * phoneNumber becomes the request target. The activity passes either the typed number or a
         * +cc-mobile account.
         */
        void postSendResetVerCode(String phoneNumber);

        void checkVerCode(String phoneNumber, String verCode);
    }
}
