package com.calvolio.andr.popon.tutorservice.h5;

import com.calvolio.andr.popon.base.mvp.BaseModel;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of the legacy courseware lesson screens (CourseLearnerH5Activity,
 * CourseTutorH5Activity): billing the lesson and uploading its chat.
 */
public class CourseAgoraContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView<Presenter> {
        void networkError();

        /**
         * isHangOther: this side ended the lesson, so it tells the other side.
         */
        void postBillingSuccess(String reward, String flag, String duration, boolean isHangOther);

        void postBillingFailure(int serviceDuration, long occurredTime, int exReason, int exDuration,
                                boolean isHangOther, List<Integer> listDuration, String targetId);

        void postBillingTimeOut(boolean isHangOther);
    }

    interface Presenter extends BasePresenter {
        void postBilling(String orderType, String orderId, int serviceDuration, long occurredTime, int exReason,
                         int exDuration, boolean isHangOther, List<Integer> listDuration, int orderDuration);

        /**
         * The same bill, sent again after a failure or on behalf of targetId's side.
         */
        void postBilling(String orderId, int serviceDuration, long occurredTime, int exReason, int exDuration,
                         boolean isHangOther, List<Integer> listDuration, int orderDuration, String targetId,
                         String orderType);

        void postUploadRecords(String orderId, String recordsParam);
    }
}
