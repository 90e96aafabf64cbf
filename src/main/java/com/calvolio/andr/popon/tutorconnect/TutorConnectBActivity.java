/*
 * Waits for a call to connect on the side that answers CALLING with RINGING. onCreate copies the
 * LearnerInfo extra into the inherited order, user and build fields, shows the peer and starts a
 * 60-tick TimeCount. A peer built at 12 or above is joined at once. For an older peer, the join
 * waits until onReceive sees a CALLING message for this order, replies RINGING and starts the
 * call. agoraHandleCallMessage connects on 2017 for older peers and on 2018 for newer ones, and
 * agoraConnected stops the timer and opens the preparation screen. If the timer finishes first,
 * the order is billed as ended and the screen closes.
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
import com.calvolio.andr.popon.tutorprepare.PrepareBActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareTutorActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorConnectBActivity extends BaseConnectActivity {
    private static final String TAG = TutorConnectBActivity.class.getSimpleName();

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
     * Peer details from the launch intent. When absent, the order, user and build fields keep
     * their inherited values, and UI and navigation are skipped.
     */
    private LearnerInfo mLearnerInfo;
    /**
     * Set to null once cancelled. TimeCount.onFinish checks this field, so a late finish does
     * nothing.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same layout as the calling screen, so both bind the same six view ids.
        setContentView(R.layout.activity_connect_a);

        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);

        checkHeadPhones();

        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        mIsAgoraRegister = true;

        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");

        if (null != mLearnerInfo) {
            mOrderId = mLearnerInfo.order_id;
            mUserId = mLearnerInfo.userId;
            mBuildVersion = mLearnerInfo.clientBuildInfo;
        }

        AgoraLogUtils.saveAgoraLog(TAG, "match;onCreate", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, "matchtutor");

        ImageLoaderOptions gifOptions = new ImageLoaderOptions.Builder(mImgGif, R.drawable.service_wave1).setAsGif(true).build();
        ImageLoaderManager.getInstance().showImage(gifOptions);

        showUI();

        // The timer starts before any join, so it covers the wait for a CALLING message as well as
        // the rejoins in onTick.
        timeCount = new TimeCount(60);
        timeCount.start();

        // Only peers built at 12 or above are joined here. Older peers must first send CALLING,
        // which onReceive answers by starting the call.
        if (12 <= mBuildVersion) {
            startAgoraCall("matchtutor");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void showUI() {
        if (mLearnerInfo != null) {
            CommonUtil.getUPicBig(this, mLearnerInfo.avatar, mCivAvatar);

            // A name of 13 or more characters is sized 22; a shorter or empty name is sized 30.
            // setTextSize(float) takes sp units.
            if (!TextUtils.isEmpty(mLearnerInfo.name) && mLearnerInfo.name.length() >= 13) {
                mTvName.setTextSize(22);
            } else {
                mTvName.setTextSize(30);
            }

            mTvName.setText(mLearnerInfo.name);

            // sexCode is matched ignoring case. Any other value, null included, hides the icon.
            if ("Female".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.GONE);
            }

            showTvHint(2);
        }
    }

    /**
     * The 3 sent from onTick, like any value other than 1 and 2, shows the please-wait text.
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
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        // Ignored after connecting or while finishing, so this handler runs agoraConnected at most
        // once.
        if (!mIsCallSuccess && !isFinishingActivity()) {
            L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
            switch (msg.what) {
                // The message that counts as connected depends on the peer's build: below 12 it is
                // 2017, from 12 it is 2018. A build-11 peer therefore ignores 2018, and a build-12
                // peer ignores 2017.
                case 2017:
                    // 兼容历史版本的连接消息.
                    if (12 > mBuildVersion) {
                        agoraConnected();
                    }
                    break;

                case 2018:
                    // 兼容历史版本的连接消息.
                    if (12 <= mBuildVersion) {
                        agoraConnected();
                    }
                    break;
            }
        }
    }

    private void agoraConnected() {
        // Set first so that later call messages are ignored.
        mIsCallSuccess = true;

        // Cancelling here keeps a pending timeout from billing a connected order as ended.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }

        // Use the speaker unless a wired headset is plugged in.
        AudioManager audioM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!audioM.isWiredHeadsetOn()) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }

        destroyEnd();

        if (null != mLearnerInfo) {
            Intent intent;
            // Matches the calling screen's rule: a build below 12 opens PrepareTutorActivity,
            // otherwise PrepareBActivity opens. Here the order type passed on is always
            // matchtutor.
            if (mLearnerInfo.clientBuildInfo < 12) {
                intent = new Intent(TutorConnectBActivity.this, PrepareTutorActivity.class);
            } else {
                intent = new Intent(TutorConnectBActivity.this, PrepareBActivity.class);
            }

            intent.putExtra("extra_order_type", "matchtutor");
            intent.putExtra("extra_learner_info", mLearnerInfo);
            startActivity(intent);
        }

        // Finishes even when mLearnerInfo is null, in which case no next screen opens.
        finish();
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDCallMessage) {
            final WDCallMessage msgCall = (WDCallMessage) message.getContent();
            // content is read only for the log line. Matching uses extra, which carries the order
            // id.
            final String content = msgCall.getContent();
            final String extra = msgCall.getExtra();
            final String type = msgCall.getType();
            AgoraLogUtils.saveAgoraLog(TAG, "onReceive", "rc msg msgnam, that have been arrived", "WDCallMessage content=" + content + ";extra=" + extra + ";type=" + type, mOrderId, "matchchatpal");
            // Only a CALLING message whose extra equals this order id is answered; an empty extra
            // or another order never matches. Each matching CALLING sends RINGING again and posts
            // another startAgoraCall, and the caller resends CALLING every 5000 ms until it sees
            // RINGING.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId) && "WDCALLTYPE_CALLING".equals(type)) {
                sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_RINGING");

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        startAgoraCall("matchtutor");
                    }
                });
            }
        }
    }

    /**
     * Reports an order that ended without connecting, with duration and errDuration 0, finalFlag
     * true and reason 3. Before that it queues an upload of the order's two call logs on a worker
     * thread. Nothing happens when CheckNetwork returns false.
     */
    private void postBilling(final String orderId) {
        if (WDApp.getInstance().CheckNetwork()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u58f0\u7f51sdk\u65e5\u5fd7", AgoraLogUtils.getAgoraLogName(mOrderId));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "\u670d\u52a1\u7f13\u51b2\u9875\u4e0a\u4f20\u670d\u52a1\u8bed\u97f3\u65e5\u5fd7", AgoraLogUtils.getAudioServiceLogPath(mOrderId, "matchtutor"));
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

            // sections is 0 without peer info; otherwise it is the learner's duration value as
            // given.
            mMap.put("sections", null == mLearnerInfo ? "0" : mLearnerInfo.duration);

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
                    // A failed billing request is only logged. onFinish finishes the screen right
                    // after posting it either way.
                    L.e(TAG, "postEndService Throwable:", t);
                }
            });
        }
    }

    class TimeCount extends TickTick {
        public TimeCount(int millisInFuture) {
            super(millisInFuture);
        }

        @Override
        public void onFinish() {
            // The null check makes onFinish do nothing once agoraConnected or onDestroy has
            // cleared timeCount.
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
                postBilling(mOrderId);

                AgoraCallClient.quiteChannel();
                TutorConnectBActivity.this.finish();
            }
        }

        @Override
        public void onTick(int millisUntilFinished) {
            // At 40 left the hint switches from establishing to please-wait.
            if (40 == millisUntilFinished) {
                showTvHint(3);
            }

            // Every 14 seconds while not yet connected, rejoin the audio channel.
            if ((60 - millisUntilFinished) >= 14 && millisUntilFinished > 14 && millisUntilFinished % 14 == 0) {
                // With a 60 start the outer test passes only at 42 and 28. When no order id was
                // set, the rejoin is skipped and the tick returns early.
                if (TextUtils.isEmpty(mOrderId)) {
                    return;
                }

                AgoraCallClient.quiteChannel();
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAgoraCall("matchtutor");
                    }
                }, 2000);
            }
        }
    }
}
