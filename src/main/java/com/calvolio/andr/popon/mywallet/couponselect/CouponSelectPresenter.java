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
 * Loads the signed-in user's coupons (getCouponList), optionally only those for one use and one
 * activity.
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

    /**
     * allUse is the use the coupon must fit ("ChatPal", "Tutor", "Activity"); empty lists all.
     */
    @Override
    public void loadData(String allUse, String oacId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        if (!TextUtils.isEmpty(allUse)) {
            params.put("type", allUse);
        }
        if (!TextUtils.isEmpty(oacId)) {
            params.put("oacId", oacId);
        }
        MainHttp.getInstance().getCouponList(params, new Callback<CouponResponse>() {
            @Override
            public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                CouponResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    mView.onSuccess(body.result);
                } else {
                    mView.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CouponResponse> call, Throwable t) {
                L.e(TAG, "getCouponList onFailure: ", t);
                mView.onFailure();
            }
        });
    }
}
