/*
 * Pairs a dynamics screen with its presenter. The presenter sends requests to load a tribe's
 * dynamics, to like or unlike an item and to follow a user. It reports each outcome back through
 * the View callbacks: success, failure with a code, or network error. The View receives its
 * presenter through setPresenter from BaseView.
 */
package com.calvolio.andr.popon.tribe.function;

import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Dynamic 接口
 */
public interface TribeDynamicContract {
    interface View extends BaseView<Presenter> {
        void getSuccess(DynamicsJavaResponse.NormalDynamics normal);

        void getFailure(int code, String message);

        /**
         * Called with the liked item's id only when a like succeeds. A successful unlike goes to
         * postUnlikeSuccess instead.
         */
        void postLikeSuccess(String id);

        void postLikeFailure(int code);

        void postFollowSuccess(int code, String userId);

        void postFollowFailure(int code, String desc);

        void postUnlikeSuccess();

        void networkError();

        void networkErrorDynamic();

    }

    interface Presenter extends BasePresenter {
        // 获取动态
        void postDynamicClanView(String tribeId, String gesture, String lastscore);

        // 动态点赞
        void postLike(String dynamicId, boolean isliked);

        // 动态关注
        void postUserFollowFollow(String userId, String followType);
    }
}
