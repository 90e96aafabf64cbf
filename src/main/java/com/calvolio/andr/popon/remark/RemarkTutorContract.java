/*
 * Declares the calls the rating screen makes on its presenter and the callbacks the presenter
 * answers with. These cover rating tags, the partner's summary, the evaluation, following and the
 * share resource, each with a success callback and, except for the user summary, a failure
 * callback.
 */
package com.calvolio.andr.popon.remark;

import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * Contract between the screen where the learner rates the chat pal or tutor and its presenter.
 */
public interface RemarkTutorContract {

    interface Presenter extends BasePresenter {

        void getUserInfo(String userId);

        void getRemarkInfo();

        void getShareInfo(String orderId);

        /**
         * serviceKeyword holds the chosen rating tags and is sent apart from the other fields;
         * comment may be empty.
         */
        void postEvaluate(String comment, String language, String orderId, String service, int serviceStars,
                          String toUserId, List<String> serviceKeyword, boolean isVolunteer);

        void postFollow(String followUserId, String followType);
    }

    interface View extends BaseView<Presenter> {

        void networkError();

        void postEvaluateSuccess(VideoDubbingCreateResponse.RedPacketRet packetRet);

        void postEvaluateCodeMsg(String msg);

        void postEvaluateFailure();

        void getRemarkSucShowUI(List<RemarkResponse.Items> items);

        void getRemarkFail();

        void getSuccess(UserBasicInfoResponse.UserBasicInfo basicInfo);

        void postFollowSuccess(String followType);

        /**
         * code is the server's code, or -1 with an empty message when no usable reply came.
         */
        void postFollowFailure(int code, String msg);

        void getShareInfoSuccess(ShareResponse.ShareBean shareBean);

        void getShareInfoFailure();
    }
}
