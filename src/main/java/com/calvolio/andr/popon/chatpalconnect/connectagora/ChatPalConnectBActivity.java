/*
 * Shows a waiting screen with the matched learner's avatar, name and sex while an Agora voice call
 * to them is set up, and opens a service screen once the call connects. onCreate reads the learner
 * from the intent and starts a 60-tick countdown. For learners on build 12 or newer it joins the
 * call at once; otherwise joining waits for an incoming calling message or the periodic rejoin.
 * The countdown rejoins the channel at set ticks and, when it runs out, posts a zero-duration
 * billing record, leaves the channel and closes. A connection message from the base class stops
 * the countdown and opens the service screen that matches the learner's build.
 */
package com.calvolio.andr.popon.chatpalconnect.connectagora;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseConnectActivity;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceBActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPalConnectBActivity extends BaseConnectActivity {

    public static final String TAG = ChatPalConnectBActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.img_gif)
    ImageView mImgGif;

    /**
     * Countdown that bounds the wait. It is set to null whenever it is cancelled, so the timeout
     * and the connect path each act only once, and onDestroy knows when nothing is left to stop.
     */
    private TimeCount timeCount;

    /**
     * Learner from the intent. If it is null, the order, user and build fields keep their
     * base-class values, the learner views stay unfilled and no service screen is opened.
     */
    private LearnerInfo mLearnerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_a);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);

        checkHeadPhones();

        // Registered before any call starts so Agora broadcasts reach the base-class receiver;
        // mIsAgoraRegister records that this registration happened.
        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        mIsAgoraRegister = true;

        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        if (null != mLearnerInfo) {
            this.mOrderId = mLearnerInfo.order_id;
            this.mUserId = mLearnerInfo.userId;
            this.mBuildVersion = mLearnerInfo.clientBuildInfo;
        }

        AgoraLogUtils.saveAgoraLog(TAG, "match;onCreate", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, "matchchatpal");
        // Plays the waving image as an animated GIF while waiting.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgGif, R.drawable.service_wave1)
                .setAsGif(true)
                .build();
        ImageLoaderManager.getInstance().showImage(options);

        showUI();

        //启动声网
        timeCount = new TimeCount(60);
        // The 60 ticks are the whole wait: at 40 left the hint changes, and at zero onFinish bills
        // and closes.
        timeCount.start();
        // Builds 12 and newer join immediately; older builds join on a calling message in
        // onReceive or on the tick-based rejoin.
        if (12 <= mBuildVersion) {
            startAgoraCall("matchchatpal");
        }
    }

    /**
     * Stops the countdown so it cannot bill or finish after the screen is gone; the null check
     * covers a countdown already cleared by connect or timeout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void showUI() {
        if (null != mLearnerInfo) {
            CommonUtil.getUPicBig(this, mLearnerInfo.avatar, mCivAvatar);
            // Names of 13 or more characters use size 22 so they fit, for example a 14-letter
            // name; shorter, empty or null names use 30.
            if (!TextUtils.isEmpty(mLearnerInfo.name) && mLearnerInfo.name.length() >= 13) {
                mTvName.setTextSize(22);
            } else {
                mTvName.setTextSize(30);
            }
            mTvName.setText(mLearnerInfo.name);
            // sexCode is compared case-insensitively; any other value, null included, hides the
            // icon but keeps its space.
            if ("Female".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.INVISIBLE);
            }
            // Status 2 shows the establishing text.
            showTvHint(2);
        }
    }

    /**
     * Inner class, so it reads and clears the activity's timeCount field and calls its billing and
     * hint methods.
     */
    class TimeCount extends TickTick {
        public TimeCount(int maxCount) {
            super(maxCount);
        }

        @Override
        public void onFinish() {
            // timeCount is null once the call has connected or the screen was destroyed, and the
            // timeout path is skipped in that case.
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
                //呼叫超时
                postBilling(mOrderId);
                // Billing is posted before the channel is left and the activity finishes.
                AgoraCallClient.quiteChannel();
                finish();
            }
        }

        @Override
        public void onTick(int leftTimes) {
            // Twenty ticks into the wait (40 left), the hint switches to please-wait.
            if (40 == leftTimes) {
                showTvHint(3);
            }

            //while still waiting, rejoin the channel every 14 ticks
            if (60 - leftTimes >= 14
                    && leftTimes > 14
                    && leftTimes % 14 == 0) {
                // With 60 ticks, the condition holds only at 42 and 28 left: 56 fails the
                // 14-elapsed check and 14 fails leftTimes > 14. Without an order id there is no
                // rejoin.
                if (!TextUtils.isEmpty(mOrderId)) {
                    AgoraCallClient.quiteChannel();
                    // The rejoin runs 2000 ms after leaving the channel.
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAgoraCall("matchchatpal");
                        }
                    }, 2000L);
                }
            }
        }
    }

    /**
     * Status 1 shows checking, 2 shows establishing, and any other value shows please-wait; the
     * hint is made visible first in every case.
     */
    private void showTvHint(int status) {
        mTvTips.setVisibility(View.VISIBLE);
        if (1 == status) {//网络检测中
            mTvTips.setText(getString(R.string.connect_checking_status));
        } else if (2 == status) {//声网链接中
            mTvTips.setText(getString(R.string.connect_establishing));
        } else {//请稍候
            mTvTips.setText(getString(R.string.connect_please_wait));
        }
    }

    @Override
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        // Messages are ignored once connected or while finishing, so a repeated connection message
        // cannot open the service screen twice.
        if (!mIsCallSuccess && !isFinishingActivity()) {
            L.i(TAG, "agoraHandleCallMessage msg.what=" + msg.what);
            switch (msg.what) {
                // Which code counts as connected depends on the build: 2017 for builds below 12,
                // 2018 for 12 and newer. The other code is ignored.
                case 2017:
                    if (12 > mBuildVersion) {
                        agoraConnected();
                    }
                    break;
                case 2018:
                    if (12 <= mBuildVersion) {
                        agoraConnected();
                    }
                    break;
            }
        }
    }

    /**
     * Marks success first so later messages are ignored, then stops the countdown so the timeout
     * cannot bill. Audio goes to the speaker unless a wired headset is plugged in.
     */
    private void agoraConnected() {
        mIsCallSuccess = true;

        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn()) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }

        destroyEnd();

        if (null != mLearnerInfo) {
            Intent intent;
            // clientBuildInfo is the value copied into mBuildVersion, so the same threshold of 12
            // picks the older or the newer service screen.
            if (mLearnerInfo.clientBuildInfo < 12) {
                intent = new Intent(ChatPalConnectBActivity.this,
                        ChatPalServiceBActivity.class);
            } else {
                intent = new Intent(ChatPalConnectBActivity.this,
                        ChatPalServiceNewBActivity.class);
            }
            intent.putExtra("extra_order_type", "matchchatpal");
            intent.putExtra("extra_learner_info", mLearnerInfo);
            startActivity(intent);
        }
        // Closes even without a learner, in which case no service screen opens.
        finish();
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int i) {
        super.onReceive(message, i);
        if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage msg = (WDCallMessage) message.getContent();
            String content = msg.getContent();
            String extra = msg.getExtra();
            String type = msg.getType();
            AgoraLogUtils.saveAgoraLog(TAG, "onReceive", "rc msg msgnam, that have been arrived", "WDCallMessage content=" + content + ";extra=" + extra + ";type=" + type, mOrderId, "matchchatpal");
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId) && "WDCALLTYPE_CALLING".equals(type)) {
                sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_RINGING");
                // The join is posted to run through WDApp.post2UIRunnable instead of directly in
                // this callback.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        startAgoraCall("matchchatpal");
                    }
                });
            }
        }
    }

    /**
     * Does nothing without network. Log uploads for the order run on a worker, and an exception
     * there is only logged, so it does not stop the billing post that follows.
     */
    private void postBilling(final String orderId) {
        if (WDApp.getInstance().CheckNetwork()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(mOrderId));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(mOrderId, "matchchatpal"));
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });

            Map<String, String> map = new HashMap<>();
            // Zero duration and reason 3 record a call that never connected.
            map.put("duration", "0");// Send the service duration
            map.put("finalFlag", "true");//true is the final result
            map.put("orderId", orderId);// Service order ID
            map.put("userId", WDApp.getInstance().getLoginUserId2());// User id
            map.put("errDuration", "0");
            map.put("reason", "3");              // End reason
            // The learner's duration is sent as sections; without a learner, "0" is sent.
            map.put("sections", mLearnerInfo == null ? "0" : mLearnerInfo.duration);  // Segments used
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
                    // A failed billing request is logged and not retried.
                    L.e(TAG, "postEndService Throwable:", t);
                }
            });
        }
    }
}
