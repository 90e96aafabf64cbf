/*
 * Fetches the logged-in user's basic info over HTTP and hands it to the view. It then saves the
 * info locally on a worker thread and posts a UserInfoData event back on the UI thread. Being
 * offline, a failed request, a non-200 code or an empty result each lead to view.networkError.
 * start does nothing, and getMyBasicInfo is the only entry point.
 */
package com.calvolio.andr.popon.myprofile;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class ProfilePersenter implements ProfileContract.Presenter {
    private static final String TAG = "ProfilePersenter";

    private ProfileContract.View mView;
    private Context mContext;

    public ProfilePersenter(Context mContext, ProfileContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void start() {
    }

    @Override
    public void getMyBasicInfo() {
        // Checked before building the request, so no call is made while offline.
        if(!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        String userId = WDApp.getInstance().getLoginUserId2();

        Map<String,String> params = new HashMap<>();
        // With an empty id the request is still sent, just without parameters. Passing the same id
        // as both target and user asks for the user's own profile.
        if (!TextUtils.isEmpty(userId)) {
            params.put("targetId", userId);
            params.put("userId", userId);
        }
        MainHttp.getInstance().getUserDetailInfo(params, new BaseCallback<UserBasicInfoResponse>() {
            @Override
            public void onResponseResult(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                if (response.isSuccessful()) {
                    final UserBasicInfoResponse userInfo = response.body();
                    // The body carries its own code, so a response with HTTP success can still
                    // count as a failure when that code is not 200.
                    if (userInfo != null && userInfo.code == 200 && userInfo.result != null) {
                        // The view gets the result before the save runs, so the screen does not
                        // wait on local storage.
                        mView.getResult(userInfo.result);

                        WDApp.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UserBasicDetailInfo userBasic = CommonUtil.saveUserInfoByNet(userInfo.result);
                                    CommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasic), userBasic);

                                    // The event is posted only after both saves finish, so
                                    // subscribers that reload user info read the new data.
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            OttoBus.getInstance().post(new UserInfoData());
                                        }
                                    });
                                } catch (Exception e) {
                                    // A failed save is only logged. The view has already shown the
                                    // result, and in that case no event is posted.
                                    L.e(TAG, "run: getMyBasicInfo", e);
                                }
                            }
                        });
                        // Skips the networkError fallback below once a valid result has been
                        // handled.
                        return;
                    }
                }
                // Reached for an HTTP error status, a null body, a code other than 200 or a null
                // result.
                mView.networkError();
            }

            @Override
            public void onFailureResult(Call<UserBasicInfoResponse> call, Throwable t) {
                L.e(TAG, "getMyBasicInfo onFailure: ", t);
                mView.networkError();
            }
        });
    }
}
