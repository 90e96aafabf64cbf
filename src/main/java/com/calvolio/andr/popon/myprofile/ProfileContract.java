/*
 * Pairs a view that receives the user's basic info or a network-error signal with a presenter that
 * fetches that info; the whole contract is marked deprecated.
 */
package com.calvolio.andr.popon.myprofile;

import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

@Deprecated
public interface ProfileContract {
    interface View extends BaseView<Presenter> {
        void getResult(UserBasicInfoResponse.UserBasicInfo result);

        void networkError();
    }

    interface Presenter extends BasePresenter {

        void getMyBasicInfo();
    }
}
