/*
 * Checks the network, builds the coupon-list query and sends each answer to one of the view's
 * three callbacks. The constructor calls setPresenter on the view, so a view that is ready to load
 * can start a request right away. Success needs an HTTP success, a body code of 200 and a non-null
 * result. Every other outcome goes to onFailure.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the coupons that can pay for one kind of order (chat pal, tutor, activity) and hands them
 * to the selection fragment. The constructor registers itself with the view.
 */
public class CouponSelectPresenter implements CouponSelectContract.Presenter {
    private static final String TAG = CouponSelectPresenter.class.getSimpleName();

    private Context mContext;
    private CouponSelectContract.View mView;

    public CouponSelectPresenter(Context context, CouponSelectContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(String allUse, String oacId) {
        // When offline, no request is sent and only networkError is reported.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // A null allUse is sent as an empty value, so the key is always present.
        params.put("allUse", allUse == null ? "" : allUse);
        // oacId is added only when it is non-empty. Otherwise the key is left out of the query.
        if (!TextUtils.isEmpty(oacId)) {
            params.put("oacId", oacId);
        }
        MainHttp.getInstance().getCouponList(params, new Callback<CouponResponse>() {
            @Override
            public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                // A non-success HTTP status counts as having no body, so it falls through to
                // onFailure.
                CouponResponse body = response.isSuccessful() ? response.body() : null;
                if (body != null && body.code == 200 && body.result != null) {
                    mView.onSuccess(body.result);
                } else {
                    mView.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CouponResponse> call, Throwable t) {
                // Transport errors are logged, then reported exactly like a bad response.
                L.e(TAG, "getCouponList Throwable:", t);
                mView.onFailure();
            }
        });
    }
}
