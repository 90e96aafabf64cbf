/*
 * Both requests go out through MainHttp with the logged-in user's id and end in exactly one View
 * callback. getPrice never touches a dialog, while postPoponP2P dismisses ProDialog2Loading on
 * every path but never shows it, so it expects its caller to have shown it. Offline, both stop
 * before any request: getPrice reports a price failure, and postPoponP2P reports networkError.
 */
package com.calvolio.andr.popon.getchatpalbyfriend;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.entity.request.PToPChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the friend chat-pal request: the chat-pal prices toward one friend, and the p2p
 * order. The p2p reply's code goes to the view whatever it is; the view tells 200 from the
 * wallet and drop-times refusals.
 */
public class GetChatPalByFrdPresenter implements GetChatPalByFrdContract.Presenter {
    /**
     * The screen that every result is reported to; set once in the constructor.
     */
    private GetChatPalByFrdContract.View mView;
    private Context mContext;

    public GetChatPalByFrdPresenter(Context context, GetChatPalByFrdContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getPrice(String frdId) {
        // Offline, prices count as failed, with no separate network callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.getPriceFailure();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("service", "ChatPal");
        // With a null or empty frdId the toUserId key is left out, so the prices are asked for
        // without a target user.
        if (!TextUtils.isEmpty(frdId)) {
            params.put("toUserId", frdId);
        }
        MainHttp.getInstance().postPoponConfigs(params, new BaseCallback<ServicePriceResponse>() {
            @Override
            public void onResponseResult(Call<ServicePriceResponse> call, Response<ServicePriceResponse> response) {
                ServicePriceResponse result = response.body();
                // Needs HTTP success, a body, a non-null result and code 200; anything else is a
                // price failure.
                if (response.isSuccessful() && result != null && result.result != null && result.code == 200) {
                    mView.getPriceSuccess(result.result);
                    return;
                }
                mView.getPriceFailure();
            }

            @Override
            public void onFailureResult(Call<ServicePriceResponse> call, Throwable t) {
                mView.getPriceFailure();
            }
        });
    }

    @Override
    public void postPoponP2P(PToPChatPalRequest request) {
        // A null request is treated the same as no network.
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            ProDialog2Loading.dismissDialog();
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("clientAmount", request.getClientAmount());
        params.put("duration", request.getDuration());
        // A null serviceLan is sent as "", so the map never holds null for it.
        params.put("serviceLan", request.getServiceLan() == null ? "" : request.getServiceLan());
        params.put("targetUser", request.getTargetUser());
        params.put("userId", request.getUserId());
        // Sent as the text "true" or "false".
        params.put("volunteer", request.isVolunteer() + "");
        // A volunteer request carries no coupon, as in the match request.
        if (!request.isVolunteer()) {
            params.put("couponId", request.getCouponId() == null ? "" : request.getCouponId());
        }
        MainHttp.getInstance().postChatPalPushP2P(params, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                ProDialog2Loading.dismissDialog();
                MatchingInfoResponse body = response.body();
                // Any HTTP-successful body reaches publishFrdOnSuccess, whatever its code. A
                // missing result sends a null targetId and zero counts.
                if (response.isSuccessful() && body != null) {
                    MatchingInfoResponse.MatchingInfo info = body.result;
                    mView.publishFrdOnSuccess(body.code, info == null ? null : info.targetId,
                            info == null ? 0 : info.availVolunteerTimes, info == null ? 0 : info.dropTimes);
                    return;
                }
                // An HTTP error or an empty body is a failure, and no code is passed on.
                mView.publishFrdOnFailure();
            }

            @Override
            public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                ProDialog2Loading.dismissDialog();
                mView.publishFrdOnFailure();
            }
        });
    }
}
