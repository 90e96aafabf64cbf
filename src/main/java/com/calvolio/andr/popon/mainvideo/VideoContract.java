/*
 * Declares the view and presenter pair for the video feed. The presenter issues feed, follow,
 * like, play-count, dynamics and material-detail requests, and the view receives their outcomes.
 * Failure methods take a code and a message; VideoPresenter sends -1 and an empty message when
 * there is no server code.
 */
package com.calvolio.andr.popon.mainvideo;

import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface VideoContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postVideoRecommendIndexPageSuccess(VideoRecommendIndexResponse.VideoRecommendIndexPage result);

        void postVideoRecommendIndexPageFailure(int code, String msg);

        /**
         * friendId and type are the values the presenter was called with, echoed back so the view
         * can update the matching user.
         */
        void postFollowSuccess(String friendId, String type);

        void postFollowFailure(int code, String msg);

        void postVideoUserLikeSuccess(String id, boolean reversed);

        void postVideoUserLikeFailure(int code, String msg);

        /**
         * info is the page item the dynamics were requested for, returned alongside the result.
         */
        void postVideoDynamicsSuccess(VideoDynamicsResponse.VideoDynamics result, VideoRecommendIndexResponse.VideoRecommendPage info);

        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result, boolean toLiveRoom);

        void postSimpleDetailFail(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void postVideoRecommendIndexPage();

        void postUserFollow(String friendId, String type);

        void postVideoLike(String id, boolean reversed);

        void postVideoPlays(String ids);

        void postVideoDynamics(VideoRecommendIndexResponse.VideoRecommendPage info);

        void postOrgMaterialSimpleDetail(String id, boolean toLiveRoom);
    }
}
