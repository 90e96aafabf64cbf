/*
 * Declares the calls between the following-list screen and its presenter. The presenter fetches
 * one page of followed users from a target id, clan id, clan identity and page number, or
 * unfollows one user. Results come back through the View's success, failure and networkError
 * callbacks.
 */
package com.calvolio.andr.popon.follow.following;

import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Pairs the following-list View with its Presenter: pages of followed users and unfollows.
 */
public interface FollowingContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getFollowSuccess(FollowJavaResponse.FollowBean followBean);

        void getFollowFailure();

        void postFollowSuccess(String destUserId);

        void postFollowFailure(int errorCode, String rspMsg);
    }

    interface Presenter extends BasePresenter {

        void getFollowing(String targetId, String clanId, String clanIdentify, int pageNum);

        void postUserUnFollow(String destUserId);
    }
}
