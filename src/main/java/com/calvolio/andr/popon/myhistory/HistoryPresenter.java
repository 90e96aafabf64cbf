/*
 * Loads one page of history records for a HistoryContract view. The constructor registers itself
 * on the view through setPresenter. getHistory reports networkError when offline; otherwise it
 * posts identity, status and page parameters and sends the asynchronous result to
 * getHistorySuccess or getFailure. It keeps no paging state, so the caller supplies the page
 * number, and start does nothing.
 */
package com.calvolio.andr.popon.myhistory;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HistoryPresenter
 */

public class HistoryPresenter implements HistoryContract.Presenter {
    private final static String TAG = HistoryPresenter.class.getSimpleName();

    private HistoryContract.View mView;
    private Context mContext;

    HistoryPresenter(Context context, HistoryContract.View view) {
        mContext = context;
        mView = view;
        // Registers during construction, so the view must already be able to accept its presenter
        // when this runs.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHistory(String identity, String status, int pageNo) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("identity", identity);
            params.put("status", status);
            params.put("pn", "" + pageNo);
            // Page size is fixed at 20; the page number is sent as a string.
            params.put("ps", "20");
            MainHttp.getInstance().getHistory(params, new Callback<HistoryJavaResponse>() {
                @Override
                public void onResponse(Call<HistoryJavaResponse> call, Response<HistoryJavaResponse> response) {
                    if (response.isSuccessful()) {
                        HistoryJavaResponse historyResponse = response.body();
                        // A non-null body with code 200 is required; any other code is reported
                        // exactly like an HTTP error.
                        if (null != historyResponse && 200 == historyResponse.code) {
                            mView.getHistorySuccess(historyResponse.result);
                        } else {
                            mView.getFailure();
                        }
                    } else {
                        mView.getFailure();
                    }
                }

                @Override
                public void onFailure(Call<HistoryJavaResponse> call, Throwable t) {
                    // Network errors are logged and reported once, with no retry.
                    L.e(TAG, "getHistory Throwable:", t);
                    mView.getFailure();
                }
            });
        }
    }
}
