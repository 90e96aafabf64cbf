/*
 * Bills a finished courseware lesson and uploads its chat, reporting billing results to the view.
 * Each billing call builds a form map of duration, order, user, optional target and exception
 * details, keeps its JSON in mapJson, then posts the map and reports success or failure to the
 * view. Both postBilling overloads share one try counter. Once the tries are spent, the last kept
 * JSON is written to the local database and the view is told the billing timed out.
 */
package com.calvolio.andr.popon.tutorservice.h5;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.ServiceEndApiInfoSvr;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the legacy courseware lesson screens: bills the lesson (three tries, then the bill
 * is kept in the local database to be sent again later) and uploads the lesson's chat.
 */
public class CourseAgoraPresenter implements CourseAgoraContract.Presenter {
    private static final String TAG = CourseAgoraPresenter.class.getSimpleName();

    private Context mContext;
    private CourseAgoraContract.Model mModel;
    private CourseAgoraContract.View mView;

    // remaining billing attempts before the request is treated as timed out
    private short refreshEndTime = 3;

    /**
     * JSON of the most recent bill built, kept so the call that finds no tries left can store it;
     * it stays null until a first call builds one.
     */
    private String mapJson;

    public CourseAgoraPresenter(Context context, CourseAgoraContract.Model model, CourseAgoraContract.View view) {
        mContext = context;
        mModel = model;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postBilling(String orderType, String orderId, int serviceDuration, long occurredTime, int exReason,
                            int exDuration, boolean isHangOther, List<Integer> listDuration, int orderDuration) {
        // Passes a null targetId, so this bill carries no targetId key.
        postBilling(orderId, serviceDuration, occurredTime, exReason, exDuration, isHangOther, listDuration,
                orderDuration, null, orderType);
    }

    @Override
    public void postBilling(final String orderId, final int serviceDuration, final long occurredTime, final int exReason,
                            final int exDuration, final boolean isHangOther, final List<Integer> listDuration,
                            int orderDuration, final String targetId, final String orderType) {
        // With 3 tries, calls one to three each build and send a bill (counter 3 to 2, 2 to 1, 1
        // to 0), and the fourth call lands here without sending anything.
        if (refreshEndTime <= 0) {
            if (!TextUtils.isEmpty(mapJson)) {
                // Copied into a final local so the worker thread stores the JSON as it is at this
                // moment.
                final String json = mapJson;
                // The database write runs on a worker thread. The view is told of the timeout at
                // once, without waiting for the write, and a failed write is only logged.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceEndApiInfo info = new ServiceEndApiInfo();
                            info.setContent(json);
                            info.setUserId(WDApp.getInstance().getLoginUserId2());
                            info.setServiceCode("Tutor");
                            ServiceEndApiInfoSvr.getInstance(mContext).saveServiceEndApiInfo(info);
                        } catch (Exception e) {
                            L.e(TAG, "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }
            mView.postBillingTimeOut(isHangOther);
            return;
        }
        // Spent before the network check, so an attempt made while offline also uses up a try.
        refreshEndTime--;
        Map<String, String> map = new HashMap<>();
        map.put("duration", "" + serviceDuration);
        map.put("finalFlag", "true");
        map.put("orderId", orderId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // A null or empty targetId leaves the key out.
        if (!TextUtils.isEmpty(targetId)) {
            map.put("targetId", targetId);
        }
        // exReason 0 and 4 bill as a normal end: reason and errDuration are both "0" and no
        // occurredTime is sent. Any other value, for example 2 with exDuration 30, sends reason
        // "2", errDuration "30", the occurredTime and an empty param.
        if (exReason == 0 || exReason == 4) {
            map.put("reason", "0");
            map.put("errDuration", "0");
        } else {
            map.put("reason", "" + exReason);
            map.put("occurredTime", "" + occurredTime);
            map.put("param", "");
            map.put("errDuration", "" + exDuration);
        }
        // The renewal sections: the ordered duration and each renewal, comma separated.
        if (listDuration != null && !listDuration.isEmpty()) {
            // For example, a list of 30 and 15 is sent as "30,15"; a null or empty list sends no
            // sections key.
            map.put("sections", TextUtils.join(",", listDuration));
        }
        // Recorded before the network check, so even an offline attempt leaves its bill here for a
        // later timeout to store.
        mapJson = new Gson().toJson(map);
        // When offline, the view gets a failure with the same arguments, and no dialog is shown
        // and no request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isHangOther, listDuration, targetId);
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
            @Override
            public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ServiceEndJavaResponse body = response.body();
                // Success needs an HTTP success, a body, code 200 and a result. The view then gets
                // the result's price and flag and the billed duration as text; every other outcome
                // is reported as a failure.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.postBillingSuccess(body.result.price, body.result.flag, "" + serviceDuration, isHangOther);
                } else {
                    mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isHangOther, listDuration, targetId);
                }
            }

            @Override
            public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                L.e(TAG, "postBilling Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isHangOther, listDuration, targetId);
            }
        });
    }

    @Override
    public void postUploadRecords(final String orderId, String recordsParam) {
        // Empty records or no network return here with nothing sent and no callback to the view.
        if (TextUtils.isEmpty(recordsParam) || !WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", recordsParam);
        map.put("orderId", orderId);
        MainHttp.getInstance().postUploadRecords(map, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse body = response.body();
                // Only a confirmed upload removes the local messages of this order for the
                // logged-in user, on a worker thread; a failed or rejected upload leaves them in
                // place.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GDOrderMsgInfoSvr.getInstance(mContext)
                                        .deleteGDOrderMsgInfoByOrderId(WDApp.getInstance().getLoginUserId2(), orderId);
                            } catch (Exception e) {
                                L.e(TAG, "deleteGDOrderMsgInfoByOrderId", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "postUploadRecords Throwable:", t);
            }
        });
    }
}
