/*
 * Loads one activity's index data and reports it to the contract's view. postOrgactivityIndex
 * checks the network, posts the activity id and the logged-in user id through MainHttp, and
 * answers each call with one of networkError, postSuccess or postFail. The view held in mView is
 * the only state the callbacks use. start does nothing, so postOrgactivityIndex can be called
 * right after construction.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesEndCompletedPresenter implements ActivitiesEndCompletedContract.Presenter {
    private static final String TAG = ActivitiesEndCompletedPresenter.class.getSimpleName();

    private Context mContext;
    private ActivitiesEndCompletedContract.View mView;

    public ActivitiesEndCompletedPresenter(Context context, ActivitiesEndCompletedContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postOrgactivityIndex(String oacId) {
        // Without a network the request is never sent, and the view gets networkError instead of
        // postFail.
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
                // A transport-level success still needs a parsed body. An HTTP error or an empty
                // body falls to the else branch, which passes the HTTP status as the code.
                if (response.isSuccessful() && mRes != null) {
                    // The server's own code field decides the outcome: 200 hands result to the
                    // view, and any other code is passed on with its codemsg, for example 500 with
                    // the server's text.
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
                // -1 marks a request that got no response at all, such as a lost connection or a
                // failed conversion. It stays apart from HTTP statuses and server codes.
                mView.postFail(-1, "");
            }
        });
    }
}
