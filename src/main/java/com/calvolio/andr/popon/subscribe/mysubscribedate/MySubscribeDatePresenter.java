/*
 * Loads and changes the current user's service schedule and bookings for a subscription-date
 * screen. Each request method checks connectivity through WDApp, fills a String map that carries
 * the logged-in user id, and sends it through MainHttp. The asynchronous callback then reports the
 * outcome to the view as one success or failure call. A shared ProgressDialogLoading is shown by
 * postServeDailys and postServeOperate and dismissed from most callbacks. getServeDefined also
 * stores the server's definitions in the ServeDefinedInfo singleton before it notifies the view.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDefinedResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServeWaitingDetailResponse;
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
 * Only mContext and mView are held; there is no state that carries over between requests, so the
 * methods may be called in any order.
 */
public class MySubscribeDatePresenter implements MySubscribeDateContract.Presenter {
    private static final String TAG = MySubscribeDatePresenter.class.getSimpleName();
    /**
     * Used to build the progress dialog and to resolve its loading message string.
     */
    private Context mContext;
    /**
     * Every result below reaches the view from inside Retrofit callbacks, after the calling method
     * has already returned.
     */
    private MySubscribeDateContract.View mView;

    public MySubscribeDatePresenter(Context mContext, MySubscribeDateContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Does nothing, so no request is made until one of the post or get methods is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void postServeDailys(final String dailyIds, final boolean isLeftRight) {
        if (WDApp.getInstance().CheckNetwork()) {
            if (isLeftRight) {
                ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            }

            Map<String, String> params = new HashMap<>();
            // The same logged-in id is sent both as the requester and as the target user.
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("targetUser", WDApp.getInstance().getLoginUserId2());
            // A null or empty dailyIds leaves the key out, so for "" the map holds only userId and
            // targetUser.
            if (!TextUtils.isEmpty(dailyIds)) {
                params.put("dailyIds", dailyIds);
            }
            // Uses the project's BaseCallback hooks instead of the plain Retrofit Callback used by
            // the other methods.
            MainHttp.getInstance().postServeDailys(params, new BaseCallback<ServeDailysResponse>() {
                @Override
                public void onResponseResult(Call<ServeDailysResponse> call, Response<ServeDailysResponse> response) {
                    if (response.isSuccessful()) {
                        ServeDailysResponse body = response.body();
                        // Success needs an HTTP 2xx status, a non-null body and body code 200; the
                        // return skips the failure path below.
                        if (body != null && 200 == body.code) {
                            mView.postServeDailysSuccess(body.result, isLeftRight);
                            return;
                        }

                    }
                    // Reached for a non-2xx status, a null body or any other body code. The
                    // dismissal also runs when isLeftRight was false and no dialog was created
                    // here.
                    mView.postServeDailysFailure(isLeftRight);
                    ProgressDialogLoading.dismissDialog();

                }

                @Override
                public void onFailureResult(Call<ServeDailysResponse> call, Throwable t) {
                    L.e(TAG, "postServeDailys Throwable:", t);
                    mView.postServeDailysFailure(isLeftRight);
                    ProgressDialogLoading.dismissDialog();
                }
            });

        } else {
            // When offline, no request is sent and no dialog is shown.
            mView.networkError();
        }
    }

    @Override
    public void postServeWaitingDetail() {
        // There is no offline branch, so without a network the view gets no callback at all.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postServeWaitingDetail(params, new Callback<ServeWaitingDetailResponse>() {
                @Override
                public void onResponse(Call<ServeWaitingDetailResponse> call, Response<ServeWaitingDetailResponse> response) {
                    if (response.isSuccessful()) {
                        ServeWaitingDetailResponse body = response.body();
                        if (body != null && 200 == body.code) {
                            // A code of 200 with a null result is still reported as a failure.
                            if (body.result != null) {
                                mView.postServeWaitingDetailSuccess(body.result);
                                return;
                            }
                        }

                    }
                    mView.postServeWaitingDetailFailure();
                }

                @Override
                public void onFailure(Call<ServeWaitingDetailResponse> call, Throwable t) {
                    L.e(TAG, "postServeWaitingDetail Throwable:", t);
                    mView.postServeWaitingDetailFailure();
                }
            });
        }
    }

    @Override
    public void postServeScheduleModify(final int position, final boolean added, String timeslotsData) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            // The flag is sent as the text "true" or "false".
            if (added) {
                params.put("added", "true");
            } else {
                params.put("added", "false");
            }
            params.put("timeslotsData", timeslotsData);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            // No dialog is created in this method, yet every outcome below calls dismissDialog
            // before it notifies the view.
            MainHttp.getInstance().postServeScheduleModify(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            // position is returned unchanged in every outcome, together with the
                            // parsed body on success.
                            if (200 == baseBean.code) {
                                ProgressDialogLoading.dismissDialog();
                                mView.postServeScheduleModifySuccess(position, baseBean);
                                return;
                            }

                            // code 8406 is reported as a failure together with the server response
                            if (8406 == baseBean.code) {
                                ProgressDialogLoading.dismissDialog();
                                // Unlike the generic failure below, this passes the body, so the
                                // view can read the server's code and message.
                                mView.postServeScheduleModifyFailure(position, baseBean);
                                return;
                            }

                        }

                    }
                    ProgressDialogLoading.dismissDialog();
                    // For example, a body with code 500 or a null body ends here with a null bean,
                    // which the view cannot tell apart from a transport failure.
                    mView.postServeScheduleModifyFailure(position, null);
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postServeWaitingDetail Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                    mView.postServeScheduleModifyFailure(position, null);
                }
            });
        } else {
            mView.networkError2();
        }
    }

    @Override
    public void postServeDetail(String bookingId) {
        // No dialog is shown and there is no offline branch; the dismiss calls below still run in
        // every outcome.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("bookingId", bookingId);
            MainHttp.getInstance().postServeDetail(params, new Callback<ServeDetailResponse>() {
                @Override
                public void onResponse(Call<ServeDetailResponse> call, Response<ServeDetailResponse> response) {
                    if (response.isSuccessful()) {
                        ServeDetailResponse body = response.body();
                        if (body != null) {
                            // Any non-200 code is forwarded with the server's codemsg, while the
                            // fallbacks further down use -1 and an empty message.
                            if (body.code == 200) {
                                mView.postServeDetailSuccess(body.result);
                            } else {
                                mView.postServeDetailFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // -1 and "" mark a failure where there is no usable body, such as a non-2xx
                    // status or a null body.
                    mView.postServeDetailFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<ServeDetailResponse> call, Throwable t) {
                    L.e(TAG, "postServeDetail Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                    mView.postServeDetailFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void postServeOperate(String bookingId) {
        if (WDApp.getInstance().CheckNetwork()) {
            // The dialog is shown before the request starts, and every callback path below
            // dismisses it.
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("bookingId", bookingId);
            MainHttp.getInstance().postServeOperate(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            // The dialog is dismissed after either view call, and the return then
                            // skips the fallback failure.
                            if (body.code == 200) {
                                mView.postServeOperateSuccess();
                            } else {
                                mView.postServeOperateFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // Same -1 and "" convention as postServeDetail for responses without a parsed
                    // body.
                    mView.postServeOperateFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postServeDetail Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                    mView.postServeOperateFailure(-1, "");
                }
            });
        } else {
            // When offline this uses networkError2, as postServeScheduleModify does, while
            // postServeDailys and getServeDefined use networkError.
            mView.networkError2();
        }
    }

    @Override
    public void getServeDefined() {
        if (WDApp.getInstance().CheckNetwork()) {
            // The request takes no parameters, not even the user id.
            MainHttp.getInstance().postServeDefined(new Callback<ServeDefinedResponse>() {
                @Override
                public void onResponse(Call<ServeDefinedResponse> call, Response<ServeDefinedResponse> response) {
                    if (response.isSuccessful()) {
                        ServeDefinedResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                // The three fields are written to the singleton before
                                // postServeDefinedSuccess, so the view can read them as soon as it
                                // is notified.
                                if (body.result != null) {
                                    ServeDefinedInfo.getInstance().bookingRecordExprieMillis = body.result.bookingRecordExprieMillis;
                                    ServeDefinedInfo.getInstance().cancelTypes = body.result.cancelTypes;
                                    ServeDefinedInfo.getInstance().timeslots = body.result.timeslots;

                                    mView.postServeDefinedSuccess();

                                    return;
                                }
                            }

                        }

                    }
                    // A bad status, a null body, a non-200 code or a null result are all reported
                    // as networkError, the same call used when offline.
                    mView.networkError();
                }

                @Override
                public void onFailure(Call<ServeDefinedResponse> call, Throwable t) {
                    L.e(TAG, "postServeDefined-Throwable: ", t);
                    mView.networkError();
                }
            });
        } else {
            mView.networkError();
        }
    }
}
