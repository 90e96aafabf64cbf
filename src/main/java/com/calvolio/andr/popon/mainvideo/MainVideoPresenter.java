/*
 * Runs the main video screen's server calls: checking whether the logged-in user has a video
 * application, submitting one, and asking about followed users' videos since a stored time, which
 * returns an integer result. Each call checks the network, puts the login user id into a parameter
 * map and hands it to MainHttp. The asynchronous callback then turns the reply into a success or
 * failure call on the view. The two application calls show a loading dialog before sending and
 * dismiss it on each reply or failure path; the followed-video check runs without one.
 */
package com.calvolio.andr.popon.mainvideo;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainVideoPresenter implements MainVideoContract.Presenter {
    private static final String TAG = MainVideoPresenter.class.getSimpleName();

    private Context mContext;
    private MainVideoContract.View mView;

    /**
     * Registers itself with the view during construction, so the view must accept setPresenter
     * while this runs. The context is kept for the dialog, its message string and the preference
     * read.
     */
    public MainVideoPresenter(Context context, MainVideoContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postVideoApplicationCheck() {
        // When offline, the view gets networkError2, and neither a dialog nor a request is
        // started.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog opened here is closed through the static dismissDialog in each callback
            // branch below. Any new exit path added to the callback must dismiss it too.
            ProgressDialogLoading.createDialog(mContext)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading))
                    .show();
            final Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoApplicationCheck(params, new BaseCallback<VideoApplicationCheckResponse>() {
                @Override
                public void onResponseResult(Call<VideoApplicationCheckResponse> call, Response<VideoApplicationCheckResponse> response) {
                    // A 2xx reply with a body passes the server's code through. Code 200 hands
                    // info.result to the view, and any other code goes out with its codemsg.
                    if (response.isSuccessful()) {
                        VideoApplicationCheckResponse info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postVideoApplicationCheckSuccess(info.result);
                            } else {
                                mView.postVideoApplicationCheckFailure(info.code, info.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            // Returning here stops the generic (-1, "") failure below from also
                            // firing after the body was handled.
                            return;
                        }
                    }
                    // Reached for a non-2xx status or an empty body. The -1 code with an empty
                    // message marks failures that carry no server code.
                    mView.postVideoApplicationCheckFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<VideoApplicationCheckResponse> call, Throwable t) {
                    // Network or conversion errors land here, are logged with the throwable and
                    // are reported with the same -1 code.
                    L.e(TAG, "postVideoApplicationCheck onFailure:", t);
                    mView.postVideoApplicationCheckFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void postVideoApplicationAdd() {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            ProgressDialogLoading.createDialog(mContext)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading))
                    .show();
            final Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            // Follows the same flow as the check above, but a 200 reply carries no payload, so
            // success is reported without arguments.
            MainHttp.getInstance().postVideoApplicationAdd(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postVideoApplicationAddSuccess();
                            } else {
                                mView.postVideoApplicationAddFailure(info.code, info.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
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
    }

    @Override
    public void checkFrdVideo() {
        // Unlike the two calls above, being offline is silent here: there is no view callback and
        // no request.
        if (WDApp.getInstance().CheckNetwork()) {
            long lastSucessTime = PreferenceUtils.getPrefLong(mContext, "video_follow_currenttime", -1L);
            // A missing preference returns the default -1, and 0 is treated the same way. Both
            // fall back to 24 hours earlier: for example, now = 1,700,000,000,000 ms gives
            // 1,700,000,000,000 − 86,400,000 = 1,699,913,600,000.
            if (lastSucessTime <= 0) {
                lastSucessTime = System.currentTimeMillis() - 86400 * 1000L;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID
            params.put("time", String.valueOf(lastSucessTime)); // 时间
            // Uses a plain Retrofit Callback. Only a 2xx body with code 200 reaches the view,
            // other replies produce no callback, and transport errors call checkFrdVideoFailure.
            MainHttp.getInstance().postFollowedUsersVideo(params, new Callback<ResultIntResponse>() {
                @Override
                public void onResponse(Call<ResultIntResponse> call, Response<ResultIntResponse> response) {
                    if (response.isSuccessful()) {
                        ResultIntResponse info = response.body();
                        if (info != null && info.code == 200) {
                            mView.checkFrdVideoSuccess(info.result);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultIntResponse> call, Throwable t) {
                    L.e(TAG, "postFollowedUsersVideo onFailure:", t);
                    mView.checkFrdVideoFailure();
                }
            });
        }
    }
}
