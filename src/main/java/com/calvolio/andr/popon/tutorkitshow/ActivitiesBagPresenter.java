/*
 * Loads a user's activity-series page from the server and reports the result to its view. The
 * constructor registers the presenter with the view, and start does nothing.
 * postOrgactivityCatenaPage first checks connectivity and calls networkError without sending
 * anything when offline. Otherwise it posts the request, and each response or failure ends in
 * exactly one call to getSuccess or getFailure.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesBagPresenter implements ActivitiesBagContract.Presenter {
    private static final String TAG = ActivitiesBagPresenter.class.getSimpleName();
    private Context mContext;
    private ActivitiesBagContract.View mView;

    public ActivitiesBagPresenter(Context context, ActivitiesBagContract.View view) {
        mContext = context;
        mView = view;
        // 通过setPresenter方法使View和Presenter建立依赖关系。
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postOrgactivityCatenaPage(String targerUserId) {
        // When offline, no request is made, so neither getSuccess nor getFailure follows
        // networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targerUserId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // Asks for page 1 with a page size of 500, so one call returns up to 500 entries and no
        // later pages are fetched.
        params.put("pn", "1");
        params.put("ps",String.valueOf(500));

        MainHttp.getInstance().postOrgactivityCatenaPage(params, new Callback<OrgactivityCatenaPageResponse>() {
            @Override
            public void onResponse(Call<OrgactivityCatenaPageResponse> call, Response<OrgactivityCatenaPageResponse> response) {
                // bValid routes every unsuccessful path to getFailure: an HTTP error, a null body,
                // or a body code other than 200.
                boolean bValid = false;
                if (response.isSuccessful() && response.body() != null) {
                    OrgactivityCatenaPageResponse mRes = response.body();
                    if (mRes.code == 200) {
                        bValid = true;
                        mView.getSuccess(mRes.result);
                    }
                }
                if (!bValid) {
                    mView.getFailure();
                }
            }

            @Override
            public void onFailure(Call<OrgactivityCatenaPageResponse> call, Throwable t) {
                // Transport or parsing failures are logged and then reported to the view the same
                // way as a rejected response.
                L.e(TAG, "postOrgactivityCatenaPage onFailure:", t);
                mView.getFailure();
            }
        });
    }

}
