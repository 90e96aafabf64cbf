/*
 * Sends chat-partner requests to the server and reports each outcome to a view. The requests are a
 * multi-partner push, a cancel, an accept or reject of a waiting service, and a check of who took
 * an instant service. Each public method first checks the network through WDApp, builds a
 * string-keyed parameter map and passes it to a MainHttp call. An anonymous callback then inspects
 * the HTTP status, the body's code field and its result before calling the view. Every method
 * except the instant-service check shows the shared loading dialog first and dismisses it on each
 * callback path.
 */
package com.calvolio.andr.popon.getchatpalshow;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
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

public class GetChatPalShowPresenter implements GetChatPalShowContract.Presenter {
    private static final String TAG = GetChatPalShowPresenter.class.getSimpleName();
    private GetChatPalShowContract.View mView;
    private Context mContext;

    public GetChatPalShowPresenter(Context context, GetChatPalShowContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void postChatPalPushMultiple(PushMultipleChatPalRequest pushMultipleChatPalRequest) {
        // When offline, the method returns before the dialog is shown and makes no view call, so
        // the caller gets no callback at all.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        // A null request likewise returns before any dialog is shown.
        if (pushMultipleChatPalRequest == null) {
            return;
        }
        ProgressDialogLoading.createDialog(mContext)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        // This is a raw map because the values mix whatever the request getters return with
        // strings, and the same map goes to either endpoint below.
        Map parms = new HashMap<>();
        parms.put("clientAmount", pushMultipleChatPalRequest.getClientAmount());
        // A null coupon id or service language is sent as an empty string rather than left out, so
        // these keys are always present. clientAmount, duration, serviceLv and userId are put
        // exactly as their getters return them.
        parms.put("couponId", pushMultipleChatPalRequest.getCouponId() == null ? "" : pushMultipleChatPalRequest.getCouponId());
        parms.put("duration", pushMultipleChatPalRequest.getDuration());
        parms.put("serviceLan", pushMultipleChatPalRequest.getServiceLan() == null ? "" : pushMultipleChatPalRequest.getServiceLan());
        parms.put("serviceLv", pushMultipleChatPalRequest.getServiceLv());
        parms.put("userId", pushMultipleChatPalRequest.getUserId());
        // Concatenating the boolean with an empty string sends the text true or false.
        parms.put("volunteer", pushMultipleChatPalRequest.isVolunteer() + "");
        // 群组聊天增加
        if (!TextUtils.isEmpty(pushMultipleChatPalRequest.getGroupId())) {
            // The group fields and the task item id are added only when non-empty.
            // TextUtils.isEmpty treats null and an empty string alike, so a request without a
            // group sends neither key.
            parms.put("groupId", pushMultipleChatPalRequest.getGroupId());
        }
        if (!TextUtils.isEmpty(pushMultipleChatPalRequest.getGroupName())) {
            parms.put("groupName", pushMultipleChatPalRequest.getGroupName());
        }
        if (!TextUtils.isEmpty(pushMultipleChatPalRequest.getClanTaskItemId())) {
            parms.put("clanTaskItemId", pushMultipleChatPalRequest.getClanTaskItemId());
        }
        //圣诞节的改版 添加nativeLan
        if (pushMultipleChatPalRequest.isChristmas()) {
            // nativeLan is read from the app's user info and is only present when the Christmas
            // flag is set; the same flag picks the endpoint below.
            parms.put("nativeLan", WDApp.getInstance().getUserInfo2().nativeLanguage);
        }
        if (pushMultipleChatPalRequest.isChristmas()) {
            // Both branches handle responses identically and differ only in the MainHttp endpoint
            // they call.
            MainHttp.getInstance().postChatPalPushMultipleChristmas(parms, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse matchingInfoResponse = response.body();
                        if (matchingInfoResponse != null) {
                            // A 200 code with a null result calls neither view method, and only
                            // the dialog is dismissed. Any other code goes to
                            // postPushMultipleFailure with the server's code and message. A
                            // non-2xx status or an empty body calls neither.
                            if (200 == matchingInfoResponse.code) {
                                if (matchingInfoResponse.result != null) {
                                    mView.postPushMultipleSuccess(matchingInfoResponse.result);
                                }
                            } else {
                                mView.postPushMultipleFailure(matchingInfoResponse.code, matchingInfoResponse.codemsg);
                            }
                        }
                    }
                    // This line is reached on every response path, so the dialog closes whether or
                    // not the view was notified.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    // Transport failures are only logged and the dialog dismissed; the view gets
                    // no callback in this case.
                    L.e(TAG, "postPoponPushMultiple Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            // The same rules as the Christmas branch apply: 200 with a result succeeds, and other
            // codes fail with the server's code and message.
            MainHttp.getInstance().postChatPalPushMultiple(parms, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse matchingInfoResponse = response.body();
                        if (matchingInfoResponse != null) {
                            if (200 == matchingInfoResponse.code) {
                                if (matchingInfoResponse.result != null) {
                                    mView.postPushMultipleSuccess(matchingInfoResponse.result);
                                }
                            } else {
                                mView.postPushMultipleFailure(matchingInfoResponse.code, matchingInfoResponse.codemsg);
                            }
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    L.e(TAG, "postPoponPushMultiple Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void postPoponCancel(String targetId) {
        // Unlike the push, the offline case still calls postCancel, so the view moves on even
        // though nothing reached the server.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.postCancel();
            return;
        }
        ProgressDialogLoading.createDialog(mContext, true)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> parms = new HashMap<>();
        parms.put("targetId", targetId);
        // The userId comes from the logged-in user, not from the caller.
        parms.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postCancelService(parms, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // The body and HTTP status are ignored, so any server response, including an error
                // status, counts as a completed cancel.
                mView.postCancel();
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postPoponCancel Throwable: ", t);
                // Here the dialog is dismissed before postCancel, the reverse of the response
                // path; either way the view gets postCancel.
                ProgressDialogLoading.dismissDialog();
                mView.postCancel();
            }
        });
    }

    @Override
    public void postAcceptRejectService(String confirmWait, final boolean confirm, final String targetId, String targetUser) {
        // This is the only method whose offline case reports networkError to the view.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        ProgressDialogLoading.createDialog(mContext, true)
                .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map parms = new HashMap<>();
        parms.put("confirmWait", confirmWait);
        // confirm is sent as the text true or false. The same captured flag later picks which view
        // callback runs.
        parms.put("confirmed", confirm + "");
        parms.put("targetId", targetId);
        parms.put("targetUser", targetUser);
        parms.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postAcceptRejectService(parms, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBeanJava = response.body();
                    if (baseBeanJava != null) {
                        // Code 200 reports success for either choice and returns early, so the
                        // failure calls below are skipped.
                        if (baseBeanJava.code == 200) {
                            if (confirm) {
                                mView.postConfirmSuccess(targetId);
                            } else {
                                mView.postDiscardSuccess();
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        } else if (baseBeanJava.code == 8025) {
                            if (confirm) {
                                mView.postConfirmSuccess(targetId);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                }
                // This is reached for a non-2xx status, a null body, or any code other than 200
                // and 8025. For example, confirm true with code 500 ends in postConfirmFailure.
                ProgressDialogLoading.dismissDialog();
                if (confirm) {
                    mView.postConfirmFailure();
                } else {
                    mView.postDiscardFailure();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                // Transport failures follow the same fallback: log, dismiss, then the failure
                // callback that matches confirm.
                L.e(TAG, "postPoponConfirm Throwable: ", t);
                ProgressDialogLoading.dismissDialog();
                if (confirm) {
                    mView.postConfirmFailure();
                } else {
                    mView.postDiscardFailure();
                }
            }
        });
    }

    @Override
    public void postCheckInstantService(String targetId) {
        // No dialog is shown for this check, and when offline it simply returns.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("targetId", targetId);
        parms.put("userId", WDApp.getInstance().getLoginUserId2());
        // The view is told only when the status is 2xx, the code is 200, and result and grabUsr
        // are both non-null; otherwise nothing happens.
        MainHttp.getInstance().postGrabDetailService(parms, new Callback<CheckInstantResponse>() {
            @Override
            public void onResponse(Call<CheckInstantResponse> call, Response<CheckInstantResponse> response) {
                if (response.isSuccessful()) {
                    CheckInstantResponse checkInstantResponse = response.body();
                    if (checkInstantResponse != null && 200 == checkInstantResponse.code
                            && checkInstantResponse.result != null && checkInstantResponse.result.grabUsr != null) {
                        mView.postCheckInstantServiceSuccess(checkInstantResponse.result.grabUsr);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInstantResponse> call, Throwable t) {
            }
        });
    }

}
