/*
 * Backs the bind-mobile screen with two requests that the view makes in order. sendVerCode posts
 * the number and the TPL template to postSendRegVerCode. bindAccount then posts the number,
 * country code, captcha and flags to postAccountbind, with the platform fixed to "mobile". Both
 * check the network first and report only through view callbacks. The presenter keeps no state
 * beyond the context and the view.
 */
package com.calvolio.andr.popon.settingaccount.bindmobile;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the bind code to a mobile number and binds the number to the signed-in account.
 */
public class BindMobilePresenter implements BindMobileContract.Presenter {

    private static final String TAG = BindMobilePresenter.class.getSimpleName();
    /**
     * Template of the bind-mobile code message.
     */
    private static final String TPL = "BindVerifyCode";
    private Context mContext;
    private BindMobileContract.View mView;

    public BindMobilePresenter(Context context, BindMobileContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendVerCode(String target) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("tpl", TPL);
        MainHttp.getInstance().postSendRegVerCode(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse body = response.body();
                // A failed HTTP answer or an empty body reports the HTTP code and message; for
                // example, HTTP 500 gives sendVerFailure(500, message). A body whose code is not
                // 200 reports the server's code and codemsg.
                if (!response.isSuccessful() || body == null) {
                    mView.sendVerFailure(response.code(), response.message());
                } else if (body.code == 200) {
                    mView.sendVerSuccess();
                } else {
                    mView.sendVerFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "sendVerCode onFailure: ", t);
                // A transport failure here is shown as networkError, while bindAccount reports the
                // same case as code -1.
                mView.networkError();
            }
        });
    }

    @Override
    public void bindAccount(AccountBindRequest request) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // userId is left out of the request when it is empty.
        if (!TextUtils.isEmpty(request.getUserId())) {
            params.put("userId", request.getUserId());
        }
        params.put("platform", "mobile");
        // Concatenating with "" turns each value into a String, whatever its type.
        params.put("cc", "" + request.getCc());
        params.put("mobile", "" + request.getMobile());
        params.put("captcha", "" + request.getCaptcha());
        // The flags are sent as the text "true" or "false".
        params.put("bt", String.valueOf(request.isBt()));
        params.put("forceMerge", String.valueOf(request.isForceMerge()));
        MainHttp.getInstance().postAccountbind(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ResultBooleanResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    // The body code is passed on as is, 200 or not; the view decides what it
                    // means.
                    mView.bindResult(body.code, body.codemsg);
                } else {
                    mView.bindResult(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "bindAccount onFailure: ", t);
                // -1 marks that no answer came, with request_fail as the message.
                mView.bindResult(-1, mContext.getString(R.string.request_fail));
            }
        });
    }
}
