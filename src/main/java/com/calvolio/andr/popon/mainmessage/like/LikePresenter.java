/*
 * Fetches one page of the user's like messages over HTTP and reports the outcome to the view. The
 * constructor registers the presenter with the view through setPresenter. getMessageLikeMe first
 * checks connectivity, then builds the query and hands MainHttp a callback that maps each response
 * or failure to one of the view's success or failure methods.
 */
package com.calvolio.andr.popon.mainmessage.like;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LikePresenter implements LikeContract.Presenter {
    private static final String TAG = LikePresenter.class.getSimpleName();

    private Context mContext;
    private LikeContract.View mView;

    public LikePresenter(Context context, LikeContract.View view) {
        mContext = context;
        mView = view;

        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMessageLikeMe(String user, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // With no network the view is told at once, before any request is made, so the view's
            // callback runs inside this call.
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // An empty or null user id leaves the user parameter out rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(user))
            params.put("user", user);
        params.put("pn", String.valueOf(pn));
        // Page size is fixed at 20 items per request.
        params.put("ps", "20");
        MainHttp.getInstance().getMessageLikeMe(params, new BaseCallback<MessageLikeMeJavaResponse>() {
            @Override
            public void onResponseResult(Call<MessageLikeMeJavaResponse> call, Response<MessageLikeMeJavaResponse> response) {
                if (response.isSuccessful()) {
                    MessageLikeMeJavaResponse messageLikeMeJavaResponse = response.body();

                    // Only an HTTP success whose body carries code 200 counts as success; its
                    // result is passed on even when null.
                    if (messageLikeMeJavaResponse != null && messageLikeMeJavaResponse.code == 200) {
                        MessageLikeMeJavaResponse.MessageLikeMe data = messageLikeMeJavaResponse.result;
                        mView.getMessageLikeMeSuccess(data);
                    } else {
                        mView.getMessageLikeMeFailure();
                    }
                } else {
                    mView.getMessageLikeMeFailure();
                }
            }

            @Override
            public void onFailureResult(Call<MessageLikeMeJavaResponse> call, Throwable t) {
                L.e(TAG, "onFailureResult: getMessageLikeMe", t);
                mView.getMessageLikeMeFailure();
            }
        });
    }
}
