/*
 * Pairs a view and a presenter for lesson lists on a user profile. Each presenter request takes a
 * user id and answers through a matching View success or failure callback: activity series pages,
 * kits and micro classes. networkError is a shared callback for lost connectivity. The interface
 * is package-private.
 */
package com.calvolio.andr.popon.friendprofile;

import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * 此界面已经不再使用。
 */
@Deprecated
interface ProfileLessonContract {
    interface View extends BaseView<Presenter> {
        void getOrgactivityCatenaSuccess(OrgactivityCatenaPageResponse.OrgactivityCatenaPage orgactivityCatenaInfo);

        void getOrgactivityCatenaFailure();

        void getKitsByUserIdSuccess(List<KitListJavaResponse.KitInfo> kitInfos);

        void getKitsByUserIdFailure();

        void networkError();

        void getMicroClassByUserIdSuccess(MicroClassPagesResponse.MicroClassPagesInfo microClassPagesInfo);

        void getMicroClassByUserIdFailure();
    }

    interface Presenter extends BasePresenter {
        /**
         * The server response for this request arrives through getOrgactivityCatenaSuccess or
         * getOrgactivityCatenaFailure.
         */
        void postOrgactivityCatenaPage(String userId);

        void getKitByUserId(String userId);

        void getMicroClassByUserId(String userId);
    }
}
