/*
 * Sends the following-list and unfollow requests over MainHttp and reports each outcome to the
 * FollowingContract.View it was built with. Both requests first check connectivity and call
 * networkError without sending anything when offline. Results arrive through Retrofit callbacks,
 * and each path ends in exactly one view callback: success, or failure with whatever the server
 * returned.
 */
package com.calvolio.andr.popon.follow.following;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingPresenter implements FollowingContract.Presenter {
    private static final String TAG = FollowingPresenter.class.getSimpleName();

    private FollowingContract.View mView;
    private Context mContext;

    public FollowingPresenter(Context context, FollowingContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getFollowing(String targetId, String clanId, String clanIdentify, final
                             int pageNum) {
        // Offline: report a network error and send nothing.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        // userId is always the logged-in user, and targetId falls back to it; clanIdentify is sent
        // only together with a non-empty clanId. The page size is fixed at 20, and pn carries
        // pageNum as text, e.g. 2 becomes "2".
        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        if (TextUtils.isEmpty(targetId)) { // 自己的关注列表
            targetId = userId;
        }
        map.put("userId", userId);
        map.put("targetId", targetId);
        if (!TextUtils.isEmpty(clanId)) {
            map.put("clanId", clanId);
            if (!TextUtils.isEmpty(clanIdentify)) {
                map.put("clanIdentify", clanIdentify);
            }
        }
        map.put("pn", pageNum + "");
        map.put("ps", "20");

        MainHttp.getInstance().getFollowing(map, new Callback<FollowJavaResponse>() {
            @Override
            public void onResponse(Call<FollowJavaResponse> call,
                                   Response<FollowJavaResponse> response) {
                // Success needs an HTTP success, a non-null body, code 200, a true success flag
                // and a non-null result; anything else falls through to getFollowFailure.
                if (response.isSuccessful()) {
                    FollowJavaResponse followRsp = response.body();
                    if (followRsp != null) {
                        FollowJavaResponse.FollowBean followBean = followRsp.result;
                        if (followRsp.code == 200 && followRsp.success && followBean != null) {
                            mView.getFollowSuccess(followBean);
                            return;
                        }
                    }
                }
                mView.getFollowFailure();
            }

            @Override
            public void onFailure(Call<FollowJavaResponse> call, Throwable t) {
                mView.getFollowFailure();
                L.e(TAG, "onFailure: getUsersFollow:", t);
            }
        });
    }

    /**
     * 取消关注
     */
    @Override
    public void postUserUnFollow(final String destUserId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        // Empty ids are left out of the map rather than sent as empty values.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        if (!TextUtils.isEmpty(destUserId)) {
            map.put("followedUserId", destUserId);
        }

        // FOLLOW_POST_TYPE[1] selects the post type from FollowActivity's array.
        MainHttp.getInstance().postFollow(FollowActivity.FOLLOW_POST_TYPE[1], map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Code 200 reports success with the target id; another code reports that code and
                // codemsg; an HTTP error or empty body falls through to -1 with an empty message.
                if (response.isSuccessful()) {
                    BaseBeanJava basebean = response.body();
                    if (basebean != null) {
                        if (basebean.code == 200) {
                            mView.postFollowSuccess(destUserId);
                        } else {
                            mView.postFollowFailure(basebean.code, basebean.codemsg);
                        }
                        return;
                    }
                }
                mView.postFollowFailure(-1, "");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                // Transport failures report the same -1 and empty message, so the fragment shows
                // its generic failure text.
                L.e(TAG, "onFailure: postUserFollowFollow:", t);
                mView.postFollowFailure(-1, "");
            }
        });
    }
}
