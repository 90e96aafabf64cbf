/*
 * Runs the remark screen's network requests and passes their results back to the view it is built
 * with. Each public method first checks connectivity, builds a string parameter map, and issues a
 * request through the shared MainHttp instance with an anonymous callback. Most requests show a
 * loading dialog before the call and dismiss it on every callback path. Response handling checks
 * the HTTP status, then a non-null body, then a body code of 200, and calls a view method only
 * when all of these pass. The exception is postEvaluate, whose view callback fires on every
 * outcome.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DailyReceiptsResponse;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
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

public class RemarkFragmentPresenter implements RemarkFragmentContract.Presenter {
    private static final String TAG = RemarkFragmentPresenter.class.getSimpleName();
    private Context mContext;
    private RemarkFragmentContract.View mView;

    public RemarkFragmentPresenter(Context context, RemarkFragmentContract.View view) {
        mContext = context;
        mView = view;
        // The presenter registers itself with the view here, so a caller can create it without
        // keeping the reference.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Starting the presenter loads only the remark options; earnings and user info must be
        // requested separately.
        getRemarkInfo();
    }

    @Override
    public void getRemarkInfo() {
        if (WDApp.getInstance().CheckNetwork()) {
            // The dialog opened here is dismissed on every callback path below.
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("language", CommonUtil.getUILanCode());
            MainHttp.getInstance().getRemarkInfo(params, new Callback<RemarkResponse>() {
                @Override
                public void onResponse(Call<RemarkResponse> call, Response<RemarkResponse> response) {
                    if (response.isSuccessful()) {
                        RemarkResponse remarkResponse = response.body();
                        // A null body only dismisses the dialog, and the view gets no callback at
                        // all.
                        if (remarkResponse != null) {
                            if (remarkResponse.code == 200) {
                                // With code 200 but a null result, the view is likewise not told
                                // anything.
                                if (remarkResponse.result != null) {
                                    mView.getRemarkSucShowUI(remarkResponse.result);
                                }
                            } else {
                                mView.getRemarkFail();
                            }
                        }
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        mView.getRemarkFail();
                    }
                }

                @Override
                public void onFailure(Call<RemarkResponse> call, Throwable t) {
                    // Network or parsing failures log the throwable and report the same
                    // getRemarkFail as a non-200 response.
                    L.e(TAG, "onFailure: getRemarkInfo", t);
                    mView.getRemarkFail();
                    ProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            mView.networkError();
        }
    }

    @Override
    public void postEvaluate(String orderId, String service, String toUserId, String language, int type,
                             String materialId, int serviceStarts, int contentStarts, List<String> peopleFields, List<String> contentFields) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            // Numeric fields become strings by concatenation; for example contentStarts 4 becomes
            // "4".
            params.put("contentStarts", contentStarts + "");
            // The author of the evaluation is always the logged-in user, not a parameter of this
            // method.
            params.put("fromUserId", WDApp.getInstance().getLoginUserId2());
            params.put("language", language);
            // An empty or null materialId is left out of the map rather than sent as an empty
            // value.
            if (!TextUtils.isEmpty(materialId)) {
                params.put("materialId", materialId);
            }

            params.put("orderId", orderId);
            params.put("service", service);
            params.put("serviceStarts", serviceStarts + "");
            params.put("toUserId", toUserId);
            params.put("type", type + "");
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            MainHttp.getInstance().postEvaluate(params, peopleFields, contentFields, new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    // postEvaluateResult is called whatever the status or body, and also on
                    // failure, so the view cannot tell success from error through it.
                    ProgressDialogLoading.dismissDialog();
                    mView.postEvaluateResult();
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    mView.postEvaluateResult();
                    L.e(TAG, "onFailure: postEvaluate", t);
                }
            });
        } else {
            mView.networkError();
        }
    }

    @Override
    public void getDailyEarnings() {
        // When offline this method does nothing: unlike the others, it never calls networkError.
        if (WDApp.getInstance().CheckNetwork()) {
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getDailyReceipts(params, new Callback<DailyReceiptsResponse>() {
                @Override
                public void onResponse(Call<DailyReceiptsResponse> call, Response<DailyReceiptsResponse> response) {
                    if (response.isSuccessful()) {
                        DailyReceiptsResponse dailyResponse = response.body();
                        if (dailyResponse != null) {
                            if (dailyResponse.code == 200) {
                                if (dailyResponse.result != null) {
                                    // The total is passed on as a string, unparsed.
                                    mView.setDailyEarnings(dailyResponse.result.totalPopcoins);
                                }
                            }
                        }
                    } else {
                        L.e(TAG, "getDailyEarnings !isSuccessful():" + response.code());
                    }
                    // Dismissed after both branches, so a non-successful status only logs its HTTP
                    // code.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<DailyReceiptsResponse> call, Throwable t) {
                    L.e(TAG, "getDailyEarnings Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void getUserInfo(String targetUserId) {
        if (WDApp.getInstance().CheckNetwork()) {
            // No loading dialog is shown for this request, and each id is added only when it is
            // non-empty.
            Map<String, String> params = new HashMap<>();

            if (!TextUtils.isEmpty(targetUserId)) {
                params.put("targetId", targetUserId);
            }

            String loginUserId = WDApp.getInstance().getLoginUserId2();
            if (!TextUtils.isEmpty(loginUserId)) {
                params.put("userId", loginUserId);
            }

            // Failures are only logged, and a non-200 or empty reply gives no view callback.
            MainHttp.getInstance().getUserSummaryInfo(params, new BaseCallback<UserBasicInfoResponse>() {
                @Override
                public void onResponseResult(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                    if (response.isSuccessful()) {
                        UserBasicInfoResponse respUser = response.body();
                        if (respUser != null) {
                            if (respUser.code == 200 && respUser.result != null) {
                                mView.getSuccess(respUser.result);
                            }
                        }
                    }
                }

                @Override
                public void onFailureResult(Call<UserBasicInfoResponse> call, Throwable e) {
                    L.e(TAG, "getUserInfo onFailure: ", e);
                }
            });
        }
    }

    @Override
    public void postFollow(String followedUserId, final String type) {
        if (WDApp.getInstance().CheckNetwork()) {
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            String loginUserId = WDApp.getInstance().getLoginUserId2();
            if (!TextUtils.isEmpty(loginUserId)) {
                params.put("userId", loginUserId);
            }

            if (!TextUtils.isEmpty(followedUserId)) {
                params.put("followedUserId", followedUserId);
            }
            MainHttp.getInstance().postFollow(type, params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava base = response.body();
                        if (base != null) {
                            // Success needs both code 200 and the success flag; the early return
                            // stops a second dismiss below.
                            if (base.code == 200 && base.success) {
                                ProgressDialogLoading.dismissDialog();
                                mView.postFollowSuccess(type);
                                return;
                            }
                        }
                    }

                    // Every other outcome closes the dialog without telling the view.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postFollow:",t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            mView.networkError();
        }
    }
}
