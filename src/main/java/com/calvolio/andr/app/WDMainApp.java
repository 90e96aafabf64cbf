/*
 * Base Application that sets up leak detection, SDKs, analytics and shared helpers, and tracks
 * when the app moves between foreground and background. onCreate either disables leak watching
 * inside the LeakCanary analyzer process or stores the singleton, calls the subclass hook
 * initCreat and, in the main process only, initializes the third-party SDKs and the Sensors page
 * map. Started and stopped activities adjust one counter, and the 0 to 1 and back-to-0 transitions
 * trigger login-date checks, push resumption and chat upload work. Static post helpers route
 * Runnables through the singleton to a lazily created UI handler or worker HandlerThread. User
 * info, system config and the greenDAO session are loaded lazily and cached on the instance.
 */
package com.calvolio.andr.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fm.openinstall.OpenInstall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.smtt.sdk.QbSdk;
import com.calvolio.andr.corelib.base.AppInfo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.SystemConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.sensorstrack.BaseSensorsModel;
import com.calvolio.andr.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.external.greendao.DaoMaster;
import com.calvolio.andr.external.greendao.DaoSession;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.sensors.SensorsTrackUtils;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.finals.ServerFinals;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectBActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdBActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectAActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectBActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdAActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.IMMLeaks;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MultiLngUtil;
import com.calvolio.andr.utils.PreferenceConstants;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base Application
 */
public abstract class WDMainApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Built from WDApp's simple name, so every log line from this class is tagged "WDApp".
     */
    private static final String TAG = WDApp.class.getSimpleName();
    /**
     * Set in onCreate outside the analyzer process and cleared in onTerminate; while it is null
     * every static post helper returns false and does not run the Runnable.
     */
    private static WDMainApp mThis;

    /**
     * Preference key under which installFinish saves the classes2.dex digest, inside a preferences
     * file named after the version name.
     */
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";

    public boolean isPlayingAudio = false;
    /**
     * Number of started activities minus stopped ones. For example, A starts (1), B starts (2), A
     * stops (1): the app stays in the foreground and no transition work runs.
     */
    private int countActivity = 0;


    /**
     * RefWatcher.DISABLED in the analyzer process, otherwise the watcher returned by
     * LeakCanary.install.
     */
    private RefWatcher refWatcher;

    public RefWatcher getRefWatcher(){
        return refWatcher;
    }
    /**
     * MultiDex is installed here, after super, because this runs before onCreate and so before any
     * class from a secondary dex is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In the LeakCanary analyzer process nothing else is set up, not even mThis. Elsewhere mThis
     * is assigned before initCreat and init, so the static post helpers already work during those
     * calls. The lifecycle callbacks are registered only after init has built mSeneorMap.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //1.leakcanary bef
        if (LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = RefWatcher.DISABLED;
        } else {
            initRefWatcher();

            mThis = this;
            initCreat();
            init();

            registerActivityLifecycleCallbacks(this);
            //2.leakcanary aft
            IMMLeaks.fixFocusedViewLeak(this);
        }
    }

    private void initRefWatcher() {
        refWatcher = LeakCanary.install(this);
    }

    /**
     * Subclass hook, called in every process except the analyzer process, before the main-process
     * check in init.
     */
    protected abstract void initCreat();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Quits the worker thread first, then runs the subclass hooks, and clears mThis last so later
     * static posts return false.
     */
    @Override
    public void onTerminate() {
        clearWorkThread();
        initOnTerminate();
        destroyHMSSdk();
        mThis = null;
        super.onTerminate();
    }

    /**
     * Only the main process, as judged by AppInfo.isMainProcess, gets these SDKs, the locales, the
     * UTM source and mSeneorMap. In other processes the locale getters and getmUtmSource return
     * null and the page timers do nothing. initLocale runs before MultiLngUtil.applyUILanguage.
     */
    private void init() {
        if (AppInfo.isMainProcess(getApplicationContext())) {
            initDeviceId();
            initFacebook();
            initJpush();
            initBeeCloud();
            initHMSSDK();
            preInitX5WebView();
            initImageLoader();
            initLocale();
            MultiLngUtil.applyUILanguage(this);
            getUtmSource();
            initOpenInstall();
        }
    }

    /**
     * Subclass hook called from init in the main process only; its counterpart destroyHMSSdk is
     * called from onTerminate.
     */
    protected abstract void initHMSSDK();

    protected abstract void initOnTerminate();

    protected abstract void destroyHMSSdk();

    protected abstract void initBeeCloud();

    /**
     * Both are filled lazily from preferences by their getters, and replaced by the setters.
     */
    private UserBasicDetailInfo mUserInfo;
    private SystemConfigsInfo configsInfo;

    /**
     * Created on first use by getDaoMaster and getDaoSession, then reused for the life of the
     * process.
     */
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Null until initLocale runs, which happens only in the main process.
     */
    private Locale mLocaleES;
    private Locale mLocaleVI;
    private Locale mLocaleRU;

    public Locale getLocaleES() {
        return mLocaleES;
    }

    public Locale getLocaleVI() {
        return mLocaleVI;
    }

    public Locale getLocaleRU() {
        return mLocaleRU;
    }

    private void initLocale() {
        // Language-only locales: the country part is the empty string.
        mLocaleES = new Locale("es", "");
        mLocaleVI = new Locale("vi", "");
        mLocaleRU = new Locale("ru", "");
    }

    /**
     * Falls back to "1.0.0" if the package lookup fails. The result also names the preferences
     * file used for the dex digest, so that value is kept separately for each version.
     */
    public String getAppVersionName() {
        String versionName = "1.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getCountActivity() {
        return countActivity;
    }

    /**
     * True while at least one activity is started.
     */
    public boolean isAppOnForeground() {
        return getCountActivity() > 0 ? true : false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Runs transition work only when the count goes from 0 to 1. For a logged-in user (non-empty
     * accessToken), it compares the stored validation date with today. If none is stored, or the
     * stored date is before today, it updates the Sensors login date and sends the validation
     * request. If today's date is already stored, nothing is sent.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        countActivity++;
        L.i(TAG, "countActivity++ = " + countActivity);
        if (countActivity == 1) {
            // The file log and preference reads run on the worker thread, not the main thread.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getUserInfo2().services != null && getUserInfo2().services.size() > 0) {
                            CommonUtil.saveFileLog(FileContants.LOG_RONG_BILL_PATH, FileContants.getLogRongBillPathName(getLoginUserId2()), "countActivity == 1:qian tai");
                        }
                        if (!TextUtils.isEmpty(getUserInfo2().accessToken)) {
                            String checkDate = PreferenceUtils.getPrefString(WDMainApp.this, "user_login_validates", null);

                            if (TextUtils.isEmpty(checkDate)) {
                                //第一次登陆后台
                                SensorUserInfo userInfo = new SensorUserInfo();
                                userInfo.lastest_login_date = DateFormatUtils.getGMTTime();
                                SensorsTrackUtils.getInstance().setUserInfo(userInfo);
                                // The request is started from the UI thread. The yyyy-MM-dd string
                                // is computed when the Runnable runs and is saved only if the
                                // server accepts it.
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        postLoginValidates(DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd"));
                                    }
                                });
                            } else if (DateFormatUtils.isLessThanToday(checkDate)) {
                                //第二天登陆后台
                                SensorUserInfo userInfo = new SensorUserInfo();
                                userInfo.lastest_login_date = DateFormatUtils.getGMTTime();
                                SensorsTrackUtils.getInstance().setUserInfo(userInfo);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        postLoginValidates(DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd"));
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is logged here, so it does not escape into the worker
                        // looper.
                        L.e(TAG, "onActivityStarted Exception:", e);
                    }
                }
            });
        }
    }

    /**
     * Starts the common page timer only for activities whose simple class name is a key in
     * mSeneorMap; unlisted activities and non-main processes do nothing.
     */
    @Override
    public void onActivityResumed(Activity activity) {

        if (mSeneorMap != null && mSeneorMap.size() > 0) {
            String key = activity.getClass().getSimpleName();
            if (mSeneorMap.containsKey(key)) {
                //设置统计页面开始时间
                SensorsTrackUtils.getInstance().setCommonScreenPageBegin();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // WD Sensors Page.
        myTrackTimerEnd(activity);
    }

    /**
     * Ends the page timer that onActivityResumed started, for the same listed activities. It
     * attaches the page name and description, and leaves a model field unset when its value is
     * empty.
     */
    private void myTrackTimerEnd(Activity activity) {
        if (mSeneorMap != null && mSeneorMap.size() > 0) {
            String key = activity.getClass().getSimpleName();
            if (mSeneorMap.containsKey(key)) {
                Map<String, String> map = mSeneorMap.get(key);
                if (map != null) {
                    String name = map.get("s_page_name");
                    String desc = map.get("s_page_name_desc");
                    BaseSensorsModel sensorsModel = new BaseSensorsModel();
                    if (!TextUtils.isEmpty(name))
                        sensorsModel.page_name = name;
                    if (!TextUtils.isEmpty(desc))
                        sensorsModel.page_name_desc = desc;
                    SensorsTrackUtils.getInstance().setCommonScreenPageEnd(sensorsModel);
                }
            }
        }
    }

    /**
     * Background handling runs when the count drops to zero. Using <= 0 means it also runs if the
     * count has gone negative.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        countActivity--;
        L.i(TAG, "countActivity-- = " + countActivity);
        if (countActivity <= 0) {
            boolean isFirstEnterMain = PreferenceUtils.getPrefBoolean(this, PreferenceConstants.PRAISE_FIRST_ENTER_MAIN, false);
            L.i("MainActivity", "onActivityStopped: isFirstEnterMain=" + isFirstEnterMain);
            // The first-enter flag is cleared when the timestamp is saved, so PRAISE_FIRST_TIME
            // records the first move to the background after the flag was set.
            if (isFirstEnterMain) {
                PreferenceUtils.setPrefBoolean(getApplicationContext(), PreferenceConstants.PRAISE_FIRST_ENTER_MAIN, false);
                //记录下第一次时间
                PreferenceUtils.setPrefLong(getApplicationContext(), PreferenceConstants.PRAISE_FIRST_TIME, System.currentTimeMillis());
            }

            // Push is resumed only for a logged-in user whose JPush was stopped.
            if ((JPushInterface.isPushStopped(this)) && (!TextUtils.isEmpty(getUserInfo2().accessToken))) {
                JPushInterface.resumePush(this);
            }

            if (AppConfigsInfo.getInstance().isCalling()) {
                Intent i = new Intent("com.calvolio.andr.notifications.ACTION_ENABLE_MESSAGES");
                // setClass makes the broadcast explicit, delivered to WDBroadcastReceiver in this
                // app.
                i.setClass(getApplicationContext(), WDBroadcastReceiver.class);
                sendBroadcast(i);
            }

            // Chat message upload and file logging run on the worker thread; exceptions are caught
            // and logged.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getUserInfo2().services != null && getUserInfo2().services.size() > 0) {
                            CommonUtil.saveFileLog(FileContants.LOG_RONG_BILL_PATH, FileContants.getLogRongBillPathName(getLoginUserId2()), "countActivity <= 0:hou tai");
                        }
                        WDRCContext.getInstance().uplodaChatMsg();
                    } catch (Exception e) {
                        L.e(TAG, "onActivityStopped Exception:", e);
                    }
                }
            });
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Created on first call and bound to the main looper, so Runnables posted through it run on
     * the UI thread.
     */
    public Handler getUiHandler() {
        if (mUiHandler != null) {
            return mUiHandler;
        }
        mUiHandler = new Handler(getMainLooper());
        return mUiHandler;
    }

    /**
     * Lazily created by their getters; clearWorkThread resets the two worker fields.
     */
    Handler mUiHandler = null;
    Handler mWorkHandler = null;
    HandlerThread mWorkThread = null;

    public Handler getWorkHandler() {
        if (mWorkHandler != null) {
            return mWorkHandler;
        }
        mWorkHandler = new Handler(getWorkLooper());
        return mWorkHandler;
    }

    /**
     * Starts the HandlerThread on first call. HandlerThread.getLooper waits until the thread has
     * prepared its looper, so the returned Looper is ready for a Handler.
     */
    public Looper getWorkLooper() {
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("Rtcclient_WorkThread");
            mWorkThread.start();
        }
        return mWorkThread.getLooper();
    }

    /**
     * Drops the worker handler so no handler tied to the quit looper is handed out later. It quits
     * the thread and waits up to 200 ms for it to end. The next getWorkHandler call then builds a
     * new thread and handler.
     */
    public void clearWorkThread() {
        if (mWorkHandler != null) {
            mWorkHandler = null;
        }
        if (mWorkThread != null) {
            if (mWorkThread.isAlive() == true) {
                mWorkThread.quit();
                try {
                    mWorkThread.join(200);
                } catch (InterruptedException e) {
                }
            }
            mWorkThread = null;
        }
    }

    /**
     * Returns false when mThis is null, and otherwise whatever Handler.post returns, which is
     * false when the looper is exiting.
     */
    public static boolean post2UIRunnable(Runnable r) {
        if (mThis != null) {
            return (mThis.getUiHandler().post(r));
        }
        return false;
    }

    /**
     * uptimeMillis is on the SystemClock.uptimeMillis clock, as Handler.postAtTime expects.
     */
    public static boolean post2UIAtTime(Runnable r, long uptimeMillis) {
        if (mThis != null) {
            return mThis.getUiHandler().postAtTime(r, uptimeMillis);
        }
        return false;
    }

    public static boolean post2UIDelayed(Runnable r, long delayMillis) {
        if (mThis != null) {
            return mThis.getUiHandler().postDelayed(r, delayMillis);
        }
        return false;
    }

    /**
     * The first call through any worker helper creates and starts the worker thread.
     */
    public static boolean post2WorkRunnable(Runnable r) {
        if (mThis == null) {
            return false;
        }
        return mThis.getWorkHandler().post(r);
    }

    public static boolean post2WorkAtTime(Runnable r, long uptimeMillis) {
        if (mThis == null) {
            return false;
        }
        return mThis.getWorkHandler().postAtTime(r, uptimeMillis);
    }

    public static boolean post2WorkDelayed(Runnable r, long delayMillis) {
        if (mThis == null) {
            return false;
        }
        return mThis.getWorkHandler().postDelayed(r, delayMillis);
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    /**
     * Stores a device id only when none is saved under phone_device_guest_id. It then always calls
     * initSensors, so Sensors setup and mSeneorMap depend on this call.
     */
    void initDeviceId() {
        String guestUniqueId = PreferenceUtils.getPrefString(this, "phone_device_guest_id", "");
        if (TextUtils.isEmpty(guestUniqueId)) {
            CommonUtil.storeUserPhoneDeviceId();
        }

        initSensors();
    }

    /**
     * Maps an activity's simple class name to its Sensors page name and description. Matching uses
     * simple names only, so same-named classes in different packages would share an entry.
     */
    public Map<String, Map<String, String>> mSeneorMap = null;

    /**
     * The four A-suffixed connect activities share one page name and description pair, and the
     * four B-suffixed ones share another. The map is built before SensorsDataAPI is initialized.
     */
    void initSensors() {
        mSeneorMap = new HashMap<String, Map<String, String>>() {
            {
                put(ChatPalConnectAActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchStu");
                    put("s_page_name_desc", "学生语音连接页");
                }});

                put(ChatPalConnectFrdAActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchStu");
                    put("s_page_name_desc", "学生语音连接页");
                }});

                put(TutorConnectAActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchStu");
                    put("s_page_name_desc", "学生语音连接页");
                }});

                put(TutorConnectFrdAActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchStu");
                    put("s_page_name_desc", "学生语音连接页");
                }});

                put(ChatPalConnectBActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchTea");
                    put("s_page_name_desc", "教练语音接页");
                }});

                put(ChatPalConnectFrdBActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchTea");
                    put("s_page_name_desc", "教练语音接页");
                }});

                put(TutorConnectBActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchTea");
                    put("s_page_name_desc", "教练语音接页");
                }});

                put(TutorConnectFrdBActivity.class.getSimpleName(), new HashMap<String, String>() {{
                    put("s_page_name", "MatchTea");
                    put("s_page_name_desc", "教练语音接页");
                }});
            }
        };

        // Initializes the shared SensorsDataAPI instance with the server address and debug mode
        // turned off; autoTrack then reads this instance.
        SensorsDataAPI.sharedInstance(this,
                "http://sensors.example:8006/sa?project=production&token=YOUR_SENSORS_TOKEN",
                SensorsDataAPI.DebugMode.DEBUG_OFF);

        autoTrack();
    }

    /**
     * Turns on automatic tracking of app start, app end and screen views on the instance
     * configured just above.
     */
    private void autoTrack() {
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);
    }

    /**
     * Null until getUtmSource runs in the main process, and still null if the package lookup
     * fails.
     */
    private String mUtmSource;

    public String getmUtmSource() {
        return this.mUtmSource;
    }

    /**
     * Reads the CALVOLIO_UTM_MARKET_NAME entry from the application's manifest meta-data.
     */
    private void getUtmSource() {
        try {
            ApplicationInfo info = this.getPackageManager().
                    getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            this.mUtmSource = info.metaData.getString("CALVOLIO_UTM_MARKET_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // JPush keeps at most the 2 latest notifications.
        JPushInterface.setLatestNotificationNumber(this, 2);
    }

    private void preInitX5WebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                L.i("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Starts X5 web environment setup; the callback only logs whether the view init finished.
        QbSdk.initX5Environment(this.getApplicationContext(), cb);
    }

    private void initImageLoader() {
        ImageLoaderManager.getInstance().init(this.getApplicationContext());
    }

    private void initOpenInstall() {
        //OpenInstall初始化请求
        try {
            // Errors from OpenInstall are caught and logged, so they do not escape onCreate.
            OpenInstall.init(this);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * 取得DAOMaster
     */
    public DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // The context is used only on the first call. greenDAO's DevOpenHelper drops and
            // recreates all tables when the schema version rises.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, ServerFinals.getWDDbName(), null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public DaoSession getDaoSession(Context context) {
        // The session is created once from the cached DaoMaster; later calls ignore context.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 获取当前登录用户
     */
    public UserBasicDetailInfo getUserInfo2() {
        // Never returns null. With no saved user, an empty UserBasicDetailInfo is cached, and
        // preferences are not read again until setUserInfo(null) clears the cache. The lifecycle
        // callbacks rely on this non-null result.
        if (mUserInfo == null) {
            mUserInfo = PreferenceUtils.getUserInfoFromShared();
            if (mUserInfo == null) {
                mUserInfo = new UserBasicDetailInfo();
            }
        }
        return mUserInfo;
    }

    /**
     * 获取当前登录用户的ID
     */
    public String getLoginUserId2() {
        // Can be null when the cached user is the empty fallback.
        return getUserInfo2().id;
    }

    /**
     * 配置当前登录用户
     */
    public void setUserInfo(UserBasicDetailInfo mUserBasicDetailInfo) {
        // Passing null makes the next getUserInfo2 call reload from preferences.
        this.mUserInfo = mUserBasicDetailInfo;
    }

    public SystemConfigsInfo getConfigsInfo() {
        // Same lazy pattern as getUserInfo2: preferences first, then an empty SystemConfigsInfo,
        // and the result is never null.
        if (configsInfo == null) {
            configsInfo = PreferenceUtils.getConfigsInfoFromShared();
            if (configsInfo == null) {
                configsInfo = new SystemConfigsInfo();
            }
        }
        return configsInfo;
    }

    /**
     * 配置systemConfigsInfo
     */
    public void setConfigsInfo(SystemConfigsInfo configsInfo) {
        this.configsInfo = configsInfo;
    }

    /**
     * 判断是否连网
     */
    public boolean CheckNetwork() {
        // Returns false when there is no active network and also when any exception occurs, such
        // as a null ConnectivityManager.
        boolean flag = false;
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() != null) {
                flag = cwjManager.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return flag;
    }


    /**
     * 当天登陆验证，只做第一次记录
     */
    private void postLoginValidates(final String dateString) {
        // Saves dateString only when the HTTP call succeeds and the body's code is 200. After a
        // failure nothing is stored, so the next 0 to 1 activity start sends the request again.
        MainHttp.getInstance().postLoginValidates(new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava infoResult = response.body();
                    if (infoResult != null) {
                        if (infoResult.code == 200) {
                            PreferenceUtils.setPrefString(WDMainApp.this, "user_login_validates", dateString);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postLoginValidates onFailure:", t);
            }
        });
    }

    private boolean quickStart() {
        boolean quickstart = false;
        String processName = AppInfo.getCurProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            Log.e(TAG, "getCurProcessName = " + processName);
            if (processName.contains(":mini")) {
                Log.d(TAG, "loadDex  :mini start!");
                quickstart = true;
            }
        }
        return quickstart;
    }


    private boolean needWait(Context context) {
        String sha1 = get2thDexSHA1(context);
        Log.d(TAG, "get2thDexSHA1-sha1 " + sha1);
        SharedPreferences sp = context.getSharedPreferences(getAppVersionName(), MODE_MULTI_PROCESS);
        String saveValue = sp.getString(KEY_DEX2_SHA1, "");
        Log.d(TAG, "get2thDexSHA1-sha1 from SharedPreferences = " + saveValue);
        return !saveValue.equals(sha1);
    }

    /**
     * Opens the installed APK as a jar and reads the SHA1-Digest attribute that its manifest lists
     * for classes2.dex. Any failure, including a missing manifest or entry, is caught and yields
     * null. The jar is closed in finally.
     */
    private String get2thDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        String ret = null;
        JarFile jar = null;
        try {
            jar = new JarFile(source);
            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();
            Attributes attributes = map.get("classes2.dex");
            ret = attributes.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Saves the current classes2.dex digest with a synchronous commit. MODE_MULTI_PROCESS lets
     * other processes re-read the file. A null digest is stored by putString(null), which removes
     * the key.
     */
    public void installFinish(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getAppVersionName(), MODE_MULTI_PROCESS);
        String sha1 = get2thDexSHA1(context);
        sp.edit().putString(KEY_DEX2_SHA1, sha1).commit();
    }

    private void waitForDexopt(Context base) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.calvolio.andr.popon.accsplash", "com.calvolio.andr.popon.accsplash.LoadDexMoreActivity");
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean ready = false;
        try {
            base.startActivity(intent);
            ready = true;
        } catch (Exception e) {
        }
        if (ready) {
            long waitTime = 10000;
            long startWait = System.currentTimeMillis();
            long nowWait = 0;
            while (needWait(base)) {
                try {
                    nowWait = System.currentTimeMillis() - startWait;
                    Log.d(TAG, "loadDexwait ms :" + nowWait + "    " + System.currentTimeMillis());
                    if (nowWait < waitTime) {
                        Thread.sleep(200);
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
