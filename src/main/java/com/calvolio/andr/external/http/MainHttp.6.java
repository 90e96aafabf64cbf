package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DoCheckInResponse;
import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.ServeConfigResponse;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDefinedResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.entity.response.ServeScheduleDailyResponse;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.entity.response.ServeWaitingDetailResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserGuideResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps HTTP requests sent through RetrofitManager. Most request methods
 * refresh the login token first when it has expired.
 */
public class MainHttp {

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

}
