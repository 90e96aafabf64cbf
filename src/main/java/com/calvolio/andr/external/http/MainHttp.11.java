package com.calvolio.andr.external.http;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.entity.response.OrgactivityRankingResponse;
import com.calvolio.andr.entity.response.WeikeDetailsCreatResponse;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.entity.response.clan.ClanCreateResp;
import com.calvolio.andr.entity.response.clan.ClanDetailInfoResp;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanMemberDetailResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.entity.response.clan.ClanSubjectsResp;
import com.calvolio.andr.entity.response.clan.ClanUserRefPageResp;
import com.calvolio.andr.utils.CommonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods that send their parameters to the server through RetrofitManager,
 * refreshing the login first when the token has expired.
 */
public class MainHttp {
    
    /**
     * Sends params through updateOrgActivityRecruits and reports a BaseBeanJava to callback. Every
     * request method in this class follows the same steps: replace a null map, check the token,
     * then send at once or only after a login refresh.
     */
    public void updateOrgActivityRecruits(Map<String, String> params, Callback<BaseBeanJava> callback) {
        // A null map becomes an empty one, so the request call never gets null. A caller may pass
        // null to send no parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // params is reassigned above, so it is not effectively final and the anonymous callback
        // below cannot capture it. This final copy is what onSuccess sends.
        final Map<String, String> finalParams = params;

        // When the token has expired, the request waits until postRefreshLogin reports success.
        // Otherwise it goes out at once.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The service is obtained and the call is created inside onSuccess, so nothing
                    // is built or sent before the refresh succeeds. The map is captured by
                    // reference, not copied, so any change a caller makes to it before this runs
                    // is sent as well.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).updateOrgActivityRecruits(finalParams),
                            callback);
                }

                // onFail is empty, so after a failed refresh nothing is sent. callback then gets
                // neither a response nor a failure, and a caller waiting on it gets no result.
                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is still valid, so the same call is sent directly without a refresh.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).updateOrgActivityRecruits(params),
                    callback);

        }
    }

    /**
     * Requests microclass info and parses the response as WeikeDetailsResponse. The token handling
     * is the same as in updateOrgActivityRecruits.
     */
    public void postMicroclassInfo(Map<String, String> params, Callback<WeikeDetailsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfo(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfo(params),
                    callback);
        }
    }

    /**
     * Works like postMicroclassInfo but also sends trackIds alongside params, and the response
     * type is the same.
     */
    public void postMicroclassInfoTask(Map<String, String> params, List<Integer> trackIds, Callback<WeikeDetailsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A null trackIds becomes an empty list, so the call always gets a list. An empty list is
        // sent like any other.
        if (trackIds == null) {
            trackIds = new ArrayList<>();
        }
        // Both arguments may be reassigned above, so both need final copies before onSuccess can
        // capture them.
        final Map<String, String> finalParams = params;
        final List<Integer> finalTrackIds = trackIds;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The map and the list are both captured by reference. Ids added to trackIds
                    // before this runs are included in the request.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfoTask(finalParams, finalTrackIds),
                            callback);
                }

                // A failed refresh sends neither params nor trackIds, and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassInfoTask(params, trackIds),
                    callback);

        }
    }

    /**
     * Sends params through postMicroclassDetailCreat and parses the response as
     * WeikeDetailsCreatResponse. This uses a different response type from postMicroclassInfo.
     */
    public void postMicroclassDetailCreat(Map<String, String> params, Callback<WeikeDetailsCreatResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetailCreat(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetailCreat(params),
                    callback);
        }
    }

    /**
     * Sends params through postOrgactivityRanking and parses the response as
     * OrgactivityRankingResponse.
     */
    public void postOrgactivityRanking(Map<String, String> params, Callback<OrgactivityRankingResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRanking(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRanking(params),
                    callback);

        }
    }

    /**
     * Sends params through postOrgactivityDubbingsCreate. Only a BaseBeanJava comes back, with no
     * typed payload.
     */
    public void postOrgactivityDubbingsCreate(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityDubbingsCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityDubbingsCreate(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanTaskDubbingsCreate. Like postOrgactivityDubbingsCreate, the
     * response is only a BaseBeanJava.
     */
    public void postClanTaskDubbingsCreate(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanTaskDubbingsCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanTaskDubbingsCreate(params),
                    callback);
        }
    }

    /**
     * Requests a page of content resources and parses it as ContentResourcePageResp. Any paging
     * values must already be in params, because none are added here.
     */
    public void postContentResourcePage(Map<String, String> params, Callback<ContentResourcePageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postContentResourcePage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postContentResourcePage(params),
                    callback);
        }
    }

    /**
     * Sends params through postQrCodeAuthorize and reports only a BaseBeanJava to callback.
     */
    public void postQrCodeAuthorize(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQrCodeAuthorize(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postQrCodeAuthorize(params),
                    callback);
        }
    }

    /**
     * Creates a clan from params and parses the response as ClanCreateResp.
     */
    public void postClanCreate(Map<String, String> params, Callback<ClanCreateResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanCreate(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanCreate(params),
                    callback);
        }
    }

    /**
     * Requests clan subjects and parses them as ClanSubjectsResp.
     */
    public void postClanSubjects(Map<String, String> params, Callback<ClanSubjectsResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSubjects(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSubjects(params),
                    callback);
        }
    }

    /**
     * Sends clan changes in params. The response is a plain BaseBeanJava.
     */
    public void postClanModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemModify. The response is a plain BaseBeanJava.
     */
    public void postClanMemModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemIderoleModify. The response is a plain BaseBeanJava.
     */
    public void postClanMemIderoleModify(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemIderoleModify(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemIderoleModify(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanMemQuit. The response is a plain BaseBeanJava.
     */
    public void postClanMemQuit(Map<String, String> params, Callback<BaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemQuit(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemQuit(params),
                    callback);
        }
    }

    /**
     * Requests a page through postClanUserRefPage and parses it as ClanUserRefPageResp.
     */
    public void postClanUserRefPage(Map<String, String> params, Callback<ClanUserRefPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanUserRefPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanUserRefPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanDiscoveryDetail and parses the response as
     * ClanDiscoveryDetailResp.
     */
    public void postClanDiscoveryDetail(Map<String, String> params, Callback<ClanDiscoveryDetailResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDiscoveryDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDiscoveryDetail(params),
                    callback);
        }
    }

    /**
     * Requests a page of clan members and parses it as ClanMemberPageResp. Paging values come only
     * from params.
     */
    public void postClanMemberPage(Map<String, String> params, Callback<ClanMemberPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberPage(params),
                    callback);
        }
    }

    /**
     * Requests one clan member's detail and parses it as ClanMemberDetailResp.
     */
    public void postClanMemberDetail(Map<String, String> params, Callback<ClanMemberDetailResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberDetail(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanMemberDetail(params),
                    callback);
        }
    }

    /**
     * Requests recommended clans as ClanRecommendPageResp. The switch, search, recent, recruit
     * provider and pop methods below parse their responses with this same type.
     */
    public void postClanRecommendPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendPage(params),
                    callback);
        }
    }

    /**
     * The switch call is parsed as ClanRecommendPageResp, like postClanRecommendPage, so the same
     * response handling works for both.
     */
    public void postClanRecommendSwitch(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendSwitch(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecommendSwitch(params),
                    callback);
        }
    }

    /**
     * Search results are parsed as ClanRecommendPageResp. Search terms and paging come only from
     * params.
     */
    public void postClanSearchPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSearchPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanSearchPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanRecentPage and parses the response as ClanRecommendPageResp.
     */
    public void postClanRecentPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecentPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecentPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanRecruitProviderPage and parses the response as
     * ClanRecommendPageResp.
     */
    public void postClanRecruitProviderPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecruitProviderPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanRecruitProviderPage(params),
                    callback);
        }
    }

    /**
     * Sends params through postClanPopPage and parses the response as ClanRecommendPageResp.
     */
    public void postClanPopPage(Map<String, String> params, Callback<ClanRecommendPageResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanPopPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanPopPage(params),
                    callback);
        }
    }

    /**
     * Requests a clan's detail and parses it as ClanDetailInfoResp. This differs from
     * postClanDiscoveryDetail, which uses ClanDiscoveryDetailResp.
     */
    public void postClanDetail(Map<String, String> params, Callback<ClanDetailInfoResp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDetail(finalParams),
                            callback);
                }

                // A failed refresh sends nothing and callback is not invoked.
                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postClanDetail(params),
                    callback);
        }
    }
}
