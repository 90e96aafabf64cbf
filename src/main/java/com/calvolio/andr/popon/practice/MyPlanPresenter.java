/*
 * Requests the logged-in user's plan schedule, optionally for a given identity, and passes either
 * the schedule or a failure message to the view. When there is no network, the view gets
 * networkError and no request is sent.
 */
package com.calvolio.andr.popon.practice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of my plan calendar.
 */
public class MyPlanPresenter implements MyPlanContract.Presenter {
    private static final String TAG = MyPlanPresenter.class.getSimpleName();
    private Context mContext;
    private MyPlanContract.View mView;

    public MyPlanPresenter(Context context, MyPlanContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getUserPlanSchedule(String identity) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // A null or empty identity leaves the key out of the request.
        if (!TextUtils.isEmpty(identity)) {
            params.put("identity", identity);
        }
        MainHttp.getInstance().getUserPlanSchedule(params, new Callback<PlanScheduleResponse>() {
            @Override
            public void onResponse(Call<PlanScheduleResponse> call, Response<PlanScheduleResponse> response) {
                PlanScheduleResponse body = response.body();
                // Success needs HTTP success, a body, code 200 and a non-null result. Anything
                // else takes the failure path.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getUserPlanScheduleSuccess(body.result);
                } else {
                    // The server's codemsg is passed on when a body exists; a missing body gives
                    // null.
                    mView.getUserPlanScheduleFailure(body != null ? body.codemsg : null);
                }
            }

            @Override
            public void onFailure(Call<PlanScheduleResponse> call, Throwable t) {
                L.e(TAG, "getUserPlanSchedule", t);
                // A transport failure is logged and reported with a null message, the same as a
                // missing body.
                mView.getUserPlanScheduleFailure(null);
            }
        });
    }
}
