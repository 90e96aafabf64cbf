/*
 * Fetches a page of tutors for one day and course from the server and reports the outcome to the
 * bound view. The constructor links the view and presenter. getSubscribeTutor checks connectivity,
 * builds the form map and posts it. Each outcome ends in one of three view calls: networkError,
 * getSuccess or getFailure.
 */
package com.calvolio.andr.popon.subscribe.tutorlist;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorListPresenter implements TutorListContract.Presenter {

    private final static String TAG = TutorListPresenter.class.getSimpleName();

    private Context mContext;
    private TutorListContract.View mView;

    public TutorListPresenter(Context context, TutorListContract.View view) {
        mContext = context;
        mView = view;
        // Hands this presenter to the view during construction, so the view is wired up before any
        // request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSubscribeTutor(int pn, String dailyId, String courseId) {
        // When offline, no request is sent and networkError is the only callback the view gets.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // Page number and size go out as strings: pn 3 becomes "3", and the page size is fixed at
        // 20.
        map.put("pn", pn + "");
        map.put("ps", 20 + "");
        map.put("dailyId", dailyId);
        // The course id is sent under the key groupId.
        map.put("groupId", courseId);

        MainHttp.getInstance().postServeTutors(map, new Callback<ServeTutorsResponse>() {
            @Override
            public void onResponse(Call<ServeTutorsResponse> call, Response<ServeTutorsResponse> response) {
                ServeTutorsResponse body = null;
                if (response.isSuccessful()) {
                    body = response.body();
                    // Success needs an HTTP 2xx status, a non-null body and a body code of 200.
                    // Any other case falls through to getFailure.
                    if (body != null && body.code == 200) {
                        mView.getSuccess(body.result);
                        return;
                    }
                }
                mView.getFailure();
            }

            @Override
            public void onFailure(Call<ServeTutorsResponse> call, Throwable t) {
                // Transport errors are logged with the throwable, then reported the same way as a
                // rejected response.
                L.e(TAG, "postServeTutors Throwable:", t);
                mView.getFailure();
            }
        });
    }
}
