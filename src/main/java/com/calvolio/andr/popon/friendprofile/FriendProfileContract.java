/*
 * Declares the view and presenter roles of the friend profile screen. Each of the presenter's
 * three requests answers through View callbacks: follow and block each get a success/failure pair,
 * the plan-or-train check gets only a success callback, and networkError reports lost
 * connectivity.
 */
package com.calvolio.andr.popon.friendprofile;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface FriendProfileContract {
    interface View extends BaseView<FriendProfileContract.Presenter> {

        void postFollowSuccess(String type);

        void postFollowFailure(int errorCode, String errorMsg);

        void postCheckPlanOrTrainSuccess(String result);

        void postUserFollowBlockSuccess(String status);

        void postUserFollowBlockFail(int errorCode, String errorMsg);

        void networkError();
    }

    interface Presenter extends BasePresenter {
        /**
         * 关注
         */
        void postFollow(String userId, String type);

        /**
         * 实操规划或训练计划
         */
        void postCheckPlanOrTrain();

        /**
         * 用户禁言
         */
        void postUserFollowBlock(String userId, String status);
    }
}
