package com.calvolio.andr.external.http;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.OrgactivityBaseinfoCreupResponse;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.entity.response.OrgactivityCreatedPageResponse;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.entity.response.UserMyGrowthResponse;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Thin wrapper over the Retrofit service obtained from RetrofitManager. Every method follows one
 * pattern. A null params map becomes an empty one. If CommonUtil reports the token as expired, the
 * request is sent only after postRefreshLogin succeeds; otherwise it is enqueued at once. Results
 * always arrive asynchronously through the caller's Callback, never as a return value.
 */
public class MainHttp {

    /**
     * Sends params through the service's postTaskPrizeToReceive and delivers a
     * TaskPrizeToReceiveResponse to callback. The methods below repeat this body and differ only
     * in service method and response type, so a change to the refresh handling here has to be
     * copied into each of them.
     */
    public void postTaskPrizeToReceive(Map<String, String> params,
                                       final Callback<TaskPrizeToReceiveResponse> callback) {
        // A null map is replaced rather than passed on, so the service method always receives a
        // non-null map. When the caller gives no params, the request carries no fields.
        if (null == params) {
            params = new HashMap<>();
        }

        // The anonymous callback below can capture only effectively final locals, and params is
        // reassigned above, so it cannot be used inside onSuccess. finalParams refers to the same
        // map object, not a copy.
        final Map<String, String> finalParams = params;

        // Checked on every call, before any request is built. Whether the token counts as expired
        // is decided by CommonUtil alone.
        if (CommonUtil.isTokenExpired()) {

            // The refresh is started first and the request is enqueued only from onSuccess, so the
            // call is never sent while the check above still reports an expired token.
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service call is created inside onSuccess rather than before the refresh,
                    // so nothing is built until the refresh completes. Because finalParams is not
                    // copied, any change the caller makes to its map before this runs ends up in
                    // the request.
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTaskPrizeToReceive(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // The token is not expired, so no refresh happens. The request goes out at once with
            // the same params and callback as the refresh path, and callers get the same response
            // type on either branch.
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTaskPrizeToReceive(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive. Enqueues the service's postReceiveTreasureBox with
     * params, after a refresh if the token has expired, and reports a ReceiveRewardResponse to
     * callback.
     */
    public void postReceiveTreasureBox(Map<String, String> params,
                                       final Callback<ReceiveRewardResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postReceiveTreasureBox(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postReceiveTreasureBox(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postUserTriggerBehaviour. The
     * response is parsed as the base BaseBeanJava type.
     */
    public void postUserTriggerBehaviour(Map<String, String> params,
                                         final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserTriggerBehaviour(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserTriggerBehaviour(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postUserMyGrowth, reporting a
     * UserMyGrowthResponse.
     */
    public void postUserMyGrowth(Map<String, String> params,
                                 final Callback<UserMyGrowthResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserMyGrowth(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserMyGrowth(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassPages, reporting a
     * MicroClassPagesResponse.
     */
    public void postMicroClassPages(Map<String, String> params,
                                    final Callback<MicroClassPagesResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassPages(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassPages(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassRemove. Only a
     * BaseBeanJava comes back.
     */
    public void postMicroClassRemove(Map<String, String> params,
                                     final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassRemove(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassRemove(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSetStatus. Only a
     * BaseBeanJava comes back.
     */
    public void postMicroClassSetStatus(Map<String, String> params,
                                        final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSetStatus(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSetStatus(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSave. The result is a
     * BaseBeanJava, unlike postMicroClassSave2, which calls a separate service method and returns
     * a ResultStringResponse.
     */
    public void postMicroClassSave(Map<String, String> params,
                                   final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSave(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSave(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroClassSave2, reporting a
     * ResultStringResponse. It is distinct from postMicroClassSave, which returns only a
     * BaseBeanJava.
     */
    public void postMicroClassSave2(Map<String, String> params,
                                    final Callback<ResultStringResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroClassSave2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroClassSave2(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroStuDetail. It shares the
     * MicroClassDetailResponse type with postMicroTeaDetail but calls a different service method.
     */
    public void postMicroStuDetail(Map<String, String> params,
                                   final Callback<MicroClassDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroStuDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroStuDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postMicroTeaDetail. It shares the
     * MicroClassDetailResponse type with postMicroStuDetail.
     */
    public void postMicroTeaDetail(Map<String, String> params,
                                   final Callback<MicroClassDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postMicroTeaDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postMicroTeaDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuRepeatResource. It shares the
     * MicroRepeatResourceResponse type with postTeaRepeatResource but calls a different service
     * method.
     */
    public void postStuRepeatResource(Map<String, String> params,
                                      final Callback<MicroRepeatResourceResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuRepeatResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuRepeatResource(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuRepeatDetail, reporting a
     * MicroRepeatDetailResponse.
     */
    public void postStuRepeatDetail(Map<String, String> params,
                                    final Callback<MicroRepeatDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuRepeatDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuRepeatDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeaRepeatResource. It shares the
     * MicroRepeatResourceResponse type with postStuRepeatResource.
     */
    public void postTeaRepeatResource(Map<String, String> params,
                                      final Callback<MicroRepeatResourceResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeaRepeatResource(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeaRepeatResource(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postStuSaveRepeat. Only a
     * BaseBeanJava comes back.
     */
    public void postStuSaveRepeat(Map<String, String> params,
                                  final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postStuSaveRepeat(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postStuSaveRepeat(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeaUpdateScore. Only a
     * BaseBeanJava comes back.
     */
    public void postTeaUpdateScore(Map<String, String> params,
                                   final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeaUpdateScore(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeaUpdateScore(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postTeacherViewFollowDetail,
     * reporting a TeacherViewFollowDetailResponse.
     */
    public void postTeacherViewFollowDetail(Map<String, String> params,
                                            final Callback<TeacherViewFollowDetailResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postTeacherViewFollowDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postTeacherViewFollowDetail(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCatenaCre. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityCatenaCre(Map<String, String> params,
                                         final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCatenaCre(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCatenaCre(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCatenaPage, reporting
     * an OrgactivityCatenaPageResponse.
     */
    public void postOrgactivityCatenaPage(Map<String, String> params,
                                          final Callback<OrgactivityCatenaPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCatenaPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCatenaPage(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCreatedPage, reporting
     * an OrgactivityCreatedPageResponse.
     */
    public void postOrgactivityCreatedPage(Map<String, String> params,
                                           final Callback<OrgactivityCreatedPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCreatedPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCreatedPage(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityBaseinfoCreup,
     * reporting an OrgactivityBaseinfoCreupResponse.
     */
    public void postOrgactivityBaseinfoCreup(Map<String, String> params,
                                             final Callback<OrgactivityBaseinfoCreupResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityBaseinfoCreup(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityBaseinfoCreup(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivitySettingUpd. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivitySettingUpd(Map<String, String> params,
                                          final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivitySettingUpd(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivitySettingUpd(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityCreateCompleted. Only
     * a BaseBeanJava comes back.
     */
    public void postOrgactivityCreateCompleted(Map<String, String> params,
                                               final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityCreateCompleted(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityCreateCompleted(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityPlanSchedule. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityPlanSchedule(Map<String, String> params,
                                            final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityPlanSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityPlanSchedule(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postOrgactivityPublish. Only a
     * BaseBeanJava comes back.
     */
    public void postOrgactivityPublish(Map<String, String> params,
                                       final Callback<BaseBeanJava> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgactivityPublish(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgactivityPublish(params), callback);
        }
    }

    /**
     * Same flow as postTaskPrizeToReceive, for the service's postAttendPage, reporting an
     * AttendPageResponse.
     */
    public void postAttendPage(Map<String, String> params, final Callback<AttendPageResponse> callback) {
        if (null == params) {
            params = new HashMap<>();
        }

        final Map<String, String> finalParams = params;

        if (CommonUtil.isTokenExpired()) {

            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postAttendPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postAttendPage(params), callback);
        }
    }
}
