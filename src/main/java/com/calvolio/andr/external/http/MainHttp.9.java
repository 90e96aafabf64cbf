package com.calvolio.andr.external.http;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.LearnUserDubbingPageResponse;
import com.calvolio.andr.entity.response.OrderMisspageResponse;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.QueryWordsResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.VideoAudioPopPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.response.VideoDubbingDetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingPageResponse;
import com.calvolio.andr.entity.response.VideoDubbingRecentPageResponse;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.VideoViewResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Thin wrappers over the service returned by RetrofitManager.getInstance().createJava2(null).
 * Every method follows one sequence: default the params, check the token, then either send at once
 * or refresh first and send from the refresh callback. Each method repeats that sequence in full,
 * so a change to it has to be made in every method.
 */
public class MainHttp {

    // ************************************* Main ************************************//

    public void postVideoPopPageByMusic(final Map<String, String> params, final BaseCallback<VideoPopPageResponse> callback) {
        // A null map becomes an empty one, so the service call always receives a map. The variable
        // is final because the anonymous callback captures it. The caller's map is not copied: if
        // it changes before onSuccess runs, the changed contents are what gets sent.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        // Only an expired token takes the refresh path. Otherwise the request is enqueued straight
        // away and no refresh is attempted.
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The call is built and enqueued only after the refresh reports success, so
                    // the request never goes out ahead of the refresh.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoPopPageByMusic(finalParams), callback);
                }

                // If the refresh fails, nothing is sent and callback is never invoked. In that
                // case callers get neither a response nor an error from this method.
                @Override
                public void onFail() {

                }
            });
        } else {
            // This is the same call as in onSuccess. When the endpoint or parameters change, both
            // branches must change together.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoPopPageByMusic(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoRecentPageByMusic, reporting a VideoRecentPageResponse.
     */
    public void postVideoRecentPageByMusic(final Map<String, String> params, final BaseCallback<VideoRecentPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoRecentPageByMusic(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoRecentPageByMusic(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoLikePage, reporting a VideoLikePageResponse.
     */
    public void postVideoLikePage(final Map<String, String> params, final BaseCallback<VideoLikePageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoLikePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoLikePage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoCreatPage, reporting a VideoCreatPageResponse.
     */
    public void postVideoCreatPage(final Map<String, String> params, final BaseCallback<VideoCreatPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCreatPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCreatPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postQueryWords, reporting a QueryWordsResponse.
     */
    public void postQueryWords(final Map<String, String> params, final BaseCallback<QueryWordsResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQueryWords(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQueryWords(finalParams), callback);
        }
    }

    /**
     * Same sequence for postQueryContentPage, reporting a QueryContentPageResponse.
     */
    public void postQueryContentPage(final Map<String, String> params, final BaseCallback<QueryContentPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQueryContentPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQueryContentPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoFollowUserPage, reporting a VideoFollowUserPageResponse.
     */
    public void postVideoFollowUserPage(final Map<String, String> params, final BaseCallback<VideoFollowUserPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoFollowUserPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoFollowUserPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoFollowIndexPage, reporting a VideoFollowIndexResponse.
     */
    public void postVideoFollowIndexPage(final Map<String, String> params, final BaseCallback<VideoFollowIndexResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoFollowIndexPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoFollowIndexPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoRecommendIndexPage, reporting a VideoRecommendIndexResponse.
     */
    public void postVideoRecommendIndexPage(final Map<String, String> params, final BaseCallback<VideoRecommendIndexResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoRecommendIndexPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoRecommendIndexPage(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback rather than a BaseCallback, so anything BaseCallback adds
     * does not apply here. The sequence is otherwise the same for postOrderMisspage, reporting an
     * OrderMisspageResponse.
     */
    public void postOrderMisspage(final Map<String, String> params, final Callback<OrderMisspageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrderMisspage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrderMisspage(finalParams), callback);
        }
    }

    /**
     * The result is only a BaseBeanJava, with no endpoint-specific response type. The sequence is
     * otherwise the same for postVideoUserLike.
     */
    public void postVideoUserLike(final Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoUserLike(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoUserLike(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoCommentPage, reporting a VideoCommentPageResponse.
     */
    public void postVideoCommentPage(final Map<String, String> params, final BaseCallback<VideoCommentPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCommentPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCommentPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoCommentPublish, reporting a VideoCommentPublishResponse. If the
     * refresh fails, the publish request is never sent.
     */
    public void postVideoCommentPublish(final Map<String, String> params, final BaseCallback<VideoCommentPublishResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCommentPublish(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCommentPublish(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoAudioPopPage, reporting a VideoAudioPopPageResponse.
     */
    public void postVideoAudioPopPage(final Map<String, String> params, final BaseCallback<VideoAudioPopPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoAudioPopPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoAudioPopPage(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoView, reporting a VideoViewResponse.
     */
    public void postVideoView(final Map<String, String> params, final BaseCallback<VideoViewResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoView(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoView(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoDetail, reporting a VideoDetailResponse. postVideoCreate parses
     * into this same type.
     */
    public void postVideoDetail(final Map<String, String> params, final BaseCallback<VideoDetailResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDetail(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoDubbingDetail, reporting a VideoDubbingDetailResponse.
     */
    public void postVideoDubbingDetail(final Map<String, String> params, final BaseCallback<VideoDubbingDetailResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingDetail(finalParams), callback);
        }
    }

    /**
     * Same sequence for postVideoDubbingRecentPage, reporting a VideoDubbingRecentPageResponse.
     */
    public void postVideoDubbingRecentPage(final Map<String, String> params, final BaseCallback<VideoDubbingRecentPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingRecentPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingRecentPage(finalParams), callback);
        }
    }

    /**
     * Parses into VideoDubbingRecentPageResponse, the same type postVideoDubbingRecentPage uses. A
     * change to that type affects both methods.
     */
    public void postVideoDubbingPopPage(final Map<String, String> params, final BaseCallback<VideoDubbingRecentPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingPopPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingPopPage(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback, and the result is parsed as VideoDetailResponse, the type
     * postVideoDetail also uses. The sequence is otherwise the same for postVideoCreate.
     */
    public void postVideoCreate(final Map<String, String> params, final Callback<VideoDetailResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCreate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoCreate(finalParams), callback);
        }
    }


    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postVideoDubbingPage, reporting a VideoDubbingPageResponse.
     */
    public void postVideoDubbingPage(final Map<String, String> params, final Callback<VideoDubbingPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingPage(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postLearnUserDubbingPage, reporting a LearnUserDubbingPageResponse.
     */
    public void postLearnUserDubbingPage(final Map<String, String> params, final Callback<LearnUserDubbingPageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLearnUserDubbingPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLearnUserDubbingPage(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postKitRecAndOrgAct, reporting a KitRecAndOrgActResponse.
     */
    public void postKitRecAndOrgAct(final Map<String, String> params, final Callback<KitRecAndOrgActResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postKitRecAndOrgAct(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postKitRecAndOrgAct(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postUserDetailWithVideo, reporting a UserSummaryInfoResponse.
     */
    public void postUserDetailWithVideo(final Map<String, String> params, final Callback<UserSummaryInfoResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserDetailWithVideo(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserDetailWithVideo(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postDynamicImageView, reporting a DynamicImageViewResponse.
     */
    public void postDynamicImageView(final Map<String, String> params, final Callback<DynamicImageViewResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicImageView(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicImageView(finalParams), callback);
        }
    }

    /**
     * Takes a plain retrofit2 Callback. The sequence is otherwise the same for
     * postVideoDubbingCreate, reporting a VideoDubbingCreateResponse. If the refresh fails, the
     * create request is never sent.
     */
    public void postVideoDubbingCreate(final Map<String, String> params, final Callback<VideoDubbingCreateResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingCreate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postVideoDubbingCreate(finalParams), callback);
        }
    }

}
