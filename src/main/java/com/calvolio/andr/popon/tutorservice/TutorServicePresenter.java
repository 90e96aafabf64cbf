/*
 * Presenter for the tutor lesson screens. postBilling turns a BillingRequest into the
 * final-billing form, sends it, and reports success, failure or timeout to the view. A
 * per-instance counter allows three sends. After that, the last form built is saved as JSON to the
 * local ServiceEndApiInfo table on a worker thread, and the view is told the request timed out.
 * postUploadRecords sends an order's chat content and, only when the server accepts it, deletes
 * that order's locally stored messages on a worker thread.
 */
package com.calvolio.andr.popon.tutorservice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.ServiceEndApiInfoSvr;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the tutor lesson screens (both sides): bills the lesson when it ends, with up to
 * three tries, after which the bill is kept in the local database to be sent again later; and
 * uploads the lesson's chat messages.
 */
public class TutorServicePresenter implements TutorServiceContract.Presenter {
    /**
     * Log tag for the failure logs.
     */
    private static final String TAG = TutorServicePresenter.class.getSimpleName();

    private Context mContext;
    private TutorServiceContract.View mView;

    // remaining billing attempts before the request is treated as timed out
    private short refreshEndTime = 3;

    /**
     * The last form built, as JSON. This is what gets saved once the tries run out.
     */
    private String mapJson;

    public TutorServicePresenter(Context context, TutorServiceContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postBilling(final BillingRequest request) {
        // A null request is ignored with no view callback.
        if (request == null) {
            return;
        }
        if (refreshEndTime <= 0) {
            // If no form was ever built (tries started at zero), nothing is saved, but the view
            // still gets the timeout.
            if (!TextUtils.isEmpty(mapJson)) {
                // The database write runs on a worker thread. Any exception there is only logged.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceEndApiInfo info = new ServiceEndApiInfo();
                            info.setContent(mapJson);
                            info.setUserId(WDApp.getInstance().getLoginUserId2());
                            // Marks the saved record as belonging to the "Tutor" service.
                            info.setServiceCode("Tutor");
                            ServiceEndApiInfoSvr.getInstance(mContext).saveServiceEndApiInfo(info);
                        } catch (Exception e) {
                            L.e(TAG, "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }
            mView.postBillingTimeOut(request);
            return;
        }
        // The counter drops before the network check, so an offline call also uses up a try.
        refreshEndTime--;
        Map<String, String> map = new HashMap<>();
        map.put("duration", "" + request.getServiceDuration());
        map.put("finalFlag", "true");
        map.put("orderId", request.getOrderId());
        map.put("userId", request.getUserId());
        // The exception fields are sent only when something went wrong.
        if (request.getReason() == 0 || request.getReason() == 4) {
            map.put("reason", "0");
            map.put("errDuration", "0");
        } else {
            map.put("reason", "" + request.getReason());
            map.put("occurredTime", "" + request.getOccurredTime());
            map.put("param", "");
            map.put("errDuration", "" + request.getExDuration());
        }
        if (!TextUtils.isEmpty(request.getSections())) {
            map.put("sections", request.getSections());
        }
        // Built before the network check, so the timeout path can save a form even if it was never
        // sent.
        mapJson = new Gson().toJson(map);
        if (!WDApp.getInstance().CheckNetwork()) {
            // Every failure path hands the same request back to the view.
            mView.postBillingFailure(request);
            return;
        }
        // The dialog is dismissed first thing in both callbacks.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
            @Override
            public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ServiceEndJavaResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    // The duration is echoed back as a string with the server's price and flag.
                    mView.postBillingSuccess(body.result.price, body.result.flag, "" + request.getServiceDuration());
                } else {
                    mView.postBillingFailure(request);
                }
            }

            @Override
            public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                L.e(TAG, "postBilling Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postBillingFailure(request);
            }
        });
    }

    @Override
    public void postUploadRecords(final String orderId, String recordsParam) {
        // Empty content or no network: returns silently, with no callback and nothing deleted.
        if (TextUtils.isEmpty(recordsParam) || !WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", recordsParam);
        // orderId also keys the local delete after a successful upload.
        map.put("orderId", orderId);
        MainHttp.getInstance().postUploadRecords(map, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse body = response.body();
                // Only an accepted upload drops the locally kept messages of the order.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The delete runs on a worker thread, for the signed-in user and this order
                    // only.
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
                // A failed upload is only logged, and the local messages stay.
                L.e(TAG, "postUploadRecords Throwable:", t);
            }
        });
    }
}
