package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.BaseTest;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.DisTalentResponse;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.GroupInfoResponse;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.entity.response.GroupSeriesResponse;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.entity.response.SystemConfigsResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.response.UpdateResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods, each of which sends a call through RetrofitManager,
 * refreshing the login token first when it has expired.
 */
public class MainHttp {

    /**
     * dynamics recommend
     */
    public void getDynamicsRecommend(Map<String, String> params, final BaseCallback<DynamicRecommendResponse> callback) {
        // A null map is replaced with a fresh empty one, so the service method always receives a
        // map. The new map is local and the caller never sees it.
        if (params == null) {
            params = new HashMap<>();
        }
        // Expiry is checked once, when the call is made. Only the expired path waits on a refresh.
        // Every wrapper below repeats this check, refresh and enqueue pattern, so a change to it
        // must be made in each of them.
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            // params is reassigned in the null check, so it is not effectively final and the
            // anonymous callback cannot capture it. finalParams holds the same map object for use
            // in onSuccess.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // onSuccess can run after this method has returned. It reads the very map the
                    // caller passed, not a copy, so any change the caller makes to that map in the
                    // meantime is what gets sent.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicsRecommend(finalParams), callback);
                }

                // If the refresh fails, nothing is enqueued and the callback is never called, so a
                // caller waiting on this request gets neither a response nor a failure. The same
                // holds for every onFail below.
                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            // This is the same service call as in onSuccess, sent without waiting. When the
            // endpoint or its arguments change, the two calls must be kept in step.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicsRecommend(params), callback);
        }
    }

    /**
     * verify the sensitive words
     */
    public void postSensitive(Map<String, String> params, final Callback<SensitiveResponse> callback) {
        // Same pattern as getDynamicsRecommend, but the answer comes through a plain Callback.
        // Both paths call postSensitive.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSensitive(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSensitive(params), callback);
        }
    }

    /**
     * Message @me api
     */
    public void getMessageAtMe(Map<String, String> params, final BaseCallback<AtMeJavaResponse> callback) {
        // Same pattern. Both paths call getMessageAtMe, and the answer comes through BaseCallback.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageAtMe(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageAtMe(params), callback);
        }
    }


    /**
     * Message LikeMe api
     */
    public void getMessageLikeMe(Map<String, String> params, final BaseCallback<MessageLikeMeJavaResponse> callback) {
        // Same pattern. Both paths call getMessageLikeMe, and the answer comes through
        // BaseCallback.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageLikeMe(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getMessageLikeMe(params), callback);
        }
    }

    /**
     * The service method is getDynamicCommentsById, not a method named after this wrapper. Both
     * the refreshed path and the direct path call it.
     */
    public void getDynamicComments(Map<String, String> params, final Callback<CommentsJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicCommentsById(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDynamicCommentsById(params), callback);
        }
    }

    /**
     * This uses the same check, refresh and enqueue pattern. Both paths call postDynamicComment,
     * and the reply arrives as a PublishJavaResponse.
     */
    public void postDynamicComment(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicComment(params), callback);
        }
    }

    /**
     * Same pattern as postDynamicComment, but through postCommentsComment. Both paths must name
     * the same service method.
     */
    public void postCommentsComment(Map<String, String> params, final Callback<PublishJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCommentsComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCommentsComment(params), callback);
        }
    }


    /**
     * Same pattern. The reply is a plain BaseBeanJava, and both paths call postDynamicLike.
     */
    public void postDynamicLike(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicLike(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postDynamicLike(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call applyOrgan, and the reply is a ResultBooleanResponse.
     */
    public void applyOrgan(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).applyOrgan(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).applyOrgan(params), callback);
        }
    }

    /**
     * Despite the get prefix, both paths go through postGroupOrgan, and the reply arrives as a
     * GroupOrganResponse.
     */
    public void getUserGroup(Map<String, String> params, final BaseCallback<GroupOrganResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupOrgan(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupOrgan(params), callback);
        }
    }

    /**
     * Both paths call postGroupInfo. The wrapper name and the service method name differ.
     */
    public void getGroupInfo(Map<String, String> params, final Callback<GroupInfoResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupInfo(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupInfo(params), callback);
        }
    }

    /**
     * Both paths call postGroupsMembers, even though the wrapper is named getGroupsMembers.
     */
    public void getGroupsMembers(Map<String, String> params, final Callback<GroupsMembersResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupsMembers(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postGroupsMembers(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getGroupSeries with the same map.
     */
    public void getGroupSeries(Map<String, String> params, final Callback<GroupSeriesResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGroupSeries(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getGroupSeries(params), callback);
        }
    }

    /**
     * Both paths call postUserServices. The wrapper name and the service method name differ.
     */
    public void getUserServices(Map<String, String> params, final Callback<UserServicesResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserServices(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserServices(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getDiscover with the same map.
     */
    public void getDiscover(Map<String, String> params, final Callback<DiscoverJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDiscover(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDiscover(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call getDisTalent with the same map.
     */
    public void getDisTalent(Map<String, String> params, final Callback<DisTalentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDisTalent(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getDisTalent(params), callback);
        }
    }


    /**
     * Both paths call postLoadGlobeData. The wrapper name and the service method name differ.
     */
    public void getLoadGlobeData(Map<String, String> params, final Callback<GetRecentResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLoadGlobeData(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLoadGlobeData(params), callback);
        }
    }

    /**
     * update coordinate
     */
    public void postRefreshCoordinate(Map<String, String> params, final Callback<ResultBooleanResponse> callback) {
        // Both paths call postRefreshCoordinate. If the token refresh fails, no coordinate is
        // sent.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshCoordinate(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshCoordinate(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call postRefreshPing. If the refresh fails, nothing is sent and the
     * callback is not called.
     */
    public void postRefreshPing(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshPing(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRefreshPing(params), callback);
        }
    }

    /**
     * Same pattern. Both paths call postTranslator with the same map.
     */
    public void postTranslator(Map<String, String> params, final Callback<TranslateResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTranslator(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postTranslator(params), callback);
        }
    }

    /**
     * Same pattern, answering through BaseCallback. Both paths call postLogs.
     */
    public void postLogs(Map<String, String> params, final BaseCallback<ResultBooleanResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLogs(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postLogs(params), callback);
        }
    }

    /**
     * System Update logs  api
     */
    public void getUpdateLogs(final Callback<UpdateResponse> callback) {
        // This call has no parameters and no expiry check. It is enqueued as is, whatever the
        // token state.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getUpdateLogs(), callback);
    }

    /**
     * upload scan info
     */
    public void scanBookCover(Map<String, String> params, final Callback<ScanCoverResponse> callback) {
        // Both paths call scanBookCover with the same map. If the refresh fails, no scan info is
        // sent.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).scanBookCover(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).scanBookCover(params), callback);
        }
    }

    /**
     * Same pattern, answering through BaseCallback. This request is also held back until an
     * expired token has been refreshed.
     */
    public void postFirstTimeLogin(Map<String, String> params, final BaseCallback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFirstTimeLogin(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postFirstTimeLogin(params), callback);
        }
    }

    public void postAccessCreate(Map<String, String> params, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Unlike the wrappers above, this one has no expiry check. The call is enqueued at once,
        // even when the token has already expired.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAccessCreate(params), callback);
    }

    /**
     * get System Configs api
     */
    public void getSystemConfigs(final Callback<SystemConfigsResponse> callback) {
        // There is no expiry check here. The wrapper is named getSystemConfigs, but the service
        // method it calls is postSystemConfigs.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSystemConfigs(), callback);
    }

    /**
     * TEST API
     */
    public void getTest(String url, final Callback<BaseTest> callback) {
        // The service comes from createTest with the caller's url, not from createJava2. There is
        // no expiry check, so the token state is not looked at.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).getTest(), callback);
    }

    /**
     * The request goes through createTest against the caller's url and skips the expiry check. A
     * null params map still becomes an empty one.
     */
    public void post186Api(Map<String, String> params, String url, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).post186Api(params), callback);
    }

    /**
     * This follows the same path as post186Api: createTest with the caller's url, no expiry check,
     * and a null map turned into an empty one.
     */
    public void post126Api(Map<String, String> params, String url, final Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createTest(null, url).post126Api(params), callback);
    }

    /**
     * get series
     */
    public void getSeries(Map<String, String> params, final Callback<SeriesResponse> callback) {
        // Same pattern. Both paths call getSeries with the same map.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CommonUtil.isTokenExpired()) {
            // token expired refresh first
            final Map<String, String> finalParams = params;
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeries(finalParams), callback);
                }

                @Override
                public void onFail() {
                    // refresh login failed
                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeries(params), callback);
        }
    }

    /**
     * get series filter
     */
    public void getSeriesFilter(final Callback<SeriesFilterResponse> callback) {
        // There is no expiry check and there are no parameters. The call is enqueued directly,
        // even with an expired token.
        RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).getSeriesFilter(), callback);
    }

}
