/*
 * Sends two teacher-side repeat requests through MainHttp and turns each reply into a callback on
 * the view. Both request methods follow one pattern: check the network, build a string form map
 * that always carries the logged-in user id, then enqueue a Retrofit callback. A reply reaches the
 * success callback only when the HTTP call succeeded, the body is non-null and its code is 200. A
 * body with another code passes its code and msg on, and every other failure reports -1 with an
 * empty message. The constructor registers the presenter with the view, so the view is wired
 * before any request is made.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorRepeatPresenter implements TutorRepeatContract.Presenter {

    private static final String TAG = TutorRepeatPresenter.class.getSimpleName();
    private TutorRepeatContract.View mView;
    private Context mContext;

    public TutorRepeatPresenter(Context context, TutorRepeatContract.View view) {
        mContext = context;
        mView = view;
        // Hands this presenter to the view at once, so the view can call back into it as soon as
        // construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void postTeaRepeatResource(String microClassId, String trackId, boolean viewNotScored, String planningId) {
        // When offline, no map is built and no request is sent; the view only gets networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("microclassId", microClassId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("viewNotScored", String.valueOf(viewNotScored));
        // Paging is fixed here, unlike the follow-detail request: the first page, with two items.
        params.put("pn", "1");
        params.put("ps", "2");

        // Without a planning id only the tutor-kit micro class is requested
        if (TextUtils.isEmpty(planningId)) {
            // TextUtils.isEmpty treats null and "" alike, so in both cases the planningId key is
            // still sent, as an empty string.
            params.put("planningId", "");
            params.put("viewTeaKitMicroClassOnly", "true");
        } else {
            params.put("planningId", planningId);
            params.put("viewTeaKitMicroClassOnly", "false");
        }

        MainHttp.getInstance().postTeaRepeatResource(params, new Callback<MicroRepeatResourceResponse>() {
            @Override
            public void onResponse(Call<MicroRepeatResourceResponse> call, Response<MicroRepeatResourceResponse> response) {
                // Only a successful HTTP status with a non-null body reaches the server code
                // check; anything else falls through to the -1 failure below.
                if (response.isSuccessful()) {
                    MicroRepeatResourceResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            mView.postTeaRepeatResourceSuccess(result.result);
                        } else {
                            mView.postTeaRepeatResourceFailure(result.code, result.msg);
                        }

                        // Stops here once a parsed body has been reported, so the generic failure
                        // below is not sent as well.
                        return;
                    }
                }

                mView.postTeaRepeatResourceFailure(-1, "");
            }

            @Override
            public void onFailure(Call<MicroRepeatResourceResponse> call, Throwable t) {
                L.e(TAG, "postTeaRepeatResource onFailure:", t);
                mView.postTeaRepeatResourceFailure(-1, "");
            }
        });
    }

    @Override
    public void postTeacherViewFollowDetail(String microClassResourceId, String pn, String ps, String microClassId,
                                            boolean viewNotScored, String excludeTrackId, int groupPosition,
                                            boolean viewTodayRepeat) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("microclassResourceId", microClassResourceId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("viewNotScored", String.valueOf(viewNotScored));
        params.put("excludeTrackId", excludeTrackId);
        // Concatenating with "" gives "true" or "false", the same text that String.valueOf gives
        // above.
        params.put("viewTodayRepeat", "" + viewTodayRepeat);
        params.put("pn", pn);
        params.put("ps", ps);
        MainHttp.getInstance().postTeacherViewFollowDetail(params, new Callback<TeacherViewFollowDetailResponse>() {
            @Override
            public void onResponse(Call<TeacherViewFollowDetailResponse> call, Response<TeacherViewFollowDetailResponse> response) {
                if (response.isSuccessful()) {
                    TeacherViewFollowDetailResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            // groupPosition is captured from the call and echoed back in every
                            // outcome, so the view can match the reply to the group that asked for
                            // it.
                            mView.postTeacherViewFollowDetailSuccess(result.result, groupPosition);
                        } else {
                            mView.postTeacherViewFollowDetailFailure(result.code, result.msg, groupPosition);
                        }
                        return;
                    }
                }
                mView.postTeacherViewFollowDetailFailure(-1, "", groupPosition);
            }

            @Override
            public void onFailure(Call<TeacherViewFollowDetailResponse> call, Throwable t) {
                L.e(TAG, "postTeaRepeatResource onFailure:", t);
                mView.postTeacherViewFollowDetailFailure(-1, "", groupPosition);
            }
        });
    }

}
