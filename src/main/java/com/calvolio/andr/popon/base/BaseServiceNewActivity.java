/*
 * Runs a timed two-party voice service screen on top of an Agora call, and can also recognise
 * speech and show it as subtitles. The service countdown calls timeCountOnTick on every tick.
 * Every sendMsgSpace ticks it saves a snapshot of the session and sends a one-byte stream
 * heartbeat, counting heartbeats that get no reply. Too many unanswered heartbeats, or a lost
 * network, start an exception countdown; a returning heartbeat, a network reconnect or a fresh
 * connection cancels it. For recognition, captured PCM frames are cut into files and their paths
 * are queued; a worker thread sends one file at a time to Baidu or Google, keeps results in
 * mapASRResult keyed by path, and sendASRMsg passes them to empty subclass hooks. initASR needs
 * mNativeLng set first, and destroyASRResource stops the worker.
 */
package com.calvolio.andr.popon.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.com.baiduasrserver.BaiduASRServerHelper;
import com.example.com.baiduasrserver.ResultASRObj;
import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.appself.RenewalSendInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.message.RenewalInfo;
import com.calvolio.andr.entity.request.ChatOrderMsgRequest;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.agorastream.ex.AudioVideoPreProcessing;
import com.calvolio.andr.external.agorastream.ex.StubStreamingClient;
import com.calvolio.andr.external.agorastream.utils.MyQueue;
import com.calvolio.andr.external.agorastream.utils.PCMFileWriter;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceCheckStateMsg;
import com.calvolio.andr.external.rongcloud.WDServiceRenewalMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.googleasrlibrary.GoogleSpeechUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Registers itself as a WDBroadcastReceiver event handler and as a MainActivity message listener
 * in onCreate, and removes both in destroyEnd. Subclasses supply the order fields (mOrderId,
 * mTargetUserId, mServiceTime and so on) and override the empty hooks: renewal, closeDoConfirm,
 * recallDoConfirmSensors, the two send-success callbacks and the two ASR result callbacks.
 */
public class BaseServiceNewActivity extends BaseActivity implements WDBroadcastReceiver.EventHandler, MainActivity.IMainActivityMsgListener {


    /* 百度语音队列识别状态 */
    protected boolean isReconingBaidu;

    /* 谷歌语音队列识别状态 */
    protected boolean isReconingGoogle;

    /* 是否显示语音识别结果 */
    protected boolean mIsOpenSubtitles = true;

    /**
     * Seconds-left mark that triggers the one-minute warning in timeCountOnTick: a toast shown for
     * 4000 ms and a 1000 ms vibration.
     */
    public static final int SIXTY = 60;

    protected static final int ONTOUCH_GOBOTTOM = 200;

    /**
     * 连接
     */
    protected static final int SEND_MSG_WHAT_1 = 1;

    /**
     * 连接
     */
    protected static final int RECIVE_MSG_WHAT_10 = 10;

    // 开始加载
    protected static final int TRANSLATE_LOADING = 300;

    // 加载完成
    protected static final int TRANSLATE_COMPLETED = 301;

    // 加载失败
    protected static final int TRANSLATE_ERROR = 302;

    // 网络不好
    protected static final int TRANSLATE_NETERROR = 303;

    /**
     * Chooses the recognition engine in initASR ("Chinese" or "English", compared without case,
     * selects Baidu; anything else selects Google), sets the Google locale and goes with each
     * Baidu request, so it must be set before initASR runs.
     */
    protected String mNativeLng;

    protected String mOtherLng;

    protected int mBuildVersion;

    protected int mGiftNum;

    /**
     * Obtained in onCreate and used only for the vibration at the one-minute mark.
     */
    private Vibrator vibrator = null;

    /* 自己是否断线 */
    protected boolean isMeEx = false;

    /* 对方是否断线 */
    protected boolean isOther = false;

    /* 异常原因 */
    protected short mExReason = 0;// 1:连续几次心跳丢失 4:网络断开

    /**
     * Length in seconds of the exception countdown started after too many missed heartbeats;
     * onCreate replaces it with the service_exception_time_out config value when that value is
     * present.
     */
    protected int otherExTimeOut = 30; // 对方异常断线重连失败超时时间
    /**
     * Length in seconds of the exception countdown started when onNetChange finds no network; no
     * config value overrides it.
     */
    protected int meExTimeOut = 60; // 自己断线重连失败超时时间

    /**
     * Renewal section values that the heartbeat snapshot joins with commas; for example [300, 600]
     * becomes "300,600" once the trailing comma is deleted.
     */
    protected List<Integer> mRenewalSecList = new ArrayList<Integer>();

    /* 是否自动续费的标志 */
    protected boolean haveRenew;

    /* 服务总时间 */
    protected int mServiceTime;

    /* 服务已过时间 */
    protected int mServiceDuration;

    /* 断线重连已过时间 */
    protected int mExDuration;

    /* 免费续费总时间 */
    protected int mRenewalTime;

    /* 会话ID */
    protected String mOrderId;

    /* 对方用户ID */
    protected String mTargetUserId;

    /* 自己用户ID */
    protected String mLoginUserId;

    /* 业务类型 */
    protected String mOrderType;

    /* 服务时长 */
    protected int mOrderDuration;

    /* 服务代码 */
    protected String mServiceCode;

    /* 出现时间点 */
    protected long mOccurredTime;

    /**
     * At most one dialog of each kind is kept: onNetChange, showRecallDialog and showEndDialog
     * dismiss whichever one is showing before they build a new one.
     */
    protected ProDialog4YesNo mDialogYesNo;
    protected ProDialog4Yes mDialogYes;

    /* 时间计数 */
    protected TimeCount mTimeCount;

    /* 断线时间计数 */
    protected TimeCountException mTimeCountEx;

    /* 计时器每秒加一，到sendMsgSpace时发一次心跳 */
    private int tickCount = 0;

    /* 多少秒发一次MSG */
    protected int sendMsgSpace = 3;

    /* 多少次MSG没收到视为断线 */
    protected int sendMsgMaxError = 6;

    /* 当前是否暂停心跳计数(在用户通话多方时) */
    private boolean mIsStopMsgCount = false;

    /* 计时是否已结束 */
    protected boolean mIsTimeOut;

    protected boolean mIsReceiveEnd = false;

    /* 回拨中....... */
    protected boolean mIsDialing = false;

    /* 消息计数 */
    protected int msgCount = 0;

    /* 双方名字 */
    protected String mTargetUserName;

    /* 头像 */
    protected String mTargetUserHead;

    /* 用户 */
    protected UserInfo mMsgUserInfo;

    /**
     * 识别平台 4：百度 5：谷歌
     */
    protected int mRecongingPlatFormType = 4;

    /**
     * 是否手动识别
     */
    private boolean mIsManualASR = false;

    /**
     * Used once in onCreate to create the wake lock that keeps the screen on during the service.
     */
    private PowerManager pm;
    /**
     * Full wake lock with ACQUIRE_CAUSES_WAKEUP, acquired in onCreate with no timeout and released
     * only in destroyEnd.
     */
    private PowerManager.WakeLock wakeLock;

    /* 是否点击了回拨 */
    protected boolean mIsClickRecall = false;

    /* 是否插入耳机 */
    protected boolean mIsEar = false;

    /* 耳机广播是否注册 */
    protected boolean mIsEarRegister = false;

    /* 是否注册广播 */
    protected boolean mIsAgoraRegister = false;

    public static final String EXTAR_IS_SUBSCIBE = "extar_is_subscibe";

    public static final String RC_MSG_BEIN_BACKGROUND = "beInBackground";

    public static final String RC_MSG_BEIN_ACTIVE = "beInActive";


    /**
     * Routes call audio by headset state: a plugged headset turns the speakerphone off and an
     * unplugged one turns it on. mIsEar remembers the state so that the connect message can apply
     * the same routing again later.
     */
    private BroadcastReceiver earReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The "state" extra defaults to 0 when it is missing, so such an intent is handled as
            // an unplug; any value other than 0 or 1 changes nothing.
            if (intent.getIntExtra("state", 0) == 1) {
                // The client singleton is checked because this receiver can fire before or after a
                // call exists; mIsEar is updated either way.
                if (AgoraCallClient.getInstance() != null) {
                    // 插入
                    AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                }
                mIsEar = true;
            } else if (intent.getIntExtra("state", 0) == 0) {
                if (AgoraCallClient.getInstance() != null) {
                    // 拔出
                    AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                }
                mIsEar = false;
            }
            L.i(TAG, "mIsEar = " + mIsEar);
        }
    };

    /**
     * Turns a local broadcast into a Message whose what comes from the "what" extra and passes the
     * whole bundle to agoraHandleCallMessage.
     */
    private BroadcastReceiver agoraReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_agora_action")) {
                // 接收本地广播信息
                Bundle data = (intent).getExtras();
                // A broadcast with no extras is dropped; a missing "what" becomes 0, which no case
                // in agoraHandleCallMessage matches.
                if (data != null) {
                    Message msg = new Message();
                    msg.what = data.getInt("what", 0);
                    agoraHandleCallMessage(msg, data);
                }
            }
        }
    };

    /**
     * 对方不能作ASR
     */
    protected boolean mIsOtherCanNotASR = false;

    /**
     * 自己不能作ASR
     */
    @Deprecated
    protected boolean mIsMeCanNotASR = false;

    /**
     * 手动ASR开始
     */
    protected boolean mManualASRStart = false;

    /**
     * 手动ASR结束
     */
    protected boolean mManualASREnd = false;

    /**
     * 手动ASR取消
     */
    protected boolean mManualASRCancel = false;

    /**
     * 退出
     */
    private boolean mIsQuit = false;


    //------------------------百度ASR----------------------//
    BaiduASRServerHelper baiduASRServerHelper;

    //-------------------------谷歌ASR---------------------//

    /**
     * Max length of capture session in milliseconds.
     */
    private static final int MAX_SPEECH_LENGTH_MILLIS = 60 * 1000;

    /**
     * 静音超过该时长则结束当前一段语音
     */
    private static final int SPEECH_TIMEOUT_MILLIS = 1200;

    /**
     * Receives Google recognition callbacks for the file most recently passed to
     * beginGoogleSpeechASR; every callback clears isReconingGoogle so that the queue thread can
     * submit the next file.
     */
    private final GoogleSpeechUtils.Listener mSpeechServiceListener = new GoogleSpeechUtils.Listener() {

        @Override
        public void onSpeechRecognized(final String text, final boolean isFinal) {

            // This also runs for partial results, so the worker may start the next file before the
            // final result for the current one arrives.
            isReconingGoogle = false;

            L.i(TAG_GOOGLE, "===google asr result is isFinal =" + isFinal);

            // Blank text, after trimming, is ignored.
            if (!TextUtils.isEmpty(text.trim())) {
                if (isFinal) {
                    L.i(TAG_GOOGLE, "===google asr result is= " + text);

                    // The result is matched to currentReconingPathGoogle, not to a value carried
                    // by the callback, so it attaches to whichever path was submitted last.
                    ASRResult asrResult = mapASRResult.get(currentReconingPathGoogle);

                    if (asrResult != null) {
                        long nowMillis = System.currentTimeMillis();
                        // An entry older than 5000 ms is left alone here, because sendASRMsg
                        // treats that age as a timeout and removes it.
                        if ((nowMillis - asrResult.createTime) < 5000) {
                            // Code 0 with a non-empty result is what sendASRMsg looks for to
                            // deliver the text and delete the file.
                            asrResult.result = text.trim();
                            asrResult.code = 0;
                            mapASRResult.put(currentReconingPathGoogle, asrResult);
                        }
                    } else if (mIsOpenSubtitles) {
                        // No map entry exists when sendASRMsg has already removed the path, so the
                        // text is delivered directly; mode and subtitle state are checked again
                        // when the runnable runs.
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsManualASR) {
                                    manualASRResult(text.trim());
                                } else if (mIsOpenSubtitles) {
                                    automaticASRResult(text.trim());
                                }
                            }
                        });
                    }
                } else {
                    L.i(TAG_GOOGLE, "===google asr partial result is= " + text);
                }
            }
        }

        @Override
        public void onError(final Throwable t) {
            L.e(TAG_GOOGLE, "mSpeechServiceListener Throwable:", t);
            isReconingGoogle = false;

            // A failure only counts against an entry that has no result yet and is under 5000 ms
            // old.
            ASRResult asrResult = mapASRResult.get(currentReconingPathGoogle);

            if (asrResult != null && TextUtils.isEmpty(asrResult.result)) {
                long nowMillis = System.currentTimeMillis();
                if ((nowMillis - asrResult.createTime) < 5000) {
                    // Entries start at code -1, so a single failure makes it -2, which sendASRMsg
                    // reports as a failed recognition.
                    asrResult.code--;
                    mapASRResult.put(currentReconingPathGoogle, asrResult);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = t.getMessage();

                    showToastByStrForTest("谷歌识别失败:" + msg);

                    if (msg != null && msg.contains("unauthenticated")) {
                    }
                }
            });
        }

        @Override
        public void onCompleted() {
            L.i(TAG_GOOGLE, "===google asr onCompleted");
        }
    };

    /**
     * Stays null unless initASR selected Google; beginGoogleSpeechASR does nothing while it is
     * null.
     */
    GoogleSpeechUtils mGoogleSpeechUtils;

    /**
     * Order matters: handlers and receivers are registered first, then the user identity is read,
     * then the defaults for heartbeat interval, miss limit, exception timeout and free renewal
     * time are replaced by config values when those are present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler list is static, so the contains check stops a second registration of the
        // same activity; destroyEnd removes it again.
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }

        // While this screen is in front, the volume keys change the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // 点亮设置
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "My Tag");
        wakeLock.acquire();
        // With reference counting off, one release in destroyEnd frees the lock no matter how many
        // acquires came before it.
        wakeLock.setReferenceCounted(false);

        // 注册agora电话广播
        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        // destroyEnd reads these flags so that receiver unregistration runs only once.
        mIsAgoraRegister = true;

        // 耳机监听
        registerReceiver(earReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mIsEarRegister = true;

        // The preference is -1 only on first use; it is set to 1 so that later reads find it
        // already marked.
        if (PreferenceUtils.getPrefInt(this, "is_guide_match_earth", -1) == -1) {
            // 第一次不显示
            PreferenceUtils.setPrefInt(this, "is_guide_match_earth", 1);
        }

        // Marks a call as running; destroyEnd sets it back to false.
        AppConfigsInfo.getInstance().setCalling(true);
        AppConfigsInfo.getInstance().setIsrefreshglobaluseinfo(true);

        // The static listener list may not exist yet if MainActivity has not created it, so it is
        // created here and the contains check prevents a duplicate entry.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }

        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        mLoginUserId = WDApp.getInstance().getLoginUserId2();

        try {
            // An empty avatar gives a null portrait Uri; if user info cannot be read, the
            // exception is logged and mMsgUserInfo stays null.
            mMsgUserInfo = new UserInfo(mLoginUserId, WDApp.getInstance().getUserInfo2().name, TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar) ? null : Uri.parse(WDApp.getInstance().getUserInfo2().avatar));
        } catch (Exception e) {
            L.e(TAG, "msgUserInfo", e);
        }


        // 心跳频率
        String service_heartbeet_frequency = WDApp.getInstance().getConfigsInfo().service_heartbeet_frequency;

        if (!TextUtils.isEmpty(service_heartbeet_frequency)) {
            // The config value must be a decimal integer string; for example "5" makes the
            // heartbeat go out on every fifth tick.
            sendMsgSpace = Integer.valueOf(service_heartbeet_frequency);
        }

        // 失败次数
        String service_miss_heartbeet_as_exception = WDApp.getInstance().getConfigsInfo().service_miss_heartbeet_as_exception;

        if (!TextUtils.isEmpty(service_miss_heartbeet_as_exception)) {
            // The comparison is msgCount > sendMsgMaxError, so a value of 6 starts the exception
            // countdown at the seventh unanswered heartbeat.
            sendMsgMaxError = Integer.valueOf(service_miss_heartbeet_as_exception);
        }

        // 断线时间
        String service_exception_time_out = WDApp.getInstance().getConfigsInfo().service_exception_time_out;

        if (!TextUtils.isEmpty(service_exception_time_out)) {
            // Only the countdown for missed heartbeats is configurable; meExTimeOut keeps its
            // default.
            otherExTimeOut = Integer.valueOf(service_exception_time_out);
        }

        // 免费续时时间
        String service_auto_free_over_time = WDApp.getInstance().getConfigsInfo().service_auto_free_over_time;

        if (!TextUtils.isEmpty(service_auto_free_over_time)) {
            mRenewalTime = Integer.valueOf(service_auto_free_over_time);
        }
    }

    /**
     * Every return to the foreground clears all notifications, so none stay visible while the
     * service screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 清除所有的通知
        NotificationUtils.getInstance().clearAllNotification();
    }

    /**
     * Empty on purpose, so the back key does nothing; the screen can only be left through the end
     * and timeout paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroyEnd can already have run from a countdown finishing, so it may run a second time
        // here; its flags and contains checks make the second run mostly skip its work.
        destroyEnd();
    }

    /**
     * Undoes what onCreate set up: receivers, the wake lock, both listener registrations and the
     * calling flag.
     */
    protected void destroyEnd() {
        // Receiver and wake-lock errors are caught together and logged; the listener removals and
        // the calling flag below are outside the try, so they still run.
        try {
            if (mIsAgoraRegister) {
                unregisterReceiver(earReceiver);
                mIsAgoraRegister = false;
            }
            if (mIsEarRegister) {
                unregisterReceiver(agoraReceiver);
                mIsEarRegister = false;
            }

            if (wakeLock != null) {
                wakeLock.release();
            }

        } catch (Exception e) {
            L.e(TAG, "unregisterReceiver Exception:", e);
        }

        // Both static lists are checked for null and membership so that a second call changes
        // nothing.
        if (MainActivity.listIMainActivityMsgListener != null && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }

        if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.remove(this);
        }

        AppConfigsInfo.getInstance().setCalling(false);
    }

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }

    // 网络变化
    @Override
    public void onNetChange() {
        L.i(TAG, "hdl onNetChange");
        if (WDApp.getInstance().CheckNetwork()) {
            showToastByStrForTest("您的网络已连接");

            // 网络正常
            if (mExReason == 4 && mTimeCountEx != null) { // 网络变化
                L.i(TAG, "hdl onNetChange CheckNetwork");
                // An exception with reason 1 (missed heartbeats) is not cleared here; only a
                // returning heartbeat clears it.
                setNormalByPing();
            }
        } else {
            // The null check stops repeated disconnect events from restarting a countdown that is
            // already running.
            if (mTimeCountEx == null) { // 断线
                L.i(TAG, "hdl onNetChange mTimeCountEx");
                isMeEx = true;
                mExReason = 4;
                // Time in seconds on the server clock: local milliseconds plus the leftTimeOfSvr
                // offset, divided by 1000; for example 10,000 ms plus 2,000 ms gives 12.
                mOccurredTime = (System.currentTimeMillis() + WDApp.getInstance().getUserInfo2().leftTimeOfSvr) / 1000;

                mTimeCountEx = new TimeCountException(meExTimeOut);
                mTimeCountEx.start();
            }

            // Any open dialog is closed first so that the reconnect tip is the only one showing.
            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.main_activity_connect_tip))
                    .setOkStr(getString(R.string.confirm_dialog))
                    .build();
            mDialogYes.show();
        }
    }

    /**
     * Holds the seconds left on the exception countdown for subclasses to show.
     */
    protected void timeCountExOnTick(int secondsLeft) {
        mExDuration = secondsLeft;
    }

    /**
     * The null check skips the teardown if agoraConnected or setNormalByPing has already cancelled
     * and cleared the countdown.
     */
    protected void timeCountExOnFinish() {
        if (mTimeCountEx != null) {
            mIsTimeOut = true;
            mExDuration = 0;

            // Ends the session when reconnection has failed: receivers and listeners are released,
            // then the channel is left.
            destroyEnd();
            AgoraCallClient.quiteChannel();
        }
    }

    /**
     * Runs on each tick of the service countdown: records the seconds left, sends a heartbeat
     * every sendMsgSpace ticks, checks the miss limit and gives the one-minute warning.
     */
    protected void timeCountOnTick(int secondsLeft) {
        mServiceDuration = secondsLeft;

        tickCount++;
        // With sendMsgSpace 3, ticks 1, 2 and 3 bring the counter to 3, the heartbeat goes out and
        // the counter goes back to 0; a value of 0 or less is never matched after the increment,
        // so no heartbeat is sent.
        if (tickCount == sendMsgSpace) {
            tickCount = 0;
            // 模拟发送hdlMsg
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 每sendMsgSpace秒发送一次心跳，同时保存到本地，为了刷新使用
                        OrderCrashInfo mOrderCrashInfo = new OrderCrashInfo();
                        mOrderCrashInfo.setOrderid(mOrderId);
                        mOrderCrashInfo.setServiceTime(mServiceTime);
                        mOrderCrashInfo.setServiceDuration(mServiceDuration);
                        mOrderCrashInfo.setCurrentTimeMillis(System.currentTimeMillis());
                        mOrderCrashInfo.setUserid(mTargetUserId);
                        mOrderCrashInfo.setServicecode(mServiceCode);

                        mOrderCrashInfo.setHaveRenew(haveRenew);

                        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {

                            StringBuffer buffer = new StringBuffer();

                            for (int i = 0; i < mRenewalSecList.size(); i++) {
                                buffer.append(mRenewalSecList.get(i) + "");
                                buffer.append(",");
                            }

                            // Deletes the trailing comma left by the loop above.
                            mOrderCrashInfo.setSections(buffer.deleteCharAt(buffer.length() - 1).toString());
                        }

                        String json = new Gson().toJson(mOrderCrashInfo);

                        PreferenceUtils.setPrefString(getApplicationContext(),
                                "service_time_to_again", json);
                        // The one-byte payload is what the other side's 2031 handler recognises as
                        // a heartbeat; a return value of 0 or more counts the heartbeat as sent.
                        int code = AgoraCallClient.getInstance().sendStreamMessage(
                                AgoraCallClient.getInstance().mStreamId, new byte[1]);
                        L.i(TAG, "hdl streamBackCode=" + code);
                        if (code >= 0) {
                            // Counting stops while this side is disconnected or while the other
                            // side has reported a multi-party call with a two-byte message.
                            if (!isMeEx && !mIsStopMsgCount) {
                                msgCount++;
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, "save OrderCrashInfo Exception:", e);
                    }
                }
            });
        }

        // With the defaults 3 and 6, seven heartbeats with no reply start the exception countdown,
        // which needs at least 21 ticks of silence.
        if (msgCount > sendMsgMaxError) {
            L.i(TAG, "hdl sendMsgMaxError=" + sendMsgMaxError);
            // The null check prevents a second countdown when one is already running for any
            // reason.
            if (mTimeCountEx == null) { // 断线
                L.i(TAG, "hdl sendMsgMaxError mTimeCountEx");
                mExReason = 1;
                mOccurredTime = (System.currentTimeMillis() + WDApp.getInstance().getUserInfo2().leftTimeOfSvr) / 1000;

                mTimeCountEx = new TimeCountException(otherExTimeOut);
                mTimeCountEx.start();
            }
        }

        if (SIXTY == secondsLeft) {
            showToastByID(R.string.service_one_minute_left, 4000);
            vibrator.vibrate(1000);
        }

    }

    /**
     * A finish is ignored if mTimeCount was never set; otherwise the service is marked over and
     * torn down the same way as an exception timeout.
     */
    protected void timeCountOnFinish() {
        if (mTimeCount != null) {
            mIsTimeOut = true;
            mServiceDuration = 0;

            destroyEnd();
            AgoraCallClient.quiteChannel();
        }
    }

    /**
     * 处理消息
     *
     * @param msg
     * @param bundle
     */
    private void agoraHandleCallMessage(Message msg, Bundle bundle) {
        // Messages that arrive while the activity is finishing are dropped.
        if (!isFinishingActivity()) {
            L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
            switch (msg.what) {
                // Acts only when the user confirmed the recall dialog; the flag is cleared first
                // so that the recall call message is sent once, with the order id as its extra.
                case 2017:
                    if (mIsClickRecall) {
                        mIsClickRecall = false;
                        sendCallMsg(mTargetUserId, mTargetUserId, mOrderId, "WDCALLTYPE_BRECALL");
                    }
                    break;
                // Applies headset routing again (speaker off when a headset is plugged in), then
                // resets the exception state through agoraConnected.
                case 2018:
                    if (AgoraCallClient.getInstance() != null) {
                        AgoraCallClient.getInstance().setEnableSpeakerphone(mIsEar ? false : true);
                    }

                    agoraConnected();
                    break;
                // Stream data from the other side; the payload length decides its meaning: 1 byte
                // is a heartbeat, 2 bytes pause the miss counting, and anything longer is read as
                // text.
                case 2031:
                    if (bundle != null) {
                        int streamId = bundle.getInt("streamId");
                        byte[] data = bundle.getByteArray("data");
                        if (data != null) {
                            // 心跳
                            if (data.length == 1) {
                                // Any returning heartbeat clears the miss count; the exception is
                                // cleared only when it was started by missed heartbeats (reason
                                // 1).
                                msgCount = 0;

                                if (mExReason == 1 && mTimeCountEx != null) {
                                    L.i(TAG, "hdl setNormalByPing");
                                    setNormalByPing();
                                }
                                // A heartbeat also ends a pause that an earlier two-byte message
                                // started.
                                mIsStopMsgCount = false;
                            } else if (data.length == 2) {
                                // 通话中(多方)
                                mIsStopMsgCount = true;
                            } else {
                                // The bytes are decoded with the platform default charset.
                                String strData = new String(data);
                                // The other side reports that it cannot recognise speech; the flag
                                // stays set for the rest of the session.
                                if ("CanNotRecognize".equalsIgnoreCase(strData)) {
                                    showToastByStr(getString(R.string.service_ai_tips_other));
                                    mIsOtherCanNotASR = true;
                                } else if (!TextUtils.isEmpty(strData) && (strData.contains(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name())
                                        || strData.contains(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name()))) {
                                    // 有续费
                                    try {
                                        // Renewal reports and receipts arrive as JSON in a
                                        // RenewalSendInfo shape; parse errors are logged and the
                                        // message is dropped.
                                        RenewalSendInfo renewalSendInfo = new Gson().fromJson(strData, RenewalSendInfo.class);
                                        renewal(renewalSendInfo.type, renewalSendInfo.orderId, renewalSendInfo.content);
                                    } catch (Exception e) {
                                        L.e(TAG, "strData Exception=", e);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets all disconnect state and cancels the exception countdown; overriding methods should
     * call this so that recall and reconnect flags stay consistent.
     */
    protected void agoraConnected() {

        mIsDialing = false;

        mExReason = 0;
        msgCount = 0;
        mExDuration = 0;
        isMeEx = false;
        isOther = false;

        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }

        showToastByID(R.string.service_establishing_success);
    }

    // agora 开始呼叫前
    protected void startAgoraCall() {

        // 初始化
        AgoraCallClient.getInstance().init();

        // The Agora log file for this order is created if it is missing, before it is set as the
        // log target; mOrderId must already be set because it names both the file and the channel.
        if (!FileUtil.isFileExists(AgoraLogUtils.getAgoraLogPath(mOrderId))) {
            FileUtil.makeFile(FileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(mOrderId));
        }
        AgoraCallClient.getInstance().setLogFile(AgoraLogUtils.getAgoraLogPath(mOrderId));

        AgoraCallClient.getInstance().joinChannel(mOrderId, mOrderType);
    }

    // agora mix  开始录制
    protected void startAudioRecording() {
        // Every recording uses the same fixed path in the Agora voice folder.
        String fpath = FileContants.FilePathVoiceAgora + "1" + ".wav";
        FileUtil.makeRootDirectory(FileContants.FilePathVoiceAgora);
        AgoraCallClient.getInstance().startAudioRecording(fpath, 1);
        AgoraCallClient.getInstance().setRecordingAudioFrameParameters();
    }

    /**
     * Empty hook called from the 2031 handler with the parsed renewal type, order id and content.
     */
    protected void renewal(final String type, String orderId, RenewalInfo renewalInfo) {

    }


    //==============================融云接收消息============================//
    @Override
    public void onReceive(final io.rong.imlib.model.Message message, int left) {
        // Only service chat messages of type text or image (compared without case) are stored;
        // every other message is ignored, and the left count is not used.
        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage chatMsg = (WDServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(chatMsg.getType())) {
                //文本消息
                saveChatMegInfoReceiveBySql(message);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(chatMsg.getType())) {
                //图片消息
                saveChatMegInfoReceiveBySql(message);
            }
        }
    }

    @Override
    public void onSend(MessageContent messageContent) {

    }


    /**
     * Posted with post2UIRunnable; the null check makes a second call harmless once the countdown
     * has been cleared.
     */
    protected void setNormalByPing() {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mTimeCountEx != null) {
                    mTimeCountEx.cancel();
                    mTimeCountEx = null;

                    mExReason = 0;
                    msgCount = 0;
                    mExDuration = 0;
                    isMeEx = false;
                    isOther = false;
                }
            }
        });
    }

    /**
     * Sends a chat-pal custom message; on success sendChatPalServiceMsgSuccess is called with the
     * same type, and errors are only logged.
     */
    protected void sendChatPalServiceMsg(String targetId, String content, String extra, final String type) {
        WDChatPalServiceMsg rcMsg = WDChatPalServiceMsg.obtain(content);
        rcMsg.setExtra(extra);
        rcMsg.setType(type);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, rcMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendChatPalServiceMsg onSuccess:" + type);
                sendChatPalServiceMsgSuccess(type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendChatPalServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Each successful state-check send raises msgCount unless counting is paused, so these
     * messages count toward the same miss limit as stream heartbeats.
     */
    protected void sendToCheckStateMsg(String targetId, String content, String extra) {
        WDServiceCheckStateMsg wDServiceCheckStateMsg = WDServiceCheckStateMsg.obtain(content);
        wDServiceCheckStateMsg.setExtra(extra);

        WDRCContext.getInstance().sendCustomServiceMsg(targetId, wDServiceCheckStateMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "wDServiceCheckStateMsg onSuccess:");

                if (!mIsStopMsgCount) {
                    msgCount++;
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "wDServiceCheckStateMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends a call-control message such as the recall notice; both outcomes are only logged.
     */
    protected void sendCallMsg(String targetId, String content, String extra, final String type) {
        WDCallMessage wdCallMessage = WDCallMessage.obtain(content);
        wdCallMessage.setExtra(extra);
        wdCallMessage.setType(type);

        WDRCContext.getInstance().sendCustomServiceMsg(targetId, wdCallMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "WDCallMessage onSuccess:");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "WDCallMessage onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends a tutor-service message; on success sendTutorServiceMsgSuccess is called with its
     * type.
     */
    protected void sendTutorServiceMsg(String targetId, String content, String extra, final String type) {
        WDTutorServiceMsg wdTutorServiceMsg = WDTutorServiceMsg.obtain(content);
        wdTutorServiceMsg.setExtra(extra);
        wdTutorServiceMsg.setType(type);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, wdTutorServiceMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendTutorServiceMsg onSuccess:" + type);
                sendTutorServiceMsgSuccess(type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendTutorServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    protected void sendChatPalServiceMsgSuccess(String type) {

    }

    protected void sendTutorServiceMsgSuccess(String type) {

    }

    /**
     * Confirming sets mIsClickRecall, so that the 2017 broadcast later sends the recall message,
     * and then redials through recallDoConfirm.
     */
    protected void showRecallDialog() {
        if (mDialogYes != null && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.service_call_again))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        mIsClickRecall = true;
                        recallDoConfirm();

                        recallDoConfirmSensors();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build();

        mDialogYesNo.show();
    }

    protected void recallDoConfirmSensors() {

    }

    /**
     * A second confirm while mIsDialing is set only shows the toast. Otherwise the channel is
     * left, startAgoraCall runs after 2000 ms, and the dialing flag clears after 10000 ms unless
     * agoraConnected clears it first.
     */
    protected void recallDoConfirm() {
        if (mIsDialing) {
            showToastByID(R.string.service_establishing, 3000);
        } else {
            mIsDialing = true;

            showToastByID(R.string.service_establishing, 3000);
            AgoraCallClient.quiteChannel();

            // 两秒后重新呼叫，十秒后解除回拨状态
            WDApp.post2UIDelayed(new Runnable() {

                @Override
                public void run() {
                    startAgoraCall();
                }
            }, 2000);

            WDApp.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    /**
     * Shows msg with confirm and cancel buttons; confirm calls the closeDoConfirm hook and cancel
     * just closes the dialog.
     */
    protected void showEndDialog(String msg) {
        if (mDialogYes != null && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(msg)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        closeDoConfirm();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build();

        mDialogYesNo.show();
    }

    protected void closeDoConfirm() {

    }

    //===============================融云数据库操作=========================//
    protected int saveChatMegInfoSendBySql(io.rong.imlib.model.Message message, int sendStatus, long creatTime) {
        // Returns 0 when any id is empty or saving fails; otherwise it returns the save result
        // cast to int.
        int ltotal = 0;

        try {
            String user_id1 = mLoginUserId;
            String user_id2 = message.getSenderUserId();

            if (TextUtils.isEmpty(user_id1) || TextUtils.isEmpty(user_id2) || TextUtils.isEmpty(mOrderId)) {
                return ltotal;
            }

            GDOrderMsgInfoSvr gDOrderMsgInfoSvr = GDOrderMsgInfoSvr.getInstance(this);
            // An existing row for this user, order and creatTime is reused so that a later status
            // update rewrites it; a new row is made only when none is found.
            GDOrderMsgInfo gDOrderMsgInfo = gDOrderMsgInfoSvr.loadGDOrderMsgInfoByMsgId(mLoginUserId, mOrderId, creatTime);

            if (gDOrderMsgInfo == null) {
                L.i(TAG, "saveChatMegInfoSendBySql gDOrderMsgInfo == null");
                gDOrderMsgInfo = new GDOrderMsgInfo();
            }

            gDOrderMsgInfo.setOrderid(mOrderId);
            gDOrderMsgInfo.setLoginid(mLoginUserId);
            gDOrderMsgInfo.setTargetid(user_id2);
            // True marks the message as sent by this user; upLoadCharMsgBySql then takes loginid
            // as the sender.
            gDOrderMsgInfo.setDirection(true);

            if (message.getContent() instanceof WDServiceChatMessage) {
                WDServiceChatMessage chatMsg = (WDServiceChatMessage) message.getContent();
                gDOrderMsgInfo.setMessage(chatMsg.getContent());
                gDOrderMsgInfo.setMessageextra(chatMsg.getExtra());

                // The type is compared with case here, unlike onReceive, so a type in other letter
                // case is stored with no message type.
                if ("WD_SERVICECHATMSG_TEXT".equals(chatMsg.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:TxtMsg");
                } else if ("WD_SERVICECHATMSG_IMAGE".equals(chatMsg.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:ImgMsg");
                }
            }
            // The stored time is the message's own sent time, not the creatTime used for the
            // lookup.
            gDOrderMsgInfo.setCreattime(message.getSentTime());
            gDOrderMsgInfo.setSentstatus(sendStatus);
            gDOrderMsgInfo.setIsread(true);
            gDOrderMsgInfo.setIsupload(false);
            ltotal = (int) gDOrderMsgInfoSvr.saveGDOrderMsgInfo(gDOrderMsgInfo);

        } catch (Exception e) {
            L.e(TAG, "saveChatMegInfoSendBySql Exception:", e);
        }
        return ltotal;
    }

    /**
     * Saves every received chat message as a new incoming row (direction false) with sent status
     * 1, so upLoadCharMsgBySql includes it.
     */
    protected void saveChatMegInfoReceiveBySql(io.rong.imlib.model.Message message) {
        try {
            String user_id1 = mLoginUserId;
            String user_id2 = message.getSenderUserId();

            if (TextUtils.isEmpty(user_id1) || TextUtils.isEmpty(user_id2) || TextUtils.isEmpty(mOrderId)) {
                return;
            }

            GDOrderMsgInfoSvr gDOrderMsgInfoSvr = GDOrderMsgInfoSvr.getInstance(this);
            GDOrderMsgInfo gDOrderMsgInfo = new GDOrderMsgInfo();

            gDOrderMsgInfo.setTargetid(message.getSenderUserId());
            gDOrderMsgInfo.setOrderid(mOrderId);
            gDOrderMsgInfo.setLoginid(mLoginUserId);
            gDOrderMsgInfo.setDirection(false);

            if (message.getContent() instanceof WDServiceChatMessage) {
                WDServiceChatMessage chatMsg = (WDServiceChatMessage) message.getContent();
                gDOrderMsgInfo.setMessage(chatMsg.getContent());
                gDOrderMsgInfo.setMessageextra(chatMsg.getExtra());
                if ("WD_SERVICECHATMSG_TEXT".equals(chatMsg.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:TxtMsg");
                } else if ("WD_SERVICECHATMSG_IMAGE".equals(chatMsg.getType())) {
                    gDOrderMsgInfo.setMessagetype("RC:ImgMsg");
                }
            }

            gDOrderMsgInfo.setCreattime(message.getSentTime());
            gDOrderMsgInfo.setSentstatus(1);
            gDOrderMsgInfo.setIsupload(false);
            gDOrderMsgInfoSvr.saveGDOrderMsgInfo(gDOrderMsgInfo);
        } catch (Exception e) {
            L.e(TAG, "saveChatMegInfoReceiveBySql Exception:", e);
        }
    }


    /**
     * Returns null when an argument is empty, "" when nothing qualifies or on error, and otherwise
     * a JSON array. Rows are loaded for mLoginUserId and the orderid passed in.
     */
    protected String upLoadCharMsgBySql(String user_id1, String orderid) {

        try {
            // Only user_id1 is checked for emptiness; the rows themselves are loaded for
            // mLoginUserId.
            if (TextUtils.isEmpty(user_id1) || TextUtils.isEmpty(orderid)) {
                return null;
            }

            GDOrderMsgInfoSvr gDOrderMsgInfoSvr = GDOrderMsgInfoSvr.getInstance(this);
            List<GDOrderMsgInfo> list = gDOrderMsgInfoSvr.loadGDOrderMsgInfo(mLoginUserId, orderid);

            if (list != null && list.size() > 0) {
                List<ChatOrderMsgRequest> request = new ArrayList<ChatOrderMsgRequest>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    GDOrderMsgInfo chatInfo = list.get(i);

                    // Only rows with sent status 1 are uploaded; received rows always have it, and
                    // sent rows have it when the caller passed 1.
                    if (1 == chatInfo.getSentstatus()) {
                        ChatOrderMsgRequest chatOrderMsgRequest = new ChatOrderMsgRequest();
                        chatOrderMsgRequest.setType(chatInfo.getMessagetype());
                        chatOrderMsgRequest.setContent(chatInfo.getMessage());
                        chatOrderMsgRequest.setIm_msg_id("0");
                        // Milliseconds are converted to whole seconds; for example 1,234,567
                        // becomes "1234".
                        chatOrderMsgRequest.setSend_time(String.valueOf(chatInfo.getCreattime() / 1000));
                        // The sender is the login user for outgoing rows and the target for
                        // incoming ones.
                        if (chatInfo.getDirection()) {
                            chatOrderMsgRequest.setSend_user_id(chatInfo.getLoginid());
                        } else {
                            chatOrderMsgRequest.setSend_user_id(chatInfo.getTargetid());
                        }
                        request.add(chatOrderMsgRequest);
                    }
                }
                if (request != null && request.size() > 0) {
                    return new Gson().toJson(request);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "upLoadCharMsgBySql Exception", e);
        }
        return "";

    }

    private static final String TAG_BAIDU = "===baidu===";


    //================================语音识别===================================//
    protected void initASR(Activity activity, boolean isManual) {

        // isManual chooses between the manual recorder, which is driven by the start, end and
        // cancel flags, and automatic voice detection.
        mIsManualASR = isManual;

        if ("Chinese".equalsIgnoreCase(mNativeLng) || "English".equalsIgnoreCase(mNativeLng)) {
            mRecongingPlatFormType = 4;
        } else {
            mRecongingPlatFormType = 5;
        }

        // Clears audio files left from an earlier session before the folder is created again and
        // new files are written.
        deleteDir();

        createFolder();

        // 初始化录音
        initAgoraCaptureRawData();

        // 初始化GoogleSpeech引擎
        if (mRecongingPlatFormType == 5) {
            // Only Google needs setup here; Baidu's helper is fetched on the first request.
            initGoogleSpeechASR();
        }

        // 启动队列，读取录音
        iteratorMyQueue();
    }

    private static final String TAG_GOOGLE = "===google===";

    /**
     * Worker loop that runs until destroyASRResource sets mIsQuit: it takes one queued path,
     * submits it if that engine is free, waits one second, then runs sendASRMsg to deliver or
     * expire results.
     */
    private void iteratorMyQueue() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (mIsQuit) {
                            break;
                        }

                        // When both manual mode and subtitles are off, pending paths and results
                        // are discarded, so old audio is not recognised once subtitles come back
                        // on.
                        if (mIsManualASR || mIsOpenSubtitles) {
                            String path = String.valueOf(queueRecordPath.deQueue());

                            L.i(TAG, "hdl path=" + path);

                            // An empty path means nothing was queued, and the Baidu busy flag is
                            // cleared.
                            if (TextUtils.isEmpty(path)) {
                                isReconingBaidu = false;
                            } else {
                                // Each path gets one entry with code -1 and its creation time;
                                // every 5000 ms window counts from that time.
                                if (!mapASRResult.containsKey(path)) {
                                    mapASRResult.put(path, new ASRResult(System.currentTimeMillis(), "", (short) -1));
                                }

                                // Each engine has only one file in flight. A path taken while the
                                // engine is busy is not submitted, and its entry expires in
                                // sendASRMsg.
                                if (mRecongingPlatFormType == 4) {
                                    // 百度
                                    if (isReconingBaidu == false) {
                                        isReconingBaidu = true;
                                        currentReconingPathBaidu = path;
                                        baiduASRServer(path);
                                    }
                                } else if (mRecongingPlatFormType == 5) {
                                    // 谷歌
                                    L.i(TAG, "hdl isReconingGoogle=" + isReconingGoogle);
                                    if (isReconingGoogle == false) {
                                        isReconingGoogle = true;
                                        currentReconingPathGoogle = path;
                                        beginGoogleSpeechASR(path);
                                    }
                                }
                            }
                            // Results are therefore checked about once per second.
                            Thread.sleep(1000);
                        } else {
                            queueRecordPath.clear();
                            mapASRResult.clear();
                            isReconingBaidu = false;
                            continue;
                        }
                        sendASRMsg();
                    }
                } catch (Exception e) {
                    L.e(TAG, "hdl Exception=", e);
                }
            }
        }).start();
    }


    //===============================语音识别写入文件=======================//
    private String currentRecordPath;

    private PCMFileWriter mPCMFileWriter;

    /**
     * Names files test1.pcm, test2.pcm and so on, increasing file_sort on each call.
     */
    private String getRecordPathPCM() {
        String fpath = FileContants.FILEPATH_ASR_VOICE + "test" + file_sort + ".pcm";
        file_sort++;
        return fpath;
    }

    private void createFolder() {
        FileUtil.makeRootDirectory(FileContants.FILEPATH_ASR_VOICE);
    }

    /**
     * Overrides Context.deleteFile so that it takes a full path and deletes through FileUtil, not
     * a file name in app-private storage.
     */
    @Override
    public boolean deleteFile(String file) {
        return FileUtil.delFile(file);
    }

    private void deleteDir() {
        FileUtil.deleteDir(FileContants.FILEPATH_ASR_VOICE);
    }

    /**
     * Filled by the recording callbacks as each segment closes and emptied by the worker thread in
     * iteratorMyQueue.
     */
    private MyQueue queueRecordPath = new MyQueue();

    private AudioVideoPreProcessing mPreProcessing = new AudioVideoPreProcessing();

    /**
     * A synchronized map; sendASRMsg holds its lock while iterating, while the engine callbacks
     * use single get and put calls.
     */
    private Map<String, ASRResult> mapASRResult = Collections.synchronizedMap(new HashMap<String, ASRResult>());

    private static final String TAG_STREAMING = "===streaming===";

    /**
     * Waits for the first layout pass of the content view, then connects a stub streaming client
     * whose recorded-PCM callback writes audio files, and registers the preprocessing hook.
     */
    private void initAgoraCaptureRawData() {
        final View layout = findViewById(android.R.id.content);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener is removed at once so that this setup runs only once; before API 16
                // the older method name is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                L.i(TAG_STREAMING, "addOnGlobalLayoutListener");

                // init streaming client
                StubStreamingClient streamingClient = new StubStreamingClient();

                mPreProcessing.setStreamingClient(streamingClient);

                streamingClient.setmIStreamingClient(new StubStreamingClient.IStreamingClient() {
                    @Override
                    public void startStreaming() {

                    }

                    @Override
                    public void stopStreaming() {
                        // When streaming stops, the open segment file is closed without being
                        // queued.
                        try {
                            if (mPCMFileWriter != null) {
                                mPCMFileWriter.closeFile();
                                mPCMFileWriter = null;

                                L.i(TAG_STREAMING, "FileWriter.closeFile()");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void sendYUVData(byte[] data, int width, int height) {

                    }

                    @Override
                    public void sendPCMData(byte[] data) {

                    }

                    @Override
                    public void sendRecordPCMData(byte[] data, int length) {
                        // The mode fixed in initASR decides how raw recorded frames are cut into
                        // files.
                        if (mIsManualASR) {
                            writeRecordDataManual2(data, length);
                        } else {
                            writeRecordDataAutomatic(data, length);
                        }
                    }
                });

                mPreProcessing.registerPreProcessing();
            }
        });
    }

    int file_sort = 1;

    /**
     * Lets the end branch in writeRecordDataManual2 run only once per recording; it resets to 0
     * whenever no manual recording is in progress.
     */
    int flag = 0;

    /**
     * Acts only while mManualASRStart is set. Cancel resets the flags, empties the queue and
     * deletes the current file. End queues the current file once and closes it. Otherwise frames
     * are appended, opening a new file when none is open.
     */
    private void writeRecordDataManual2(byte[] data, int length) {
        if (mManualASRStart) {
            if (mManualASRCancel) {
                // Inside this branch the flag is always true, so this clears it.
                mManualASRCancel = mManualASRCancel ? false : true;
                mManualASRStart = false;
                mManualASREnd = false;
                queueRecordPath.clear();
                try {
                    if (mPCMFileWriter != null) {
                        mPCMFileWriter.closeFile();
                        mPCMFileWriter = null;
                    }
                } catch (Exception e) {

                }
                deleteFile(currentRecordPath);
            } else {
                if (mManualASREnd && flag == 0) {
                    flag++;
                    mManualASREnd = mManualASREnd ? false : true;
                    mManualASRStart = false;
                    mManualASRCancel = false;
                    if (!TextUtils.isEmpty(currentRecordPath)) {
                        queueRecordPath.enQueue(currentRecordPath);
                        L.i(TAG_STREAMING, currentRecordPath);
                        // Resets the client's muteTimes counter after each queued manual segment.
                        AgoraCallClient.getInstance().muteTimes = 0;
                    }

                    try {
                        if (mPCMFileWriter != null) {
                            mPCMFileWriter.closeFile();
                            mPCMFileWriter = null;
                        }
                    } catch (Exception e) {

                    }
                }

                if (mPCMFileWriter == null) {
                    mPCMFileWriter = new PCMFileWriter();

                    try {
                        currentRecordPath = getRecordPathPCM();
                        mPCMFileWriter.openPCMFile(currentRecordPath);

                        L.i(TAG_STREAMING, "StubStreamingClient openFile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mPCMFileWriter != null) {
                    mPCMFileWriter.writeByteToPCM(data, 0, length);

                    L.i(TAG_STREAMING, "mPCMFileWriter.writeByteToPCM");
                }
            }
        } else {
            flag = 0;
        }
    }

    /**
     * mLastVoiceHeardMillis at Long.MAX_VALUE means no voice segment is open; end() sets it back
     * to that value.
     */
    private long mVoiceStartedMillis;
    private long mLastVoiceHeardMillis = Long.MAX_VALUE;

    /**
     * A sample whose magnitude, as built in isHearingVoice, is above this value counts as voice.
     */
    private int AMPLITUDE_THRESHOLD = 1500;

    /**
     * Writes data to the stream.
     *
     * @param data   The audio data.
     * @param length The number of bytes to write.
     */
    private void writeRecordDataAutomatic(byte[] data, int length) {
        if (mIsOpenSubtitles) {
            final long now = System.currentTimeMillis();
            if (isHearingVoice(data, length)) {
                // The first loud frame after silence opens a new segment and its file, and records
                // when speech started.
                if (mLastVoiceHeardMillis == Long.MAX_VALUE) {
                    mVoiceStartedMillis = now;

                    if (mPCMFileWriter == null) {
                        mPCMFileWriter = new PCMFileWriter();

                        try {
                            currentRecordPath = getRecordPathPCM();
                            mPCMFileWriter.openPCMFile(currentRecordPath);

                            L.i(TAG_STREAMING, "StubStreamingClient,openFile");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mPCMFileWriter != null) {
                    mPCMFileWriter.writeByteToPCM(data, 0, length);
                    L.i(TAG_STREAMING, "mPCMFileWriter.writeByteToPCM");
                }

                // Each loud frame moves the silence timer forward.
                mLastVoiceHeardMillis = now;
                // Speech longer than 60,000 ms is cut: the file is closed and queued even if the
                // speaker has not paused.
                if (now - mVoiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) {
                    end();

                    if (mPCMFileWriter != null) {
                        mPCMFileWriter.closeFile();
                        mPCMFileWriter = null;
                    }
                    if (!TextUtils.isEmpty(currentRecordPath)) {
                        queueRecordPath.enQueue(currentRecordPath);
                        L.i(TAG_STREAMING, "currentRecordPath");
                    }
                }
            } else {
                // Quiet frames inside a segment are still written, so the file keeps the trailing
                // silence.
                if (mLastVoiceHeardMillis != Long.MAX_VALUE) {
                    try {
                        if (mPCMFileWriter != null) {
                            mPCMFileWriter.writeByteToPCM(data, 0, length);
                            L.i(TAG_STREAMING, "mPCMFileWriter.writeByteToPCM");
                        }

                        // For example, last voice at 10,000 ms and a quiet frame at 11,300 ms:
                        // 1,300 is more than 1,200, so the segment ends and its file is queued.
                        if (now - mLastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) {
                            end();

                            if (mPCMFileWriter != null) {
                                mPCMFileWriter.closeFile();
                                mPCMFileWriter = null;
                            }
                            if (!TextUtils.isEmpty(currentRecordPath)) {
                                queueRecordPath.enQueue(currentRecordPath);
                                L.i(TAG_STREAMING, "currentRecordPath");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 重置语音检测状态，结束当前一段语音
     */
    private void end() {
        mLastVoiceHeardMillis = Long.MAX_VALUE;
    }

    /**
     * Determines if the raw audio data contains speech.
     *
     * @param data   The audio data.
     * @param length The number of bytes to read.
     * @return whether the data contains speech.
     */
    private boolean isHearingVoice(byte[] data, int length) {
        // Reads little-endian byte pairs: the absolute high byte shifted left by 8 plus the
        // absolute low byte. For example, low 16 and high 6 give 6×256+16 = 1552, which is above
        // 1500, so the frame counts as voice; an odd last byte is skipped.
        for (int i = 0; i < length - 1; i += 2) {
            int sample = data[i + 1];
            if (sample < 0) {
                sample *= -1;
            }
            sample <<= 8;
            sample += Math.abs(data[i]);
            if (sample > AMPLITUDE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting mIsQuit stops the worker at its next loop check; the audio files, the capture hook
     * and the Google engine are released after that.
     */
    protected void destroyASRResource() {
        mIsQuit = true;

        deleteDir();

        if (mPreProcessing != null) {
            mPreProcessing.deregisterPreProcessing();
        }

        destroyGoogleSpeech();
    }

    /**
     * Goes over the entries: a text result is delivered and its file deleted; code below -1 or an
     * age over 5000 ms counts as a failure and only toasts in manual mode; any of these removes
     * the entry.
     */
    private void sendASRMsg() {

        synchronized (mapASRResult) {
        try {
            Iterator<Map.Entry<String, ASRResult>> iter = mapASRResult.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ASRResult> data = iter.next();

                ASRResult asrResult = data.getValue();

                final String key = data.getKey();

                if (asrResult != null) {
                    // Delivery and file deletion are posted separately; the entry is removed at
                    // once so the text is delivered only once.
                    if (!TextUtils.isEmpty(asrResult.result)) {
                        final String result = asrResult.result;

                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsManualASR) {
                                    manualASRResult(result);
                                } else if (mIsOpenSubtitles) {
                                    automaticASRResult(result);
                                }
                            }
                        });

                        // 删除文件
                        WDApp.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    deleteFile(key);
                                } catch (Exception e1) {

                                }
                            }
                        });

                        iter.remove();
                    } else {
                        // Entries start at -1, so one reported failure from either engine is
                        // enough to reach this branch.
                        if ((asrResult.code < -1)) {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIsManualASR) {
                                        showToastByStr(getString(R.string.service_ai_read_fail));
                                    }
                                }
                            });

                            iter.remove();
                        } else {
                            long nowMillis = System.currentTimeMillis();
                            // For example, an entry created at 0 ms and checked at 6,000 ms has
                            // waited more than 5,000 ms, so it expires and both busy flags are
                            // freed for the next file.
                            if (nowMillis - asrResult.createTime > 5000) {
                                if (isReconingBaidu) {
                                    isReconingBaidu = false;
                                }
                                if (isReconingGoogle) {
                                    isReconingGoogle = false;
                                }

                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mIsManualASR) {
                                            showToastByStr(getString(R.string.service_ai_read_fail));
                                        }
                                    }
                                });

                                iter.remove();
                            } else {
                                // 没有超时，先不处理
                                return;
                            }
                        }
                    }
                } else {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "sendASRMsg Exception:", e);
        }
        }
    }

    /**
     * Empty hook for subtitle text in automatic mode; the text arrives already trimmed.
     */
    protected void automaticASRResult(String msg) {

    }

    /**
     * Empty hook for text from a manual recording.
     */
    protected void manualASRResult(String msg) {

    }

    /* 百度当前识别的文件路径 */
    protected String currentReconingPathBaidu;

    /* 谷歌当前识别的文件路径 */
    protected String currentReconingPathGoogle;

    /**
     * Uses the shared Baidu helper, whose callback is replaced on every request. The result is
     * matched to currentReconingPathBaidu, and the finally block always frees the Baidu busy flag.
     */
    private void baiduASRServer(final String fpath) {
        if (baiduASRServerHelper == null) {
            baiduASRServerHelper = BaiduASRServerHelper.instance;
        }

        baiduASRServerHelper.setiAipSpeechBaiduCallback(new BaiduASRServerHelper.IAipSpeechBaiduCallback() {
            @Override
            public void callback(JSONObject jsonObject) {

                try {
                    L.i(TAG_BAIDU, "==AipSpeech==" + jsonObject.toString());

                    Gson gson = new Gson();
                    ResultASRObj asrObj = gson.fromJson(jsonObject.toString(), ResultASRObj.class);

                    boolean isHaveMsgMsg = false;

                    if (asrObj != null) {
                        L.i(TAG_BAIDU, "===filePath=" + fpath + "===");
                        L.i(TAG_BAIDU, "===err_no=" + asrObj.err_no + "===");
                        L.i(TAG_BAIDU, "===err_msg=" + asrObj.err_msg + "===");

                        if (!TextUtils.isEmpty(asrObj.corpus_no)) {
                            L.i(TAG_BAIDU, "===corpus_no=" + asrObj.corpus_no + "===");
                        } else {
                            L.i(TAG_BAIDU, "===corpus_no=is null===");
                        }

                        L.i(TAG_BAIDU, "===sn=" + asrObj.sn + "===");


                        // 错误消息
                        if (asrObj.err_no == 0) {

                            // 正确消息
                            final List<String> resultMsg = asrObj.result;

                            // Only the first recognised string is used.
                            if (resultMsg != null && resultMsg.size() > 0) {
                                L.i(TAG_BAIDU, "resultMsg.size()=" + resultMsg.size());

                                if (!TextUtils.isEmpty(resultMsg.get(0).trim())) {

                                    ASRResult asrResult = mapASRResult.get(currentReconingPathBaidu);

                                    if (asrResult != null) {
                                        long nowMillis = System.currentTimeMillis();
                                        if ((nowMillis - asrResult.createTime) < 5000) {
                                            asrResult.result = resultMsg.get(0).trim();
                                            asrResult.code = 0;
                                            mapASRResult.put(currentReconingPathBaidu, asrResult);
                                        }

                                        // Text was found, even if its entry had expired, so the
                                        // failure branch below is skipped.
                                        isHaveMsgMsg = true;
                                    } else {
                                        // Without an entry, the text is delivered directly, but
                                        // only while subtitles are on.
                                        if (mIsOpenSubtitles) {
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mIsManualASR) {
                                                        manualASRResult(resultMsg.get(0).trim());
                                                    } else if (mIsOpenSubtitles) {
                                                        automaticASRResult(resultMsg.get(0).trim());
                                                    }
                                                }
                                            });
                                        }

                                        isHaveMsgMsg = true;
                                    }
                                }
                            }

                            // A success code with no usable text counts as a failure and moves the
                            // entry's code down by one.
                            if (!isHaveMsgMsg) {
                                ASRResult asrResult = mapASRResult.get(currentReconingPathBaidu);

                                if (asrResult != null && TextUtils.isEmpty(asrResult.result)) {
                                    long nowMillis = System.currentTimeMillis();
                                    if ((nowMillis - asrResult.createTime) < 5000) {
                                        asrResult.code--;
                                        mapASRResult.put(currentReconingPathBaidu, asrResult);
                                    }
                                }
                            }
                        } else {
                            // A non-zero error code moves a still-open entry toward failure.
                            ASRResult asrResult = mapASRResult.get(currentReconingPathBaidu);

                            if (asrResult != null && TextUtils.isEmpty(asrResult.result)) {
                                long nowMillis = System.currentTimeMillis();
                                if ((nowMillis - asrResult.createTime) < 5000) {
                                    asrResult.code--;
                                    mapASRResult.put(currentReconingPathBaidu, asrResult);
                                }
                            }

                            L.i(TAG_BAIDU, "===result->result is null===");
                        }
                    } else {
                        ASRResult asrResult = mapASRResult.get(currentReconingPathBaidu);

                        if (asrResult != null && TextUtils.isEmpty(asrResult.result)) {
                            long nowMillis = System.currentTimeMillis();
                            if ((nowMillis - asrResult.createTime) < 5000) {
                                asrResult.code--;
                                mapASRResult.put(currentReconingPathBaidu, asrResult);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    L.e(TAG_BAIDU, "baidu asr server=", e);

                    ASRResult asrResult = mapASRResult.get(currentReconingPathBaidu);

                    if (asrResult != null && TextUtils.isEmpty(asrResult.result)) {
                        long nowMillis = System.currentTimeMillis();
                        if ((nowMillis - asrResult.createTime) < 5000) {
                            asrResult.code--;
                            mapASRResult.put(currentReconingPathBaidu, asrResult);
                        }
                    }
                } finally {
                    isReconingBaidu = false;
                }
            }
        });

        // The file goes to Baidu together with mNativeLng as its language.
        baiduASRServerHelper.AipSpeechBaidu(fpath, mNativeLng);
    }


    /**
     * 初始化
     */
    protected void initGoogleSpeechASR() {
        // Starts the Google engine with this activity's listener and the locale from
        // getGoogleASRLng.
        mGoogleSpeechUtils = GoogleSpeechUtils.getInstance(getApplicationContext());
        mGoogleSpeechUtils.initGoogleSpeech(mSpeechServiceListener, getGoogleASRLng(), new GoogleSpeechUtils.IRefreshAccessToken() {
            @Override
            public String refreshAccessToken() {
                // The token comes from the server's Google token call; it is used only when HTTP
                // succeeds and the body code is 200, and otherwise null is returned.
                String access_token = null;

                Response<ResultStringResponse> response = MainHttp.getInstance().getSyncGoogleToken();

                if (response != null && response.isSuccessful()) {
                    ResultStringResponse result = response.body();
                    if (result != null && result.code == 200) {
                        access_token = result.result;
                        L.i(TAG_GOOGLE, "g_token received");
                        return access_token;
                    }
                }
                L.i(TAG_GOOGLE, "g_token==" + "null");

                return access_token;
            }
        });
    }

    /**
     * 释放
     */
    protected void destroyGoogleSpeech() {
        if (mGoogleSpeechUtils != null) {
            mGoogleSpeechUtils.destroyGoogleSpeech();
        }
    }

    /**
     * 识别语音文件
     *
     * @param path 语音文件绝对路径
     */
    private void beginGoogleSpeechASR(String path) {
        // While the engine is not set up, nothing runs and isReconingGoogle stays set until
        // sendASRMsg expires the entry.
        if (mGoogleSpeechUtils != null) {
            if (TextUtils.isEmpty(path)) {
                isReconingGoogle = false;
                return;
            }
            try {
                File file = new File(path);
                if (file != null && file.exists() && file.isFile()) {
                    FileInputStream fin = new FileInputStream(file);
                    L.i(TAG_GOOGLE, "===recognizeInputStream===");
                    boolean rtn = mGoogleSpeechUtils.recognizeInputStream(fin);
                    // A false return means the recogniser did not take the stream, so the busy
                    // flag is cleared and the next path can be submitted.
                    if (rtn == false) {
                        L.i(TAG_GOOGLE, "recognizeInputStream rtn == false");
                        isReconingGoogle = false;
                    }
                } else {
                    L.i(TAG_GOOGLE, "file == null");
                    isReconingGoogle = false;
                }

            } catch (Exception e) {
                isReconingGoogle = false;
                L.e(TAG_GOOGLE, "beginGoogleSpeechASR Exception:", e);
            }
        }
    }

    /**
     * Unlisted languages fall back to "en-US"; for example "Thai" gives "en-US".
     */
    private String getGoogleASRLng() {
        String lng = "en-US";
        if ("Chinese".equalsIgnoreCase(mNativeLng)) {
            lng = "cmn-Hans-CN";
        } else if ("English".equalsIgnoreCase(mNativeLng)) {
            lng = "en-US";
        } else if ("Japanese".equalsIgnoreCase(mNativeLng)) {
            lng = "ja-JP";
        } else if ("Korean".equalsIgnoreCase(mNativeLng)) {
            lng = "ko-KR";
        } else if ("Spanish".equalsIgnoreCase(mNativeLng)) {
            lng = "es-ES";
        } else if ("Russian".equalsIgnoreCase(mNativeLng)) {
            lng = "ru-RU";
        } else if ("Vietnamese".equalsIgnoreCase(mNativeLng)) {
            lng = "vi-VN";
        } else if ("French".equalsIgnoreCase(mNativeLng)) {
            lng = "fr-FR";
        } else if ("German".equalsIgnoreCase(mNativeLng)) {
            lng = "de-DE";
        }

        return lng;
    }

    /**
     * Recognition state for one audio file: code -1 is pending, 0 has a result, below -1 has
     * failed; createTime starts the 5000 ms window.
     */
    class ASRResult {
        public ASRResult(long creatTime, String result, short code) {
            this.createTime = creatTime;
            this.result = result;
            this.code = code;
        }

        public long createTime; // 创建时间

        public String result; // 返回结果

        public short code; // ASR返回状态
    }

    /**
     * 服务时间计数
     */
    public class TimeCount extends TickTick {

        /**
         * totalTime goes to TickTick; each tick and the finish are forwarded to timeCountOnTick
         * and timeCountOnFinish, so subclasses change the behaviour by overriding those.
         */
        public TimeCount(int totalTime) {
            super(totalTime);
        }

        @Override
        public void onTick(int secondsLeft) {
            timeCountOnTick(secondsLeft);
        }

        @Override
        public void onFinish() {
            timeCountOnFinish();
        }
    }


    /**
     * 异常时间计数
     */
    public class TimeCountException extends TickTick {

        /**
         * Same forwarding for the exception countdown, to timeCountExOnTick and
         * timeCountExOnFinish.
         */
        public TimeCountException(int totalTime) {
            super(totalTime);
        }

        @Override
        public void onTick(int secondsLeft) {
            timeCountExOnTick(secondsLeft);
        }

        @Override
        public void onFinish() {
            timeCountExOnFinish();
        }
    }

}
