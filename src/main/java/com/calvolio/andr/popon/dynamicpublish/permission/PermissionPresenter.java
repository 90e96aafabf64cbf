/*
 * Fetches the signed-in user's groups for the visibility screen and hands the view the list, a
 * failure or a network error. The constructor registers the presenter with the view. getGroup
 * checks connectivity first and then makes one request.
 */
package com.calvolio.andr.popon.dynamicpublish.permission;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's groups (getUserGroup) for DynamicPermissionActivity.
 */
public class PermissionPresenter implements PermissionContract.Presenter {

    private static final String TAG = PermissionPresenter.class.getSimpleName();
    private Context mContext;
    private PermissionContract.View mView;

    public PermissionPresenter(Context context, PermissionContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGroup() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The groups are looked up for the signed-in user, whose id is sent as relationId.
        param.put("relationId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getUserGroup(param, new BaseCallback<GroupOrganResponse>() {
            @Override
            public void onResponseResult(Call<GroupOrganResponse> call, Response<GroupOrganResponse> response) {
                GroupOrganResponse body = response.body();
                // Success needs an HTTP success, a body, and a body code of 200. body.result is
                // passed on without a null check, so the view may receive null.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    mView.getGroupSuccess(body.result);
                } else {
                    mView.getGroupFailure();
                }
            }

            @Override
            public void onFailureResult(Call<GroupOrganResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getGroup", t);
                // A transport failure is reported as a network error, the same as having no
                // connection, and not as getGroupFailure.
                mView.networkError();
            }
        });
    }
}
