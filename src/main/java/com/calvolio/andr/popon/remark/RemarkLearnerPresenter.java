/*
 * Backs the learner remark screen. Each method builds a string map of request parameters that
 * includes the logged-in user id, calls MainHttp, and reports the outcome to the View given at
 * construction. The constructor registers itself with that view through setPresenter. Evaluate and
 * follow show a loading dialog and dismiss it on every response path. Daily earnings and user info
 * stay silent on failure. The only state kept between calls is refreshTimes, which postEvaluate
 * counts down.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DailyReceiptsResponse;
import com.calvolio.andr.entity.response.RemarkServiceResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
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
 * 评价
 */

public class RemarkLearnerPresenter implements RemarkLearnerContract.Presenter {

    private static final String TAG = RemarkLearnerPresenter.class.getSimpleName();
    private RemarkLearnerContract.View mView;
    private Context mContext;
    /**
     * Counts down once per postEvaluate call. Starting from 3, the third call and every later one
     * bring it to zero or below.
     */
    private int refreshTimes = 3;

    public RemarkLearnerPresenter(Context context, RemarkLearnerContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postEvaluate(String comment, String language, String orderId, String service, String toUserId) {
        // Trace: calls one and two leave 2 and 1. Call three leaves 0, so the view gets
        // postEvaluateSuccess(null) here, and the request below is still sent. That means the view
        // can then get a second outcome for the same call.
        --refreshTimes;
        if (refreshTimes <=0 ) {
            mView.postEvaluateSuccess(null);
        }
        boolean checkNet = WDApp.getInstance().CheckNetwork();
        // When offline, no request is made and no dialog is shown, and the view gets only
        // networkError.
        if (!checkNet) {
            mView.networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            // A null or empty comment is left out of the map instead of being sent as an empty
            // value.
            if (!TextUtils.isEmpty(comment)) {
                map.put("comment", comment);
            }
            map.put("fromUserId", WDApp.getInstance().getLoginUserId2());
            map.put("language", language);
            map.put("orderId", orderId);
            map.put("service", service);
            map.put("toUserId", toUserId);
            // Every evaluation sends a fixed type of "2". The other values come from the caller or
            // from the logged-in user.
            map.put("type", "2");
            // Dialog
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            MainHttp.getInstance().postEvaluate3(map, new Callback<RemarkServiceResponse>() {
                @Override
                public void onResponse(Call<RemarkServiceResponse> call, Response<RemarkServiceResponse> response) {
                    // On this path the dialog is dismissed before any view callback.
                    ProgressDialogLoading.dismissDialog();
                    if (response.isSuccessful()) {
                        RemarkServiceResponse responseBody = response.body();
                        if (responseBody != null) {
                            // Only code 200 counts as success. Any other code passes the server's
                            // codemsg to the view instead of the generic failure.
                            if (responseBody.code == 200) {
                                mView.postEvaluateSuccess(responseBody.result);
                            } else {
                                mView.postEvaluateCodeMsg(responseBody.codemsg);
                            }
                            return;
                        }
                    }
                    // Reached for a non-2xx HTTP status or an empty body.
                    mView.postEvaluateFailure();
                }

                @Override
                public void onFailure(Call<RemarkServiceResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    mView.postEvaluateFailure();
                    L.e(TAG, "onFailure: postEvaluate", t);
                }
            });
        }
    }

    @Override
    public void getDailyEarnings() {
        // With no network the request is skipped and the view is not told.
        boolean checkNet = WDApp.getInstance().CheckNetwork();
        if (checkNet) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getDailyReceipts(map, new Callback<DailyReceiptsResponse>() {
                @Override
                public void onResponse(Call<DailyReceiptsResponse> call, Response<DailyReceiptsResponse> response) {
                    if (response.isSuccessful()) {
                        DailyReceiptsResponse responseBody = response.body();
                        // Only a 200 code with a non-null result updates the earnings. Any other
                        // outcome, including a transport failure, is ignored or only logged.
                        if (responseBody != null && responseBody.code == 200) {
                            if (responseBody.result != null) {
                                mView.setDailyEarnings(responseBody.result.totalPopcoins);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DailyReceiptsResponse> call, Throwable t) {
                    L.e(TAG, "getDailyEarnings Throwable:", t);
                }
            });
        }
    }

    @Override
    public void getUserInfo(String userId) {
        boolean checkNet = WDApp.getInstance().CheckNetwork();
        if (checkNet) {
            Map<String, String> map = new HashMap<>();
            // With no target id, the map carries only the caller's own userId.
            if (!TextUtils.isEmpty(userId)) {
                map.put("targetId", userId);
            }
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            // Unlike the other requests, this one uses BaseCallback, so the results arrive through
            // onResponseResult and onFailureResult.
            MainHttp.getInstance().getUserSummaryInfo(map, new BaseCallback<UserBasicInfoResponse>() {
                @Override
                public void onResponseResult(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                    if (response.isSuccessful()) {
                        UserBasicInfoResponse responseBody = response.body();
                        if (responseBody != null && responseBody.code == 200) {
                            if (responseBody.result != null) {
                                mView.getSuccess(responseBody.result);
                            }
                        }
                    }
                }

                @Override
                public void onFailureResult(Call<UserBasicInfoResponse> call, Throwable t) {
                    L.e(TAG, "getUserInfo onFailure: ", t);
                }
            });
        }
    }

    @Override
    public void postFollow(String followUserId, final String followType) {
        boolean checkNet = WDApp.getInstance().CheckNetwork();
        if (!checkNet) {
            mView.networkError();
        } else {
            // Dialog
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            // followType is not put in the map. It is passed to postFollow separately and, on
            // success, handed back to the view unchanged.
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            if (!TextUtils.isEmpty(followUserId)) {
                map.put("followedUserId", followUserId);
            }
            MainHttp.getInstance().postFollow(followType, map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            // A non-200 code passes both the server's code and its message to the
                            // view.
                            if (baseBean.code == 200) {
                                mView.postFollowSuccess(followType);
                            } else {
                                mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                            }
                            // In postFollow the dialog is dismissed after the view callback on
                            // every path, the reverse of the order in postEvaluate.
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // -1 with an empty message covers an HTTP error, an empty body or a transport
                    // failure, where there is no server code.
                    mView.postFollowFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postFollow:", t);
                    ProgressDialogLoading.dismissDialog();
                    mView.postFollowFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void getShareInfo(String orderId) {
        // Unlike the other methods, this one makes no connectivity check. When offline, the
        // request goes to onFailure, which reports getShareInfoFailure.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("lang", WDApp.getInstance().getUserInfo2().nativeLanguage);
        // lang comes from the logged-in user's stored profile, and a fixed version of "2" is sent.
        map.put("version", "2");
        MainHttp.getInstance().getShareResource(map, new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                if (response.isSuccessful()) {
                    ShareResponse shareResponse = response.body();
                    // Code 200 with a non-null result is the only success. Anything else,
                    // including an unsuccessful HTTP status, ends in getShareInfoFailure.
                    if (shareResponse != null && 200 == shareResponse.code && shareResponse.result != null) {
                        mView.getShareInfoSuccess(shareResponse.result);
                        return;
                    }
                }
                mView.getShareInfoFailure();
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                L.e(TAG, "getShareResource onFailure: ", t);
                mView.getShareInfoFailure();
            }
        });
    }
}
