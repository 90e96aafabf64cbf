package com.calvolio.andr.external.http;

import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.BindInfoResponse;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.SendVerResponse;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        // Token-protected flow: if the stored token has expired, refresh it first and only enqueue
        // the real request from onSuccess. Otherwise send at once. The request therefore goes out
        // later and on whatever thread the refresh callback uses.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postLogout(localparams), callback);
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
                    RetrofitManager.getInstance().createJava2(null).postLogout(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChangePwd(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChangePwd(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getBindInfo(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getBindInfo(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAccountbind(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAccountbind(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserDetailInfo(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserDetailInfo(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserSummaryInfo(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserSummaryInfo(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).updateInfo(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).updateInfo(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getUserDynamics(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getUserDynamics(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).getEvaluate(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).getEvaluate(localparams), callback);
        }
    }

    /**
     * 举报
     *
     * @param params
     * @param callback
     */
    public void postReport(final Map<String, String> params, final List<String> files, final Callback<ResultBooleanResponse> callback) {
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;
        // A null file list becomes an empty list, so a report can be sent with parameters only.
        final List<String> localfiles = files == null ? new ArrayList<String>() : files;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Parameters and file list are passed together, so both refer to the caller's
                    // objects at the time the deferred send runs.
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postReport(localparams, localfiles), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postReport(localparams, localfiles), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postFeedback(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postFeedback(localparams), callback);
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
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushMultiple(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushMultiple(localparams), callback);
        }
    }

    /**
     * 多人匹配 圣诞节
     *
     * @param callback
     */
    public void postChatPalPushMultipleChristmas(final Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushMultipleChristmas(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushMultipleChristmas(localparams), callback);
        }
    }

    /**
     * 点对点匹配
     *
     * @param callback
     */
    public void postChatPalPushP2P(final Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postChatPalPushP2P(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postChatPalPushP2P(localparams), callback);
        }
    }

    /**
     * 待服务取消
     *
     * @param callback
     */
    public void postCancelService(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postCancelService(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postCancelService(localparams), callback);
        }
    }

    /**
     * 待服务接受或者拒绝
     *
     * @param callback
     */
    public void postAcceptRejectService(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postAcceptRejectService(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postAcceptRejectService(localparams), callback);
        }
    }

    /**
     * 抢单
     *
     * @param callback
     */
    public void postPoponAccept(final Map<String, String> params, final Callback<PoponAcceptResponse> callback) {
        // Same refresh-then-send flow as postLogout, plus a per-request timeout header.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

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
                            RetrofitManager.getInstance().createJava2(headers).postGradService(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postGradService(localparams), callback);
        }
    }

    /**
     * 弃单
     *
     * @param callback
     */
    public void postPoponReject(final Map<String, String> params, final Callback<BaseBeanJava> callback) {
        // Same refresh-then-send flow as postLogout, plus a per-request timeout header.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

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
                            RetrofitManager.getInstance().createJava2(headers).postDiscardService(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(headers).postDiscardService(localparams), callback);
        }
    }

    /**
     * 判断是否有单
     *
     * @param callback
     */
    public void postGrabDetailService(final Map<String, String> params, final Callback<CheckInstantResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postGrabDetailService(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postGrabDetailService(localparams), callback);
        }
    }

    /**
     * 更新接单状态
     *
     * @param callback
     */
    public void postOrderIdle(final Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Same refresh-then-send flow as postLogout. A failed refresh drops the request.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postOrderIdle(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postOrderIdle(localparams), callback);
        }
    }

    /**
     * 获取价格数据
     *
     * @param callback
     */
    public void postPoponConfigs(final Map<String, String> params, final BaseCallback<ServicePriceResponse> callback) {
        // Same refresh-then-send flow as postLogout, with a BaseCallback.
        final Map<String, String> localparams = params == null ? new HashMap<String, String>() : params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(
                            RetrofitManager.getInstance().createJava2(null).postPoponConfigs(localparams), callback);
                }

                @Override
                public void onFail() {
                    // Do nothings
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(
                    RetrofitManager.getInstance().createJava2(null).postPoponConfigs(localparams), callback);
        }
    }
}
