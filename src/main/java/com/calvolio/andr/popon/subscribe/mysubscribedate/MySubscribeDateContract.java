/*
 * Declares the view and presenter interfaces for the tutor's booking calendar. The presenter
 * fetches slots for given days, the waiting booking, booking details and the "defined" settings,
 * and it changes slots or operates on a booking. The view receives each outcome through a matching
 * success or failure callback, plus two separate network-error hooks.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of the tutor's booking calendar: days' slots, the next booking, slot changes.
 */
public class MySubscribeDateContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        /**
         * isLeftRight appears in both the request and its callbacks, so the view can tell which
         * kind of fetch a result belongs to.
         */
        void postServeDailysSuccess(List<ServeDailysResponse.ServeDailysInfo> servedList, boolean isLeftRight);

        void postServeDailysFailure(boolean isLeftRight);

        void postServeWaitingDetailSuccess(ServeDetailResponse.ServeDetailInfo servedResponse);

        void postServeWaitingDetailFailure();

        /**
         * The int position in both modify callbacks matches the one given to
         * postServeScheduleModify, tying the reply to the cell that was changed.
         */
        void postServeScheduleModifySuccess(int position, BaseBeanJava baseData);

        void postServeScheduleModifyFailure(int position, BaseBeanJava baseData);

        void postServeDetailSuccess(ServeDetailResponse.ServeDetailInfo serveDetailInfo);

        /**
         * The failure callbacks carry a position and a message. The success callbacks for detail
         * and operate carry no position.
         */
        void postServeDetailFailure(int position, String msg);

        void postServeOperateSuccess();

        void postServeOperateFailure(int position, String msg);

        void postServeDefinedSuccess();
    }

    interface Presenter extends BasePresenter {
        void postServeDailys(String dailyIds, boolean isLeftRight);

        void postServeWaitingDetail();

        void postServeScheduleModify(int position, boolean added, String timeslotsData);

        void postServeDetail(String bookingId);

        void postServeOperate(String bookingId);

        void getServeDefined();
    }
}
