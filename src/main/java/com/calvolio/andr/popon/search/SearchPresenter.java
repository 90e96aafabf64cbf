/*
 * Runs a paged user search for the view. It checks the network, then posts the signed-in userId,
 * the keyword, the page number and a fixed page size of 20 through MainHttp.postSearch. The answer
 * is mapped onto the view's callbacks. No paging state is kept here; the caller supplies pageNo.
 */
package com.calvolio.andr.popon.search;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches users page by page (postSearch) for SearchActivity.
 */
public class SearchPresenter implements SearchContract.Presenter {
    private static final String TAG = SearchPresenter.class.getSimpleName();
    private Context mContext;
    private SearchContract.View mView;

    public SearchPresenter(Context context, SearchContract.View view) {
        mContext = context;
        mView = view;
        // The presenter registers itself with the view, so the view can call searchFollowers as
        // soon as this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void searchFollowers(String text, int pageNo) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("keyword", text);
        // The page number is sent as text; ps asks for 20 results per page.
        params.put("pn", "" + pageNo);
        params.put("ps", "20");
        MainHttp.getInstance().postSearch(params, new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                SearchResponse body = response.body();
                // Only an HTTP success whose body code is 200 counts. Any other answer, even a
                // readable error body, goes to onSearchFailed.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // A missing result is passed as a null list on the last page, so the caller
                    // stops asking for more.
                    if (body.result == null) {
                        mView.onSearchSuccess(null, true);
                    } else {
                        mView.onSearchSuccess(body.result.items, body.result.lastPage);
                    }
                } else {
                    mView.onSearchFailed();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                L.e(TAG, "onFailure: searchFollowers", t);
                // Transport failures are reported as onSearchFailed. networkError is used only for
                // the check made before sending.
                mView.onSearchFailed();
            }
        });
    }
}
