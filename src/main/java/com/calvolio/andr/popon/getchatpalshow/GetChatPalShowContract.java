/*
 * BaseView<Presenter> binds the view to this presenter. Each presenter call has its own View
 * callbacks, except postCheckInstantService, which has only a success callback and so can report
 * nothing else.
 */
package com.calvolio.andr.popon.getchatpalshow;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * View and presenter pair for the wait-for-a-chat-pal screen: resend, cancel, confirm or discard
 * the chat pal who answered, and poll for one.
 */
public class GetChatPalShowContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        /**
         * Receives the inner MatchingInfo, not the whole response.
         */
        void postPushMultipleSuccess(MatchingInfoResponse.MatchingInfo matchingInfo);

        /**
         * A failure carries the server's code and message for the view to act on.
         */
        void postPushMultipleFailure(int code, String msg);

        void postCheckInstantServiceSuccess(TutorInfo tutorInfo);

        void postCancel();

        void postDiscardFailure();

        void postDiscardSuccess();

        void postConfirmFailure();

        /**
         * postConfirmSuccess carries an id, while postDiscardSuccess carries none.
         */
        void postConfirmSuccess(String orderID);
    }

    interface Presenter extends BasePresenter {
        void postChatPalPushMultiple(PushMultipleChatPalRequest pushMultipleChatPalRequest);

        void postPoponCancel(String targetId);

        /**
         * One call covers both accepting and rejecting, chosen by the confirm flag.
         */
        void postAcceptRejectService(String confirmWait, boolean confirm, String targetId, String targetUser);

        void postCheckInstantService(String targetId);
    }
}
