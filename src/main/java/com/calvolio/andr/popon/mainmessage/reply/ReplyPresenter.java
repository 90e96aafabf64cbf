/*
 * Fetches one page of the user's reply messages and reports the result to ReplyContract.View. The
 * constructor registers itself with the view through setPresenter. getMessageAtMe checks the
 * network first and builds the query parameters. It then calls MainHttp, and each outcome becomes
 * exactly one view callback: networkError, getMessageAtMeSuccess or getMessageAtMeFailure.
 */
package com.calvolio.andr.popon.mainmessage.reply;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyPresenter implements ReplyContract.Presenter {
    private static final String TAG = ReplyPresenter.class.getSimpleName();
    private Context mContext;
    private ReplyContract.View mView;

    public ReplyPresenter(Context context, ReplyContract.View view) {
        this.mContext = context;
        this.mView = view;
        // The view is handed this presenter during construction, so ReplyFragment's mPresenter
        // points here as soon as the constructor returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void getMessageAtMe(String userId, int pn) {
        // When offline, no request is made and only networkError is reported.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The user parameter is left out when userId is null or empty. pn and ps are always sent.
        if (!TextUtils.isEmpty(userId))
            params.put("user", userId);
        params.put("pn", pn + "");
        // Each page holds 20 items.
        params.put("ps", 20 + "");
        MainHttp.getInstance().getMessageAtMe(params, new BaseCallback<AtMeJavaResponse>() {
            @Override
            public void onResponseResult(Call<AtMeJavaResponse> call, Response<AtMeJavaResponse> response) {
                // Success needs an HTTP success status, a non-null body and a body code of 200.
                // Anything else counts as failure. body.result is passed on even if null, and the
                // fragment handles a null bean.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().code == 200) {
                    mView.getMessageAtMeSuccess(response.body().result);
                } else {
                    mView.getMessageAtMeFailure();
                }
            }

            @Override
            public void onFailureResult(Call<AtMeJavaResponse> call, Throwable throwable) {
                // A transport failure is reported to the view the same way as a rejected response,
                // and the throwable is also logged.
                mView.getMessageAtMeFailure();
                L.e(TAG, "onFailure: getMessageAtMe", throwable);
            }
        });
    }

    @Override
    public void start() {

    }
}
