package com.calvolio.andr.popon.mywallet;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the wallet (getWdcBalance) and exchanges gift-card codes (postCardExchange) for
 * WalletActivity.
 */
public class WalletPresenter implements WalletContract.Presenter {
    private static final String TAG = WalletPresenter.class.getSimpleName();
    private Context mContext;
    private WalletContract.View mView;

    public WalletPresenter(Context context, WalletContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getWdcBalance() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getWdcBalance(params, new BaseCallback<WdcBalanceResponse>() {
            @Override
            public void onResponseResult(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                WdcBalanceResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    WdcBalanceResponse.WdcBalance wallet = body.result;
                    String balance = wallet.balance == null ? "0" : wallet.balance;
                    mView.showBalance(balance, balance, wallet.cash, wallet.canWithdraw, wallet.withdrawTimesLeave);
                } else {
                    mView.getBalanceonFailure();
                }
            }

            @Override
            public void onFailureResult(Call<WdcBalanceResponse> call, Throwable t) {
                L.e(TAG, "getWdcBalance Throwable:", t);
                mView.getBalanceonFailure();
            }
        });
    }

    @Override
    public void postCardExchange(String cardNo) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("code", cardNo);
        MainHttp.getInstance().postCardExchange(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.code == 200) {
                        mView.cardExchangeSuccess();
                    } else {
                        mView.cardExchangeFilure(body.code, body.codemsg);
                    }
                } else {
                    mView.cardExchangeFilure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postCardExchange Throwable:", t);
                mView.cardExchangeFilure(-1, "");
            }
        });
    }
}
