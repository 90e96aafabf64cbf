/*
 * Fetches the group list for the logged-in user and reports the outcome to an OrganCantract.View.
 * The constructor hands itself to the view through setPresenter, so the view has its presenter as
 * soon as this object exists. getGroup checks connectivity first, then sends a request carrying
 * the login user id. The callback passes the list to getOrganSuccess only for an HTTP success with
 * code 200 and success true; every other reply goes to getOrganFailure. A transport failure goes
 * to networkError.
 */
package com.calvolio.andr.popon.mygroup;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * presenter
 */
public class OrganPresenter implements OrganCantract.Presenter {
    private static final String TAG = OrganPresenter.class.getSimpleName();
    /**
     * context
     */
    private Context mContext;
    /**
     * View
     */
    private OrganCantract.View mView;

    public OrganPresenter(Context context, OrganCantract.View view) {
        this.mContext = context;
        this.mView = view;
        // This runs inside the constructor, so the view can call back into the presenter right
        // after it is created.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getGroup() {
        // When offline, no request is sent; the view only gets networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("relationId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getUserGroup(param, new BaseCallback<GroupOrganResponse>() {
            @Override
            public void onResponseResult(Call<GroupOrganResponse> call, Response<GroupOrganResponse> response) {
                if (response.isSuccessful()) {
                    GroupOrganResponse getUserGroupResponse = response.body();
                    if (getUserGroupResponse != null) {
                        // The list is read before any check and goes to the view unchanged, so it
                        // may be null even on the success path.
                        List<GroupOrganResponse.GroupOrgan> results = getUserGroupResponse.result;
                        // Both the code and the success flag must hold; either one alone counts as
                        // a failure.
                        if (getUserGroupResponse.code == 200 && getUserGroupResponse.success) {
                            mView.getOrganSuccess(results);
                        } else {
                            mView.getOrganFailure();
                        }
                    } else {
                        mView.getOrganFailure();
                    }
                } else {
                    mView.getOrganFailure();
                }
            }

            @Override
            public void onFailureResult(Call<GroupOrganResponse> call, Throwable t) {
                // A call that never completes is reported like being offline, not as
                // getOrganFailure.
                mView.networkError();
                L.e(TAG, "onFailure: postPrice", t);
            }
        });
    }
}
