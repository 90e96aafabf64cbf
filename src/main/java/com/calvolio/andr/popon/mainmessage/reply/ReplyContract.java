package com.calvolio.andr.popon.mainmessage.reply;

import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * The "replied to me" (@me) notices: comments on the user's dynamics and replies to their comments.
 */
public interface ReplyContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getMessageAtMeSuccess(AtMeJavaResponse.MessageAtMeBean atMeBean);

        void getMessageAtMeFailure();
    }

    interface Presenter extends BasePresenter {
        void getMessageAtMe(String userId, int pn);
    }
}
