/*
 * Sends two student requests through MainHttp and reports each outcome to the contract's view: one
 * loads repeat details and the other saves a repeat. Each method checks the network first. When it
 * is down, only networkError is called and nothing is sent. A response counts as success only when
 * it is HTTP-successful, has a body, and the body code is 200. Another body code goes to the
 * failure callback with the server's code and msg. A missing body, a non-2xx status or a transport
 * error reports -1 with an empty message.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnerRepeatPresenter implements LearnerRepeatContract.Presenter {
    /**
     * Log tag used by the onFailure handlers.
     */
    private static final String TAG = LearnerRepeatPresenter.class.getSimpleName();
    private Context mContext;
    private LearnerRepeatContract.View mView;

    /**
     * Registers itself with the view at once, so the view must be able to accept setPresenter
     * while this constructor runs.
     */
    public LearnerRepeatPresenter(Context context, LearnerRepeatContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * Intentionally empty; all loading happens through the explicit post methods.
     */
    @Override
    public void start() {

    }

    /*
     *学生端>>跟读详情
     */
    @Override
    public void postStuRepeatDetail(String microClassResourceId, String planId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            // Fixed flag values sent on every detail request; only the ids and the plan vary
            // between calls.
            map.put("studentViewMyRepeatOnly", "true");
            map.put("microclassResourceId", microClassResourceId);//微课资源Id
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("viewTodayRepeat", "false");
            // A null or empty planId leaves out both planningId and viewTeaKitMicroClassOnly, not
            // just the id.
            if (!TextUtils.isEmpty(planId)){
                map.put("planningId", planId);
                map.put("viewTeaKitMicroClassOnly", "false");
            }
            // Only page 1 with a page size of 100 is ever requested; nothing here asks for later
            // pages.
            map.put("pn", "1");
            map.put("ps", "100");
            MainHttp.getInstance().postStuRepeatDetail(map, new Callback<MicroRepeatDetailResponse>() {
                @Override
                public void onResponse(Call<MicroRepeatDetailResponse> call, Response<MicroRepeatDetailResponse> response) {
                    if (response.isSuccessful()) {
                        MicroRepeatDetailResponse detailResponse = response.body();
                        if (detailResponse != null) {
                            // The body carries its own status code, separate from the HTTP status
                            // checked above.
                            if (detailResponse.code == 200) {
                                mView.postStuRepeatDetailSuccess(detailResponse.result);
                            } else {
                                mView.postStuRepeatDetailFailure(detailResponse.code, detailResponse.msg);
                            }
                        } else {
                            // -1 with an empty message marks a failure that has no server-supplied
                            // code or text.
                            mView.postStuRepeatDetailFailure(-1, "");
                        }
                    } else {
                        mView.postStuRepeatDetailFailure(-1, "");
                    }
                }

                @Override
                public void onFailure(Call<MicroRepeatDetailResponse> call, Throwable t) {
                    L.e(TAG, "postStuRepeatDetail onFailure:", t);
                    mView.postStuRepeatDetailFailure(-1, "");
                }
            });
        }
    }

    /*
     *保存跟读
     */
    @Override
    public void postStuSaveRepeat(String content, String contentExtension, int duration, String microclassId, String microclassResourceId, String title, String planId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // The loading dialog is shown before the request, and each callback branch below
            // dismisses it, including transport failure.
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("contentExtension", contentExtension);
            // Sent as a decimal string, so a duration of 15 becomes "15".
            map.put("duration", duration + "");
            map.put("microclassId", microclassId);
            map.put("microclassResourceId", microclassResourceId);
            map.put("title", title);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            // Unlike the detail request, planId is put in unconditionally, even when empty.
            map.put("planId", planId);
            MainHttp.getInstance().postStuSaveRepeat(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.postStuSaveRepeatSuccess();
                            } else {
                                mView.postStuSaveRepeatFailure(baseBean.code, baseBean.msg);
                            }
                            // Dismissed after the view callback, so the view reacts while the
                            // dialog is still up.
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            mView.postStuSaveRepeatFailure(-1, "");
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        mView.postStuSaveRepeatFailure(-1, "");
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postStuSaveRepeat onFailure:", t);
                    mView.postStuSaveRepeatFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }
}
