/*
 * Sends a multi-partner chat request and fetches the chat service price, turning each server reply
 * into a success, failure or network-error callback on the view. postPoponPushMultiple flattens
 * the request into a form map, picks the Christmas or regular endpoint from the request's flag,
 * and keeps a progress dialog up until its callback closes it. getPrice follows the same
 * check-network, post, then callback shape without a dialog. Both calls go through the MainHttp
 * singleton and share only the view and context given to the constructor.
 */
package com.calvolio.andr.popon.getchatpal;

import android.content.Context;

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

public class GetChatPalPresenter implements GetChatPalContract.Presenter {
    /**
     * Set once in the constructor; the callbacks of both methods report to it whenever their
     * request returns.
     */
    private GetChatPalContract.View mChatPalView;
    private Context mContext;

    public GetChatPalPresenter(Context context, GetChatPalContract.View loginView) {
        mContext = context;
        mChatPalView = loginView;
    }

    @Override
    public void start() {

    }

    @Override
    public void postPoponPushMultiple(PushMultipleChatPalRequest request) {
        // A null request also goes to networkError, so the view gets the same callback as for a
        // lost connection, and no dialog is shown on this path.
        if (WDApp.getInstance().CheckNetwork() && request != null) {
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map map = new HashMap<>();
            map.put("clientAmount", request.getClientAmount());
            map.put("duration", request.getDuration());
            // A null language is sent as an empty string, so serviceLan is always in the map.
            map.put("serviceLan", request.getServiceLan() == null ? "" : request.getServiceLan());
            map.put("userId", request.getUserId());
            // Concatenation turns the boolean into the text "true" or "false".
            map.put("volunteer", request.isVolunteer() + "");
            // Volunteer requests omit serviceLv and couponId entirely; e.g. volunteer=true sends
            // only clientAmount, duration, serviceLan, userId and volunteer, plus nativeLan on the
            // Christmas path.
            if (!request.isVolunteer()) {
                map.put("serviceLv", request.getServiceLv());
                map.put("couponId", request.getCouponId() == null ? "" : request.getCouponId());
            }
            if (request.isChristmas()) {
                // The Christmas endpoint also takes the user's native language from the app's
                // cached user info.
                map.put("nativeLan", WDApp.getInstance().getUserInfo2().nativeLanguage);
                MainHttp.getInstance().postChatPalPushMultipleChristmas(map, new BaseCallback<MatchingInfoResponse>() {

                    @Override
                    public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                        // Success needs a non-null body as well as a 2xx status; a 2xx with no
                        // body falls through to postPushFailure, and every exit closes the dialog
                        // first.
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
                // Same map without nativeLan, with the same success and failure handling as the
                // Christmas call.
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
        // With no network the view gets getPriceFailure, not networkError as in
        // postPoponPushMultiple.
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
                        // Success needs a body, a non-null result and a body code of 200; e.g.
                        // HTTP 200 whose body carries code 500 still calls getPriceFailure.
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
