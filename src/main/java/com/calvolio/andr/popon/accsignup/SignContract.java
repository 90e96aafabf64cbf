package com.calvolio.andr.popon.accsignup;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * 注册Contract: send a sign-up code to a phone number or email, then check it.
 */
public interface SignContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void sendVerSuccess();

        /**
         * @param err 303/317: the email or phone number is already registered
         */
        void sendVerFailure(int err, String msg);

        void checkVerSuccess();

        void checkVerFailure(int err, String msg);
    }

    /**
     * target is a phone number ("+cc-number") or an email; the check must use the same form as the send.
     */
    interface Presenter extends BasePresenter {

        void sendRegisterCode(String target);

        void checkVerCode(String target, String verCode);
    }
}
