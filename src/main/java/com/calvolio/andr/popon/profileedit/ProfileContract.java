package com.calvolio.andr.popon.profileedit;

import com.calvolio.andr.entity.request.PutUserInfoRequest;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for editing my profile: the avatar upload, then the profile update.
 */
public interface ProfileContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void putQiNiuSuccess(String url);

        void putQiNiuFailure();

        void putSuccess();

        void putFailure(int code);
    }

    interface Presenter extends BasePresenter {

        void putUserInfo(PutUserInfoRequest request);
    }
}
