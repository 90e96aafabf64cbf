/*
 * Drives the calling side of a one-to-one tutor call while it waits for the other side to answer.
 * onCreate reads the TutorInfo extra, shows the callee, plays a ring, starts a 60-second TimeCount
 * and replays any accept message cached before the screen opened. An accept, whether from an
 * incoming message, that cache or a server poll made from onTick, goes through receiverAccept,
 * which fixes mOrderId, restarts the timer and starts the voice call. A connected-call event then
 * opens a preparation screen chosen by the peer's build number. Cancel, reject and timeout stop
 * the timer and, once an order exists, end it through postBilling and leave the channel, while the
 * shared flags isTimeOut and mIsBReceived stop the background calling loop.
 */
package com.calvolio.andr.popon.tutorconnect;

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
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo2;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDPoponP2pAcceptMsg;
import com.calvolio.andr.external.rongcloud.WDPoponP2pRejectMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseConnectActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareAActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareLearnerActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tutor A version: the initiator of the call
 */
public class TutorConnectFrdAActivity extends BaseConnectActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.img_gif)
    ImageView mImgGif;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.fra_avatar)
    FrameLayout mFraAvatar;

    /**
     * Read from the launch intent; when null, showUI does nothing, cancel sends no tracking data
     * and agoraConnected opens no next screen.
     */
    private TutorInfo mTutorInfo;

    /**
     * Copied from mTutorInfo in showUI; an accept counts only when its targetId equals this, and
     * both the cancel request and the grab poll send it.
     */
    private String mTargetId;

    /**
     * One countdown shared by the waiting and connecting phases; every path that stops it also
     * sets it to null, which onFinish checks so that a timer already cleared does nothing.
     */
    private TimeCount timeCount;

    /**
     * Set by onReceive when a ringing call message for the current order arrives; sendCallingWhile
     * checks it to stop sending.
     */
    private boolean mIsBReceived = false;

    public static final String TAG = TutorConnectFrdAActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_frd_a);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);
        checkHeadPhones();
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");

        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgGif,
                R.drawable.service_wave1)
                .setAsGif(true)
                .build();
        ImageLoaderManager.getInstance().
                showImage(options);

        showUI();

        // Gives the other side 60 seconds to accept; onTick and onFinish in TimeCount act on this
        // count.
        timeCount = new TimeCount(60);
        timeCount.start();

        playRing(R.raw.ring180, false);

        // Runs after showUI so mTargetId is already set when a cached accept is matched against
        // it.
        initReceiverAccept();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();//clear timer
            timeCount = null;
        }
        try {
            // Guarded because agoraReceiver is registered only in receiverAccept; any exception
            // from unregistering is logged, not rethrown.
            if (mIsAgoraRegister) {
                unregisterReceiver(agoraReceiver);
                mIsAgoraRegister = !mIsAgoraRegister;
                L.i(TAG, "agoraReceiver");
            }
        } catch (Exception e) {
            L.e(TAG, "onDestroy Exception", e);
        }
        // Setting isTimeOut here ends any sendCallingWhile loop still running on its own thread
        // after the screen is gone.
        isTimeOut = true;
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            //Sensors tracking
            if (mTutorInfo != null) {
                SensorsTutorMatch sensorsTutorMatch = new SensorsTutorMatch();
                sensorsTutorMatch.service_lvl = mTutorInfo.service_lvl;
                // Empty strings are skipped; any other duration or reward text must parse as a
                // number here.
                if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                    sensorsTutorMatch.service_duration = Integer.valueOf(mTutorInfo.duration);
                }
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    sensorsTutorMatch.popon_coin = Double.valueOf(mTutorInfo.reward);
                }
                sensorsTutorMatch.coupon_id = mTutorInfo.coupon_id;
                sensorsTutorMatch.coupon_value = mTutorInfo.coupon_value;
                // coupon_type is reported only when a coupon id is present, otherwise it is sent
                // empty.
                sensorsTutorMatch.coupon_type = TextUtils.isEmpty(sensorsTutorMatch.coupon_id) ? "" : mTutorInfo.coupon_type;
                sensorsTutorMatch.target_id = mTutorInfo.targetId;
                sensorsTutorMatch.org_id = mTutorInfo.groupId;
                sensorsTutorMatch.course_id = mTutorInfo.materialId;
                setSensorData("TutorP2P_Cancle", new Gson().toJson(sensorsTutorMatch));
            }

            // Marks the wait as over first, so the calling loop stops before the order is ended.
            isTimeOut = true;
            // With an order the accept has already happened, so the order is billed as final with
            // zero duration, the peer is told to close and the channel is left; without one, the
            // pending request is cancelled on the server.
            if (!TextUtils.isEmpty(mOrderId)) {
                postBilling(mOrderId);
                sendCloseOtherAfterAccept(mUserId, "Tutor");
                AgoraCallClient.quiteChannel();
                finish();
            } else {
                postPoponP2PCancel();
            }
        }
    }

    private void showUI() {
        if (mTutorInfo != null) {
            mUserId = mTutorInfo.userId;
            mTargetId = mTutorInfo.targetId;
            //Head Portrait
            CommonUtil.getUPicBig(TutorConnectFrdAActivity.this,
                    mTutorInfo.avatar,
                    mCivAvatar);
            //name
            if (!TextUtils.isEmpty(mTutorInfo.name) && mTutorInfo.name.length() >= 15) {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            } else {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            }
            mTvName.setText(mTutorInfo.name);
            //gender
            if ("Female".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.GONE);
            }
            //hint
            mTvTips.setText(getString(R.string.coonect_waiting_for));
        }
    }

    private void showTvHint(int what) {
        mTvTips.setVisibility(View.VISIBLE);
        // Codes used here are 2 after an accept and 3 when onTick sees 40; 1 is handled but not
        // passed by this class.
        if (1 == what) {
            mTvTips.setText(getString(R.string.connect_checking_status));
        } else if (2 == what) {
            mTvTips.setText(getString(R.string.connect_establishing));
        } else {
            mTvTips.setText(getString(R.string.connect_please_wait));
        }
    }

    /**
     * Handles an accept message cached before this screen was shown, then clears it.
     */
    private void initReceiverAccept() {
        String poponP2pAcceptMsgContent = AppConfigsInfo.getInstance().getwDPoponP2pAcceptMsgContent();
        if (!TextUtils.isEmpty(poponP2pAcceptMsgContent)) {
            receiverAccept(new Gson().fromJson(poponP2pAcceptMsgContent, ServiceMsgContentInfo2.class));
            // Cleared after handling so the stored message is not read again by a later call.
            AppConfigsInfo.getInstance().setwDPoponP2pAcceptMsgContent(null);
        }
    }

    /**
     * Only the first matching accept is used: once mOrderId is set, later messages are ignored.
     * The order id is taken from the message's targetId, and clientBuildInfo is kept both in
     * mTutorInfo for the next screen and in mBuildVersion for agoraHandleCallMessage. A message
     * for another target returns early, a null message leaves mOrderId empty so nothing follows,
     * and any exception is logged.
     */
    private void receiverAccept(ServiceMsgContentInfo2 serviceMsgContentInfo2) {
        try {
            if (TextUtils.isEmpty(mOrderId)) {
                if (null != serviceMsgContentInfo2) {
                    if (mTargetId.equals(serviceMsgContentInfo2.targetId)) {
                        mOrderId = serviceMsgContentInfo2.targetId;
                        mTutorInfo.order_id = serviceMsgContentInfo2.targetId;
                        mTutorInfo.clientBuildInfo = serviceMsgContentInfo2.clientBuildInfo;
                        mBuildVersion = serviceMsgContentInfo2.clientBuildInfo;
                    } else {
                        return;
                    }
                }

                if (!TextUtils.isEmpty(mOrderId)) {
                    AgoraLogUtils.saveAgoraLog(TAG, "p2p;receiverAccept", "rc msg msgnam:WDPoponP2pAcceptMsg",
                            "current build version :13;target build version :" + mBuildVersion, mOrderId, "p2ptutor");
                    // The waiting timer is replaced, not extended: a fresh 60-second TimeCount is
                    // built on the UI thread together with the view changes, giving the connection
                    // its own full minute.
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
                            //agora
                            registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                            mIsAgoraRegister = true;
                            startAgoraCall("p2ptutor");
                        }
                    });
                }
            }
        } catch (Exception e) {
            L.e(TAG, "receiverAccept:", e);
        }
    }

    /**
     * Ends the wait after the other side refuses: stops the timer and the ring, hides the cancel
     * button, shows the rejection text with the tutor's name and closes the screen 2000 ms later.
     */
    private void receiverReject() {
        try {
            if (timeCount != null) {
                timeCount.cancel();//clear timer
                timeCount = null;
            }
            stopRingCommon();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mTvCancel.setVisibility(View.INVISIBLE);
                    mTvTips.setText(getString(R.string.p_to_p_reject_call, mTutorInfo.name));
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000L);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "receiverReject:", e);
        }
    }

    /*-----------------------------------------------net----------------------------------------------*/
    /**
     * PoponP2P Send cancellation invocation
     */
    private void postPoponP2PCancel() {
        // Without network the cancel request is not sent; the user gets a toast and the screen
        // closes.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            finish();
        } else {
            ProgressDialogLoading.createDialog(TutorConnectFrdAActivity.this)
                    .showMessage(getString(R.string.progress_dialog_loading))
                    .show();
            Map<String, String> map = new HashMap<>();
            map.put("targetId", mTargetId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postCancelService(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        // Only an HTTP success whose body code is 200 counts; any other reply or a
                        // transport failure goes to postCancelFailure, and every path dismisses
                        // the loading dialog.
                        if (baseBean != null && baseBean.code == 200) {
                            postCancelSuccess();
                            ProgressDialogLoading.dismissDialog();
                            return;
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
    }


    private void networkError() {
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Leaves the channel only when an order exists, then closes the screen; the trailing check
     * keeps the view untouched once the activity is finishing.
     */
    private void postCancelSuccess() {
        if (!TextUtils.isEmpty(mOrderId)) {
            AgoraCallClient.quiteChannel();
        }
        finish();

        if (isFinishingActivity()) return;
        mTvCancel.setVisibility(View.INVISIBLE);
    }

    /**
     * Even when the server cancel fails the screen closes, and if an order exists the peer is told
     * to close too.
     */
    private void postCancelFailure() {
        if (!TextUtils.isEmpty(mOrderId)) {
            sendCloseOtherAfterAccept(mUserId, "Tutor");
        }
        AgoraCallClient.quiteChannel();
        finish();
    }

    @Override
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        // Events arriving after the call succeeded or while the screen finishes are dropped, so a
        // repeated connected event does not open a second screen.
        if (mIsCallSuccess || isFinishingActivity()) return;
        L.i(TAG, "agora msg.what" + msg.what);
        switch (msg.what) {
            case 2017:
                // The repeating call message goes only to peers whose build number, taken from the
                // accept, is below 12.
                if (12 > mBuildVersion) {
                    sendCallingWhile();
                }
                break;

            case 2018:
                agoraConnected();
                break;
        }
    }

    /**
     * Sends a calling message to mUserId every 5 seconds on a new thread, carrying mOrderId as
     * extra, until isTimeOut or mIsBReceived becomes true, either id is empty, or sending or
     * sleeping throws. Example: with no ringing reply, the loop ends when onTick sees 10 and sets
     * isTimeOut, at most 5 seconds later.
     */
    private void sendCallingWhile() {
        // Checked before starting, so no thread is created when sending is already stopped.
        if(isTimeOut || mIsBReceived) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if (isTimeOut || mIsBReceived) break;
                        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mOrderId)) {
                            sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_CALLING");
                            AgoraLogUtils.saveAgoraLog(TAG, "sendCallMsg", "send rc msg msgnam","WDCallMessage content=" + mUserId + ";extra=" + mOrderId + ";type=" + "WDCALLTYPE_CALLING", mOrderId, "p2ptutor");
                            Thread.currentThread();
                            Thread.sleep(5000);
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        L.e(TAG, "sendCallingWhile Exception", e);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Runs when the call connects: stops the timer, routes audio to the speaker unless a wired
     * headset is plugged in, calls destroyEnd, then hands mTutorInfo, now holding the order_id and
     * clientBuildInfo set by receiverAccept, to the next screen and finishes.
     */
    private void agoraConnected() {
        mIsCallSuccess = true;
        if (timeCount != null) {
            timeCount.cancel();//clear timer
            timeCount = null;
        }

        //headphones
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn()) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }

        destroyEnd();
        if (mTutorInfo != null) {
            Intent serviceIntent;
            // Peers with a build below 12 get PrepareLearnerActivity and those at 12 or above get
            // PrepareAActivity, the same threshold that decides the calling loop.
            if (mTutorInfo.clientBuildInfo < 12) {
                // 11
                serviceIntent = new Intent(TutorConnectFrdAActivity.this, PrepareLearnerActivity.class);
            } else {
                // 12
                serviceIntent = new Intent(TutorConnectFrdAActivity.this, PrepareAActivity.class);
            }
            serviceIntent.putExtra("extra_order_type", "p2ptutor");
            serviceIntent.putExtra("extra_tutor_info", mTutorInfo);
            startActivity(serviceIntent);
        }
        finish();
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDPoponP2pAcceptMsg) {
            String content = ((WDPoponP2pAcceptMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(content)) {
                ServiceMsgContentInfo2 serviceMsgContentInfo2 = new Gson().fromJson
                        (content, ServiceMsgContentInfo2.class);
                if ("Tutor".equalsIgnoreCase(serviceMsgContentInfo2.service)) {
                    receiverAccept(serviceMsgContentInfo2);
                }
            }
        } else if (message.getContent() instanceof WDPoponP2pRejectMsg) {
            String content = ((WDPoponP2pRejectMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(content)) {
                ServiceMsgContentInfo serviceMsgContentInfo = new Gson().fromJson(content, ServiceMsgContentInfo.class);
                if ("Tutor".equalsIgnoreCase(serviceMsgContentInfo.service)) {
                    receiverReject();
                }
            }
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String extra = wdCallMessage.getExtra();
            String type = wdCallMessage.getType();
            // A ringing message counts only when its extra matches the current order, so messages
            // for other orders cannot stop the calling loop.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("WDCALLTYPE_RINGING".equals(type)) {
                    mIsBReceived = true;
                }
            }
        }
    }

    /**
     * Final billing-free
     */
    private void postBilling(String orderId) {
        if (WDApp.getInstance().CheckNetwork()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u58f0\u7f51sdk\u65e5\u5fd7", AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u670d\u52a1\u8bed\u97f3\u65e5\u5fd7", AgoraLogUtils.getAudioServiceLogPath(mOrderId, "p2ptutor"));
                }

            });
            Map<String, String> map = new HashMap<>();
            map.put("duration", "0");
            map.put("finalFlag", "true");
            map.put("orderId", orderId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("errDuration", "0");
            map.put("reason", "3");
            // sections falls back to 0 when there is no tutor info.
            map.put("sections", mTutorInfo == null ? "0" : mTutorInfo.duration);
            MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse serviceEndJavaResponse = response.body();
                        if (serviceEndJavaResponse != null && serviceEndJavaResponse.code == 200) {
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
     * Countdown whose ticks drive the hint text, the timeout flag and periodic retries, and whose
     * finish ends the attempt.
     */
    class TimeCount extends TickTick {

        public TimeCount(int second) {
            super(second);
        }

        @Override
        public void onFinish() {
            // A null timer means another path already stopped it, so a late finish does nothing.
            if (timeCount != null) {
                timeCount.cancel();//clear timer
                timeCount = null;
                isTimeOut = true;
                // Same split as cancelling: with an order it is billed and the channel left;
                // without one a cancel request is sent.
                if (!TextUtils.isEmpty(mOrderId)) {
                    postBilling(mOrderId);
                    AgoraCallClient.quiteChannel();
                    finish();
                } else {
                    postPoponP2PCancel();
                }
            }
        }

        @Override
        public void onTick(int ryCount) {
            // At 40 the hint changes; at 10 isTimeOut is set, which stops the calling loop before
            // the timer finishes.
            if (40 == ryCount) {
                showTvHint(3);
            } else if (10 == ryCount) {
                isTimeOut = true;
            }
            //Every 14 seconds: rejoin the channel once accepted, otherwise poll for the accepting tutor
            int uidTime = 60 - ryCount;
            // Worked values: ryCount 42 gives uidTime 18 and 42 % 14 == 0, so it fires, and so
            // does 28; 56 fails because uidTime is 4, and 14 fails ryCount > 14.
            if (uidTime >= 14 && ryCount > 14 && ryCount % 14 == 0) {
                // With an order, the call is restarted by leaving the channel and rejoining 2000
                // ms later; without one, the server is asked whether someone took the request,
                // which reaches receiverAccept even if the accept message never arrived.
                if (!TextUtils.isEmpty(mOrderId)) {
                    AgoraCallClient.quiteChannel();
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAgoraCall("p2ptutor");
                        }
                    }, 2000L);
                } else {
                    postCheckInstantService();
                }
            }
        }
    }

    /**
     * Asks the server whether a tutor has grabbed the order.
     */
    public void postCheckInstantService() {
        // Without network the poll is skipped and only a later qualifying tick, if any, tries
        // again.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> map = new HashMap<>();
            map.put("targetId", mTargetId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postGrabDetailService(map, new Callback<CheckInstantResponse>() {
                @Override
                public void onResponse(Call<CheckInstantResponse> call, Response<CheckInstantResponse> response) {
                    if (response.isSuccessful()) {
                        CheckInstantResponse checkInstantResponse = response.body();
                        // A result counts only when the code is 200 and grabUsr is present;
                        // anything else leaves the wait to the next poll or to an accept message.
                        if (checkInstantResponse != null && 200 == checkInstantResponse.code && checkInstantResponse.result != null && checkInstantResponse.result.grabUsr != null) {
                            postCheckInstantServiceSuccess(checkInstantResponse.result.grabUsr);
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

    /**
     * Turns the grabbing tutor's TutorInfo into a ServiceMsgContentInfo2 and handles it as an accept.
     */
    private void postCheckInstantServiceSuccess(TutorInfo tutorInfo) {
        // receiverAccept still compares targetId with mTargetId and ignores the call once mOrderId
        // is set, so a poll answer after a message accept changes nothing.
        if (tutorInfo != null) {
            ServiceMsgContentInfo2 serviceMsgContentInfo2 = new ServiceMsgContentInfo2();
            serviceMsgContentInfo2.serviceMinWage = tutorInfo.serviceMinWage;
            serviceMsgContentInfo2.renewalSec = tutorInfo.renewalSec;
            serviceMsgContentInfo2.service = tutorInfo.service;
            serviceMsgContentInfo2.serviceLanguage = tutorInfo.serviceLanguage;
            serviceMsgContentInfo2.targetId = tutorInfo.targetId;
            serviceMsgContentInfo2.clientBuildInfo = tutorInfo.clientBuildInfo;
            receiverAccept(serviceMsgContentInfo2);
        }
    }

    // Reported by the AspectUtils advice woven around this method.
    private void setSensorData(String type, String jsonStr) {
    }
}
