/*
 * Fetches two kinds of data for an oral-training screen from MainHttp and reports each outcome to
 * the TrainOralContract.View given at construction. Each public request first checks connectivity
 * through the WDApp singleton. A private method then builds a string map of query parameters,
 * leaving out empty values, and issues an asynchronous call. The callbacks report success only
 * when the HTTP status is successful and the body has code 200 and a non-null result. Other
 * responses and transport failures go to the matching failure method.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Train Oral Presenter
 */
public class TrainOralPresenter implements TrainOralContract.Presenter {
    private static final String TAG = TrainOralPresenter.class.getSimpleName();
    private Context mContext;
    private TrainOralContract.View mView;

    /**
     * Constructor
     *
     * @param context Context
     * @param view    TrainOralContract.View
     */
    public TrainOralPresenter(Context context, TrainOralContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * start
     */
    @Override
    public void start() {

    }

    /**
     * Statistics Naturaldate
     */
    @Override
    public void getStatistics(String naturalType) {
        // When offline, the view gets networkError and no request is sent, whereas getLearnRes
        // reports being offline as a plain load failure.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            getStatisticsNetChecked(naturalType);
        }
    }

    private void getStatisticsNetChecked(String naturalType) {
        // Each parameter is added only when it is non-empty, so a missing login id or type
        // produces a request without that key rather than one with an empty value.
        Map<String, String> params = new HashMap<>();
        // userId
        String curUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(curUserId)) {
            params.put("userId", curUserId);
        }

        // naturalType
        if (!TextUtils.isEmpty(naturalType)) {
            params.put("naturalType", naturalType);
        }

        // request
        MainHttp.getInstance().getStatisticsNaturaldate(params, new BaseCallback<StatisticsNaturaldateResponse>() {
            @Override
            public void onResponseResult(Call<StatisticsNaturaldateResponse> call, Response<StatisticsNaturaldateResponse> response) {
                if (response.isSuccessful()) {
                    StatisticsNaturaldateResponse statisticsResponse = response.body();

                    // All three checks must pass. For example, HTTP 200 with body code 500, or
                    // code 200 with a null result, falls through to getStatisticsFailure.
                    if (statisticsResponse != null && statisticsResponse.code == 200 && statisticsResponse.result != null) {
                        mView.getStatisticsSuccess(statisticsResponse.result);
                        return;
                    }
                }
                mView.getStatisticsFailure();
            }

            @Override
            public void onFailureResult(Call<StatisticsNaturaldateResponse> call, Throwable t) {
                // Transport or conversion errors are logged with their throwable before the view
                // is told.
                L.e(TAG, "onFailure: getStatistics", t);
                mView.getStatisticsFailure();
            }
        });
    }

    /**
     * get Resource Pages
     */
    @Override
    public void getLearnRes(String naturalType, String naturalMarkId, int page) {
        // Being offline is reported here through getLearnResFailure, not networkError, so the view
        // handles it like any failed page load.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.getLearnResFailure();
        } else {
            getLearnResNetChecked(naturalType, naturalMarkId, page);
        }
    }

    /**
     * naturalMarkId is final because the anonymous callback captures it and hands it back to the
     * view together with the page it belongs to.
     */
    private void getLearnResNetChecked(String naturalType, final String naturalMarkId, int page) {
        Map<String, String> params = new HashMap<>();
        // userId
        String curUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(curUserId)) {
            params.put("userId", curUserId);
        }
        // naturalType
        if (!TextUtils.isEmpty(naturalType)) {
            params.put("naturalType", naturalType);
        }
        // naturalMarkId
        if (!TextUtils.isEmpty(naturalMarkId)) {
            params.put("naturalMarkId", naturalMarkId);
        }
        // The page number and a fixed page size of 20 are always sent. For example, page 2 gives
        // pn=2 and ps=20.
        params.put("pn", String.valueOf(page));
        params.put("ps", "20");

        // request
        MainHttp.getInstance().getResourcePages(params, new Callback<ResourcePagesResponse>() {
            @Override
            public void onResponse(Call<ResourcePagesResponse> call, Response<ResourcePagesResponse> response) {
                if (response.isSuccessful()) {
                    ResourcePagesResponse resourcePagesResponse = response.body();

                    // The acceptance rule matches the statistics call: a successful HTTP status, a
                    // non-null body, code 200 and a non-null result.
                    if (resourcePagesResponse != null && resourcePagesResponse.code == 200 && resourcePagesResponse.result != null) {
                        mView.getLearnResSuccess(naturalMarkId, resourcePagesResponse.result);
                        return;
                    }
                }
                mView.getLearnResFailure();
            }

            @Override
            public void onFailure(Call<ResourcePagesResponse> call, Throwable t) {
                // A network or conversion failure is logged and then reported as a load failure.
                L.e(TAG, "onFailure: getStatistics", t);
                mView.getLearnResFailure();
            }
        });
    }
}
