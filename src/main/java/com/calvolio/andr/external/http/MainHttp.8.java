package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CertificateDetailResponse;
import com.calvolio.andr.entity.response.EvalKeyWordsEnumsResponse;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.entity.response.OrgActivityDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgTrackEvalListResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.OrgactivityPersonalDetailResponse;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.entity.response.RecruitShareDataResponse;
import com.calvolio.andr.entity.response.ReminderUsersResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods that send form parameters through RetrofitManager, refreshing the
 * login first when the token has expired.
 */
public class MainHttp {

    /*  begin 活动管理  */

    /**
     * 活动列表接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitPages(final Map<String, String> maps, final Callback<OrgactivityRecruitPageResponse> responseCallback) {
        // A null map becomes an empty HashMap, so the service is never handed null. A non-null map
        // is the caller's own object, not a copy. Changes the caller makes to it before the
        // refresh finishes therefore still reach the request.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        // This check runs on every call. The login is refreshed first only when the token has
        // expired; otherwise the request goes out at once.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The call is built and enqueued only here, after the refresh reports success,
                    // so the expired token is not used for it. On this path nothing is enqueued
                    // unless the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // This sends the same request as the refresh path, without waiting. Keep both branches
            // in step when the endpoint or its arguments change. The result arrives only through
            // responseCallback, since the method returns nothing.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitPages(finalParams), responseCallback);
        }
    }

    /**
     * 活动进度详情列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitMemberPages(final Map<String, String> maps, final Callback<RecruitMemberResponse> responseCallback) {
        // This uses the same null default and refresh-first order as postOrgactivityRecruitPages.
        // Only the service method and response type differ.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The request is enqueued after the refresh succeeds, with the map captured
                    // above.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitMemberPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitMemberPages(finalParams), responseCallback);
        }
    }

    /**
     * 活动详情接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityIndex(final Map<String, String> maps, final Callback<OrgactivityIndexResponse> responseCallback) {
        // An empty map stands in for null so the detail request can still be built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail call is sent only once the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityIndex(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityIndex(finalParams), responseCallback);
        }
    }

    /**
     * 我的活动状态详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityPersonalDetail(final Map<String, String> maps, final Callback<OrgactivityPersonalDetailResponse> responseCallback) {
        // A null map is replaced before the token check, so both branches see the same parameters.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The call is deferred until the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityPersonalDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityPersonalDetail(finalParams), responseCallback);
        }
    }

    /**
     * 发起招募接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitApply(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // The caller's map is sent as is. Fields it lacks are not filled in here.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The apply request goes out only after a successful refresh. If the refresh
                    // fails, this call enqueues nothing.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitApply(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The answer is read only as BaseBeanJava, so this method gives no data beyond that
            // type.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitApply(finalParams), responseCallback);
        }
    }

    /**
     * 回复报名
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityRecruitReply(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // The defaulting is the same as in the other methods, so a null map means an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The reply is enqueued only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitReply(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityRecruitReply(finalParams), responseCallback);
        }
    }

    /**
     * 微课详情接口
     *
     * @param maps
     * @param responseCallback
     */
    public void postMicroclassDetail(final Map<String, String> maps, final Callback<MicroClassDetailOrgResponse> responseCallback) {
        // A null map is turned into an empty form, never passed on.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail is fetched after the refresh, using the same finalParams.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postMicroclassDetail(finalParams), responseCallback);
        }
    }

    /**
     * 跟踪评价预览列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgTrackPage(final Map<String, String> maps, final Callback<OrgTrackPageResponse> responseCallback) {
        // The map is captured as final so the refresh callback can still use it later.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The page request is built only once the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgTrackPage(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgTrackPage(finalParams), responseCallback);
        }
    }

    /**
     * 获取评价列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgActivityEvalList(final Map<String, String> maps, final Callback<OrgTrackEvalListResponse> responseCallback) {
        // A missing map turns into an empty form rather than null.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The list is requested only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityEvalList(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityEvalList(finalParams), responseCallback);
        }
    }

    /**
     * 关键字列表
     *
     * @param maps
     * @param responseCallback
     */
    public void postEvalKeyWordsEnums(final Map<String, String> maps, final Callback<EvalKeyWordsEnumsResponse> responseCallback) {
        // Even with no parameters the call is still made, with an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The keyword list is fetched after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalKeyWordsEnums(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalKeyWordsEnums(finalParams), responseCallback);
        }
    }

    /**
     * 跟踪评价提交评价
     *
     * @param maps
     * @param keywordsIds
     * @param responseCallback
     */
    public void postEvalOrgActivity(final Map<String, String> maps, final List<String> keywordsIds, final Callback<BaseBeanJava> responseCallback) {
        // Only the form map is defaulted here; the keyword list travels separately from it.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // keywordsIds gets no null default, unlike maps. It is passed to the service
                    // exactly as given, in this branch and in the other one.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalOrgActivity(finalParams, keywordsIds), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The same map and keyword list go out as in the refresh branch, so both must be built
            // the same way.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postEvalOrgActivity(finalParams, keywordsIds), responseCallback);
        }
    }

    /**
     * 机构端查看活动
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgActivityDetail(final Map<String, String> maps, final Callback<OrgActivityDetailResponse> responseCallback) {
        // The same defaulting applies as for the activity detail request.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // This is enqueued only on refresh success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgActivityDetail(finalParams), responseCallback);
        }
    }

    /**
     * 素材详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgMaterialDetail(final Map<String, String> maps, final Callback<OrgMaterialDetailResponse> responseCallback) {
        // An empty map replaces null before any request is built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The material detail call waits for the refresh to succeed.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialDetail(finalParams), responseCallback);
        }
    }

    /**
     * 素材预览
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgMaterialSimpleDetail(final Map<String, String> maps, final Callback<OrgMaterialSimpledetailResponse> responseCallback) {
        // A null map becomes an empty form here as well.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The simple detail is requested only after the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialSimpleDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgMaterialSimpleDetail(finalParams), responseCallback);
        }
    }

    /**
     * 提醒参与人报名
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanReminderUser(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A missing map still yields a request with no form fields.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The reminder goes out only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUser(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            // The result is parsed as BaseBeanJava, like the other send-only requests.
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUser(finalParams), responseCallback);
        }
    }

    /**
     * 检查是否是参与人
     *
     * @param maps
     * @param responseCallback
     */
    public void postOrgactivityCheck(final Map<String, String> maps, final Callback<ResultBooleanResponse> responseCallback) {
        // An empty map is used when none is given.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The check runs after the refresh succeeds; its result comes back as
                    // ResultBooleanResponse.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityCheck(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postOrgactivityCheck(finalParams), responseCallback);
        }
    }

    /**
     * 提醒未完成人员
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanReminderUsers(final Map<String, String> maps, final Callback<ReminderUsersResponse> responseCallback) {
        // The map is defaulted before the token check so both paths share it.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The request is enqueued only after the refresh.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUsers(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanReminderUsers(finalParams), responseCallback);
        }
    }

    /**
     * 机构老师通知
     *
     * @param maps
     * @param responseCallback
     */
    public void postPlanUserOAPlans(final Map<String, String> maps, final Callback<PlanUserOAPlansResponse> responseCallback) {
        // A null map becomes an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The plans request waits for the refresh to succeed.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanUserOAPlans(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postPlanUserOAPlans(finalParams), responseCallback);
        }
    }
    /*  end 活动管理  */

    /*  begin 消息参与 */


    /**
     * 消息参与
     *
     * @param maps
     * @param responseCallback
     */
    public void postBerecruitPages(final Map<String, String> maps, final Callback<OrgactivityRecruitPageResponse> responseCallback) {
        // The defaulted map is reused unchanged if the request is held back for a login refresh.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // This parses into the same OrgactivityRecruitPageResponse as
                    // postOrgactivityRecruitPages, so a change to that type affects both lists.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitPages(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitPages(finalParams), responseCallback);
        }
    }

    /**
     * 未处理消息总数
     *
     * @param maps
     * @param responseCallback
     */
    public void postBerecruitUntreatednum(final Map<String, String> maps, final Callback<ResultIntResponse> responseCallback) {
        // An empty form is sent when no map is given.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The count is requested after the refresh succeeds and comes back as
                    // ResultIntResponse.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitUntreatednum(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postBerecruitUntreatednum(finalParams), responseCallback);
        }
    }

    /*  end 消息参与 */

    /*  begin 常用联系人 */

    /**
     * 同步手机通讯录user
     *
     * @param maps
     * @param responseCallback
     */
    public void postSyncPhonebookUser(final Map<String, String> maps, final Callback<SyncPhonebookUserResponse> responseCallback) {
        // The caller's map is sent without being copied or checked here.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The sync request is enqueued only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSyncPhonebookUser(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postSyncPhonebookUser(finalParams), responseCallback);
        }
    }
    /*  end 常用联系人 */

    /**
     * 阻止关注
     *
     * @param maps
     * @param responseCallback
     */
    public void postUserFollowBlock(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A null map becomes an empty form.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The block request goes out only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserFollowBlock(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postUserFollowBlock(finalParams), responseCallback);
        }
    }

    /**
     * 颁发证书
     *
     * @param maps
     * @param responseCallback
     */
    public void postIssueCertificate(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // An empty map replaces null.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The certificate is issued only once the refresh reports success.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postIssueCertificate(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postIssueCertificate(finalParams), responseCallback);
        }
    }

    /**
     * 颁发证书-证书详情
     *
     * @param maps
     * @param responseCallback
     */
    public void postCertificateDetail(final Map<String, String> maps, final Callback<CertificateDetailResponse> responseCallback) {
        // A null map is defaulted before the token check.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The detail is fetched after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCertificateDetail(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postCertificateDetail(finalParams), responseCallback);
        }
    }

    /**
     * 分享数据
     *
     * @param maps
     * @param responseCallback
     */
    public void postRecruitShareData(final Map<String, String> maps, final Callback<RecruitShareDataResponse> responseCallback) {
        // The caller's map is used directly, without a copy.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The share data is requested only after the login refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRecruitShareData(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postRecruitShareData(finalParams), responseCallback);
        }
    }

    /**
     * 新增材料
     *
     * @param maps
     * @param responseCallback
     */
    public void postAddMaterials(final Map<String, String> maps, final Callback<BaseBeanJava> responseCallback) {
        // A null map becomes an empty form, so the request is still built.
        final Map<String, String> finalParams = maps != null ? maps : new HashMap<String, String>();
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {

                @Override
                public void onSuccess() {
                    // The add request is enqueued only after the refresh succeeds.
                    RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAddMaterials(finalParams), responseCallback);
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            RetrofitManager.getInstance().enqueue(RetrofitManager.getInstance().createJava2(null).postAddMaterials(finalParams), responseCallback);
        }
    }

}
