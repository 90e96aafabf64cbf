/*
 * Talks to the server for the sign-up code steps and reports each outcome to the SignContract.View
 * given at construction. Both requests follow one path. First a network check reports networkError
 * at once when offline. Then a loading dialog is shown and a form of target, tpl and, for a check,
 * code is sent. The callback dismisses the dialog and maps the reply to a success or failure call.
 * An HTTP error or empty body passes the HTTP status and message as err and msg; otherwise the
 * body's own code and codemsg are passed.
 */
package com.calvolio.andr.popon.accsignup;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends and checks sign-up codes, like ResetPresenter does for reset codes.
 */
public class SignPresenter implements SignContract.Presenter {

    private static final String TAG = SignPresenter.class.getSimpleName();
    private static final String TPL = "RegisterVerifyCode";
    private Context mContext;
    private SignContract.View mView;

    public SignPresenter(Context context, SignContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void sendRegisterCode(String target) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // Both callbacks below dismiss this dialog, whether the reply arrives or the call fails.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("target", target);
        params.put("tpl", TPL);
        MainHttp.getInstance().postSendRegVerCode(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultBooleanResponse body = response.body();
                // A non-2xx reply or an empty body reports the HTTP status, e.g. 500, and its
                // reason text as the failure.
                if (!response.isSuccessful() || body == null) {
                    mView.sendVerFailure(response.code(), response.message());
                } else if (body.code == 200) {
                    mView.sendVerSuccess();
                } else {
                    // Any other body code, such as 317 for a registered number, goes to the view
                    // with the server's message.
                    mView.sendVerFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "sendRegisterCode onFailure: ", t);
                // A transport failure is reported the same way as being offline before the
                // request.
                mView.networkError();
            }
        });
    }

    @Override
    public void checkVerCode(String target, String verCode) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("code", verCode);
        params.put("target", target);
        params.put("tpl", TPL);
        MainHttp.getInstance().postCheckVerCode(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultBooleanResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    mView.checkVerFailure(response.code(), response.message());
                } else if (body.code == 200 && body.result) {
                    mView.checkVerSuccess();
                } else {
                    mView.checkVerFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "checkVerCode onFailure: ", t);
                mView.networkError();
            }
        });
    }
}
