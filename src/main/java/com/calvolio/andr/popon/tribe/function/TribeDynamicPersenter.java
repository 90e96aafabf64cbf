/*
 * Presenter for the tribe dynamics screen, built around MainHttp requests. The constructor
 * registers itself with the view through setPresenter. Each request method builds a string form
 * map that includes the logged-in user's id, sends it, and turns the reply into exactly one View
 * callback where the code paths shown produce one. A reply counts as a success only when the HTTP
 * response is successful and the body's code is 200. postLike and postUserFollowFollow check
 * connectivity first. Offline, the follow request reports networkError, while the like request
 * silently does nothing.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanDynamicInfoResp;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dynamic persenter
 */
public class TribeDynamicPersenter implements TribeDynamicContract.Presenter {
    private static final String TAG = "FriendDynamicPersenter";

    private Context mContext;
    private TribeDynamicContract.View mView;

    public TribeDynamicPersenter(Context context, TribeDynamicContract.View view) {
        this.mContext = context;
        this.mView = view;

        // Registration happens in the constructor, so the view can call the presenter as soon as
        // it is built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postDynamicClanView(String tribeId, String gesture, String lastscore) {
        Map<String, String> map = new HashMap<>();
        map.put("clanId", tribeId);
        map.put("gesture", gesture);
        // Always asks for the first 20 results. Later pages are chosen by the lastscore value the
        // caller passes in, not by start.
        map.put("start", "0");
        map.put("size", "20");
        map.put("lastscore", lastscore);
        map.put("user", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postDynamicClanView(map, new BaseCallback<ClanDynamicInfoResp>() {
            @Override
            public void onResponseResult(Call<ClanDynamicInfoResp> call, Response<ClanDynamicInfoResp> response) {
                // An HTTP error, a null body and a body code other than 200 all end in the same
                // getFailure(-1, ...) call as a transport failure. The view cannot tell them
                // apart.
                if (response.isSuccessful()) {
                    ClanDynamicInfoResp resp = response.body();
                    if (resp != null && resp.code == 200) {
                        mView.getSuccess(resp.result);
                        return;
                    }
                }
                mView.getFailure(-1, "请求失败");
            }

            @Override
            public void onFailureResult(Call<ClanDynamicInfoResp> call, Throwable e) {
                L.e(TAG, "postDynamicClanView onFailureResult:", e);
                mView.getFailure(-1, "请求失败");
            }
        });
    }

    @Override
    public void postLike(final String dynamicId, final boolean isliked) {
        // When CheckNetwork returns false, no request is made and no view callback runs.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> map = new HashMap<>();
            map.put("dynamicId", dynamicId);
            map.put("actUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postDynamicLike(
                    map, new Callback<BaseBeanJava>() {

                        @Override
                        public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                            if (response.isSuccessful()) {
                                BaseBeanJava baseBean = response.body();
                                if (baseBean != null) {
                                    if (baseBean.code == 200) {
                                        // The server reply is the same for like and unlike.
                                        // isliked alone chooses which success callback runs.
                                        if (isliked) {
                                            mView.postLikeSuccess(dynamicId);
                                        } else {
                                            mView.postUnlikeSuccess();
                                        }
                                        return;
                                    }
                                    // A body with a code other than 200 reports that body code. An
                                    // HTTP error reports the HTTP status instead, for example 500.
                                    mView.postLikeFailure(baseBean.code);
                                }
                            } else {
                                mView.postLikeFailure(response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseBeanJava> call, Throwable e) {
                            // -1 stands for a transport failure with no server reply.
                            mView.postLikeFailure(-1);
                            L.e(TAG, "onFailure: ", e);
                        }
                    }
            );
        }
    }

    @Override
    public void postUserFollowFollow(final String userId, final String followType) {
        // Unlike postLike, being offline is reported to the view here through networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> postmap = new HashMap<String, String>();
            String userid = WDApp.getInstance().getLoginUserId2();
            // Empty or null ids are left out of the map rather than sent as empty values.
            if (!TextUtils.isEmpty(userid)) {
                postmap.put("userId", userid);
            }
            if (!TextUtils.isEmpty(userId)) {
                postmap.put("followedUserId", userId);
            }
            // followType is passed to postFollow separately from the form map.
            MainHttp.getInstance().postFollow(followType, postmap, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava respBase = response.body();
                        if (respBase != null) {
                            if (respBase.code == 200) {
                                // The view gets the followed user's id so it can update that
                                // user's rows. The code passed here is always 200.
                                mView.postFollowSuccess(respBase.code, userId);
                            } else {
                                // Only this branch forwards the server's own message. Every other
                                // failure path sends -1 and an empty string.
                                mView.postFollowFailure(respBase.code, respBase.codemsg);
                            }
                        } else {
                            mView.postFollowFailure(-1, "");
                        }
                    } else {
                        mView.postFollowFailure(-1, "");
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable e) {
                    L.e(TAG, "onFailure: postUserFollowFollow:", e);
                    mView.postFollowFailure(-1, "");
                }
            });
        }
    }
}
