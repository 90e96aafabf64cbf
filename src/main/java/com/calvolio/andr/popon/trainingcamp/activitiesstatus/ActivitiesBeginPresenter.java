/*
 * Sends the three network requests of the under-way activity screen through MainHttp and turns
 * each reply into calls on the view. Each request first checks connectivity, then builds a string
 * map of the caller's ids plus the signed-in user id, then passes a Retrofit callback that tells
 * HTTP errors, non-200 body codes and transport failures apart. The index and simple-detail
 * requests report every outcome to the view. The reminder request reports only success. The
 * simple-detail request also shows a loading dialog that its callbacks dismiss.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.ReminderUsersResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesBeginPresenter implements ActivitiesBeginContract.Presenter {
    private static final String TAG = ActivitiesBeginPresenter.class.getSimpleName();

    /**
     * Used only to build the simple-detail loading dialog and to read its message string.
     */
    private Context mContext;
    /**
     * Receives every result; the callbacks reach it after the request finishes, not during the
     * post call.
     */
    private ActivitiesBeginContract.View mView;

    public ActivitiesBeginPresenter(Context context, ActivitiesBeginContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Empty: nothing loads until the view calls one of the post methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void postOrgactivityIndex(String oacId) {
        // Offline, no request is sent and the view gets only networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> req = new HashMap<String, String>();
        req.put("id", oacId);
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgactivityIndex(req, new Callback<OrgactivityIndexResponse>() {
            @Override
            public void onResponse(Call<OrgactivityIndexResponse> call, Response<OrgactivityIndexResponse> response) {
                OrgactivityIndexResponse mRes = response.body();
                // Three outcomes. An HTTP 2xx reply with body code 200 passes the result on. A 2xx
                // reply with another body code, say 403, passes 403 and its codemsg. Any other
                // HTTP status, say 500, or a 2xx reply with no body passes that status with an
                // empty message.
                if (response.isSuccessful() && mRes != null) {
                    if (mRes.code == 200) {
                        mView.postSuccess(mRes.result);
                    } else {
                        mView.postFail(mRes.code, mRes.codemsg);
                    }
                } else {
                    mView.postFail(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<OrgactivityIndexResponse> call, Throwable t) {
                L.e(TAG, "postOrgactivityIndex onFailure:", t);
                // A transport failure has no HTTP status, so it is reported as code -1.
                mView.postFail(-1, "");
            }
        });
    }

    /**
     * Who reminded the signed-in user to do today's tasks; only a success reaches the view.
     */
    @Override
    public void postPlanReminderUsers(String planId) {
        // Offline, this returns without telling the view.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> req = new HashMap<String, String>();
        req.put("planId", planId);
        // The user id goes under the key "user" here, not the "userId" key the other two requests
        // use.
        req.put("user", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postPlanReminderUsers(req, new Callback<ReminderUsersResponse>() {
            @Override
            public void onResponse(Call<ReminderUsersResponse> call, Response<ReminderUsersResponse> response) {
                ReminderUsersResponse mRes = response.body();
                if (response.isSuccessful() && mRes != null && mRes.code == 200) {
                    mView.postPlanReminderUsersSuccess(mRes.result);
                }
            }

            @Override
            public void onFailure(Call<ReminderUsersResponse> call, Throwable t) {
                // Failures are only logged and never reach the view.
                L.e(TAG, "postPlanReminderUsers onFailure:", t);
            }
        });
    }

    @Override
    public void postOrgMaterialSimpleDetail(String groupId, String id, final boolean isOpenDetail) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        // The dialog is shown before the request is sent, and both callbacks dismiss it, so it
        // closes on success, server error and transport failure alike.
        ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> req = new HashMap<String, String>();
        // groupId and id are each sent only when non-empty, so besides userId the server may get
        // either, both or neither.
        if (!TextUtils.isEmpty(groupId)) {
            req.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(id)) {
            req.put("id", id);
        }
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(req, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                ProgressDialogLoading.dismissDialog();
                OrgMaterialSimpledetailResponse mRes = response.body();
                if (response.isSuccessful() && mRes != null) {
                    if (mRes.code == 200) {
                        // isOpenDetail is never sent. The final parameter carries it into the
                        // callback, and it is handed back unchanged with a successful result only.
                        mView.postSimpleDetailSuccess(mRes.result, isOpenDetail);
                    } else {
                        mView.postSimpleDetailFail(mRes.code, mRes.codemsg);
                    }
                } else {
                    // Unlike the index request, a non-2xx HTTP status or an empty body is reported
                    // here as -1, not as the HTTP code.
                    mView.postSimpleDetailFail(-1, "");
                }
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail onFailure:", t);
                ProgressDialogLoading.dismissDialog();
                mView.postSimpleDetailFail(-1, "");
            }
        });
    }
}
