/*
 * Sends the tutor-service requests behind the get-practice screen and turns each reply into a call
 * on the view. Each request method first checks the network, then builds a flat string map that
 * includes the logged-in user id, and posts it through the shared MainHttp instance with an
 * anonymous callback. The purchase, multi-push and peer-to-peer requests show the shared
 * ProgressDialogLoading dialog before posting and dismiss it from their callbacks, while the price
 * lookup shows none. The presenter holds only the context and view given to its constructor, and
 * its methods need no set call order.
 */
package com.calvolio.andr.popon.gettutor;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.request.PToPTutorRequest;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.PurchaseTrainResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getTutor
 */
public class GetPracticePresenter implements GetPracticeContract.Presenter {

    /**
     * Log tag, used on the transport-failure path of postPurchaseTrain.
     */
    private static final String TAG = GetPracticePresenter.class.getSimpleName();

    /**
     * Used to create the loading dialog and to read the loading message string.
     */
    private Context mContext;

    /**
     * Receives the outcome of each request below.
     */
    private GetPracticeContract.View mView;

    public GetPracticePresenter(Context context, GetPracticeContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * No setup is needed; each request method reads what it needs when it is called.
     */
    @Override
    public void start() {
    }

    /**
     * Looks up the Tutor service price for the logged-in user, optionally against one target user;
     * toUserId is sent only when non-empty, so null and an empty string both leave the key out.
     */
    @Override
    public void getPrice(String toUserId) {
        // With no network the view gets getPriceFailure straight away and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.getPriceFailure();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("service", "Tutor");
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("toUserId", toUserId);
        }
        MainHttp.getInstance().postPoponConfigs(params, new BaseCallback<ServicePriceResponse>() {
            @Override
            public void onResponseResult(Call<ServicePriceResponse> call, Response<ServicePriceResponse> response) {
                // Success needs all of an HTTP 2xx, a body, a non-null result and code 200; for
                // example an HTTP 200 whose body carries code 500 falls through to
                // getPriceFailure.
                if (response.isSuccessful()) {
                    ServicePriceResponse result = response.body();
                    if (result != null && result.result != null && result.code == 200) {
                        mView.getPriceSuccess(result.result);
                        return;
                    }
                }
                mView.getPriceFailure();
            }

            @Override
            public void onFailureResult(Call<ServicePriceResponse> call, Throwable t) {
                mView.getPriceFailure();
            }
        });
    }

    /**
     * Buys a training service level; unlike getPrice, an offline device is reported through
     * networkError rather than a failure callback.
     */
    @Override
    public void postPurchaseTrain(final String serviceId, final String serviceLv) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // The dialog is shown before the request is posted and dismissed in both callbacks,
            // whatever the outcome.
            ProgressDialogLoading.createDialog(mContext, true).
                    showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<>();
            // The serviceId argument is sent under the key seriesId.
            params.put("seriesId", serviceId);
            params.put("serviceLv", serviceLv);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postPurchaseTrain(params, new Callback<PurchaseTrainResponse>() {
                @Override
                public void onResponse(Call<PurchaseTrainResponse> call, Response<PurchaseTrainResponse> response) {
                    // Only code 200 with a result and a serviceLv reaches
                    // postPurchaseTrainSuccess; any parsed body that fails the code-and-result
                    // test goes to postPurchaseTrainFailure with its code, so code 200 with a null
                    // result reports failure with 200; an HTTP error or empty body gives no view
                    // callback, only closes the dialog.
                    if (response.isSuccessful()) {

                        PurchaseTrainResponse result = response.body();
                        if (result != null) {
                            if (result.code == 200 && result.result != null) {
                                if (result.result.serviceLv != null) {
                                    mView.postPurchaseTrainSuccess(result.result.id, result.result.remainingDuration
                                            , result.result.serviceLv.extra, result.result.serviceLv.display);
                                }
                            } else {
                                mView.postPurchaseTrainFailure(result.code);
                            }
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<PurchaseTrainResponse> call, Throwable t) {
                    // A transport failure is logged and the dialog closed, without a view
                    // callback.
                    L.e(TAG, "getTeaTrainDetail Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Asks the server to push a tutor request to several tutors; a null request is reported as
     * networkError, the same as a missing connection.
     */
    @Override
    public void postPoponPushMultiple(PushMultipleTutorRequest requestBean) {
        if (!WDApp.getInstance().CheckNetwork() || requestBean == null) {
            mView.networkError();
        } else {
            ProgressDialogLoading.createDialog(mContext).
                    showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            // Each optional field below is sent only when non-empty, so a null or empty value
            // leaves its key out instead of sending a blank.
            Map<String, String> params = new HashMap<>();

            if (!TextUtils.isEmpty(requestBean.getClientAmount()))
                params.put("clientAmount", requestBean.getClientAmount());
            if (!TextUtils.isEmpty(requestBean.getClientDuration()))
                params.put("clientDuration", requestBean.getClientDuration());
            if (!TextUtils.isEmpty(requestBean.getCouponId()))
                params.put("couponId", requestBean.getCouponId());
            // isGroup is fixed here from whether a group id is sent and, being final, can be read
            // later by the callback; a groupId of "12" gives true, an empty or null groupId gives
            // false.
            final boolean isGroup;
            if (!TextUtils.isEmpty(requestBean.getGroupId())) {
                params.put("groupId", requestBean.getGroupId());
                isGroup = true;
            } else {
                isGroup = false;
            }
            if (!TextUtils.isEmpty(requestBean.getGroupName()))
                params.put("groupName", requestBean.getGroupName());
            if (!TextUtils.isEmpty(requestBean.getMaterialId()))
                params.put("materialId", requestBean.getMaterialId());
            if (!TextUtils.isEmpty(requestBean.getMaterialName()))
                params.put("materialName", requestBean.getMaterialName());
            if (!TextUtils.isEmpty(requestBean.getPlaningId()))
                params.put("planingId", requestBean.getPlaningId());
            if (!TextUtils.isEmpty(requestBean.getSeriesResId()))
                params.put("seriesResId", requestBean.getSeriesResId());
            if (!TextUtils.isEmpty(requestBean.getServiceLan()))
                params.put("serviceLan", requestBean.getServiceLan());
            if(!TextUtils.isEmpty(requestBean.getServiceLv())) {
                params.put("serviceLv", requestBean.getServiceLv());
            }
            if(!TextUtils.isEmpty(requestBean.getTrainingId())) {
                params.put("trainingId", requestBean.getTrainingId());
            }
            // userId is added unconditionally, after the optional fields.
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            // The planning id is stored in the app-wide config before the request is sent, so it
            // stays set even if the request then fails; whatever the request holds, including null
            // or empty, is passed on.
            AppConfigsInfo.getInstance().setPlanId(requestBean.getPlaningId());

            MainHttp.getInstance().postTutorPushMultiple(params, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    // Any parsed body counts as success here, without a check of its code; on
                    // every path the dialog is closed before the view is told.
                    if (response.isSuccessful()) {
                        MatchingInfoResponse result = response.body();
                        if (result != null) {
                            ProgressDialogLoading.dismissDialog();
                            mView.postPushSuccess(result, isGroup);
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    mView.postPushFailure();
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    mView.postPushFailure();
                }
            });
        }
    }

    /**
     * Sends a peer-to-peer tutor request to one target user; null params are also reported as
     * networkError.
     */
    @Override
    public void postPoponP2PMultiple(PToPTutorRequest params) {
        if (!WDApp.getInstance().CheckNetwork() || params == null) {
            mView.networkError();
        } else {
            ProgressDialogLoading.createDialog(mContext).
                    showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> param = new HashMap<>();

            // Apart from couponId every field is put unconditionally, and HashMap accepts null
            // values, so a missing field is passed on as a null entry rather than skipped.
            param.put("clientAmount", params.getClientAmount());
            param.put("clientDuration", params.getClientDuration());
            if (!TextUtils.isEmpty(params.getCouponId()))
                param.put("couponId", params.getCouponId());
            param.put("materialId", params.getMaterialId());
            param.put("materialName", params.getMaterialName());
            param.put("serviceLan", params.getServiceLan());
            param.put("serviceLv", params.getServiceLv());
            param.put("targetUser", params.getTargetUser());
            param.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postTutorPushP2P(param, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse result = response.body();
                        if (result != null) {
                            // Code 200 with a result passes the target id and the two counts to
                            // postP2PSuccess; any other code also goes to postP2PSuccess, with the
                            // server message as the second argument and zero counts, so the view
                            // must tell them apart by the code; code 200 with no result gives no
                            // view callback.
                            if (200 == result.code) {
                                if (result.result != null) {
                                    mView.postP2PSuccess(result.code, result.result.targetId,
                                            result.result.availVolunteerTimes, result.result.dropTimes);
                                }
                            } else {
                                mView.postP2PSuccess(result.code, result.codemsg, 0, 0);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // Reached only on an HTTP error or an empty body.
                    ProgressDialogLoading.dismissDialog();
                    mView.postP2PFailure();
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    mView.postP2PFailure();
                }
            });
        }
    }
}
