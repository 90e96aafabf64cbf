/*
 * Loads pages of the logged-in user's serve bookings and cancels or operates on single bookings,
 * reporting each outcome back to the view. Every request first checks the network and returns
 * early with a view callback if offline; otherwise it sends a string map holding the userId from
 * the app singleton through MainHttp. Cancel and operate show a loading dialog before sending and
 * dismiss it in every callback path, while the page fetch shows none. Constructing the presenter
 * registers it on the view through setPresenter.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.external.http.BaseCallback;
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
 * Presenter for the user's own subscribed serve bookings.
 */

public class MySubscribePresenter implements MySubscribeContract.Presenter {
    private static final String TAG = MySubscribePresenter.class.getSimpleName();
    /**
     * Used only to create the loading dialog and look up its message text.
     */
    private Context mContext;

    private MySubscribeContract.View mView;

    public MySubscribePresenter(Context cx, MySubscribeContract.View mView) {
        this.mContext = cx;
        this.mView = mView;
        // Binds the view back to this presenter, so the view gets its presenter reference during
        // construction.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postServePage(String completedStatus, int pageNo, String planningId, String materialId) {
        // When offline, the page request reports networkError, while the per-booking actions below
        // use networkError2; no request is sent in either case.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // TextUtils.isEmpty is true for both null and "", so an unset filter is left out of the
        // map entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(completedStatus)) {
            params.put("completedStatus", completedStatus);
        }
        if (!TextUtils.isEmpty(planningId)) {
            params.put("planningId", planningId);
        }
        if (!TextUtils.isEmpty(materialId)) {
            params.put("materialId", materialId);
        }
        // Page number is sent as a string and page size is fixed at 20; for example, pageNo 3
        // gives pn "3" and ps "20".
        params.put("pn", "" + pageNo);
        params.put("ps", "20");

        MainHttp.getInstance().postServePage(params, new BaseCallback<ServePageResponse>() {
            @Override
            public void onResponseResult(Call<ServePageResponse> call, Response<ServePageResponse> response) {
                // Success needs an HTTP 2xx status, a parsed body and a body code of 200; any
                // other status, a null body or another code falls through to getFailure, which
                // carries no details.
                if (response.isSuccessful()) {
                    ServePageResponse body = response.body();
                    if (body != null && 200 == body.code) {
                        mView.getSuccess(body.result);
                        return;
                    }
                }
                mView.getFailure();
            }

            @Override
            public void onFailureResult(Call<ServePageResponse> call, Throwable t) {
                L.e(TAG, "postServePage Throwable:", t);
                mView.getFailure();
            }
        });
    }

    @Override
    public void postServeCancel(String bookingId, int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }

        // Shown before the request is built; each branch of both callbacks below dismisses it, so
        // no outcome leaves it open.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("bookingId", bookingId);

        MainHttp.getInstance().postServeCancel(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava body = response.body();
                    if (body != null) {
                        // Code 200 passes back the list position so the view can update that row;
                        // other server codes are forwarded with codemsg.
                        if (body.code == 200) {
                            mView.postServeCancelSuccess(position);
                        } else {
                            mView.postServeCancelFailure(body.code, body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // A code of -1 with an empty message marks an HTTP error or a missing body,
                // separating it from codes returned by the server.
                mView.postServeCancelFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postServeCancel Throwable:", t);
                mView.postServeCancelFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void postServeOperate(String bookingId, int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }

        // Same flow as postServeCancel, except the dialog is created with an extra true argument
        // and results go to the Operate callbacks.
        ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("bookingId", bookingId);

        MainHttp.getInstance().postServeOperate(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            mView.postServeOperateSuccess(position);
                        } else {
                            mView.postServeOperateFailure(body.code, body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.postServeOperateFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postServeDetail Throwable:", t);
                // On this path the dialog is dismissed before the failure callback, the reverse of
                // the order used in onResponse.
                ProgressDialogLoading.dismissDialog();
                mView.postServeOperateFailure(-1, "");
            }
        });
    }
}
