package com.calvolio.andr.external.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.finals.ServerFinals;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService for each server. Every request carries the login's access token in
 * "A-Token-Header" (the header that log-in and the token refresh hand back); the extra headers a
 * caller passes are sent with the request, except "key_timeout", which sets the connect, read and
 * write timeouts of that request in milliseconds. Callbacks are delivered on the main thread.
 */
public class RetrofitManager {

    public static final String HEADER_ACCESS_TOKEN = "A-Token-Header";
    public static final String KEY_TIMEOUT = "key_timeout";
    private static final long DEFAULT_TIMEOUT_MS = 10000;

    private final OkHttpClient mClient;
    private final Executor mMainExecutor;
    // Services without extra headers, one a base URL
    private final Map<String, APIService> mServices = new HashMap<>();

    private static class InstanceHolder {
        private static final RetrofitManager instance = new RetrofitManager();
    }

    private RetrofitManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = getAccessToken();
                        if (!TextUtils.isEmpty(token) && request.header(HEADER_ACCESS_TOKEN) == null) {
                            request = request.newBuilder().header(HEADER_ACCESS_TOKEN, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        final Handler handler = new Handler(Looper.getMainLooper());
        mMainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static RetrofitManager getInstance() {
        return InstanceHolder.instance;
    }

    public APIService createJava2(Map<String, String> headers) {
        return create(ServerFinals.getJava2BaseUrl(), headers);
    }

    public APIService createJavaHK(Map<String, String> headers) {
        return create(ServerFinals.getJavaHKBaseUrl(), headers);
    }

    /**
     * The debug screen's probes name fixed servers; here they go to the server the popon.api.test
     * setting names, by default the app's own API server (no fixed address is called).
     */
    public APIService createTest(Map<String, String> headers, String url) {
        return create(System.getProperty("popon.api.test", ServerFinals.getJava2BaseUrl()), headers);
    }

    public <T> void enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }

    private APIService create(String baseUrl, final Map<String, String> headers) {
        boolean plain = headers == null || headers.isEmpty();
        if (plain) {
            synchronized (mServices) {
                APIService service = mServices.get(baseUrl);
                if (service != null) {
                    return service;
                }
            }
        }
        OkHttpClient client = mClient;
        if (!plain) {
            OkHttpClient.Builder builder = mClient.newBuilder();
            String timeout = headers.get(KEY_TIMEOUT);
            if (!TextUtils.isEmpty(timeout)) {
                long ms = Long.parseLong(timeout);
                builder.connectTimeout(ms, TimeUnit.MILLISECONDS)
                        .readTimeout(ms, TimeUnit.MILLISECONDS)
                        .writeTimeout(ms, TimeUnit.MILLISECONDS);
            }
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (!KEY_TIMEOUT.equals(header.getKey()) && header.getValue() != null) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                }
            });
            client = builder.build();
        }
        APIService service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mMainExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
        if (plain) {
            synchronized (mServices) {
                mServices.put(baseUrl, service);
            }
        }
        return service;
    }

    // The stored login's access token, or null before anyone has logged in or once the application
    // has ended (a call still in flight then runs this on OkHttp's thread, where a throw ends the process)
    private static String getAccessToken() {
        WDApp app = WDApp.getInstance();
        UserBasicDetailInfo userInfo = app == null ? null : app.getUserInfo2();
        return userInfo == null ? null : userInfo.accessToken;
    }
}
