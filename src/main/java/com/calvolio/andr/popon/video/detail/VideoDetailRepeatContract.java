/*
 * Declares a package-private pair of interfaces for a video detail screen with dubbing. The
 * Presenter side issues requests for detail, follow, tool and recruitment lists, recruitment
 * detail, dubbing pages and dubbing praise. The View side receives a success and a failure
 * callback for each request, plus three network error callbacks. Through BaseView<Presenter>, the
 * View is typed to this Presenter.
 */
package com.calvolio.andr.popon.video.detail;

import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

interface VideoDetailRepeatContract {
    interface Presenter extends BasePresenter {
        //作品详情
        void postVideoDetail(String videoId);

        //关注
        void postUserFollow(String params, String isFollow);

        //工具推荐&组织招人
        void postKitRecAndOrgAct(String codes);

        //招聘详情
        void postOrgMaterialSimpleDetail(String id, boolean isJoin);

        //配音分页
        void postVideoDubbingPopPage(String videoId, int page, boolean isClickMore);

        //配音点赞
        void postVideoDubbingPraise(String dubbingId, boolean isPraise, String videoId);
    }

    interface View extends BaseView<Presenter> {
        //作品详情成功
        void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage);

        //作品详情失败
        void postVideoDetailFailure(int code, String codemsg);

        //关注成功
        void postFollowSuccess(String params, String isFollow);

        //关注失败
        void postFollowFailure(int code, String codemsg);

        //工具推荐&组织招人成功
        void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct kitRecAndOrgAct);

        //工具推荐&组织招人失败
        void postKitRecAndOrgActFailure(int code, String codemsg);

        //招聘详情
        void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail simpleDetail, boolean isJoin);

        void postSimpleDetailFail(int code, String codemsg);

        //配音分页
        void postVideoDubbingPopPageSuccess(VideoRecommendIndexResponse.PopDubbingPage popDubbingPage);

        /**
         * isClickMore comes back only here and in networkErrorPopPage, which lets the view tell a
         * failed request for more from the initial load.
         */
        void postVideoDubbingPopPageFailure(int code, String codemsg, boolean isClickMore);

        //配音点赞
        void postVideoDubbingPraiseSuccess(String returnCode, boolean isPraise, String dubbingId);

        /**
         * Success returns isPraise and dubbingId, in a different order from the request's
         * arguments, while failure carries only the code and message and not which dubbing it
         * concerned.
         */
        void postVideoDubbingPraiseFailure(int code, String codemsg);

        /**
         * Of the three network error callbacks, only this one carries isClickMore; networkError
         * and networkError2 take no arguments, so the contract does not say which request
         * triggered them.
         */
        void networkErrorPopPage(boolean isClickMore);

        void networkError();

        void networkError2();
    }
}
