/*
 * Fetches one page of a micro-class's details from the server and reports the outcome to a view.
 * The constructor registers the presenter with the view. getMicroClassDetail then checks
 * connectivity, builds form parameters and picks the teacher or student endpoint from the
 * isMyWeike flag. Both callbacks handle the response the same way. A body with code 200 gives
 * success with its result. Any other body code gives failure with the server's code and message. A
 * non-successful HTTP status, a null body or a transport error gives failure code -1 with an empty
 * message.
 */
package com.calvolio.andr.popon.trainingcamp.myweike;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWeiKePresenter implements MyWeikeContract.Presenter {
    private static final String TAG = MyWeiKePresenter.class.getSimpleName();
    private Context mContext;
    private MyWeikeContract.View mView;

    public MyWeiKePresenter(Context context, MyWeikeContract.View view) {
        mContext = context;
        mView = view;
        // The view gets its presenter here, before any request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMicroClassDetail(boolean isMyWeike, String weikeId, int page) {
        // When offline, only networkError is reported and no request is sent, so neither detail
        // callback fires.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        } else {
            Map<String, String> paramMap = new HashMap<>();
            // Teacher view flag and logged-in user id are sent only when viewing one's own
            // micro-class.
            if (isMyWeike) {
                paramMap.put("teacherView", "true");//老师查看微课详情
                paramMap.put("userId", WDApp.getInstance().getLoginUserId2());
            }

            paramMap.put("microclassId", weikeId);
            // The page number is sent as decimal text, so page 3 becomes "3". The page size is
            // fixed at 20.
            paramMap.put("pn", page + "");
            paramMap.put("ps", "20");

            if (isMyWeike) {
                //老师
                MainHttp.getInstance().postMicroTeaDetail(paramMap, new Callback<MicroClassDetailResponse>() {
                    @Override
                    public void onResponse(Call<MicroClassDetailResponse> call, Response<MicroClassDetailResponse> response) {
                        if (response.isSuccessful()) {
                            MicroClassDetailResponse mMicroClassDetailResponse = response.body();
                            if (mMicroClassDetailResponse != null) {
                                // Only a body code of exactly 200 counts as success. An HTTP 2xx
                                // response with any other code is passed on as a server-side
                                // failure.
                                if (mMicroClassDetailResponse.code == 200) {
                                    mView.getMicroClassDetailSuccess(mMicroClassDetailResponse.result);
                                } else {
                                    mView.getMicroClassDetailFailure(mMicroClassDetailResponse.code, mMicroClassDetailResponse.msg);
                                }
                                // Returning here stops a parsed body from also falling through to
                                // the generic -1 failure below.
                                return;
                            }
                        }

                        // Reached when the HTTP status is not successful or the body is null.
                        mView.getMicroClassDetailFailure(-1, "");
                    }

                    @Override
                    public void onFailure(Call<MicroClassDetailResponse> call, Throwable t) {
                        L.e(TAG, "postMicroTeaDetail onFailure:", t);
                        // A transport failure gives the view the same -1 and empty message as a
                        // bad HTTP response, so the view cannot tell them apart.
                        mView.getMicroClassDetailFailure(-1, "");
                    }
                });
            } else {
                //学生
                MainHttp.getInstance().postMicroStuDetail(paramMap, new Callback<MicroClassDetailResponse>() {
                    @Override
                    public void onResponse(Call<MicroClassDetailResponse> call, Response<MicroClassDetailResponse> response) {
                        if (response.isSuccessful()) {
                            MicroClassDetailResponse mMicroClassDetailResponse = response.body();
                            if (mMicroClassDetailResponse != null) {
                                if (mMicroClassDetailResponse.code == 200) {
                                    mView.getMicroClassDetailSuccess(mMicroClassDetailResponse.result);
                                } else {
                                    mView.getMicroClassDetailFailure(mMicroClassDetailResponse.code, mMicroClassDetailResponse.msg);
                                }
                                return;
                            }
                        }

                        mView.getMicroClassDetailFailure(-1, "");
                    }

                    @Override
                    public void onFailure(Call<MicroClassDetailResponse> call, Throwable t) {
                        L.e(TAG, "postMicroStuDetail onFailure:", t);
                        mView.getMicroClassDetailFailure(-1, "");
                    }
                });
            }
        }
    }
}
