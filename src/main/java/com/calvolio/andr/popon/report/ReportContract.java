package com.calvolio.andr.popon.report;

import com.calvolio.andr.entity.request.ReportRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between the report screen and ReportPresenter.
 */
public interface ReportContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        /**
         * code is the server's code (200 = accepted), the HTTP code, or -2 when an image upload
         * failed.
         */
        void reportResult(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void report(ReportRequest request);
    }
}
