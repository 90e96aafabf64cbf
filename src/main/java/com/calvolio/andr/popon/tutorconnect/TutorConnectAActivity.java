/*
 * Waits for a call to connect on the side that sends CALLING messages. onCreate copies the
 * TutorInfo extra into the inherited order, user and build fields, shows the peer, starts a
 * 60-tick TimeCount and calls startAgoraCall after 2000 ms. Call messages then decide the outcome:
 * 2017 starts a CALLING resend loop, but only for peers built below 12, while 2018 runs
 * agoraConnected, which stops the timer and opens the screen picked by nextScreen. A matching
 * RINGING reply seen in onReceive ends that loop. If the timer finishes first, the order is billed
 * as ended, the channel is left and the screen closes.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.message.TutorInfo;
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
import com.calvolio.andr.popon.tutorprepare.PrepareAActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareLearnerActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorConnectAActivity extends BaseConnectActivity {
    public static final String TAG = TutorConnectAActivity.class.getSimpleName();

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
     * Peer details from the launch intent. When the extra is missing this stays null, the order,
     * user and build fields keep their inherited values, and the UI and navigation steps are
     * skipped.
     */
    private TutorInfo mTutorInfo;
    /**
     * Countdown for the whole wait. It is set to null once cancelled, and TimeCount.onFinish
     * checks this field first, so a finish that arrives after a connect or destroy does nothing.
     */
    private TimeCount timeCount;
    /**
     * Set by onReceive when the peer answers RINGING for this order. The resend thread in
     * sendCallingWhile reads it to stop sending CALLING.
     */
    private boolean mIsBReceived = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_a);

        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);

        // The extra is read by key and cast, and agoraConnected hands the same object to the next
        // screen under the same key.
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");

        if (null != mTutorInfo) {
            mOrderId = mTutorInfo.order_id;
            mUserId = mTutorInfo.userId;
            mBuildVersion = mTutorInfo.clientBuildInfo;
        }

        AgoraLogUtils.saveAgoraLog(TAG, "onCreate", "onCreate", "build version :" + mBuildVersion, mOrderId, orderType());

        ImageLoaderOptions gifOptions = new ImageLoaderOptions.Builder(mImgGif, R.drawable.service_wave1).setAsGif(true).build();
        ImageLoaderManager.getInstance().showImage(gifOptions);

        showUI();

        checkHeadPhones();

        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        mIsAgoraRegister = true;

        // The timer starts before the first join, so the 60-tick limit covers the ring, the first
        // join and every rejoin made in onTick.
        timeCount = new TimeCount(60);
        timeCount.start();

        playRing(R.raw.ring180, false);

        // The first join waits 2000 ms. TimeCount uses the same delay between leaving the channel
        // and rejoining it.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                startAgoraCall(orderType());
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling and nulling here keeps a pending timeout from billing the order or finishing
        // a screen that is already destroyed.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /** The order type of this call; the chat-pal call is this screen with its own type and next screens */
    protected String orderType() {
        return "matchtutor";
    }

    /**
     * olderPeer is true when the peer's build is below 12. For example, build 11 opens
     * PrepareLearnerActivity and build 12 opens PrepareAActivity.
     */
    protected Class<?> nextScreen(boolean olderPeer) {
        return olderPeer ? PrepareLearnerActivity.class : PrepareAActivity.class;
    }

    private void showUI() {
        if (mTutorInfo != null) {
            CommonUtil.getUPicBig(this, mTutorInfo.avatar, mCivAvatar);

            // A name of 15 or more characters is shown at 20sp. A name of 14 characters or fewer,
            // or an empty name, is shown at 28sp.
            if (!TextUtils.isEmpty(mTutorInfo.name) && mTutorInfo.name.length() >= 15) {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            mTvName.setText(mTutorInfo.name);

            // sexCode is matched ignoring case. Any other value, null included, hides the icon
            // instead of showing a default.
            if ("Female".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mTutorInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.GONE);
            }

            showTvHint(2);
        }
    }

    /**
     * Only 1 and 2 have their own text. Every other value, such as the 3 sent at tick 40, shows
     * the please-wait text.
     */
    private void showTvHint(int status) {
        mTvTips.setVisibility(View.VISIBLE);

        if (1 == status) {
            mTvTips.setText(getString(R.string.connect_checking_status));
        } else if (2 == status) {
            mTvTips.setText(getString(R.string.connect_establishing));
        } else {
            mTvTips.setText(getString(R.string.connect_please_wait));
        }
    }

    @Override
    public void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        // Once mIsCallSuccess is set, or while the screen is finishing, messages are ignored, so a
        // repeated 2018 cannot open the next screen twice.
        if (!mIsCallSuccess && !isFinishingActivity()) {
            L.i(TAG, "agoraHandleCallMessage msg.what" + msg.what);
            switch (msg.what) {
                case 2017:
                    // The resend loop is only for peers built below 12. For build 12 and up, 2017
                    // sends nothing from here.
                    if (12 > mBuildVersion) {
                        sendCallingWhile();
                    }
                    break;

                case 2018:
                    agoraConnected();
                    break;
            }
        }
    }

    /**
     * Repeats the calling message every 5 seconds until the other side rings back or time runs out.
     */
    private void sendCallingWhile() {
        // The outer check avoids starting a thread when time is up or the peer has already
        // answered. The loop checks both flags again before each send, so it ends within one 5000
        // ms sleep after either flag changes.
        if (!isTimeOut && !mIsBReceived) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!isTimeOut && !mIsBReceived) {
                        try {
                            // Without a user or order id nothing can be addressed, so the loop
                            // stops at once rather than retrying.
                            if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mOrderId)) {
                                sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_CALLING");
                                AgoraLogUtils.saveAgoraLog(TAG, "sendCallMsg", "send rc msg msgnam", "WDCallMessage content=" + mUserId
                                        + ";extra=" + mOrderId + ";type=WDCALLTYPE_CALLING", mOrderId, orderType());
                                Thread.currentThread().sleep(5000);
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            // Any failure, an interrupted sleep included, ends the loop after
                            // logging, and nothing restarts it.
                            L.e(TAG, "sendCallingWhile Exception", e);
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    private void agoraConnected()
    {
        // Set first so that agoraHandleCallMessage ignores every later message.
        mIsCallSuccess = true;

        // Stopping the timer before leaving keeps TimeCount.onFinish from billing a connected
        // order as ended.
        if(null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }

        AudioManager audioM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone is turned on unless a wired headset is plugged in, in which case it is
        // turned off.
        if(!audioM.isWiredHeadsetOn()){
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }

        destroyEnd();

        if(null != mTutorInfo) {
            Intent intent;
            // Uses the peer build from mTutorInfo, which is the same value onCreate assigned to
            // mBuildVersion.
            intent = new Intent(TutorConnectAActivity.this, nextScreen(mTutorInfo.clientBuildInfo < 12));

            intent.putExtra("extra_order_type", orderType());
            intent.putExtra("extra_tutor_info", mTutorInfo);
            startActivity(intent);
        }

        // The screen finishes even when mTutorInfo is null; in that case no next screen opens.
        finish();
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDCallMessage) {
            final WDCallMessage msgCall = (WDCallMessage) message.getContent();
            final String content = msgCall.getExtra();
            final String type = msgCall.getType();
            // Only a RINGING message whose extra equals this order id counts. Other orders, other
            // types and an empty extra are all ignored.
            if (!TextUtils.isEmpty(content) && content.equals(mOrderId) && "WDCALLTYPE_RINGING".equals(type)) {
                mIsBReceived = true;
            }
        }
    }

    /**
     * Reports an order that ended without connecting, with duration and errDuration 0, finalFlag
     * true and reason 3. Before that it queues an upload of the order's two call logs on a worker
     * thread. Nothing at all happens when CheckNetwork returns false.
     */
    private void postBilling(final String orderId)
    {
        if (WDApp.getInstance().CheckNetwork()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u58f0\u7f51sdk\u65e5\u5fd7", AgoraLogUtils.getAgoraLogName(mOrderId));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u670d\u52a1\u8bed\u97f3\u65e5\u5fd7", AgoraLogUtils.getAudioServiceLogPath(mOrderId, orderType()));
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });



            Map<String, String> mMap = new HashMap<>();
            mMap.put("duration", "0");
            mMap.put("finalFlag", "true");
            mMap.put("orderId", orderId);
            mMap.put("userId", WDApp.getInstance().getLoginUserId2());
            mMap.put("errDuration", "0");
            mMap.put("reason", "3");

            // sections is 0 when there is no peer info; otherwise it is the tutor's duration value
            // as given.
            mMap.put("sections", null == mTutorInfo ? "0" : mTutorInfo.duration);

            MainHttp.getInstance().postBilling(mMap, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse resp = response.body();
                        if (resp != null && resp.code == 200) {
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
     * Counts down the 60-tick wait. onTick receives the count left, and onFinish ends the attempt.
     */
    class TimeCount extends TickTick {
        public TimeCount(int millisInFuture) {
            super(millisInFuture);
        }

        @Override
        public void onFinish() {
            // The null check makes onFinish do nothing after agoraConnected or onDestroy has
            // cleared timeCount.
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
                // Setting isTimeOut stops the CALLING resend thread before the order is billed and
                // the channel is left.
                isTimeOut = true;
                postBilling(mOrderId);

                AgoraCallClient.quiteChannel();
                TutorConnectAActivity.this.finish();
            }
        }

        @Override
        public void onTick(int millisUntilFinished) {
            // At 40 left the hint switches to please-wait. At 10 left isTimeOut is set early, so
            // the resend loop stops about ten ticks before the screen times out.
            if (40 == millisUntilFinished) {
                showTvHint(3);
            } else if(10 == millisUntilFinished){
                isTimeOut = true;
            }

            // With a 60 start this holds only at 42 and 28. At 56 too little time has passed (60 -
            // 56 = 4), and 14 and 0 both fail the > 14 test.
            if ((60 - millisUntilFinished) >= 14 && millisUntilFinished > 14 && millisUntilFinished % 14 == 0) {
                AgoraCallClient.quiteChannel();
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAgoraCall(orderType());
                    }
                }, 2000);
            }
        }
    }
}
