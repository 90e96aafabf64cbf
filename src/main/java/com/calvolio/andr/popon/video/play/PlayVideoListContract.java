/*
 * MVP contract for the video list player: the Presenter issues requests, most keyed by a video,
 * user, music, topic or material id and, for lists, a page number, and the View receives results
 * through success and failure callbacks. Failures carry an error code and a message, while the
 * networkError callbacks take no arguments.
 */
package com.calvolio.andr.popon.video.play;

import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface PlayVideoListContract {
    interface View extends BaseView<Presenter> {
        void networkErrorVideoList();

        void networkError();

        void networkError2();

        /**
         * Carries a VideoRecommendPage, the same type postVideoDynamics takes, alongside the
         * fetched dynamics.
         */
        void postVideoDynamicsSuccess(VideoDynamicsResponse.VideoDynamics data,
                VideoRecommendIndexResponse.VideoRecommendPage recommendPage);

        void postVideoListSuccess(VideoRecommendIndexResponse.VideoRecommendIndexPage data);

        void postVideoListFailure(int errorCode, String msg);

        /**
         * The parameters match postUserFollow's userId and status.
         */
        void postFollowSuccess(String followUserId, String status);

        void postFollowFailure(int errorCode, String msg);

        /**
         * The parameters match postVideoLike's videoId and isLike.
         */
        void postVideoUserLikeSuccess(String videoId, boolean isLike);

        void postVideoUserLikeFailure(int errorCode, String msg);

        void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish data);

        void postVideoCommentPublishFailure(int errorCode, String msg);

        /**
         * chaceFlag has the same name and type as the flag postOrgMaterialSimpleDetail takes.
         */
        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail data, boolean chaceFlag);

        void postSimpleDetailFail(int errorCode, String msg);
    }

    interface Presenter extends BasePresenter {
        void postQueryContentPage(String videoId, int pageNum);

        void postVideoDynamics(VideoRecommendIndexResponse.VideoRecommendPage recommendPage);

        void postVideoPlays(String videoId);

        void postVideoFollowIndexPage(String userID);

        /**
         * Recent and pop list requests each come in a music form and a topic form, chosen by which
         * id the caller has.
         */
        void postVideoRecentPageByMusic(String musicID, int pageNum);

        void postVideoRecentPageByTopic(String topicID, int pageNum);

        void postVideoPopPageByMusic(String musicID, int pageNum);

        void postVideoPopPageByTopic(String topicID, int pageNum);

        void postVideoCreatPage(String userID, int pageNum);

        void postVideoLikePage(String userID, int pageNum);

        void postUserFollow(String userId, String status);

        void postVideoLike(String videoId, boolean isLike);

        /**
         * Besides the text, takes a comment id and a referenced user id.
         */
        void postVideoCommentPublish(String videoId, String content, String commentId, String referenceToUserId);

        void postOrgMaterialSimpleDetail(String orgMaterialId, boolean chaceFlag);
    }
}
