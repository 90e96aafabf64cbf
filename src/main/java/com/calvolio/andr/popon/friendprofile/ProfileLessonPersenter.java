/*
 * Loads three kinds of data about a user for a profile screen and hands each result to the view
 * given at construction. Each request method first checks connectivity through WDApp, builds a
 * string map of parameters, and passes it with a Retrofit Callback to the matching MainHttp call.
 * Per request the view gets either networkError or exactly one success or failure callback, since
 * every callback path ends in one view call. A result counts as success only when the HTTP status
 * is successful, the body is non-null and its code is 200.
 */
package com.calvolio.andr.popon.friendprofile;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 已弃用
 *
 */
@Deprecated
public class ProfileLessonPersenter implements ProfileLessonContract.Presenter {

    /**
     * Log tag used only by the onFailure handlers below.
     */
    private final String TAG = ProfileLessonPersenter.class.getSimpleName();
    private Context mContext;
    /**
     * Receives every outcome of the three requests; it must be non-null, as no method checks it
     * before calling it.
     */
    private ProfileLessonContract.View mView;

    public ProfileLessonPersenter(Context context, ProfileLessonContract.View profileLessonView) {
        this.mContext = context;
        this.mView = profileLessonView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getKitByUserId(String userId) {

        // When offline the request is never sent, so networkError is the only callback the view
        // gets for this call.
        if(!WDApp.getInstance().CheckNetwork()){
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // A null or empty userId leaves out the "id" key entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(userId)) {
            params.put("id",userId);
        }

        MainHttp.getInstance().getKit(params, new Callback<KitListJavaResponse>() {
            @Override
            public void onResponse(Call<KitListJavaResponse> call, Response<KitListJavaResponse> response) {
                // All of these must hold: a 2xx status, a non-null body, code 200 and success
                // true; for example a 2xx reply whose body has code 500 falls through to the
                // failure call below.
                if (response.isSuccessful()) {
                    KitListJavaResponse kitListJavaResponse = response.body();
                    if(kitListJavaResponse != null && kitListJavaResponse.code == 200 && kitListJavaResponse.success){
                        mView.getKitsByUserIdSuccess(kitListJavaResponse.result);
                        return;
                    }
                }

                // Reached for non-2xx replies and for bodies that fail the checks, so the view
                // still hears back once.
                mView.getKitsByUserIdFailure();
            }

            @Override
            public void onFailure(Call<KitListJavaResponse> call, Throwable t) {
                // Called when no response arrived at all; the throwable is logged before the view
                // is told.
                L.e(TAG, "getKitByUserId onFailure:", t);
                mView.getKitsByUserIdFailure();
            }
        });
    }

    @Override
    public void getMicroClassByUserId(String userId) {

        if(!WDApp.getInstance().CheckNetwork()){
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Unlike getKitByUserId, userId is put without an emptiness check, so a null or empty id
        // is passed on as is.
        params.put("userId", userId);
        // "pn" and "ps" are both fixed at "1", so repeated calls for the same user send identical
        // parameters.
        params.put("pn", "1");
        params.put("ps", "1");

        MainHttp.getInstance().postMicroClassPages(params, new Callback<MicroClassPagesResponse>() {
            @Override
            public void onResponse(Call<MicroClassPagesResponse> call, Response<MicroClassPagesResponse> response) {
                if (response.isSuccessful()) {
                    MicroClassPagesResponse microClassPagesResponse = response.body();
                    // Only code 200 is checked here; there is no success flag test as in the kit
                    // request.
                    if(microClassPagesResponse != null && microClassPagesResponse.code == 200){
                        mView.getMicroClassByUserIdSuccess(microClassPagesResponse.result);
                        return;
                    }
                }
                mView.getMicroClassByUserIdFailure();
            }

            @Override
            public void onFailure(Call<MicroClassPagesResponse> call, Throwable t) {
                L.e(TAG,"getMicroClassByUserId onFailure:", t);
                mView.getMicroClassByUserIdFailure();
            }
        });
    }

    @Override
    public void postOrgactivityCatenaPage(String targetUserId) {

        if(!WDApp.getInstance().CheckNetwork()){
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        // Sends both the profile owner's id and the logged-in user's id taken from WDApp.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("pn", "1");
        params.put("ps", "1");

        MainHttp.getInstance().postOrgactivityCatenaPage(params, new Callback<OrgactivityCatenaPageResponse>() {
            @Override
            public void onResponse(Call<OrgactivityCatenaPageResponse> call, Response<OrgactivityCatenaPageResponse> response) {
                if (response.isSuccessful()) {
                    OrgactivityCatenaPageResponse orgactivityCatenaPageResponse = response.body();
                    // Same acceptance rule as the micro class request: successful HTTP, non-null
                    // body, code 200.
                    if(orgactivityCatenaPageResponse != null && orgactivityCatenaPageResponse.code == 200){
                        mView.getOrgactivityCatenaSuccess(orgactivityCatenaPageResponse.result);
                        return;
                    }
                }
                mView.getOrgactivityCatenaFailure();
            }

            @Override
            public void onFailure(Call<OrgactivityCatenaPageResponse> call, Throwable t) {
                L.e(TAG,"postOrgactivityCatenaPage onFailure:", t);
                mView.getOrgactivityCatenaFailure();
            }
        });
    }

}
