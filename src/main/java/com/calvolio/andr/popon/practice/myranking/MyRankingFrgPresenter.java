/*
 * Turns the ranking tab's requests into HTTP calls and reports the outcome to the view through the
 * contract. Each method first checks the network and calls networkError instead of sending
 * anything. The constructor registers the presenter with the view, so it is built after the view
 * and before the view asks for data.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of one ranking tab.
 */
public class MyRankingFrgPresenter implements MyRankingFrgContract.Presenter {
    private static final String TAG = MyRankingFrgPresenter.class.getSimpleName();
    private Context mContext;
    private MyRankingFrgContract.View mView;

    public MyRankingFrgPresenter(Context context, MyRankingFrgContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getFollowRank(String userId, String rankType, final int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("naturalType", rankType);
        // The page number and size go as strings; ps is fixed at 20 for every page.
        params.put("pn", String.valueOf(page));
        params.put("ps", "20");
        MainHttp.getInstance().getFollowRank(params, new Callback<FollowRankResponse>() {
            @Override
            public void onResponse(Call<FollowRankResponse> call, Response<FollowRankResponse> response) {
                FollowRankResponse body = response.body();
                // Anything but an HTTP success with a body, code 200 and a result counts as a
                // failure, so each response path reports to the view once.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    // page is echoed back so the view knows whether to replace its rows or append
                    // to them.
                    mView.getFollowRankSuccess(body.result, page);
                } else {
                    mView.getFollowRankFailure();
                }
            }

            @Override
            public void onFailure(Call<FollowRankResponse> call, Throwable t) {
                L.e(TAG, "getFollowRank", t);
                mView.getFollowRankFailure();
            }
        });
    }

    @Override
    public void postPraise(final String userId, String rankType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The praising user is the signed-in one; the tapped user goes as targetUserId.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("targetUserId", userId);
        params.put("naturalType", rankType);
        MainHttp.getInstance().postFollowRankPraise(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Only a code-200 answer updates the view; other answers and transport errors
                    // are dropped without telling it, so the heart stays as it was.
                    mView.postPraiseSuccess(userId);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "postFollowRankPraise", t);
            }
        });
    }
}
