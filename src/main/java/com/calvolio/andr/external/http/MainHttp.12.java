package com.calvolio.andr.external.http;

import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.entity.response.clan.ClanApplicationResp;
import com.calvolio.andr.entity.response.clan.ClanDynamicInfoResp;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanMemberRankPageResp;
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
import com.calvolio.andr.entity.response.clan.ClanUserResp;
import com.calvolio.andr.entity.response.clan.ClanUserStatusListResp;
import com.calvolio.andr.utils.CommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Thin wrapper over RetrofitManager for the clan, clan task, ranking and chat upload requests.
 * Every method uses one flow. A null parameter map becomes an empty one. If CommonUtil reports the
 * token expired, a login refresh runs first and the request is enqueued only from its success
 * callback. Otherwise the request is enqueued at once. Nothing is returned, so results reach the
 * caller only through the passed Retrofit callback.
 */
public class MainHttp {

    /**
     * Clan interface 
     */

    public void postDynamicClanView(Map<String, String> map, final Callback<ClanDynamicInfoResp> callback) {
        // A null map is replaced by a new empty HashMap, so the service method is never handed
        // null and the request is still enqueued.
        if (map == null) {
            map = new HashMap();
        }
        // The anonymous callback below can capture only effectively final locals, and map may be
        // reassigned above, so it is copied into this final reference. It points at the caller's
        // own map object, not a copy. Entries the caller changes before the refresh completes are
        // the ones that get sent, so callers should not reuse or mutate the map after this call.
        final Map finalParams = map;
        // When the token has expired, the request is deferred until postRefreshLogin reports
        // success. Only the unexpired branch enqueues synchronously within this call.
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The manager and service are obtained inside onSuccess, so the request is
                    // built only after the refresh has finished, never before it.
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postDynamicClanView(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is still valid, so the request is enqueued right away, built the same way
            // as in the refresh path.
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postDynamicClanView(map), callback);
        }
    }

    /**
     * Same refresh-then-enqueue flow as postDynamicClanView, with the callback typed to
     * ClanApplicationResp.
     */
    public void postClanApplicationList(Map<String, String> map, final Callback<ClanApplicationResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava, so
     * callers get no typed payload back.
     */
    public void postClanApplicationAudit(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationAudit(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationAudit(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanApplicateResp.
     */
    public void postClanApplicationApplicate(Map<String, String> map, final Callback<ClanApplicateResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanApplicationApplicate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanApplicationApplicate(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanUserResp.
     */
    public void postClanUserPage(Map<String, String> map, final Callback<ClanUserResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanUserPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanUserPage(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to AttendPageResponse rather than
     * a clan-specific response class.
     */
    public void postClanOrgactivityPage(Map<String, String> map, final Callback<AttendPageResponse> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanOrgactivityPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanOrgactivityPage(map), callback);
        }
    }

    /**
     * Clan task interface 
     */
    public void postClanTaskIndex(Map<String, String> map, final Callback<ClanTaskIndexResp> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued either after a successful refresh or directly. The callback is typed to
        // ClanTaskIndexResp.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskIndex(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskListResp.
     */
    public void postClanTaskList(Map<String, String> map, final Callback<ClanTaskListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanMemberPageResp.
     */
    public void postClanTaskCreateTaskMemberList(Map<String, String> map, final Callback<ClanMemberPageResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCreateTaskMemberList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCreateTaskMemberList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanUserStatusListResp.
     */
    public void postClanTaskUserStatusList(Map<String, String> map, final Callback<ClanUserStatusListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskUserStatusList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskUserStatusList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskCreUp(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCreUp(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCreUp(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskItemInfoResp.
     */
    public void postClanTaskItemInfo(Map<String, String> map, final Callback<ClanTaskItemInfoResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskItemInfo(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskItemInfo(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteCustomResp.
     */
    public void postClanTaskCompleteCustomList(Map<String, String> map, final Callback<ClanTaskCompleteCustomResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteCustomList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteCustomList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteChatPalResp.
     */
    public void postClanTaskCompleteChatPalList(Map<String, String> map, final Callback<ClanTaskCompleteChatPalResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteChatPalList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteChatPalList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteTutorResp.
     */
    public void postClanTaskCompleteTutorList(Map<String, String> map, final Callback<ClanTaskCompleteTutorResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteTutorList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteTutorList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteMicroclassResp.
     */
    public void postClanTaskCompleteMicroclassList(Map<String, String> map, final Callback<ClanTaskCompleteMicroclassResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteMicroclassList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteMicroclassList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskCompleteVideoResp.
     */
    public void postClanTaskCompleteVideoList(Map<String, String> map, final Callback<ClanTaskCompleteVideoResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteVideoList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteVideoList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskMyIndexResp.
     */
    public void postClanTaskMyIndex(Map<String, String> map, final Callback<ClanTaskMyIndexResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskMyIndex(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskMyIndex(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView, with the callback typed to ClanTaskMyListResp.
     */
    public void postClanTaskMyList(Map<String, String> map, final Callback<ClanTaskMyListResp> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskMyList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskMyList(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskCompleteTaskItem(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskCompleteTaskItem(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskCompleteTaskItem(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postOrgActivityCreate(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postOrgActivityCreate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postOrgActivityCreate(map), callback);
        }
    }

    /***
     * Clan ranking
     */
    public void postClanMemberRankingPage(Map<String, String> map, final Callback<ClanMemberRankPageResp> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued after a successful refresh or directly. The callback is typed to
        // ClanMemberRankPageResp.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanMemberRankingPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanMemberRankingPage(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanTaskRemove(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanTaskRemove(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanTaskRemove(map), callback);
        }
    }

    /**
     * Same flow as postDynamicClanView. The callback receives only the generic BaseBeanJava.
     */
    public void postClanDissolution(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postClanDissolution(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postClanDissolution(map), callback);
        }
    }

    /**
     * User chat upload
     */
    public void postUserChatUpload(Map<String, String> map, final Callback<BaseBeanJava> callback) {
        // Same flow as postDynamicClanView: the null map becomes empty, and the request is
        // enqueued after a successful refresh or directly. The callback receives only the generic
        // BaseBeanJava.
        if (map == null) {
            map = new HashMap();
        }
        final Map finalParams = map;
        if (CommonUtil.isTokenExpired()) {
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    RetrofitManager manager = RetrofitManager.getInstance();
                    manager.enqueue(manager.createJava2(null).postUserChatUpload(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            RetrofitManager manager = RetrofitManager.getInstance();
            manager.enqueue(manager.createJava2(null).postUserChatUpload(map), callback);
        }
    }

    /**
     * The JVM initializes this nested class only on its first use, and runs its static initializer
     * once. The single MainHttp instance is therefore created lazily, with no explicit locking.
     */
    private static class InstanceHolder {
        private static final MainHttp instance = new MainHttp();
    }
}
