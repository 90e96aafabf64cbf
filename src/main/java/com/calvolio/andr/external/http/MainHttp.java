package com.calvolio.andr.external.http;

import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.BaseTest;
import com.calvolio.andr.entity.response.BindInfoResponse;
import com.calvolio.andr.entity.response.CertificateDetailResponse;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.entity.response.CreRenewalOrderResponse;
import com.calvolio.andr.entity.response.DailyReceiptsResponse;
import com.calvolio.andr.entity.response.DisTalentResponse;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.entity.response.DoCheckInResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.EvalKeyWordsEnumsResponse;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.GiftAmountResponse;
import com.calvolio.andr.entity.response.GiftFlowDetailResponse;
import com.calvolio.andr.entity.response.GiftRecordResponse;
import com.calvolio.andr.entity.response.GroupInfoResponse;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.entity.response.GroupSeriesResponse;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.entity.response.IspOrderServeResponse;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.LearnUserDubbingPageResponse;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.MaterialLearnedResponse;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.entity.response.OrderChatResponse;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.OrderMisspageResponse;
import com.calvolio.andr.entity.response.OrgActPlanScheduleResponse;
import com.calvolio.andr.entity.response.OrgActivityDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgTrackEvalListResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.entity.response.OrgactivityBaseinfoCreupResponse;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.entity.response.OrgactivityCreatedPageResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.OrgactivityPersonalDetailResponse;
import com.calvolio.andr.entity.response.OrgactivityRankingResponse;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.entity.response.PlanCompleteResponse;
import com.calvolio.andr.entity.response.PlanSaveResponse;
import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.entity.response.PurchaseTrainResponse;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.QueryWordsResponse;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.entity.response.RecruitShareDataResponse;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.RemarkServiceResponse;
import com.calvolio.andr.entity.response.ReminderUsersResponse;
import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.entity.response.SendVerResponse;
import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.entity.response.SeriesDiscoveryResponse;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.entity.response.ServeConfigResponse;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDefinedResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.entity.response.ServeScheduleDailyResponse;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.entity.response.ServeWaitingDetailResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.ServiceOptionJavaResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.entity.response.StatisticsShareResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.entity.response.SystemConfigsResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.TeaTrainDetailResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.entity.response.ThirdTokenResponse;
import com.calvolio.andr.entity.response.TopicAllTopicsResponse;
import com.calvolio.andr.entity.response.TopicRecommendResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.entity.response.UpdateResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserGuideResponse;
import com.calvolio.andr.entity.response.UserMyGrowthResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.entity.response.ValidAmountResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.entity.response.VideoAudioPopPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryIndexResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryPageResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.response.VideoDubbingDetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingPageResponse;
import com.calvolio.andr.entity.response.VideoDubbingRecentPageResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.VideoTopicIndexResponse;
import com.calvolio.andr.entity.response.VideoViewResponse;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.entity.response.WdcTransferPaymentResponse;
import com.calvolio.andr.entity.response.WeikeDetailsCreatResponse;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.entity.response.WithdrawResultJavaResponse;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.entity.response.clan.ClanApplicationResp;
import com.calvolio.andr.entity.response.clan.ClanCreateResp;
import com.calvolio.andr.entity.response.clan.ClanDetailInfoResp;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanDynamicInfoResp;
import com.calvolio.andr.entity.response.clan.ClanMemberDetailResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanMemberRankPageResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.entity.response.clan.ClanSubjectsResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteChatPalResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteCustomResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteMicroclassResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteTutorResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteVideoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskIndexResp;
import com.calvolio.andr.entity.response.clan.ClanTaskItemInfoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.entity.response.clan.ClanTaskMyIndexResp;
import com.calvolio.andr.entity.response.clan.ClanTaskMyListResp;
import com.calvolio.andr.entity.response.clan.ClanUserRefPageResp;
import com.calvolio.andr.entity.response.clan.ClanUserResp;
import com.calvolio.andr.entity.response.clan.ClanUserStatusListResp;
import com.calvolio.andr.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Request helpers for account, profile, reporting, matching and service-order
 * calls, each of which either runs directly or refreshes the login token first
 * when it has expired.
 */
public class MainHttp {

    // Logcat tag
    private static final String TAG = MainHttp.class.getSimpleName();

    // Time out for client
    private static final String TEN_THOUSAND_MS = "10000";
    /**
     * Timeouts are kept as millisecond strings because they are put into String header maps. For
     * example, 15000 means 15 s.
     */
    private static final String FIFTEEN_THOUSAND_MS = "15000";
    private static final String TWENTY_THOUSAND_MS = "20000";
    private static final String FIVE_THOUSAND_MS = "5000";

    // PageInfo
    public static final String PARAMS_JAVA_PAGE_NUM = "pn";
    /**
     * "pn" and "ps" are the page number and page size keys for the createJava2 endpoints. The
     * deprecated "pageNum"/"pageSize" keys below should not be used for new calls.
     */
    public static final String PARAMS_JAVA_PAGE_SIZE = "ps";
    @Deprecated
    public static final String PARAMS_PAGE_NUM = "pageNum";
    @Deprecated
    public static final String PARAMS_PAGE_SIZE = "pageSize";
    // Content-type
    public static final String APPLICATION_JSON = "application/json";
    // Scroller
    public static final String UP = "Up";
    /**
     * Scroll direction values. REFRESH is separate from UP and DOWN.
     */
    public static final String DOWN = "Down";
    public static final String REFRESH = "Refresh";

    // Lazy holder for the singleton
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance() call, and JVM class
         * initialisation guarantees exactly one instance without explicit locking.
         */
        private static final MainHttp instance = new MainHttp();
    }

    // Private constructor suppresses default public constructor
    private MainHttp() {
    }

    // MainHttp single instance
    public static MainHttp getInstance() {
        // Every caller shares this one instance. The class holds no mutable state.
        return InstanceHolder.instance;
    }

    /*----------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------
     *
     * Below is specific API functions
     *
     ----------------------------------------------------------------------------------*/
    /*----------------------------------------------------------------------------------*/

    /**
     * 注册时候发送验证码
     * @param params
     * @param callback
     */
    public void postSendRegVerCode(Map<String, String> params, Callback<ResultBooleanResponse> callback){
        // Null becomes an empty map so the service method never receives null. This request is
        // sent without a token check, whether or not the token has expired.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postSendRegVerCode(params), callback);
    }

    /**
     * 校验验证码
     *
     * @param params
     * @param callback
     */
    public void postCheckVerCode(Map<String, String> params, Callback<ResultBooleanResponse> callback) {
        // Same null handling as postSendRegVerCode. Sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postCheckVerCode(params), callback);
    }

    /**
     * 注册
     * @param params
     * @param callback
     */
    public void postRegister(Map<String, String> params, Callback<LoginRegisterResponse> callback) {
        // Same null handling. Registration is sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postRegister(params), callback);
    }

    /**
     * 登录
     * @param params
     * @param callback
     */
    public void postLoginJava(Map<String, String> params, Callback<LoginRegisterResponse> callback) {
        // Same null handling. Login is sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postLoginJava(params), callback);
    }

    /**
     * 自动登录
     *
     * @param callback
     */
    public void postLoginValidates(Callback<BaseBeanJava> callback) {

        // No parameters and no token check: the request is enqueued directly.
        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postLoginValidates(), callback);
    }

    /**
     * 第三方登录
     * @param params
     * @param callback
     */
    public void postThirdLoginExternal(Map<String, String> params, Callback<LoginRegisterResponse> callback) {
        // Same null handling. Third-party login is sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postThirdLoginExternal(params), callback);
    }

    /**
     * 注销登录
     *
     * @param params
     * @param callback
     */
    public void postLogout(final Map<String, String> params, final BaseCallback<ResultBooleanResponse> callback) {
        // Null is replaced by an empty map so the service method never receives null. The final
        // local is what the anonymous refresh callback captures. It is the caller's own map, not a
        // copy, so changes the caller makes before a deferred send are included.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        // Token-protected flow: if the stored token has expired, refresh it first and only enqueue
        // the real request from onSuccess. Otherwise send at once. The request therefore goes out
        // later and on whatever thread the refresh callback uses.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postLogout(requestParams), callback);
                }

                // When the refresh fails, the request is never sent and the callback receives
                // neither onResponse nor onFailure. Callers must not rely on a callback to clear
                // loading state in that case.
                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postLogout(requestParams), callback);
        }
    }

    /**
     * 刷新登录，同步方式
     */
    public Response<BaseBeanJava> refreshToken() {
        // Synchronous token refresh, unlike every other method here, which enqueues. Returns the
        // raw Response, or null on an I/O failure.
        Map<String, String> params = new HashMap<>();
        // userId
        String userId =  WDApp.getInstance().getLoginUserId2();
        // userId is only added when non-empty. With no logged-in id, the refresh goes out with an
        // empty parameter map.
        if(!TextUtils.isEmpty(userId)){
            params.put("userId", userId);
        }

        // getUserInfo2() is dereferenced directly, so this must only run while user info is
        // present.
        String refreshToken = WDApp.getInstance().getUserInfo2().refreshToken;
        // A missing refresh token is sent as an empty string rather than skipping the request, so
        // the server decides how to answer it.
        if(refreshToken == null){
            refreshToken = "";
        }
        Call<BaseBeanJava> call = RetrofitManager.getInstance().createJava2(null).refreshToken(refreshToken, params);
        // This stays null when execute() throws IOException, so callers must null-check the
        // result. An HTTP error status still returns a Response, so check isSuccessful() as well.
        Response<BaseBeanJava> response = null;
        try {
            // execute() runs the request on the calling thread and blocks until it finishes, so
            // this method must be called from a background thread, never the Android main thread.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 忘记密码或找回密码时的发送重置验证码
     *
     * @param params
     * @param callback
     */
    public void postSendResetVerCode(Map<String, String> params, Callback<SendVerResponse> callback) {
        // Same null handling. Sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).postSendResetVerCode(params), callback);
    }

    /**
     * 忘记密码和找回密码
     *
     * @param params
     * @param callback
     */
    public void resetPwd(Map<String, String> params, Callback<LoginRegisterResponse> callback) {
        // Same null handling. Sent without a token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).resetPwd(params), callback);
    }

    /**
     * 更改密码
     *
     * @param params
     * @param callback
     */
    public void postChangePwd(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChangePwd(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChangePwd(requestParams), callback);
        }
    }

    /**
     * 获取绑定信息
     *
     * @param params
     * @param callback
     */
    public void getBindInfo(final Map<String, String> params, final Callback<BindInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getBindInfo(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getBindInfo(requestParams), callback);
        }
    }

    /**
     * 绑定或解绑账号
     *
     * @param params
     * @param callback
     */
    public void postAccountbind(final Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAccountbind(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAccountbind(requestParams), callback);
        }
    }

    /**
     * 获取用户信息
     *
     * @param params
     * @param callback
     */
    public void getUserDetailInfo(final Map<String, String> params, final Callback<UserBasicInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserDetailInfo(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserDetailInfo(requestParams), callback);
        }
    }

    /**
     * 获取用户基本信息
     *
     * @param params
     * @param callback
     */
    public void getUserSummaryInfo(final Map<String, String> params, final Callback<UserBasicInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserSummaryInfo(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserSummaryInfo(requestParams), callback);
        }
    }

    /**
     * 修改用户基本信息
     *
     * @param params
     * @param callback
     */
    public void updateInfo(final Map<String, String> params, final Callback<LoginRegisterResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).updateInfo(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).updateInfo(requestParams), callback);
        }
    }

    /**
     * 好友动态
     *
     * @param params
     * @param callback
     */
    public void getUserDynamics(final Map<String, String> params,
                                final BaseCallback<FriendDynamicResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserDynamics(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserDynamics(requestParams), callback);
        }
    }

    /**
     * 评价
     *
     * @param params
     * @param callback
     */
    public void getEvaluate(final Map<String, String> params, final Callback<ServiceEvaluationJavaResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getEvaluate(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getEvaluate(requestParams), callback);
        }
    }

    /**
     * 举报
     *
     * @param params
     * @param callback
     */
    public void postReport(final Map<String, String> params, final List<String> files, final Callback<ResultBooleanResponse> callback) {
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;
        // A null file list becomes an empty list, so a report can be sent with parameters only.
        final List<String> requestFiles = files == null ? new ArrayList<String>() : files;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Parameters and file list are passed together, so both refer to the caller's
                    // objects at the time the deferred send runs.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postReport(requestParams, requestFiles), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postReport(requestParams, requestFiles), callback);
        }
    }

    /**
     * 意见反馈
     *
     * @param params
     * @param callback
     */
    public void postFeedback(final Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postFeedback(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postFeedback(requestParams), callback);
        }
    }

    /**
     * 获取兴趣标签列表
     *
     * @param callback
     */
    public void getInterest(Callback<InterestResponse> callback) {
        // No parameters and no token check: the request is enqueued directly.
        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).getInterest(), callback);
    }

    /**
     * 获取标签列表
     *
     * @param params
     * @param callback
     */
    public void getTagResult(String type, Map<String, String> params, Callback<TagListResponse> callback) {
        // Null params become an empty map. type is passed on unchanged, including null, and there
        // is no token check.
        if (params == null) {
            params = new HashMap<>();
        }

        RetrofitManager.getInstance().enqueue(
                RetrofitManager.getInstance().createJava2(null).getTagResult(type, params), callback);
    }

    /**
     * 多人匹配
     *
     * @param callback
     */
    public void postChatPalPushMultiple(final Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushMultiple(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushMultiple(requestParams), callback);
        }
    }

    /**
     * 多人匹配 圣诞节
     *
     * @param callback
     */
    public void postChatPalPushMultipleChristmas(final Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushMultipleChristmas(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushMultipleChristmas(requestParams), callback);
        }
    }

    /**
     * 点对点匹配
     *
     * @param callback
     */
    public void postChatPalPushP2P(final Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushP2P(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushP2P(requestParams), callback);
        }
    }

    /**
     * 待服务取消
     *
     * @param callback
     */
    public void postCancelService(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postCancelService(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postCancelService(requestParams), callback);
        }
    }

    /**
     * 待服务接受或者拒绝
     *
     * @param callback
     */
    public void postAcceptRejectService(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAcceptRejectService(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAcceptRejectService(requestParams), callback);
        }
    }

    /**
     * 抢单
     *
     * @param callback
     */
    public void postPoponAccept(final Map<String, String> params, final Callback<PoponAcceptResponse> callback) {
        // Same refresh-then-send flow as postLogout, plus a per-request timeout header.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        // One header map is built before the token check and shared by both branches, so the
        // deferred and the direct send use the same timeout. The value is a String because the map
        // is String-to-String.
        final Map<String, String> headers = new HashMap<>();
        //超时设为 20s
        headers.put("key_timeout", TWENTY_THOUSAND_MS);

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service method called here is postGradService, not one named after this
                    // method. Both branches must call the same one.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postGradService(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postGradService(requestParams), callback);
        }
    }

    /**
     * 弃单
     *
     * @param callback
     */
    public void postPoponReject(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout, plus a per-request timeout header.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        // Same shared timeout header as postPoponAccept. Both branches call postDiscardService.
        final Map<String, String> headers = new HashMap<>();
        //超时设为 20s
        headers.put("key_timeout", TWENTY_THOUSAND_MS);

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Must match the else branch, which also sends the timeout header with
                    // postDiscardService.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postDiscardService(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postDiscardService(requestParams), callback);
        }
    }

    /**
     * 判断是否有单
     *
     * @param callback
     */
    public void postGrabDetailService(final Map<String, String> params, final Callback<CheckInstantResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postGrabDetailService(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postGrabDetailService(requestParams), callback);
        }
    }

    /**
     * 更新接单状态
     *
     * @param callback
     */
    public void postOrderIdle(final Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postOrderIdle(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postOrderIdle(requestParams), callback);
        }
    }

    /**
     * 获取价格数据
     *
     * @param callback
     */
    public void postPoponConfigs(final Map<String, String> params, final BaseCallback<ServicePriceResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> requestParams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postPoponConfigs(requestParams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postPoponConfigs(requestParams), callback);
        }
    }

    /**
     * Sends the service's postTutorPushMultiple with the given map. The result reaches callback as
     * a MatchingInfoResponse, through a BaseCallback rather than a plain Retrofit Callback.
     */
    public void postTutorPushMultiple(Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // A null map becomes an empty HashMap, so the service method is never handed null and the
        // request simply carries no fields.
        if (params == null) {
            params = new HashMap<>();
        }
        // Expiry is checked only here, once, before sending. Nothing in this method looks at the
        // response or retries when the server rejects the token.
        if (CommonUtil.isTokenExpired()) {
            // params is reassigned above, so it is not effectively final and the anonymous class
            // cannot capture it. This copy refers to the same map object. If the refresh completes
            // after this method returns, any change the caller makes to that map in the meantime
            // is included in the request.
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service is created and the call enqueued only inside onSuccess, that is,
                    // only after the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTutorPushMultiple(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // Token not expired: this is the same request as in onSuccess, using params directly
            // because no inner class needs to capture it.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTutorPushMultiple(params),
                    callback);
        }
    }

    /**
     * Same refresh-then-send pattern as postTutorPushMultiple, for the service's postTutorPushP2P.
     * It also answers with a MatchingInfoResponse through a BaseCallback.
     */
    public void postTutorPushP2P(Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            // The request is built only after the refresh succeeds, as in the other methods.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTutorPushP2P(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTutorPushP2P(params),
                    callback);
        }
    }

    /**
     * Same pattern for getWdcBalance. Here the callback is a plain Retrofit Callback that receives
     * a WdcBalanceResponse.
     */
    public void getWdcBalance(Map<String, String> params, final Callback<WdcBalanceResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getWdcBalance(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getWdcBalance(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyWithdraw, answering with a BaseBeanJava. A null map is sent as an
     * empty one rather than rejected.
     */
    public void postApplyWithdraw(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyWithdraw(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyWithdraw(params),
                    callback);
        }
    }

    /**
     * Same pattern for getWithdrawDetail, answering with a WithdrawResultJavaResponse.
     */
    public void getWithdrawDetail(Map<String, String> params, final Callback<WithdrawResultJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getWithdrawDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getWithdrawDetail(params),
                    callback);
        }
    }

    /**
     * Same pattern for postTransactionFlow, answering with a WdcTransFlowResponse.
     */
    public void postTransactionFlow(Map<String, String> params, final Callback<WdcTransFlowResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTransactionFlow(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTransactionFlow(params),
                    callback);
        }
    }

    /**
     * Unlike the others, this takes no map, so there is no null default and no final copy. The
     * refresh-then-enqueue order is unchanged.
     */
    public void getRechargeConfig(final Callback<WdcRechargeConfigResponse> callback) {
        if (CommonUtil.isTokenExpired()) {
            // The anonymous class here captures only callback, which is already final.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getRechargeConfig(),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getRechargeConfig(),
                    callback);
        }
    }

    /**
     * Map-taking counterpart of getRechargeConfig. It calls the service's getRechargeConfig2 and
     * answers with the same WdcRechargeConfigResponse type.
     */
    public void getRechargeConfig2(Map<String, String> params, final Callback<WdcRechargeConfigResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getRechargeConfig2(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getRechargeConfig2(params),
                    callback);
        }
    }

    /**
     * Same pattern for postTransferPayment, answering with a WdcTransferPaymentResponse.
     */
    public void postTransferPayment(Map<String, String> params, final Callback<WdcTransferPaymentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTransferPayment(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTransferPayment(params),
                    callback);
        }
    }

    /**
     * Same pattern for postHuaweiSign, answering with a ResultStringResponse.
     */
    public void postHuaweiSign(Map<String, String> params, final Callback<ResultStringResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postHuaweiSign(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postHuaweiSign(params),
                    callback);
        }
    }

    /**
     * Same pattern for getCouponList, answering with a CouponResponse.
     */
    public void getCouponList(Map<String, String> params, final Callback<CouponResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getCouponList(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getCouponList(params),
                    callback);
        }
    }

    /**
     * Same pattern for getChatToken, answering with a ThirdTokenResponse.
     */
    public void getChatToken(Map<String, String> params, final Callback<ThirdTokenResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getChatToken(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getChatToken(params),
                    callback);
        }
    }

    /**
     * Same pattern for getQiNiuToken. The answer is a ResultStringResponse, the same type
     * postHuaweiSign uses.
     */
    public void getQiNiuToken(Map<String, String> params, final Callback<ResultStringResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getQiNiuToken(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getQiNiuToken(params),
                    callback);
        }
    }

    /**
     * Same pattern for postRegistrationID. It shares the ThirdTokenResponse type with
     * getChatToken.
     */
    public void postRegistrationID(Map<String, String> params, final Callback<ThirdTokenResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postRegistrationID(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postRegistrationID(params),
                    callback);
        }
    }

    /**
     * Same pattern for getUserService, answering with a ServiceOptionJavaResponse through a
     * BaseCallback, like the two tutor push methods.
     */
    public void getUserService(Map<String, String> params, final BaseCallback<ServiceOptionJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getUserService(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getUserService(params),
                    callback);
        }
    }

    /**
     * Same pattern for postServiceAble, answering with a ResultBooleanResponse.
     */
    public void postServiceAble(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postServiceAble(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postServiceAble(params),
                    callback);
        }
    }

    /**
     * Marked deprecated, so callers get a compiler warning. It still sends postPrice with the same
     * refresh handling as the rest.
     */
    @Deprecated
    public void postPrice(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postPrice(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postPrice(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyFlow, answering with an ApplyFlowResponse.
     */
    public void postApplyFlow(Map<String, String> params, final Callback<ApplyFlowResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyFlow(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyFlow(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyService, answering with a ResultBooleanResponse.
     */
    public void postApplyService(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyService(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyService(params),
                    callback);
        }
    }

    /**
     * Same pattern for postAddPrologue, answering with a ResultBooleanResponse.
     */
    public void postAddPrologue(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postAddPrologue(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postAddPrologue(params),
                    callback);
        }
    }

    /**
     * Same pattern for getHistory, answering with a HistoryJavaResponse. It is a different call
     * and response type from getHistoryRecords.
     */
    public void getHistory(Map<String, String> params, final Callback<HistoryJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getHistory(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getHistory(params),
                    callback);
        }
    }

    /**
     * Despite the get- prefix, both branches call the service's postHistoryRecords. The answer is
     * an OrderChatResponse.
     */
    public void getHistoryRecords(Map<String, String> params, final Callback<OrderChatResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // postHistoryRecords, not a getHistoryRecords service method, is what gets
                    // enqueued after the refresh.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postHistoryRecords(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // The same postHistoryRecords call is made when no refresh is needed.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postHistoryRecords(params),
                    callback);
        }
    }

    /**
     * Same pattern for getKit, answering with a KitListJavaResponse.
     */
    public void getKit(Map<String, String> params, final Callback<KitListJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for createKit. It belongs to the kit group, together with getKit, updateKit and
     * deleteKit, and answers with a ResultBooleanResponse.
     */
    public void createKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .createKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .createKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for updateKit, answering with a ResultBooleanResponse. A null map is sent as an
     * empty one.
     */
    public void updateKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .updateKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .updateKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for deleteKit, answering with a ResultBooleanResponse. A null map is sent as an
     * empty one.
     */
    public void deleteKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .deleteKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .deleteKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for getKitMaterial, answering with a TutorMaterialsResponse.
     */
    public void getKitMaterial(Map<String, String> params, final Callback<TutorMaterialsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getKitMaterial(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getKitMaterial(params),
                    callback);
        }
    }

    /**
     * 移动素材
     */
    public void postMoveMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // A null map is replaced by an empty one, so every service method below always receives a
        // non-null map. Callers may pass null when there is nothing to send.
        if (params == null) {
            params = new HashMap<>();
        }
        // The anonymous callback below may capture only effectively final locals, and params stops
        // being one once it is reassigned above. This copy exists for that capture. It refers to
        // the caller's own map, not a copy of its entries.
        final Map<String, String> finalParams = params;
        // Expiry is checked once per call, before anything is sent. Only one of the two branches
        // runs, so the request goes out at most once per call. On the expired path it is built and
        // enqueued only from onSuccess, so nothing is sent until the refresh has finished.
        if (CommonUtil.isTokenExpired()) {
            // finalParams is read inside onSuccess, after the refresh. Any change the caller makes
            // to its map between this call and the end of the refresh is therefore included in the
            // request.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The same callback is handed to enqueue on both paths, so the caller sees one
                    // response handler whether or not a refresh happened.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postMoveMaterial(finalParams), callback);
                }

                // When the refresh fails, no request is enqueued and callback is never invoked,
                // neither onResponse nor onFailure. A caller waiting on it gets no completion from
                // this method.
                @Override
                public void onFail() {
                }
            });
        } else {
            // With a valid token the call is enqueued at once. params here is the same map object
            // that finalParams would hold.
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postMoveMaterial(params), callback);
        }
    }

    /**
     * 添加素材
     */
    public void postAddMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // This follows the same refresh-then-send flow as postMoveMaterial. Only the service
        // method differs.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAddMaterial(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAddMaterial(params), callback);
        }
    }

    /**
     * 删除素材
     */
    public void postRemoveMaterial(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postRemoveMaterial(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postRemoveMaterial(params), callback);
        }
    }

    /**
     * 获取素材详情
     */
    public void getMeterialDetail(Map<String, String> params, final Callback<MaterialDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getMeterialDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getMeterialDetail(params), callback);
        }
    }

    /**
     * 获取素材学习记录
     */
    public void getMeterialLearned(Map<String, String> params, final Callback<MaterialLearnedResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getMeterialLearned(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getMeterialLearned(params), callback);
        }
    }

    /**
     * 创建账单
     */
    public void postBilling(Map<String, String> params, final Callback<ServiceEndJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // A failed refresh means the billing request is never sent, and callback is not told
        // either way.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postBilling(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postBilling(params), callback);
        }
    }

    /**
     * 话题推荐
     */
    public void postTopicRecommend(Map<String, String> params, final Callback<TopicRecommendResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // Unlike the methods that pass null to createJava2, this one builds a fresh header map on
        // every call, so entries put here never carry over to another request. headers is never
        // reassigned, which keeps it effectively final so onSuccess can capture it. Reassigning it
        // would stop the inner class from compiling.
        Map<String, String> headers = new HashMap<>();
        // How "key_timeout" is read is up to createJava2; this method only supplies the entry as a
        // string. postTopicAllTopics and postCreRenewalOrder pass "20000" under the same key, so
        // this request carries a different value from those two.
        headers.put("key_timeout", FIFTEEN_THOUSAND_MS);
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Both paths pass the same headers map, so a call made after a refresh carries
                    // the same key_timeout entry as a direct one.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postTopicRecommend(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postTopicRecommend(params), callback);

        }
    }

    /**
     * 获取所有话题列表
     */
    public void postTopicAllTopics(Map<String, String> params, final Callback<TopicAllTopicsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // This builds its own header map per call, as postTopicRecommend does, and captures it the
        // same way in onSuccess.
        Map<String, String> headers = new HashMap<>();
        // This is the same key and value that postCreRenewalOrder sends.
        headers.put("key_timeout", TWENTY_THOUSAND_MS);
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postTopicAllTopics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postTopicAllTopics(params), callback);

        }
    }


    /**
     * 创建续费订单
     */
    public void postCreRenewalOrder(Map<String, String> params, final Callback<CreRenewalOrderResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // The order-creation request sends the same key_timeout value as postTopicAllTopics, and
        // the map is again built fresh on each call.
        Map<String, String> headers = new HashMap<>();
        headers.put("key_timeout", "20000");
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(headers).postCreRenewalOrder(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postCreRenewalOrder(params), callback);
        }
    }


    /**
     * 上传记录
     */
    public void postUploadRecords(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postUploadRecords(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postUploadRecords(params), callback);
        }
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetailById(Map<String, String> params, final Callback<OrderDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getOrderDetailById(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getOrderDetailById(params), callback);
        }
    }

    /**
     * 获取关注列表
     */
    public void getFollowing(Map<String, String> params, final Callback<FollowJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getFollowing(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getFollowing(params), callback);
        }

    }

    /**
     * 获取粉丝列表
     */
    public void getFollower(Map<String, String> params, final Callback<FollowJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getFollower(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getFollower(params), callback);
        }
    }

    /**
     * 关注/取关
     */
    public void postFollow(final String type, Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // type is declared final so onSuccess can use it after the refresh. It is sent as its own
        // argument beside the map, and unlike params it gets no null replacement; whatever the
        // caller passes goes through as given.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // type and finalParams are both read only when the refresh completes.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postFollow(type, finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postFollow(type, params), callback);
        }
    }

    /***
     * 获取搜索结果
     **/
    public void postSearch(Map<String, String> params, final Callback<SearchResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postSearch(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postSearch(params), callback);
        }
    }

    /**
     * 提交点评（服务关键词与内容关键词）
     */
    public void postEvaluate(Map<String, String> params, final List<String> serviceKeyword,
                             final List<String> contentKeyword, final Callback<ResultBooleanResponse> callback) {
        // Only params gets the null-to-empty treatment. serviceKeyword and contentKeyword go to
        // postEvaluate exactly as given, null included. They are captured, not copied, so changes
        // made to those lists before the refresh finishes are part of what is sent.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate(finalParams, serviceKeyword, contentKeyword), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate(params, serviceKeyword, contentKeyword), callback);
        }
    }

    /**
     * 提交服务点评（服务关键词）
     */
    public void postEvaluate2(Map<String, String> params, final List<String> serviceKeyword, final Callback<RemarkServiceResponse> callback) {
        // serviceKeyword is passed through untouched, null included, as in postEvaluate. The lists
        // are final so onSuccess can capture them.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate2(finalParams, serviceKeyword), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate2(params, serviceKeyword), callback);

        }
    }

    /**
     * 提交服务点评
     */
    public void postEvaluate3(Map<String, String> params, final Callback<RemarkServiceResponse> callback) {
        // This variant sends only the map, with no keyword lists beside it, and answers with
        // RemarkServiceResponse like postEvaluate2.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postEvaluate3(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postEvaluate3(params), callback);
        }
    }

    /**
     * 获取点评
     */
    public void getRemarkInfo(Map<String, String> params, final Callback<RemarkResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The public method is getRemarkInfo, but the service method called on both
                    // paths is postRemarkInfo.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postRemarkInfo(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postRemarkInfo(params), callback);

        }
    }

    /**
     * 收益查询
     */
    public void getDailyReceipts(Map<String, String> params, final Callback<DailyReceiptsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDailyReceipts(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDailyReceipts(params), callback);

        }
    }

    /**
     * 获取分享资源
     */
    public void getShareResource(Map<String, String> params, final Callback<ShareResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getShareResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getShareResource(params), callback);
        }
    }

    /**
     * 发布动态
     */
    public void postDynamics(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postDynamics(params), callback);
        }
    }

    /**
     * 获取动态详情
     */
    public void getDynamicDetail(Map<String, String> p, final Callback<DynamicDetailJavaResponse> callback) {
        // The parameter is named p here. The null rule and the final copy work the same as in the
        // other methods.
        if (p == null) {
            p = new HashMap<>();
        }
        final Map<String, String> finalParams = p;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service method behind getDynamicDetail is getDynamicsById, on both the
                    // refresh path and the direct path.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDynamicsById(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // p and finalParams refer to the same map, so both paths send identical parameters.
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDynamicsById(p), callback);
        }
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).deleteDynamic(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).deleteDynamic(params), callback);
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).deleteComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).deleteComment(params), callback);
        }
    }

    /**
     * 获取动态
     */
    public void getDynamics(Map<String, String> params, final BaseCallback<DynamicsJavaResponse> callback) {
        // callback is a BaseCallback rather than a retrofit2 Callback. It is still handed to
        // enqueue on both paths exactly like the others, and the same refresh-failure rule
        // applies: it is not invoked when the refresh fails.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getDynamics(params), callback);
        }
    }

    /**
     * dynamics recommend
     */
    public void getDynamicsRecommend(Map<String, String> params, final BaseCallback<DynamicRecommendResponse> callback) {
        // A null map is replaced with a fresh empty one, so the service method always receives a
        // map. The new map is local and the caller never sees it.
        if (params == null) {
            params = new HashMap<>();
        }
        // Expiry is checked once, when the call is made. Only the expired path waits on a refresh.
        // Every wrapper below repeats this check, refresh and enqueue pattern, so a change to it
        // must be made in each of them.
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            // params is reassigned in the null check, so it is not effectively final and the
            // anonymous callback cannot capture it. finalParams holds the same map object for use
            // in onSuccess.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // onSuccess can run after this method has returned. It reads the very map the
                    // caller passed, not a copy, so any change the caller makes to that map in the
                    // meantime is what gets sent.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicsRecommend(finalParams), callback);
                }

                // If the refresh fails, nothing is enqueued and the callback is never called, so a
                // caller waiting on this request gets neither a response nor a failure. The same
                // holds for every onFail below.
                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            // This is the same service call as in onSuccess, sent without waiting. When the
            // endpoint or its arguments change, the two calls must be kept in step.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicsRecommend(params), callback);
        }
    }

    /**
     * verify the sensitive words
     */
    public void postSensitive(Map<String, String> params, final Callback<SensitiveResponse> callback) {
        // Same pattern as getDynamicsRecommend, but the answer comes through a plain Callback.
        // Both paths call postSensitive.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSensitive(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSensitive(params), callback);
        }
    }

    /**
     * Message @me api
     */
    public void getMessageAtMe(Map<String, String> params, final BaseCallback<AtMeJavaResponse> callback) {
        // Same pattern. Both paths call getMessageAtMe, and the answer comes through BaseCallback.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageAtMe(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageAtMe(params), callback);
        }
    }


    /**
     * Message LikeMe api
     */
    public void getMessageLikeMe(Map<String, String> params, final BaseCallback<MessageLikeMeJavaResponse> callback) {
        // Same pattern. Both paths call getMessageLikeMe, and the answer comes through
        // BaseCallback.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageLikeMe(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageLikeMe(params), callback);
        }
    }

    /**
     * The service method is getDynamicCommentsById, not a method named after this wrapper. Both
     * the refreshed path and the direct path call it.
     */
    public void getDynamicComments(Map<String, String> params, final Callback<CommentsJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicCommentsById(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicCommentsById(params), callback);
        }
    }

    /**
     * This uses the same check, refresh and enqueue pattern. Both paths call postDynamicComment,
     * and the reply arrives as a PublishJavaResponse.
     */
    public void postDynamicComment(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicComment(params), callback);
        }
    }

    /**
     * Same pattern as postDynamicComment, but through postCommentsComment. Both paths must name
     * the same service method.
     */
    public void postCommentsComment(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCommentsComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCommentsComment(params), callback);
        }
    }


    /**
     * Same pattern. The reply is a plain BaseBeanJava, and both paths call postDynamicLike.
     */
    public void postDynamicLike(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicLike(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicLike(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call applyOrgan, and the reply is a ResultBooleanResponse.
     */
    public void applyOrgan(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).applyOrgan(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).applyOrgan(params), callback);
        }
    }

    /**
     * Despite the get prefix, both paths go through postGroupOrgan, and the reply arrives as a
     * GroupOrganResponse.
     */
    public void getUserGroup(Map<String, String> params, final BaseCallback<GroupOrganResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupOrgan(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupOrgan(params), callback);
        }
    }

    /**
     * Both paths call postGroupInfo. The wrapper name and the service method name differ.
     */
    public void getGroupInfo(Map<String, String> params, final Callback<GroupInfoResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupInfo(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupInfo(params), callback);
        }
    }

    /**
     * Both paths call postGroupsMembers, even though the wrapper is named getGroupsMembers.
     */
    public void getGroupsMembers(Map<String, String> params, final Callback<GroupsMembersResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupsMembers(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupsMembers(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getGroupSeries with the same map.
     */
    public void getGroupSeries(Map<String, String> params, final Callback<GroupSeriesResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGroupSeries(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGroupSeries(params), callback);
        }
    }

    /**
     * Both paths call postUserServices. The wrapper name and the service method name differ.
     */
    public void getUserServices(Map<String, String> params, final Callback<UserServicesResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserServices(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserServices(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getDiscover with the same map.
     */
    public void getDiscover(Map<String, String> params, final Callback<DiscoverJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDiscover(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDiscover(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getDisTalent with the same map.
     */
    public void getDisTalent(Map<String, String> params, final Callback<DisTalentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDisTalent(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDisTalent(params), callback);
        }
    }


    /**
     * Both paths call postLoadGlobeData. The wrapper name and the service method name differ.
     */
    public void getLoadGlobeData(Map<String, String> params, final Callback<GetRecentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLoadGlobeData(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLoadGlobeData(params), callback);
        }
    }

    /**
     * update coordinate
     */
    public void postRefreshCoordinate(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Both paths call postRefreshCoordinate. If the token refresh fails, no coordinate is
        // sent.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshCoordinate(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshCoordinate(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call postRefreshPing. If the refresh fails, nothing is sent and the
     * callback is not called.
     */
    public void postRefreshPing(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshPing(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshPing(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call postTranslator with the same map.
     */
    public void postTranslator(Map<String, String> params, final Callback<TranslateResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTranslator(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTranslator(params), callback);
        }
    }

    /**
     * Same pattern, answering through BaseCallback. Both paths call postLogs.
     */
    public void postLogs(Map<String, String> params, final BaseCallback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLogs(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLogs(params), callback);
        }
    }

    /**
     * System Update logs  api
     */
    public void getUpdateLogs(final Callback<UpdateResponse> callback) {
        // This call has no parameters and no expiry check. It is enqueued as is, whatever the
        // token state.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getUpdateLogs(), callback);
    }

    /**
     * upload scan info
     */
    public void scanBookCover(Map<String, String> params, final Callback<ScanCoverResponse> callback) {
        // Both paths call scanBookCover with the same map. If the refresh fails, no scan info is
        // sent.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).scanBookCover(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).scanBookCover(params), callback);
        }
    }

    /**
     * Same pattern, answering through BaseCallback. This request is also held back until an
     * expired token has been refreshed.
     */
    public void postFirstTimeLogin(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFirstTimeLogin(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFirstTimeLogin(params), callback);
        }
    }

    public void postAccessCreate(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Unlike the wrappers above, this one has no expiry check. The call is enqueued at once,
        // even when the token has already expired.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAccessCreate(params), callback);
    }

    /**
     * get System Configs api
     */
    public void getSystemConfigs(final Callback<SystemConfigsResponse> callback) {
        // There is no expiry check here. The wrapper is named getSystemConfigs, but the service
        // method it calls is postSystemConfigs.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSystemConfigs(), callback);
    }

    /**
     * TEST API
     */
    public void getTest(String url, final Callback<BaseTest> callback) {
        // The service comes from createTest with the caller's url, not from createJava2. There is
        // no expiry check, so the token state is not looked at.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).getTest(), callback);
    }

    /**
     * The request goes through createTest against the caller's url and skips the expiry check. A
     * null params map still becomes an empty one.
     */
    public void post186Api(Map<String, String> params, String url, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).post186Api(params), callback);
    }

    /**
     * This follows the same path as post186Api: createTest with the caller's url, no expiry check,
     * and a null map turned into an empty one.
     */
    public void post126Api(Map<String, String> params, String url, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).post126Api(params), callback);
    }

    /**
     * get series
     */
    public void getSeries(Map<String, String> params, final Callback<SeriesResponse> callback) {
        // Same pattern. Both paths call getSeries with the same map.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeries(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeries(params), callback);
        }
    }

    /**
     * get series filter
     */
    public void getSeriesFilter(final Callback<SeriesFilterResponse> callback) {
        // There is no expiry check and there are no parameters. The call is enqueued directly,
        // even with an expired token.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeriesFilter(), callback);
    }
  /**
   * 交训练打卡系列头信息
   */
  public void postTrainingIndexIdentify(Map<String, String> maps, final Callback<TrainingIndexIdentifyResponse> callback) {
    // A null map is replaced by an empty one, so the service call always gets a map. Passing null
    // sends the request with no parameters.
    if (maps == null) {
      maps = new HashMap<>();
    }
    // When the token has expired, the request waits until the refresh reports success. Otherwise
    // it is enqueued at once. Both branches must call the same service method with the same
    // callback, or the result would depend on token state.
    if (CommonUtil.isTokenExpired()) {
      // maps is reassigned above, so it is not effectively final and the anonymous callback below
      // cannot capture it. This second variable holds the same map reference, not a copy, so
      // entries the caller changes before the refresh finishes go out with the request.
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          // This is the only place the request is sent once the token had expired, and it runs
          // only after the refresh succeeds.
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTrainingIndexIdentify(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      // Token still valid: the request is sent without a refresh round trip first.
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTrainingIndexIdentify(maps), callback);
    }
  }

  /**
   * 系列培训分页列表
   */
  public void getSeriesDiscovery(Map<String, String> maps, final Callback<SeriesDiscoveryResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling as postTrainingIndexIdentify. This get method still goes
    // through the service's postSeriesDiscovery.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSeriesDiscovery(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSeriesDiscovery(maps), callback);
    }
  }

  /**
   * 报名
   */
  public void postAttendTrain(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh order as the methods above. The outcome arrives as a
    // ResultStringResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAttendTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAttendTrain(maps), callback);
    }
  }

  /**
   * 取消报名
   */
  public void postCancelTrain(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same pattern as postAttendTrain, but the cancel result is decoded as a
    // ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCancelTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCancelTrain(maps), callback);
    }
  }

  /**
   * 购买系列课程
   */
  public void postPurchaseTrain(Map<String, String> maps, final Callback<PurchaseTrainResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The purchase request is enqueued at most once per call: either in the refresh success branch
    // or in the else branch, never both.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPurchaseTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPurchaseTrain(maps), callback);
    }
  }

  /**
   * 老师课程详情
   */
  public void getTeaTrainDetail(Map<String, String> maps, final Callback<TeaTrainDetailResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Despite the get prefix, this goes through the service's postTeaTrainDetail in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTeaTrainDetail(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTeaTrainDetail(maps), callback);
    }
  }

  /**
   * 学生课程详情
   */
  public void getStuTrainDetail(Map<String, String> maps, final Callback<StuTrainDetailResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStuTrainDetail in both branches. The teacher and student details use
    // separate service calls and response types.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStuTrainDetail(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStuTrainDetail(maps), callback);
    }
  }

  /**
   * 学生校园个人个性化安排表（系列）
   */
  public void getUserPlanSchedule(Map<String, String> maps, final Callback<PlanScheduleResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through the service's postUserPlanSchedule in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserPlanSchedule(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserPlanSchedule(maps), callback);
    }
  }

  /**
   * 个人个性化或团体培训冲突检测
   */
  public void postCheckPlanOrTrain(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // This check covers both kinds of conflict and answers with a ResultStringResponse, like
    // postCheckPlan below.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlanOrTrain(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlanOrTrain(maps), callback);
    }
  }

  /**
   * 个人个性化冲突检测
   */
  public void postCheckPlan(Map<String, String> maps, final Callback<ResultStringResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Personal-only conflict check. It uses the same response type as postCheckPlanOrTrain but a
    // separate service call.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCheckPlan(maps), callback);
    }
  }

  /**
   * 我的课程获得课程（系列）完成度
   */
  public void postPlanComplete(Map<String, String> maps, final Callback<PlanCompleteResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The completion data comes back as a PlanCompleteResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanComplete(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanComplete(maps), callback);
    }
  }

  /**
   * 保存分享的个性化安排(系列)
   */
  public void postSaveSharePlan(Map<String, String> maps, final Callback<PlanSaveResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Saving a shared plan decodes into PlanSaveResponse, unlike the other plan writes, which
    // decode into ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSaveSharePlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSaveSharePlan(maps), callback);
    }
  }

  /**
   * 获取当前点的数量
   */
  public void getGiftAmount(Map<String, String> maps, final Callback<GiftAmountResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Unlike most getters here, this one calls a service method that is also named getGiftAmount.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftAmount(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftAmount(maps), callback);
    }
  }

  /**
   * 兑换礼物
   */
  public void postGiftExchange(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The exchange is enqueued at most once per call, and only after a successful refresh when the
    // token had expired.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftExchange(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftExchange(maps), callback);
    }
  }

  /**
   * 获取订单记录
   */
  public void getGiftRecord(Map<String, String> maps, final Callback<GiftRecordResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // getGiftRecord and getGiftRanking both decode into GiftRecordResponse but use different
    // service calls.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRecord(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRecord(maps), callback);
    }
  }

  /**
   * 获取兑奖榜全部记录
   */
  public void getGiftRanking(Map<String, String> maps, final Callback<GiftRecordResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same response type as getGiftRecord, sent through the service's getGiftRanking.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRanking(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGiftRanking(maps), callback);
    }
  }

  /**
   * 跟读榜
   */
  public void getFollowRank(Map<String, String> maps, final Callback<FollowRankResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through the service's postFollowRank in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRank(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRank(maps), callback);
    }
  }

  /**
   * 跟读榜点赞
   */
  public void postFollowRankPraise(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The praise result is a ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRankPraise(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFollowRankPraise(maps), callback);
    }
  }

  /**
   * 上课日历标记
   */
  public void getStatisticsNaturaldate(Map<String, String> maps, final Callback<StatisticsNaturaldateResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStatisticsNaturaldate in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsNaturaldate(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsNaturaldate(maps), callback);
    }
  }

  /**
   * 点击日历获取分享列表
   */
  public void getStatisticsShare(Map<String, String> maps, final Callback<StatisticsShareResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postStatisticsShare in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsShare(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postStatisticsShare(maps), callback);
    }
  }

  /**
   * 资源中心分页列表
   */
  public void getResourcePages(Map<String, String> maps, final Callback<ResourcePagesResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Goes through postResourcePages in both branches.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postResourcePages(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postResourcePages(maps), callback);
    }
  }

  /**
   * 分类标签
   */
  public void getCategories(final Callback<TagListResponse> callback) {
    // This method has no token check and takes no parameters, so it is sent at once even when the
    // token has expired.
    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCategories(), callback);
  }

  /**
   * 创建或修改个性化安排
   */
  public void postCreOrUpPerPlan(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Create-or-update and update-only plans use separate service calls. This one is
    // postCreOrUpPerPlan.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCreOrUpPerPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCreOrUpPerPlan(maps), callback);
    }
  }

  /**
   * 获取个性化安排
   */
  public void postPerPlanInfo(Map<String, String> maps, final Callback<PerPlanInfoResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The method and service call share the post prefix here, although this one fetches plan
    // details into a PerPlanInfoResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPerPlanInfo(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPerPlanInfo(maps), callback);
    }
  }

  /**
   * 修改个性化安排
   */
  public void postUpdatePerPlanInfo(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // This update-only call goes through postUpdatePerPlanInfo, not postCreOrUpPerPlan.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUpdatePerPlanInfo(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUpdatePerPlanInfo(maps), callback);
    }
  }

  /**
   * 退出个性化安排
   */
  public void postQuitPerPlan(Map<String, String> maps, final Callback<ResultBooleanResponse> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // Same null and refresh handling. The quit result is a ResultBooleanResponse.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQuitPerPlan(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQuitPerPlan(maps), callback);
    }
  }

  /**
   * 个人抽奖
   */
  public void postGiftPrizeUser(Map<String, String> maps, final Callback<BaseBeanJava> callback) {
    if (maps == null) {
      maps = new HashMap<>();
    }
    // The response is decoded only as BaseBeanJava, with no specific result type.
    if (CommonUtil.isTokenExpired()) {
      final Map<String, String> finalParams = maps;
      CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftPrizeUser(finalParams), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftPrizeUser(maps), callback);
    }
  }

    /**
     * Sends the gift sum request with the expiry-first rule every refreshing method below shares.
     * If the token has expired, it refreshes first and sends only after the refresh succeeds.
     * Otherwise it sends at once. The callback runs only if the request is actually enqueued.
     */
    public void postGiftSumAmount(final Map<String, String> params, final Callback<ResultStringResponse> callback) {
        // A null params becomes an empty map, so the service method never receives null. A
        // non-null map is passed on as it stands, so edits the caller makes before a pending
        // refresh finishes reach the request.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        // The check runs before the call is built, so a request is never sent with a token that is
        // already known to be expired.
        if (CommonUtil.isTokenExpired()) {
            // The request is built and enqueued inside onSuccess, so it is created only after the
            // refresh reports success.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftSumAmount(finalParams), callback);
                }

                // When the refresh fails, nothing is enqueued and the callback gets neither
                // onResponse nor onFailure. Callers that wait on the callback get no signal in
                // this case.
                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is not expired, so the request goes out without a refresh.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGiftSumAmount(finalParams), callback);
        }
    }

    /**
     * Fetches the oral share resource, answered as ShareResponse. A failed refresh sends nothing.
     */
    public void getOralShareResource(final Map<String, String> params, final Callback<ShareResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getOralShareResource(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getOralShareResource(finalParams), callback);
        }
    }

    /**
     * Posts a card exchange, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postCardExchange(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCardExchange(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCardExchange(finalParams), callback);
        }
    }

    /*
    * GoogleToken
    * */
    public void getAsyncGoogleToken(Callback<ResultStringResponse> callback) {
        // There is no expiry check here, so the request is enqueued with whatever login state is
        // current. It goes through createJavaHK, not createJava2.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJavaHK(null).getGoogleToken(), callback);
    }

    /**
     * This is the blocking form of getAsyncGoogleToken. It also skips the expiry check. The result
     * is null only when the call throws IOException. An HTTP error status still returns a
     * Response, so callers must check isSuccessful as well as null.
     */
    public Response<ResultStringResponse> getSyncGoogleToken() {
        Response<ResultStringResponse> response = null;
        Call<ResultStringResponse> call = RetrofitManager.getInstance().createJavaHK(null).getGoogleToken();
        try {
            // Retrofit's execute runs on the calling thread and returns only when the exchange
            // ends. On Android this must not be the main thread.
            response = call.execute();
        } catch (IOException e) {
            // The exception goes no further than the stack trace. Callers see only the null
            // result.
            e.printStackTrace();
        }

        return response;
    }

    /*
    * 固定超时
    */
    public void postUserGuide(String timeoutheader, final Map<String, String> params, final Callback<UserGuideResponse> callback) {
        // Turns a null params into an empty map, matching the other methods.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        // This header map is built once and captured by both branches, so the refreshed path and
        // the direct path pass the same header.
        final Map<String, String> header = new HashMap<>();
        // The caller's string is stored under "key_timeout" unchanged. HashMap accepts a null
        // value, so a null timeoutheader is stored rather than rejected.
        header.put("key_timeout", timeoutheader);

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Unlike the other refreshing methods, this passes the header map to
                    // createJava2 instead of null.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(header).postUserGuide(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(header).postUserGuide(finalParams), callback);
        }
    }

    /**
     * This calls postServeNotCompleted, with a capital C, on the service. postServeNotcompleted
     * further down calls a different service method.
     */
    public void postServeNotCompleted(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeNotCompleted(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeNotCompleted(finalParams), callback);
        }
    }

    /**
     * There is no expiry check and no params, so the request is sent at once with the current
     * login state.
     */
    public void postServeDefined(final Callback<ServeDefinedResponse> callback) {
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeDefined(), callback);
    }

    /**
     * Posts serve incoming, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postServeIncoming(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeIncoming(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeIncoming(finalParams), callback);
        }
    }

    /**
     * Posts a serve schedule, answered as ResultStringResponse. A failed refresh sends nothing.
     */
    public void postServeSchedule(final Map<String, String> params, final Callback<ResultStringResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeSchedule(finalParams), callback);
        }
    }

    /**
     * Requests a serve page, answered as ServePageResponse. A failed refresh sends nothing.
     */
    public void postServePage(final Map<String, String> params, final Callback<ServePageResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServePage(finalParams), callback);
        }
    }

    /**
     * Requests serve tutors, answered as ServeTutorsResponse. A failed refresh sends nothing.
     */
    public void postServeTutors(final Map<String, String> params, final Callback<ServeTutorsResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeTutors(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeTutors(finalParams), callback);
        }
    }

    /**
     * Posts a serve cancel, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postServeCancel(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeCancel(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeCancel(finalParams), callback);
        }
    }

    /**
     * Posts a serve config change, answered as BaseBeanJava. postServeConfig is the read
     * counterpart.
     */
    public void postServeConfigModify(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeConfigModify(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeConfigModify(finalParams), callback);
        }
    }

    /**
     * Requests serve config, answered as ServeConfigResponse. A failed refresh sends nothing.
     */
    public void postServeConfig(final Map<String, String> params, final Callback<ServeConfigResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeConfig(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeConfig(finalParams), callback);
        }
    }

    /**
     * Posts serve generate, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postServeGenerate(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeGenerate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeGenerate(finalParams), callback);
        }
    }

    /**
     * Requests serve detail, answered as ServeDetailResponse. A failed refresh sends nothing.
     */
    public void postServeDetail(final Map<String, String> params, final Callback<ServeDetailResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeDetail(finalParams), callback);
        }
    }

    /**
     * Requests serve dailys, answered as ServeDailysResponse. A failed refresh sends nothing.
     */
    public void postServeDailys(final Map<String, String> params, final Callback<ServeDailysResponse> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeDailys(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeDailys(finalParams), callback);
        }
    }

    /**
     * Posts a serve schedule change, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postServeScheduleModify(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeScheduleModify(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeScheduleModify(finalParams), callback);
        }
    }

    /**
     * 修改状态(状态变更列表)（服务详情页）
     */
    public void postServeWaitingDetail(final Map<String, String> params, final Callback<ServeWaitingDetailResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as ServeWaitingDetailResponse.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeWaitingDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeWaitingDetail(finalParams), callback);
        }
    }

    /**
     * times 修改时间
     * 操作（服务详情页）
     */
    public void postServeOperate(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Follows the refresh-first pattern. Only BaseBeanJava comes back, so the caller must
        // reload any detail it wants to show.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeOperate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeOperate(finalParams), callback);
        }
    }

    /**
     * 客户端讲师请求服务日程
     */
    public void postServeScheduleDaily(final Map<String, String> params, final Callback<ServeScheduleDailyResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as ServeScheduleDailyResponse.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeScheduleDaily(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeScheduleDaily(finalParams), callback);
        }
    }

    /**
     * 未按照时间进行课程后,客户进行操作
     */
    public void postServeNotcompleted(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // This calls postServeNotcompleted, with a lower-case c. That is a separate service method
        // from the one postServeNotCompleted calls.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeNotcompleted(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postServeNotcompleted(finalParams), callback);
        }
    }

    /**
     * 首页广告banner
     */
    public void postCommonAdvertisement(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Null params still becomes an empty map, even though this method never refreshes.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        // There is no expiry check, so the banner request is sent at once whatever the token
        // state.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCommonAdvertisement(finalParams), callback);
    }

    /**
     * Posts info sensors, answered as BaseBeanJava. A failed refresh sends nothing.
     */
    public void postInfoSensors(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postInfoSensors(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postInfoSensors(finalParams), callback);
        }
    }

    /**
     * 我的签到相关信息
     */
    public void postMyCheckIn(final Map<String, String> params, final Callback<MyCheckInResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as MyCheckInResponse.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMyCheckIn(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMyCheckIn(finalParams), callback);
        }
    }

    /**
     * 确认签到结果
     */
    public void postDoCheckIn(final Map<String, String> params, final Callback<DoCheckInResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as DoCheckInResponse. A failed
        // refresh sends no check-in.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDoCheckIn(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDoCheckIn(finalParams), callback);
        }
    }

    /**
     * 任务列表
     */
    public void postUserTask(final Map<String, String> params, final Callback<UserTaskResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as UserTaskResponse.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserTask(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserTask(finalParams), callback);
        }
    }

    /**
     * 领取任务奖励
     */
    public void postReceivePrize(final Map<String, String> params, final Callback<ReceiveRewardResponse> callback) {
        // Follows the refresh-first pattern. The result arrives as ReceiveRewardResponse. A failed
        // refresh sends no claim.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postReceivePrize(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postReceivePrize(finalParams), callback);
        }
    }

    /**
     * Sends params through the service's postTaskPrizeToReceive and delivers a
     * TaskPrizeToReceiveResponse to callback. The methods below repeat this body and differ only
     * in service method and response type, so a change to the refresh handling here has to be
     * copied into each of them.
     */
    public void postTaskPrizeToReceive(Map<String, String> params,
                                       final Callback<TaskPrizeToReceiveResponse> callback) {
        // A null map is replaced rather than passed on, so the service method always receives a
        // non-null map. When the caller gives no params, the request carries no fields.
        if (null == params) {
            params = new HashMap<>();
        }

        // The anonymous callback below can capture only effectively final locals, and params is
        // reassigned above, so it cannot be used inside onSuccess. finalParams refers to the same
        // map object, not a copy.
        final Map<String, String> finalParams = params;

        // Checked on every call, before any request is built. Whether the token counts as expired
        // is decided by CommonUtil alone.
        if (CommonUtil.isTokenExpired()) {

            // The refresh is started first and the request is enqueued only from onSuccess, so the
            // call is never sent while the check above still reports an expired token.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service call is created inside onSuccess rather than before the refresh,
                    // so nothing is built until the refresh completes. Because finalParams is not
                    // copied, any change the caller makes to its map before this runs ends up in
                    // the request.
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTaskPrizeToReceive(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // The token is not expired, so no refresh happens. The request goes out at once with
            // the same params and callback as the refresh path, and callers get the same response
            // type on either branch.
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTaskPrizeToReceive(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive. Enqueues the service's postReceiveTreasureBox with
     * params, after a refresh if the token has expired, and reports a ReceiveRewardResponse to
     * callback.
     */
    public void postReceiveTreasureBox(Map<String, String> params,
                                       final Callback<ReceiveRewardResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postReceiveTreasureBox(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postReceiveTreasureBox(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postUserTriggerBehaviour. The
     * response is parsed as the base BaseBeanJava type.
     */
    public void postUserTriggerBehaviour(Map<String, String> params,
                                         final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserTriggerBehaviour(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserTriggerBehaviour(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postUserMyGrowth, reporting a
     * UserMyGrowthResponse.
     */
    public void postUserMyGrowth(Map<String, String> params,
                                 final Callback<UserMyGrowthResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserMyGrowth(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserMyGrowth(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassPages, reporting a
     * MicroClassPagesResponse.
     */
    public void postMicroClassPages(Map<String, String> params,
                                    final Callback<MicroClassPagesResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassPages(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassPages(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassRemove. Only a
     * BaseBeanJava comes back.
     */
    public void postMicroClassRemove(Map<String, String> params,
                                     final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassRemove(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassRemove(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSetStatus. Only a
     * BaseBeanJava comes back.
     */
    public void postMicroClassSetStatus(Map<String, String> params,
                                        final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSetStatus(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSetStatus(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSave. The result is a
     * BaseBeanJava, unlike postMicroClassSave2, which calls a separate service method and returns
     * a ResultStringResponse.
     */
    public void postMicroClassSave(Map<String, String> params,
                                   final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSave(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSave(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSave2, reporting a
     * ResultStringResponse. It is distinct from postMicroClassSave, which returns only a
     * BaseBeanJava.
     */
    public void postMicroClassSave2(Map<String, String> params,
                                    final Callback<ResultStringResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSave2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSave2(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroStuDetail. It shares the
     * MicroClassDetailResponse type with postMicroTeaDetail but calls a different service method.
     */
    public void postMicroStuDetail(Map<String, String> params,
                                   final Callback<MicroClassDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroStuDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroStuDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroTeaDetail. It shares the
     * MicroClassDetailResponse type with postMicroStuDetail.
     */
    public void postMicroTeaDetail(Map<String, String> params,
                                   final Callback<MicroClassDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroTeaDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroTeaDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuRepeatResource. It shares the
     * MicroRepeatResourceResponse type with postTeaRepeatResource but calls a different service
     * method.
     */
    public void postStuRepeatResource(Map<String, String> params,
                                      final Callback<MicroRepeatResourceResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuRepeatResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuRepeatResource(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuRepeatDetail, reporting a
     * MicroRepeatDetailResponse.
     */
    public void postStuRepeatDetail(Map<String, String> params,
                                    final Callback<MicroRepeatDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuRepeatDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuRepeatDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeaRepeatResource. It shares the
     * MicroRepeatResourceResponse type with postStuRepeatResource.
     */
    public void postTeaRepeatResource(Map<String, String> params,
                                      final Callback<MicroRepeatResourceResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeaRepeatResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeaRepeatResource(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuSaveRepeat. Only a
     * BaseBeanJava comes back.
     */
    public void postStuSaveRepeat(Map<String, String> params,
                                  final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuSaveRepeat(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuSaveRepeat(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeaUpdateScore. Only a
     * BaseBeanJava comes back.
     */
    public void postTeaUpdateScore(Map<String, String> params,
                                   final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeaUpdateScore(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeaUpdateScore(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeacherViewFollowDetail,
     * reporting a TeacherViewFollowDetailResponse.
     */
    public void postTeacherViewFollowDetail(Map<String, String> params,
                                            final Callback<TeacherViewFollowDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeacherViewFollowDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeacherViewFollowDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCatenaCre. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityCatenaCre(Map<String, String> params,
                                         final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCatenaCre(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCatenaCre(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCatenaPage, reporting
     * an OrgactivityCatenaPageResponse.
     */
    public void postOrgactivityCatenaPage(Map<String, String> params,
                                          final Callback<OrgactivityCatenaPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCatenaPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCatenaPage(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCreatedPage, reporting
     * an OrgactivityCreatedPageResponse.
     */
    public void postOrgactivityCreatedPage(Map<String, String> params,
                                           final Callback<OrgactivityCreatedPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCreatedPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCreatedPage(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityBaseinfoCreup,
     * reporting an OrgactivityBaseinfoCreupResponse.
     */
    public void postOrgactivityBaseinfoCreup(Map<String, String> params,
                                             final Callback<OrgactivityBaseinfoCreupResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityBaseinfoCreup(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityBaseinfoCreup(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivitySettingUpd. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivitySettingUpd(Map<String, String> params,
                                          final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivitySettingUpd(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivitySettingUpd(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCreateCompleted. Only
     * a BaseBeanJava comes back.
     */
    public void postOrgactivityCreateCompleted(Map<String, String> params,
                                               final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCreateCompleted(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCreateCompleted(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityPlanSchedule. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityPlanSchedule(Map<String, String> params,
                                            final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityPlanSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityPlanSchedule(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityPublish. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityPublish(Map<String, String> params,
                                       final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityPublish(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityPublish(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postAttendPage, reporting an
     * AttendPageResponse.
     */
    public void postAttendPage(Map<String, String> params, final Callback<AttendPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postAttendPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postAttendPage(params), callback);
        }
    }

    /*  begin 活动管理  */

    /**
     * 活动列表接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitPages(final Map<String, String> maps, final Callback<OrgactivityRecruitPageResponse> responseCallback) {
        // A null map becomes an empty HashMap, so the service is never handed null. A non-null map
        // is the caller's own object, not a copy. Changes the caller makes to it before the
        // refresh finishes therefore still reach the request.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        // This check runs on every call. The login is refreshed first only when the token has
        // expired; otherwise the request goes out at once.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The call is built and enqueued only here, after the refresh reports success,
                    // so the expired token is not used for it. On this path nothing is enqueued
                    // unless the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // This sends the same request as the refresh path, without waiting. Keep both branches
            // in step when the endpoint or its arguments change. The result arrives only through
            // responseCallback, since the method returns nothing.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitPages(finalParams), responseCallback);
        }
    }

    /**
     * 活动进度详情列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitMemberPages(final Map<String, String> maps, final Callback<RecruitMemberResponse> responseCallback) {
        // This uses the same null default and refresh-first order as postOrgactivityRecruitPages.
        // Only the service method and response type differ.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The request is enqueued after the refresh succeeds, with the map captured
                    // above.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitMemberPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitMemberPages(finalParams), responseCallback);
        }
    }

    /**
     * 活动详情接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityIndex(final Map<String, String> maps, final Callback<OrgactivityIndexResponse> responseCallback) {
        // An empty map stands in for null so the detail request can still be built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail call is sent only once the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityIndex(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityIndex(finalParams), responseCallback);
        }
    }

    /**
     * 我的活动状态详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityPersonalDetail(final Map<String, String> maps, final Callback<OrgactivityPersonalDetailResponse> responseCallback) {
        // A null map is replaced before the token check, so both branches see the same parameters.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The call is deferred until the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityPersonalDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityPersonalDetail(finalParams), responseCallback);
        }
    }

    /**
     * 发起招募接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitApply(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // The caller's map is sent as is. Fields it lacks are not filled in here.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The apply request goes out only after a successful refresh. If the refresh
                    // fails, this call enqueues nothing.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitApply(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The answer is read only as BaseBeanJava, so this method gives no data beyond that
            // type.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitApply(finalParams), responseCallback);
        }
    }

    /**
     * 回复报名
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitReply(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // The defaulting is the same as in the other methods, so a null map means an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The reply is enqueued only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitReply(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitReply(finalParams), responseCallback);
        }
    }

    /**
     * 微课详情接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postMicroclassDetail(final Map<String, String> maps, final Callback<MicroClassDetailOrgResponse> responseCallback) {
        // A null map is turned into an empty form, never passed on.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail is fetched after the refresh, using the same finalParams.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetail(finalParams), responseCallback);
        }
    }

    /**
     * 跟踪评价预览列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgTrackPage(final Map<String, String> maps, final Callback<OrgTrackPageResponse> responseCallback) {
        // The map is captured as final so the refresh callback can still use it later.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The page request is built only once the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgTrackPage(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgTrackPage(finalParams), responseCallback);
        }
    }

    /**
     * 获取评价列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgActivityEvalList(final Map<String, String> maps, final Callback<OrgTrackEvalListResponse> responseCallback) {
        // A missing map turns into an empty form rather than null.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The list is requested only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityEvalList(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityEvalList(finalParams), responseCallback);
        }
    }

    /**
     * 关键字列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postEvalKeyWordsEnums(final Map<String, String> maps, final Callback<EvalKeyWordsEnumsResponse> responseCallback) {
        // Even with no parameters the call is still made, with an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The keyword list is fetched after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalKeyWordsEnums(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalKeyWordsEnums(finalParams), responseCallback);
        }
    }

    /**
     * 跟踪评价提交评价
     *
     * @param maps
     * @param keywordsIds
     * @param responseCallback
     */
    public void postEvalOrgActivity(final Map<String, String> maps, final List<String> keywordsIds, final Callback<BaseBeanJava> responseCallback) {
        // Only the form map is defaulted here; the keyword list travels separately from it.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // keywordsIds gets no null default, unlike maps. It is passed to the service
                    // exactly as given, in this branch and in the other one.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalOrgActivity(finalParams, keywordsIds), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The same map and keyword list go out as in the refresh branch, so both must be built
            // the same way.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalOrgActivity(finalParams, keywordsIds), responseCallback);
        }
    }

    /**
     * 机构端查看活动
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgActivityDetail(final Map<String, String> maps, final Callback<OrgActivityDetailResponse> responseCallback) {
        // The same defaulting applies as for the activity detail request.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // This is enqueued only on refresh success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityDetail(finalParams), responseCallback);
        }
    }

    /**
     * 素材详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgMaterialDetail(final Map<String, String> maps, final Callback<OrgMaterialDetailResponse> responseCallback) {
        // An empty map replaces null before any request is built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The material detail call waits for the refresh to succeed.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialDetail(finalParams), responseCallback);
        }
    }

    /**
     * 素材预览
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgMaterialSimpleDetail(final Map<String, String> maps, final Callback<OrgMaterialSimpledetailResponse> responseCallback) {
        // A null map becomes an empty form here as well.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The simple detail is requested only after the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialSimpleDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialSimpleDetail(finalParams), responseCallback);
        }
    }

    /**
     * 提醒参与人报名
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanReminderUser(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A missing map still yields a request with no form fields.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The reminder goes out only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUser(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The result is parsed as BaseBeanJava, like the other send-only requests.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUser(finalParams), responseCallback);
        }
    }

    /**
     * 检查是否是参与人
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityCheck(final Map<String, String> maps, final Callback<ResultBooleanResponse> responseCallback) {
        // An empty map is used when none is given.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The check runs after the refresh succeeds; its result comes back as
                    // ResultBooleanResponse.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityCheck(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityCheck(finalParams), responseCallback);
        }
    }

    /**
     * 提醒未完成人员
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanReminderUsers(final Map<String, String> maps, final Callback<ReminderUsersResponse> responseCallback) {
        // The map is defaulted before the token check so both paths share it.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The request is enqueued only after the refresh.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUsers(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUsers(finalParams), responseCallback);
        }
    }

    /**
     * 机构老师通知
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanUserOAPlans(final Map<String, String> maps, final Callback<PlanUserOAPlansResponse> responseCallback) {
        // A null map becomes an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The plans request waits for the refresh to succeed.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanUserOAPlans(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanUserOAPlans(finalParams), responseCallback);
        }
    }
    /*  end 活动管理  */

    /*  begin 消息参与 */


    /**
     * 消息参与
     *
     * @param maps
     * @param responseCallback
     */
    public void postBerecruitPages(final Map<String, String> maps, final Callback<OrgactivityRecruitPageResponse> responseCallback) {
        // The defaulted map is reused unchanged if the request is held back for a login refresh.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // This parses into the same OrgactivityRecruitPageResponse as
                    // postOrgactivityRecruitPages, so a change to that type affects both lists.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitPages(finalParams), responseCallback);
        }
    }

    /**
     * 未处理消息总数
     *
     * @param maps
     * @param responseCallback
     */
    public void postBerecruitUntreatednum(final Map<String, String> maps, final Callback<ResultIntResponse> responseCallback) {
        // An empty form is sent when no map is given.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The count is requested after the refresh succeeds and comes back as
                    // ResultIntResponse.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitUntreatednum(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitUntreatednum(finalParams), responseCallback);
        }
    }

    /*  end 消息参与 */

    /*  begin 常用联系人 */

    /**
     * 同步手机通讯录user
     *
     * @param maps
     * @param responseCallback
     */
    public void postSyncPhonebookUser(final Map<String, String> maps, final Callback<SyncPhonebookUserResponse> responseCallback) {
        // The caller's map is sent without being copied or checked here.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The sync request is enqueued only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSyncPhonebookUser(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSyncPhonebookUser(finalParams), responseCallback);
        }
    }
    /*  end 常用联系人 */

    /**
     * 阻止关注
     *
     * @param maps
     * @param responseCallback
     */
    public void postUserFollowBlock(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A null map becomes an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The block request goes out only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserFollowBlock(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserFollowBlock(finalParams), responseCallback);
        }
    }

    /**
     * 颁发证书
     *
     * @param maps
     * @param responseCallback
     */
    public void postIssueCertificate(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // An empty map replaces null.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The certificate is issued only once the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postIssueCertificate(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postIssueCertificate(finalParams), responseCallback);
        }
    }

    /**
     * 颁发证书-证书详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postCertificateDetail(final Map<String, String> maps, final Callback<CertificateDetailResponse> responseCallback) {
        // A null map is defaulted before the token check.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail is fetched after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCertificateDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCertificateDetail(finalParams), responseCallback);
        }
    }

    /**
     * 分享数据
     *
     * @param maps
     * @param responseCallback
     */
    public void postRecruitShareData(final Map<String, String> maps, final Callback<RecruitShareDataResponse> responseCallback) {
        // The caller's map is used directly, without a copy.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The share data is requested only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRecruitShareData(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRecruitShareData(finalParams), responseCallback);
        }
    }

    /**
     * 新增材料
     *
     * @param maps
     * @param responseCallback
     */
    public void postAddMaterials(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A null map becomes an empty form, so the request is still built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The add request is enqueued only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAddMaterials(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAddMaterials(finalParams), responseCallback);
        }
    }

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

    /**
     * 视频评论删除
     */
    public void postVideoCommentRemove(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // A null map becomes an empty HashMap, so the endpoint always receives a map. A non-null
        // map is the caller's own instance, not a copy, so the caller should not change or reuse
        // it after this call.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // requestParams is assigned in two branches, so it is not effectively final and the
            // anonymous callback cannot capture it. This final reference exists only for that
            // capture.
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoCommentRemove(requestParams), callback);
        }
    }

    /**
     * 视频删除
     */
    public void postVideoRemove(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same null-to-empty default as postVideoCommentRemove. The endpoint is never called with
        // a null map.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // This is the captured copy of requestParams for the refresh callback. It points to the same
            // map, not a duplicate.
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRemove(requestParams), callback);
        }
    }

    /**
     * 视频配音点赞
     */
    public void postVideoDubbingPraise(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        // The expiry check runs before anything is built, so an expired token always delays the
        // praise request until the refresh succeeds.
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDubbingPraise(requestParams), callback);
        }
    }

    /**
     * 用户对视频不感兴趣
     */
    public void postVideoUninterested(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // This method takes a BaseCallback instead of a plain Callback. The same object goes to
        // enqueue in both branches, so its type must stay accepted by enqueue.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoUninterested(requestParams), callback);
        }
    }

    /**
     * 视频申请前判断是否可以申请
     */
    public void postVideoApplicationCheck(Map<String, String> params, final BaseCallback<VideoApplicationCheckResponse> callback) {
        // The result type here is VideoApplicationCheckResponse. The null-params default still
        // applies, so an absent map sends an empty one rather than failing.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationCheck(requestParams), callback);
        }
    }

    /**
     * 视频申请新增
     */
    public void postVideoApplicationAdd(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // postVideoApplicationAdd follows the same order as the check above: refresh if expired,
        // then enqueue. The two calls are independent, and this method does not run the check
        // itself.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoApplicationAdd(requestParams), callback);
        }
    }

    /**
     * 视频活动分享
     */
    public void postVideoActShare(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // The share request uses a plain Callback typed to BaseBeanJava, like the delete and
        // praise methods.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoActShare(requestParams), callback);
        }
    }

    /**
     * Posts params to postLngSuitableCountries and delivers a TagListResponse. It uses the same
     * refresh-then-enqueue order and the same empty-map default for null params as the methods
     * above.
     */
    public void postLngSuitableCountries(Map<String, String> params, final Callback<TagListResponse> callback) {
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postLngSuitableCountries(requestParams), callback);
        }
    }

    /**
     * 服务订单分页查询
     */
    public void postIspOrderServeByPage(Map<String, String> params, final Callback<IspOrderServeResponse> callback) {
        // This is a paged query, and any paging keys come only from the caller's map. A null map
        // sends an empty one, with no paging keys added here.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postIspOrderServeByPage(requestParams), callback);
        }
    }

    /**
     * Posts params to postLoadGlobeDataIndex and delivers a GetRecentResponse. It uses the same
     * expiry check, deferred enqueue and null-map default as the other methods.
     */
    public void postLoadGlobeDataIndex(Map<String, String> params, final Callback<GetRecentResponse> callback) {
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postLoadGlobeDataIndex(requestParams), callback);
        }
    }

    /**
     * 关注用户的视频
     */
    public void postFollowedUsersVideo(Map<String, String> params, final Callback<ResultIntResponse> callback) {
        // The result arrives as a ResultIntResponse through a plain Callback. Otherwise the flow
        // matches the other methods: default map, expiry check, then enqueue.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postFollowedUsersVideo(requestParams), callback);
        }
    }

    /**
     * Posts params to postIdentification and delivers a BaseBeanJava. It uses the same
     * refresh-then-enqueue order and the same empty-map default for null params.
     */
    public void postIdentification(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postIdentification(requestParams), callback);
        }
    }

    /**
     * 获取礼物列表
     */
    public void postVideoGifts(Map<String, String> params, final Callback<VideoGiftsResponse> callback) {
        // The gift list uses the same pattern. The map may be empty when the caller passes null.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGifts(requestParams), callback);
        }
    }

    /**
     * 获取礼物流水列表
     */
    public void postVideoGiftFlow(Map<String, String> params, final Callback<VideoGiftFlowResponse> callback) {
        // In the gift flow list the caller supplies all query keys, and none are added here.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlow(requestParams), callback);
        }
    }

    /**
     * 领取礼物奖品
     */
    public void postVideoGiftPrizeUser(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // A prize claim is sent only after any needed refresh has succeeded. With an expired token
        // it is not sent until then.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftPrizeUser(requestParams), callback);
        }
    }

    /**
     * 获取礼物流水详情
     */
    public void postVideoGiftFlowDetail(Map<String, String> params, final Callback<GiftFlowDetailResponse> callback) {
        // For the flow detail, params must carry whatever identifies the entry. This method adds
        // nothing to the map.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoGiftFlowDetail(requestParams), callback);
        }
    }

    /**
     * 获取有效钻石数量
     */
    public void postVideoValidDiamondAmount(Map<String, String> params, final Callback<ValidAmountResponse> callback) {
        // The diamond amount query returns a ValidAmountResponse. A null map is sent as an empty
        // one.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoValidDiamondAmount(requestParams), callback);
        }
    }

    /**
     * 获取话题首页数据
     */
    public void postVideoTopicDiscoveryIndex(Map<String, String> params, final BaseCallback<VideoDiscoveryIndexResponse> callback) {
        // This method takes a BaseCallback and is typed to VideoDiscoveryIndexResponse. The same
        // callback is enqueued on either path.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryIndex(requestParams), callback);
        }
    }

    /**
     * 获取话题分页数据
     */
    public void postVideoTopicDiscoveryPage(Map<String, String> params, final BaseCallback<VideoDiscoveryPageResponse> callback) {
        // This is a paged topic query. Page keys come from the caller's map, and a null map sends
        // none.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicDiscoveryPage(requestParams), callback);
        }
    }

    /**
     * 获取话题信息
     */
    public void postVideoTopicInfo(Map<String, String> params, final BaseCallback<VideoTopicIndexResponse> callback) {
        // The topic info result is typed to VideoTopicIndexResponse, despite the method name
        // ending in Info.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoTopicInfo(requestParams), callback);
        }
    }

    /**
     * 视频播放
     */
    public void postVideoPlays(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        // With an expired token the play request waits for the refresh, so it is enqueued later
        // than with a valid token.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPlays(requestParams), callback);
        }
    }

    /**
     * 视频动态
     */
    public void postVideoDynamics(Map<String, String> params, final BaseCallback<VideoDynamicsResponse> callback) {
        // Video dynamics are delivered through a BaseCallback typed to VideoDynamicsResponse.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoDynamics(requestParams), callback);
        }
    }

    /**
     * 按话题分页获取最新视频
     */
    public void postVideoRecentPageByTopic(Map<String, String> params, final BaseCallback<VideoRecentPageResponse> callback) {
        // The recent-by-topic page uses the same paged pattern as postVideoTopicDiscoveryPage, and
        // topic and page keys come from params.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoRecentPageByTopic(requestParams), callback);
        }
    }

    /**
     * 按话题分页获取热门视频
     */
    public void postVideoPopPageByTopic(Map<String, String> params, final BaseCallback<VideoPopPageResponse> callback) {
        // The popular-by-topic page mirrors postVideoRecentPageByTopic and differs only in
        // endpoint and response type.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postVideoPopPageByTopic(requestParams), callback);
        }
    }

    /**
     * 修改活动计划日程
     */
    public void updateOrgActivityPlanSchedule(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // This schedule update changes server data. It is sent only once the token is valid,
        // either immediately or after a successful refresh.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).updateOrgActivityPlanSchedule(requestParams), callback);
        }
    }

    /**
     * 获取活动计划日程
     */
    public void postOrgActPlanSchedule(Map<String, String> params, final Callback<OrgActPlanScheduleResponse> callback) {
        // Reading the schedule returns an OrgActPlanScheduleResponse. It follows the same order as
        // the update above: check expiry, refresh if needed, then enqueue.
        Map<String, String> requestParams;
        if (params != null) {
            requestParams = params;
        } else {
            requestParams = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = requestParams;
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
            retrofitManager.enqueue(retrofitManager.createJava2(null).postOrgActPlanSchedule(requestParams), callback);
        }
    }
    
    /**
     * Sends params through updateOrgActivityRecruits and reports a BaseBeanJava to callback. Every
     * request method in this class follows the same steps: replace a null map, check the token,
     * then send at once or only after a login refresh.
     */
    public void updateOrgActivityRecruits(Map<String, String> params, Callback<BaseBeanJava> callback) {
        // A null map becomes an empty one, so the request call never gets null. A caller may pass
        // null to send no parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // params is reassigned above, so it is not effectively final and the anonymous callback
        // below cannot capture it. This final copy is what onSuccess sends.
        final Map<String, String> finalParams = params;

        // When the token has expired, the request waits until postRefreshLogin reports success.
        // Otherwise it goes out at once.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The service is obtained and the call is created inside onSuccess, so nothing
                    // is built or sent before the refresh succeeds. The map is captured by
                    // reference, not copied, so any change a caller makes to it before this runs
                    // is sent as well.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).updateOrgActivityRecruits(finalParams),
                            callback);
                }

                // onFail is empty, so after a failed refresh nothing is sent. callback then gets
                // neither a response nor a failure, and a caller waiting on it gets no result.
                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is still valid, so the same call is sent directly without a refresh.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).updateOrgActivityRecruits(params),
                    callback);

        }
    }

    /**
     * Requests microclass info and parses the response as WeikeDetailsResponse. The token handling
     * is the same as in updateOrgActivityRecruits.
     */
    public void postMicroclassInfo(Map<String, String> params, Callback<WeikeDetailsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfo(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfo(params),
                    callback);
        }
    }

    /**
     * Works like postMicroclassInfo but also sends trackIds alongside params, and the response
     * type is the same.
     */
    public void postMicroclassInfoTask(Map<String, String> params, List<Integer> trackIds, Callback<WeikeDetailsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A null trackIds becomes an empty list, so the call always gets a list. An empty list is
        // sent like any other.
        if (trackIds == null) {
            trackIds = new ArrayList<>();
        }
        // Both arguments may be reassigned above, so both need final copies before onSuccess can
        // capture them.
        final Map<String, String> finalParams = params;
        final List<Integer> finalTrackIds = trackIds;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The map and the list are both captured by reference. Ids added to trackIds
                    // before this runs are included in the request.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfoTask(finalParams, finalTrackIds),
                            callback);
                }

                // A failed refresh sends neither params nor trackIds, and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfoTask(params, trackIds),
                    callback);

        }
    }

    /**
     * Sends params through postMicroclassDetailCreat and parses the response as
     * WeikeDetailsCreatResponse. This uses a different response type from postMicroclassInfo.
     */
    public void postMicroclassDetailCreat(Map<String, String> params, Callback<WeikeDetailsCreatResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetailCreat(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetailCreat(params),
                    callback);
        }
    }

    /**
     * Sends params through postOrgactivityRanking and parses the response as
     * OrgactivityRankingResponse.
     */
    public void postOrgactivityRanking(Map<String, String> params, Callback<OrgactivityRankingResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRanking(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRanking(params),
                    callback);

        }
    }

    /**
     * Sends params through postOrgactivityDubbingsCreate. Only a BaseBeanJava comes back, with no
     * typed payload.
     */
    public void postOrgactivityDubbingsCreate(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityDubbingsCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityDubbingsCreate(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanTaskDubbingsCreate. Like postOrgactivityDubbingsCreate, the
     * response is only a BaseBeanJava.
     */
    public void postClanTaskDubbingsCreate(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanTaskDubbingsCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanTaskDubbingsCreate(params),
                    callback);
        }
    }

    /**
     * Requests a page of content resources and parses it as ContentResourcePageResp. Any paging
     * values must already be in params, because none are added here.
     */
    public void postContentResourcePage(Map<String, String> params, Callback<ContentResourcePageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postContentResourcePage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postContentResourcePage(params),
                    callback);
        }
    }

    /**
     * Sends params through postQrCodeAuthorize and reports only a BaseBeanJava to callback.
     */
    public void postQrCodeAuthorize(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQrCodeAuthorize(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQrCodeAuthorize(params),
                    callback);
        }
    }

    /**
     * Creates a clan from params and parses the response as ClanCreateResp.
     */
    public void postClanCreate(Map<String, String> params, Callback<ClanCreateResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanCreate(params),
                    callback);
        }
    }

    /**
     * Requests clan subjects and parses them as ClanSubjectsResp.
     */
    public void postClanSubjects(Map<String, String> params, Callback<ClanSubjectsResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSubjects(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSubjects(params),
                    callback);
        }
    }

    /**
     * Sends clan changes in params. The response is a plain BaseBeanJava.
     */
    public void postClanModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemModify. The response is a plain BaseBeanJava.
     */
    public void postClanMemModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemIderoleModify. The response is a plain BaseBeanJava.
     */
    public void postClanMemIderoleModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemIderoleModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemIderoleModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemQuit. The response is a plain BaseBeanJava.
     */
    public void postClanMemQuit(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemQuit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemQuit(params),
                    callback);
        }
    }

    /**
     * Requests a page through postClanUserRefPage and parses it as ClanUserRefPageResp.
     */
    public void postClanUserRefPage(Map<String, String> params, Callback<ClanUserRefPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanUserRefPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanUserRefPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanDiscoveryDetail and parses the response as
     * ClanDiscoveryDetailResp.
     */
    public void postClanDiscoveryDetail(Map<String, String> params, Callback<ClanDiscoveryDetailResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDiscoveryDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDiscoveryDetail(params),
                    callback);
        }
    }

    /**
     * Requests a page of clan members and parses it as ClanMemberPageResp. Paging values come only
     * from params.
     */
    public void postClanMemberPage(Map<String, String> params, Callback<ClanMemberPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberPage(params),
                    callback);
        }
    }

    /**
     * Requests one clan member's detail and parses it as ClanMemberDetailResp.
     */
    public void postClanMemberDetail(Map<String, String> params, Callback<ClanMemberDetailResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberDetail(params),
                    callback);
        }
    }

    /**
     * Requests recommended clans as ClanRecommendPageResp. The switch, search, recent, recruit
     * provider and pop methods below parse their responses with this same type.
     */
    public void postClanRecommendPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendPage(params),
                    callback);
        }
    }

    /**
     * The switch call is parsed as ClanRecommendPageResp, like postClanRecommendPage, so the same
     * response handling works for both.
     */
    public void postClanRecommendSwitch(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendSwitch(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendSwitch(params),
                    callback);
        }
    }

    /**
     * Search results are parsed as ClanRecommendPageResp. Search terms and paging come only from
     * params.
     */
    public void postClanSearchPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSearchPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSearchPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanRecentPage and parses the response as ClanRecommendPageResp.
     */
    public void postClanRecentPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecentPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecentPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanRecruitProviderPage and parses the response as
     * ClanRecommendPageResp.
     */
    public void postClanRecruitProviderPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecruitProviderPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecruitProviderPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanPopPage and parses the response as ClanRecommendPageResp.
     */
    public void postClanPopPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanPopPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanPopPage(params),
                    callback);
        }
    }

    /**
     * Requests a clan's detail and parses it as ClanDetailInfoResp. This differs from
     * postClanDiscoveryDetail, which uses ClanDiscoveryDetailResp.
     */
    public void postClanDetail(Map<String, String> params, Callback<ClanDetailInfoResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDetail(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDetail(params),
                    callback);
        }
    }

    /**
     * Clan interface 
     */

    public void postDynamicClanView(Map<String, String> map, final Callback<ClanDynamicInfoResp> callback) {
        // A null map is replaced by a new empty HashMap, so the service method is never handed
        // null and the request is still enqueued.
        if (map == null) {
            map = new HashMap();
        }
        // The anonymous callback below can capture only effectively final locals, and map may be
        // reassigned above, so it is copied into this final reference. It points at the caller's
        // own map object, not a copy. Entries the caller changes before the refresh completes are
        // the ones that get sent, so callers should not reuse or mutate the map after this call.
        final Map finalParams = map;
        // When the token has expired, the request is deferred until postRefreshLogin reports
        // success. Only the unexpired branch enqueues synchronously within this call.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The manager and service are obtained inside onSuccess, so the request is
                    // built only after the refresh has finished, never before it.
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postDynamicClanView(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is still valid, so the request is enqueued right away, built the same way
            // as in the refresh path.
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postDynamicClanView(map), callback);
        }
    }

    /**
     * Same refresh-then-enqueue flow as postDynamicClanView, with the callback typed to
     * ClanApplicationResp.
     */
    public void postClanApplicationList(Map<String, String> map, final Callback<ClanApplicationResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava, so
     * callers get no typed payload back.
     */
    public void postClanApplicationAudit(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationAudit(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationAudit(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanApplicateResp.
     */
    public void postClanApplicationApplicate(Map<String, String> map, final Callback<ClanApplicateResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationApplicate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationApplicate(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanUserResp.
     */
    public void postClanUserPage(Map<String, String> map, final Callback<ClanUserResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanUserPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanUserPage(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to AttendPageResponse rather than
     * a clan-specific response class.
     */
    public void postClanOrgactivityPage(Map<String, String> map, final Callback<AttendPageResponse> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanOrgactivityPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanOrgactivityPage(map), callback);
        }
    }

    /**
     * Clan task interface 
     */
    public void postClanTaskIndex(Map<String, String> map, final Callback<ClanTaskIndexResp> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued either after a successful refresh or directly. The callback is typed to
        // ClanTaskIndexResp.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskIndex(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskListResp.
     */
    public void postClanTaskList(Map<String, String> map, final Callback<ClanTaskListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanMemberPageResp.
     */
    public void postClanTaskCreateTaskMemberList(Map<String, String> map, final Callback<ClanMemberPageResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCreateTaskMemberList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCreateTaskMemberList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanUserStatusListResp.
     */
    public void postClanTaskUserStatusList(Map<String, String> map, final Callback<ClanUserStatusListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskUserStatusList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskUserStatusList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskCreUp(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCreUp(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCreUp(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskItemInfoResp.
     */
    public void postClanTaskItemInfo(Map<String, String> map, final Callback<ClanTaskItemInfoResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskItemInfo(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskItemInfo(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteCustomResp.
     */
    public void postClanTaskCompleteCustomList(Map<String, String> map, final Callback<ClanTaskCompleteCustomResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteCustomList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteCustomList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteChatPalResp.
     */
    public void postClanTaskCompleteChatPalList(Map<String, String> map, final Callback<ClanTaskCompleteChatPalResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteChatPalList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteChatPalList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteTutorResp.
     */
    public void postClanTaskCompleteTutorList(Map<String, String> map, final Callback<ClanTaskCompleteTutorResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteTutorList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteTutorList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteMicroclassResp.
     */
    public void postClanTaskCompleteMicroclassList(Map<String, String> map, final Callback<ClanTaskCompleteMicroclassResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteMicroclassList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteMicroclassList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteVideoResp.
     */
    public void postClanTaskCompleteVideoList(Map<String, String> map, final Callback<ClanTaskCompleteVideoResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteVideoList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteVideoList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskMyIndexResp.
     */
    public void postClanTaskMyIndex(Map<String, String> map, final Callback<ClanTaskMyIndexResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskMyIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskMyIndex(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskMyListResp.
     */
    public void postClanTaskMyList(Map<String, String> map, final Callback<ClanTaskMyListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskMyList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskMyList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskCompleteTaskItem(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteTaskItem(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteTaskItem(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postOrgActivityCreate(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgActivityCreate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgActivityCreate(map), callback);
        }
    }

    /***
     * Clan ranking
     */
    public void postClanMemberRankingPage(Map<String, String> map, final Callback<ClanMemberRankPageResp> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued after a successful refresh or directly. The callback is typed to
        // ClanMemberRankPageResp.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanMemberRankingPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanMemberRankingPage(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskRemove(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskRemove(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskRemove(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanDissolution(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanDissolution(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanDissolution(map), callback);
        }
    }

    /**
     * User chat upload
     */
    public void postUserChatUpload(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued after a successful refresh or directly. The callback receives only the generic
        // BaseBeanJava.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserChatUpload(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserChatUpload(map), callback);
        }
    }
}
