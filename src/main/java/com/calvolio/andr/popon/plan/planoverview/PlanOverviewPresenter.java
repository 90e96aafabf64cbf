/*
 * Sends the plan overview's three requests for the logged-in user (fetch the plan, update its
 * reminder, quit it) and reports each outcome to the view. Every request first checks the network;
 * when it is down, the view gets networkError and nothing is sent. Each request carries the login
 * user id as "userId". The update and quit requests share ResultCallback, which turns both a
 * response and a transport failure into one status and message pair. Only quitting shows a
 * progress dialog, and that dialog is closed when its result arrives.
 */
package com.calvolio.andr.popon.plan.planoverview;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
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
 * Presenter of the plan overview.
 */
public class PlanOverviewPresenter implements PlanOverviewContract.Presenter {
    private static final String TAG = PlanOverviewPresenter.class.getSimpleName();
    /**
     * Used to show the loading dialog and to read the request-failed text; it is held for the
     * presenter's whole lifetime.
     */
    private Context mContext;
    private PlanOverviewContract.View mView;

    public PlanOverviewPresenter(Context context, PlanOverviewContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getPlanInfo() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postPerPlanInfo(params, new Callback<PerPlanInfoResponse>() {
            @Override
            public void onResponse(Call<PerPlanInfoResponse> call, Response<PerPlanInfoResponse> response) {
                PerPlanInfoResponse body = response.body();
                // All four checks must pass: HTTP success, a body, code 200 and a non-null result.
                // A 200 code with no result still counts as a failure, and the failure callback
                // carries no message.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getPlanInfoSuccess(body.result);
                } else {
                    mView.getPlanInfoFailure();
                }
            }

            @Override
            public void onFailure(Call<PerPlanInfoResponse> call, Throwable t) {
                // A transport failure is logged, then reported exactly like a rejected response,
                // so the view can't tell the two apart.
                L.e(TAG, "postPerPlanInfo", t);
                mView.getPlanInfoFailure();
            }
        });
    }

    @Override
    public void updatePlan(String remindSwitch, String reminderTime) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // The switch is put as given, while the time below is added only when it is non-empty. A
        // null or empty reminderTime leaves the key out instead of sending an empty value.
        params.put("reminderSwitch", remindSwitch);
        if (!TextUtils.isEmpty(reminderTime)) {
            params.put("reminderTime", reminderTime);
        }
        MainHttp.getInstance().postUpdatePerPlanInfo(params, new ResultCallback() {
            @Override
            void onResult(int status, String message) {
                // The server code is passed on unfiltered, so deciding which codes mean success is
                // left to the view.
                mView.updatePlanResult(status, message);
            }
        });
    }

    @Override
    public void quitPlan(String planId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // The dialog goes up before the request is sent and is dismissed only in onResult. Both
        // paths of ResultCallback reach onResult, so either a response or a failure closes it.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("planId", planId);
        MainHttp.getInstance().postQuitPerPlan(params, new ResultCallback() {
            @Override
            void onResult(int status, String message) {
                ProgressDialogLoading.dismissDialog();
                mView.quitPlanResult(status, message);
            }
        });
    }

    /**
     * Hands the server's code and message on; -1 and the request-failed text when there is none.
     */
    private abstract class ResultCallback implements Callback<ResultBooleanResponse> {
        /**
         * Called once per request, from either onResponse or onFailure.
         */
        abstract void onResult(int status, String message);

        @Override
        public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
            ResultBooleanResponse body = response.body();
            // Retrofit leaves body() null for error HTTP statuses, and that case becomes -1 with
            // the localized request-failed text. A body with a non-success code is still passed
            // through with the server's own codemsg.
            if (body == null) {
                onResult(-1, mContext.getString(R.string.request_fail));
            } else {
                onResult(body.code, body.codemsg);
            }
        }

        @Override
        public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
            L.e(TAG, "plan request", t);
            onResult(-1, mContext.getString(R.string.request_fail));
        }
    }
}
