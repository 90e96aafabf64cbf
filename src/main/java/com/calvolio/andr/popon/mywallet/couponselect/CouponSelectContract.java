/*
 * Declares the coupon-selection contract. The presenter exposes loadData, which takes an allUse
 * value and an oacId. The view has callbacks for a loaded coupon list, a failure and a network
 * error.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface CouponSelectContract {
    interface View extends BaseView<Presenter> {

        void onSuccess(List<CouponResponse.ItemBean> coupons);

        void onFailure();

        void networkError();
    }

    interface Presenter extends BasePresenter {

        void loadData(String allUse, String oacId);

    }
}
