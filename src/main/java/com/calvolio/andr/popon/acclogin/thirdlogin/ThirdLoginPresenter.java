/*
 * Logs a user in with a third-party account and, on success, stores the session before opening the
 * main screen. postLoginExternal checks the network, sends the non-empty login fields, and reads
 * the tokens from the response headers. It then saves the user data on a worker thread and posts
 * navigation back to the UI thread. After that it fetches the full profile through getMyBasicInfo
 * and loads the system settings. getMyBasicInfo saves that profile and posts a UserInfoData event.
 * Each failure before navigation ends in either postThirdLoginFailure or networkError on the view.
 */
package com.calvolio.andr.popon.acclogin.thirdlogin;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ThirdLoginPresenter.java
 *
 * @role Presenter for the ThirdLogin view
 */
public class ThirdLoginPresenter implements ThirdLoginContract.Presenter {
    private static final String TAG = ThirdLoginPresenter.class.getSimpleName();
    private Context mContext;
    private ThirdLoginContract.View mView;

    /**
     * The presenter hands itself to the view at construction, so the view can call it back as soon
     * as both exist.
     */
    public ThirdLoginPresenter(Context context, ThirdLoginContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded up front; all work begins with postLoginExternal.
     */
    @Override
    public void start() {
    }

    @Override
    public void postLoginExternal(final String platform,final String open_id,
                                  final String nick, final String avatar,final String unionId) {
        // When offline, no request is sent and the view only gets networkError.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // Only non-empty values are sent, and open_id travels under the key "auid". For
            // example, an empty nick and a null unionId leave a map of just auid, platform and
            // avatar.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(open_id)) {
                map.put("auid", open_id);
            }
            if (!TextUtils.isEmpty(platform)) {
                map.put("platform", platform);
            }
            if (!TextUtils.isEmpty(avatar)) {
                map.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(nick)) {
                map.put("nick", nick);
            }
            if (!TextUtils.isEmpty(unionId)) {
                map.put("unionId", unionId);
            }

            MainHttp.getInstance().postThirdLoginExternal(map, new Callback<LoginRegisterResponse>() {
                @Override
                public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                    if (response.isSuccessful()) {
                        // These defaults apply only when there are no headers. OkHttp's
                        // Headers.get returns null for a missing header, so any of the three
                        // values may still end up null.
                        String accessToken = "";
                        String refreshToken = "";
                        String tokenExpiresnIn = "";
                        Headers headers = response.headers();
                        if (headers != null) {
                            accessToken = headers.get("A-Token-Header");
                            refreshToken = headers.get("R-Token-Header");
                            tokenExpiresnIn = headers.get("A-Token-Expired-Header");
                        }
                        LoginRegisterResponse loginRes = response.body();
                        if (loginRes != null) {
                            final LoginRegisterResponse.LoginRegisterInfo result = loginRes.result;
                            // Success needs both an HTTP 2xx status and a body code of 200 with a
                            // non-null result. A body with any other code is reported using the
                            // body's own code and codemsg.
                            if (loginRes.code == 200 && result != null) {
                                // The token variables are reassigned above, so they are copied
                                // into finals that the anonymous Runnable can capture.
                                final String finalAccessToken = accessToken;
                                final String finalRefreshToken = refreshToken;
                                final String finalTokenExpiresnIn = tokenExpiresnIn;
                                // The HTTP status and message are captured now so a failure later,
                                // on the worker thread, can still report them.
                                final int finalCode = response.code();
                                final String finalMessage = response.message();
                                // Saving runs off the UI thread. Every view call from inside it is
                                // posted back to the UI thread.
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean navigated = false;
                                        try {
                                            CommonUtil.setThirdLoginInfo(open_id, platform);
                                            // The login result is saved first. The tokens are then
                                            // attached and the whole object is saved again by
                                            // saveSimpleUserInfo.
                                            UserBasicDetailInfo userBasicDetailInfo = CommonUtil.saveUserInfoByNet(result);
                                            userBasicDetailInfo.accessToken = finalAccessToken;
                                            userBasicDetailInfo.refreshToken = finalRefreshToken;

                                            if (!TextUtils.isEmpty(finalTokenExpiresnIn)) {
                                                // The header value is treated as a duration in
                                                // milliseconds and turned into an absolute expiry
                                                // time. For example, a time of 1,000,000 and a
                                                // header of "3600000" store 4,600,000. A non-numeric
                                                // header throws before navigation, so it is reported
                                                // as a login failure.
                                                userBasicDetailInfo.tokenExpiresnIn = System.currentTimeMillis() + Long.valueOf(finalTokenExpiresnIn);
                                            }

                                            CommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicDetailInfo), userBasicDetailInfo);
                                            CommonUtil.initExceptionUserInfo();

                                            // Navigation is posted before the follow-up requests,
                                            // so those requests never delay the main screen.
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mView.goMainActivity(result);
                                                }
                                            });
                                            // The flag is set right after navigation is posted. An
                                            // exception in the profile fetch or the config calls
                                            // therefore cannot report a failure after the main
                                            // screen has opened.
                                            navigated = true;

                                            // The profile fetch needs the account id, so it is
                                            // skipped when the result has no acct.
                                            if (result.acct != null) {
                                                getMyBasicInfo(result.acct.id);
                                            }
                                            // System config
                                            CommonUtil.getSystemConfigs();
                                            CommonUtil.getServeDefined();

                                        } catch (Exception e) {
                                            // A failure before navigation is reported to the view
                                            // as a login failure; later failures are only logged.
                                            L.e(TAG, "run: postLoginExternal", e);
                                            if (!navigated) {
                                                WDApp.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.postThirdLoginFailure(finalCode, finalMessage);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                            } else {
                                mView.postThirdLoginFailure(loginRes.code, loginRes.codemsg);
                            }
                        } else {
                            // A 2xx response with an empty body is reported using the HTTP status
                            // and message.
                            mView.postThirdLoginFailure(response.code(), response.message());
                        }
                    } else {
                        mView.postThirdLoginFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                    // A call that got no response at all is treated like being offline.
                    mView.networkError();
                    L.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    /**
     * Fetches the user's own profile by passing the same id as both targetId and userId. The
     * result overwrites the stored user info, and the app then announces the change with a
     * UserInfoData event. Every failure here is either logged or dropped, so the login that has
     * already finished is not affected.
     */
    private void getMyBasicInfo(String mUserId) {
        Map<String, String> args = new HashMap<>();
        args.put("targetId", mUserId);
        args.put("userId", mUserId);
        MainHttp.getInstance().getUserDetailInfo(args, new Callback<UserBasicInfoResponse>() {
            @Override
            public void onResponse(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                if (response.isSuccessful()) {
                    final UserBasicInfoResponse basicInfoRes = response.body();
                    // An empty body, a code other than 200 or a null result ends silently, and the
                    // data saved at login stays in place.
                    if (basicInfoRes == null || basicInfoRes.code != 200 ||
                            basicInfoRes.result == null) {
                        return;
                    }
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UserBasicDetailInfo userBasicDetailInfo = CommonUtil.saveUserInfoByNet(basicInfoRes.result);
                                CommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicDetailInfo), userBasicDetailInfo);

                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The event is posted on the UI thread so that subscribers
                                        // can update views directly.
                                        OttoBus.getInstance().post(new UserInfoData());
                                    }
                                });

                            } catch (Exception e) {
                                L.e(TAG, "run: getMyBasicInfo", e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<UserBasicInfoResponse> call, Throwable t) {
                L.e(TAG, "getMyBasicInfo onFailure: ", t);
            }
        });
    }
}
