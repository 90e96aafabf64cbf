/*
 * Loads the logged-in user's account bindings from the server and sends account-bind requests,
 * reporting each outcome to an AccountBindContract.View. getBindInfo checks the network and
 * queries with the user id. On a 200 response with a result, a worker thread merges the bound
 * email, mobile and platform nicknames into the cached user detail object, tells the view on the
 * UI thread, and saves the object as JSON. postAccountbind builds a form map from the request's
 * non-empty fields plus two boolean flags and passes the server's code and message to bindResult.
 */
package com.calvolio.andr.popon.settingaccount;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.entity.response.BindInfoResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountBindPresenter implements AccountBindContract.Presenter {

    private static final String TAG = AccountBindPresenter.class.getSimpleName();
    /**
     * Receives every success and failure callback from both requests.
     */
    private AccountBindContract.View mView;
    /**
     * Used only to look up the request_fail message in postAccountbind.
     */
    private Context mContext;

    public AccountBindPresenter(Context context, AccountBindContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Does nothing, so no loading starts until the view calls getBindInfo itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void getBindInfo() {
        // With no network the view gets the failure callback at once and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.getBindInfoFailure();
        } else {
            Map<String, String> map = new HashMap<>();
            String loginUserId = WDApp.getInstance().getLoginUserId2();
            // An empty login id leaves userId out, and the query is then sent with an empty map.
            if (!TextUtils.isEmpty(loginUserId)) {
                map.put("userId", loginUserId);
            }
            MainHttp.getInstance().getBindInfo(map, new Callback<BindInfoResponse>() {
                @Override
                public void onResponse(Call<BindInfoResponse> call, final Response<BindInfoResponse> response) {
                    if (response.isSuccessful()) {
                        final BindInfoResponse bindResponse = response.body();
                        // Only code 200 with a non-null result goes on to the merge; every other
                        // case falls through to the failure call after these checks.
                        if (bindResponse != null && bindResponse.code == 200) {
                            if (bindResponse.result != null) {
                                final BindInfoResponse.BindInfo bindInfo = bindResponse.result;
                                // The merge and the JSON save run on a worker thread, and the
                                // return below stops the shared failure call from also firing.
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The object returned here is changed field by field
                                            // and is the same object given to the view and then
                                            // saved.
                                            final UserBasicDetailInfo basicDetailInfo = WDApp.getInstance().getUserInfo2();
                                            // The flag is set on the cached object before binding
                                            // is checked. If binding is null, failure is reported
                                            // and nothing is saved.
                                            basicDetailInfo.isBindSuccess = true;
                                            if (bindInfo.binding != null) {
                                                // A field is copied only when its binding flag is
                                                // true and the value is non-empty, so binding.email
                                                // true with an empty email keeps the old bindEmail.
                                                if (bindInfo.binding.email && !TextUtils.isEmpty(bindInfo.email)) {
                                                    basicDetailInfo.bindEmail = bindInfo.email;
                                                }
                                                if (bindInfo.binding.mobile && !TextUtils.isEmpty(bindInfo.mobile)) {
                                                    basicDetailInfo.bindMobile = bindInfo.mobile;
                                                }
                                                final List<BindInfoResponse.BindPlatform> bindPlatformList = bindInfo.platforms;
                                                if (bindPlatformList != null) {
                                                    // Entries are matched to a platform by exact name,
                                                    // and null or unknown entries are skipped. If two
                                                    // entries name the same platform, the later nick
                                                    // wins.
                                                    for (int index = 0; index < bindPlatformList.size(); index++) {
                                                        final BindInfoResponse.BindPlatform bindPlatform = bindPlatformList.get(index);
                                                        if (bindPlatform != null) {
                                                            // The else-if chain lets each entry fill at most one
                                                            // platform field.
                                                            if (bindInfo.binding.wechat && TextUtils.equals("wechat", bindPlatform.platform)) {
                                                                basicDetailInfo.bindWechat = bindPlatform.nick;
                                                            } else if (bindInfo.binding.facebook && TextUtils.equals("facebook", bindPlatform.platform)) {
                                                                basicDetailInfo.bindFacebook = bindPlatform.nick;
                                                            } else if (bindInfo.binding.google && TextUtils.equals("google", bindPlatform.platform)) {
                                                                basicDetailInfo.bindGoogle = bindPlatform.nick;
                                                            }
                                                        }
                                                    }
                                                }
                                                // The view is told of success before the cache is
                                                // written, and it receives the same object that is
                                                // saved.
                                                WDApp.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.getBindInfoSuccess(basicDetailInfo);
                                                    }
                                                });
                                                //重新更新缓存
                                                Gson gson = new Gson();
                                                CommonUtil.saveSimpleUserInfo(gson.toJson(basicDetailInfo), basicDetailInfo);
                                            } else {
                                                WDApp.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.getBindInfoFailure();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            // Any exception in the merge is only logged, so the
                                            // view then gets neither success nor failure.
                                            L.e(e.getMessage());
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Reached for a non-success HTTP status, a null body, a code other than 200,
                    // or a null result.
                    mView.getBindInfoFailure();
                }

                @Override
                public void onFailure(Call<BindInfoResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: getBindInfo", t);
                    // Transport errors report the same failure as a bad response.
                    mView.getBindInfoFailure();
                }
            });
        }
    }

    @Override
    public void postAccountbind(final AccountBindRequest request) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // No network calls networkError here, while getBindInfo reports a bind-info failure
            // instead.
            mView.networkError();
        } else {
            if (request == null) {
                // A null request is rejected with code -1 and no network call is made.
                mView.bindResult(-1, mContext.getString(R.string.request_fail));
            } else {
                Map<String, String> map = new HashMap<>();
                // Empty string fields are left out of the map rather than sent as blanks.
                if (!TextUtils.isEmpty(request.getUserId())) {
                    map.put("userId", request.getUserId());
                }
                if (!TextUtils.isEmpty(request.getPlatform())) {
                    map.put("platform", request.getPlatform());
                }
                if (!TextUtils.isEmpty(request.getAuid())) {
                    map.put("auid", request.getAuid());
                }
                if (!TextUtils.isEmpty(request.getAvatar())) {
                    map.put("avatar", request.getAvatar());
                }
                if (!TextUtils.isEmpty(request.getNick())) {
                    map.put("nick", request.getNick());
                }
                // bt and forceMerge are always sent, as the text true or false.
                map.put("bt", String.valueOf(request.isBt()));
                map.put("forceMerge", String.valueOf(request.isForceMerge()));
                MainHttp.getInstance().postAccountbind(map, new Callback<ResultBooleanResponse>() {
                    @Override
                    public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                        if (response.isSuccessful()) {
                            ResultBooleanResponse bindResponse = response.body();
                            if (bindResponse != null) {
                                // The server's code and codemsg are passed on as they are, even
                                // when the code is not 200, and the view decides what counts as
                                // success.
                                mView.bindResult(bindResponse.code, bindResponse.codemsg);
                                return;
                            }
                        }
                        // An unsuccessful status or a null body reports the HTTP status and reason
                        // phrase, so a 500 reply becomes bindResult(500, its message).
                        mView.bindResult(response.code(), response.message());
                    }

                    @Override
                    public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                        L.e(TAG, "onFailure: postAccountbind ", t);
                        // -1 marks a call that failed before any response arrived.
                        mView.bindResult(-1, mContext.getString(R.string.request_fail));
                    }
                });
            }
        }
    }
}
