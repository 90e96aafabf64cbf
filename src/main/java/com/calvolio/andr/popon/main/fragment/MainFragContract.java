/*
 * Defines the two sides of the main fragment's MVP pair. The Presenter starts user-info, plan,
 * video-application, task-prize and followed-video requests, and the View receives each outcome
 * through a matching success or failure callback. Offline video-application requests go to
 * networkError2.
 */
package com.calvolio.andr.popon.main.fragment;

import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MainFrag mvp
 */

public interface MainFragContract {
    /**
     * The presenter calls these callbacks from its HTTP callbacks. getMyBasicInfo and
     * postCheckPlanOrTrain have no failure callback here.
     */
    interface View extends BaseView<Presenter> {
        void networkError();

        void postTaskPrizeToReceiveSuccess(TaskPrizeToReceiveResponse.TaskPrizeToReceiveInfo result);

        void postTaskPrizeToReceiveFailure();

        void postVideoApplicationCheckSuccess(VideoApplicationCheckResponse.VideoApplicationCheck result);

        /**
         * code is the server's code, or -1 with an empty msg when no usable response arrived.
         */
        void postVideoApplicationCheckFailure(int code, String msg);

        void networkError2();

        void postVideoApplicationAddSuccess();

        void postVideoApplicationAddFailure(int code, String msg);

        void postCheckPlanOrTrainSuccess(String result);

        void checkFrdVideoSuccess(int result);

        void checkFrdVideoFailure();
    }

    interface Presenter extends BasePresenter {
        /**
         * isUpdateInfo true also broadcasts the saved info as an UpdateUserInfoData event.
         */
        void getMyBasicInfo(boolean isUpdateInfo);

        void postCheckPlanOrTrain();

        void postVideoApplicationCheck();

        void postVideoApplicationAdd();

        void postTaskPrizeToReceive();

        void checkFrdVideo();
    }
}
