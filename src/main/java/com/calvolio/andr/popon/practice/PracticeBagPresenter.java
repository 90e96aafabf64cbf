/*
 * Runs the practice bag screen's network calls and reports each outcome to the view through the
 * contract. getTrainDetail loads a bag's detail, postAttendTrain joins it, and
 * postPoponPushMultiple asks tutors for a course. Each call first checks the network and, without
 * one, stops with a network-error callback. The two posting calls show a loading dialog, which is
 * dismissed in both the reply path and the failure path. The context and view given at
 * construction are kept and used from the callbacks.
 */
package com.calvolio.andr.popon.practice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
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
 * Presenter of the practice bag screen.
 */
public class PracticeBagPresenter implements PracticeBagContract.Presenter {
    private static final String TAG = PracticeBagPresenter.class.getSimpleName();
    /**
     * Used for the loading dialog and its message text.
     */
    private Context mContext;
    private PracticeBagContract.View mView;

    public PracticeBagPresenter(Context context, PracticeBagContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Does nothing; each request runs only when its own method is called.
     */
    @Override
    public void start() {
    }

    /**
     * A null detail tells the view to show its retry text.
     */
    @Override
    public void getTrainDetail(String seriesId, String kitId, final boolean isRefresh) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("seriesId", seriesId);
        // The kit id is sent only when set, so an empty or null kit id leaves the key out of the
        // request.
        if (!TextUtils.isEmpty(kitId)) {
            params.put("kitId", kitId);
        }
        MainHttp.getInstance().getStuTrainDetail(params, new Callback<StuTrainDetailResponse>() {
            @Override
            public void onResponse(Call<StuTrainDetailResponse> call, Response<StuTrainDetailResponse> response) {
                StuTrainDetailResponse body = response.body();
                // A body carrying any code other than 200 is handled like a failure.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    mView.getStuTrainDetailSuccess(body.result, isRefresh);
                } else {
                    mView.getStuTrainDetailSuccess(null, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<StuTrainDetailResponse> call, Throwable t) {
                L.e(TAG, "getStuTrainDetail", t);
                mView.getStuTrainDetailSuccess(null, isRefresh);
            }
        });
    }

    @Override
    public void postAttendTrain(String seriesId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Joining reports networkError2, not the networkError used by the other two calls.
            mView.networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("seriesId", seriesId);
        MainHttp.getInstance().postAttendTrain(params, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultStringResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    mView.postAttendTrainSuccess();
                } else {
                    // The view gets the server's code when a body was parsed, and the HTTP status
                    // otherwise. For example, a 500 with no body gives 500, and a 200 whose body
                    // has code 403 gives 403.
                    mView.postAttendTrainFail(body != null ? body.code : response.code());
                }
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                L.e(TAG, "postAttendTrain", t);
                ProgressDialogLoading.dismissDialog();
                // -1 marks a failure that produced no HTTP reply at all.
                mView.postAttendTrainFail(-1);
            }
        });
    }

    @Override
    public void postPoponPushMultiple(PushMultipleTutorRequest request) {
        // A null request is reported the same way as a missing network, with no dialog and no
        // call.
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // Only non-empty fields are sent, while the user id is always added.
        putIfSet(params, "clientAmount", request.getClientAmount());
        putIfSet(params, "clientDuration", request.getClientDuration());
        putIfSet(params, "couponId", request.getCouponId());
        putIfSet(params, "groupId", request.getGroupId());
        putIfSet(params, "groupName", request.getGroupName());
        putIfSet(params, "materialId", request.getMaterialId());
        putIfSet(params, "materialName", request.getMaterialName());
        putIfSet(params, "planingId", request.getPlaningId());
        putIfSet(params, "seriesResId", request.getSeriesResId());
        putIfSet(params, "serviceLan", request.getServiceLan());
        putIfSet(params, "serviceLv", request.getServiceLv());
        putIfSet(params, "trainingId", request.getTrainingId());
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // The plan id is stored in the app config before the call, so it stays stored even if the
        // push fails.
        AppConfigsInfo.getInstance().setPlanId(request.getPlaningId());
        // A request to a group's tutors is an open match.
        final boolean isOpenMatch = !TextUtils.isEmpty(request.getGroupId());
        MainHttp.getInstance().postTutorPushMultiple(params, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                ProgressDialogLoading.dismissDialog();
                MatchingInfoResponse body = response.body();
                // Success needs only an HTTP success and a body; the body's own code is not
                // checked here, so the view receives whatever the server returned.
                if (response.isSuccessful() && body != null) {
                    mView.postPushSuccess(body, isOpenMatch);
                } else {
                    mView.postPushFailure();
                }
            }

            @Override
            public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                mView.postPushFailure();
            }
        });
    }

    /**
     * Skips both null and empty strings, since TextUtils.isEmpty is true for both.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
