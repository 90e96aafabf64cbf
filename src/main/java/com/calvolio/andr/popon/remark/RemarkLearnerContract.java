/*
 * Declares the two sides of the learner remark screen. The Presenter issues requests for daily
 * earnings, user info, follow, share info and evaluation. The View receives each outcome through a
 * matching success or failure callback.
 */
package com.calvolio.andr.popon.remark;

import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface RemarkLearnerContract {

    interface Presenter extends BasePresenter {

        void getDailyEarnings();

        void getUserInfo(String userId);

        void postFollow(String followUserId, String followType);

        void getShareInfo(String orderId);

        /**
         * The View gets the result through one of four callbacks: postEvaluateSuccess,
         * postEvaluateCodeMsg, postEvaluateFailure or networkError.
         */
        void postEvaluate(String comment, String language, String orderId, String service, String toUserId);

    }

    interface View extends BaseView<Presenter> {

        void setDailyEarnings(String earnings);

        void getSuccess(UserBasicInfoResponse.UserBasicInfo userBasicInfo);

        void postFollowSuccess(String followType);

        void postFollowFailure(int code, String msg);

        void getShareInfoSuccess(ShareResponse.ShareBean shareBean);

        void getShareInfoFailure();

        /**
         * RemarkLearnerPresenter can pass null here, so implementations must handle a missing red
         * packet.
         */
        void postEvaluateSuccess(VideoDubbingCreateResponse.RedPacketRet redPacketRet);

        void postEvaluateFailure();

        /**
         * Receives the server's message when a reply arrives but its code is not 200.
         */
        void postEvaluateCodeMsg(String codemsg);

        void networkError();
    }

}
