/*
 * Loads lesson material and reports a booking as not completed through MainHttp, on behalf of the
 * preparation room view. Each call checks for a network first, then turns the HTTP outcome into
 * view callbacks: success only on an HTTP success with a body whose code is 200, and failure
 * otherwise. The constructor registers itself with the view through setPresenter.
 */
package com.calvolio.andr.popon.subscribe.service;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of a booked lesson's preparation room.
 */
public class SubscribePreparePresenter implements SubscribePrepareContract.Presenter {
    private static final String TAG = SubscribePreparePresenter.class.getSimpleName();
    private Context mContext;
    private SubscribePrepareContract.View mView;

    public SubscribePreparePresenter(Context context, SubscribePrepareContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getDisMaterialDetail(String materialId) {
        // With no network, the view gets both networkError and onDataLoadFailed. No request is
        // made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            mView.onDataLoadFailed();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty or null material id leaves the parameter out rather than sending it blank.
        if (!TextUtils.isEmpty(materialId)) {
            params.put("materialId", materialId);
        }
        MainHttp.getInstance().getMeterialDetail(params, new Callback<MaterialDetailResponse>() {
            @Override
            public void onResponse(Call<MaterialDetailResponse> call, Response<MaterialDetailResponse> response) {
                MaterialDetailResponse body = response.body();
                // A 200 code with a null result also counts as a failure, so onDataLoaded always
                // gets a non-null bean.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.onDataLoaded(body.result);
                } else {
                    mView.onDataLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<MaterialDetailResponse> call, Throwable t) {
                L.e(TAG, "getDisMaterialDetail", t);
                mView.onDataLoadFailed();
            }
        });
    }

    @Override
    public void postServeNotcompleted(String bookingId) {
        // Here, no network only calls networkError. postServeIncomingFailure is not called.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The reporting user is the logged-in user, not the booking's other side.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("bookingId", bookingId);
        MainHttp.getInstance().postServeNotcompleted(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // -1 and an empty message stand for an unsuccessful HTTP status or an empty
                    // body, the same values onFailure passes.
                    mView.postServeIncomingFailure(-1, "");
                } else if (body.code == 200) {
                    mView.postServeIncomingSuccess(body.codemsg);
                } else {
                    // A server-side rejection passes the server's own code and message through.
                    mView.postServeIncomingFailure(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postServeNotcompleted", t);
                mView.postServeIncomingFailure(-1, "");
            }
        });
    }
}
