/*
 * Runs the user info screen's two network requests and turns each outcome into one callback on the
 * view. For the summary it first checks connectivity. It then posts the target and logged-in user
 * IDs. When the target is the logged-in user it also saves the returned basic info on a worker
 * thread and afterwards posts an update event from the UI thread. For evaluations it requests one
 * page of 20, using the logged-in user's ID when none is given. It maps the body code or the HTTP
 * status to success or failure. The constructor needs the view and registers itself with it.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPersenter implements UserInfoContract.Presenter {
    private static final String TAG = UserInfoPersenter.class.getSimpleName();
    private UserInfoContract.View mView;
    private Context mContext;

    public UserInfoPersenter(Context context, UserInfoContract.View userInfoView) {
        mContext = context;
        mView = userInfoView;
        // Registers with the view during construction, so the view has its presenter before any
        // request is made.
        mView.setPresenter(this);
    }

    @Override
    public void getTargetUserInfo(String targetUserId) {
    	//如果网络不可用
        if(!WDApp.getInstance().CheckNetwork()){
            mView.networkErrorUserInfo();
            return;
        }
        //添加请求参数
        Map<String, String> map = new HashMap<>();
        map.put("targetId", targetUserId);//目标人员的ID
        map.put("userId", WDApp.getInstance().getLoginUserId2());//当前登录者ID
        MainHttp.getInstance().postUserDetailWithVideo(map, new BaseCallback<UserSummaryInfoResponse>() {
            @Override
            public void onResponseResult(Call<UserSummaryInfoResponse> call, Response<UserSummaryInfoResponse> response) {
                if (response.isSuccessful()) {/*请求成功*/
                    UserSummaryInfoResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {/*请求到了数据*/
                            mView.getUserSummaryInfoSuccess(body.result);
                            //查看的是自己的信息时，更新本地登录信息，并发送通知
                            if (TextUtils.equals(targetUserId, WDApp.getInstance().getLoginUserId2())) {
                                // Serializing and saving run off the UI thread; the view has
                                // already been told of success before they start.
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //根据UserBasicInfo构建用户信息
                                            UserBasicDetailInfo userCreateInfo = CommonUtil.saveUserInfoByNet(body.result.userVTO);
                                            Gson gson = new Gson();//使用Gson序列化对象
                                            //保存用户信息
                                            CommonUtil.saveSimpleUserInfo(gson.toJson(userCreateInfo), userCreateInfo);
                                            // Runs only after the save returns, so listeners
                                            // reacting to the event read the saved data, and the
                                            // event is posted from the UI thread, not the worker.
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {//发送用户信息更新事件
                                                    OttoBus.getInstance().post(new UserInfoData());
                                                }
                                            });
                                        } catch (Exception e) {
                                            L.e(TAG, "run: getMyBasicInfo", e);
                                        }
                                    }
                                });
                            }
                        } else {//请求结果不是200
                            mView.getUserSummaryInfoFailure(body.code, body.codemsg);
                        }
                    } else {//请求失败，body = null
                        // No server code is available here, so -1 and an empty message stand for
                        // every non-body failure of this request.
                        mView.getUserSummaryInfoFailure(-1, "");
                    }
                } else {//请求不成功
                    mView.getUserSummaryInfoFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<UserSummaryInfoResponse> call, Throwable t) {//请求错误
                L.e(TAG, "postUserDetailWithVideo onFailure: ", t);
                mView.getUserSummaryInfoFailure(-1, "");
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void getServiceEvaluation(String castId, int page) {
    	//添加请求参数
        Map map = new HashMap();
        String userId = WDApp.getInstance().getLoginUserId2();
        // A null or empty castId falls back to the logged-in user, so passing "" loads one's own
        // evaluations.
        map.put("id", TextUtils.isEmpty(castId) ? userId : castId);
        // The page number is sent as text, for example page 2 becomes "2".
        map.put("pn", page + "");//当前请求的页面数
        // The page size is fixed at 20 and cannot be set by the caller.
        map.put("ps", "20");//当前请求的条目数
        MainHttp.getInstance().getEvaluate(map, new Callback<ServiceEvaluationJavaResponse>() {
            @Override
            public void onResponse(Call<ServiceEvaluationJavaResponse> call, Response<ServiceEvaluationJavaResponse> response)
            {
                if (response.isSuccessful()) {/*请求成功*/
                    ServiceEvaluationJavaResponse res = response.body();
                    if (res != null){
                        if (res.code == 200){/*请求到了数据*/
                            mView.getSuccess(res.result);
                        } else{/*请求结果不是200*/
                            mView.getFailure(res.code, res.codemsg);
                        }
                    } else {/*请求失败，res = null*/
                        // Unlike the summary request, this request reports the HTTP status and
                        // message here instead of -1.
                        mView.getFailure(response.code(), response.message());
                    }
                } else {/*请求不成功*/
                    mView.getFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ServiceEvaluationJavaResponse> call, Throwable t)
            {/*请求错误*/
                // A transport failure has no HTTP status, so -1 with an empty message is reported.
                mView.getFailure(-1, "");
                L.e(TAG, "getUserEvaluation onFailure:", t);
            }
        });
    }
}
