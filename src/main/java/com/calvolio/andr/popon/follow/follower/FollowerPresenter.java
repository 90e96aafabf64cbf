/*
 * Runs two server calls for the follower list: getFollower fetches one page of followers, and
 * postUserFollowFollow follows or unfollows a user. Each call checks connectivity first and
 * reports no network through networkError. Every other result, including transport failures, goes
 * to the matching success or failure method on mView. The constructor only stores the view and
 * does not call setPresenter on it.
 */
package com.calvolio.andr.popon.follow.follower;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads pages of a user's followers and follows or unfollows one of them. Every outcome is
 * reported to mView from the callback.
 */
public class FollowerPresenter implements FollowerContract.Presenter {
    private static final String TAG = FollowerPresenter.class.getSimpleName();

    private FollowerContract.View mView;
    private Context mContext;

    public FollowerPresenter(Context context, FollowerContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    /**
     * The fragment passes the listed user's id (empty for the signed-in user), the tribe id and
     * the tribe role, and the 1-based page.
     */
    @Override
    public void getFollower(String targetId, String clanId, String clanIdentify, int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        // An empty targetId lists the signed-in user's own followers. For example, with login id
        // 42 and an empty targetId, both userId and targetId are sent as 42.
        if (TextUtils.isEmpty(targetId)) {
            targetId = userId;
        }
        map.put("userId", userId);
        map.put("targetId", targetId);
        // clanIdentify is sent only together with a non-empty clanId; without a clanId it is
        // dropped.
        if (!TextUtils.isEmpty(clanId)) {
            map.put("clanId", clanId);
            if (!TextUtils.isEmpty(clanIdentify)) {
                map.put("clanIdentify", clanIdentify);
            }
        }
        map.put("pn", pageNum + "");
        // The page size is fixed at 20, so only pn changes between calls.
        map.put("ps", "20");
        MainHttp.getInstance().getFollower(map, new Callback<FollowJavaResponse>() {
            @Override
            public void onResponse(Call<FollowJavaResponse> call, Response<FollowJavaResponse> response) {
                FollowJavaResponse body = response.body();
                // A body with code 200 but no result counts as a failure, so getFollowerSuccess
                // never receives null.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getFollowerSuccess(body.result);
                } else {
                    mView.getFollowerFailure();
                }
            }

            @Override
            public void onFailure(Call<FollowJavaResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getFollower", t);
                // Transport failures go to getFollowerFailure, not networkError; in this class
                // only the offline check calls networkError.
                mView.getFollowerFailure();
            }
        });
    }

    /**
     * type is one of FollowActivity.FOLLOW_POST_TYPE (follow or unfollow).
     */
    @Override
    public void postUserFollowFollow(final String targetId, final String type) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        // Empty ids are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(targetId)) {
            map.put("followedUserId", targetId);
        }
        // type is handed to postFollow along with the map, so the same body serves both follow and
        // unfollow.
        MainHttp.getInstance().postFollow(type, map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.code == 200) {
                        // Echoes the targetId and type captured at call time, so the view can
                        // update that one user's state.
                        mView.postFollowSuccess(targetId, type);
                    } else {
                        mView.postFollowFailure(body.code, body.codemsg);
                    }
                    return;
                }
                // HTTP errors and empty bodies, like transport failures below, arrive as code -1
                // with an empty message, so -1 means the server gave no verdict.
                mView.postFollowFailure(-1, "");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "onFailure: postUserFollowFollow", t);
                mView.postFollowFailure(-1, "");
            }
        });
    }
}
