/*
 * Runs an in-progress service session: a countdown for the service time, a heartbeat exchanged
 * with the other party over RongIM custom messages, and a second exception countdown that starts
 * when heartbeats go unanswered or the local network drops. onCreate registers this activity in
 * shared static handler and listener lists, holds a full wake lock, registers headset and call
 * receivers, and reads the heartbeat and timeout settings from the app config. Every sendMsgSpace
 * service ticks, it saves a JSON progress snapshot to preferences and sends a check-state message.
 * Each successful send increments msgCount, and a matching reply resets it. When either countdown
 * finishes, destroyEnd detaches the receivers and the listener registrations.
 */
package com.calvolio.andr.popon.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.request.ChatOrderMsgRequest;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceCheckStateMsg;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 服务监听活动
 */

public class BaseServiceActivity extends BaseActivity implements WDBroadcastReceiver.EventHandler, MainActivity.IMainActivityMsgListener {


    /**
     * Exact remaining-second value at which timeCountOnTick shows the one-minute toast and
     * vibrates.
     */
    public static final int SIXTY = 60;
    /**
     * Content values of an incoming check-state message. The first pauses counting of unanswered
     * heartbeats and the second resumes it.
     */
    public static final String RC_MSG_BEIN_BACKGROUND = "beInBackground";
    public static final String RC_MSG_BEIN_ACTIVE = "beInActive";
    public static final String EXTRA_MATERIAL_URL = "extra_material_url";
    public static final String EXTRA_ORDERDETAIL_INFO = "extra_orderdetailinfo";
    public static final String EXTRA_ORDER_TYPE = "extra_order_type";
    protected static final String SERVICE_TYPE_TUTOR = "Tutor";
    protected static final String SERVICE_TYPE_CHATPAL = "ChatPal";
    protected static final String SERVICE_ROLE_TEACHER = "Teacher";
    protected static final String SERVICE_ROLE_STUDENT = "Student";


    /**
     * onNetChange and showRecallDialog dismiss any showing dialog held here before building a new
     * one, so each field refers to the dialog most recently shown.
     */
    protected ProDialog4Yes mDialogYes;
    protected ProDialog4YesNo mDialogYesNo;
    protected int mBuildVersion;//当前安卓版本
    protected TimeCount mTimeCount;
    protected TimeCountException mTimeCountEx;
    /**
     * Copied into the saved progress snapshot. Nothing in this class assigns it.
     */
    protected int mServiceTime;
    /**
     * Set to true when either countdown finishes.
     */
    protected boolean mIsTimeOut;
    /**
     * Remaining seconds of the exception countdown. It is updated on each exception tick and set
     * to 0 when that countdown finishes.
     */
    protected int mExDuration;
    /**
     * Set to true only when the local network loss path starts the exception countdown.
     */
    protected boolean isMeEx = false;
    protected boolean isOther = false;
    /**
     * 4 when the local network is lost and 1 when heartbeats go unanswered. onReceive calls
     * setNormalByNetwork only for these two values.
     */
    protected short mExReason = 0;
    protected String mOrderId;
    protected String mServiceCode;
    protected String mUserId;
    protected String mOrderType;
    /**
     * Length of the exception countdown started for missed heartbeats. It is overridden by
     * service_exception_time_out. meExTimeOut is used for local network loss and has no config
     * override.
     */
    protected int otherExTimeOut = 30;//异常的超时时间
    protected int meExTimeOut = 60;//异常的超时时间
    /**
     * Joined with commas into the snapshot's sections, so a list of 300 and 600 becomes "300,600".
     */
    protected List<Integer> mRenewalSecList = new ArrayList<Integer>();
    protected int mRenewalTime;//续租时长
    /**
     * Seconds computed as (current millis + leftTimeOfSvr) / 1000 with integer division. For
     * example, 10,000 ms plus an offset of 2,500 gives 12.
     */
    protected long mOccurredTime;
    protected boolean mIsReceiveEnd = false;//是否收到结束服务消息
    /**
     * Counts check-state messages that were sent successfully but not yet answered. When it
     * exceeds sendMsgMaxError, the exception countdown starts. With the defaults of 3 and 6, that
     * takes seven unanswered sends, which is 21 service ticks.
     */
    protected int msgCount = 0;//发了心跳但是没返回的消息
    /**
     * Number of service ticks between heartbeats. It must be a decimal integer string in config
     * for Integer.valueOf. Zero or a negative value means the tick counter never equals it, so no
     * heartbeat is ever sent.
     */
    protected int sendMsgSpace = 3; //多少秒发一次心跳  约定配置 单位秒
    protected int sendMsgMaxError = 6; //最大间隔 超过这个值就认为是网络异常  约定配置
    //发送消息数
    private int sendTickCounter = 0;
    /**
     * While true, successful sends do not increment msgCount. The peer's background and active
     * messages toggle it.
     */
    private boolean mIsStopMsgCount = false; //发送心跳暂停
    protected int mOrderDuration; //订单总时长
    /**
     * Remaining seconds of the service countdown, as last reported by timeCountOnTick.
     */
    protected int mServiceDuration;//服务剩余多少时间
    protected boolean mIsDialing = false;
    /**
     * True while a headset reports state 1. It decides whether the call audio uses the
     * speakerphone.
     */
    protected boolean mIsEar = false;
    //屏幕常亮
    public PowerManager pm;
    public Vibrator vibrator = null;
    /**
     * Cleared in destroyEnd after unregistering, so a repeated destroyEnd call skips the
     * unregister step.
     */
    protected boolean mIsAgoraRegister;
    protected boolean mIsEarRegister;
    //保持屏幕不灭
    private PowerManager.WakeLock wakeLock;
    /**
     * Read once in onCreate. Chat messages are neither saved nor loaded for upload under an empty
     * login id.
     */
    protected String mLoginUserId;


    /**
     * Handles ACTION_HEADSET_PLUG. State 1 turns the speakerphone off and state 0 turns it on. A
     * missing extra defaults to 0 and is treated as unplugged. Any other value changes nothing.
     */
    private BroadcastReceiver earReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("state", 0) == 1) {
                if (AgoraCallClient.getInstance() != null)
                    AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                mIsEar = true;
            } else if (intent.getIntExtra("state", 0) == 0) {
                if (AgoraCallClient.getInstance() != null)
                    AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                mIsEar = false;
            }
            L.i(TAG, "mIsEar = " + mIsEar);
        }
    };

    /**
     * Repackages the bundle's "what" int into a Message. A missing key gives 0, which falls into
     * the default case of agoraHandleCallMessage.
     */
    private BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_agora_action")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Message msg = new Message();
                    msg.what = bundle.getInt("what", 0);
                    agoraHandleCallMessage(msg);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler list is a static shared list, so the contains check keeps repeated creation
        // from adding this activity twice.
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }

        mLoginUserId = WDApp.getInstance().getLoginUserId2();

        //音量键控制通话音量
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        //屏幕常亮
        pm = (PowerManager) getSystemService(POWER_SERVICE);

        //震动初始化
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //保持屏幕不灭
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "My Tag");
        // Reference counting is turned off, so the single release in onDestroy frees the lock
        // however many times it was acquired.
        wakeLock.acquire();
        wakeLock.setReferenceCounted(false);

        //Agora通话
        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        // Registration flags let destroyEnd skip unregistering when it has already run.
        mIsAgoraRegister = true;
        //监听耳机
        registerReceiver(earReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mIsEarRegister = true;

        // The shared static listener list is created lazily by whichever activity registers first.
        if (null == MainActivity.listIMainActivityMsgListener)
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }


        //心跳频率
        String service_heartbeet_frequency = WDApp.getInstance().getConfigsInfo().service_heartbeet_frequency;
        // A null or empty config value keeps the field default.
        if (!TextUtils.isEmpty(service_heartbeet_frequency)) {
            sendMsgSpace = Integer.valueOf(service_heartbeet_frequency);
        }
        //最大间隔
        String service_miss_heartbeet_as_exception = WDApp.getInstance().getConfigsInfo().service_miss_heartbeet_as_exception;
        if (!TextUtils.isEmpty(service_miss_heartbeet_as_exception)) {
            sendMsgMaxError = Integer.valueOf(service_miss_heartbeet_as_exception);
        }
        //异常的超时时间
        String service_exception_time_out = WDApp.getInstance().getConfigsInfo().service_exception_time_out;
        if (!TextUtils.isEmpty(service_exception_time_out)) {
            otherExTimeOut = Integer.valueOf(service_exception_time_out);
        }

        //续租时长
        String service_auto_free_over_time = WDApp.getInstance().getConfigsInfo().service_auto_free_over_time;
        if (!TextUtils.isEmpty(service_auto_free_over_time)) {
            // There is no default here, so mRenewalTime stays 0 when the config is empty.
            mRenewalTime = Integer.valueOf(service_auto_free_over_time);
        }

        AppConfigsInfo.getInstance().setIsrefreshglobaluseinfo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears every app notification each time this activity returns to the foreground.
        NotificationUtils.getInstance().clearAllNotification();
    }

    @Override
    public void onBackPressed() {
        //不执行Activity的android.app.Activity.onBackPressed()方法
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isHeld check avoids releasing a lock that is not currently held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // destroyEnd may already have run when a countdown finished. Its flags and contains checks
        // make this second call harmless.
        destroyEnd();
    }

    /**
     * 结束接受消息和其他操作
     */
    protected void destroyEnd() {
        // unregisterReceiver throws for a receiver that is not registered. The exception is only
        // logged, so the listener removals below still run.
        try {
            if (mIsAgoraRegister) {
                unregisterReceiver(earReceiver);
                mIsAgoraRegister = false;
            }
            if (mIsEarRegister) {
                unregisterReceiver(agoraReceiver);
                mIsEarRegister = false;
            }
        } catch (Exception e) {
            L.e(TAG, "unregisterReceiver Exception:", e);
        }
        // Removing this activity from both static lists stops MainActivity and WDBroadcastReceiver
        // from calling it after teardown.
        if (null != MainActivity.listIMainActivityMsgListener && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
        if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.remove(this);
        }
    }

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }

    @Override
    public void onNetChange() {
        //1.本端的网络异常（断开）
        if (!WDApp.getInstance().CheckNetwork()) {  //当前是无网络-关闭网络

            // The null check keeps at most one exception countdown alive. A later loss while one
            // runs only replaces the dialog.
            if (null == mTimeCountEx) {
                isMeEx = true;
                mExReason = 4;
                // Converts local time plus the server offset into seconds. For example, 5,000 ms
                // plus 1,500 gives 6.
                mOccurredTime = (System.currentTimeMillis() + WDApp.getInstance().getUserInfo2().leftTimeOfSvr) / 1000;
                mTimeCountEx = new TimeCountException(meExTimeOut);
                mTimeCountEx.start();
            }

            //关闭所有提示框
            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }

            //提示网络断开
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.main_activity_connect_tip))
                    .setOkStr(getString(R.string.confirm_dialog))
                    .build();
            // A new dialog is built on every loss, so mDialogYes always refers to the one on
            // screen.
            mDialogYes.show();
        }
    }

    /**
     * 倒计时异常更新
     *
     * @param second
     */
    protected void timeCountExOnTick(int second) {
        // TimeCountException forwards each tick here. Subclasses can override this hook to react
        // to the remaining exception time.
        mExDuration = second;
    }

    /**
     * 倒计时异常结束
     */
    protected void timeCountExOnFinish() {
        // The null check skips teardown if no exception countdown was ever assigned. Teardown
        // detaches receivers and listeners but does not close the activity.
        if (null != mTimeCountEx) {
            mIsTimeOut = true;
            mExDuration = 0;
            destroyEnd();
        }
    }

    /**
     * 倒计时更新
     *
     * @param second
     */
    protected void timeCountOnTick(int second) {
        // Called on every service tick with the remaining seconds. The heartbeat, the exception
        // check and the one-minute warning all run from here.
        mServiceDuration = second;

        //加入倒计时发送的消息是否需要返回
        sendTickCounter++;
        // With a spacing of 3, ticks 1 and 2 only count, and tick 3 resets the counter and sends.
        // A heartbeat therefore goes out on every third tick.
        if (sendTickCounter == sendMsgSpace) {
            sendTickCounter = 0;
            // The preference write and the message send are posted to the worker thread, so they
            // run off the caller's thread.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    // Do work that needs to be on the worker thread
                    try {
                        //备注服务时长
                        OrderCrashInfo orderCrashInfo = new OrderCrashInfo();
                        // The snapshot records the order, the time used and left, the current
                        // millis and the parties. It is stored under one key, so each save
                        // replaces the previous one.
                        orderCrashInfo.setOrderid(mOrderId);
                        //服务用了多久
                        orderCrashInfo.setServiceTime(mServiceTime);
                        orderCrashInfo.setServiceDuration(mServiceDuration);
                        orderCrashInfo.setCurrentTimeMillis(System.currentTimeMillis());
                        orderCrashInfo.setUserid(mUserId);
                        orderCrashInfo.setServicecode(mServiceCode);
                        //续租时间段
                        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < mRenewalSecList.size(); i++) {
                                sb.append("" + String.valueOf(mRenewalSecList.get(i)));
                                sb.append(",");
                            }
                            // Removes the trailing comma. The size check above guarantees the
                            // buffer is not empty.
                            sb.deleteCharAt(sb.length() - 1);
                            orderCrashInfo.setSections(sb.toString());
                        }

                        Gson gson = new Gson();
                        String gsonStr = gson.toJson(orderCrashInfo);

                        //备注发送当前服务用了多久和心跳
                        PreferenceUtils.setPrefString(getApplicationContext(), "service_time_to_again", gsonStr);

                        // The heartbeat goes to mUserId and carries mOrderId so the peer can match
                        // it to the order.
                        sendToCheckStateMsg(mUserId, "", mOrderId, "");

                    } catch (Exception e) {

                    }
                }
            });
        }

        // This check runs on every tick, not only on send ticks. Once msgCount passes the limit, a
        // heartbeat exception countdown starts unless one already exists.
        if (msgCount > sendMsgMaxError) {
            //显示心跳异常
            if (null == mTimeCountEx) {
                // Reason 1 marks missed heartbeats. Its countdown uses the configurable
                // otherExTimeOut.
                mExReason = 1;
                mOccurredTime = (System.currentTimeMillis() + WDApp.getInstance().getUserInfo2().leftTimeOfSvr) / 1000;
                mTimeCountEx = new TimeCountException(otherExTimeOut);
                mTimeCountEx.start();
            }
        }

        // Fires only on the tick that reports exactly 60 seconds.
        if (SIXTY == second) {
            //每倒计时到1分钟处提示老师，“你的服务还剩下1分钟，你可以和他说再见了”。
            showToastByID(R.string.service_one_minute_left, 4000);
            // Vibrates for 1000 milliseconds.
            vibrator.vibrate(1000);
        }
    }

    /**
     * 倒计时结束
     */
    protected void timeCountOnFinish() {
        // The null check skips teardown when no service countdown was assigned. Otherwise it marks
        // the timeout, zeroes the remaining time and detaches everything.
        if (null != mTimeCount) {
            mIsTimeOut = true;
            mServiceDuration = 0;
            destroyEnd();
        }
    }

    /**
     * 对声网通话消息进行处理
     *
     * @param msg
     */
    protected void agoraHandleCallMessage(Message msg) {
        // Messages arriving while the activity is finishing are ignored.
        if (isFinishingActivity()) {
            return;
        }

        switch (msg.what) {
            // Both codes reapply the speaker state from the headset flag, so the speakerphone is
            // on only when no headset is plugged in.
            case 2017:
            case 2018:
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(!mIsEar);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 开始通话
     */
    protected void startAgoraCall() {
        // The steps run in order: init, then create the per-order log file if absent and set it,
        // then join the channel named by mOrderId with mOrderType. mOrderId must therefore be set
        // before this is called.
        AgoraCallClient.getInstance().init();

        //声网call log
        String agoraLogPath = AgoraLogUtils.getAgoraLogPath(mOrderId);
        if (!FileUtil.isFileExists(agoraLogPath)) {
            FileUtil.makeFile(FileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(mOrderId));
        }
        AgoraCallClient.getInstance().setLogFile(agoraLogPath);


        AgoraCallClient.getInstance().joinChannel(mOrderId, mOrderType);
    }

    /**
     * 录音
     */
    protected void startAudioRecording() {
        // Creates the voice directory before recording into it. The file name is fixed, so each
        // recording uses the same path.
        FileUtil.makeRootDirectory(FileContants.FilePathVoiceAgora);
        AgoraCallClient.getInstance().startAudioRecording((FileContants.FilePathVoiceAgora + "1.wav"), 1);
        //设置回调参数
        AgoraCallClient.getInstance().setRecordingAudioFrameParameters();
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int i) {
        //备注融云心跳的处理
        if (message.getContent() instanceof WDServiceCheckStateMsg) {
            WDServiceCheckStateMsg wDServiceCheckStateMsg = (WDServiceCheckStateMsg) message.getContent();
            String extra = wDServiceCheckStateMsg.getExtra();
            String content = wDServiceCheckStateMsg.getContent();
            //服务心跳检测
            if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(extra)) {
                msgCount = 0;//在约定时间内 心跳正常 可以重置为0
                //网络异常恢复
                if ((mExReason == 1 || mExReason == 4) && null != mTimeCountEx) {//其他的原因
                    setNormalByNetwork();
                }
            }
            //在后台延迟处理所有接口和处理任务
            if (RC_MSG_BEIN_BACKGROUND.equals(content)) {//服务活动进入后台
                mIsStopMsgCount = true;
            } else if (RC_MSG_BEIN_ACTIVE.equals(content)) {//服务活动没有进入后台，重置为false
                mIsStopMsgCount = false;
            }

        } else if (message.getContent() instanceof WDServiceChatMessage) {
            //备注对文本信息的处理
            saveChatMegInfoReceiveBySql(message);
        }
    }

    /**
     * 恢复网络异常
     */
    protected void setNormalByNetwork() {
    }

    @Override
    public void onSend(MessageContent messageContent) {

    }

    /**
     * 聊聊服务消息
     * @param targetId
     * @param content
     * @param extra
     * @param type
     */
    public void sendChatPalServiceMsg(String targetId, String content, String extra, final String type) {

        // The message carries content, with extra and type set on it. The send result is only
        // logged, and type is final so the callbacks can log it.
        WDChatPalServiceMsg msg = WDChatPalServiceMsg.obtain(content);
        msg.setExtra(extra);
        msg.setType(type);

        WDRCContext.getInstance().sendCustomServiceMsg(targetId, msg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendChatPalServiceMsg onSuccess:" + type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendChatPalServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * 服务心跳监听
     *
     * @param targetId
     * @param content
     * @param orderId
     * @param extra
     */
    protected void sendToCheckStateMsg(String targetId, String content, String orderId, String extra) {
        String time = orderId + "," + extra + "," + System.currentTimeMillis();
        // The heartbeat has empty content and the order id as its extra, which is the field
        // onReceive compares on the other side.
        final WDServiceCheckStateMsg wDServiceCheckStateMsg = WDServiceCheckStateMsg.obtain("");
        wDServiceCheckStateMsg.setExtra(orderId);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, wDServiceCheckStateMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "wDServiceCheckStateMsg onSuccess:");
                // Counting on a successful send rather than on the reply makes msgCount the number
                // of heartbeats delivered but not yet answered.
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
     * 拨打电话通知
     *
     * @param targetId
     * @param content
     * @param orderId
     * @param extra
     */
    protected void sendCallMsg(String targetId, String content, String orderId, String extra) {
        // orderId goes into the message's extra and the extra argument goes into its type.
        WDCallMessage callMessage = WDCallMessage.obtain(content);
        callMessage.setExtra(orderId);
        callMessage.setType(extra);

        WDRCContext.getInstance().sendCustomServiceMsg(targetId, callMessage, new IRongCallback.ISendMessageCallback() {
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
     * 辅导服务消息
     * @param targetId
     * @param content
     * @param extra
     * @param type
     */
    public void sendTutorServiceMsg(String targetId, String content, String extra, final String type) {

        // Built and sent like the chat-pal message. The result is only logged.
        WDTutorServiceMsg msg = WDTutorServiceMsg.obtain(content);
        msg.setExtra(extra);
        msg.setType(type);

        WDRCContext.getInstance().sendCustomServiceMsg(targetId, msg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendTutorServiceMsg onSuccess:" + type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendTutorServiceMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * 再次呼叫按钮显示
     *
     * @param service_type
     * @param role
     */
    protected void showRecallDialog(final String service_type, final String role) {
        //关闭所有提示框
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            // Dismisses only the yes/no dialog. A network dialog held in mDialogYes stays on
            // screen.
            mDialogYesNo.dismiss();
        }

        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.service_call_again))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // On confirm, setSensorData runs before the recallDoConfirm hook. Cancel
                        // just closes the dialog.
                        setSensorData(service_type, role);
                        recallDoConfirm();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        mDialogYesNo.show();
    }

    /**
     * Empty. It is called from the recall dialog's confirm button.
     */
    private void setSensorData(String service_type, String role) {
    }

    /**
     * 再次呼叫
     */
    protected void recallDoConfirm() {

    }

    /**
     * 从sql中读取订单消息并封装为上传内容
     *
     * @param targetid
     * @param orderId
     */
    protected String upLoadCharMsgBySql(String targetid, String orderId) {
        // Returns null when an argument is empty, "" when nothing qualifies, and otherwise a JSON
        // array. If an exception is thrown, it still returns whatever was assigned so far,
        // initially "".
        String orderuploadmegs = "";
        try {
            if (TextUtils.isEmpty(targetid) || TextUtils.isEmpty(orderId)) {
                return null;
            }

            // Rows are loaded by the login user and the order. targetid is only checked for
            // emptiness.
            List<GDOrderMsgInfo> msgInfoList = GDOrderMsgInfoSvr.getInstance(this).loadGDOrderMsgInfo(mLoginUserId, orderId);
            if (msgInfoList == null || msgInfoList.size() <= 0) {
                return "";
            }

            List<ChatOrderMsgRequest> tmpChatOrderMsgRequestList = new ArrayList<>();
            int tmpsize = msgInfoList.size();
            for (int i = 0; i < tmpsize; i++) {
                GDOrderMsgInfo info = msgInfoList.get(i);
                // Only rows with sent status 1 are uploaded. With one row at status 1 and one at
                // 0, the array holds a single entry.
                if (1 == info.getSentstatus()) {
                    ChatOrderMsgRequest totalRequest = new ChatOrderMsgRequest();
                    totalRequest.setType(info.getMessagetype());
                    totalRequest.setContent(info.getMessage());
                    totalRequest.setIm_msg_id("0");
                    // Creation time is converted to whole seconds, so 1,500,000 ms becomes "1500".
                    totalRequest.setSend_time(String.valueOf(info.getCreattime() / 1000));
                    //判断是我还是对方发送的
                    if (info.getDirection()) {//我
                        totalRequest.setSend_user_id(info.getLoginid());
                    } else {
                        totalRequest.setSend_user_id(info.getTargetid());
                    }
                    tmpChatOrderMsgRequestList.add(totalRequest);

                }
            }

            if (tmpChatOrderMsgRequestList != null && tmpChatOrderMsgRequestList.size() > 0) {
                Gson gson = new Gson();
                orderuploadmegs = gson.toJson(tmpChatOrderMsgRequestList);
            } else {
                return "";
            }

        } catch (Exception e) {
            L.e(TAG, "upLoadCharMsgBySql Exception", e);
        }
        return orderuploadmegs;
    }

    /**
     * 对文本信息接受处理
     *
     * @param message
     */
    private void saveChatMegInfoReceiveBySql(io.rong.imlib.model.Message message) {
        try {
            String targetid = message.getSenderUserId();
            // Nothing is saved unless the login id, the sender id and the current order id are all
            // present.
            if (TextUtils.isEmpty(mLoginUserId) || TextUtils.isEmpty(targetid)
                    || TextUtils.isEmpty(mOrderId)) {
                return;
            }

            GDOrderMsgInfoSvr infoSvr = GDOrderMsgInfoSvr.getInstance(this);
            GDOrderMsgInfo info = new GDOrderMsgInfo();
            info.setTargetid(message.getSenderUserId());
            info.setOrderid(mOrderId);
            info.setLoginid(mLoginUserId);
            // A false direction marks the row as received from the peer.
            info.setDirection(false);

            if (message.getContent() instanceof WDServiceChatMessage) {
                WDServiceChatMessage wDServiceChatMessage = (WDServiceChatMessage) message.getContent();

                info.setMessage(wDServiceChatMessage.getContent());
                info.setMessageextra(wDServiceChatMessage.getExtra());
                // The two service chat types map to text and image message type names. Any other
                // type leaves the message type unset.
                if ("WD_SERVICECHATMSG_TEXT".equals(wDServiceChatMessage.getType())) {
                    info.setMessagetype("RC:TxtMsg");
                } else if ("WD_SERVICECHATMSG_IMAGE".equals(wDServiceChatMessage.getType())) {
                    info.setMessagetype("RC:ImgMsg");
                }

            }
            info.setCreattime(message.getSentTime());
            // Sent status 1 makes the row eligible for upLoadCharMsgBySql. isupload starts false.
            info.setSentstatus(1);
            info.setIsupload(false);

            //设置到sql中
            infoSvr.saveGDOrderMsgInfo(info);
        } catch (Exception e) {

        }
    }

    /**
     * 服务倒计时
     */
    public class TimeCount extends TickTick {

        public TimeCount(int duration) {
            super(duration);
        }

        /**
         * Forwards each tick to timeCountOnTick, so subclasses customise the service countdown by
         * overriding the activity hooks rather than the timer.
         */
        @Override
        public void onTick(int second) {
            timeCountOnTick(second);
        }

        @Override
        public void onFinish() {
            // Forwards the end of the service countdown to timeCountOnFinish.
            timeCountOnFinish();
        }
    }

    /**
     * 倒计时异常
     */
    public class TimeCountException extends TickTick {

        public TimeCountException(int duration) {
            super(duration);
        }

        /**
         * Forwards each exception tick to timeCountExOnTick, which subclasses may override.
         */
        @Override
        public void onTick(int second) {
            timeCountExOnTick(second);
        }

        @Override
        public void onFinish() {
            // Forwards the end of the exception countdown to timeCountExOnFinish, which marks the
            // timeout and calls destroyEnd.
            timeCountExOnFinish();
        }
    }

}
