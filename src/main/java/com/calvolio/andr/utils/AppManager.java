/*
 * Tracks the app's live activities in one static stack, oldest at the bottom and most recently
 * added on top, with helpers to finish activities by instance, by class or relative to the top.
 * The three sign-out paths share one teardown sequence: stop push, clear notifications, log out of
 * or disconnect the messaging context, destroy the call client, release the messaging instance,
 * blank the sync preference and reset global config. AppExit and both kick-out handlers then open
 * the splash activity in a new task and finish every other tracked activity, while AppOnlyExit
 * stops after the callback. clearCacheData blanks stored tokens and the cached user record, then
 * persists the blank record.
 */
package com.calvolio.andr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * <p/>
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */

public class AppManager {
    private static final String TAG = AppManager.class.getSimpleName();

    /**
     * Static and created on first use by addActivity, so it stays null until an activity is added.
     * Methods that check for null treat that state as an empty stack.
     */
    private static Stack<Activity> activityStack;
    /**
     * Created on the first call to getAppManager. The stack itself is static, so it is shared
     * regardless of instance.
     */
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Removing an existing entry before adding it moves a re-added activity to the top instead
        // of tracking it twice.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */

    public Activity currentActivity() {
        // lastElement throws on an empty stack, and the catch turns that case into a null return.
        try {
            if (activityStack != null && activityStack.lastElement() != null) {
                return activityStack.lastElement();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        // Finishes whatever activity sits on top of the stack.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Drops the activity from the stack, then asks it to finish; a null activity does nothing.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除栈
     *
     * @param activity
     */

    public void finishActivityStack(Activity activity) {
        // Only stops tracking the activity; unlike finishActivity, it does not call finish on it.
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 判断堆栈中倒数第二个Activity是否为指定的类
     *
     * @param clazz
     * @return
     */
    public boolean isTheSecondTopClass(Class<?> clazz) {
        boolean isSecondTop = false;
        if (activityStack == null) {
            isSecondTop = false;
        } else {
            int size = activityStack.size();
            if (size < 2) {
                isSecondTop = false;
            } else {
                // Index size - 2 is the entry directly below the top, so for a stack [A, B, C] it
                // is B. The class match is exact, so a subclass does not count.
                Activity activitySecondTop = activityStack.get(size - 2);
                if (activitySecondTop.getClass().equals(clazz)) {
                    isSecondTop = true;
                } else {
                    isSecondTop = false;
                }
            }
        }
        return isSecondTop;
    }

    /**
     * 结束位于指定类以上所有Activity
     */
    public void finishAllActivityTopTheClass(Class<?> cls) {
        if (activityStack != null) {
            Stack<Activity> stackTmp = new Stack<Activity>();
            // Walks from the top down, collecting activities until it meets the first one of the
            // given class; that activity and everything below it are kept. For [A, X, B, C] with
            // cls X, the activities C and B are finished. If no activity matches, all of them are
            // collected and finished.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity.getClass().equals(cls)) {
                    break;
                }
                stackTmp.add(activity);
            }
            // Collecting first and finishing afterwards keeps the removals done by finishActivity
            // from shifting indexes during the walk above.
            for (Activity activity : stackTmp) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches are gathered first so the stack is not modified while the for-each loop is
        // iterating over it.
        Stack<Activity> stackTmp = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                stackTmp.add(activity);
            }
        }
        for (Activity activity : stackTmp) {
            finishActivity(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Finishes every non-null entry from bottom to top, then empties the stack in one step.
        if (activityStack != null) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }

    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishAllActivityExcept(Class<?> cls) {
        if (activityStack != null) {
            try {
                // The iterator's own remove lets entries be dropped during the walk. Every
                // activity of exactly the given class stays tracked and running, even when there
                // are several. An exception ends the walk and leaves any entries not yet visited
                // in place.
                Iterator<Activity> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity != null && !activity.getClass().equals(cls)) {
                        activity.finish();
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 结束与指定Activity类型不同的所有Activity
     */
    public void finishAllActivityExcept(Activity activity) {
        if (activityStack != null) {
            try {
                Iterator<Activity> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity activityTmp = iterator.next();
                    // Compares classes, not instances, so other activities of the same class as
                    // the given one also survive.
                    if (activityTmp != null && !activityTmp.getClass().equals(activity.getClass())) {
                        activityTmp.finish();
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 根据类查找堆栈中的Activity
     */
    public Activity findActivityByClass(Class<?> cls) {
        // Walks from the bottom, so the oldest tracked instance of the class is returned. Returns
        // null when none is tracked or cls is null.
        if (activityStack != null && cls != null) {
            try {
                Iterator<Activity> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity != null && activity.getClass().equals(cls)) {
                        return activity;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context, Boolean clearCache, IAppExit iAppExit) {
        // The teardown steps run in order inside one try, so the first exception skips the
        // remaining steps. The finally block still runs the callback and the splash navigation.
        try {
            // 如果未停止推送服务，则停止
            if (!JPushInterface.isPushStopped(context.getApplicationContext())) {
                JPushInterface.stopPush(context.getApplicationContext());
            }
            NotificationUtils.getInstance().clearAllNotification();
            // 清除缓存数据信息
            if (clearCache) {
                // 退出后清除缓存数据信息
                clearCacheData();
                // 退出IM
                WDRCContext.getInstance().logout();
            } else {
                // 断开聊天
                WDRCContext.getInstance().disconnect();
            }
            // 清空音视频相关
            AgoraCallClient.getInstance().destory();
            // 释放IM实例
            WDRCContext.releaseInstanceWhenLogout();
            //清除数据同步状态
            PreferenceUtils.setPrefString(context.getApplicationContext(), "equalsdata", "");
            // 清空全局配置
            AppConfigsInfo.getInstance().initConfig();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (iAppExit != null) {
                iAppExit.callBack();
            }
            // The platform requires the new-task flag when an activity is started from a
            // non-Activity context. The splash activity is launched first, then every tracked
            // activity of another class is finished, leaving only splash-class entries in the
            // stack.
            Intent intent = new Intent(context, AccSplashsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finishAllActivityExcept(AccSplashsActivity.class);
        }
    }

    /**
     * 退出应用程序
     */
    public void AppOnlyExit(Context context, Boolean clearCache, IAppExit iAppExit) {
        // Performs the same teardown as AppExit and runs the callback, but it opens no screen and
        // finishes no activities, leaving navigation to the caller.
        try {
            // 如果未停止推送服务，则停止
            if (!JPushInterface.isPushStopped(context.getApplicationContext())) {
                JPushInterface.stopPush(context.getApplicationContext());
            }
            NotificationUtils.getInstance().clearAllNotification();
            // 清除缓存数据信息
            if (clearCache) {
                // 退出后清除缓存数据信息
                clearCacheData();
                WDRCContext.getInstance().logout();
            } else {
                WDRCContext.getInstance().disconnect();
            }
            // 清空音视频相关
            AgoraCallClient.getInstance().destory();
            // 释放IM实例
            WDRCContext.releaseInstanceWhenLogout();
            //清除数据同步状态
            PreferenceUtils.setPrefString(context.getApplicationContext(), "equalsdata", "");
            // 清空全局配置
            AppConfigsInfo.getInstance().initConfig();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (iAppExit != null) {
                iAppExit.callBack();
            }
        }
    }

    // 被服务端踢下线回调（弹出对话止之前的操作）
    public void kickedOfflineByOtherClient(final Context context) {
        // The teardown is posted with a delay of 200. Unlike AppExit, this path always clears
        // cached data and logs out of messaging instead of offering a plain disconnect.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 清除缓存数据信息
                    clearCacheData();
                    // 停止推送
                    if (!JPushInterface.isPushStopped(context.getApplicationContext())) {
                        JPushInterface.stopPush(context.getApplicationContext());
                    }
                    // Guarded against a null helper here, while the exit methods call
                    // clearAllNotification directly.
                    if (NotificationUtils.getInstance() != null) {
                        NotificationUtils.getInstance().clearAllNotification();
                    }
                    // 退出IM
                    WDRCContext.getInstance().logout();
                    WDRCContext.releaseInstanceWhenLogout();
                    // 清空音视频相关
                    AgoraCallClient.getInstance().destory();
                    //清除数据同步状态
                    PreferenceUtils.setPrefString(context.getApplicationContext(), "equalsdata", "");
                    // 清空全局配置
                    AppConfigsInfo.getInstance().initConfig();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Intent intent = new Intent(context, AccSplashsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Setting extra_flag to true marks this launch of the splash activity; AppExit
                    // starts it without this extra.
                    intent.putExtra("extra_flag", true);
                    context.startActivity(intent);
                    finishAllActivityExcept(AccSplashsActivity.class);
                }
            }
        }, 200);
    }


    // 被服务端踢下线回调（弹出对话止之前的操作）
    public void kickedOfflineByPopOnApi(final Context context) {
        // Runs the same delayed steps as kickedOfflineByOtherClient. It differs only in logging
        // its entry and in reporting failures through L.e with the tag instead of printing the
        // stack trace.
        L.i("hdl:", "kickedOfflineByPopOnApi");
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 清除缓存数据信息
                    clearCacheData();
                    // 停止推送
                    if (!JPushInterface.isPushStopped(context.getApplicationContext())) {
                        JPushInterface.stopPush(context.getApplicationContext());
                    }
                    if (NotificationUtils.getInstance() != null) {
                        NotificationUtils.getInstance().clearAllNotification();
                    }
                    // 退出IM
                    WDRCContext.getInstance().logout();
                    WDRCContext.releaseInstanceWhenLogout();
                    // 清空音视频相关
                    AgoraCallClient.getInstance().destory();
                    //清除数据同步状态
                    PreferenceUtils.setPrefString(context.getApplicationContext(), "equalsdata", "");
                    // 清空全局配置
                    AppConfigsInfo.getInstance().initConfig();
                } catch (Exception ex) {
                    L.e(TAG, "kickedOfflineByOtherClien退出异常", ex);
                } finally {
                    Intent intent = new Intent(context, AccSplashsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_flag", true);
                    context.startActivity(intent);
                    finishAllActivityExcept(AccSplashsActivity.class);
                }
            }
        }, 200);
    }


    /**
     * 清除缓存数据信息（用于登出、以及被踢后清除）
     */
    public void clearCacheData() throws Exception {
        // 清空token
        PreferenceUtils.setRongCloudTokenFromShared("");
        // The stored tokens and the binding flag are reset before the user record is touched, so
        // they are already cleared if a later step throws.
        PreferenceUtils.setQiNiuTokenFromShared("");
        PreferenceUtils.setPrefBoolean(WDApp.getInstance(), PreferenceConstants.ACCOUNT_IS_BINDING, false);
        // 获取用户信息
        UserBasicDetailInfo userBasicDetailInfo = WDApp.getInstance().getUserInfo2();

        //清除Data
        AppServeDetailInfo.getInstance().clearData();
        // Both the in-memory service detail data and its persisted preference copy are cleared.
        PreferenceUtils.setPrefString(WDApp.getInstance(), "app_servedetail_info", "");

        // 清空个人信息
        userBasicDetailInfo.id = null;
        userBasicDetailInfo.avatar = null;
        userBasicDetailInfo.name = null;
        userBasicDetailInfo.birthday = null;
        userBasicDetailInfo.email = null;
        userBasicDetailInfo.cc = null;
        userBasicDetailInfo.mobile = null;
        userBasicDetailInfo.config = null;
        userBasicDetailInfo.createdat = 0;
        userBasicDetailInfo.degree = null;
        userBasicDetailInfo.homeCountry = null;
        userBasicDetailInfo.homeState = null;
        userBasicDetailInfo.homeCity = null;
        userBasicDetailInfo.industry = null;
        userBasicDetailInfo.job = null;
        userBasicDetailInfo.livingCountry = null;
        userBasicDetailInfo.livingState = null;
        userBasicDetailInfo.livingCity = null;
        userBasicDetailInfo.school = null;
        userBasicDetailInfo.selfIntroduction = null;
        userBasicDetailInfo.sex = null;
        userBasicDetailInfo.signature = null;
        userBasicDetailInfo.statistics = null;
        userBasicDetailInfo.status = null;
        userBasicDetailInfo.updatedAt = 0;
        userBasicDetailInfo.groupId = null;
        // Unlike the other numeric fields, which reset to 0, groupIdentity resets to -2.
        userBasicDetailInfo.groupIdentity = -2;
        userBasicDetailInfo.userLevelDetail = null;
        userBasicDetailInfo.videoOn = null;
        userBasicDetailInfo.oacRole = null;
        userBasicDetailInfo.accessToken = null;
        userBasicDetailInfo.refreshToken = null;
        userBasicDetailInfo.leftTimeOfSvr = 0;

        userBasicDetailInfo.nativeLanguage = null;
        userBasicDetailInfo.otherLanguage = null;
        userBasicDetailInfo.otherLanguageLevel = null;
        // 标识是否接听伙聊请求
        userBasicDetailInfo.isTeaChatPal = false;
        // 标识是否接听兼职
        userBasicDetailInfo.isTeaTutor = false;
        // 基本信息是否填入
        userBasicDetailInfo.basicDetailSuccess = false;
        userBasicDetailInfo.isBindSuccess = false;
        userBasicDetailInfo.bindCc = null;
        userBasicDetailInfo.bindMobile = null;
        userBasicDetailInfo.bindEmail = null;
        userBasicDetailInfo.bindWechat = null;
        userBasicDetailInfo.bindFacebook = null;
        userBasicDetailInfo.bindGoogle = null;
        userBasicDetailInfo.bindTwitter = null;

        // The blanked object is serialised to JSON with Gson and passed, together with the object,
        // to CommonUtil.saveSimpleUserInfo so the empty state is stored.
        Gson gs = new Gson();
        CommonUtil.saveSimpleUserInfo(gs.toJson(userBasicDetailInfo), userBasicDetailInfo);
    }

    /**
     * 退出接口
     */
    public interface IAppExit {
        /**
         * Invoked from the finally block of both exit methods, so it runs even when the teardown
         * fails.
         */
        void callBack();
    }
}
