/*
 * Defines both sides of a follower screen. The presenter loads followers and posts follow actions,
 * and the view receives each outcome through success, failure or network-error callbacks. Both
 * follow results carry an access string back.
 */
package com.calvolio.andr.popon.follow.follower;

import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface FollowerContract {

    interface View extends BaseView<Presenter> {
        void getFollowerSuccess(FollowJavaResponse.FollowBean followBean);

        void getFollowerFailure();

        void networkError();

        void postFollowSuccess(String followedId, String access);

        void postFollowFailure(int code, String access);
    }

    interface Presenter extends BasePresenter {

        void getFollower(String followType, String lastId, String authorId, int limit);

        void postUserFollowFollow(String access, String followedId);
    }
}
