/*
 * Fetches one page of group series for the groups-materials screen and reports the outcome to its
 * view. The constructor registers itself with the view, and getGroupSeries first checks
 * connectivity, then builds query parameters and issues an asynchronous request. Each request ends
 * in one view callback: networkError, getSeriesSuccess or getSeriesFailure.
 */
package com.calvolio.andr.popon.groups.groupspractice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.GroupSeriesResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupsMaterialsPresenter implements GroupsMaterialsContract.Presenter {
    private final static String TAG = GroupsMaterialsPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Every result of a request goes to this view, and it is never cleared, so callbacks still
     * reach it after the screen goes away.
     */
    private GroupsMaterialsContract.View mView;

    public GroupsMaterialsPresenter(Context context, GroupsMaterialsContract.View view) {
        this.mContext = context;
        this.mView = view;

        // Registration happens during construction, so the view may call back into a presenter
        // whose constructor has not returned yet.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGroupSeries(String id, int page) {
        // With no network, the request is not sent and only networkError is reported, not
        // getSeriesFailure.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null or empty id leaves the key out entirely. For example, id "" with page 2 sends
        // only {pn=2, ps=20}.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("pn", "" + page);
        // The page size is fixed at 20 items regardless of the caller.
        params.put("ps", "20");
        MainHttp.getInstance().getGroupSeries(params, new
                Callback<GroupSeriesResponse>() {
                    @Override
                    public void onResponse(Call<GroupSeriesResponse> call, Response<GroupSeriesResponse> response) {
                        if (response.isSuccessful()) {
                            GroupSeriesResponse groupSeriesResponse = response.body();
                            // Success needs three things together: an HTTP success status, a
                            // non-null body, and an application code of 200. Anything else falls
                            // through to the single failure call below.
                            if (groupSeriesResponse != null && groupSeriesResponse.code == 200) {
                                mView.getSeriesSuccess(groupSeriesResponse.result);
                                return;
                            }
                        }
                        mView.getSeriesFailure();
                    }

                    @Override
                    public void onFailure(Call<GroupSeriesResponse> call, Throwable t) {
                        // Transport errors are logged with the throwable, then reported the same
                        // way as a bad response.
                        L.e(TAG, "onFailure: getSeries", t);
                        mView.getSeriesFailure();
                    }
                });
    }
}
