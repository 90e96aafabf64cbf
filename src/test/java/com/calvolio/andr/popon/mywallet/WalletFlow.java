package com.calvolio.andr.popon.mywallet;

import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Wallet tests' set-up: gift cards on the server stand-in, and coins got by exchanging one. */
public final class WalletFlow {

    private WalletFlow() {
    }

    /** A 12-character gift-card code worth amount coins, kept on the server */
    public static String giftCode(int amount) {
        String code = Long.toString(System.nanoTime(), 36).toUpperCase();
        code = (code + "ABCDEFGHIJKL").substring(0, 12);
        Map<String, Object> values = new HashMap<>();
        values.put("code", code);
        values.put("amount", amount);
        server().store.add("calvolio_uaas_api/v1/exchangecode", values, null);
        return code;
    }

    /** Gives the signed-in user amount coins by exchanging a new gift card */
    public static void credit(int amount) {
        Map<String, String> params = new HashMap<>();
        params.put("code", giftCode(amount));
        AtomicReference<BaseBeanJava> answer = new AtomicReference<>();
        MainHttp.getInstance().postCardExchange(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        if (waitFor(answer::get).code != 200) {
            throw new AssertionError("exchange refused");
        }
    }
}
