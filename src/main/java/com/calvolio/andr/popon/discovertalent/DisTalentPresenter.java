/*
 * Fetches one page of discover-talent results for a view. The constructor registers the presenter
 * with the view, then getDisTalent checks connectivity, builds a query map and passes it to
 * MainHttp with a Retrofit callback. That callback answers the same view with either
 * getTalentSuccess or getFailure.
 */
package com.calvolio.andr.popon.discovertalent;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.DisTalentResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 探索人才presenter
 */
public class DisTalentPresenter implements DisTalentContract.Presenter {

    private static final String TAG = DisTalentPresenter.class.getSimpleName();

    private Context mContext;
    private DisTalentContract.View mView;

    public DisTalentPresenter(Context context, DisTalentContract.View view) {
        mContext = context;
        mView = view;

        // The view receives its presenter here, so callers only need to construct this object to
        // wire the pair.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDisTalent(String languageCode, int pageNo) {
        // When offline, no request is made and only networkError is reported; getFailure is not
        // called in this case.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("language", languageCode);
        // pageNo is sent as text, so page 3 becomes "3"; the page size is fixed at 20 rows per
        // request.
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");

        MainHttp.getInstance().getDisTalent(params, new Callback<DisTalentResponse>() {
            @Override
            public void onResponse(Call<DisTalentResponse> call, Response<DisTalentResponse> response) {
                // Success needs all five conditions: an HTTP 2xx status, a non-null body, body
                // code 200, the success flag and a non-null result. Any other combination falls
                // through to getFailure.
                if (response.isSuccessful()) {
                    DisTalentResponse body = response.body();

                    if (body != null) {
                        if (body.code == 200 && body.success && body.result != null) {
                            mView.getTalentSuccess(body.result);
                            return;
                        }
                    }
                }
                mView.getFailure();
            }

            // Transport errors, where no response arrives at all, also end in getFailure, with the
            // throwable logged under this class's tag.
            @Override
            public void onFailure(Call<DisTalentResponse> call, Throwable t) {
                mView.getFailure();
                L.e(TAG, "onFailure: getDiscoverChatpal", t);
            }
        });
    }
}
