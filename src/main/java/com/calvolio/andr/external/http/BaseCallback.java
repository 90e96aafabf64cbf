package com.calvolio.andr.external.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback whose users implement onResponseResult and onFailureResult. Both arrive on
 * the main thread, like every callback that RetrofitManager enqueues.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    public abstract void onResponseResult(Call<T> call, Response<T> response);

    public abstract void onFailureResult(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponseResult(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureResult(call, t);
    }
}
