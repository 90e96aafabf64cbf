package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.GiftFlowDetailResponse;
import com.calvolio.andr.entity.response.IspOrderServeResponse;
import com.calvolio.andr.entity.response.OrgActPlanScheduleResponse;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.response.ValidAmountResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryIndexResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryPageResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
import com.calvolio.andr.entity.response.VideoTopicIndexResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods for video, gift, topic and activity-plan endpoints. Each method refreshes the
 * login token when it has expired, then enqueues the request through RetrofitManager.
 */
public class MainHttp {

    /**
     * 视频评论删除
     */
    public void postVideoCommentRemove(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // A null map becomes an empty HashMap, so the endpoint always receives a map. A non-null
        // map is the caller's own instance, not a copy, so the caller should not change or reuse
        // it after this call.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // params2 is assigned in two branches, so it is not effectively final and the
            // anonymous callback cannot capture it. This final reference exists only for that
            // capture.
            final Map<String, String> finalParams = params2;
            // With an expired token nothing is sent now. The request is built and enqueued only
            // from onSuccess, after the refresh completes, so this method returns before any
            // network call starts.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service and call are created inside onSuccess, not before
                    // postRefreshLogin. Moving them above the refresh would build the request
                    // before the new login is in place.
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // callback must be final (or effectively final) because this anonymous class
                    // captures it. The same instance is used in both branches, so the caller sees
                    // one result path whatever the token state.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoCommentRemove(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The token is still valid, so the request is enqueued at once. This line repeats the
            // call made in onSuccess, so any change to the endpoint or its arguments has to be
            // made in both places.
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoCommentRemove(params2), callback);
        }
    }

    /**
     * 视频删除
     */
    public void postVideoRemove(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same null-to-empty default as postVideoCommentRemove. The endpoint is never called with
        // a null map.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // This is the captured copy of params2 for the refresh callback. It points to the same
            // map, not a duplicate.
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRemove(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // This is the valid-token path. Keep it in step with the onSuccess call above.
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRemove(params2), callback);
        }
    }

    /**
     * 视频配音点赞
     */
    public void postVideoDubbingPraise(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        // The expiry check runs before anything is built, so an expired token always delays the
        // praise request until the refresh succeeds.
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDubbingPraise(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDubbingPraise(params2), callback);
        }
    }

    /**
     * 用户对视频不感兴趣
     */
    public void postVideoUninterested(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // This method takes a BaseCallback instead of a plain Callback. The same object goes to
        // enqueue in both branches, so its type must stay accepted by enqueue.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // The call is built after refresh with the same map reference, so entries
                    // added to the caller's map before the refresh finishes are included.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoUninterested(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoUninterested(params2), callback);
        }
    }

    /**
     * 视频申请前判断是否可以申请
     */
    public void postVideoApplicationCheck(Map<String, String> params, final BaseCallback<VideoApplicationCheckResponse> callback) {
        // The result type here is VideoApplicationCheckResponse. The null-params default still
        // applies, so an absent map sends an empty one rather than failing.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // Both paths call postVideoApplicationCheck on createJava2(null). A change to
                    // the service argument must be mirrored in the valid-token branch.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationCheck(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationCheck(params2), callback);
        }
    }

    /**
     * 视频申请新增
     */
    public void postVideoApplicationAdd(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // postVideoApplicationAdd follows the same order as the check above: refresh if expired,
        // then enqueue. The two calls are independent, and this method does not run the check
        // itself.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationAdd(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationAdd(params2), callback);
        }
    }

    /**
     * 视频活动分享
     */
    public void postVideoActShare(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // The share request uses a plain Callback typed to BaseBeanJava, like the delete and
        // praise methods.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoActShare(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoActShare(params2), callback);
        }
    }

    /**
     * Posts params to postLngSuitableCountries and delivers a TagListResponse. It uses the same
     * refresh-then-enqueue order and the same empty-map default for null params as the methods
     * above.
     */
    public void postLngSuitableCountries(Map<String, String> params, final Callback<TagListResponse> callback) {
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // This call is built only after a successful refresh, with the map captured
                    // before the refresh began.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postLngSuitableCountries(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postLngSuitableCountries(params2), callback);
        }
    }

    /**
     * 服务订单分页查询
     */
    public void postIspOrderServeByPage(Map<String, String> params, final Callback<IspOrderServeResponse> callback) {
        // This is a paged query, and any paging keys come only from the caller's map. A null map
        // sends an empty one, with no paging keys added here.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postIspOrderServeByPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postIspOrderServeByPage(params2), callback);
        }
    }

    /**
     * Posts params to postLoadGlobeDataIndex and delivers a GetRecentResponse. It uses the same
     * expiry check, deferred enqueue and null-map default as the other methods.
     */
    public void postLoadGlobeDataIndex(Map<String, String> params, final Callback<GetRecentResponse> callback) {
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // The request is built from finalParams, not params, because params may be
                    // null and finalParams never is.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postLoadGlobeDataIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postLoadGlobeDataIndex(params2), callback);
        }
    }

    /**
     * 关注用户的视频
     */
    public void postFollowedUsersVideo(Map<String, String> params, final Callback<ResultIntResponse> callback) {
        // The result arrives as a ResultIntResponse through a plain Callback. Otherwise the flow
        // matches the other methods: default map, expiry check, then enqueue.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postFollowedUsersVideo(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postFollowedUsersVideo(params2), callback);
        }
    }

    /**
     * Posts params to postIdentification and delivers a BaseBeanJava. It uses the same
     * refresh-then-enqueue order and the same empty-map default for null params.
     */
    public void postIdentification(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    // Both branches pass the same callback instance. The valid-token line below
                    // must stay in step with this one.
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postIdentification(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postIdentification(params2), callback);
        }
    }

    /**
     * 获取礼物列表
     */
    public void postVideoGifts(Map<String, String> params, final Callback<VideoGiftsResponse> callback) {
        // The gift list uses the same pattern. The map may be empty when the caller passes null.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGifts(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGifts(params2), callback);
        }
    }

    /**
     * 获取礼物流水列表
     */
    public void postVideoGiftFlow(Map<String, String> params, final Callback<VideoGiftFlowResponse> callback) {
        // In the gift flow list the caller supplies all query keys, and none are added here.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlow(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlow(params2), callback);
        }
    }

    /**
     * 领取礼物奖品
     */
    public void postVideoGiftPrizeUser(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // A prize claim is sent only after any needed refresh has succeeded. With an expired token
        // it is not sent until then.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftPrizeUser(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftPrizeUser(params2), callback);
        }
    }

    /**
     * 获取礼物流水详情
     */
    public void postVideoGiftFlowDetail(Map<String, String> params, final Callback<GiftFlowDetailResponse> callback) {
        // For the flow detail, params must carry whatever identifies the entry. This method adds
        // nothing to the map.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlowDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlowDetail(params2), callback);
        }
    }

    /**
     * 获取有效钻石数量
     */
    public void postVideoValidDiamondAmount(Map<String, String> params, final Callback<ValidAmountResponse> callback) {
        // The diamond amount query returns a ValidAmountResponse. A null map is sent as an empty
        // one.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoValidDiamondAmount(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoValidDiamondAmount(params2), callback);
        }
    }

    /**
     * 获取话题首页数据
     */
    public void postVideoTopicDiscoveryIndex(Map<String, String> params, final BaseCallback<VideoDiscoveryIndexResponse> callback) {
        // This method takes a BaseCallback and is typed to VideoDiscoveryIndexResponse. The same
        // callback is enqueued on either path.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryIndex(params2), callback);
        }
    }

    /**
     * 获取话题分页数据
     */
    public void postVideoTopicDiscoveryPage(Map<String, String> params, final BaseCallback<VideoDiscoveryPageResponse> callback) {
        // This is a paged topic query. Page keys come from the caller's map, and a null map sends
        // none.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryPage(params2), callback);
        }
    }

    /**
     * 获取话题信息
     */
    public void postVideoTopicInfo(Map<String, String> params, final BaseCallback<VideoTopicIndexResponse> callback) {
        // The topic info result is typed to VideoTopicIndexResponse, despite the method name
        // ending in Info.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicInfo(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicInfo(params2), callback);
        }
    }

    /**
     * 视频播放
     */
    public void postVideoPlays(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // With an expired token the play request waits for the refresh, so it is enqueued later
        // than with a valid token.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPlays(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPlays(params2), callback);
        }
    }

    /**
     * 视频动态
     */
    public void postVideoDynamics(Map<String, String> params, final BaseCallback<VideoDynamicsResponse> callback) {
        // Video dynamics are delivered through a BaseCallback typed to VideoDynamicsResponse.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDynamics(params2), callback);
        }
    }

    /**
     * 按话题分页获取最新视频
     */
    public void postVideoRecentPageByTopic(Map<String, String> params, final BaseCallback<VideoRecentPageResponse> callback) {
        // The recent-by-topic page uses the same paged pattern as postVideoTopicDiscoveryPage, and
        // topic and page keys come from params.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRecentPageByTopic(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRecentPageByTopic(params2), callback);
        }
    }

    /**
     * 按话题分页获取热门视频
     */
    public void postVideoPopPageByTopic(Map<String, String> params, final BaseCallback<VideoPopPageResponse> callback) {
        // The popular-by-topic page mirrors postVideoRecentPageByTopic and differs only in
        // endpoint and response type.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPopPageByTopic(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPopPageByTopic(params2), callback);
        }
    }

    /**
     * 修改活动计划日程
     */
    public void updateOrgActivityPlanSchedule(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // This schedule update changes server data. It is sent only once the token is valid,
        // either immediately or after a successful refresh.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).updateOrgActivityPlanSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).updateOrgActivityPlanSchedule(params2), callback);
        }
    }

    /**
     * 获取活动计划日程
     */
    public void postOrgActPlanSchedule(Map<String, String> params, final Callback<OrgActPlanScheduleResponse> callback) {
        // Reading the schedule returns an OrgActPlanScheduleResponse. It follows the same order as
        // the update above: check expiry, refresh if needed, then enqueue.
        Map<String, String> params2;
        if (params != null) {
            params2 = params;
        } else {
            params2 = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params2;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava2(null).postOrgActPlanSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager retrofitManager = RetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava2(null).postOrgActPlanSchedule(params2), callback);
        }
    }

}
