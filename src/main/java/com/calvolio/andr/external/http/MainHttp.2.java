package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.OrderChatResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.ServiceOptionJavaResponse;
import com.calvolio.andr.entity.response.ThirdTokenResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.entity.response.WdcTransferPaymentResponse;
import com.calvolio.andr.entity.response.WithdrawResultJavaResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Thin wrappers over the service object built by RetrofitManager's createJava2(null). Every method
 * follows one pattern: turn a null parameter map into an empty one, then, if CommonUtil reports
 * the login token as expired, run the refresh first and build and enqueue the request only from
 * its onSuccess; otherwise build and enqueue it at once. Keep that order when adding a method, or
 * the request would go out before the refresh has finished.
 */
public class MainHttp {

    /**
     * Sends the service's postTutorPushMultiple with the given map. The result reaches callback as
     * a MatchingInfoResponse, through a BaseCallback rather than a plain Retrofit Callback.
     */
    public void postTutorPushMultiple(Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        // A null map becomes an empty HashMap, so the service method is never handed null and the
        // request simply carries no fields.
        if (params == null) {
            params = new HashMap<>();
        }
        // Expiry is checked only here, once, before sending. Nothing in this method looks at the
        // response or retries when the server rejects the token.
        if (CommonUtil.isTokenExpired()) {
            // params is reassigned above, so it is not effectively final and the anonymous class
            // cannot capture it. This copy refers to the same map object. If the refresh completes
            // after this method returns, any change the caller makes to that map in the meantime
            // is included in the request.
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service is created and the call enqueued only inside onSuccess, that is,
                    // only after the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTutorPushMultiple(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // Token not expired: this is the same request as in onSuccess, using params directly
            // because no inner class needs to capture it.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTutorPushMultiple(params),
                    callback);
        }
    }

    /**
     * Same refresh-then-send pattern as postTutorPushMultiple, for the service's postTutorPushP2P.
     * It also answers with a MatchingInfoResponse through a BaseCallback.
     */
    public void postTutorPushP2P(Map<String, String> params, final BaseCallback<MatchingInfoResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            // The request is built only after the refresh succeeds, as in the other methods.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTutorPushP2P(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTutorPushP2P(params),
                    callback);
        }
    }

    /**
     * Same pattern for getWdcBalance. Here the callback is a plain Retrofit Callback that receives
     * a WdcBalanceResponse.
     */
    public void getWdcBalance(Map<String, String> params, final Callback<WdcBalanceResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getWdcBalance(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getWdcBalance(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyWithdraw, answering with a BaseBeanJava. A null map is sent as an
     * empty one rather than rejected.
     */
    public void postApplyWithdraw(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyWithdraw(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyWithdraw(params),
                    callback);
        }
    }

    /**
     * Same pattern for getWithdrawDetail, answering with a WithdrawResultJavaResponse.
     */
    public void getWithdrawDetail(Map<String, String> params, final Callback<WithdrawResultJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getWithdrawDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getWithdrawDetail(params),
                    callback);
        }
    }

    /**
     * Same pattern for postTransactionFlow, answering with a WdcTransFlowResponse.
     */
    public void postTransactionFlow(Map<String, String> params, final Callback<WdcTransFlowResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTransactionFlow(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTransactionFlow(params),
                    callback);
        }
    }

    /**
     * Unlike the others, this takes no map, so there is no null default and no final copy. The
     * refresh-then-enqueue order is unchanged.
     */
    public void getRechargeConfig(final Callback<WdcRechargeConfigResponse> callback) {
        if (CommonUtil.isTokenExpired()) {
            // The anonymous class here captures only callback, which is already final.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getRechargeConfig(),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getRechargeConfig(),
                    callback);
        }
    }

    /**
     * Map-taking counterpart of getRechargeConfig. It calls the service's getRechargeConfig2 and
     * answers with the same WdcRechargeConfigResponse type.
     */
    public void getRechargeConfig2(Map<String, String> params, final Callback<WdcRechargeConfigResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getRechargeConfig2(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getRechargeConfig2(params),
                    callback);
        }
    }

    /**
     * Same pattern for postTransferPayment, answering with a WdcTransferPaymentResponse.
     */
    public void postTransferPayment(Map<String, String> params, final Callback<WdcTransferPaymentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postTransferPayment(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postTransferPayment(params),
                    callback);
        }
    }

    /**
     * Same pattern for postHuaweiSign, answering with a ResultStringResponse.
     */
    public void postHuaweiSign(Map<String, String> params, final Callback<ResultStringResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postHuaweiSign(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postHuaweiSign(params),
                    callback);
        }
    }

    /**
     * Same pattern for getCouponList, answering with a CouponResponse.
     */
    public void getCouponList(Map<String, String> params, final Callback<CouponResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getCouponList(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getCouponList(params),
                    callback);
        }
    }

    /**
     * Same pattern for getChatToken, answering with a ThirdTokenResponse.
     */
    public void getChatToken(Map<String, String> params, final Callback<ThirdTokenResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getChatToken(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getChatToken(params),
                    callback);
        }
    }

    /**
     * Same pattern for getQiNiuToken. The answer is a ResultStringResponse, the same type
     * postHuaweiSign uses.
     */
    public void getQiNiuToken(Map<String, String> params, final Callback<ResultStringResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getQiNiuToken(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getQiNiuToken(params),
                    callback);
        }
    }

    /**
     * Same pattern for postRegistrationID. It shares the ThirdTokenResponse type with
     * getChatToken.
     */
    public void postRegistrationID(Map<String, String> params, final Callback<ThirdTokenResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postRegistrationID(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postRegistrationID(params),
                    callback);
        }
    }

    /**
     * Same pattern for getUserService, answering with a ServiceOptionJavaResponse through a
     * BaseCallback, like the two tutor push methods.
     */
    public void getUserService(Map<String, String> params, final BaseCallback<ServiceOptionJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getUserService(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getUserService(params),
                    callback);
        }
    }

    /**
     * Same pattern for postServiceAble, answering with a ResultBooleanResponse.
     */
    public void postServiceAble(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postServiceAble(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postServiceAble(params),
                    callback);
        }
    }

    /**
     * Marked deprecated, so callers get a compiler warning. It still sends postPrice with the same
     * refresh handling as the rest.
     */
    @Deprecated
    public void postPrice(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postPrice(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postPrice(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyFlow, answering with an ApplyFlowResponse.
     */
    public void postApplyFlow(Map<String, String> params, final Callback<ApplyFlowResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyFlow(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyFlow(params),
                    callback);
        }
    }

    /**
     * Same pattern for postApplyService, answering with a ResultBooleanResponse.
     */
    public void postApplyService(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postApplyService(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postApplyService(params),
                    callback);
        }
    }

    /**
     * Same pattern for postAddPrologue, answering with a ResultBooleanResponse.
     */
    public void postAddPrologue(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postAddPrologue(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postAddPrologue(params),
                    callback);
        }
    }

    /**
     * Same pattern for getHistory, answering with a HistoryJavaResponse. It is a different call
     * and response type from getHistoryRecords.
     */
    public void getHistory(Map<String, String> params, final Callback<HistoryJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getHistory(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getHistory(params),
                    callback);
        }
    }

    /**
     * Despite the get- prefix, both branches call the service's postHistoryRecords. The answer is
     * an OrderChatResponse.
     */
    public void getHistoryRecords(Map<String, String> params, final Callback<OrderChatResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // postHistoryRecords, not a getHistoryRecords service method, is what gets
                    // enqueued after the refresh.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .postHistoryRecords(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // The same postHistoryRecords call is made when no refresh is needed.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .postHistoryRecords(params),
                    callback);
        }
    }

    /**
     * Same pattern for getKit, answering with a KitListJavaResponse.
     */
    public void getKit(Map<String, String> params, final Callback<KitListJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for createKit. It belongs to the kit group, together with getKit, updateKit and
     * deleteKit, and answers with a ResultBooleanResponse.
     */
    public void createKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .createKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .createKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for updateKit, answering with a ResultBooleanResponse. A null map is sent as an
     * empty one.
     */
    public void updateKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .updateKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .updateKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for deleteKit, answering with a ResultBooleanResponse. A null map is sent as an
     * empty one.
     */
    public void deleteKit(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .deleteKit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .deleteKit(params),
                    callback);
        }
    }

    /**
     * Same pattern for getKitMaterial, answering with a TutorMaterialsResponse.
     */
    public void getKitMaterial(Map<String, String> params, final Callback<TutorMaterialsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                                    .getKitMaterial(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null)
                            .getKitMaterial(params),
                    callback);
        }
    }

}
