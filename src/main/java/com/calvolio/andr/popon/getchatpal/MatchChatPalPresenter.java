/*
 * Sends a multi-partner chat request for the match screen and fetches the chat service price,
 * turning each server reply into a view callback. postPoponPushMultiple flattens the request into
 * a form map and adds group and clan-task fields only when they hold text. It picks the Christmas
 * or regular endpoint from the request's flag and keeps a progress dialog up until its callback
 * closes it. getPrice checks the network, posts to the config endpoint and reports without a
 * dialog. Both calls go through the MainHttp singleton and share only the view and context given
 * to the constructor.
 */
package com.calvolio.andr.popon.getchatpal;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MatchChatPalPresenter implements MatchChatPalContract.Presenter {
    /**
     * Set once in the constructor; callbacks report to it whenever their request returns.
     */
    private MatchChatPalContract.View mChatPalView;
    private Context mContext;

    public MatchChatPalPresenter(Context context, MatchChatPalContract.View loginView) {
        mContext = context;
        mChatPalView = loginView;
    }

    @Override
    public void start() {

    }

    @Override
    public void postPoponPushMultiple(PushMultipleChatPalRequest request) {
        // A null request also goes to networkError, and no dialog is shown on that path.
        if (WDApp.getInstance().CheckNetwork() && request != null) {
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map map = new HashMap<>();
            map.put("clientAmount", request.getClientAmount());
            map.put("duration", request.getDuration());
            // A null language is sent as an empty string, so serviceLan is always in the map.
            map.put("serviceLan", request.getServiceLan() == null ? "" : request.getServiceLan());
            map.put("userId", request.getUserId());
            // Sent as the text "true" or "false".
            map.put("volunteer", request.isVolunteer() + "");
            // Volunteer requests omit serviceLv and couponId entirely; for paid ones a null coupon
            // is sent as an empty string.
            if (!request.isVolunteer()) {
                map.put("serviceLv", request.getServiceLv());
                map.put("couponId", request.getCouponId() == null ? "" : request.getCouponId());
            }
            // Unlike serviceLan, these three keys are left out when null or empty rather than sent
            // blank; e.g. groupId "" with groupName "A" sends only groupName.
            if (!TextUtils.isEmpty(request.getGroupId())) {
                map.put("groupId", request.getGroupId());
            }
            if (!TextUtils.isEmpty(request.getGroupName())) {
                map.put("groupName", request.getGroupName());
            }
            if (!TextUtils.isEmpty(request.getClanTaskItemId())) {
                map.put("clanTaskItemId", request.getClanTaskItemId());
            }
            if (request.isChristmas()) {
                // The Christmas endpoint also takes the user's native language from the app's
                // cached user info.
                map.put("nativeLan", WDApp.getInstance().getUserInfo2().nativeLanguage);
                MainHttp.getInstance().postChatPalPushMultipleChristmas(map, new BaseCallback<MatchingInfoResponse>() {

                    @Override
                    public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                        // Success needs a non-null body; a 2xx with no body still ends in
                        // postPushFailure, and every exit closes the dialog first.
                        if (response.isSuccessful()) {
                            MatchingInfoResponse listResult = response.body();
                            if (listResult != null) {
                                ProgressDialogLoading.dismissDialog();
                                mChatPalView.postPushSuccess(listResult);
                                return;
                            }
                        }
                        ProgressDialogLoading.dismissDialog();
                        mChatPalView.postPushFailure();
                    }

                    @Override
                    public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                        ProgressDialogLoading.dismissDialog();
                        mChatPalView.postPushFailure();
                    }
                });
            } else {
                // Same map without nativeLan, with the same success and failure handling.
                MainHttp.getInstance().postChatPalPushMultiple(map, new BaseCallback<MatchingInfoResponse>() {
                    @Override
                    public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                        if (response.isSuccessful()) {
                            MatchingInfoResponse listResult = response.body();
                            if (listResult != null) {
                                ProgressDialogLoading.dismissDialog();
                                mChatPalView.postPushSuccess(listResult);
                                return;
                            }
                        }
                        ProgressDialogLoading.dismissDialog();
                        mChatPalView.postPushFailure();
                    }

                    @Override
                    public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                        ProgressDialogLoading.dismissDialog();
                        mChatPalView.postPushFailure();
                    }
                });
            }
        } else {
            mChatPalView.networkError();
        }
    }

    @Override
    public void getPrice() {
        // With no network the view gets getPriceFailure, not networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mChatPalView.getPriceFailure();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("service", "ChatPal");
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postPoponConfigs(map, new BaseCallback<ServicePriceResponse>() {
                @Override
                public void onResponseResult(Call<ServicePriceResponse> call, Response<ServicePriceResponse> response) {
                    if (response.isSuccessful()) {
                        ServicePriceResponse res = response.body();
                        // Needs a body, a non-null result and a body code of 200; HTTP 200 whose
                        // body code is 500 still calls getPriceFailure.
                        if (res != null && res.result != null && res.code == HttpURLConnection.HTTP_OK) {
                            mChatPalView.getPriceSuccess(res.result);
                            return;
                        }
                    }
                    mChatPalView.getPriceFailure();
                }

                @Override
                public void onFailureResult(Call<ServicePriceResponse> call, Throwable t) {
                    mChatPalView.getPriceFailure();
                }
            });
        }
    }
}
