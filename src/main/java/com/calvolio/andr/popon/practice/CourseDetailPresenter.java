/*
 * Loads a course material's detail and its recent learners, submits a tutor push request and
 * checks a plan, reporting outcomes to the CourseDetailContract.View given at construction. Each
 * operation builds a string parameter map, leaving out most empty values, and calls MainHttp
 * asynchronously. The push request shows a loading dialog that its callbacks dismiss, and the plan
 * check's callbacks also dismiss the dialog. Detail, push and plan check are gated on
 * connectivity, while the learned-users query is not and reports only success.
 */
package com.calvolio.andr.popon.practice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.MaterialLearnedResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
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
 * Course Detail Presenter
 */

public class CourseDetailPresenter implements CourseDetailContract.Presenter {

    private static final String TAG = CourseDetailPresenter.class.getSimpleName();
    private Context mContext;
    private CourseDetailContract.View mView;

    /**
     * Constructor
     *
     * @param context Context
     * @param view    CourseDetailContract.View
     */
    public CourseDetailPresenter(Context context, CourseDetailContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * start
     */
    @Override
    public void start() {

    }

    /**
     * getMeterialDetail
     *
     * @param materialId
     */
    @Override
    public void getMeterialDetail(String materialId) {
        // When offline, the view gets networkError and no request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            getMeterialDetailNetChecked(materialId);
        }
    }

    /**
     * getMeterialDetailNetChecked
     *
     * @param materialId
     */
    private void getMeterialDetailNetChecked(String materialId) {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(materialId)) {
            params.put("materialId", materialId);
        }

        MainHttp.getInstance().getMeterialDetail(params, new Callback<MaterialDetailResponse>() {
            @Override
            public void onResponse(Call<MaterialDetailResponse> call, Response<MaterialDetailResponse> response) {
                if (response.isSuccessful()) {
                    MaterialDetailResponse materialDetailResponse = response.body();

                    if (materialDetailResponse != null) {
                        // Success requires body code 200, the success flag and a non-null result.
                        if (materialDetailResponse.code == 200 && materialDetailResponse.success && materialDetailResponse.result != null) {
                            mView.getMaterialSuccess(materialDetailResponse.result);
                            return;
                        }

                        // A body that fails these checks reports its own code. For example, a body
                        // with code 500 gives getMaterialFailure(500) even though the HTTP status
                        // was 200.
                        mView.getMaterialFailure(materialDetailResponse.code);
                        return;
                    }
                }

                // This is reached for an unsuccessful status or a null body, and it passes the
                // HTTP status, for example 404.
                mView.getMaterialFailure(response.code());
            }

            @Override
            public void onFailure(Call<MaterialDetailResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getMeterialDetail", t);
                // -1 marks a transport or conversion failure, where there is no HTTP status.
                mView.getMaterialFailure(-1);
            }
        });
    }

    /**
     * get Meterial Learned
     *
     * @param resourceId
     */
    @Override
    public void getMeterialLearned(String resourceId) {
        // This runs without a connectivity check, so when offline the request ends in onFailure.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(resourceId)) {
            params.put("resourceId", resourceId);
        }

        String currUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(currUserId)) {
            params.put("userId", currUserId);
        }

        MainHttp.getInstance().getMeterialLearned(params, new Callback<MaterialLearnedResponse>() {
            @Override
            public void onResponse(Call<MaterialLearnedResponse> call, Response<MaterialLearnedResponse> response) {
                if (response.isSuccessful()) {
                    MaterialLearnedResponse learnedResponse = response.body();
                    // Only a full success reaches the view, and for every other response the view
                    // hears nothing.
                    if (learnedResponse != null && learnedResponse.code == 200 && learnedResponse.success && learnedResponse.result != null) {
                        mView.getLearnedSuccess(learnedResponse.result);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialLearnedResponse> call, Throwable t) {
                // A failure is only logged.
                L.e(TAG, "onFailure: getMeterialLearned", t);
            }
        });
    }

    /**
     * postPoponPushMultiple
     *
     * @param multiple
     */
    @Override
    public void postPoponPushMultiple(final PushMultipleTutorRequest multiple) {
        // A null request is reported the same way as being offline, through networkError.
        if (!WDApp.getInstance().CheckNetwork() || multiple == null) {
            mView.networkError();
        } else {
            postPoponPushMultipleNetChecked(multiple);
        }
    }

    /**
     * postPoponPushMultipleNetChecked
     *
     * @param multiple
     */
    private void postPoponPushMultipleNetChecked(PushMultipleTutorRequest multiple) {
        // The loading dialog shown here is dismissed in each of the callback paths below.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        // request
        boolean hasGroup = false;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(multiple.getClientAmount())) {
            params.put("clientAmount", multiple.getClientAmount());
        }
        if (!TextUtils.isEmpty(multiple.getClientDuration())) {
            params.put("clientDuration", multiple.getClientDuration());
        }
        if (!TextUtils.isEmpty(multiple.getCouponId())) {
            params.put("couponId", multiple.getCouponId());
        }
        // A non-empty group id is the only thing that sets hasGroup, and that flag is later passed
        // to the view.
        if (!TextUtils.isEmpty(multiple.getGroupId())) {
            params.put("groupId", multiple.getGroupId());
            hasGroup = true;
        }
        if (!TextUtils.isEmpty(multiple.getGroupName())) {
            params.put("groupName", multiple.getGroupName());
        }
        if (!TextUtils.isEmpty(multiple.getMaterialId())) {
            params.put("materialId", multiple.getMaterialId());
        }
        if (!TextUtils.isEmpty(multiple.getMaterialName())) {
            params.put("materialName", multiple.getMaterialName());
        }
        if (!TextUtils.isEmpty(multiple.getPlaningId())) {
            params.put("planingId", multiple.getPlaningId());
        }
        if (!TextUtils.isEmpty(multiple.getSeriesResId())) {
            params.put("seriesResId", multiple.getSeriesResId());
        }
        if (!TextUtils.isEmpty(multiple.getServiceLan())) {
            params.put("serviceLan", multiple.getServiceLan());
        }
        if (!TextUtils.isEmpty(multiple.getServiceLv())) {
            params.put("serviceLv", multiple.getServiceLv());
        }
        if (!TextUtils.isEmpty(multiple.getTrainingId())) {
            params.put("trainingId", multiple.getTrainingId());
        }
        // userId is added without an emptiness check, unlike every other field.
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        String planId = multiple.getPlaningId();
        // The plan id is stored in the AppConfigsInfo singleton before the request is sent, so it
        // stays set even if the push later fails.
        AppConfigsInfo.getInstance().setPlanId(planId);

        // The anonymous callback needs an effectively final copy of the flag.
        final boolean isGroup = hasGroup;
        MainHttp.getInstance().postTutorPushMultiple(params, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                if (response.isSuccessful()) {
                    MatchingInfoResponse pushOwnResponse = response.body();
                    // Any non-null body counts as success without a code check, and the whole
                    // response is handed to the view.
                    if (pushOwnResponse != null) {
                        ProgressDialogLoading.dismissDialog();
                        mView.postPushSuccess(pushOwnResponse, isGroup);
                        return;
                    }
                }

                // This path covers an unsuccessful status or a null body.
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

    /**
     * postCheckPlan
     *
     * @param planId
     */
    @Override
    public void postCheckPlan(final String planId) {
        // When offline, nothing happens and the view is not notified.
        if (WDApp.getInstance().CheckNetwork()) {
            postCheckPlanNetChecked(planId);
        }
    }

    /**
     * postCheckPlan NetChecked
     *
     * @param planId
     */
    private void postCheckPlanNetChecked(final String planId) {
        Map<String, String> params = new HashMap<>();
        String curUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(curUserId)) {
            // The login id is sent under the key user here, not under userId as in the other
            // requests.
            params.put("user", curUserId);
        }
        if (!TextUtils.isEmpty(planId)) {
            params.put("planId", planId);
        }

        MainHttp.getInstance().postCheckPlan(params, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                if (response.isSuccessful()) {
                    ResultStringResponse resultStringResponse = response.body();
                    // Only body code 200 is required, and the result string is passed on as it is,
                    // even if null.
                    if (resultStringResponse != null && resultStringResponse.code == 200) {
                        ProgressDialogLoading.dismissDialog();
                        mView.postCheckPlanSuccess(resultStringResponse.result, planId);
                        return;
                    }
                }

                // Other responses dismiss the dialog without notifying the view, and onFailure
                // below does the same after logging.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                L.e(TAG, "onFailure: postCheckPlan:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
