/*
 * Fetches a user's detail info over HTTP and reports the outcome to the view. getUserInfo checks
 * the network and sends the request through MainHttp. On a valid reply it stores the data on a
 * worker thread, then returns to the UI thread to hand the stored info to the view and post a
 * UserInfoData event on OttoBus. Rejected replies report getUserInfoFailure(-1), transport
 * failures report networkError, and an exception while storing is only logged.
 */
package com.calvolio.andr.popon.mainprofile;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter层，对应{@link com.calvolio.andr.popon.mainprofile.PersonCenterContract}的Presenter类
 */

public class PersonCenterPresenter implements PersonCenterContract.Presenter {
    private static final String TAG = PersonCenterPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Receives every outcome of getUserInfo, both from the network check and from the asynchronous
     * callbacks.
     */
    private PersonCenterContract.View mView;

    public PersonCenterPresenter(Context context, PersonCenterContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfo(String targetId) {
        // Being offline is reported through the same networkError callback as a transport failure,
        // and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both keys carry the same id. With a null or empty targetId, the map stays empty and the
        // request goes out with no parameters.
        if (!TextUtils.isEmpty(targetId)) {
            params.put("targetId", targetId);
            params.put("userId", targetId);
        }

        MainHttp.getInstance().getUserDetailInfo(params, new Callback<UserBasicInfoResponse>() {
            @Override
            public void onResponse(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                if (response.isSuccessful()) {
                    final UserBasicInfoResponse userBasicInfoResponse = response.body();
                    if (userBasicInfoResponse != null) {
                        final UserBasicInfoResponse.UserBasicInfo result = userBasicInfoResponse.result;
                        int code = userBasicInfoResponse.code;
                        // Success needs an HTTP 2xx status, a non-null body, a body code of 200
                        // and a non-null result. For example, HTTP 200 with a body code of 500
                        // leads to getUserInfoFailure(-1).
                        if (code == HttpURLConnection.HTTP_OK && result != null) {
                            //网络请求成功,更新缓存数据库
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Runs on the worker thread because it writes to the
                                        // cache; the object it returns is what both the view and
                                        // the JSON copy use.
                                        UserBasicDetailInfo userInfo = CommonUtil.saveUserInfoByNet(result);
                                        // The view is updated before the JSON copy is saved, so
                                        // the view does not wait on that save.
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mView.getUserInfoSuccess(userInfo);
                                            }
                                        });
                                        String userInfoJson = new Gson().toJson(userInfo);

                                        //存入share里
                                        CommonUtil.saveSimpleUserInfo(userInfoJson, userInfo);

                                        // Posted only after saveSimpleUserInfo returns, so
                                        // UserInfoData subscribers are notified after both saves
                                        // have completed.
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                //通知用户信息已更新
                                                OttoBus.getInstance().post(new UserInfoData());
                                            }
                                        });
                                    } catch (Exception e) {
                                        // An exception here is only logged. If saveUserInfoByNet
                                        // throws, the view gets no callback at all; if a later
                                        // step throws, the success already posted stands, but no
                                        // UserInfoData event is sent.
                                        L.e(TAG, "run: getMyBasicInfo", e);
                                    }
                                }
                            });
                        } else {
                            // code不为200或结果为空，表示失败（业务异常）
                            mView.getUserInfoFailure(-1);
                        }
                    } else {
                        // 返回数据为空  业务异常
                        mView.getUserInfoFailure(-1);
                    }
                } else {
                    // response异常  业务异常
                    mView.getUserInfoFailure(-1);
                }
            }

            @Override
            public void onFailure(Call<UserBasicInfoResponse> call, Throwable t) {
                mView.networkError();
                L.e(TAG, "onFailure: getUserInfo", t);
            }
        });
    }
}
