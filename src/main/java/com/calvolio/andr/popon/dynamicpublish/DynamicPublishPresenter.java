/*
 * Sends a post's text to the sensitive-word check and reports one outcome to the view for each
 * call. The constructor registers the presenter with the view. verifySensitiveWord either answers
 * at once (empty text, no network) or posts the text and maps the reply to verifySuccess or
 * verifyFailure.
 */
package com.calvolio.andr.popon.dynamicpublish;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a post's text for sensitive words (postSensitive) for DynamicPublishActivity.
 */
public class DynamicPublishPresenter implements DynamicPublishContract.Presenter {

    private static final String TAG = DynamicPublishPresenter.class.getSimpleName();
    private Context mContext;
    private DynamicPublishContract.View mView;

    public DynamicPublishPresenter(Context context, DynamicPublishContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void verifySensitiveWord(String content) {
        // A post without text (images or voice only) has nothing to check.
        if (TextUtils.isEmpty(content)) {
            // Answered before the network check, so posts without text reach verifySuccess even
            // when offline.
            mView.verifySuccess(null);
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        MainHttp.getInstance().postSensitive(params, new Callback<SensitiveResponse>() {
            @Override
            public void onResponse(Call<SensitiveResponse> call, Response<SensitiveResponse> response) {
                SensitiveResponse body = response.body();
                // Failure codes come from two places. An HTTP error or an empty body gives the
                // HTTP status, for example 500. An HTTP 200 whose body code is, say, 403 gives
                // 403.
                if (!response.isSuccessful() || body == null) {
                    mView.verifyFailure(response.code());
                } else if (body.code == 200) {
                    mView.verifySuccess(body.result);
                } else {
                    mView.verifyFailure(body.code);
                }
            }

            @Override
            public void onFailure(Call<SensitiveResponse> call, Throwable t) {
                L.e(TAG, "verifySensitiveWord onFailure: ", t);
                // -1 marks a transport failure, such as a timeout, so the view can tell it apart
                // from any server code.
                mView.verifyFailure(-1);
            }
        });
    }
}
