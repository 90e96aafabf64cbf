/*
 * Fetches one user's dynamics and sends like or unlike requests, reporting each outcome to the
 * FriendDynamicContract.View passed in at construction. Both calls check connectivity first, then
 * build a map of string parameters. They hand that map to MainHttp together with a callback that
 * turns the HTTP result into View calls. A body code of 200 counts as success. Any other body
 * code, an HTTP error or a transport failure goes to the failure callbacks.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.GetUserDynamicsRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one user's dynamics page by page and sends likes, for FriendDynamicFragment.
 */
public class FriendDynamicPersenter implements FriendDynamicContract.Presenter {

    private static final String TAG = FriendDynamicPersenter.class.getSimpleName();
    private Context mContext;
    private FriendDynamicContract.View mView;

    public FriendDynamicPersenter(Context context, FriendDynamicContract.View view) {
        mContext = context;
        mView = view;
        // Registers this presenter with the view, so the view can call it as soon as the
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDynamics(GetUserDynamicsRequest request) {
        // When offline, the View gets networkError and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Null or empty fields are left out of the parameters rather than sent blank.
        if (!TextUtils.isEmpty(request.getObserver())) {
            params.put("observer", request.getObserver());
        }
        if (!TextUtils.isEmpty(request.getPublisher())) {
            params.put("publisher", request.getPublisher());
        }
        if (!TextUtils.isEmpty(request.getPn())) {
            params.put("pn", request.getPn());
        }
        MainHttp.getInstance().getUserDynamics(params, new BaseCallback<FriendDynamicResponse>() {
            @Override
            public void onResponseResult(Call<FriendDynamicResponse> call, Response<FriendDynamicResponse> response) {
                FriendDynamicResponse body = response.body();
                // A successful status with a parsed body is decided by the body code. For example,
                // 200 delivers result, while a body code of 500 reports 500 together with codemsg.
                if (response.isSuccessful() && body != null) {
                    if (body.code == 200) {
                        mView.getSuccess(body.result);
                    } else {
                        mView.getFailure(body.code, body.codemsg);
                    }
                    return;
                }
                // A non-success status or a missing body reports the HTTP status code and its
                // message.
                mView.getFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<FriendDynamicResponse> call, Throwable t) {
                L.e(TAG, "onFailureResult: getDynamics", t);
                // -1 stands for a transport failure, and the message is empty.
                mView.getFailure(-1, "");
            }
        });
    }

    @Override
    public void postLike(final String dynamicId, final boolean isliked) {
        // Unlike getDynamics, an offline like is dropped without telling the View.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        // The acting user is the signed-in user, read from the app instance.
        params.put("actUser", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postDynamicLike(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                // A non-success status or a missing body reports the HTTP status code.
                if (!response.isSuccessful() || body == null) {
                    mView.postLikeFailure(response.code());
                } else if (body.code != 200) {
                    mView.postLikeFailure(body.code);
                } else if (isliked) {
                    mView.postLikeSuccess(dynamicId);
                } else {
                    mView.postUnlikeSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "onFailure: postLike", t);
                // -1 marks a transport failure, the same as in getDynamics.
                mView.postLikeFailure(-1);
            }
        });
    }
}
