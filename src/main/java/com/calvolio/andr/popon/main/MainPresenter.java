/*
 * Presenter for the main screen: it sends network requests through MainHttp and reports results to
 * the view, or through OttoBus events for profile data. Every request method except getMyBasicInfo
 * first checks the network and does nothing when offline. The class is also its own Runnable.
 * startHeartbeat starts a thread on run(), which sleeps TIME_INTERVAL and then posts a ping, until
 * stopHeartbeat clears mFlag and interrupts the thread. When billing succeeds for a ChatPal or
 * Tutor order, the client is told through a custom RongCloud message. Profile and coordinate
 * results are stored on a worker thread through WDApp.post2WorkRunnable.
 */
package com.calvolio.andr.popon.main;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UpdateUserInfoData;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter, Runnable {

    /**
     * 1000 * 60 * 5 = 300000 ms between pings. The first ping goes out only after one full
     * interval, not when the thread starts.
     */
    private static final long TIME_INTERVAL = 1000 * 60 * 5;//5分钟
    private static final String TAG = MainPresenter.class.getSimpleName();
    /**
     * Keeps run() looping. startHeartbeat sets it; cancleHeartbeat clears it.
     */
    private boolean mFlag = false;
    /**
     * The current heartbeat thread. Each successful startHeartbeat replaces it, and cancelling
     * sets it to null.
     */
    private Thread threadHeartbeat = null;

    /**
     * Used for the loading dialogs, string resources and preference writes below.
     */
    private Context mContext;
    private MainContract.View mView;

    public MainPresenter(Context context, MainContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderDetailById(final String orderId, final int duration, final String userId, final String serviceCode,
                                   final String sections) {

        // When offline, this returns without showing a dialog or telling the view anything.
        if (WDApp.getInstance().CheckNetwork()) {
            // The dialog is dismissed on every response and failure path below.
            ProDialog2Loading.createDialog(mContext).show();

            Map<String, String> param = new HashMap<>();
            param.put("id", orderId);
            // The request uses the logged-in user's id, not the userId argument. That argument is
            // only handed back to the view on failure.
            param.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().getOrderDetailById(param, new Callback<OrderDetailResponse>() {
                @Override
                public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrderDetailResponse result = response.body();
                        // Success needs all of these: HTTP success, a body with code 200, a
                        // non-null result, and status "0". For example, status "1" falls through
                        // to the failure callback with the original arguments.
                        if (null != result && result.code == 200 && null != result.result) {
                            if (TextUtils.equals("0", result.result.status)) {
                                mView.getOrderDetailByIdSuccess(result.result);
                                ProDialog2Loading.dismissDialog();
                                return;
                            }

                        }
                    }
                    mView.getOrderDetailByIdFailure(orderId, duration, userId, serviceCode, sections);
                    ProDialog2Loading.dismissDialog();
                }

                @Override
                public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                    // Network and parse errors take the same path as a non-"0" status.
                    L.e(TAG, "getOrderDetailById Throwable:", t);
                    ProDialog2Loading.dismissDialog();
                    mView.getOrderDetailByIdFailure(orderId, duration, userId, serviceCode, sections);
                }
            });
        }
    }

    @Override
    public void postBilling(final String orderid, final int duration, final String clientUserId, final String servicecode, String sections) {
        if (WDApp.getInstance().CheckNetwork()) {
            // This dialog is ProgressDialogLoading, not the ProDialog2Loading used above, so both
            // callbacks dismiss through the same class.
            ProgressDialogLoading.createDialog(mContext)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            // duration is sent as a decimal string, so 90 becomes "90".
            map.put("duration", "" + duration);
            // finalFlag, reason and errDuration always carry these fixed values in this overload.
            map.put("finalFlag", "true");
            map.put("orderId", orderid);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("reason", "0");
            map.put("errDuration", "0");
            // The sections key is left out entirely when sections is null or empty, rather than
            // sent blank.
            if (!TextUtils.isEmpty(sections)) {
                map.put("sections", sections);
            }
            MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse result = response.body();
                        if (null != result && result.code == 200) {
                            // A chat message goes out only when the server confirms billing with
                            // code 200 and a non-null result. Any service code other than
                            // "ChatPal" or "Tutor" sends nothing.
                            if (null != result.result) {
                                if ("ChatPal".equals(servicecode)) {
                                    // The message goes to clientUserId, which is also the id
                                    // carried inside the message. The order id rides along as the
                                    // extra.
                                    sendChatPalServiceMsg(clientUserId, clientUserId, orderid,
                                            WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
                                } else if ("Tutor".equals(servicecode)) {
                                    sendTutorServiceMsg(clientUserId, clientUserId, orderid,
                                            "TUTOR_SERVICE_END");
                                }
                            }
                        }
                    }
                    // Dismissed after every response, whether or not billing succeeded.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                    L.e(TAG, "postEndService Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void postBilling(Map<String, String> param) {
        if (WDApp.getInstance().CheckNetwork()) {
            MainHttp.getInstance().postBilling(param, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {

                }

                @Override
                public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Builds a WDChatPalServiceMsg for userId, with the order id as extra and type as the message
     * type, and sends it to targetId through WDRCContext. The result is only logged.
     */
    private void sendChatPalServiceMsg(final String targetId, final String userId, String orderId,
                                       final String type) {

        WDChatPalServiceMsg serviceMsg = WDChatPalServiceMsg.obtain(userId);
        serviceMsg.setExtra(orderId);
        serviceMsg.setType(type);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, serviceMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                L.i(TAG, "sendChatPalServiceMsg onSuccess:" + type);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendChatPalServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Works like sendChatPalServiceMsg but sends a WDTutorServiceMsg. The type arrives as a plain
     * string.
     */
    private void sendTutorServiceMsg(final String targetId, final String userId, String orderId,
                                     final String type) {

        WDTutorServiceMsg serviceMsg = WDTutorServiceMsg.obtain(userId);
        serviceMsg.setExtra(orderId);
        serviceMsg.setType(type);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, serviceMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                L.i(TAG, "sendTutorServiceMsg onSuccess:" + type);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendTutorServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    @Override
    public void run() {
        // Each pass sleeps first and pings afterwards. mFlag is checked again after waking, so a
        // stop that happens during the sleep sends no further ping.
        while (mFlag) {
            try {
                Thread.sleep(TIME_INTERVAL);
                L.i(TAG, "startHeartbeat run");
                if (mFlag) {
                    sendHeartbeatPackage();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The break is needed because startHeartbeat sets mFlag to true before it
                // interrupts an old thread. Without the break, that old thread would keep looping
                // alongside the new one.
                break;
            }
        }
    }

    private void cancleHeartbeat() {
        // Cleared first, so a thread that is between sleeps, not inside one, still stops at its
        // next mFlag check.
        mFlag = false;
        // Interrupting wakes the sleeping thread, and its catch then leaves the loop.
        if (null != threadHeartbeat && !threadHeartbeat.isInterrupted()) {
            threadHeartbeat.interrupt();
            threadHeartbeat = null;
        }
    }

    /**
     * Skipped when offline or when there is no logged-in user id.
     */
    private void sendHeartbeatPackage() {
        if (WDApp.getInstance().CheckNetwork()) {
            final String currentUserId = WDApp.getInstance().getLoginUserId2();
            if (!TextUtils.isEmpty(currentUserId)) {
                Map<String, String> param = new HashMap<>();
                param.put("user", currentUserId);
                // "service" is "true" when the user info lists at least one service. A null or
                // empty list gives "false".
                param.put("service", "" + (null != WDApp.getInstance().getUserInfo2().services
                        && WDApp.getInstance().getUserInfo2().services.size() > 0));

                // The response is ignored; only failures are logged.
                MainHttp.getInstance().postRefreshPing(param, new Callback<BaseBeanJava>() {
                    @Override
                    public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                        L.e(TAG, "postRefreshPing Throwable:", t);
                    }
                });
            }
        }
    }

    @Override
    public void startHeartbeat() {
        // No heartbeat without an access token. The method returns before touching mFlag or the
        // thread.
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().accessToken)) return;

        // The enable_ping setting must also be "1". Any other value leaves an existing thread and
        // mFlag as they are.
        if ("1".equals(WDApp.getInstance().getConfigsInfo().enable_ping)) {
            mFlag = true;
            // Any previous thread is interrupted before the new one starts, so repeated calls
            // replace the looping thread instead of adding another.
            if (null != threadHeartbeat && !threadHeartbeat.isInterrupted()) {
                threadHeartbeat.interrupt();
                threadHeartbeat = null;
            }

            // The presenter itself is the Runnable, so the thread reads this object's mFlag.
            threadHeartbeat = new Thread(this);
            threadHeartbeat.start();
        }
    }

    @Override
    public void stopHeartbeat() {
        cancleHeartbeat();
    }

    @Override
    public void postRefreshCoordinate(final double latitude, final double longitude) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> param = new HashMap<>();
            // Coordinates use Java's default double-to-string form, so 31.5 becomes "31.5".
            param.put("latitude", String.valueOf(latitude));
            param.put("longitude", String.valueOf(longitude));
            param.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postRefreshCoordinate(param, new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call,
                                       Response<ResultBooleanResponse> response) {
                    if (response.isSuccessful()) {
                        try {
                            ResultBooleanResponse result = response.body();
                            // Here result.result is a boolean. The view hears of success only when
                            // it is true and the code is 200.
                            if (null != result && result.code == 200 && result.result) {
                                mView.postRefreshCoordinateSuccess();
                                // After a confirmed update, today's date is saved on a worker
                                // thread in yyyy-MM-dd form under the key "equalsdata".
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            String dateString = formatter.format(new Date());
                                            PreferenceUtils.setPrefString(mContext, "equalsdata", dateString);
                                        } catch (Exception e) {
                                            L.e(TAG, "run: postRefreshCoordinate", e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // This also catches exceptions thrown by the view's success callback,
                            // so they are logged rather than passed to the HTTP callback.
                            L.e(TAG, "postRefreshCoordinate onResponse:", e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    L.e(TAG, "postRefreshCoordinate Throwable:", t);
                }
            });
        }
    }


    @Override
    public void postFirstTimeLogin() {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();

            String loginUserId = WDApp.getInstance().getLoginUserId2();
            // Without a user id, the request is still sent, with an empty map, rather than
            // skipped.
            if (!TextUtils.isEmpty(loginUserId)) {
                params.put("userId", loginUserId);
            }

            MainHttp.getInstance().postFirstTimeLogin(params, new BaseCallback<BaseBeanJava>() {

                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (null != result && result.code == 200) {
                            // Only a code-200 body stores 13 under "first_install". Every other
                            // outcome leaves that preference unchanged.
                            PreferenceUtils.setPrefInt(mContext, "first_install", 13);
                        }
                    }
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postFirstTimeLogin:", t);
                }
            });
        }
    }

    @Override
    public void getMyBasicInfo(final boolean isUpdateInfo) {
        // Unlike the other requests there is no network check here. An empty login id still sends
        // a request with an empty map.
        Map<String, String> params = new HashMap<>();

        String loginUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(loginUserId)) {
            params.put("targetId", loginUserId);
            params.put("userId", loginUserId);
        }

        MainHttp.getInstance().getUserDetailInfo(params, new Callback<UserBasicInfoResponse>() {
            @Override
            public void onResponse(final Call<UserBasicInfoResponse> call,
                                   final Response<UserBasicInfoResponse> response) {
                if (response.isSuccessful()) {
                    final UserBasicInfoResponse result = response.body();
                    if (null != result && result.code == 200 && null != result.result) {
                        // Saving runs on a worker thread. The events are then posted on the UI
                        // thread after the save, so subscribers see the stored info.
                        WDApp.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final UserBasicDetailInfo info = CommonUtil.saveUserInfoByNet(result.result);
                                    CommonUtil.saveSimpleUserInfo(new Gson().toJson(info), info);
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // UpdateUserInfoData, carrying the new info, is posted
                                            // only when the caller asks for it. UserInfoData is
                                            // posted either way.
                                            if (isUpdateInfo) {
                                                OttoBus.getInstance().post(new UpdateUserInfoData(info));
                                            }
                                            OttoBus.getInstance().post(new UserInfoData());
                                        }
                                    });
                                } catch (Exception e) {
                                    // If saving throws, neither event is posted.
                                    L.e(TAG, "run: getMyBasicInfo", e);
                                }

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBasicInfoResponse> call, Throwable t) {
                // A failed request is only logged, and no event is posted.
                L.e(TAG, "getMyBasicInfo onFailure: ", t);
            }
        });
    }
}
