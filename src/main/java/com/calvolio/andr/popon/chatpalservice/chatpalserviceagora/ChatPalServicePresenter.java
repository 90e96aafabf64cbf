/*
 * Sends a chat-pal session's end bill, its renewal order and its chat-record upload through
 * MainHttp, and reports each outcome to the view. Billing keeps state across calls: refreshEndTime
 * counts the tries down and mapJson keeps the last request body. Once the tries are spent, the
 * next call saves that body to the local database on a worker thread and reports a timeout instead
 * of sending. The counter is only ever decremented, so each retry the view makes counts against
 * the same three tries for the presenter's whole life.
 */
package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.ServiceEndApiInfoSvr;
import com.calvolio.andr.entity.response.CreRenewalOrderResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the legacy chat-pal session screens: billing at the end (three tries, then the
 * bill is kept in the local database for a later resend), the renewal order and the upload of
 * the session's chat records.
 */
public class ChatPalServicePresenter implements ChatPalServiceContract.Presenter {

    private static final String TAG = ChatPalServicePresenter.class.getSimpleName();

    /**
     * Used for the loading dialog, for strings and for the database helpers, and held for the
     * presenter's life.
     */
    private Context mContext;

    private ChatPalServiceContract.View mView;

    // remaining billing attempts before the request is treated as timed out
    private short refreshEndTime = 3;

    /**
     * Set on every counted try before the network check, so when the tries run out it holds the
     * body of the last attempt.
     */
    private String mapJson;

    public ChatPalServicePresenter(Context context, ChatPalServiceContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postBilling(String orderType, String orderId, int serviceDuration, long occurredTime, int exReason,
                            int exDuration, boolean isLocalEnd, boolean isExEnd, List<Integer> sections) {
        // Fills in the signed-in user as the one who ended the session. The two overloads take
        // their arguments in a different order, with orderType moved to the end.
        postBilling(orderId, serviceDuration, occurredTime, exReason, exDuration, isLocalEnd, isExEnd, sections,
                WDApp.getInstance().getLoginUserId2(), orderType);
    }

    @Override
    public void postBilling(final String orderId, final int serviceDuration, final long occurredTime, final int exReason,
                            final int exDuration, final boolean isLocalEnd, final boolean isExEnd,
                            final List<Integer> sections, final String endUserId, String orderType) {
        // Three calls go through (the counter goes 3, 2, 1, 0), and the fourth sends nothing.
        if (refreshEndTime <= 0) {
            if (!TextUtils.isEmpty(mapJson)) {
                // The save runs on a worker thread. A database error is only logged, and the
                // timeout is still reported below.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceEndApiInfo info = new ServiceEndApiInfo();
                            info.setContent(mapJson);
                            info.setUserId(WDApp.getInstance().getLoginUserId2());
                            // The saved row carries the body, the signed-in user and the ChatPal
                            // service code.
                            info.setServiceCode("ChatPal");
                            ServiceEndApiInfoSvr.getInstance(mContext).saveServiceEndApiInfo(info);
                        } catch (Exception e) {
                            L.e(TAG, "ServiceEndApiInfoSvr Exception:", e);
                        }
                    }
                });
            }
            mView.postBillingTimeOut(isLocalEnd, isExEnd);
            return;
        }
        // Counted before the network check, so an offline try also uses up one of the three.
        refreshEndTime--;
        Map<String, String> map = new HashMap<>();
        map.put("duration", "" + serviceDuration);
        map.put("finalFlag", "true");
        map.put("orderId", orderId);
        map.put("userId", endUserId);
        // Reasons 0 and 4 are sent as a normal end with no error time. Any other reason adds its
        // occurred time, an empty param and its error duration; for example, exReason 2 with
        // exDuration 15 gives reason=2 and errDuration=15.
        if (exReason == 0 || exReason == 4) {
            map.put("reason", "0");
            map.put("errDuration", "0");
        } else {
            map.put("reason", "" + exReason);
            map.put("occurredTime", "" + occurredTime);
            map.put("param", "");
            map.put("errDuration", "" + exDuration);
        }
        // Renewed sections are sent comma-joined, e.g. [900, 300] as "900,300".
        if (sections != null && sections.size() > 0) {
            map.put("sections", TextUtils.join(",", sections));
        }
        // Stored before sending, so that a timeout on a later call can save exactly this body.
        mapJson = new Gson().toJson(map);

        // When offline, the failure is reported at once, with no dialog and no request.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isLocalEnd, isExEnd, sections, endUserId);
            return;
        }
        // The loading dialog stays up until one of the callbacks below dismisses it.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
            @Override
            public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ServiceEndJavaResponse srcData = response.body();
                // Success needs an HTTP 2xx status, a body, a code of 200 and a result. Anything
                // else, for example HTTP 200 with code 500, is reported as a failure with the same
                // arguments the call received.
                if (response.isSuccessful() && srcData != null && srcData.code == 200 && srcData.result != null) {
                    // The response's price is passed on as the reward, and the duration is passed
                    // as text.
                    mView.postBillingSuccess(srcData.result.price, srcData.result.flag, "" + serviceDuration, isLocalEnd, isExEnd);
                    return;
                }
                mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isLocalEnd, isExEnd, sections, endUserId);
            }

            @Override
            public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                L.e(TAG, "postBilling Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postBillingFailure(serviceDuration, occurredTime, exReason, exDuration, isLocalEnd, isExEnd, sections, endUserId);
            }
        });
    }

    @Override
    public void postUploadRecords(final String orderId, String records) {
        // With no records or no network it returns silently, and the order's messages stay in the
        // local database.
        if (TextUtils.isEmpty(records) || !WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", records);
        map.put("orderId", orderId);
        MainHttp.getInstance().postUploadRecords(map, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse srcData = response.body();
                // Only an accepted upload removes the local copy of the order's messages.
                if (response.isSuccessful() && srcData != null && srcData.code == 200) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The delete runs on a worker thread and is keyed by the signed-in
                                // user and the order.
                                GDOrderMsgInfoSvr.getInstance(mContext)
                                        .deleteGDOrderMsgInfoByOrderId(WDApp.getInstance().getLoginUserId2(), orderId);
                            } catch (Exception e) {
                                L.e(TAG, "GDOrderMsgInfoSvr Exception:", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                // A failed upload is only logged. The view is not told, and the local messages are
                // kept.
                L.e(TAG, "postUploadRecords Throwable:", t);
            }
        });
    }

    @Override
    public void postCreRenewalOrder(String orderId, int duration) {
        // Unlike billing, being offline here gets its own networkError callback.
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
                ProgressDialogLoading.dismissDialog();
                CreRenewalOrderResponse srcData = response.body();
                // A body with a code other than 200 passes on the server's code and message. A
                // non-2xx status or a missing body gives -1 and a generic request-failed text.
                if (response.isSuccessful() && srcData != null) {
                    if (srcData.code == 200) {
                        mView.postCreRenewalOrderSuccess();
                    } else {
                        mView.postCreRenewalOrderFailure(srcData.code, srcData.codemsg);
                    }
                    return;
                }
                mView.postCreRenewalOrderFailure(-1, mContext.getString(R.string.request_fail));
            }

            @Override
            public void onFailure(Call<CreRenewalOrderResponse> call, Throwable t) {
                L.e(TAG, "postCreRenewalOrder Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postCreRenewalOrderFailure(-1, mContext.getString(R.string.request_fail));
            }
        });
    }
}
