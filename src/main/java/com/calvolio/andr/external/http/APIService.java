/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method only describes a request,
 * and Retrofit's generated proxy turns its annotations into a Call that sends nothing until the
 * caller executes or enqueues it. Nearly every method is a form-encoded POST whose caller-built
 * String map becomes the request's form fields, and the response body is converted into the named
 * response type. A few methods add list fields, a path segment or a header. Paths are relative, so
 * the base URL set on the Retrofit instance decides the host and any shared prefix.
 */
package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.BaseTest;
import com.calvolio.andr.entity.response.BindInfoResponse;
import com.calvolio.andr.entity.response.CertificateDetailResponse;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.entity.response.CreRenewalOrderResponse;
import com.calvolio.andr.entity.response.DailyReceiptsResponse;
import com.calvolio.andr.entity.response.DisTalentResponse;
import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.entity.response.DoCheckInResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.EvalKeyWordsEnumsResponse;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.GiftAmountResponse;
import com.calvolio.andr.entity.response.GiftFlowDetailResponse;
import com.calvolio.andr.entity.response.GiftRecordResponse;
import com.calvolio.andr.entity.response.GroupInfoResponse;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.entity.response.GroupSeriesResponse;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.entity.response.IspOrderServeResponse;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.LearnUserDubbingPageResponse;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.MaterialLearnedResponse;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.entity.response.OrderChatResponse;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.OrderMisspageResponse;
import com.calvolio.andr.entity.response.OrgActPlanScheduleResponse;
import com.calvolio.andr.entity.response.OrgActivityDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgTrackEvalListResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.entity.response.OrgactivityBaseinfoCreupResponse;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.entity.response.OrgactivityCreatedPageResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.OrgactivityPersonalDetailResponse;
import com.calvolio.andr.entity.response.OrgactivityRankingResponse;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.entity.response.PlanCompleteResponse;
import com.calvolio.andr.entity.response.PlanSaveResponse;
import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.entity.response.PurchaseTrainResponse;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.QueryWordsResponse;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.entity.response.RecruitShareDataResponse;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.RemarkServiceResponse;
import com.calvolio.andr.entity.response.ReminderUsersResponse;
import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.entity.response.SendVerResponse;
import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.entity.response.SeriesDiscoveryResponse;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.entity.response.ServeConfigResponse;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDefinedResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.entity.response.ServeScheduleDailyResponse;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.entity.response.ServeWaitingDetailResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.ServiceOptionJavaResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.entity.response.StatisticsShareResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.entity.response.SystemConfigsResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.TeaTrainDetailResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.entity.response.ThirdTokenResponse;
import com.calvolio.andr.entity.response.TopicAllTopicsResponse;
import com.calvolio.andr.entity.response.TopicRecommendResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.entity.response.UpdateResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserGuideResponse;
import com.calvolio.andr.entity.response.UserMyGrowthResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.entity.response.ValidAmountResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.entity.response.VideoAudioPopPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryIndexResponse;
import com.calvolio.andr.entity.response.VideoDiscoveryPageResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.response.VideoDubbingDetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingPageResponse;
import com.calvolio.andr.entity.response.VideoDubbingRecentPageResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.VideoTopicIndexResponse;
import com.calvolio.andr.entity.response.VideoViewResponse;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.entity.response.WdcTransferPaymentResponse;
import com.calvolio.andr.entity.response.WeikeDetailsCreatResponse;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.entity.response.WithdrawResultJavaResponse;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.entity.response.clan.ClanApplicationResp;
import com.calvolio.andr.entity.response.clan.ClanCreateResp;
import com.calvolio.andr.entity.response.clan.ClanDetailInfoResp;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanDynamicInfoResp;
import com.calvolio.andr.entity.response.clan.ClanMemberDetailResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanMemberRankPageResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.entity.response.clan.ClanSubjectsResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteChatPalResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteCustomResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteMicroclassResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteTutorResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteVideoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskIndexResp;
import com.calvolio.andr.entity.response.clan.ClanTaskItemInfoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.entity.response.clan.ClanTaskMyIndexResp;
import com.calvolio.andr.entity.response.clan.ClanTaskMyListResp;
import com.calvolio.andr.entity.response.clan.ClanUserRefPageResp;
import com.calvolio.andr.entity.response.clan.ClanUserResp;
import com.calvolio.andr.entity.response.clan.ClanUserStatusListResp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIService {

    /**
     * getTest is the only GET in this interface, and the only method whose query string is fixed
     * inside the annotation. It takes no parameters, so every call sends exactly the same request
     * and parses the reply as BaseTest. Unlike the other paths, it has no service prefix, so it
     * resolves straight against whatever base URL the Retrofit instance uses.
     */
    @GET("service/getIpInfo.php?ip=203.0.113.42")
    Call<BaseTest> getTest();

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/create")
    Call<LoginRegisterResponse> postRegister(@FieldMap Map<String, String> params);

    /**
     * 获取更新日志
     *
     * @return
     */
    @POST("calvolio_uaas_api/v1/common/versionInfo")
    Call<UpdateResponse> getUpdateLogs();

    /**
     * 上报registrationID,绑定推送设备
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/binding_push_handset")
    Call<ThirdTokenResponse> postRegistrationID(@FieldMap Map<String, String> params);

    /**
     * 获取聊天token
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/fetch_rongim_token")
    Call<ThirdTokenResponse> getChatToken(@FieldMap Map<String, String> params);

    /**
     * 获取Google Token
     *
     * @return
     */
    @POST("calvolio_msg_google/v1/google/accessToken")
    Call<ResultStringResponse> getGoogleToken();

    /**
     * 获取七牛Token
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken")
    Call<ResultStringResponse> getQiNiuToken(@FieldMap Map<String, String> params);

    /**
     * 华为支付获取Sign
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/charge/huawei/sign")
    Call<ResultStringResponse> postHuaweiSign(@FieldMap Map<String, String> params);

    /**
     * 首次登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/sessions/first_time_login")
    Call<BaseBeanJava> postFirstTimeLogin(@FieldMap Map<String, String> params);

    /**
     * 用户注销接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/sessions/destory")
    Call<ResultBooleanResponse> postLogout(@FieldMap Map<String, String> params);

    /**
     * 提交日志
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/saveLogs")
    Call<ResultBooleanResponse> postLogs(@FieldMap Map<String, String> params);

    /**
     * 刷新token
     *
     * @param rToken
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/user_token_refresh")
    Call<BaseBeanJava> refreshToken(@Header("R-Token-Header") String rToken,
                                    @FieldMap Map<String, String> params);

    /**
     * 更新用户信息
     *
     * @param params 完善资料的参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/upd_profile")
    Call<LoginRegisterResponse> updateInfo(@FieldMap Map<String, String> params);

    /**
     * 登录
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/sessions/create")
    Call<LoginRegisterResponse> postLoginJava(@FieldMap Map<String, String> params);

    /**
     * 登陆验证，刷新用户信息，确认身份
     *
     * @return
     */
    @POST("calvolio_uaas_api/v1/sessions/validates")
    Call<BaseBeanJava> postLoginValidates();


    /**
     * 获取兴趣列表
     *
     * @return
     */
    @POST("calvolio_uaas_api/v1/tag/interests")
    Call<InterestResponse> getInterest();

    /**
     * 获取配置信息列表
     *
     * @param type 配置类型
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/tag/{type}")
    Call<TagListResponse> getTagResult(@Path("type") String type,
                                       @FieldMap Map<String, String> params);

    /**
     * 重置密码
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/reset_password")
    Call<LoginRegisterResponse> resetPwd(@FieldMap Map<String, String> params);

    /**
     * 发验证码(注册）
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/captcha/send_verify_code")
    Call<ResultBooleanResponse> postSendRegVerCode(@FieldMap Map<String, String> params);

    /**
     * 发验证码(重置）
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/captcha/send_verify_code")
    Call<SendVerResponse> postSendResetVerCode(@FieldMap Map<String, String> params);

    /**
     * 提交反馈
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/addFeedback")
    Call<ResultBooleanResponse> postFeedback(@FieldMap Map<String, String> params);

    /**
     * 获取用户基本信息
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/detail")
    Call<UserBasicInfoResponse> getUserDetailInfo(@FieldMap Map<String, String> params);

    /**
     * 获取用户概要信息
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/summary")
    Call<UserBasicInfoResponse> getUserSummaryInfo(@FieldMap Map<String, String> params);

    /**
     * 获取我关注的用户
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/page_followed_users")
    Call<FollowJavaResponse> getFollowing(@FieldMap Map<String, String> params);

    /**
     * 获取我的粉丝
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/page_befollowed_users")
    Call<FollowJavaResponse> getFollower(@FieldMap Map<String, String> params);

    /**
     * 关注_取消关注用户
     *
     * @param type 关注操作类型
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/{type}")
    Call<BaseBeanJava> postFollow(@Path("type") String type, @FieldMap Map<String, String> params);

    /**
     * 用户聊天上传
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/userChatUpload")
    Call<BaseBeanJava> postUserChatUpload(@FieldMap Map<String, String> params);

    /**
     * 搜索用户
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/query_pages")
    Call<SearchResponse> postSearch(@FieldMap Map<String, String> params);

    /**
     * 调用翻译
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/lang/translate")
    Call<TranslateResponse> postTranslator(@FieldMap Map<String, String> params);

    /**
     * 更新经纬度
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/refresh_coordinate")
    Call<ResultBooleanResponse> postRefreshCoordinate(@FieldMap Map<String, String> params);

    /**
     * 用户指引
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/userGuide")
    Call<UserGuideResponse> postUserGuide(@FieldMap Map<String, String> params);

    /**
     * 分享统计
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/saveShareRecord")
    Call<ShareResponse> getShareResource(@FieldMap Map<String, String> params);

    /**
     * 学习统计分享
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/statistics/shareenter")
    Call<ShareResponse> getOralShareResource(@FieldMap Map<String, String> params);

    /**
     * 系统配置信息
     *
     * @return
     */
    @POST("calvolio_uaas_api/v1/common/client/configs")
    Call<SystemConfigsResponse> postSystemConfigs();

    /**
     * 老师获取服务状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/serviceStatus")
    Call<ServiceOptionJavaResponse> getUserService(@FieldMap Map<String, String> params);

    /**
     * 老师更新服务状态(是否开启服务)
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/openService")
    Call<ResultBooleanResponse> postServiceAble(@FieldMap Map<String, String> params);

    /**
     * 更新服务定价
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/updateHourly")
    Call<ResultBooleanResponse> postPrice(@FieldMap Map<String, String> params);

    /**
     * 用户接受或拒绝服务
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/usr_choice")
    Call<BaseBeanJava> postAcceptRejectService(@FieldMap Map<String, String> params);

    /**
     * 取消服务
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/pro_discard")
    Call<BaseBeanJava> postDiscardService(@FieldMap Map<String, String> params);

    /**
     * 用户取消服务
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/usr_cancel")
    Call<BaseBeanJava> postCancelService(@FieldMap Map<String, String> params);

    /**
     * 获取所有订单(history)
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/orderList")
    Call<HistoryJavaResponse> getHistory(@FieldMap Map<String, String> params);

    /**
     * 绑定账号
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/binding")
    Call<ResultBooleanResponse> postAccountbind(@FieldMap Map<String, String> params);

    /**
     * 第三方注册
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/platform/create")
    Call<LoginRegisterResponse> postThirdLoginExternal(@FieldMap Map<String, String> params);

    /**
     * 获取评价列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/evaluteList")
    Call<ServiceEvaluationJavaResponse> getEvaluate(@FieldMap Map<String, String> params);

    /**
     * 评论service
     *
     * @param params
     * @param serviceKeyWords
     * @param contentKeyWords
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/evalute")
    Call<ResultBooleanResponse> postEvaluate(@FieldMap Map<String, String> params,
            @Field("serviceKeyWords") List<String> serviceKeyWords, @Field("contentKeyWords") List<String> contentKeyWords);

    /**
     * 评论service
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/evalute/upgrade")
    Call<RemarkServiceResponse> postEvaluate3(@FieldMap Map<String, String> params);

    /**
     * 评论service
     *
     * @param params
     * @param ispKeyWords
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/evalute/upgrade")
    Call<RemarkServiceResponse> postEvaluate2(@FieldMap Map<String, String> params,
            @Field("serviceKeyWords") List<String> ispKeyWords);

    /**
     * 获取评论词条
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/getEvalKeywords")
    Call<RemarkResponse> postRemarkInfo(@FieldMap Map<String, String> params);

    /**
     * 开场白添加
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/addOpeningRemarks")
    Call<ResultBooleanResponse> postAddPrologue(@FieldMap Map<String, String> params);

    /**
     * Apply flow
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/applyQuestions")
    Call<ApplyFlowResponse> postApplyFlow(@FieldMap Map<String, String> params);

    /**
     * 老师申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/apply")
    Call<ResultBooleanResponse> postApplyService(@FieldMap Map<String, String> params);

    /**
     * 获取老师服务信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/provider/provider_grades")
    Call<ServicePriceResponse> postPoponConfigs(@FieldMap Map<String, String> params);

    /**
     * 老师添加材料
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kitMaterial/add")
    Call<ResultBooleanResponse> postAddMaterial(@FieldMap Map<String, String> params);

    /**
     * 老师添加系列中的单个材料到kits
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kitMaterial/addSeriesMaterial")
    Call<BaseBeanJava> postAddMaterials(@FieldMap Map<String, String> params);

    /**
     * 老师删除材料
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kitMaterial/delete")
    Call<ResultBooleanResponse> postRemoveMaterial(@FieldMap Map<String, String> params);

    /**
     * 老师移动材料到kit
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kitMaterial/move")
    Call<ResultBooleanResponse> postMoveMaterial(@FieldMap Map<String, String> params);

    /**
     * 获取老师材料列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kitMaterial/list")
    Call<TutorMaterialsResponse> getKitMaterial(@FieldMap Map<String, String> params);

    /**
     * 获取老师kit列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kit/list")
    Call<KitListJavaResponse> getKit(@FieldMap Map<String, String> params);

    /**
     * 老师删除kit
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kit/delete")
    Call<ResultBooleanResponse> deleteKit(@FieldMap Map<String, String> params);

    /**
     * 老师创建kit
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kit/create")
    Call<ResultBooleanResponse> createKit(@FieldMap Map<String, String> params);

    /**
     * 老师更新kit
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/kit/update")
    Call<ResultBooleanResponse> updateKit(@FieldMap Map<String, String> params);

    /**
     * 发现页数据
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/discovery/discovery")
    Call<DiscoverJavaResponse> getDiscover(@FieldMap Map<String, String> params);

    /**
     * 发现页人才列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/discovery/talentPages")
    Call<DisTalentResponse> getDisTalent(@FieldMap Map<String, String> params);

    /**
     * 动态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/index")
    Call<DynamicsJavaResponse> getDynamics(@FieldMap Map<String, String> params);

    /**
     * 动态点赞
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/like")
    Call<BaseBeanJava> postDynamicLike(@FieldMap Map<String, String> params);

    /**
     * 发送动态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/publish_normal")
    Call<PublishJavaResponse> postDynamics(@FieldMap Map<String, String> params);

    /**
     * 删除动态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/remove")
    Call<BaseBeanJava> deleteDynamic(@FieldMap Map<String, String> params);

    /**
     * 动态详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/detail")
    Call<DynamicDetailJavaResponse> getDynamicsById(@FieldMap Map<String, String> params);

    /**
     * 动态详情评论
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/page_comments")
    Call<CommentsJavaResponse> getDynamicCommentsById(@FieldMap Map<String, String> params);

    /**
     * 动态详情评论回复
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/publish_comment")
    Call<PublishJavaResponse> postCommentsComment(@FieldMap Map<String, String> params);

    /**
     * 动态评论
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/publish_comment")
    Call<PublishJavaResponse> postDynamicComment(@FieldMap Map<String, String> params);

    /**
     * 动态详情评论删除
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/comment_remove")
    Call<BaseBeanJava> deleteComment(@FieldMap Map<String, String> params);

    /**
     * 抢单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/pro_grab")
    Call<PoponAcceptResponse> postGradService(@FieldMap Map<String, String> params);

    /**
     * ChatPalPushMultiple
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_cp_seek")
    Call<MatchingInfoResponse> postChatPalPushMultiple(@FieldMap Map<String, String> params);

    /**
     * ChatPalPushMultipleChristmas
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_cp_seek_christmas")
    Call<MatchingInfoResponse> postChatPalPushMultipleChristmas(
            @FieldMap Map<String, String> params);

    /**
     * ChatPalPushP2P
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_cp_p2p")
    Call<MatchingInfoResponse> postChatPalPushP2P(@FieldMap Map<String, String> params);

    /**
     * TutorPushMultiple
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_tr_seek")
    Call<MatchingInfoResponse> postTutorPushMultiple(@FieldMap Map<String, String> params);

    /**
     * TutorPushP2P
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_tr_p2p")
    Call<MatchingInfoResponse> postTutorPushP2P(@FieldMap Map<String, String> params);

    /**
     * micro_class_pages
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/pages")
    Call<MicroClassPagesResponse> postMicroClassPages(@FieldMap Map<String, String> params);

    /**
     * microclass_detail
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/microclass/detail")
    Call<WeikeDetailsCreatResponse> postMicroclassDetailCreat(@FieldMap Map<String, String> params);

    /**
     * 删除微课
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/remove_microclass")
    Call<BaseBeanJava> postMicroClassRemove(@FieldMap Map<String, String> params);

    /**
     * 根据微课id获得阶段列表接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/clockin/microclassInfo")
    Call<WeikeDetailsResponse> postMicroclassInfo(@FieldMap Map<String, String> params);

    /**
     * 族任务微课阶段列表
     *
     * @param params
     * @param trackIds
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/clanTask/microclassInfo")
    Call<WeikeDetailsResponse> postMicroclassInfoTask(@FieldMap Map<String, String> params, @Field("trackIds") List<Integer> trackIds);

    /**
     * 微课完成
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/mini/microclass/dubbings_create")
    Call<BaseBeanJava> postOrgactivityDubbingsCreate(@FieldMap Map<String, String> params);

    /**
     * 微课完成
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/clanTask/microclass/dubbings_create")
    Call<BaseBeanJava> postClanTaskDubbingsCreate(@FieldMap Map<String, String> params);

    /**
     * 微课学习统计
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/statistics/share")
    Call<StatisticsShareResponse> postStatisticsShare(@FieldMap Map<String, String> params);

    /**
     * 微课-创建或修改
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/save")
    Call<ResultStringResponse> postMicroClassSave2(@FieldMap Map<String, String> params);

    /**
     * 微课-创建或修改
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/save")
    Call<BaseBeanJava> postMicroClassSave(@FieldMap Map<String, String> params);

    /**
     * 微课-设置状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/microclass/setStatus")
    Call<BaseBeanJava> postMicroClassSetStatus(@FieldMap Map<String, String> params);

    /**
     * Teacher view follow detail
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/teacher_view_follow_detail")
    Call<TeacherViewFollowDetailResponse> postTeacherViewFollowDetail(
            @FieldMap Map<String, String> params);

    /**
     * teacher_update_score
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/teacher_update_score")
    Call<BaseBeanJava> postTeaUpdateScore(@FieldMap Map<String, String> params);

    /**
     * teacher_view_repeat_resource
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/teacher_view_repeat_resource")
    Call<MicroRepeatResourceResponse> postTeaRepeatResource(@FieldMap Map<String, String> params);

    /**
     * Student view follow detail
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/student_view_follow_detail")
    Call<MicroRepeatDetailResponse> postStuRepeatDetail(@FieldMap Map<String, String> params);

    /**
     * student_view_repeat_resource
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/student_view_repeat_resource")
    Call<MicroRepeatResourceResponse> postStuRepeatResource(@FieldMap Map<String, String> params);

    /**
     * user_save_repeat
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/user_save_repeat")
    Call<BaseBeanJava> postStuSaveRepeat(@FieldMap Map<String, String> params);

    /**
     * student_view_detail
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/student_view_detail")
    Call<MicroClassDetailResponse> postMicroStuDetail(@FieldMap Map<String, String> params);

    /**
     * teacher_view_detail
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/microclass/teacher_view_detail")
    Call<MicroClassDetailResponse> postMicroTeaDetail(@FieldMap Map<String, String> params);

    /**
     * 身份认证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/identification/code")
    Call<BaseBeanJava> postIdentification(@FieldMap Map<String, String> params);

    /**
     * 订单结算
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/balanceOrder")
    Call<ServiceEndJavaResponse> postBilling(@FieldMap Map<String, String> params);

    /**
     * 获取ServiceOption
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/place_grab_detail")
    Call<CheckInstantResponse> postGrabDetailService(@FieldMap Map<String, String> params);

    /**
     * 上传服务记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/uploadServRecord")
    Call<ResultBooleanResponse> postUploadRecords(@FieldMap Map<String, String> params);

    /**
     * 获取历史记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/servRecord")
    Call<OrderChatResponse> postHistoryRecords(@FieldMap Map<String, String> params);

    /**
     * 获取订单详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/detail")
    Call<OrderDetailResponse> getOrderDetailById(@FieldMap Map<String, String> params);

    /**
     * 查询用户是否空闲
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/idle")
    Call<ResultBooleanResponse> postOrderIdle(@FieldMap Map<String, String> params);

    /**
     * 材料详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/material/detail")
    Call<MaterialDetailResponse> getMeterialDetail(@FieldMap Map<String, String> params);

    /**
     * 材料学习列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/resource/users")
    Call<MaterialLearnedResponse> getMeterialLearned(@FieldMap Map<String, String> params);

    /**
     * 设置ping
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/present/refresh_ping ")
    Call<BaseBeanJava> postRefreshPing(@FieldMap Map<String, String> params);

    /**
     * 上报用户信息到Sensors
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/updateInfo2Sensors")
    Call<BaseBeanJava> postInfoSensors(@FieldMap Map<String, String> params);

    /**
     * 添加视频申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/userVideoApplicationAdd")
    Call<BaseBeanJava> postVideoApplicationAdd(@FieldMap Map<String, String> params);

    /**
     * 检查视频申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/userVideoApplicationCheck")
    Call<VideoApplicationCheckResponse> postVideoApplicationCheck(
            @FieldMap Map<String, String> params);

    /**
     * 动态图片列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/dynamicImageView")
    Call<DynamicImageViewResponse> postDynamicImageView(@FieldMap Map<String, String> params);

    /**
     * 验证码校验
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/captcha/precheck_verify_code")
    Call<ResultBooleanResponse> postCheckVerCode(@FieldMap Map<String, String> params);

    /**
     * 二维码认证
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/sessions/qrCode/authorize/confirm")
    Call<BaseBeanJava> postQrCodeAuthorize(@FieldMap Map<String, String> params);

    /**
     * 动态推荐用户
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/recommend_users")
    Call<DynamicRecommendResponse> getDynamicsRecommend(@FieldMap Map<String, String> params);

    /**
     * 消息接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/page_comments_userreplys")
    Call<AtMeJavaResponse> getMessageAtMe(@FieldMap Map<String, String> params);

    /**
     * 消息点赞接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/page_userlikes")
    Call<MessageLikeMeJavaResponse> getMessageLikeMe(@FieldMap Map<String, String> params);

    /**
     * 举报
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/report/create")
    Call<ResultBooleanResponse> postReport(@FieldMap Map<String, String> params,
            @Field("image") List<String> image1);

    /**
     * 动态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/view")
    Call<FriendDynamicResponse> getUserDynamics(@FieldMap Map<String, String> params);

    /**
     * 扫描封面
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_activity_api/v1/scan/bookCover")
    Call<ScanCoverResponse> scanBookCover(@FieldMap Map<String, String> params);

    /**
     * load globe data
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/recent/earth_index")
    Call<GetRecentResponse> postLoadGlobeDataIndex(@FieldMap Map<String, String> params);

    /**
     * load globe data
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/recent/earth_contacts")
    Call<GetRecentResponse> postLoadGlobeData(@FieldMap Map<String, String> params);

    /**
     * 语言适用国家
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/tag/language_suitable_countries")
    Call<TagListResponse> postLngSuitableCountries(@FieldMap Map<String, String> params);

    /**
     * 群组详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("uaasrest/group/detail")
    Call<BaseBeanJava> post126Api(@FieldMap Map<String, String> params);

    /**
     * 获取活动列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("activityrest/activity/list")
    Call<BaseBeanJava> post186Api(@FieldMap Map<String, String> params);

    /**
     * 敏感词
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/sensitive/word/filter_content")
    Call<SensitiveResponse> postSensitive(@FieldMap Map<String, String> params);

    /**
     * 兑换码兑换
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/exchangecode/exchange")
    Call<BaseBeanJava> postCardExchange(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/change_pwd")
    Call<BaseBeanJava> postChangePwd(@FieldMap Map<String, String> params);

    /**
     * 通用上传接口
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/common/upload/wx_Advertisement")
    Call<BaseBeanJava> postCommonAdvertisement(@FieldMap Map<String, String> params);

    /**
     * 获取用户提供的服务(基于用户查看用户提供的服务）
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/services")
    Call<UserServicesResponse> postUserServices(@FieldMap Map<String, String> params);

    //--------发现页面---------
    /**
     * 获取学习资源列表
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/resource/pages")
    Call<ResourcePagesResponse> postResourcePages(@FieldMap Map<String, String> params);

    //-----------------------------微学堂---Java--------------------------------------
    /**
     * 按自然日统计
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/statistics/naturaldate")
    Call<StatisticsNaturaldateResponse> postStatisticsNaturaldate(
            @FieldMap Map<String, String> params);

    /**
     * 获取开始计划页的信息
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/perPlanInfo")
    Call<PerPlanInfoResponse> postPerPlanInfo(@FieldMap Map<String, String> params);

    /**
     * 更新个人计划信息
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/updatePerPlanInfo")
    Call<ResultBooleanResponse> postUpdatePerPlanInfo(@FieldMap Map<String, String> params);

    /**
     * 获取用户计划时间安排
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/userPlanSchedule")
    Call<PlanScheduleResponse> postUserPlanSchedule(@FieldMap Map<String, String> params);

    /**
     * 创建或更新个人计划
     *
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/creOrUpPerPlan")
    Call<ResultBooleanResponse> postCreOrUpPerPlan(@FieldMap Map<String, String> params);

    /**
     * 得到活动排期计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/mini/userPlanSchedules")
    Call<OrgActPlanScheduleResponse> postOrgActPlanSchedule(@FieldMap Map<String, String> params);

    /**
     * 检查计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/checkPlan")
    Call<ResultStringResponse> postCheckPlan(@FieldMap Map<String, String> params);

    /**
     * 检查活动培训(AttendConfirm)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/userPlanOrTrain")
    Call<ResultStringResponse> postCheckPlanOrTrain(@FieldMap Map<String, String> params);

    /**
     * 完成计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/userPlanDuration")
    Call<PlanCompleteResponse> postPlanComplete(@FieldMap Map<String, String> params);

    /**
     * 取消计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/quitPerPlan")
    Call<ResultBooleanResponse> postQuitPerPlan(@FieldMap Map<String, String> params);

    /**
     * 分享计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/saveSharePlan")
    Call<PlanSaveResponse> postSaveSharePlan(@FieldMap Map<String, String> params);

    /**
     * 获取提醒时间
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/reminderUsers")
    Call<ReminderUsersResponse> postPlanReminderUsers(@FieldMap Map<String, String> params);

    /**
     * 编辑提醒时间
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/reminderUser")
    Call<BaseBeanJava> postPlanReminderUser(@FieldMap Map<String, String> params);

    /**
     * 用户计划
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/userOAPlans")
    Call<PlanUserOAPlansResponse> postPlanUserOAPlans(@FieldMap Map<String, String> params);

    /**
     * 活动推荐列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/kitRecAndOrgAct")
    Call<KitRecAndOrgActResponse> postKitRecAndOrgAct(@FieldMap Map<String, String> params);

    //-----------------------------微学堂---Java--------------------------------------


    //-----------------------------举贤---推广--------------------------------------
    /**
     * 招募分享数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/recruit/shareData")
    Call<RecruitShareDataResponse> postRecruitShareData(@FieldMap Map<String, String> params);

    /**
     * 创建续费订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/creRenewalOrder")
    Call<CreRenewalOrderResponse> postCreRenewalOrder(@FieldMap Map<String, String> params);
    //-----------------------------举贤---推广---------------------------------------


    /**
     * 用户创建的视频列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/user/create_page")
    Call<VideoCreatPageResponse> postVideoCreatPage(@FieldMap Map<String, String> params);

    /**
     * 删除视频
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/remove")
    Call<BaseBeanJava> postVideoRemove(@FieldMap Map<String, String> params);

    /**
     * audio/pop_page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/audio/pop_page")
    Call<VideoAudioPopPageResponse> postVideoAudioPopPage(@FieldMap Map<String, String> params);

    /**
     * video/audioreference/pop_page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/audioreference/pop_page")
    Call<VideoPopPageResponse> postVideoPopPageByMusic(@FieldMap Map<String, String> params);

    /**
     * video/topic/pop_page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/topic/pop_page")
    Call<VideoPopPageResponse> postVideoPopPageByTopic(@FieldMap Map<String, String> params);

    /**
     * video/audioreference/recent_page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/audioreference/recent_page")
    Call<VideoRecentPageResponse> postVideoRecentPageByMusic(@FieldMap Map<String, String> params);

    /**
     * video/topic/recent_page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/topic/recent_page")
    Call<VideoRecentPageResponse> postVideoRecentPageByTopic(@FieldMap Map<String, String> params);

    /**
     * dynamic/dynamicClanView
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_dynamic_api/v1/dynamic/dynamicClanView")
    Call<ClanDynamicInfoResp> postDynamicClanView(@FieldMap Map<String, String> params);

    /**
     * 礼物流水排行
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/giftFlowTop")
    Call<VideoGiftFlowResponse> postVideoGiftFlow(@FieldMap Map<String, String> params);

    /**
     * video create
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/create")
    Call<VideoDetailResponse> postVideoCreate(@FieldMap Map<String, String> params);

    /**
     * video detail
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/detail")
    Call<VideoDetailResponse> postVideoDetail(@FieldMap Map<String, String> params);

    /**
     * video dynamics
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dynamic/dynamics")
    Call<VideoDynamicsResponse> postVideoDynamics(@FieldMap Map<String, String> params);

    /**
     * video gifts
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/gifts")
    Call<VideoGiftsResponse> postVideoGifts(@FieldMap Map<String, String> params);

    /**
     * 可用钻石数量
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/validDiamondAmount")
    Call<ValidAmountResponse> postVideoValidDiamondAmount(@FieldMap Map<String, String> params);

    /**
     * 发送打赏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/prizeUser")
    Call<BaseBeanJava> postVideoGiftPrizeUser(@FieldMap Map<String, String> params);

    /**
     * 视频评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/comment/page_comments")
    Call<VideoCommentPageResponse> postVideoCommentPage(@FieldMap Map<String, String> params);

    /**
     * comment_remove
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/comment/comment_remove")
    Call<BaseBeanJava> postVideoCommentRemove(@FieldMap Map<String, String> params);

    /**
     * 发布视频评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/comment/publish_comment")
    Call<VideoCommentPublishResponse> postVideoCommentPublish(@FieldMap Map<String, String> params);

    /**
     * 页面浏览
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/view")
    Call<VideoViewResponse> postVideoView(@FieldMap Map<String, String> params);

    /**
     * 打赏记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/giftFlowDetail")
    Call<GiftFlowDetailResponse> postVideoGiftFlowDetail(@FieldMap Map<String, String> params);

    /**
     * 礼物总额
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/sumGifAmount")
    Call<ResultStringResponse> postGiftSumAmount(@FieldMap Map<String, String> params);

    /**
     * 用户点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/act/user/praise")
    Call<BaseBeanJava> postVideoUserLike(@FieldMap Map<String, String> params);

    /**
     * 分享视频
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/act/user/share")
    Call<BaseBeanJava> postVideoActShare(@FieldMap Map<String, String> params);

    /**
     * 不感兴趣
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/act/user/uninterested")
    Call<BaseBeanJava> postVideoUninterested(@FieldMap Map<String, String> params);

    /**
     * 推荐话题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/topic/recommend")
    Call<TopicRecommendResponse> postTopicRecommend(@FieldMap Map<String, String> params);

    /**
     * 全部话题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/topic/all_topics")
    Call<TopicAllTopicsResponse> postTopicAllTopics(@FieldMap Map<String, String> params);

    /**
     * 话题分页
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/topic/discoveryPage")
    Call<VideoDiscoveryPageResponse> postVideoTopicDiscoveryPage(@FieldMap Map<String, String> params);

    /**
     * 发现页面 IndexPage
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/recommend/index_page")
    Call<VideoRecommendIndexResponse> postVideoRecommendIndexPage(@FieldMap Map<String, String> params);

    /**
     * 关注页面 IndexPage
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/follow/index_page")
    Call<VideoFollowIndexResponse> postVideoFollowIndexPage(@FieldMap Map<String, String> params);

    /**
     * 关注的用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/video_page_followed_users")
    Call<VideoFollowUserPageResponse> postVideoFollowUserPage(@FieldMap Map<String, String> params);

    /**
     * 发现页面 idx
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/topic/discoveryIndex")
    Call<VideoDiscoveryIndexResponse> postVideoTopicDiscoveryIndex(@FieldMap Map<String, String> params);

    /**
     * 话题信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/topic/info")
    Call<VideoTopicIndexResponse> postVideoTopicInfo(@FieldMap Map<String, String> params);

    /**
     * 喜欢的视频列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/act/user/favorite_page")
    Call<VideoLikePageResponse> postVideoLikePage(@FieldMap Map<String, String> params);

    /**
     * 培训身份识别
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/orgact/index_identify")
    Call<TrainingIndexIdentifyResponse> postTrainingIndexIdentify(
            @FieldMap Map<String, String> params);

    /**
     * 视频播放
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/act/user/plays")
    Call<BaseBeanJava> postVideoPlays(@FieldMap Map<String, String> params);

    /**
     * 参加培训
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/user/attend")
    Call<ResultStringResponse> postAttendTrain(@FieldMap Map<String, String> params);

    /**
     * 购买
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/user/purchase")
    Call<PurchaseTrainResponse> postPurchaseTrain(@FieldMap Map<String, String> params);

    /**
     * 取消培训
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/user/cancel")
    Call<ResultBooleanResponse> postCancelTrain(@FieldMap Map<String, String> params);

    /**
     * 学生培训详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/personal/detail")
    Call<StuTrainDetailResponse> postStuTrainDetail(@FieldMap Map<String, String> params);

    /**
     * 老师培训详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/training/teacher/detail")
    Call<TeaTrainDetailResponse> postTeaTrainDetail(@FieldMap Map<String, String> params);

    /**
     * 搜索列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/content/popsearch/list")
    Call<QueryWordsResponse> postQueryWords(@FieldMap Map<String, String> params);

    /**
     * 内容搜索分页接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/content/groupingquery/page")
    Call<QueryContentPageResponse> postQueryContentPage(@FieldMap Map<String, String> params);

    //视频音频列表
    /**
     * 音频配音列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/user_page")
    Call<VideoDubbingPageResponse> postVideoDubbingPage(@FieldMap Map<String, String> params);

    /**
     * 用户配音学习列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/userDubbing")
    Call<LearnUserDubbingPageResponse> postLearnUserDubbingPage(@FieldMap Map<String, String> params);

    /**
     * 配音详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/detail")
    Call<VideoDubbingDetailResponse> postVideoDubbingDetail(@FieldMap Map<String, String> params);

    /**
     * 创建配音
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/create")
    Call<VideoDubbingCreateResponse> postVideoDubbingCreate(@FieldMap Map<String, String> params);

    /**
     * 配音点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/user/praise")
    Call<BaseBeanJava> postVideoDubbingPraise(@FieldMap Map<String, String> params);

    /**
     * 全部配音 pop
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/pop_page")
    Call<VideoDubbingRecentPageResponse> postVideoDubbingPopPage(@FieldMap Map<String, String> params);

    /**
     * 全部配音 recent
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_video_api/v1/video/dubbing/recent_page")
    Call<VideoDubbingRecentPageResponse> postVideoDubbingRecentPage(@FieldMap Map<String, String> params);

    //-------postClan-----
    /**
     * ***************************************CLAN***************************************
     */

    /**
     * 创建族
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/create")
    Call<ClanCreateResp> postClanCreate(@FieldMap Map<String, String> params);

    /**
     * 族修改
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/modify")
    Call<BaseBeanJava> postClanModify(@FieldMap Map<String, String> params);

    /**
     * 族细节
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/detail")
    Call<ClanDetailInfoResp> postClanDetail(@FieldMap Map<String, String> params);

    /**
     * 族解散
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/dissolution")
    Call<BaseBeanJava> postClanDissolution(@FieldMap Map<String, String> params);

    /**
     * 退出族
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/member/quit")
    Call<BaseBeanJava> postClanMemQuit(@FieldMap Map<String, String> params);

    /**
     * 修改族成员
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/member/modify")
    Call<BaseBeanJava> postClanMemModify(@FieldMap Map<String, String> params);

    /**
     * 族请求列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanApplication/applicationList")
    Call<ClanApplicationResp> postClanApplicationList(@FieldMap Map<String, String> params);

    /**
     * 族审核
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanApplication/audit")
    Call<BaseBeanJava> postClanApplicationAudit(@FieldMap Map<String, String> params);

    //forRec
    /**
     * 族主题标签
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/tag/clan_subjects")
    Call<ClanSubjectsResp> postClanSubjects(@FieldMap Map<String, String> params);

    /**
     * 族 forRec
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/recommend/page")
    Call<ClanRecommendPageResp> postClanRecommendPage(@FieldMap Map<String, String> params);

    /**
     * 族 forPop
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/pop/page")
    Call<ClanRecommendPageResp> postClanPopPage(@FieldMap Map<String, String> params);

    /**
     * 族 forRecent
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/recent/page")
    Call<ClanRecommendPageResp> postClanRecentPage(@FieldMap Map<String, String> params);


    /**
     * 族 next recommend switch
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/recommend/switch")
    Call<ClanRecommendPageResp> postClanRecommendSwitch(@FieldMap Map<String, String> params);

    /**
     * 族 next search page
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/search/page")
    Call<ClanRecommendPageResp> postClanSearchPage(@FieldMap Map<String, String> params);

    /**
     * 族 detail clan_recruit_provider
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/recruit/provider_page")
    Call<ClanRecommendPageResp> postClanRecruitProviderPage(@FieldMap Map<String, String> params);

    /**
     * 族/内 clan_simple_detail
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/simple/detail")
    Call<ClanSimpleDetailResp> postClanSimpleDetail(@FieldMap Map<String, String> params);

    //forAudit
    /**
     * 申请族 申请接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanApplication/applicate")
    Call<ClanApplicateResp> postClanApplicationApplicate(@FieldMap Map<String, String> params);


    //forTaskDiscovery
    /**
     * discovery detail
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/discovery/detail")
    Call<ClanDiscoveryDetailResp> postClanDiscoveryDetail(@FieldMap Map<String, String> params);

    /**
     * 用户的族
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/user")
    Call<ClanUserResp> postClanUserPage(@FieldMap Map<String, String> params);

    /**
     * 用户关联族列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/user_reference/page")
    Call<ClanUserRefPageResp> postClanUserRefPage(@FieldMap Map<String, String> params);

    //forTaskDetail
    /**
     * 族成员列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/member/page")
    Call<ClanMemberPageResp> postClanMemberPage(@FieldMap Map<String, String> params);

    /**
     * 族活动列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/clan/pages")
    Call<AttendPageResponse> postClanOrgactivityPage(@FieldMap Map<String, String> params);

    /**
     * 族 member_detail
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/members/detail")
    Call<ClanMemberDetailResp> postClanMemberDetail(@FieldMap Map<String, String> params);

    /**
     * 族 member rank
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/member/ranking/page")
    Call<ClanMemberRankPageResp> postClanMemberRankingPage(@FieldMap Map<String, String> params);

    /**
     * 族 IderoleModify
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clan/member/iderole/modify")
    Call<BaseBeanJava> postClanMemIderoleModify(@FieldMap Map<String, String> params);

    /**
     * clanTask create
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskCreUp")
    Call<BaseBeanJava> postClanTaskCreUp(@FieldMap Map<String, String> params);

    /**
     * 可创建任务的成员列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/canCreateTaskMemberList")
    Call<ClanMemberPageResp> postClanTaskCreateTaskMemberList(@FieldMap Map<String, String> params);

    //forCreateRemove
    /**
     * clanTask remove
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/removeClanTask")
    Call<BaseBeanJava> postClanTaskRemove(@FieldMap Map<String, String> params);

    /**
     * clanTask clanTaskIndex
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskIndex")
    Call<ClanTaskIndexResp> postClanTaskIndex(@FieldMap Map<String, String> params);

    //forTaskList
    /**
     * clanTask clanTaskList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskList")
    Call<ClanTaskListResp> postClanTaskList(@FieldMap Map<String, String> params);
    /**
     * clanTask completeMicroclassList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeMicroclassList")
    Call<ClanTaskCompleteMicroclassResp> postClanTaskCompleteMicroclassList(
            @FieldMap Map<String, String> params);

    /**
     * clanTask completeChatPalList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeChatPalList")
    Call<ClanTaskCompleteChatPalResp> postClanTaskCompleteChatPalList(
            @FieldMap Map<String, String> params);

    /**
     * clanTask completeVideoList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeVideoList")
    Call<ClanTaskCompleteVideoResp> postClanTaskCompleteVideoList(
            @FieldMap Map<String, String> params);

    /**
     * clanTask completeTutorList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeTutorList")
    Call<ClanTaskCompleteTutorResp> postClanTaskCompleteTutorList(
            @FieldMap Map<String, String> params);

    //forPupilComm
    /**
     * clanTask userStatusList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/userStatusList")
    Call<ClanUserStatusListResp> postClanTaskUserStatusList(
            @FieldMap Map<String, String> params);

    /**
     * clanTask completeCustomList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeCustomList")
    Call<ClanTaskCompleteCustomResp> postClanTaskCompleteCustomList(
            @FieldMap Map<String, String> params);

    /**
     * clanTask completeTaskItem
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/completeTaskItem")
    Call<BaseBeanJava> postClanTaskCompleteTaskItem(
            @FieldMap Map<String, String> params);

    /**
     * clanTask clanTaskItemInfo
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskItemInfo")
    Call<ClanTaskItemInfoResp> postClanTaskItemInfo(
            @FieldMap Map<String, String> params);

    //forSelfComm

    /**
     * clanTask clanTaskMyIndex
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskMyIndex")
    Call<ClanTaskMyIndexResp> postClanTaskMyIndex(@FieldMap Map<String, String> params);

    /**
     * clanTask canTaskMyList
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/clanTask/clanTaskMyList")
    Call<ClanTaskMyListResp> postClanTaskMyList(@FieldMap Map<String, String> params);

    /**
     * 活动详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/detail")
    Call<OrgActivityDetailResponse> postOrgActivityDetail(@FieldMap Map<String, String> params);

    /**
     * 活动个人详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/personal/detail")
    Call<OrgactivityPersonalDetailResponse> postOrgactivityPersonalDetail(
            @FieldMap Map<String, String> params);

    /**
     * 获取排名信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/mini/ranking/list")
    Call<OrgactivityRankingResponse> postOrgactivityRanking(@FieldMap Map<String, String> params);

    /**
     * 创建系列活动
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/catena/cre")
    Call<BaseBeanJava> postOrgactivityCatenaCre(@FieldMap Map<String, String> params);

    /**
     * 活动微课详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/resource/microclass/detail")
    Call<MicroClassDetailOrgResponse> postMicroclassDetail(@FieldMap Map<String, String> params);

    /**
     * 系列活动列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/catena/page")
    Call<OrgactivityCatenaPageResponse> postOrgactivityCatenaPage(@FieldMap Map<String, String> params);

    /**
     * 活动首页
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/index")
    Call<OrgactivityIndexResponse> postOrgactivityIndex(@FieldMap Map<String, String> params);

    /**
     * 创建和更新活动
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/create")
    Call<BaseBeanJava> postOrgActivityCreate(@FieldMap Map<String, String> params);

    /**
     * 创建或更新活动基本信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/baseinfo/creup")
    Call<OrgactivityBaseinfoCreupResponse> postOrgactivityBaseinfoCreup(@FieldMap Map<String, String> params);

    /**
     * 活动完成
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/create_completed")
    Call<BaseBeanJava> postOrgactivityCreateCompleted(@FieldMap Map<String, String> params);

    /**
     * 已创建的活动列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/created/page")
    Call<OrgactivityCreatedPageResponse> postOrgactivityCreatedPage(@FieldMap Map<String, String> params);

    /**
     * 招募列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/recruit/pages")
    Call<OrgactivityRecruitPageResponse> postOrgactivityRecruitPages(
            @FieldMap Map<String, String> params);

    /**
     * 被招募列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/user/berecruit/pages")
    Call<OrgactivityRecruitPageResponse> postBerecruitPages(@FieldMap Map<String, String> params);

    /**
     * 被招募未处理数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/user/berecruit/untreatednum")
    Call<ResultIntResponse> postBerecruitUntreatednum(@FieldMap Map<String, String> params);

    /**
     * 申请招募
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/recruit/apply")
    Call<BaseBeanJava> postOrgactivityRecruitApply(@FieldMap Map<String, String> params);

    /**
     * 回复招募
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/recruit/reply")
    Call<BaseBeanJava> postOrgactivityRecruitReply(@FieldMap Map<String, String> params);

    /**
     * 更新招募
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/recruits/upd")
    Call<BaseBeanJava> updateOrgActivityRecruits(@FieldMap Map<String, String> params);

    /**
     * 活动检查
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/check")
    Call<ResultBooleanResponse> postOrgactivityCheck(@FieldMap Map<String, String> params);

    /**
     * 颁发证书
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/issue/certificate")
    Call<BaseBeanJava> postIssueCertificate(@FieldMap Map<String, String> params);

    /**
     * 参加的活动列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/attend/page")
    Call<AttendPageResponse> postAttendPage(@FieldMap Map<String, String> params);

    /**
     * 活动跟踪列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/track/page")
    Call<OrgTrackPageResponse> postOrgTrackPage(@FieldMap Map<String, String> params);

    /**
     * 招募成员列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/recruit/member/pages")
    Call<RecruitMemberResponse> postOrgactivityRecruitMemberPages(@FieldMap Map<String, String> params);


    /**
     * 证书详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/certificate/detail")
    Call<CertificateDetailResponse> postCertificateDetail(@FieldMap Map<String, String> params);

    /**
     * 活动材料详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/orgact/resource/material/detail")
    Call<OrgMaterialDetailResponse> postOrgMaterialDetail(@FieldMap Map<String, String> params);

    /**
     * 活动简要详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/simpledetail")
    Call<OrgMaterialSimpledetailResponse> postOrgMaterialSimpleDetail(@FieldMap Map<String, String> params);

    /**
     * 更新活动计划排期
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/updateOrgActPlanSchedule")
    Call<BaseBeanJava> postOrgactivityPlanSchedule(@FieldMap Map<String, String> params);

    /**
     * 更新活动计划排期
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/plan/orgact/updateOrgActPlanScheduleV2")
    Call<BaseBeanJava> updateOrgActivityPlanSchedule(@FieldMap Map<String, String> params);

    /**
     * 更新发布状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/publishstatus/upd")
    Call<BaseBeanJava> postOrgactivityPublish(@FieldMap Map<String, String> params);

    /**
     * 更新活动设置
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/setting/upd")
    Call<BaseBeanJava> postOrgactivitySettingUpd(@FieldMap Map<String, String> params);

    //----------------------------评论页面-------------------------------------
    /**
     * 评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/eval/orgActivityEvalList")
    Call<OrgTrackEvalListResponse> postOrgActivityEvalList(@FieldMap Map<String, String> params);

    /**
     * 活动评价关键词
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/eval/evalKeyWordsEnums")
    Call<EvalKeyWordsEnumsResponse> postEvalKeyWordsEnums(@FieldMap Map<String, String> params);

    /**
     * 活动评价
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/orgactivity/eval/evalOrgActivity")
    Call<BaseBeanJava> postEvalOrgActivity(@FieldMap Map<String, String> params,
            @Field("keywords") List<String> strings);

    /**
     * 排行榜点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/statistics/followrank/praise")
    Call<ResultBooleanResponse> postFollowRankPraise(@FieldMap Map<String, String> params);

    // 排行榜
    /**
     * 排行榜
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uals_api/v1/learn/statistics/followrank")
    Call<FollowRankResponse> postFollowRank(@FieldMap Map<String, String> params);

    /**
     * 内容分类
     *
     * @return
     */
    @POST("calvolio_content_api/v1/tag/categories")
    Call<TagListResponse> postCategories();

    /**
     * 系列搜索
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/search/series/weight_query")
    Call<SeriesResponse> getSeries(@FieldMap Map<String, String> params);

    /**
     * 关注用户视频更新数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/followedUsersVideoUpdateNum")
    Call<ResultIntResponse> postFollowedUsersVideo(@FieldMap Map<String, String> params);

    /**
     * 发现页面
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/series/seriesDiscovery")
    Call<SeriesDiscoveryResponse> postSeriesDiscovery(@FieldMap Map<String, String> params);

    /**
     * 系列筛选标签
     *
     * @return
     */
    @POST("calvolio_content_api/v1/tag/content/tags")
    Call<SeriesFilterResponse> getSeriesFilter();

    /**
     * 地球上打赏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/prizeUser")
    Call<BaseBeanJava> postGiftPrizeUser(@FieldMap Map<String, String> params);

    /**
     * 优惠券列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/listCoupon")
    Call<CouponResponse> getCouponList(@FieldMap Map<String, String> params);

    /**
     * 充值配置
     *
     * @return
     */
    @POST("calvolio_uaas_api/v1/user/charge/config")
    Call<WdcRechargeConfigResponse> getRechargeConfig();

    /**
     * 充值配置
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/charge/config")
    Call<WdcRechargeConfigResponse> getRechargeConfig2(@FieldMap Map<String, String> params);

    /**
     * 转账支付
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/charge/transfer_payment")
    Call<WdcTransferPaymentResponse> postTransferPayment(@FieldMap Map<String, String> params);

    /**
     * 交易流水
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/pages_wallet_logs")
    Call<WdcTransFlowResponse> postTransactionFlow(@FieldMap Map<String, String> params);

    /**
     * 钱包余额
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/detail")
    Call<WdcBalanceResponse> getWdcBalance(@FieldMap Map<String, String> params);

    /**
     * 提现详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/withdraw_detail")
    Call<WithdrawResultJavaResponse> getWithdrawDetail(@FieldMap Map<String, String> params);

    /**
     * 申请提现
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/withdraw_oper")
    Call<BaseBeanJava> postApplyWithdraw(@FieldMap Map<String, String> params);

    /**
     * 收入汇总
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/wallet/income/summary")
    Call<DailyReceiptsResponse> getDailyReceipts(@FieldMap Map<String, String> params);

    /**
     * 排行榜主榜
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/giftTop")
    Call<GiftRecordResponse> getGiftRanking(@FieldMap Map<String, String> params);

    /**
     * 打赏记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/giftFlow")
    Call<GiftRecordResponse> getGiftRecord(@FieldMap Map<String, String> params);

    /**
     * 可用礼物数量
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/validGiftAmount")
    Call<GiftAmountResponse> getGiftAmount(@FieldMap Map<String, String> params);

    /**
     * 礼物兑换PoponCoin
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/gift/exchangeToPoponCoin")
    Call<ResultBooleanResponse> postGiftExchange(@FieldMap Map<String, String> params);

    /**
     * 签到
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/check_in/do_check_in")
    Call<DoCheckInResponse> postDoCheckIn(@FieldMap Map<String, String> params);

    /**
     * 我的签到
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/check_in/my_check_in")
    Call<MyCheckInResponse> postMyCheckIn(@FieldMap Map<String, String> params);

    /**
     * 领取奖励
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/receive_prize")
    Call<ReceiveRewardResponse> postReceivePrize(@FieldMap Map<String, String> params);

    /**
     * 领取宝箱
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/receive_treasure_box")
    Call<ReceiveRewardResponse> postReceiveTreasureBox(@FieldMap Map<String, String> params);

    /**
     * 待领取的任务奖励
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/task_prize_to_receive")
    Call<TaskPrizeToReceiveResponse> postTaskPrizeToReceive(@FieldMap Map<String, String> params);

    /**
     * 我的成长
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/user_my_growth")
    Call<UserMyGrowthResponse> postUserMyGrowth(@FieldMap Map<String, String> params);

    /**
     * 获取任务列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/user_task")
    Call<UserTaskResponse> postUserTask(@FieldMap Map<String, String> params);

    /**
     * 触发用户行为
     *
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_growth_api/v1/task/user_trigger_behaviour")
    Call<BaseBeanJava> postUserTriggerBehaviour(@FieldMap Map<String, String> params);

    /**
     * 申请机构
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/organization/apply")
    Call<ResultBooleanResponse> applyOrgan(@FieldMap Map<String, String> params);

    /**
     * 账号绑定信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/account/binding_infos")
    Call<BindInfoResponse> getBindInfo(@FieldMap Map<String, String> params);

    /**
     * 群组系列
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/group/groupSeries")
    Call<GroupSeriesResponse> getGroupSeries(@FieldMap Map<String, String> params);

    /**
     * 群组详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/group/detail")
    Call<GroupInfoResponse> postGroupInfo(@FieldMap Map<String, String> params);

    /**
     * 根据用户获取群组机构
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/group/detailByUserId")
    Call<GroupOrganResponse> postGroupOrgan(@FieldMap Map<String, String> params);

    /**
     * 群组成员详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/group/relMemberDetail")
    Call<GroupsMembersResponse> postGroupsMembers(@FieldMap Map<String, String> params);

    /**
     * 活动访问记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/campaign/access/create")
    Call<BaseBeanJava> postAccessCreate(@FieldMap Map<String, String> params);

    /**
     * 内容资源列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_content_api/v1/resource/contentResourcePage")
    Call<ContentResourcePageResp> postContentResourcePage(@FieldMap Map<String, String> params);

    /**
     * 自定义服务订单列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/serve/custom/page")
    Call<IspOrderServeResponse> postIspOrderServeByPage(@FieldMap Map<String, String> params);

    /**
     * 未接订单列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/isp/order/misspage")
    Call<OrderMisspageResponse> postOrderMisspage(@FieldMap Map<String, String> params);

    /**
     * 同步通讯录用户
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/syncPhonebookUser")
    Call<SyncPhonebookUserResponse> postSyncPhonebookUser(@FieldMap Map<String, String> params);

    /**
     * 用户详情(含视频)
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/detailWithVideo")
    Call<UserSummaryInfoResponse> postUserDetailWithVideo(@FieldMap Map<String, String> params);

    /**
     * 拉黑用户
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_uaas_api/v1/user/follow/block")
    Call<BaseBeanJava> postUserFollowBlock(@FieldMap Map<String, String> params);

    //----------------------------预约服务-------------------------------------
    /**
     * 取消预约
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/cancel")
    Call<BaseBeanJava> postServeCancel(@FieldMap Map<String, String> params);

    /**
     * 预约配置
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/config")
    Call<ServeConfigResponse> postServeConfig(@FieldMap Map<String, String> params);

    /**
     * 修改预约配置
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/config/modify")
    Call<BaseBeanJava> postServeConfigModify(@FieldMap Map<String, String> params);

    /**
     * 每日排期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/schedule/dailys")
    Call<ServeDailysResponse> postServeDailys(@FieldMap Map<String, String> params);

    /**
     * 预约服务定义
     *
     * @return
     */
    @POST("calvolio_isp_api/v1/booking/serve/defined")
    Call<ServeDefinedResponse> postServeDefined();

    /**
     * 预约详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/detail")
    Call<ServeDetailResponse> postServeDetail(@FieldMap Map<String, String> params);

    /**
     * 生成排期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/schedule/generate")
    Call<BaseBeanJava> postServeGenerate(@FieldMap Map<String, String> params);

    /**
     * 即将开始的预约
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/incoming")
    Call<BaseBeanJava> postServeIncoming(@FieldMap Map<String, String> params);

    /**
     * 未完成状态的预约
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/state/notcompleted")
    Call<BaseBeanJava> postServeNotCompleted(@FieldMap Map<String, String> params);

    /**
     * 未完成的预约
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/notcompleted")
    Call<BaseBeanJava> postServeNotcompleted(@FieldMap Map<String, String> params);

    /**
     * 操作预约
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/operate")
    Call<BaseBeanJava> postServeOperate(@FieldMap Map<String, String> params);

    /**
     * 预约列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/page")
    Call<ServePageResponse> postServePage(@FieldMap Map<String, String> params);

    /**
     * 预约排期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/schedule")
    Call<ResultStringResponse> postServeSchedule(@FieldMap Map<String, String> params);

    /**
     * 用户每日排期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/user/schedule/daily")
    Call<ServeScheduleDailyResponse> postServeScheduleDaily(@FieldMap Map<String, String> params);

    /**
     * 修改排期
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/schedule/modify")
    Call<BaseBeanJava> postServeScheduleModify(@FieldMap Map<String, String> params);

    /**
     * 群组老师列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/user/group/tutors")
    Call<ServeTutorsResponse> postServeTutors(@FieldMap Map<String, String> params);

    /**
     * 等待中的预约详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("calvolio_isp_api/v1/booking/serve/record/waiting/detail")
    Call<ServeWaitingDetailResponse> postServeWaitingDetail(@FieldMap Map<String, String> params);
}
