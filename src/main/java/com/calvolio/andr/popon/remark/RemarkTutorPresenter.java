/*
 * Runs the network calls behind the rating screen and reports each outcome to its view. Every
 * method builds a string map of parameters, hands it to MainHttp with a callback, and in that
 * callback turns the reply into one view call. A reply counts as fully successful only when HTTP
 * succeeded, a body came back and its code is 200. The evaluation and follow calls show a loading
 * dialog that both of their callbacks dismiss. The view and context are fixed at construction and
 * shared by all calls.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.RemarkServiceResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the learner's rating of the chat pal or tutor: the rating tags, the partner's
 * summary, the evaluation with its service keywords (answered with an optional red packet), the
 * follow and the share resource.
 */
public class RemarkTutorPresenter implements RemarkTutorContract.Presenter {

    private static final String TAG = RemarkTutorPresenter.class.getSimpleName();
    private RemarkTutorContract.View mView;
    private Context mContext;

    /**
     * Registers itself with the view at once, so the view can call the presenter as soon as this
     * constructor returns.
     */
    public RemarkTutorPresenter(Context context, RemarkTutorContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getRemarkInfo() {
        // Offline, the tags are reported as failed without sending a request.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.getRemarkFail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("language", CommonUtil.getUILanCode());
        MainHttp.getInstance().getRemarkInfo(params, new Callback<RemarkResponse>() {
            @Override
            public void onResponse(Call<RemarkResponse> call, Response<RemarkResponse> response) {
                RemarkResponse body = response.body();
                // A missing result list is treated like an error, so getRemarkSucShowUI never
                // receives null.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getRemarkSucShowUI(body.result);
                    return;
                }
                mView.getRemarkFail();
            }

            @Override
            public void onFailure(Call<RemarkResponse> call, Throwable t) {
                L.e(TAG, "getRemarkInfo onFailure: ", t);
                mView.getRemarkFail();
            }
        });
    }

    @Override
    public void postEvaluate(String comment, String language, String orderId, String service, int serviceStars,
                             String toUserId, List<String> serviceKeyword, boolean isVolunteer) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // An empty comment is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(comment)) {
            map.put("comment", comment);
        }
        map.put("fromUserId", WDApp.getInstance().getLoginUserId2());
        map.put("language", language);
        map.put("orderId", orderId);
        map.put("service", service);
        // Numbers and flags go as text: 5 stars becomes "5" and a volunteer session sends "true".
        map.put("serviceStarts", serviceStars + "");
        map.put("toUserId", toUserId);
        map.put("type", "1");
        map.put("volunteer", isVolunteer + "");
        // The dialog is shown before the request, and each callback dismisses it before reporting
        // to the view.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postEvaluate2(map, serviceKeyword, new Callback<RemarkServiceResponse>() {
            @Override
            public void onResponse(Call<RemarkServiceResponse> call, Response<RemarkServiceResponse> response) {
                ProgressDialogLoading.dismissDialog();
                RemarkServiceResponse body = response.body();
                // A readable body with a non-200 code carries the server's message to
                // postEvaluateCodeMsg. An HTTP error or empty body falls to postEvaluateFailure.
                if (response.isSuccessful() && body != null) {
                    if (body.code == 200) {
                        // result is passed as it came, without a null check.
                        mView.postEvaluateSuccess(body.result);
                    } else {
                        mView.postEvaluateCodeMsg(body.codemsg);
                    }
                    return;
                }
                mView.postEvaluateFailure();
            }

            @Override
            public void onFailure(Call<RemarkServiceResponse> call, Throwable t) {
                L.e(TAG, "postEvaluate onFailure: ", t);
                ProgressDialogLoading.dismissDialog();
                mView.postEvaluateFailure();
            }
        });
    }

    @Override
    public void getUserInfo(String userId) {
        // Offline or failed lookups tell the view nothing; only a full success reaches getSuccess.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Without a target id, the request carries only the logged-in user's id.
        if (!TextUtils.isEmpty(userId)) {
            map.put("targetId", userId);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getUserSummaryInfo(map, new BaseCallback<UserBasicInfoResponse>() {
            @Override
            public void onResponseResult(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                UserBasicInfoResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getSuccess(body.result);
                }
            }

            @Override
            public void onFailureResult(Call<UserBasicInfoResponse> call, Throwable t) {
                L.e(TAG, "getUserInfo onFailure: ", t);
            }
        });
    }

    @Override
    public void postFollow(String followUserId, final String followType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        if (!TextUtils.isEmpty(followUserId)) {
            map.put("followedUserId", followUserId);
        }
        // followType goes to MainHttp separately from the map, not as a form field.
        MainHttp.getInstance().postFollow(followType, map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null) {
                    if (body.code == 200) {
                        mView.postFollowSuccess(followType);
                    } else {
                        mView.postFollowFailure(body.code, body.codemsg);
                    }
                    return;
                }
                // An HTTP error or empty body, like a transport failure, reports code -1 with an
                // empty message.
                mView.postFollowFailure(-1, "");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postFollow onFailure: ", t);
                ProgressDialogLoading.dismissDialog();
                mView.postFollowFailure(-1, "");
            }
        });
    }

    @Override
    public void getShareInfo(String orderId) {
        // No network check or dialog precedes this request; any failure reaches the view only
        // through getShareInfoFailure.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // Requires a loaded user profile. The share text's language is the user's native language,
        // not the UI language used for the tags.
        map.put("lang", WDApp.getInstance().getUserInfo2().nativeLanguage);
        // The same version value RemarkShareActivity sends for this resource.
        map.put("version", "2");
        MainHttp.getInstance().getShareResource(map, new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                ShareResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mView.getShareInfoSuccess(body.result);
                    return;
                }
                mView.getShareInfoFailure();
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                L.e(TAG, "getShareResource onFailure: ", t);
                mView.getShareInfoFailure();
            }
        });
    }
}
