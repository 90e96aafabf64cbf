/*
 * Loads one group's member list for the View it was built with and reports the outcome through
 * exactly one View callback per call. The constructor registers itself through setPresenter, so
 * the view holds its presenter as soon as the presenter exists. getGroupsMembers checks
 * connectivity first and calls networkError at once without a request. Otherwise it sends the
 * group id and the logged-in user id through MainHttp and answers later from the Retrofit
 * callback.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupsMembersPresenter implements GroupsMembersContract.Presenter {
    private static final String TAG = GroupsMembersPresenter.class.getSimpleName();
    private GroupsMembersContract.View mView;
    private Context mContext;

    public GroupsMembersPresenter(Context context, GroupsMembersContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getGroupsMembers(String groupId, String pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // Only id and relationId are sent; the pageNum argument does not go into the request.
            Map<String, String> params = new HashMap<>();
            params.put("id", groupId);
            params.put("relationId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getGroupsMembers(params, new Callback<GroupsMembersResponse>() {
                @Override
                public void onResponse(Call<GroupsMembersResponse> call, Response<GroupsMembersResponse> response) {
                    // Success needs an HTTP 2xx status, a parsed body, body code 200 and a
                    // non-null result; any other case, e.g. HTTP 200 with body code 500, becomes
                    // getFailure.
                    if (response.isSuccessful()) {
                        GroupsMembersResponse groupsResponse = response.body();
                        if (groupsResponse != null && groupsResponse.code == 200
                                && groupsResponse.result != null) {
                            mView.getChatpalSuccess(groupsResponse.result);
                            return;
                        }
                    }
                    mView.getFailure();
                }

                @Override
                public void onFailure(Call<GroupsMembersResponse> call, Throwable t) {
                    // Transport errors and errors while processing the response end here, are
                    // reported to the view the same way as a bad response, and are then logged.
                    mView.getFailure();
                    L.e(TAG, "onFailure: getDiscoverChatpal", t);
                }
            });
        }
    }
}
