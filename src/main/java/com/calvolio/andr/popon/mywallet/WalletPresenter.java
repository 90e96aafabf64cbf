/*
 * Presenter for the wallet screen: it fetches the logged-in user's balance and redeems gift-card
 * codes, reporting back to the WalletContract.View it was built with. Each call checks the network
 * first and reports networkError instead of sending a request. Each answer or failure ends in
 * exactly one view method: for the balance, showBalance or getBalanceonFailure; for a code,
 * cardExchangeSuccess or cardExchangeFilure.
 */
package com.calvolio.andr.popon.mywallet;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the wallet balance and exchanges gift-card codes for the wallet screen.
 */
public class WalletPresenter implements WalletContract.Presenter {
    private static final String TAG = WalletPresenter.class.getSimpleName();

    private Context mContext;
    private WalletContract.View mWalletView;

    public WalletPresenter(Context context, WalletContract.View view) {
        mContext = context;
        mWalletView = view;
    }

    /**
     * Does nothing; data is loaded only through getWdcBalance and postCardExchange.
     */
    @Override
    public void start() {

    }

    /**
     * 获取钱包余额
     */
    @Override
    public void getWdcBalance() {
        // Without network the view gets networkError and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mWalletView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getWdcBalance(params, new Callback<WdcBalanceResponse>() {
            @Override
            public void onResponse(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                // A non-2xx status, a null body, a code other than 200 or a null result all fall
                // through to getBalanceonFailure below.
                if (response.isSuccessful()) {
                    WdcBalanceResponse body = response.body();
                    if (body != null && body.code == 200 && body.result != null) {
                        WdcBalanceResponse.WdcBalance balance = body.result;
                        // A null or empty balance becomes "0", since Double.valueOf throws on an
                        // empty string. The raw string is passed alongside the formatted one.
                        String amount = balance.balance == null || balance.balance.isEmpty() ? "0" : balance.balance;
                        // The big account text shows the balance without trailing zeros.
                        mWalletView.showBalance(CoinUtils.doubleTrans(Double.valueOf(amount)), amount,
                                balance.cash, balance.canWithdraw, balance.withdrawTimesLeave);
                        // Returning here skips the failure call below.
                        return;
                    }
                }
                mWalletView.getBalanceonFailure();
            }

            @Override
            public void onFailure(Call<WdcBalanceResponse> call, Throwable t) {
                L.e(TAG, "getWdcBalance Throwable:", t);
                mWalletView.getBalanceonFailure();
            }
        });
    }

    /**
     * 兑换码兑换
     */
    @Override
    public void postCardExchange(String cardNo) {
        // Without network the view gets networkError and no code is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mWalletView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("code", cardNo);
        MainHttp.getInstance().postCardExchange(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.isSuccessful() ? response.body() : null;
                // Code 200 means success, and any other code passes the server's code and codemsg
                // on. A missing body and a transport failure both pass -1 with an empty message.
                if (body != null && body.code == 200) {
                    mWalletView.cardExchangeSuccess();
                } else if (body != null) {
                    mWalletView.cardExchangeFilure(body.code, body.codemsg);
                } else {
                    mWalletView.cardExchangeFilure(-1, "");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postCardExchange Throwable:", t);
                mWalletView.cardExchangeFilure(-1, "");
            }
        });
    }
}
