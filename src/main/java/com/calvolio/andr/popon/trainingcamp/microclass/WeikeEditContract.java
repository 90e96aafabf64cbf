/*
 * Defines the two sides of a lesson-save screen: a presenter that takes a title and a resource
 * string to save, and a view that is told about a missing network, a saved lesson, or a failure
 * with a code and a message.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * contract of WeikeEdit
 */
@Deprecated
public class WeikeEditContract {
    interface Presenter extends BasePresenter {
        void postMicroClassSave(String videoName, String microClassResource);
    }

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postMicroClassSaveSuccess();

        /**
         * error is either a server or HTTP status code, or −1 when the request itself failed.
         */
        void postMicroClassSaveFailure(int error, String msg);
    }
}
