/*
 * Runs the caller's waiting screen for a one-to-one ChatPal voice call. It shows the partner from
 * the "extra_tutor_info" extra, plays a ring, and waits until the partner accepts, rejects or the
 * wait times out. An accept can arrive as a WDPoponP2pAcceptMsg, as a payload cached in
 * AppConfigsInfo, or from a polled status request, and each one goes through receiverAccept. That
 * method stores the order id once and starts the Agora call. A 60-step TimeCount drives the hints,
 * the periodic retries and the final give-up, and receiverAccept restarts it. An Agora connect
 * message opens one of two service screens; the cancel, timeout and reject paths bill or cancel
 * the order, then finish.
 */
package com.calvolio.andr.popon.chatpalconnect.connectagora;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo2;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDPoponP2pAcceptMsg;
import com.calvolio.andr.external.rongcloud.WDPoponP2pRejectMsg;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseConnectActivity;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceAActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPalConnectFrdAActivity extends BaseConnectActivity {
    /**
     * Static join point descriptions for onClick and setSensorData. They are built once by
     * initJoinPoints and reused on every call to create per-call join points for the analytics
     * aspects.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart setSensorDataStaticPart;

    public static final String TAG;

    static {
        // initJoinPoints runs first in the static initializer, so the static parts exist before
        // any instance's onClick or setSensorData uses them.
        initJoinPoints();
        TAG = ChatPalConnectFrdAActivity.class.getSimpleName();
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.fra_avatar)
    FrameLayout mFraAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.img_gif)
    ImageView mImgGif;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Partner data from the launch intent, or null if the extra is absent, in which case showUI
     * sets nothing. receiverAccept later writes the order id, renewal seconds, minimum wage and
     * build info into it, and agoraConnected forwards it to the service screen.
     */
    private TutorInfo mTutorInfo;
    /**
     * Copied from mTutorInfo.targetId in showUI. Accept payloads must match it, and the cancel and
     * status requests send it.
     */
    private String mTargetId;

    /**
     * The single active timer. Every path that cancels it also sets it to null, and
     * TimeCount.onFinish acts only while it is non-null, so a cleared timer cannot trigger the
     * give-up.
     */
    private TimeCount timeCount;

    /**
     * Set by onReceive when a WDCALLTYPE_RINGING call message for the current order arrives. The
     * sendCallingWhile loop reads it to stop resending.
     */
    private boolean mIsBReceived = false;// b方是否收到

    private static void initJoinPoints() {
        // Each static part records the kind, name, declaring class, parameter types and names, and
        // return type of a method, which the aspects receive with each join point.
        Factory factory = new Factory("ChatPalConnectFrdAActivity.java", ChatPalConnectFrdAActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity", "", "", "", "void"), 133);
        setSensorDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity", "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 606);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_frd_a);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);

        checkHeadPhones();
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");

        // 加载gif
        ImageLoaderOptions options = new ImageLoaderOptions
                .Builder(mImgGif, R.drawable.service_wave1)
                .setAsGif(true)
                .build();
        ImageLoaderManager.getInstance().showImage(options);

        // showUI must run before initReceiverAccept, because it fills mTargetId and mUserId, which
        // receiverAccept compares against and the call paths send.
        showUI();

        // Starts the 60-step waiting timer. Once an accept arrives, receiverAccept cancels it and
        // starts a fresh 60-step one.
        timeCount = new TimeCount(60);
        timeCount.start();

        playRing(R.raw.ring180, false);

        // Handles an accept that was stored before this screen existed; it runs after the timer
        // and ring have started.
        initReceiverAccept();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel the timer so no tick or finish callback runs on a destroyed screen.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        try {
            // The receiver is registered only in receiverAccept, so the flag stops an unregister
            // of one that was never registered. Any exception here is only logged.
            if (mIsAgoraRegister) {
                unregisterReceiver(agoraReceiver);
                mIsAgoraRegister = !mIsAgoraRegister;
                L.i(TAG, "agoraReceiver");
            }
        } catch (Exception e) {
            L.e(TAG, "onDestroy " + "Exception", e);
        }
        // Setting isTimeOut ends any sendCallingWhile thread at its next loop check.
        isTimeOut = true;
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        try {
            // The join point is built before the body and handed to the click aspect in finally,
            // so the click is reported even when the body throws. A thrown exception then reaches
            // rethrow and propagates unchanged.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            try {
                // Fast repeated taps are ignored entirely, including the analytics event.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mTutorInfo != null) {
                        SensorsChatPalMatch sensMatch = new SensorsChatPalMatch();
                        sensMatch.service_lvl = mTutorInfo.service_lvl;
                        // A non-numeric duration or reward makes valueOf throw here, which skips
                        // the cancel steps below.
                        if (!TextUtils.isEmpty(mTutorInfo.duration))
                            sensMatch.service_duration = Integer.valueOf(mTutorInfo.duration);
                        sensMatch.coupon_id = mTutorInfo.coupon_id;
                        sensMatch.coupon_value = mTutorInfo.coupon_value;
                        // The coupon type is reported only when a coupon id is present; otherwise
                        // it is sent as an empty string.
                        sensMatch.coupon_type = TextUtils.isEmpty(sensMatch.coupon_id) ? "" : mTutorInfo.coupon_type;
                        if (!TextUtils.isEmpty(mTutorInfo.reward))
                            sensMatch.popon_coin = Double.valueOf(mTutorInfo.reward);
                        sensMatch.target_id = mTutorInfo.targetId;
                        setSensorData("MatchChatPal_CancleP2P", new Gson().toJson(sensMatch));
                    }

                    // isTimeOut stops any resend loop before the screen leaves.
                    isTimeOut = true;
                    // A non-empty mOrderId means an accept was already processed, so the order is
                    // billed and the other side is told to close. Before that, only the pending
                    // request is cancelled through the server.
                    if (!TextUtils.isEmpty(mOrderId)) {
                        // 计费
                        postBilling(mOrderId);
                        // 取消
                        sendCloseOtherAfterAccept(mUserId, "ChatPal");
                        AgoraCallClient.quiteChannel();
                        finish();
                    } else {
                        postPoponP2PCancel();
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showUI() {
        // The volunteer toast appears only when extra_is_volunteer_select is true. A missing
        // surplus extra reads as 0 and shows the zero-chances text.
        int surplus = getIntent().getIntExtra("extra_volunteer_surplus", 0);
        boolean isVolunteerService = getIntent().getBooleanExtra("extra_is_volunteer_select", false);
        if (isVolunteerService) {
            if (surplus > 0) {
                showToastByStr(getString(R.string.match_volunteer_chances, String.valueOf(surplus)));
            } else {
                showToastByID(R.string.match_volunteer_chances_zero);
            }
        }

        if (mTutorInfo != null) {
            mUserId = mTutorInfo.userId;
            mTargetId = mTutorInfo.targetId;
            // 头像
            CommonUtil.getUPicBig(ChatPalConnectFrdAActivity.this, mTutorInfo.avatar, mCivAvatar);
            // title-box安全区域超过15个中，标题缩小
            int length_max = 15;
            // Names of 15 or more characters use 20sp, and shorter or empty names use 28sp. For
            // example, a 15-character name gets 20sp and a 14-character one gets 28sp.
            if (!TextUtils.isEmpty(mTutorInfo.name) && mTutorInfo.name.length() >= length_max) {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
            // 昵称
            mTvName.setText(mTutorInfo.name);
            // 性别
            if ("Female".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.GONE);
            }
            mTvTips.setText(getString(R.string.coonect_waiting_for));
        }
    }

    /**
     * type tv
     *
     * @param type 1 正在检查对方状态 2 正在建立连接 3请稍后
     */
    private void showTvHint(int type) {
        mTvTips.setVisibility(View.VISIBLE);
        // Only 1 and 2 have their own text. Every other type, such as the 3 sent from onTick,
        // shows the please-wait text, and the hint is made visible in all cases.
        if (1 == type) {
            mTvTips.setText(getString(R.string.connect_checking_status));
        } else if (2 == type) {
            mTvTips.setText(getString(R.string.connect_establishing));
        } else {
            mTvTips.setText(getString(R.string.connect_please_wait));
        }
    }

    /**
     * 初始accpet信息
     */

    private void initReceiverAccept() {
        // The accept payload is cached app-wide as JSON. It is parsed, handled like a live
        // message, then cleared with null so a later screen does not replay it.
        String jsonStr = AppConfigsInfo.getInstance().getwDPoponP2pAcceptMsgContent();
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            ServiceMsgContentInfo2 serviceMsgContentInfo2 = gson.fromJson(jsonStr, ServiceMsgContentInfo2.class);
            receiverAccept(serviceMsgContentInfo2);
            AppConfigsInfo.getInstance().setwDPoponP2pAcceptMsgContent(null);
        }
    }

    /**
     * A方连接通知
     */

    private void receiverAccept(ServiceMsgContentInfo2 serviceMsgContentInfo2) {
        try {
            // when B role recever mutle message, handle the first message, control by order id empty
            if (TextUtils.isEmpty(mOrderId)) {
                if (serviceMsgContentInfo2 != null) {
                    // A payload for another target is dropped. If mTargetId is null, the exception
                    // is caught and logged below.
                    if (!mTargetId.equals(serviceMsgContentInfo2.targetId)) {
                        return;
                    }
                    // 相互通讯的orderId
                    mOrderId = serviceMsgContentInfo2.targetId;
                    mTutorInfo.order_id = serviceMsgContentInfo2.targetId;
                    mTutorInfo.renewalSec = serviceMsgContentInfo2.renewalSec;
                    mTutorInfo.serviceMinWage = serviceMsgContentInfo2.serviceMinWage;
                    mTutorInfo.clientBuildInfo = serviceMsgContentInfo2.clientBuildInfo;
                    mBuildVersion = serviceMsgContentInfo2.clientBuildInfo;
                }

                // This check also covers a null payload, which leaves mOrderId empty and does
                // nothing.
                if (!TextUtils.isEmpty(mOrderId)) {
                    AgoraLogUtils.saveAgoraLog(TAG, "p2p;receiverAccept",
                            "rc msg msgnam:WDPoponP2pAcceptMsg", "current build version :13" +
                                    ";target build version :" + mBuildVersion,
                            mOrderId, "p2pchatpal");

                    // The waiting timer is replaced, not resumed. The old one is cancelled here
                    // and a new 60-step one starts in the runnable, so the call setup gets a full
                    // new window.
                    if (timeCount != null) {
                        timeCount.cancel();
                        timeCount = null;
                    }
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mTvCancel.setVisibility(View.INVISIBLE);
                            timeCount = new TimeCount(60);
                            timeCount.start();
                            showTvHint(2);

                            // mIsAgoraRegister records this registration so that onDestroy
                            // unregisters the receiver exactly once.
                            registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                            mIsAgoraRegister = true;
                            startAgoraCall("p2pchatpal");
                        }
                    });
                }
            }
        } catch (Exception e) {
            L.e(TAG, "receiverAccept:", e);
        }
    }

    /**
     * B方拒接
     */

    private void receiverReject() {
        try {
            // Cancelling and clearing the timer first keeps its finish callback from cancelling or
            // billing the order after the reject.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            stopRingCommon();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mTvCancel.setVisibility(View.INVISIBLE);
                    mTvTips.setText(getString(R.string.p_to_p_reject_call, mTutorInfo.name));
                    // The reject text stays on screen for 2000 ms before the screen finishes. The
                    // cancel button is hidden meanwhile, so no second action can start.
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "receiverReject:", e);
        }
    }

    /**
     * 取消订单
     */

    private void postPoponP2PCancel() {
        // Offline, no request is sent. The user gets a toast, the channel is left only if an order
        // exists, and the screen finishes.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            if (!TextUtils.isEmpty(mOrderId))
                AgoraCallClient.quiteChannel();
            finish();
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(
                getString(R.string.progress_dialog_loading)).show();
        // The server identifies the pending request by targetId plus the logged-in user id.
        Map<String, String> map = new HashMap<>();
        map.put("targetId", mTargetId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postCancelService(map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, final Response<BaseBeanJava> response) {
                // Only an HTTP success whose body has code 200 counts as cancelled. A failed
                // status, null body, other code or transport error all take postCancelFailure, and
                // every path dismisses the dialog.
                if (response.isSuccessful()) {
                    final BaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            postCancelSuccess();
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                }
                postCancelFailure();
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postPoponP2PCancel Throwable:", t);
                postCancelFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void networkError() {
        // The toast is skipped once the screen is already finishing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postCancelSuccess() {
        // Leaving the Agora channel is needed only after an accept has created an order.
        if (!TextUtils.isEmpty(mOrderId)) {
            AgoraCallClient.quiteChannel();
        }
        finish();
        if (!isFinishingActivity()) {
            mTvCancel.setVisibility(View.INVISIBLE);
        }
    }

    private void postCancelFailure() {
        // 取消
        if (!TextUtils.isEmpty(mOrderId)) {
            sendCloseOtherAfterAccept(mUserId, "ChatPal");
        }
        AgoraCallClient.quiteChannel();
        finish();
    }

    @Override
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        // After a successful connection, or while finishing, further Agora messages are ignored,
        // so agoraConnected cannot run twice.
        if (mIsCallSuccess)
            return;
        if (isFinishingActivity())
            return;
        L.i(TAG, "agora msg.what" + msg.what);
        // Only codes 2018 and 2017 are handled. 2018 opens the service screen, and 2017 starts the
        // resend loop only when mBuildVersion is below 12; for example, 11 sends and 12 does not.
        switch (msg.what) {
            case 2018:
                agoraConnected();
                break;
            case 2017:
                if (12 > mBuildVersion)
                    sendCallingWhile();
                break;
        }
    }

    private void sendCallingWhile() {
        // No thread starts once the wait has timed out or the partner's device has already rung.
        // Each call that passes this check starts a separate thread.
        if (isTimeOut || mIsBReceived)
            return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Resends a WDCALLTYPE_CALLING message every 5000 ms until isTimeOut or
                // mIsBReceived turns true or the user or order id is empty. Any exception,
                // including an interrupted sleep, also ends the loop.
                while (!isTimeOut && !mIsBReceived) {
                    try {
                        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mOrderId)) {
                            sendCallMsg(mUserId, mUserId, mOrderId,
                                    "WDCALLTYPE_CALLING");
                            AgoraLogUtils.saveAgoraLog(TAG, "sendCallMsg", "send rc msg msgnam",
                                    "WDCallMessage content=" + mUserId + ";extra="
                                            + mOrderId + ";type=WDCALLTYPE_CALLING",
                                    mOrderId, "p2pchatpal");

                            Thread.currentThread().sleep(5000);
                        } else
                            break;
                    } catch (Exception e) {
                        L.e(TAG, "sendCallingWhile Exception", e);
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    private void agoraConnected() {
        // Setting mIsCallSuccess first makes agoraHandleCallMessage ignore any later messages.
        mIsCallSuccess = true;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // isonSpeaker holds isWiredHeadsetOn(). With no wired headset the speakerphone is turned
        // on; with one it is turned off.
        boolean isonSpeaker = audioManager.isWiredHeadsetOn();
        if (!isonSpeaker) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }
        destroyEnd();
        if (mTutorInfo != null) {
            Intent intent;
            // The service screen depends on the partner's clientBuildInfo, which receiverAccept
            // fills in. A value below 12, such as 11, opens ChatPalServiceAActivity, while 12 or
            // more opens ChatPalServiceNewAActivity.
            if (mTutorInfo.clientBuildInfo < 12) {
                intent = new Intent(this, ChatPalServiceAActivity.class);
            } else {
                intent = new Intent(this, ChatPalServiceNewAActivity.class);
            }
            intent.putExtra("extra_order_type", "p2pchatpal");
            intent.putExtra("extra_tutor_info", mTutorInfo);
            startActivity(intent);
        }
        // The screen finishes even when mTutorInfo is null and no service screen starts.
        finish();
    }

    /**
     * 消息监听
     */
    @Override
    public void onReceive(io.rong.imlib.model.Message message, int nLeft) {
        super.onReceive(message, nLeft);
        //accept消息
        if (message.getContent() instanceof WDPoponP2pAcceptMsg) {
            WDPoponP2pAcceptMsg msgWD = (WDPoponP2pAcceptMsg) message.getContent();
            String jsonStr = msgWD.getContent();
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                ServiceMsgContentInfo2 serviceMsgContentInfo2 = gson.fromJson(jsonStr, ServiceMsgContentInfo2.class);
                if ("ChatPal".equalsIgnoreCase(serviceMsgContentInfo2.service)) {
                    receiverAccept(serviceMsgContentInfo2);
                }
            }
            //B方拒接
        } else if (message.getContent() instanceof WDPoponP2pRejectMsg) {
            // Rejects are parsed as ServiceMsgContentInfo, not the accept's
            // ServiceMsgContentInfo2. Any ChatPal reject ends the wait, with no target check.
            WDPoponP2pRejectMsg msgWD = (WDPoponP2pRejectMsg) message.getContent();
            String jsonStr = msgWD.getContent();
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                ServiceMsgContentInfo serviceMsgContentInfo2 = gson.fromJson(jsonStr, ServiceMsgContentInfo.class);
                if ("ChatPal".equalsIgnoreCase(serviceMsgContentInfo2.service)) {
                    receiverReject();
                }
            }
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage msgWD = (WDCallMessage) message.getContent();
            String extra = msgWD.getExtra();
            String type = msgWD.getType();
            // A call message counts only when its extra equals the current order id. Before an
            // accept, mOrderId is empty, so a non-empty extra never matches.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("WDCALLTYPE_RINGING".equals(type)) {// B方收到ringing
                    mIsBReceived = true;
                }
            }
        }
    }

    /**
     * 计费
     */
    private void postBilling(String orderId) {
        // Offline, nothing is billed or uploaded.
        if (WDApp.getInstance().CheckNetwork()) {
            // Both Agora log uploads run as a work runnable, so billing does not wait for them.
            // Their errors are only logged.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE",
                                "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u58f0\u7f51sdk\u65e5\u5fd7",
                                AgoraLogUtils.getAgoraLogName(mOrderId));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE",
                                "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u670d\u52a1\u8bed\u97f3\u65e5\u5fd7",
                                AgoraLogUtils.getAudioServiceLogPath(mOrderId, "p2pchatpal"));
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
            // The billing request always reports zero duration and zero error duration, with
            // finalFlag true and reason 3. sections falls back to "0" when mTutorInfo is null.
            Map<String, String> map = new HashMap<>();
            map.put("duration", "0");
            map.put("finalFlag", "true");
            map.put("orderId", orderId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("errDuration", "0");
            map.put("reason", "3");
            map.put("sections", mTutorInfo == null ? "0" : mTutorInfo.duration);
            MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    // A successful response is checked but nothing is done with it, and a failure
                    // is only logged, so billing never changes the screen.
                    if (response.isSuccessful()) {
                        final ServiceEndJavaResponse body = response.body();
                        if (body != null && body.code == 200) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                    L.e(TAG, "postEndService Throwable:", t);
                }
            });
        }
    }

    /**
     * TickTick callbacks drive the wait. The class reads and clears the outer timeCount field, so
     * onFinish of an instance whose field has been cleared does nothing.
     */
    class TimeCount extends TickTick {

        public TimeCount(int endTime) {
            super(endTime);
        }

        @Override
        public void onFinish() {
            // The null check makes onFinish act at most once, and not at all after another path
            // cleared the field.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
                isTimeOut = true;
                // With an order, the wait ends by billing and leaving the channel. Without one,
                // the pending request is cancelled through the server.
                if (!TextUtils.isEmpty(mOrderId)) {
                    // 计费
                    postBilling(mOrderId);
                    AgoraCallClient.quiteChannel();
                    finish();
                } else {
                    postPoponP2PCancel();
                }
            }
        }

        @Override
        public void onTick(int second) {
            // At 40 the hint switches to please-wait. At 10 isTimeOut is set, which stops the
            // resend loop before the timer ends.
            if (40 == second) {
                showTvHint(3);
            } else if (10 == second) {
                isTimeOut = true;
            }
            // 立刻匹配
            if ((60 - second) >= 14
                    && second > 14) {
                // With the range check above, retries run only at second values 28 and 42: each is
                // above 14, at most 46 so that 60 - second is at least 14, and divisible by 14.
                // For example, 42 gives 60 - 42 = 18 and 42 % 14 = 0.
                if (second % 14 == 0) {
                    // With an order, the Agora channel is left and rejoined 2000 ms later. Without
                    // one, the server is polled, and a grabbing user it returns is handled like an
                    // accept.
                    if (!TextUtils.isEmpty(mOrderId)) {
                        AgoraCallClient.quiteChannel();
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAgoraCall("p2pchatpal");
                            }
                        }, 2000);
                    } else {
                        postCheckInstantService();
                    }
                }
            }
        }
    }

    /**
     * 检查即时服务状态
     */
    public void postCheckInstantService() {
        // Offline, the poll is skipped silently. Online, only a 200 response with a non-null
        // result.grabUsr goes on; every other outcome is ignored or logged.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> map = new HashMap<>();
            map.put("targetId", mTargetId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postGrabDetailService(map, new Callback<CheckInstantResponse>() {
                @Override
                public void onResponse(Call<CheckInstantResponse> call, Response<CheckInstantResponse> response) {
                    if (response.isSuccessful()) {
                        final CheckInstantResponse body = response.body();
                        if (body != null) {
                            if (200 == body.code) {
                                if (body.result == null || body.result.grabUsr == null)
                                    return;
                                postCheckInstantServiceSuccess(body.result.grabUsr);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckInstantResponse> call, Throwable t) {
                    L.e(TAG, "postGrabDetailService onFailure Throwable:", t);
                }
            });
        }
    }

    private void postCheckInstantServiceSuccess(TutorInfo grabUsr) {
        if (grabUsr != null) {
            // The grab user's fields are copied into the accept payload shape, so receiverAccept
            // applies the same target match and first-accept-only rule as for a message.
            ServiceMsgContentInfo2 serviceMsgContentInfo2 = new ServiceMsgContentInfo2();
            serviceMsgContentInfo2.serviceMinWage = grabUsr.serviceMinWage;
            serviceMsgContentInfo2.renewalSec = grabUsr.renewalSec;
            serviceMsgContentInfo2.service = grabUsr.service;
            serviceMsgContentInfo2.serviceLanguage = grabUsr.serviceLanguage;
            serviceMsgContentInfo2.targetId = grabUsr.targetId;
            serviceMsgContentInfo2.clientBuildInfo = grabUsr.clientBuildInfo;
            receiverAccept(serviceMsgContentInfo2);
        }
    }

    private void setSensorData(String type, String jsonStr) throws Throwable {
        // The event name and JSON become the join point's arguments. The aspect called with it
        // does the reporting, and this method has no other effect.
        JoinPoint joinPoint = Factory.makeJP(setSensorDataStaticPart, this, this, type, jsonStr);
        AspectUtils.aspectOf().onChatPalConnectFrdA(joinPoint);
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T, inferred as RuntimeException at the call site, lets any
        // Throwable, checked or not, leave onClick without being declared. The method never
        // returns; its return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
