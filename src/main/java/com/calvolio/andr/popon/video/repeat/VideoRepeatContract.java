/*
 * Defines the view and presenter interfaces for the video repeat screen. The presenter issues
 * requests for video detail, recent and popular dubbing pages, following a user, praise, kit and
 * organisation activity data, and material detail. For each request the view has one success and
 * one failure callback, plus two separate network error callbacks.
 */
package com.calvolio.andr.popon.video.repeat;

import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

interface VideoRepeatContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage response);

        void postVideoDetailFailure(int code, String message);

        void postVideoDubbingRecentPageSuccess(VideoRecommendIndexResponse.PopDubbingPage page);

        void postVideoDubbingRecentPageFailure(int code, String message);

        void postVideoDubbingPopPageSuccess(VideoRecommendIndexResponse.PopDubbingPage page);

        void postVideoDubbingPopPageFailure(int code, String message);

        void postFollowSuccess(String followingId, String resp);

        void postFollowFailure(int code, String message);

        void postVideoDubbingPraiseSuccess();

        void postVideoDubbingPraiseFailure(int code, String message);

        void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct kitRecAndOrgAct);

        void postKitRecAndOrgActFailure(int code, String message);

        /**
         * The boolean matches postOrgMaterialSimpleDetail's isRecentlyOrPop parameter, so a
         * presenter has to carry that flag through to this callback.
         */
        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail response, boolean isRecentlyOrPop);

        void postSimpleDetailFail(int errorcode, String message);
    }

    interface Presenter extends BasePresenter {
        void postVideoDetail(String videoId);

        /**
         * page selects which page of recent dubbings to fetch for the given video.
         */
        void postVideoDubbingRecentPage(String videoid, int page);

        void postVideoDubbingPopPage(String videoid, int page);

        void postUserFollow(String currentid, String touserid);

        /**
         * The praise flag lets one call cover both praising and withdrawing; either outcome
         * reports through the praise success or failure callback.
         */
        void postVideoDubbingPraise(String videoid, boolean praise);

        void postKitRecAndOrgAct(String orgid);

        void postOrgMaterialSimpleDetail(String materialId, boolean isRecentlyOrPop);
    }
}
