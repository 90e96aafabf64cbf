/*
 * Pairs a presenter with a view. The presenter loads course material, the learners who studied it
 * and a booking's details, and it starts a booked lesson. The view receives each result through a
 * success or failure callback.
 */
package com.calvolio.andr.popon.subscribe.course;

import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of a booked lesson's detail: the course material, who learned it, the booking and
 * starting it.
 */
public class CourseDetail2Contract {
    interface View extends BaseView<Presenter> {
        /**
         * In the presenter, networkError answers the detail reads when offline, and networkError2
         * answers the start action.
         */
        void networkError();

        void networkError2();

        void getMaterialSuccess(MaterialDetailResponse.MaterialDetailBean response);

        /**
         * error is an HTTP status, a server code, or -1 when the request got no reply.
         */
        void getMaterialFailure(int error);

        void getLearnedSuccess(List<StuTrainDetailResponse.LatelyUserInfo> latelyUserInfos);

        void postServeDetailSuccess(ServeDetailResponse.ServeDetailInfo detailInfo);

        void postServeDetailFailure(int error, String msg);

        void postServeOperateSuccess();

        void postServeOperateFailure(int error, String errMsg);
    }

    interface Presenter extends BasePresenter {
        void getMeterialDetail(String materialId);

        void getMeterialLearned(String resourceId);

        void postServeDetail(String bookingId);

        void postServeOperate(String bookingId);
    }
}
