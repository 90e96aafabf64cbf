/*
 * Sends four server requests for the booked-lesson detail screen through MainHttp and turns each
 * reply into a call on the view. Three of them check the network first and report being offline to
 * the view; the learned-users request skips that check and reports only success. Each reply is
 * judged in the same order: transport failure, then HTTP failure or empty body, then the server's
 * code, where only 200 counts.
 */
package com.calvolio.andr.popon.subscribe.course;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.MaterialLearnedResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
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
 * Presenter of a booked lesson's detail screen.
 */
public class CourseDetail2Presenter implements CourseDetail2Contract.Presenter {
    private static final String TAG = CourseDetail2Presenter.class.getSimpleName();
    private Context mContext;
    private CourseDetail2Contract.View mView;

    public CourseDetail2Presenter(Context context, CourseDetail2Contract.View view) {
        mContext = context;
        mView = view;
        // Registers this presenter with the view at once, so the view must already accept
        // setPresenter while the presenter is being built.
        mView.setPresenter(this);
    }

    /**
     * Does nothing; requests run only when the view calls one of the methods below.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMeterialDetail(String materialId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty or null id is left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(materialId)) {
            params.put("materialId", materialId);
        }
        MainHttp.getInstance().getMeterialDetail(params, new Callback<MaterialDetailResponse>() {
            @Override
            public void onResponse(Call<MaterialDetailResponse> call, Response<MaterialDetailResponse> response) {
                MaterialDetailResponse body = response.body();
                // Here the failure code is the HTTP status: a 500 reply gives
                // getMaterialFailure(500).
                if (!response.isSuccessful() || body == null) {
                    mView.getMaterialFailure(response.code());
                } else if (body.code == 200 && body.result != null) {
                    mView.getMaterialSuccess(body.result);
                } else {
                    mView.getMaterialFailure(body.code);
                }
            }

            @Override
            public void onFailure(Call<MaterialDetailResponse> call, Throwable t) {
                L.e(TAG, "getMeterialDetail", t);
                // -1 marks a call that got no HTTP reply, distinct from any status or server code.
                mView.getMaterialFailure(-1);
            }
        });
    }

    @Override
    public void getMeterialLearned(String resourceId) {
        // There is no network check and no failure callback, so offline or failed lookups leave
        // the view unchanged and are only logged.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(resourceId)) {
            params.put("resourceId", resourceId);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getMeterialLearned(params, new Callback<MaterialLearnedResponse>() {
            @Override
            public void onResponse(Call<MaterialLearnedResponse> call, Response<MaterialLearnedResponse> response) {
                MaterialLearnedResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getLearnedSuccess(body.result);
                }
            }

            @Override
            public void onFailure(Call<MaterialLearnedResponse> call, Throwable t) {
                L.e(TAG, "getMeterialLearned", t);
            }
        });
    }

    @Override
    public void postServeDetail(String bookingId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // bookingId is put as given, without the empty check used for the ids above.
        params.put("bookingId", bookingId);
        MainHttp.getInstance().postServeDetail(params, new Callback<ServeDetailResponse>() {
            @Override
            public void onResponse(Call<ServeDetailResponse> call, Response<ServeDetailResponse> response) {
                ServeDetailResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Unlike the material call, an HTTP failure is reported as -1 with an empty
                    // message, the same as a transport error.
                    mView.postServeDetailFailure(-1, "");
                } else if (body.code == 200 && body.result != null) {
                    mView.postServeDetailSuccess(body.result);
                } else {
                    // codemsg, the server's text for its code, is passed on together with the
                    // code.
                    mView.postServeDetailFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ServeDetailResponse> call, Throwable t) {
                L.e(TAG, "postServeDetail", t);
                mView.postServeDetailFailure(-1, "");
            }
        });
    }

    @Override
    public void postServeOperate(String bookingId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        // The loading dialog opens only after the network check passes, so the offline path has no
        // dialog to close.
        ProgressDialogLoading.createDialog(mContext, true)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("bookingId", bookingId);
        MainHttp.getInstance().postServeOperate(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // The dialog is dismissed before the result is handled, here and in onFailure, so
                // it closes on every completed call.
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava body = response.body();
                if (!response.isSuccessful() || body == null) {
                    mView.postServeOperateFailure(-1, "");
                } else if (body.code == 200) {
                    mView.postServeOperateSuccess();
                } else {
                    mView.postServeOperateFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postServeOperate", t);
                ProgressDialogLoading.dismissDialog();
                mView.postServeOperateFailure(-1, "");
            }
        });
    }
}
