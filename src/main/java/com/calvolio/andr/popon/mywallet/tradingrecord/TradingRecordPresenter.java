/*
 * Loads one page of the wallet's transaction history and hands it to the view. getTransactionFlow
 * first checks connectivity; when offline it calls networkError and sends no request. Otherwise it
 * posts the page number, a fixed page size and the logged-in user id through MainHttp. The
 * Retrofit callback then calls exactly one of getTransactionSuccess or getTransactionFailure for
 * each request.
 */
package com.calvolio.andr.popon.mywallet.tradingrecord;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradingRecordPresenter implements TradingRecordContract.Presenter {
    private static final String TAG = TradingRecordPresenter.class.getSimpleName();

    private Context mContext;
    private TradingRecordContract.View mWalletView;

    /**
     * The view is kept for the presenter's whole life and is called from the callbacks below
     * without any check that it is still shown.
     */
    public TradingRecordPresenter(Context mContext, TradingRecordContract.View mWalletView) {
        this.mContext = mContext;
        this.mWalletView = mWalletView;
    }

    @Override
    public void start() {

    }

    /**
     * 获取交易记录
     */
    @Override
    public void getTransactionFlow(int pn) {
        if(!WDApp.getInstance().CheckNetwork()) {
            mWalletView.networkError();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The page number is sent as decimal text, so pn 3 becomes "3".
            params.put("pn", pn + "");
            // The page size is fixed at 20 rows per request; the server's lastPage flag, not this
            // count, tells the view whether more pages exist.
            params.put("ps", "20");
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postTransactionFlow(params, new Callback<WdcTransFlowResponse>() {
                @Override
                public void onResponse(Call<WdcTransFlowResponse> call, Response<WdcTransFlowResponse> response) {
                    if (response.isSuccessful()) {
                        WdcTransFlowResponse mWdcTransFlowResponse = response.body();
                        // Success needs an HTTP success status, a parsed body, a code of 200 in it
                        // and a non-null result. The return skips the failure call below, so every
                        // other case falls through to getTransactionFailure.
                        if (mWdcTransFlowResponse != null
                                && mWdcTransFlowResponse.code == 200
                                && mWdcTransFlowResponse.result != null) {
                            mWalletView.getTransactionSuccess(mWdcTransFlowResponse.result.items, mWdcTransFlowResponse.result.lastPage);
                            return;
                        }
                    }
                    mWalletView.getTransactionFailure();
                }

                @Override
                public void onFailure(Call<WdcTransFlowResponse> call, Throwable t) {
                    // A transport error or a parse error is logged with its throwable before the
                    // view is told of the failure.
                    L.e(TAG, "getTransactionFlow Throwable:", t);
                    mWalletView.getTransactionFailure();
                }
            });
        }
    }
}
