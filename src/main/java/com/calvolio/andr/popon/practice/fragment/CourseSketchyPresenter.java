/*
 * Loads the series list for the course view and reports the outcome to it. The constructor hands
 * itself to the view through setPresenter. getSeries checks the network and the request, builds a
 * filter map from the language fields that are not empty, and asks MainHttp to fetch series with a
 * callback. The callback ends in exactly one of getSeriesSuccess or getSeriesFailure.
 */
package com.calvolio.andr.popon.practice.fragment;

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

public class CourseSketchyPresenter implements CourseSketchyContract.Presenter{

    private static final String TAG = CourseSketchyPresenter.class.getSimpleName();

    private Context mContext;

    private CourseSketchyContract.View mView;

    public CourseSketchyPresenter(Context context, CourseSketchyContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSeries(SeriesFilterRequest seriesFilterRequest) {
        // When offline no request is sent; the view gets networkError and no success or failure
        // callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        // A null request is also reported as networkError rather than getSeriesFailure.
        if (seriesFilterRequest == null) {
            mView.networkError();
            return;
        }

        // Only non-empty languages are put in the map, so a null or empty value is left out of the
        // query entirely; with both empty an empty map is sent.
        Map<String, String> filterMap = new HashMap<>();
        if (!TextUtils.isEmpty(seriesFilterRequest.getNativeLanguage())) {
            filterMap.put("nativeLanguage", seriesFilterRequest.getNativeLanguage());
        }

        if (!TextUtils.isEmpty(seriesFilterRequest.getServiceLanguage())) {
            filterMap.put("serviceLanguage", seriesFilterRequest.getServiceLanguage());
        }

        MainHttp.getInstance().getSeries(filterMap, new Callback<SeriesResponse>() {
            @Override
            public void onResponse(Call<SeriesResponse> call, Response<SeriesResponse> response) {
                // Success needs an HTTP success status, a non-null body, code 200 and the success
                // flag; any other combination falls through to getSeriesFailure below.
                if (response.isSuccessful()) {
                    SeriesResponse mSeriesResponse = response.body();
                    if (mSeriesResponse != null && mSeriesResponse.code == 200
                            && mSeriesResponse.success) {
                        mView.getSeriesSuccess(mSeriesResponse.result);
                        return;
                    }
                }
                mView.getSeriesFailure();
            }

            @Override
            public void onFailure(Call<SeriesResponse> call, Throwable t) {
                // A transport failure is logged with its throwable and then reported the same way
                // as a rejected response.
                L.e(TAG, "onFailure: getSeries", t);
                mView.getSeriesFailure();
            }
        });
    }
}
