/*
 * Declares what the user info screen and its presenter expect of each other. The presenter starts
 * two requests: a person's summary and one page of their service evaluations. The view receives
 * the outcome of each request as a success or a failure callback.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface UserInfoContract {
    /**
     * Both calls only start requests; results arrive later through the view's callbacks.
     */
    interface Presenter extends BasePresenter {
        //获取服务评价
        void getServiceEvaluation(String castId, int page);
        //获取人员基本信息
        void getTargetUserInfo(String targetUserId);

    }

    /**
     * The presenter hands itself to the view through setPresenter from BaseView while the
     * presenter is being built.
     */
    interface View extends BaseView<Presenter> {
        //获取人员基本信息 - success
        void getUserSummaryInfoSuccess(UserSummaryInfoResponse.UserSummaryInfo userSummaryInfo);
        //获取人员基本信息 - failure
        void getUserSummaryInfoFailure(int code,String codeMsg);
        //获取服务评价 - success
        void getSuccess(List<ServiceEvaluationJavaResponse.ServiceEvaluationBean> evaluations);
        //获取服务评价 - failure
        void getFailure(int code, String codeMsg);

        //获取人员基本信息 - netError
        void networkErrorUserInfo();

        //网络错误
        void networkError();
    }
}
