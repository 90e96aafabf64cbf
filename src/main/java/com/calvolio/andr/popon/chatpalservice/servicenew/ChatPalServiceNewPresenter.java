/*
 * Drives the chat pal service screen by sending three kinds of request through MainHttp and
 * passing the outcomes to the View: ending and billing the service, uploading chat records, and
 * creating a renewal order. postBilling keeps state across calls: an attempt counter that starts
 * at 3, and the JSON of the last billing map it built. The first call also queues the Agora log
 * uploads on a worker thread. Once the attempts are used up, that saved JSON is written to a local
 * database table and the View gets a timeout instead of a new request. Each network request shows
 * a loading dialog, and each of its callback paths dismisses it.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.ServiceEndApiInfoSvr;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.CreRenewalOrderResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPalServiceNewPresenter implements ChatPalServiceNewContract.Presenter {

    private static final String TAG = ChatPalServiceNewPresenter.class.getSimpleName();

    private Context mContext;

    private ChatPalServiceNewContract.View mView;

    // remaining billing attempts before the request is treated as timed out
    private short refreshEndTime = 3;

    /**
     * JSON of the most recent billing parameters. It is rebuilt on every attempt before the
     * network check, so it exists even when a request never leaves the device, and it is read only
     * once the attempts run out.
     */
    private String mapJson;

    /**
     * The context is used for the loading dialog, for string resources and to get the database
     * singletons. The view receives every result.
     */
    public ChatPalServiceNewPresenter(Context context, ChatPalServiceNewContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postBilling(final BillingRequest request) {
        if (request == null) {
            L.e(TAG, "postBilling request == null");
            return;
        }
        // The counter only equals 3 before the first decrement, so the log upload runs on the
        // first call with a non-null request and never again for this presenter.
        if (refreshEndTime == 3) {
            // 上传声网日志
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE",
                                "\u670d\u52a1\u9875\u4e0a\u4f20\u58f0\u7f51sdk\u65e5\u5fd7",
                                AgoraLogUtils.getAgoraLogName(request.getOrderId()));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE",
                                "\u670d\u52a1\u9875\u4e0a\u4f20\u670d\u52a1\u8bed\u97f3\u65e5\u5fd7",
                                AgoraLogUtils.getAudioServiceLogPath(request.getOrderId(), request.getOrderType()));
                    } catch (Exception e) {
                        // Errors are only logged, so a failed log upload has no effect on billing.
                        L.e(e.getMessage());
                    }
                }
            });
        }
        // Trace: the counter starts at 3, so calls one to three send requests (3→2→1→0) and the
        // fourth call lands here. The counter is never reset, so every later call lands here too.
        if (refreshEndTime <= 0) {
            if (!TextUtils.isEmpty(mapJson)) {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // By this point three attempts have each set mapJson. It is stored on
                            // a worker thread with the service code "ChatPal" and the current
                            // login user id.
                            ServiceEndApiInfoSvr svr = ServiceEndApiInfoSvr.getInstance(mContext);
                            ServiceEndApiInfo info = new ServiceEndApiInfo();
                            info.setContent(mapJson);
                            info.setUserId(WDApp.getInstance().getLoginUserId2());
                            info.setServiceCode("ChatPal");
                            svr.saveServiceEndApiInfo(info);
                        } catch (Exception e) {
                            L.e(TAG, "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }
            // The timeout is reported at once and does not wait for the asynchronous database
            // write.
            mView.postBillingTimeOut(request);
        } else {
            // The decrement comes before the network check, so an offline call still uses up one
            // attempt.
            refreshEndTime--;
            Map<String, String> map = new HashMap<>();
            map.put("duration", "" + request.getServiceDuration());
            map.put("finalFlag", "true");
            map.put("orderId", request.getOrderId()); // 订单号
            map.put("userId", request.getUserId());

            // 有异常情况才上传
            if (request.getReason() == 0 || request.getReason() == 4) {
                map.put("reason", "0");
                map.put("errDuration", "" + 0);
            } else {
                map.put("reason", "" + request.getReason());
                map.put("occurredTime", "" + request.getOccurredTime());
                map.put("param", "");
                map.put("errDuration", "" + request.getExDuration());
            }
            // sections is left out of the map when it is null or empty.
            if (!TextUtils.isEmpty(request.getSections())) {
                map.put("sections", request.getSections());
            }
            // 收费失败比如失败网络异常把本次结束相关信息存数据库
            mapJson = new Gson().toJson(map);

            // When offline, the view gets a failure without a dialog being shown, but mapJson has
            // already been updated for a later timeout save.
            if (!WDApp.getInstance().CheckNetwork()) {
                mView.postBillingFailure(request);
                return;
            }
            // The dialog is shown before the request, and both callbacks dismiss it on every path.
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse srcData = response.body();
                        // Success needs an HTTP success status, a non-null body, code 200 and a
                        // non-null result. Anything else falls through to the failure path below.
                        // The view gets the price, the flag and the request's duration as a
                        // string.
                        if (srcData != null && srcData.code == 200 && srcData.result != null) {
                            mView.postBillingSuccess(srcData.result.price,
                                    srcData.result.flag, "" + request.getServiceDuration());
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    mView.postBillingFailure(request);
                }

                @Override
                public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                    L.e(TAG, "postBilling Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                    mView.postBillingFailure(request);
                }
            });
        }

    }

    @Override
    public void postUploadRecords(final String orderId, String recordsParam) {
        // The call does nothing when the records are empty or the device is offline. No path of
        // this method reports back to the view.
        if (!TextUtils.isEmpty(recordsParam) && WDApp.getInstance().CheckNetwork()) {
            Map<String, String> map = new HashMap<>();
            map.put("content", recordsParam);
            map.put("orderId", orderId);
            MainHttp.getInstance().postUploadRecords(map, new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    if (response.isSuccessful()) {
                        ResultBooleanResponse srcData = response.body();
                        if (srcData != null && srcData.code == 200) {
                            // Only on code 200 are the locally stored order messages for this user
                            // and order deleted, on a worker thread. Any other outcome leaves them
                            // in place.
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        GDOrderMsgInfoSvr svr = GDOrderMsgInfoSvr.getInstance(mContext);
                                        // Exceptions here are ignored, so a failed delete leaves
                                        // the stored messages behind without any log.
                                        svr.deleteGDOrderMsgInfoByOrderId(WDApp.getInstance().getLoginUserId2(), orderId);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    L.e(TAG, "postUploadRecords Throwable:", t);
                }
            });
        }
    }

    @Override
    public void postCreRenewalOrder(final String orderId, final int duration) {
        // When offline, only networkError is reported, and no dialog is shown or request sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("duration", "" + duration);
        map.put("orderId", orderId);
        MainHttp.getInstance().postCreRenewalOrder(map, new Callback<CreRenewalOrderResponse>() {
            @Override
            public void onResponse(Call<CreRenewalOrderResponse> call, Response<CreRenewalOrderResponse> response) {
                if (response.isSuccessful()) {
                    CreRenewalOrderResponse srcData = response.body();
                    if (srcData != null) {
                        // A body with a non-200 code passes the server's own code and message to
                        // the view. A missing body, an HTTP error or a transport failure reports
                        // -1 with the generic request_fail string.
                        if (srcData.code == 200) {
                            mView.postCreRenewalOrderSuccess();
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                        mView.postCreRenewalOrderFailure(srcData.code, srcData.codemsg);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                mView.postCreRenewalOrderFailure(-1, mContext.getString(R.string.request_fail));
            }

            @Override
            public void onFailure(Call<CreRenewalOrderResponse> call, Throwable t) {
                // Logs the throwable under the postEndService label, then dismisses the dialog
                // before reporting the generic failure.
                L.e(TAG, "postEndService Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postCreRenewalOrderFailure(-1, mContext.getString(R.string.request_fail));
            }
        });
    }
}
