/*
 * Pairs the dynamics screen's view with its presenter. The view registers the presenter, and the
 * presenter answers each request (recommendations, feed pages, likes, follows, publishing) by
 * calling back the matching success or failure method on the view.
 */
package com.calvolio.andr.popon.maindynamic;

import com.calvolio.andr.entity.request.GetDynamicsRequest;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface DynamicContract {

    interface View extends BaseView<Presenter> {

        void getRecommendSuccess(List<DynamicRecommendResponse.DynamicRecommend> data);

        void getRecommendFailure();

        /**
         * In every feed failure path errorLevel is -1, and msg is either the HTTP status text or a
         * fixed text.
         */
        void getFailure(int errorLevel, String msg);

        void getSuccess(DynamicsJavaResponse.DynamicsInfo dynamicInfo);

        void networkError();

        void networkErrorDynamic();

        /**
         * errorLevel is the server's body code, the HTTP status, or -1 when the body is empty or
         * the call failed.
         */
        void postLikeFailure(int errorLevel);

        void postLikeSuccess(String dynamicId);

        void postUnlikeSuccess();

        void postFollowFailure(int errorLevel, String errorMessage);

        void postFollowSuccess(int code, String followedId);

        void postDynamicSuccess(PublishJavaResponse.PublishResult publishDynamicResponse);

        void postDynamictFailure(int errorLevel);
    }

    interface Presenter extends BasePresenter {

        void getDynamicRecommend();

        void getDynamics(GetDynamicsRequest getDynamicsRequest);

        /**
         * isliked only decides which of the two success callbacks fires.
         */
        void postLike(String dynamicId, boolean isliked);

        void postUserFollowFollow(String followedId, String followType);

        void postDynamicPublish(PublishDynamicRequest publishDynamicRequest);

    }
}
