/*
 * Fetches one page of series for SeriesFragment and reports the outcome through the view's three
 * callbacks. The constructor registers itself with the view through setPresenter, so the view has
 * a presenter as soon as one is built. getSeries turns the request into query parameters and hands
 * them to MainHttp. Success needs a 2xx response whose body has code 200 and success set.
 */
package com.calvolio.andr.popon.practiceseries;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.SeriesFilterRequest;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter 全部系列课程列表
 */

public class SeriesPresenter implements SeriesContract.Presenter {

    private static final String TAG = SeriesPresenter.class.getSimpleName();

    private SeriesContract.View mView;
    private Context mContext;

    public SeriesPresenter(Context context, SeriesContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void getSeries(SeriesFilterRequest request) {
        // A missing connection, or a null request, is reported as networkError without any call
        // being made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        if(request == null){
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();

        // Empty or null filter and language values are left out of the query rather than sent
        // blank.
        if (!TextUtils.isEmpty(request.getCategory())) {
            params.put("category", request.getCategory());
        }

        if (!TextUtils.isEmpty(request.getDifficulty())) {
            params.put("difficulty", request.getDifficulty());
        }

        if (!TextUtils.isEmpty(request.getNativeLanguage())) {
            params.put("nativeLanguage", request.getNativeLanguage());
        }

        if (!TextUtils.isEmpty(request.getServiceLanguage())) {
            params.put("serviceLanguage", request.getServiceLanguage());
        }

        // pn is the requested page and ps a fixed page size of 20; for example, page 3 sends pn=3
        // and ps=20.
        params.put("pn", "" + request.getPageNum());
        params.put("ps", "20");

        MainHttp.getInstance().getSeries(params, new Callback<SeriesResponse>() {
            @Override
            public void onResponse(Call<SeriesResponse> call, Response<SeriesResponse> response) {
                if (response.isSuccessful()) {
                    SeriesResponse seriesResponse = response.body();
                    if (seriesResponse != null && seriesResponse.code == 200 && seriesResponse.success) {
                        mView.getSeriesSuccess(seriesResponse.result);
                        return;
                    }
                }
                // Any non-2xx status, null body, or body without code 200 and success ends up
                // here.
                mView.getSeriesFailure();
            }

            @Override
            public void onFailure(Call<SeriesResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getSeries", t);
                mView.getSeriesFailure();
            }
        });
    }


    /**
     * Empty; loading starts only when the fragment calls getSeries.
     */
    @Override
    public void start() {

    }
}
