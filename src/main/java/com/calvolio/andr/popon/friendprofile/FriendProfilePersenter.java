package com.calvolio.andr.popon.friendprofile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the profile screen's follow, block and plan-or-train requests through MainHttp and reports
 * the outcome to the View. Each request first checks connectivity. Follow and block then show a
 * loading dialog and build a parameter map that includes the logged-in user id. On a response,
 * body code 200 means success, any other body code is a failure carrying the server message, and a
 * missing body, HTTP error or transport failure becomes failure code -1 with an empty message. The
 * plan-or-train check reports success only.
 */
public class FriendProfilePersenter implements FriendProfileContract.Presenter {
    private static final String TAG = FriendProfilePersenter.class.getSimpleName();
    /**
     * The status values the view passes to postUserFollowBlock.
     */
    public static final String PARAMS_NORMAL = "Normal";
    public static final String PARAMS_FORBIDDEN = "Forbidden";

    /**
     * Used to create the loading dialog and to read its message string.
     */
    private Context mContext;
    private FriendProfileContract.View mView;

    public FriendProfilePersenter(Context context, FriendProfileContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Does nothing; every request is started by the view.
     */
    @Override
    public void start() {

    }

    @Override
    public void postFollow(String userId, final String type) {
        // When offline, the view gets networkError and neither the dialog nor the request is
        // started.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        // Always sent, even when empty; followedUserId below is left out when userId is empty.
        params.put("userId", loginUserId);

        if (!TextUtils.isEmpty(userId)) {
            params.put("followedUserId", userId);
        }

        // type is passed to MainHttp and echoed back to postFollowSuccess, so the view knows which
        // action succeeded.
        MainHttp.getInstance().postFollow(type, params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(@NonNull Call<BaseBeanJava> call, @NonNull Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (null != baseBean) {
                        if (baseBean.code == 200) {
                            mView.postFollowSuccess(type);
                        } else {
                            mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached when the HTTP status fails or the body is null. For example, an HTTP 500
                // reports (-1, "").
                mView.postFollowFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBeanJava> call, @NonNull Throwable t) {
                L.e(TAG, "postFollow onFailure:" , t);
                mView.postFollowFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }


    @Override
    public void postCheckPlanOrTrain() {
        // Unlike the other two requests, this one gives no callback when offline and shows no
        // dialog.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        // The user key is left out when no login id is available.
        if (!TextUtils.isEmpty(loginUserId)) {
            params.put("user", loginUserId);
        }

        MainHttp.getInstance().postCheckPlanOrTrain(params, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(@NonNull Call<ResultStringResponse> call, @NonNull Response<ResultStringResponse> response) {
                if (response.isSuccessful()) {
                    ResultStringResponse baseBean = response.body();
                    // A successful HTTP response whose body code is not 200 only dismisses the
                    // dialog and tells the view nothing.
                    if (null != baseBean && baseBean.code == 200) {
                        ProgressDialogLoading.dismissDialog();
                        mView.postCheckPlanOrTrainSuccess(baseBean.result);
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ResultStringResponse> call, @NonNull Throwable t) {
                L.e(TAG, "postCheckPlanOrTrain onFailure:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void postUserFollowBlock(String userId, final String status) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(userId)) {
            params.put("targetUserId", userId);
        }

        // Normal or Forbidden
        params.put("status", status);
        // The login id is added after status; it is the only value this method sends without
        // checking it.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // Maps outcomes the same way as postFollow, but through BaseCallback's onResponseResult
        // and onFailureResult.
        MainHttp.getInstance().postUserFollowBlock(params, new BaseCallback<BaseBeanJava>() {
            @Override
            public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200) {
                            // The requested status is echoed back so the view can tell which of
                            // Normal or Forbidden took effect.
                            mView.postUserFollowBlockSuccess(status);
                        } else {
                            mView.postUserFollowBlockFail(bean.code, bean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.postUserFollowBlockFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postUserFollowBlock onFailure: ", t);
                mView.postUserFollowBlockFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
