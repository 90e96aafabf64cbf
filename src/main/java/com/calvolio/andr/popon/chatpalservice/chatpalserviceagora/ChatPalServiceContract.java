package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract between the legacy chat-pal session screens (A: learner, B: chat pal) and their
 * presenter. Billing failures hand back every argument of the attempt, so the retry dialog can
 * send the same bill again.
 */
public interface ChatPalServiceContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void postBillingSuccess(String rewardReal, String flag, String duration, boolean isLocalEnd, boolean isExEnd);

        void postBillingFailure(int serviceDuration, long occurredTime, int exReason, int exDuration,
                                boolean isLocalEnd, boolean isExEnd, List<Integer> sections, String endUserId);

        void postBillingTimeOut(boolean isLocalEnd, boolean isExEnd);

        void postCreRenewalOrderSuccess();

        void postCreRenewalOrderFailure(int errorCode, String message);
    }

    interface Presenter extends BasePresenter {

        void postCreRenewalOrder(String orderId, int duration);

        void postUploadRecords(String orderId, String records);

        /**
         * Bills the session as ended by the signed-in user.
         */
        void postBilling(String orderType, String orderId, int serviceDuration, long occurredTime, int exReason,
                         int exDuration, boolean isLocalEnd, boolean isExEnd, List<Integer> sections);

        void postBilling(String orderId, int serviceDuration, long occurredTime, int exReason, int exDuration,
                         boolean isLocalEnd, boolean isExEnd, List<Integer> sections, String endUserId, String orderType);
    }
}
