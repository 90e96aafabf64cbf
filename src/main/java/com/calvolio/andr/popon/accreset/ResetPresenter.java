/*
 * Performs the two network steps of a phone password reset and turns each reply into one View
 * callback. Each method checks connectivity first, then shows a shared progress dialog, posts a
 * form map through MainHttp and dismisses the dialog in both the response and the failure path.
 * Sending a code tells success, a duplicate number and other errors apart by the server's code.
 * Checking a code succeeds only when the server reports 200 and a true result.
 */
package com.calvolio.andr.popon.accreset;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.SendVerResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPresenter implements ResetContract.Presenter {

    private static final String TAG = ResetPresenter.class.getSimpleName();
    private Context mContext;
    private ResetContract.View mView;

    /**
     * The context supplies the progress dialog and its message text. The view receives every
     * outcome.
     */
    public ResetPresenter(Context context, ResetContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postSendResetVerCode(String phoneNumber) {
        // Without a network, both the request and the dialog are skipped.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // 显示进度框
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // checkVerCode sends the same tpl value alongside the code.
        params.put("target", phoneNumber);
        params.put("tpl", "ResetPwdVerifyCode");
        MainHttp.getInstance().postSendResetVerCode(params, new Callback<SendVerResponse>() {
            @Override
            public void onResponse(Call<SendVerResponse> call, Response<SendVerResponse> response) {
                // HTTP errors report the status and reason through sendVerFailure. A successful
                // reply with an empty body reports nothing to the view, though the dialog is still
                // dismissed.
                if (response.isSuccessful()) {
                    SendVerResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        SendVerResponse.Verification verification = baseResponse.result;
                        // 200是请求web服务器成功
                        if (baseResponse.code == 200 && verification != null) {
                            // A 200 or 317 reply without a result falls through to sendVerFailure
                            // with the server's message. A 317 with a result but no hint list
                            // reaches no callback at all.
                            mView.sendVerSuccess(verification.cc, verification.mobile);
                        } else if (baseResponse.code == 317 && verification != null) {
                            // 317/手机号重复
                            if (verification.hint != null) {
                                mView.repeatMobile(verification.hint);
                            }
                        } else {
                            mView.sendVerFailure(baseResponse.code, baseResponse.codemsg);
                        }
                    }
                } else {
                    mView.sendVerFailure(response.code(), response.message());
                }

                // Runs after every branch of onResponse, including the empty-body case.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<SendVerResponse> call, Throwable t) {
                // Transport failures are reported as a network error rather than as a failure
                // code.
                mView.networkError();
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "onFailure: ", t);
            }
        });
    }

    @Override
    public void checkVerCode(String phoneNumber, String verCode) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // 显示进度框
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // The target uses the format the activity built in checkVerCode, with or without the city
        // prefix.
        params.put("code", verCode);
        params.put("target", phoneNumber);
        params.put("tpl", "ResetPwdVerifyCode");
        MainHttp.getInstance().postCheckVerCode(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                if (response.isSuccessful()) {
                    ResultBooleanResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // 200是请求web服务器成功
                        if (baseResponse.code == 200 && baseResponse.result) {
                            // A 200 reply whose result is false goes to checkVerFailure with code
                            // 200.
                            mView.checkVerSuccess();
                        } else {
                            mView.checkVerFailure(baseResponse.code, baseResponse.codemsg);
                        }
                    }
                } else {
                    // Non-2xx responses pass the HTTP status and reason.
                    mView.checkVerFailure(response.code(), response.message());
                }
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                // The dialog is dismissed before the view is told, the reverse of the order in
                // postSendResetVerCode's failure path.
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "onFailure: ", t);
                mView.networkError();
            }
        });
    }
}
