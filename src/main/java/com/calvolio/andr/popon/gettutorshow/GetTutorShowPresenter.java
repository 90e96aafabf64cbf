/*
 * Every request goes through MainHttp with the logged-in user's id and first checks CheckNetwork.
 * Push, cancel and accept/reject show ProgressDialogLoading before sending and dismiss it in each
 * callback before calling the view, so the dialog is gone whenever the view hears back. Cancel
 * always ends in postCancel, so the screen can close whatever the server says. The instant check
 * shows no dialog, and it calls the view only when a tutor has taken the request.
 */
package com.calvolio.andr.popon.gettutorshow;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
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
 * Presenter for the wait-for-a-tutor screen: re-sends the tutor request, cancels it, accepts or
 * rejects the tutor who took it, and checks whether a tutor has taken it meanwhile.
 */
public class GetTutorShowPresenter implements GetTutorShowContract.Presenter {
    /**
     * Tag for the L.e logs in the failure callbacks.
     */
    private static final String TAG = GetTutorShowPresenter.class.getSimpleName();
    private GetTutorShowContract.View mView;
    /**
     * Used to build the loading dialogs and read their message string.
     */
    private Context mContext;

    public GetTutorShowPresenter(Context context, GetTutorShowContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postPoponPushMultiple(PushMultipleTutorRequest bean) {
        // A null request is treated as having no network, and no dialog is shown.
        if (!WDApp.getInstance().CheckNetwork() || bean == null) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // Empty or null fields are left out of the request rather than sent as "".
        putIfSet(params, "clientAmount", bean.getClientAmount());
        putIfSet(params, "clientDuration", bean.getClientDuration());
        putIfSet(params, "couponId", bean.getCouponId());
        putIfSet(params, "groupId", bean.getGroupId());
        putIfSet(params, "groupName", bean.getGroupName());
        putIfSet(params, "materialId", bean.getMaterialId());
        putIfSet(params, "materialName", bean.getMaterialName());
        putIfSet(params, "planingId", bean.getPlaningId());
        putIfSet(params, "seriesResId", bean.getSeriesResId());
        putIfSet(params, "serviceLan", bean.getServiceLan());
        putIfSet(params, "serviceLv", bean.getServiceLv());
        putIfSet(params, "trainingId", bean.getTrainingId());
        // userId always comes from the login, not from the request bean.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postTutorPushMultiple(params, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                ProgressDialogLoading.dismissDialog();
                // An HTTP error is handled like a missing body.
                MatchingInfoResponse body = response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    // -1 means no usable reply. A reply with code 200 but a null result goes to
                    // the last branch and fails with 200.
                    mView.postPushMultipleFailure(-1);
                } else if (body.code == 200 && body.result != null) {
                    mView.postPushMultipleSuccess(body.result);
                } else {
                    mView.postPushMultipleFailure(body.code);
                }
            }

            @Override
            public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                L.e(TAG, "postPoponPushMultiple Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                // A transport failure reports -1, the same as a missing body.
                mView.postPushMultipleFailure(-1);
            }
        });
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the map.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    @Override
    public void postPoponCancel(String targetId) {
        // Offline the screen still closes, without telling the server.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.postCancel();
            return;
        }
        // The two-argument form of createDialog is used here and in postAcceptRejectService,
        // unlike in the push.
        ProgressDialogLoading.createDialog(mContext, true)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postCancelService(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProgressDialogLoading.dismissDialog();
                // The reply is not read; any answer closes the screen.
                mView.postCancel();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postPoponCancel Throwable: ", t);
                ProgressDialogLoading.dismissDialog();
                // A failed call closes the screen too, after logging.
                mView.postCancel();
            }
        });
    }

    @Override
    public void postAcceptRejectService(String confirmWait, final boolean agree, final String targetId, String targetUser) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext, true)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("confirmWait", confirmWait);
        // Sent as the text "true" or "false".
        params.put("confirmed", agree + "");
        params.put("targetId", targetId);
        params.put("targetUser", targetUser);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postAcceptRejectService(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava body = response.isSuccessful() ? response.body() : null;
                // 8025: the service was already confirmed, which counts as a confirmation.
                if (body != null && (body.code == 200 || (agree && body.code == 8025))) {
                    if (agree) {
                        // The view gets back the same targetId it sent.
                        mView.postConfirmSuccess(targetId);
                    } else {
                        mView.postDiscardSuccess();
                    }
                } else if (agree) {
                    // On failure, agree alone picks between the confirm and discard callbacks.
                    mView.postConfirmFailure();
                } else {
                    mView.postDiscardFailure();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postAcceptRejectService Throwable: ", t);
                ProgressDialogLoading.dismissDialog();
                if (agree) {
                    mView.postConfirmFailure();
                } else {
                    mView.postDiscardFailure();
                }
            }
        });
    }

    @Override
    public void postCheckInstantService(String targetId) {
        // A silent background check: the view hears only of a tutor who took the request.
        if (!WDApp.getInstance().CheckNetwork()) {
            // Offline, the check is skipped without telling the view.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postGrabDetailService(params, new Callback<CheckInstantResponse>() {
            @Override
            public void onResponse(Call<CheckInstantResponse> call, Response<CheckInstantResponse> response) {
                CheckInstantResponse body = response.body();
                // Success needs HTTP success, a body, code 200, a result and a non-null grabUsr;
                // without grabUsr, no tutor has taken the request yet.
                if (response.isSuccessful() && body != null && body.code == 200
                        && body.result != null && body.result.grabUsr != null) {
                    mView.postCheckInstantServiceSuccess(body.result.grabUsr);
                }
            }

            @Override
            public void onFailure(Call<CheckInstantResponse> call, Throwable t) {
            }
        });
    }
}
