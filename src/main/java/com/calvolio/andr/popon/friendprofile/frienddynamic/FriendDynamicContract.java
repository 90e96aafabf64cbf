package com.calvolio.andr.popon.friendprofile.frienddynamic;

import com.calvolio.andr.entity.request.GetUserDynamicsRequest;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for one user's dynamics list: a page of posts and likes.
 */
public interface FriendDynamicContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getSuccess(FriendDynamicResponse.FriendDynamic response);

        /**
         * code is the body code, the HTTP status, or -1 on transport failure.
         */
        void getFailure(int code, String msg);

        void postLikeSuccess(String likeId);

        void postLikeFailure(int code);

        void postUnlikeSuccess();
    }

    interface Presenter extends BasePresenter {

        void getDynamics(GetUserDynamicsRequest request);

        void postLike(String dynamicId, boolean isliked);
    }
}
