/*
 * Shows an incoming ChatPal request card, built from the learner details in the launching intent,
 * and lets the user accept or reject it within a countdown. Accept goes through
 * checkRecordPermission, and startRecord registers a broadcast receiver and posts the accept
 * request. When that succeeds, the target id becomes mOrderId, a fresh 60-tick countdown starts,
 * and the Agora call begins either at once or when a matching calling message arrives. Agora
 * message 2017 or 2018, chosen by the caller's build version, hands off to a service activity. A
 * cancel message, a matching call-failed message or the end of the countdown closes the screen,
 * and after accept it also posts billing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDP2PCancelInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.PoponAcceptResponse;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDPoponP2pCancelMsg;
import com.calvolio.andr.external.rongcloud.WDServiceCallFailedMessage;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseConnectActivity;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceBActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mUserId, mBuildVersion, mOrderId, mIsCallSuccess and mIsAgoraRegister are inherited from
 * BaseConnectActivity. showUI fills the first three, and mOrderId stays empty until the accept
 * request succeeds, which gates billing, retries and message matching.
 */
public class ChatPalConnectFrdBActivity extends BaseConnectActivity {
    private static final String TAG = ChatPalConnectFrdBActivity.class.getSimpleName();

    /**
     * The running countdown, or null once stopped. Every stop path cancels it and sets it to null,
     * and the null checks elsewhere rely on that so a stop is not handled twice.
     */
    private TimeCount timeCount;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.img_gif)
    ImageView mImgGif;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_nativelng)
    TextView mTvNativelng;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_min)
    TextView mTvMin;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.ll_accept)
    LinearLayout mLLaccept;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Read from the extra_learner_info intent extra. When it is null, showUI leaves the card at
     * its layout defaults and the null checks below skip tracking and the hand-off.
     */
    private LearnerInfo mLearnerInfo;

    /**
     * Set only by showUI. It is sent as targetId in the accept and reject requests and is copied
     * into mOrderId once accept succeeds.
     */
    private String mTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_frd_b);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");

        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgGif, R.drawable.service_wave1)
                .setAsGif(true)
                .build();
        ImageLoaderManager.getInstance().showImage(options);

        showUI();

        // Gives the user 60 ticks to answer; onFinish closes the screen if nothing stops the
        // countdown first.
        timeCount = new TimeCount(60);
        timeCount.start();

        // Clears the stored service_p2p_msg_content value for the logged-in user, whose key is the
        // user id followed by that suffix.
        PreferenceUtils.setPrefString(ChatPalConnectFrdBActivity.this, WDApp.getInstance().getLoginUserId2() + "service_p2p_msg_content", "");

        // Checks on a worker thread whether a ChatPal cancel for this target was stored before the
        // screen opened. If so, the record is deleted and the screen closes as cancelled. A null
        // mLearnerInfo makes the targetId access throw, and the catch only logs it.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDP2PCancelInfoSvr mP2PCacelInfoSvr = GDP2PCancelInfoSvr.getInstance(ChatPalConnectFrdBActivity.this);
                    P2PCancelInfo p2PCancelInfo = mP2PCacelInfoSvr.loadP2PCancelInfoById(WDApp.getInstance().getLoginUserId2(), mLearnerInfo.targetId);
                    if (p2PCancelInfo != null && "ChatPal".equals(p2PCancelInfo.getService_code())) {
                        mP2PCacelInfoSvr.deleteRequest(p2PCancelInfo);
                        // receiverCancel posts its view changes through post2UIRunnable, so it can
                        // be called from this worker thread.
                        receiverCancel();
                    }
                } catch (Exception e) {
                    L.e(TAG, "run: onCreate", e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot post billing or call finish after the
        // activity is destroyed.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
        try {
            // agoraReceiver is registered only in startRecord, so the flag skips unregistering
            // when accept was never pressed. Flipping it back to false prevents a second
            // unregister.
            if (mIsAgoraRegister) {
                unregisterReceiver(agoraReceiver);
                mIsAgoraRegister = !mIsAgoraRegister;
                L.i(TAG, "agoraReceiver");
            }
        } catch (Exception e) {
            L.e(TAG, "onDestroy Exception", e);
        }
    }

    @OnClick({R.id.tv_reject, R.id.tv_accept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_accept:
                // isNotFastDoubleClick filters rapid repeat taps, so one tap path does not post
                // the request twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    checkRecordPermission();
                }
                break;
            case R.id.tv_reject:
                if (CommonUtil.isNotFastDoubleClick()) {

                    if (null != mLearnerInfo) {
                        SensorsChatPalMatch chatPalMatch = new SensorsChatPalMatch();
                        // An empty duration or reward leaves that tracking field at its default;
                        // non-empty values are parsed as an int and a double.
                        if (!TextUtils.isEmpty(mLearnerInfo.duration))
                            chatPalMatch.service_duration = Integer.valueOf(mLearnerInfo.duration);
                        if (!TextUtils.isEmpty(mLearnerInfo.reward))
                            chatPalMatch.popon_coin = Double.valueOf(mLearnerInfo.reward);
                        chatPalMatch.target_id = mLearnerInfo.targetId;

                        setSensorData("MatchChatPalTea_CardRefuseP2P", new Gson().toJson(chatPalMatch));
                    }

                    // Sent whether or not learner info was present; postPoponP2PReject closes the
                    // screen on every outcome.
                    postPoponP2PReject();
                }
                break;
            default:
                break;
        }
    }


    private void showUI() {
        // Without learner info the card keeps its layout defaults and mTargetId stays null.
        if (null == mLearnerInfo) {
            return;
        }

        mUserId = mLearnerInfo.userId;
        mTargetId = mLearnerInfo.targetId;
        // mBuildVersion is the caller's client build. At 12 and above the accept callback starts
        // the Agora call and message 2018 connects; lower builds do not start the call in that
        // callback and connect on 2017.
        mBuildVersion = mLearnerInfo.clientBuildInfo;
        CommonUtil.getUPicBig(this, mLearnerInfo.avatar, mCivAvatar);

        // Names of 15 or more characters use 20sp instead of 28sp; for example, a 16-character
        // name shows at 20sp and a 10-character name at 28sp.
        if (!TextUtils.isEmpty(mLearnerInfo.name) && mLearnerInfo.name.length() >= 15) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        mTvName.setText(mLearnerInfo.name);
        // Seven known language names get a localized label; any other value is shown as it is, in
        // front of the native-speaker suffix.
        if ("Chinese".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.chinese) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("English".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.english) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("Japanese".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.japanese) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("Korean".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.korean) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("Spanish".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.spanish) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("Russian".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.russian) + " " + getString(R.string.match_chatpal_native_speakers));
        } else if ("Vietnamese".equals(mLearnerInfo.nativeLanguage)) {
            mTvNativelng.setText(getString(R.string.vietnamese) + " " + getString(R.string.match_chatpal_native_speakers));
        } else {
            mTvNativelng.setText(mLearnerInfo.nativeLanguage + " " + getString(R.string.match_chatpal_native_speakers));
        }
        mTvGroup.setText(mLearnerInfo.groupName);
        // The sex code is matched ignoring case; any value other than female or male hides the
        // icon.
        if ("Female".equalsIgnoreCase(mLearnerInfo.sexCode)) {
            mImgSex.setImageResource(R.drawable.ic_woman);
        } else if ("Male".equalsIgnoreCase(mLearnerInfo.sexCode)) {
            mImgSex.setImageResource(R.drawable.ic_man);
        } else {
            mImgSex.setVisibility(View.GONE);
        }

        mTvReward.setText(mLearnerInfo.reward);
        setTvPopcoin(mLearnerInfo.reward);
        // An empty duration leaves the time unset. Otherwise it is shown as whole minutes, e.g. "900"
        // gives "/15" and "90" gives "/1".
        if (!TextUtils.isEmpty(mLearnerInfo.duration))
            mTvTime.setText("/" + Integer.valueOf(mLearnerInfo.duration) / 60);
        mTvTips.setVisibility(View.INVISIBLE);
    }

    private void setTvPopcoin(String reward) {
        // The plural label is used only for amounts above 1.0: "2" or "1.5" give popcoins, while
        // "1", "0.5" or an empty reward give popcoin.
        if (!TextUtils.isEmpty(reward)) {
            if (Double.valueOf(reward) > 1.0) {
                mTvPopcoin.setText(getString(R.string.popcoins));
            } else {
                mTvPopcoin.setText(getString(R.string.popcoin));
            }
        } else {
            mTvPopcoin.setText(getString(R.string.popcoin));
        }
    }

    /**
     * State 1 shows the checking text, 2 the establishing text and any other value the please-wait
     * text. This class passes 2 after accept and 3 from the countdown.
     */
    private void showTvHint(int state) {
        mTvTips.setVisibility(View.VISIBLE);
        if (1 == state) {
            mTvTips.setText(getResources().getString(R.string.connect_checking_status));
        } else if (2 == state) {
            mTvTips.setText(getResources().getString(R.string.connect_establishing));
        } else {
            mTvTips.setText(getResources().getString(R.string.connect_please_wait));
        }
    }

    /**
     * Countdown bound to this activity: onTick drives the waiting hint and the call retries, and
     * onFinish ends the attempt.
     */
    class TimeCount extends TickTick {

        public TimeCount(int length) {
            super(length);
        }

        @Override
        public void onFinish() {
            // Reads the outer field, so if the countdown was already stopped and set to null
            // elsewhere, nothing more happens.
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
                // Billing and leaving the channel apply only after accept, when mOrderId is set;
                // before that the screen just closes.
                if (!TextUtils.isEmpty(mOrderId)) {
                    postBilling(mOrderId);
                    AgoraCallClient.quiteChannel();
                }
                finish();
            }
        }

        @Override
        public void onTick(int secondsLeft) {
            // Twenty ticks in, the hint switches to please-wait, but only after accept; before
            // that mOrderId is empty and the hint stays hidden.
            if (40 == secondsLeft) {
                if (!TextUtils.isEmpty(mOrderId)) {
                    showTvHint(3);
                }
            }


            // Every 14 seconds, leave the channel and call again
            if (60 - secondsLeft >= 14 && secondsLeft > 14 && secondsLeft % 14 == 0) {
                // With the 60 length used here only secondsLeft 28 and 42 pass the test above: 14
                // fails "> 14" and 56 comes only 4 seconds in. A retry happens only after
                // accept, since mOrderId is empty until then.
                if (!TextUtils.isEmpty(mOrderId)) {
                    // Leaves the channel, then rejoins it on the UI thread 2000 ms later.
                    AgoraCallClient.quiteChannel();
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAgoraCall("p2pchatpal");
                        }
                    }, 2000L);
                }
            }
        }
    }

    /**
     * Without network only a toast is shown and the card stays open for another tap. A non-200
     * code, a null body or a failure only dismisses the loading dialog.
     */
    private void postPoponP2PAccept() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        Map<String, String> params = new HashMap<>();

        params.put("targetId", mTargetId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postPoponAccept(params, new Callback<PoponAcceptResponse>() {
            @Override
            public void onResponse(Call<PoponAcceptResponse> call, Response<PoponAcceptResponse> response) {
                if (response.isSuccessful()) {
                    PoponAcceptResponse baseResponse = response.body();
                    if (null != baseResponse && baseResponse.code == 200) {

                        if (mLearnerInfo != null) {
                            SensorsChatPalMatch chatPalMatch = new SensorsChatPalMatch();
                            if (!TextUtils.isEmpty(mLearnerInfo.duration))
                                chatPalMatch.service_duration = Integer.valueOf(mLearnerInfo.duration);
                            if (!TextUtils.isEmpty(mLearnerInfo.reward))
                                chatPalMatch.popon_coin = Double.valueOf(mLearnerInfo.reward);
                            chatPalMatch.target_id = mLearnerInfo.targetId;

                            String match = new Gson().toJson(chatPalMatch);

                            setSensorData("MatchChatPalTea_CardAgreeP2P", match);
                        }

                        // The target id doubles as the order id. Setting it turns on the paths
                        // that check mOrderId: billing, countdown retries and matching of incoming
                        // call messages.
                        mOrderId = mTargetId;
                        AgoraLogUtils.saveAgoraLog(TAG, "p2p;postPoponP2PAccept",
                                "postPoponP2PAccept", "current build version :13"
                                        + ";target build version :" + mBuildVersion, mOrderId, "p2pchatpal");

                        // Replaces the first countdown with a fresh 60-tick one for the connection
                        // phase; no new countdown starts if the activity is finishing.
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }

                        if (!isFinishingActivity()) {
                            timeCount = new TimeCount(60);
                            timeCount.start();
                        }

                        ProgressDialogLoading.dismissDialog();

                        // A finishing activity gets no further view changes and no call start.
                        if (isFinishingActivity()) return;

                        checkHeadPhones();
                        mLLaccept.setVisibility(View.INVISIBLE);
                        showTvHint(2);

                        // Builds 12 and above start the call here; older builds get no call start
                        // from this callback.
                        if (12 <= mBuildVersion) {
                            startAgoraCall("p2pchatpal");
                        }
                    }
                }
                // Reached on every response, including non-200 codes and null bodies.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<PoponAcceptResponse> call, Throwable t) {
                L.e(TAG, "postPoponP2PAccept Throwable:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Without network the screen closes without telling the server. Otherwise it closes after any
     * response or failure, whatever the result code.
     */
    private void postPoponP2PReject() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            finish();
            return;
        }
        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        Map<String, String> params = new HashMap<>();

        params.put("targetId", mTargetId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postPoponReject(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava beanCommon = response.body();
                    if (null != beanCommon && beanCommon.code == 200) {

                    }
                }
                ProgressDialogLoading.dismissDialog();
                finish();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postPoponP2PReject Throwable:", t);
                ProgressDialogLoading.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Once agoraConnected sets mIsCallSuccess, later messages are ignored, so the hand-off happens
     * at most once. Builds below 12 connect on 2017 and builds 12 and above on 2018; the other
     * code is ignored.
     */
    @Override
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        if (!mIsCallSuccess) {
            if (isFinishingActivity()) return;
            L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
            switch (msg.what) {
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
                default:
                    break;
            }
        }
    }

    /**
     * Marks the call as connected, stops the countdown, routes audio to the speaker unless a wired
     * headset is plugged in, and calls destroyEnd. It then opens the service screen that matches
     * the learner's build, passing the order id inside the learner info. Without learner info it
     * only finishes.
     */
    private void agoraConnected() {
        mIsCallSuccess = true;
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn()) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }
        destroyEnd();

        Intent intent;
        if (null != mLearnerInfo) {
            // Uses the same threshold of 12 as mBuildVersion, which showUI copied from
            // clientBuildInfo.
            if (mLearnerInfo.clientBuildInfo < 12) {
                intent = new Intent(this, ChatPalServiceBActivity.class);
            } else {
                intent = new Intent(this, ChatPalServiceNewBActivity.class);
            }
            mLearnerInfo.order_id = mOrderId;
            intent.putExtra("extra_learner_info", mLearnerInfo);
            intent.putExtra("extra_order_type", "p2pchatpal");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Registers agoraReceiver for broadcast_agora_action before the accept request is posted, and
     * sets mIsAgoraRegister so onDestroy unregisters it.
     */
    @Override
    protected void startRecord() {
        IntentFilter intentFilter = new IntentFilter("broadcast_agora_action");
        registerAppReceiver(agoraReceiver, intentFilter);
        mIsAgoraRegister = true;
        postPoponP2PAccept();
    }

    @Override
    public void onReceive(final io.rong.imlib.model.Message receivedMessage, int left) {
        super.onReceive(receivedMessage, left);
        if (receivedMessage.getContent() instanceof WDPoponP2pCancelMsg) {//收到通知取消消息
            WDPoponP2pCancelMsg poponCancelMsg = (WDPoponP2pCancelMsg) receivedMessage.getContent();
            String content = poponCancelMsg.getContent();
            if (!TextUtils.isEmpty(content)) {
                ServiceMsgContentInfo poponCancel = new Gson().fromJson(content, ServiceMsgContentInfo.class);
                // The content is parsed as ServiceMsgContentInfo; only the ChatPal service cancels
                // this screen.
                if ("ChatPal".equals(poponCancel.service)) {
                    receiverCancel();
                }
            }
        } else if (receivedMessage.getContent() instanceof WDServiceCallFailedMessage) {
            WDServiceCallFailedMessage serviceFailed = (WDServiceCallFailedMessage) receivedMessage.getContent();
            String content = serviceFailed.getContent();
            String mExtra = serviceFailed.getExtra();
            // Here the order id is compared ignoring case; call messages below need an exact
            // match.
            if ("ChatPal".equals(content) && !TextUtils.isEmpty(mExtra) && mExtra.equalsIgnoreCase(mOrderId)) {
                receiverCancel();
            }
        } else if (receivedMessage.getContent() instanceof WDCallMessage) {
            WDCallMessage wdCallMessage = (WDCallMessage) receivedMessage.getContent();
            String content = wdCallMessage.getContent();
            String mExtra = wdCallMessage.getExtra();
            String type = wdCallMessage.getType();

            // Every call message is logged, whether it matches this order or not.
            AgoraLogUtils.saveAgoraLog(TAG, "onReceive", "rc msg msgnam, that have been arrived", "WDCallMessage content=" + content + ";extra=" + mExtra + ";type=" + type, mOrderId, "p2pchatpal");

            if (!TextUtils.isEmpty(mExtra) && mExtra.equals(mOrderId)) {
                // A calling message for this order is answered with a ringing message through
                // sendCallMsg using mUserId, and then the call is joined on the UI thread.
                if ("WDCALLTYPE_CALLING".equals(type)) {
                    sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_RINGING");
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            startAgoraCall("p2pchatpal");
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops the countdown and the ringing. On the UI thread it then posts billing if accept had
     * succeeded, shows the rejected notice with the buttons hidden, and finishes 2000 ms later.
     * Any exception is only logged.
     */
    private void receiverCancel() {
        try {
            if (null != timeCount) {
                timeCount.cancel();
                timeCount = null;
            }
            stopRingCommon();

            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mOrderId)) {
                        postBilling(mOrderId);
                    }
                    mTvTips.setText(ChatPalConnectFrdBActivity.this.getString(R.string.coonect_call_been_reject));
                    mLLaccept.setVisibility(View.INVISIBLE);
                    mTvTips.setVisibility(View.VISIBLE);
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatPalConnectFrdBActivity.this.finish();
                        }
                    }, 2000);

                }
            });
        } catch (Exception e) {
            L.e(TAG, "receiverCancel Exception:", e);
        }
    }

    /**
     * Does nothing without network. Otherwise it uploads the SDK and voice logs on a worker thread
     * and posts a final billing record with zero duration and zero error duration and reason "3".
     * Sections is set to the learner's duration string, or "0" without learner info. Only a
     * failure is logged.
     */
    private void postBilling(final String orderId) {
        if (WDApp.getInstance().CheckNetwork()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The log names come from the field mOrderId, not the orderId parameter;
                        // every caller passes mOrderId, so the two match.
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(
                                ChatPalConnectFrdBActivity.this.mOrderId));
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(
                                ChatPalConnectFrdBActivity.this.mOrderId, "p2pchatpal"));
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });

            Map<String, String> params = new HashMap<>();

            params.put("duration", "0");
            params.put("finalFlag", "true");
            params.put("orderId", orderId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("errDuration", "0");
            params.put("reason", "3");
            params.put("sections", null == mLearnerInfo ? "0" : mLearnerInfo.duration);

            MainHttp.getInstance().postBilling(params, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse responsePost = response.body();
                        if (null != responsePost && responsePost.code == 200) {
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

    private void setSensorData(String eventId, String content) {
    }
}
