/*
 * Defines the contract between the dynamic detail screen and its presenter. Presenter methods
 * start work on one dynamic identified by logbookId: loading it and its comments, commenting,
 * liking, following and deleting. View declares the callbacks that report each outcome. Most
 * operations have separate success and failure callbacks, while the two deletions report only an
 * int code.
 */
package com.calvolio.andr.popon.dynamicdetails;

import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface DynamicDetailContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void getDetailFailure(int code, String failureMsg);

        void getDetailSuccess(DynamicDetailJavaResponse.DynamicDetailBean mDay);

        void getCommentFailure();

        void getCommentSuccess(CommentsJavaResponse.CommentData commentsData);

        void commitCommentSuccess(PublishJavaResponse.PublishResult result);

        void commitCommentFailure();

        void commitSubCommentSuccess(PublishJavaResponse.PublishResult result);

        void commitSubCommentFailure();

        void postLikeSuccess();

        void postUnlikeSuccess();

        /**
         * Both directions of postLike share this one failure callback, with only the int code as
         * detail.
         */
        void postLikeFailure(int code);

        void postFollowSuccess(int type);

        void postFollowFailure(int type, String message);

        /**
         * Deletion results carry only a code, so the view must judge the outcome from its value.
         */
        void deleteResult(int code);

        void deleteCommentResult(int code);
    }

    interface Presenter extends BasePresenter {
        void getDynamic(String logbookId);

        /**
         * pageNo chooses which page of comments to request for the given dynamic.
         */
        void getDynamicComments(String logbookId, int pageNo);

        void postComment(String logbookId, PublishDynamicRequest request);

        void postCommentsComment(String logbookId, String type, PublishDynamicRequest request);

        /**
         * A single method covers both directions through the boolean. View has separate
         * postLikeSuccess and postUnlikeSuccess callbacks.
         */
        void postLike(String userId, boolean like);

        void postUserFollowFollow(String teamId, String userId);

        void deleteDynamic(String logbookId);

        void deleteComment(String logbookId);
    }
}
