/*
 * Runs the two requests behind the contract and turns each outcome into exactly one view callback.
 * Both methods take the same path: check connectivity, show a shared loading dialog, build a
 * string map from the argument and the logged-in user id, then hand that map to MainHttp with a
 * Retrofit callback. The callback dismisses the dialog and reports success or failure.
 */
package com.calvolio.andr.popon.mainearth;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarthPresenter implements EarthContract.Presenter {

    private static final String TAG = EarthPresenter.class.getSimpleName();

    /**
     * Used both to build the loading dialog and to read the failure message strings.
     */
    private Context mContext;
    /**
     * Called from the Retrofit callbacks, which Retrofit delivers on the Android main thread by
     * default, so view methods may update the UI directly.
     */
    private EarthContract.View mView;

    public EarthPresenter(Context context, EarthContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void scanBookCover(String id) {
        // Offline, this returns before any dialog is shown and the view gets a network error.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // The dialog is shown before the request and closed in every callback branch below through
        // the static dismissDialog, which receives no handle to this particular dialog.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        // An empty or null id or user id is left out of the map rather than sent as an empty
        // value; if both are empty, the request carries an empty map.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        String uId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(uId)) {
            map.put("uId", uId);
        }

        MainHttp.getInstance().scanBookCover(map, new Callback<ScanCoverResponse>() {

            @Override
            public void onResponse(Call<ScanCoverResponse> call, Response<ScanCoverResponse> response) {
                if (response.isSuccessful()) {
                    ScanCoverResponse body = response.body();
                    if (body != null) {
                        // Success needs all three conditions: code 200, the success flag and a
                        // non-null result; for example, code 200 with success false still goes to
                        // scanBookCoverFailure with the body's codemsg.
                        if (body.code == 200 && body.success && body.result != null) {
                            mView.scanBookCoverSuccess(body.result);
                        } else {
                            mView.scanBookCoverFailure(body.code, body.codemsg);
                        }

                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                // Reached for non-2xx responses and for 2xx responses with no body; the HTTP
                // status and its message are passed on, such as 404 with its reason text.
                ProgressDialogLoading.dismissDialog();
                mView.scanBookCoverFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ScanCoverResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                // -1 marks a transport failure, which keeps it apart from HTTP and server codes.
                mView.scanBookCoverFailure(-1, mContext.getString(R.string.request_fail));
                L.e(TAG, "onFailure:scanBookCover ", t);
            }
        });
    }

    @Override
    public void postQrCodeAuthorize(String qrCode) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> body = new HashMap<>();
        // Unlike scanBookCover, both entries are put unconditionally, so an empty or null qrCode
        // or user id is still sent under its key.
        body.put("qrCode", qrCode);
        body.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postQrCodeAuthorize(body, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava body = response.body();
                    if (body != null) {
                        // Only the code is checked here, with no success flag or result needed for
                        // authorization to count as done.
                        if (body.code == 200) {
                            mView.postQrCodeAuthorizeSuccess();
                        } else {
                            mView.postQrCodeAuthorizeFailure(body.code ,body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Non-2xx or empty-body responses pass the HTTP status with an empty message,
                // unlike scanBookCover, which passes the response's message.
                mView.postQrCodeAuthorizeFailure(response.code(), "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postQrCodeAuthorize onFailure:", t);
                // -1 again marks a failure that never produced an HTTP response.
                mView.postQrCodeAuthorizeFailure(-1,"");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
