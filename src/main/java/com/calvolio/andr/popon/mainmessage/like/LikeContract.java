/*
 * Pairs a view that receives one fetched MessageLikeMe result, a failure or a network error with a
 * presenter that fetches it for a user and a pn value.
 */
package com.calvolio.andr.popon.mainmessage.like;

import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * The "liked me" notices: who liked which of the user's dynamics.
 */
public interface LikeContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getMessageLikeMeSuccess(MessageLikeMeJavaResponse.MessageLikeMe messageLikeMeList);

        void getMessageLikeMeFailure();
    }

    interface Presenter extends BasePresenter {
        void getMessageLikeMe(String user, int pn);
    }
}
