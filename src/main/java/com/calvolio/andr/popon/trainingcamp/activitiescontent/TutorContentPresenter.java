/*
 * Turns the tutoring lesson screen's requests into three MainHttp calls and reports each result
 * back through TutorContentContract.View. Each call checks the network first and, without one,
 * reports networkError or networkError2 and sends nothing. Each request map always ends with the
 * logged-in user id. Failures of the detail and page requests carry a code: the body's code when
 * there is a body, the HTTP status when there is none, and -1 for a transport failure. Only the
 * push shows a loading dialog, which both of its callbacks dismiss.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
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

public class TutorContentPresenter implements TutorContentContract.Presenter {
    private static final String TAG = TutorContentPresenter.class.getSimpleName();

    /**
     * Context used for the loading dialog and its message text.
     */
    private Context mContext;
    /**
     * Every result and error of the three requests goes to this view.
     */
    private TutorContentContract.View mView;

    public TutorContentPresenter(Context context, TutorContentContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postOrgMaterialDetail(String oacId, String planScheduleId, String planningId, String resourceId) {
        // Without a network only networkError is called; no failure callback follows.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> req = new HashMap<String, String>();
        req.put("oacId", oacId);
        req.put("planScheduleId", planScheduleId);
        req.put("planningId", planningId);
        req.put("resourceId", resourceId);
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialDetail(req, new Callback<OrgMaterialDetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialDetailResponse> call, Response<OrgMaterialDetailResponse> response) {
                OrgMaterialDetailResponse mRes = response.body();
                // Success requires an HTTP success, a body and code 200, and result is passed on
                // even if null. A failure takes the body's code and codemsg, or the HTTP status
                // with an empty message when there is no body; for example, an HTTP 502 with no
                // body gives (502, "").
                if (response.isSuccessful() && mRes != null && mRes.code == 200) {
                    mView.postOrgMaterialDetailSuccess(mRes.result);
                } else if (mRes != null) {
                    mView.postOrgMaterialDetailFailure(mRes.code, mRes.codemsg);
                } else {
                    mView.postOrgMaterialDetailFailure(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<OrgMaterialDetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialDetail onFailure:", t);
                // -1 marks a transport failure.
                mView.postOrgMaterialDetailFailure(-1, "");
            }
        });
    }

    /**
     * Calls the group's tutors for this lesson. Only non-empty fields of the request are sent.
     */
    @Override
    public void postPoponPushMultiple(PushMultipleTutorRequest request) {
        // A null request is reported like a missing network, through networkError2, and no dialog
        // is shown.
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            mView.networkError2();
            return;
        }
        // The dialog shown here is dismissed in both callbacks below.
        ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> option = new HashMap<String, String>();
        // Each optional field is added only when it is non-empty, so none of these keys is sent
        // with an empty value.
        putNotEmpty(option, "clientDuration", request.getClientDuration());
        putNotEmpty(option, "groupId", request.getGroupId());
        putNotEmpty(option, "groupName", request.getGroupName());
        putNotEmpty(option, "materialId", request.getMaterialId());
        putNotEmpty(option, "materialName", request.getMaterialName());
        putNotEmpty(option, "planingId", request.getPlaningId());
        putNotEmpty(option, "seriesResId", request.getSeriesResId());
        putNotEmpty(option, "serviceLan", request.getServiceLan());
        putNotEmpty(option, "serviceLv", request.getServiceLv());
        putNotEmpty(option, "trainingId", request.getTrainingId());
        option.put("userId", WDApp.getInstance().getLoginUserId2());
        // The plan id is stored before the request is sent, so it stays set whatever the push's
        // outcome.
        AppConfigsInfo.getInstance().setPlanId(request.getPlaningId());
        // Fixed before the call and captured for the callback; it is true when the request names a
        // groupId.
        final boolean isCallTutor = !TextUtils.isEmpty(request.getGroupId());
        MainHttp.getInstance().postTutorPushMultiple(option, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                ProgressDialogLoading.dismissDialog();
                MatchingInfoResponse mRes = response.body();
                // Any body on an HTTP success counts as success; its code is not checked here and
                // reaches the view inside the response.
                if (response.isSuccessful() && mRes != null) {
                    mView.postPushSuccess(mRes, isCallTutor);
                } else {
                    mView.postPushFailure();
                }
            }

            @Override
            public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                L.e(TAG, "postTutorPushMultiple onFailure:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postPushFailure();
            }
        });
    }

    @Override
    public void postOrgTrackPage(String oacId, String resourceId, String userId, String resourceType, String pn,
                                 String excludeTrackIds, final int position, String planningId) {
        // No network sends both networkError2 and a failure with -1 for the same position, the
        // same code a transport failure uses.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            mView.postOrgTrackPageFailure(-1, "", position);
            return;
        }
        Map<String, String> req = new HashMap<String, String>();
        req.put("oacId", oacId);
        req.put("resourceId", resourceId);
        // trackUserId, excludeTrackIds and planningId are optional and left out when empty; oacId,
        // resourceId, resourceType and pn are always put, even when null.
        putNotEmpty(req, "trackUserId", userId);
        req.put("resourceType", resourceType);
        req.put("pn", pn);
        // Fixed page size of 20; pn "3" asks for page 3 at that size.
        req.put("ps", "20");
        putNotEmpty(req, "excludeTrackIds", excludeTrackIds);
        putNotEmpty(req, "planningId", planningId);
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgTrackPage(req, new Callback<OrgTrackPageResponse>() {
            @Override
            public void onResponse(Call<OrgTrackPageResponse> call, Response<OrgTrackPageResponse> response) {
                OrgTrackPageResponse mRes = response.body();
                if (response.isSuccessful() && mRes != null && mRes.code == 200) {
                    mView.postOrgTrackPageSuccess(mRes, position);
                } else {
                    // The code falls back to the HTTP status when there is no body, and position
                    // is passed back unchanged.
                    mView.postOrgTrackPageFailure(mRes == null ? response.code() : mRes.code, mRes == null ? "" : mRes.codemsg, position);
                }
            }

            @Override
            public void onFailure(Call<OrgTrackPageResponse> call, Throwable t) {
                L.e(TAG, "postOrgTrackPage onFailure:", t);
                mView.postOrgTrackPageFailure(-1, "", position);
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both leave the key out; a string of spaces is
     * still added.
     */
    private static void putNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
