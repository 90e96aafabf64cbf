/*
 * Declares the screen's presenter requests and the view callbacks that carry back their results;
 * each request has success and failure callbacks named after it, and networkError and
 * networkError2 are separate notices.
 */
package com.calvolio.andr.popon.mainvideo;

import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface MainVideoContract {

    interface Presenter extends BasePresenter {
        void postVideoApplicationCheck();
        void postVideoApplicationAdd();
        void checkFrdVideo();
    }

    interface View extends BaseView<Presenter> {
        void networkError();
        void networkError2();
        void postVideoApplicationCheckSuccess(VideoApplicationCheckResponse.VideoApplicationCheck body);
        void postVideoApplicationCheckFailure(int errorCode, String errorMsg);
        void postVideoApplicationAddSuccess();
        void postVideoApplicationAddFailure(int errorCode, String errorMsg);
        /**
         * The activity reads this value as a count and shows the following tab's red dot only when
         * it is positive.
         */
        void checkFrdVideoSuccess(int body);
        void checkFrdVideoFailure();
    }
}
