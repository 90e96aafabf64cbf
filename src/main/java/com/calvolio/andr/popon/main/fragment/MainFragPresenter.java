/*
 * Turns the main fragment's requests into MainHttp calls and feeds the outcomes back to the
 * MainFragContract.View it was built with. Most request methods first check connectivity through
 * WDApp, put the logged-in user id into a string map and post it. The callback then checks the
 * HTTP status and the body's code, where only 200 counts as success. The two video-application
 * requests show a loading dialog that every outcome dismisses. getMyBasicInfo reports nothing to
 * the View: it saves the profile and announces it over OttoBus instead.
 */
package com.calvolio.andr.popon.main.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UpdateUserInfoData;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MainFrag presenter
 */

public class MainFragPresenter implements MainFragContract.Presenter {
    private static final String TAG = MainFragPresenter.class.getSimpleName();
    private MainFragContract.View mView;
    /**
     * The loading dialog, its message string and the follow-video timestamp preference are all
     * reached through this context.
     */
    private Context mContext;

    public MainFragPresenter(Context context, MainFragContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyBasicInfo(final boolean isUpdateInfo) {
        Map<String, String> params = new HashMap<>();
        // With no logged-in id the map stays empty, and the request is still sent.
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(loginUserId)) {
            params.put("targetId", loginUserId);
            params.put("userId", loginUserId);
        }
        MainHttp.getInstance().getUserDetailInfo(params, new Callback<UserBasicInfoResponse>() {
            @Override
            public void onResponse(final Call<UserBasicInfoResponse> call, final Response<UserBasicInfoResponse> response) {
                if (response.isSuccessful()) {
                    // Anything other than an HTTP success with code 200 and a non-null result is
                    // dropped, and nothing else is notified.
                    if (response.body() != null && response.body().code == 200 && response.body().result != null) {
                        // 获取个人信息
                        WDApp.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The UserBasicDetailInfo returned here feeds both the update
                                    // event and the simple-info save below.
                                    UserBasicDetailInfo userInfo = CommonUtil.saveUserInfoByNet(response.body().result);
                                    // The UpdateUserInfoData event is sent only with isUpdateInfo.
                                    // The UserInfoData refresh further down is sent in both cases.
                                    if (isUpdateInfo) {
                                        //更新个人信息主页显示
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The OttoBus posts run inside UI runnables rather
                                                // than directly in this runnable.
                                                OttoBus.getInstance().post(new UpdateUserInfoData(userInfo));
                                            }
                                        });
                                    }

                                    //保存简单信息
                                    CommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);

                                    //通知刷新主页信息
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            OttoBus.getInstance().post(new UserInfoData());
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any exception from the saves is logged and swallowed. If it
                                    // comes from saveUserInfoByNet, no event is posted at all. If
                                    // it comes from saveSimpleUserInfo, only the refresh event is
                                    // lost.
                                    L.e(TAG, "run: getMyBasicInfo", e);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBasicInfoResponse> call, Throwable t) {
                // A transport failure is only logged. Neither the View nor the bus hears of it.
                L.e(TAG, "getMyBasicInfo onFailure: ", t);
            }

        });
    }

    //已登录标记用户是否完成或未完成计划
    @Override
    public void postCheckPlanOrTrain() {
        // When offline, the method returns without any View callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        // This endpoint takes the id under "user", and the id is put without the empty check used
        // in getMyBasicInfo.
        params.put("user", loginUserId);

        MainHttp.getInstance().postCheckPlanOrTrain(params, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                if (response.isSuccessful()) {
                    // The string result is passed on unchanged. Non-200 codes, HTTP errors and
                    // transport failures give the View nothing.
                    if (response.body() != null && response.body().code == 200) {
                        mView.postCheckPlanOrTrainSuccess(response.body().result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                L.e(TAG, "postCheckPlanOrTrain onFailure:", t);
            }
        });
    }

    //检查是否可以上传视频
    @Override
    public void postVideoApplicationCheck() {
        if (!WDApp.getInstance().CheckNetwork()) {
            // The offline branch runs before the dialog is created, so there is nothing to
            // dismiss.
            mView.networkError2();
            return;
        }
        // The dialog opened here is dismissed on every path below: a server code, an unusable
        // response, or a transport failure.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        params.put("userId", loginUserId);

        MainHttp.getInstance().postVideoApplicationCheck(params, new BaseCallback<VideoApplicationCheckResponse>() {
            @Override
            public void onResponseResult(Call<VideoApplicationCheckResponse> call, Response<VideoApplicationCheckResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().code == 200) {
                            // Only code 200 counts as success. Any other code is forwarded with
                            // the body's codemsg.
                            mView.postVideoApplicationCheckSuccess(response.body().result);
                        } else {
                            mView.postVideoApplicationCheckFailure(response.body().code, response.body().codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        // The return stops the fallback below from sending a second failure
                        // callback and dismissing twice.
                        return;
                    }
                }
                // Reached for an HTTP error status or an empty body. -1 with an empty message is
                // the same marker that onFailureResult sends.
                mView.postVideoApplicationCheckFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<VideoApplicationCheckResponse> call, Throwable t) {
                L.e(TAG, "postVideoApplicationCheck onFailure:", t);
                mView.postVideoApplicationCheckFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    //申请上传视频
    @Override
    public void postVideoApplicationAdd() {
        if (!WDApp.getInstance().CheckNetwork()) {
            // This follows the same dialog and callback pattern as postVideoApplicationCheck, with
            // a body that carries only code and codemsg.
            mView.networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        params.put("userId", loginUserId);

        MainHttp.getInstance().postVideoApplicationAdd(params, new BaseCallback<BaseBeanJava>() {
            @Override
            public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            mView.postVideoApplicationAddSuccess();
                        } else {
                            mView.postVideoApplicationAddFailure(baseBean.code, baseBean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        // The return prevents the fallback failure below from also firing.
                        return;
                    }
                }
                // Reached for an HTTP error status or a null body.
                mView.postVideoApplicationAddFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postVideoApplicationAdd onFailure:", t);
                mView.postVideoApplicationAddFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void postTaskPrizeToReceive() {
        // When offline, the method returns silently without any View callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        // An empty user id leaves the map empty, and the request is still sent.
        if (!TextUtils.isEmpty(loginUserId)) {
            params.put("userId", loginUserId);
        }
        MainHttp.getInstance().postTaskPrizeToReceive(params, new BaseCallback<TaskPrizeToReceiveResponse>() {
            @Override
            public void onResponseResult(Call<TaskPrizeToReceiveResponse> call, Response<TaskPrizeToReceiveResponse> response) {
                if (response.isSuccessful()) {
                    // A non-200 code or HTTP error is silent. Only a transport failure reaches
                    // postTaskPrizeToReceiveFailure.
                    if (response.body() != null && response.body().code == 200) {
                        TaskPrizeToReceiveResponse.TaskPrizeToReceiveInfo result = response.body().result;
                        // result may be null even on code 200, because it is passed without a
                        // check.
                        mView.postTaskPrizeToReceiveSuccess(result);
                    }
                }
            }

            @Override
            public void onFailureResult(Call<TaskPrizeToReceiveResponse> call, Throwable t) {
                L.e(TAG, "onFailure: postTaskPrizeToReceive:", t);
                mView.postTaskPrizeToReceiveFailure();
            }
        });
    }

    @Override
    public void checkFrdVideo() {
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        // The -1 default means no timestamp is stored. This method only reads the key and never
        // writes it.
        long currentTime = PreferenceUtils.getPrefLong(mContext, "video_follow_currenttime", -1L);
        // A zero or negative value falls back to exactly 24 hours (86,400,000 ms) before now. For
        // example, if now is 100,000,000 ms, the time sent is 13,600,000.
        if (currentTime <= 0) {
            //默认取1天前的时间
            currentTime = System.currentTimeMillis() - 86400000L;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // The time is sent as a decimal string of milliseconds.
        params.put("time", String.valueOf(currentTime));
        MainHttp.getInstance().postFollowedUsersVideo(params, new Callback<ResultIntResponse>() {
            @Override
            public void onResponse(Call<ResultIntResponse> call, Response<ResultIntResponse> response) {
                if (response.isSuccessful()) {
                    ResultIntResponse baseResponse = response.body();
                    // A null body or a non-200 code gives no callback at all.
                    if (baseResponse != null && baseResponse.code == 200) {
                        mView.checkFrdVideoSuccess(baseResponse.result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultIntResponse> call, Throwable t) {
                L.e(TAG, "postFollowedUsersVideo onFailure:", t);
                // Unlike the other paths, a transport failure is reported to the View.
                mView.checkFrdVideoFailure();
            }
        });
    }
}
