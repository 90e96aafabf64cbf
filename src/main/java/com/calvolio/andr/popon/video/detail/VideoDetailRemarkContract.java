/*
 * Pairs a view and a presenter for the video detail screen. The presenter starts requests: a
 * KitRecAndOrgAct lookup by product id, a material detail, the video itself, a comment page,
 * publishing or removing a comment, and following a user. The view gets a success and a failure
 * callback for each request. Failure callbacks carry a numeric code and message, apart from the
 * three networkError methods. Some request arguments reappear in callbacks: bMainContent in the
 * material success, isRefresh in comment-page failures, and position in the removal success.
 */
package com.calvolio.andr.popon.video.detail;

import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

interface VideoDetailRemarkContract {
    /**
     * Implemented by the screen; the generic parameter ties it to this contract's Presenter.
     */
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void networkErrorCommentPage(boolean isRefresh);

        void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct kitRecAndOrgAct);

        void postKitRecAndOrgActFailure(int code, String msg);

        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail orgMaterialSimpledetail, boolean bMainContent);

        void postSimpleDetailFail(int code, String msg);

        void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage);

        void postVideoDetailFailure(int code, String msg);

        void postVideoCommentPageSuccess(VideoCommentPageResponse.VideoCommentPage videoCommentPage);

        void postVideoCommentPageFailure(int code, String msg, boolean isRefresh);

        void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish videoCommentPublish);

        void postVideoCommentPublishFailure(int code, String msg);

        void postVideoCommentRemoveSuccess(int position);

        void postVideoCommentRemoveFailure(int code, String msg);

        /**
         * Success carries both user ids, so the view knows which follow completed.
         */
        void postFollowSuccess(String userId, String followId);

        void postFollowFailure(int code, String msg);


    }

    /**
     * Each post method starts one request whose outcome reaches the View through the matching
     * success or failure callback.
     */
    interface Presenter extends BasePresenter {

        void postKitRecAndOrgAct(String productId);

        /*
          Get OrgMaterialSimpledetail detail information
          */
        void postOrgMaterialSimpleDetail(String materialId, boolean bMainContent);

        /*
        Query recommend video detail
        */
        void postVideoDetail(String currentVideoId);

        /*
        List of comments on videos or repeat
        */
        void postVideoCommentPage(String source, int currentPage, boolean isRefresh);

        /*
        Release video or repeat comments
        */
        void postVideoCommentPublish(String videoOrId, String content);

        /*
        Delete video or repeat comments
        */
        void postVideoCommentRemove(String commentId, int position);

        /*
         * Follow a user
         */
        void postUserFollow(String userId, String followedUserId);


    }
}
