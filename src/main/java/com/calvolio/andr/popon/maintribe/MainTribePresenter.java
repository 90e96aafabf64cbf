/*
 * Requests tribe data for the main tribe screen and reports each outcome to a
 * MainTribeContract.View. The three request methods share one pattern: if WDApp reports no
 * network, they call that request's network-error method on the view and send nothing. Otherwise
 * they build a form map that includes the logged-in user id and post it through MainHttp with a
 * Retrofit callback. The callback sorts the result into four cases: a body with code 200 goes to
 * the success method; a body with another code goes to failure with that code and message; an
 * unsuccessful HTTP response or an empty body goes to failure with the HTTP status; a transport
 * error goes to failure with -1.
 */
package com.calvolio.andr.popon.maintribe;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTribePresenter implements MainTribeContract.Presenter {
    private static final String TAG = MainTribePresenter.class.getSimpleName();
    /**
     * Used as "ps" in the paged requests, so each page asks for 20 items.
     */
    public static final int PAGE_SIZE = 20;
    private Context mContext;
    private MainTribeContract.View mView;

    public MainTribePresenter(Context context, MainTribeContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postClanDiscoveryDetail() {
        // If offline, only networkError is called and no request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postClanDiscoveryDetail(map, new Callback<ClanDiscoveryDetailResp>() {
                @Override
                public void onResponse(Call<ClanDiscoveryDetailResp> call, Response<ClanDiscoveryDetailResp> response) {
                    if (response.isSuccessful()) {
                        ClanDiscoveryDetailResp resp = response.body();
                        if (resp != null) {
                            // 200 here is the server's own code in the response body, separate
                            // from the HTTP status checked above.
                            if (resp.code == 200) {
                                mView.postClanDiscoveryDetailSuccess(resp.result);
                            } else {
                                mView.postClanDiscoveryDetailFailure(resp.code, resp.codemsg);
                            }
                            // The return stops the body-level result from falling through to the
                            // generic HTTP failure below.
                            return;
                        }
                    }
                    // Reached when the HTTP status is not 2xx or the body is null; for example, a
                    // 500 response calls failure(500, its reason phrase).
                    mView.postClanDiscoveryDetailFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanDiscoveryDetailResp> call, Throwable t) {
                    // -1 is not an HTTP status, so the view can tell that no response arrived at
                    // all.
                    mView.postClanDiscoveryDetailFailure(-1, "on failure");
                    L.e(TAG, "postClanDiscoveryDetail onFailure:", t);
                }
            });
        }
    }

    @Override
    public void postClanRecommendSwitch() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorChange();
        } else {
            Map<String, String> map = new HashMap<>();
            // The same "ps" key that carries PAGE_SIZE in paged requests is fixed at 2 here.
            map.put("ps", "2");
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postClanRecommendSwitch(map, new Callback<ClanRecommendPageResp>() {
                @Override
                public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp> response) {
                    if (response.isSuccessful()) {
                        ClanRecommendPageResp resp = response.body();
                        if (resp != null) {
                            if (resp.code == 200) {
                                mView.postClanRecommendSwitchSuccess(resp.result);
                            } else {
                                mView.postClanRecommendSwitchFailure(resp.code, resp.codemsg);
                            }
                            return;
                        }
                    }
                    mView.postClanRecommendSwitchFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                    mView.postClanRecommendSwitchFailure(-1, "on failure");
                    L.e(TAG, "postClanRecommendSwitch onFailure:", t);
                }
            });
        }
    }

    @Override
    public void postClanRecentPage(int nextPage, String currentType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorHot();
        } else {
            Map<String, String> map = new HashMap<>();
            // For example, nextPage 3 sends pn "3" and ps "20", along with userId.
            map.put("pn", String.valueOf(nextPage));
            map.put("ps", String.valueOf(PAGE_SIZE));
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            if ("tribe_type_pop".equalsIgnoreCase(currentType)) {
                MainHttp.getInstance().postClanPopPage(map, new Callback<ClanRecommendPageResp>() {
                    @Override
                    public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp> response) {
                        if (response.isSuccessful()) {
                            ClanRecommendPageResp resp = response.body();
                            if (resp != null) {
                                if (resp.code == 200) {
                                    // currentType goes back with the result so the view knows
                                    // which list the page belongs to, since both endpoints report
                                    // through the same view methods.
                                    mView.postClanPopRecentSuccess(resp.result, currentType);
                                } else {
                                    mView.postClanPopRecentFailure(resp.code, resp.codemsg);
                                }
                                return;
                            }
                        }
                        mView.postClanPopRecentFailure(response.code(), response.message());
                    }

                    @Override
                    public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                        mView.postClanPopRecentFailure(-1, "on failure");
                        L.e(TAG, "postClanPopPage onFailure:", t);
                    }
                });
            } else if ("tribe_type_recent".equalsIgnoreCase(currentType)) {
                MainHttp.getInstance().postClanRecentPage(map, new Callback<ClanRecommendPageResp>() {
                    @Override
                    public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp> response) {
                        if (response.isSuccessful()) {
                            ClanRecommendPageResp resp = response.body();
                            if (resp != null) {
                                if (resp.code == 200) {
                                    // Same handling as the pop branch; only the endpoint and the
                                    // log tag differ.
                                    mView.postClanPopRecentSuccess(resp.result, currentType);
                                } else {
                                    mView.postClanPopRecentFailure(resp.code, resp.codemsg);
                                }
                                return;
                            }
                        }
                        mView.postClanPopRecentFailure(response.code(), response.message());
                    }

                    @Override
                    public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                        mView.postClanPopRecentFailure(-1, "on failure");
                        L.e(TAG, "postClanRecentPage onFailure:", t);
                    }
                });
            }
        }
    }
}
