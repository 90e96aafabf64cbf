/*
 * Declares the two sides of the remark screen's MVP pair: the callbacks that deliver results to
 * the view, and the requests the presenter can start. The presenter loads remark options, daily
 * earnings and another user's summary, and posts evaluations and follows.
 */
package com.calvolio.andr.popon.remark;

import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface RemarkFragmentContract {

    /**
     * Every callback reports the outcome of one presenter request; networkError is used when a
     * request is skipped because the device is offline.
     */
    interface View extends BaseView<Presenter> {

        void getRemarkSuccess(String remark);

        void getSuccess(UserBasicInfoResponse.UserBasicInfo basicInfo);

        void postFollowSuccess(String type);

        void getRemarkSucShowUI(List<RemarkResponse.Items> result);

        void getRemarkFail();

        void postEvaluateResult();

        void setDailyEarnings(String totalPopcoins);
        /**
         * no net
         */
        void networkError();
    }

    interface Presenter extends BasePresenter {
        void getRemarkInfo();

        void getDailyEarnings();

        void getUserInfo(String userId);

        /**
         * The two star scores are ints, and the people and content tag lists are sent apart from
         * the scalar fields.
         */
        void postEvaluate(String orderId, String service, String toUserId, String language, int type, String materialId,
                          int serviceStarts, int contentStarts, List<String> peopleFields, List<String> contentFields);

        void postFollow(String followedUserId, String type);
    }
}
