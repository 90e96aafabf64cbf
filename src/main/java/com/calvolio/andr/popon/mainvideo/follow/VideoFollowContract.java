/*
 * Declares the contract between view and presenter for the follow-feed screen. The presenter takes
 * requests for a video's follow index page, a numbered page of followed users, and following or
 * unfollowing a user. The view gets a success callback and a failure callback for each request,
 * and every failure carries an error type and code.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface VideoFollowContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postVideoFollowIndexPageSuccess(VideoFollowIndexResponse.VideoFollowIndexPage videoFollowIndexPage);
        void postVideoFollowIndexPageFailure(int errType, String errCode);

        void postVideoFollowUserPageSuccess(VideoFollowUserPageResponse.VideoFollowUserPage videoFollowUserPage);
        void postVideoFollowUserPageFailure(int errType, String errCode);

        /**
         * Receives a user id and follow flag of the same shape as the arguments of postUserFollow.
         */
        void postFollowSuccess(String id, boolean isfollow);
        void postFollowFailure(int errType, String errCode);
    }

    interface Presenter extends BasePresenter {
        void postVideoFollowIndexPage(String videoId);

        /**
         * nPage selects which page of followed users to fetch; its answer arrives in
         * postVideoFollowUserPageSuccess or postVideoFollowUserPageFailure.
         */
        void postVideoFollowUserPage(int nPage);

        void postUserFollow(String id, boolean isfollow);
    }
}
