/*
 * Shows an incoming tutor request from the LearnerInfo passed in the intent and lets the tutor
 * accept or reject it. A 60-second TimeCount starts at creation. When it expires, it bills any
 * accepted order, leaves the Agora channel and finishes. Accepting posts to the server, sets
 * mOrderId to the target id, restarts the countdown and joins the channel. An Agora message 2017
 * or 2018, chosen by the learner's build version, then opens the preparation screen. Rejecting
 * finishes the screen, while a matching cancel or failure IM message, or a stored cancel record,
 * ends it through receiverCancel. mOrderId, timeCount and mIsAgoraRegister are shared by the
 * countdown, the network callbacks, the IM handler and onDestroy.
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
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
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
import com.calvolio.andr.popon.tutorprepare.PrepareBActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareTutorActivity;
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
 * Popon tutor B连接好友界面
 */
public class TutorConnectFrdBActivity extends BaseConnectActivity {
    /**
     * Used as the log tag and as the source name in Agora log entries.
     */
    private static final String TAG = TutorConnectFrdBActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.ll_accept)
    LinearLayout mLlAccept;
    @BindView(R.id.img_gif)
    ImageView mImgGif;
    @BindView(R.id.tv_nativelng)
    TextView mTvNativelng;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_group)
    TextView mTvGroup;

    /**
     * Null means no countdown is running. Every path that stops it cancels and then nulls it, so
     * the null check in onFinish skips any late finish.
     */
    private TimeCount timeCount;

    /**
     * Copied from the learner info in showUI and sent as targetId by both accept and reject. After
     * a successful accept it also becomes mOrderId.
     */
    private String mTargetId;
    /**
     * Read from the "extra_learner_info" extra and may be null. showUI, onClick, postBilling and
     * agoraConnected check it before use.
     */
    private LearnerInfo mLearnerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_frd_tutor_b);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.connect_title));
        setSupportActionBar(mToolbar);

        // The same object is handed on to the preparation screen, with order_id filled in, by
        // agoraConnected.
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgGif, R.drawable.service_wave1).setAsGif(true).build();
        ImageLoaderManager.getInstance().showImage(options);

        showUI();

        // The tutor has 60 seconds to answer. onTick treats its argument as seconds remaining, so
        // 60 - second is the elapsed time.
        timeCount = new TimeCount(60);
        timeCount.start();

        //清空P2p的内容
        PreferenceUtils.setPrefString(TutorConnectFrdBActivity.this, WDApp.getInstance().getLoginUserId2() + "service_p2p_msg_content", "");

        // On a worker thread, looks for a stored cancel record for this user and target. A record
        // with service code "Tutor" is deleted and ends the screen through receiverCancel. Any
        // exception is swallowed, so a failed lookup leaves the request showing.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDP2PCancelInfoSvr dpInfoSvr = GDP2PCancelInfoSvr.getInstance(TutorConnectFrdBActivity.this);
                    P2PCancelInfo cInfo = dpInfoSvr.loadP2PCancelInfoById(WDApp.getInstance().getLoginUserId2(), mLearnerInfo.targetId);
                    if (cInfo != null && "Tutor".equals(cInfo.getService_code())) {
                        dpInfoSvr.deleteRequest(cInfo);
                        receiverCancel();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Countdown used both for the answer window and, after accept, for the connection window. Its
     * callbacks only act once mOrderId is set, which happens only after a successful accept.
     */
    class TimeCount extends TickTick {

        public TimeCount(int second) {
            super(second);
        }

        @Override
        public void onFinish() {
            // The null check makes onFinish a no-op once receiverCancel, agoraConnected or
            // onDestroy has already cancelled and cleared the timer.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
                // 如果流水已存在则调取结束接口，若不存在流水则不处理
                if (!TextUtils.isEmpty(mOrderId)) {
                    // 调取结束接口
                    postBilling(mOrderId);
                    // Leaving the channel only happens for an accepted order, because before
                    // accept no channel was joined. The screen finishes in both cases.
                    AgoraCallClient.quiteChannel();
                }
                finish();
            }
        }

        @Override
        public void onTick(int second) {

            // 40 remaining means 20 seconds have passed. After accept this shows the "please wait"
            // text, since type 3 falls to the last branch of showTvHint.
            if (40 == second && !TextUtils.isEmpty(mOrderId)) {
                showTvHint(3);
            }

            // 每14秒重新加入频道
            if (60 - second >= 14 && second > 14
                    && second % 14 == 0 && !TextUtils.isEmpty(mOrderId)) {
                // Only second 42 and second 28 pass the rejoin test. At 56 only 4 seconds have
                // passed, and 14 fails second > 14. So an accepted call leaves the channel and
                // rejoins it two seconds later, at most twice per countdown.
                AgoraCallClient.quiteChannel();
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAgoraCall("p2ptutor");
                    }
                }, 2000L);
            }
        }

    }

    /**
     * Fills the base-class fields mUserId and mBuildVersion from the learner. Nothing is shown if
     * the learner info is null.
     */
    private void showUI() {
        if (mLearnerInfo != null) {
            this.mUserId = mLearnerInfo.userId;
            this.mTargetId = mLearnerInfo.targetId;
            this.mBuildVersion = mLearnerInfo.clientBuildInfo;
            CommonUtil.getUPic(this, mLearnerInfo.avatar, mImgAvatar);

            // Names of 15 or more characters drop from 28sp to 20sp, so long names fit the card.
            if (!TextUtils.isEmpty(mLearnerInfo.name) && mLearnerInfo.name.length() >= 15) {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
            mTvName.setText(mLearnerInfo.name);

            // Known language values map to localized names. Any other value is shown as given,
            // followed by the native-speaker suffix.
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

            mTvCourseName.setText(mLearnerInfo.materialName);
            mTvGroup.setText(mLearnerInfo.groupName);

            // The comparison ignores case, so "female" matches. Any other sex code hides the icon
            // instead of leaving a default image.
            if ("Female".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_woman);
            } else if ("Male".equalsIgnoreCase(mLearnerInfo.sexCode)) {
                mImgSex.setImageResource(R.drawable.ic_man);
            } else {
                mImgSex.setVisibility(View.GONE);
            }

            mTvReward.setText(mLearnerInfo.reward);
            // The reward text drives the singular or plural coin label next to it.
            setTvPopcoin(mLearnerInfo.reward);
            // An empty duration leaves the time unset. Otherwise it is divided by 60 with integer
            // division, so "1800" shows "/30" and "90" shows "/1".
            if (!TextUtils.isEmpty(mLearnerInfo.duration))
                mTvTime.setText("/" + Integer.valueOf(mLearnerInfo.duration) / 60);

            // Hidden until showTvHint or receiverCancel makes it visible.
            mTvTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A reward above 1 gets the plural label: "1.5" shows plural, while "1", "0.5" and an empty
     * reward show singular. The value is parsed with Double.valueOf.
     */
    private void setTvPopcoin(String reward) {
        if (!TextUtils.isEmpty(reward)) {
            if (Double.valueOf(reward) > 1) {
                mTvPopcoin.setText(getString(R.string.popcoins));
            } else {
                mTvPopcoin.setText(getString(R.string.popcoin));
            }
        } else {
            mTvPopcoin.setText(getString(R.string.popcoin));
        }
    }

    /**
     * type 1检查状态 2建立连接 其他请稍候
     */
    private void showTvHint(int type) {
        // Visibility is set first because showUI leaves the tips view invisible.
        mTvTips.setVisibility(View.VISIBLE);
        if (1 == type) {
            mTvTips.setText(getResources().getString(R.string.connect_checking_status));
        } else if (2 == type) {
            mTvTips.setText(getResources().getString(R.string.connect_establishing));
        } else {
            mTvTips.setText(getResources().getString(R.string.connect_please_wait));
        }
    }

    /**
     * Both buttons are guarded by isNotFastDoubleClick. Reject records a tracking event and posts
     * the reject. Accept goes through checkRecordPermission, and the accept request itself is sent
     * from startRecord.
     */
    @OnClick({R.id.tv_reject, R.id.tv_accept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mLearnerInfo != null) {
                        // Duration is parsed as an int and reward as a double, each only when
                        // non-empty. Empty values leave those tracking fields at their defaults.
                        SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
                        if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                            tutorMatch.service_duration = Integer.valueOf(mLearnerInfo.duration);
                        }
                        if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                            tutorMatch.popon_coin = Double.valueOf(mLearnerInfo.reward);
                        }
                        tutorMatch.target_id = mLearnerInfo.targetId;
                        tutorMatch.org_id = mLearnerInfo.groupId;
                        tutorMatch.course_id = mLearnerInfo.materialId;
                        String tojson = new Gson().toJson(tutorMatch);
                        setSensorData("TutorTea_CardRefuseP2P", tojson);
                    }

                    postPoponP2PReject();
                }
                break;

            case R.id.tv_accept:
                if (CommonUtil.isNotFastDoubleClick()) {
                    checkRecordPermission();
                }
                break;

            default:
                break;
        }
    }

    // 埋点由AspectUtils切面在执行时处理
    private void setSensorData(String type, String jsonStr) {
    }

    /**
     * Cancelling the timer first stops onFinish from billing and finishing a second time. The UI
     * work is posted to the UI thread because onCreate calls this from a worker runnable.
     */
    private void receiverCancel() {
        try {
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            stopRingCommon();

            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // 调取结束接口
                    if (!TextUtils.isEmpty(mOrderId)) {
                        // Billing runs only for an accepted order. A cancel before accept just
                        // shows the message.
                        postBilling(mOrderId);
                    }
                    mTvTips.setText(getString(R.string.coonect_call_been_reject));
                    mTvTips.setVisibility(View.VISIBLE);
                    mLlAccept.setVisibility(View.INVISIBLE);

                    // The rejected message stays visible for two seconds before the screen closes.
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000L);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "receiverCancel Exception:", e);
        }
    }

    /**
     * 接受
     */
    private void postPoponP2PAccept() {
        // Without network the tutor gets a toast and stays on the screen with the buttons still
        // shown, unlike reject, which finishes.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("targetId", mTargetId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postPoponAccept(params, new Callback<PoponAcceptResponse>() {

                @Override
                public void onResponse(Call<PoponAcceptResponse> call, Response<PoponAcceptResponse> response) {

                    if (response.isSuccessful()) {
                        PoponAcceptResponse bean = response.body();
                        // Only a body with code 200 proceeds. Any other reply or code just
                        // dismisses the dialog and leaves the buttons for another try.
                        if (bean != null && bean.code == 200) {
                            // 神策TRACK
                            if (mLearnerInfo != null) {
                                SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
                                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                    tutorMatch.service_duration = Integer.valueOf(mLearnerInfo.duration);
                                }
                                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                    tutorMatch.popon_coin = Double.valueOf(mLearnerInfo.reward);
                                }
                                tutorMatch.target_id = mLearnerInfo.targetId;
                                tutorMatch.org_id = mLearnerInfo.groupId;
                                tutorMatch.course_id = mLearnerInfo.materialId;
                                String tojson = new Gson().toJson(tutorMatch);
                                setSensorData("TutorTea_CardAgreeeP2P", tojson);
                            }

                            // 订单号使用TargetId
                            mOrderId = mTargetId;
                            // The log entry records both this client's build and the learner's
                            // build, which decides how the call is joined below.
                            AgoraLogUtils.saveAgoraLog(TAG,
                                    "p2p;postPoponP2PAccept", "postPoponP2PAccept",
                                    "current build version :13;target build version :" + mBuildVersion,
                                    mOrderId, "p2ptutor");

                            // The answer countdown is replaced with a fresh 60-second connection
                            // window. Because mOrderId is now set, its expiry bills the order and
                            // its ticks show the hint and rejoin the channel.
                            if (timeCount != null) {
                                timeCount.cancel();
                                timeCount = null;
                            }
                            if (!isFinishingActivity()) {
                                timeCount = new TimeCount(60);
                                timeCount.start();
                            }

                            ProgressDialogLoading.dismissDialog();
                            // A finishing activity stops here, after its countdown is left
                            // unstarted and its dialog dismissed.
                            if (isFinishingActivity()) return;

                            checkHeadPhones();
                            mLlAccept.setVisibility(View.INVISIBLE);
                            showTvHint(2);

                            // Learners on build 12 or later are joined here right away. For older
                            // builds nothing is joined here, and onReceive starts the call on a
                            // WDCALLTYPE_CALLING message carrying this order id.
                            if (12 <= mBuildVersion) {
                                startAgoraCall("p2ptutor");
                            }
                        }
                    }

                    // Runs on every response, including the success path that already dismissed
                    // the dialog above.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<PoponAcceptResponse> call, Throwable t) {
                    L.e(TAG, "postPoponP2PAccept Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * 拒绝
     */
    private void postPoponP2PReject() {
        // Every outcome finishes the screen: no network, any response whatever its code, or a
        // failure.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            finish();
        } else {
            ProgressDialogLoading.createDialog(this)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("targetId", mTargetId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postPoponReject(params, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {

                    if (response.isSuccessful()) {
                        BaseBeanJava bean = response.body();
                        if (bean != null && bean.code == 200) {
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
    }

    /**
     * Acts only until one call has succeeded and while the activity is not finishing, so repeated
     * messages cannot start the preparation screen twice.
     */
    @Override
    protected void agoraHandleCallMessage(Message msg) {
        super.agoraHandleCallMessage(msg);
        if (!mIsCallSuccess && !isFinishingActivity()) {
            L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
            switch (msg.what) {
                // Message 2017 counts as connected only for learners below build 12, and 2018 only
                // for build 12 and above. For example, build 11 ignores 2018.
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

    private void agoraConnected() {
        // Set first so agoraHandleCallMessage ignores any further messages.
        mIsCallSuccess = true;

        // Stopping the countdown keeps its expiry from billing the order and finishing the screen
        // after the connection succeeded.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean isHeadsetOn = audioManager.isWiredHeadsetOn();
        // Sound goes to the speakerphone unless a wired headset is plugged in.
        if (!isHeadsetOn) {
            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
        } else {
            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
        }

        destroyEnd();

        // 判断用户老版本跳转旧页面，新版本跳转新页面
        if (null != mLearnerInfo) {
            Intent intent = null;
            // Uses the same build-12 threshold as the connect check: older learners get
            // PrepareTutorActivity, newer ones get PrepareBActivity.
            if (mLearnerInfo.clientBuildInfo < 12) {
                intent = new Intent(this, PrepareTutorActivity.class);
            } else {
                intent = new Intent(this, PrepareBActivity.class);
            }
            // The order id is carried in the learner info so the next screen gets it together with
            // the order type "p2ptutor".
            mLearnerInfo.order_id = mOrderId;
            intent.putExtra("extra_learner_info", mLearnerInfo);
            intent.putExtra("extra_order_type", "p2ptutor");
            startActivity(intent);
        }

        // Finishes even when the learner info is null and no next screen was started.
        finish();
    }

    /**
     * Registers agoraReceiver before the accept request so Agora broadcasts are not missed. The
     * flag lets onDestroy unregister it only when it was registered.
     */
    @Override
    protected void startRecord() {
        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        mIsAgoraRegister = true;
        postPoponP2PAccept();
    }

    /**
     * Handles three kinds of IM content after the base handling: cancel, call failure and call
     * signalling.
     */
    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);

        if (message.getContent() instanceof WDPoponP2pCancelMsg) {
            WDPoponP2pCancelMsg msg = (WDPoponP2pCancelMsg) message.getContent();
            String content = msg.getContent();
            if (!TextUtils.isEmpty(content)) {
                // The cancel content is JSON. Only a service of "Tutor" ends the screen, and empty
                // content is ignored.
                ServiceMsgContentInfo msgServiceInfo = new Gson().fromJson(content, ServiceMsgContentInfo.class);
                if ("Tutor".equals(msgServiceInfo.service)) {
                    // 对方取消
                    receiverCancel();
                }
            }
        } else if (message.getContent() instanceof WDServiceCallFailedMessage) {
            WDServiceCallFailedMessage failedMsg = (WDServiceCallFailedMessage) message.getContent();
            String content = failedMsg.getContent();
            String extra = failedMsg.getExtra();

            // The extra must equal mOrderId, ignoring case. Before accept mOrderId is unset, so
            // failure messages are ignored until then.
            if ("Tutor".equals(content) && !TextUtils.isEmpty(extra) && extra.equalsIgnoreCase(mOrderId)) {
                // 对方异常
                receiverCancel();
            }
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage callMsg = (WDCallMessage) message.getContent();
            String content = callMsg.getContent();
            final String extra = callMsg.getExtra();
            String type = callMsg.getType();

            // Every call message is logged, whether or not it matches this order.
            AgoraLogUtils.saveAgoraLog(TAG, "onReceive", "rc msg msgnam, that have been arrived",
                    "WDCallMessage content=" + content + ";extra=" + extra + ";type=" + type, mOrderId, "p2pchatpal");

            // A WDCALLTYPE_CALLING message for this exact order is answered with
            // WDCALLTYPE_RINGING and then joins the channel on the UI thread.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("WDCALLTYPE_CALLING".equals(type)) {
                    sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_RINGING");
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            startAgoraCall("p2ptutor");
                        }
                    });
                }
            }
        }
    }

    /**
     * Without network nothing is billed and no logs are uploaded.
     */
    private void postBilling(final String orderId) {
        if (!WDApp.getInstance().CheckNetwork()) {
        } else {
            // The two Agora log uploads run on a worker thread. Their exceptions are only logged,
            // so the billing request below is sent either way.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传声网sdk日志",
                                AgoraLogUtils.getAgoraLogName(mOrderId));

                        CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "服务缓冲页上传服务语音日志",
                                AgoraLogUtils.getAudioServiceLogPath(mOrderId, "p2ptutor"));

                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });

            // Sends a final billing with zero duration, reason "3" and the learner's duration as
            // sections, or "0" when the learner info is null.
            Map<String, String> params = new HashMap<>();
            params.put("duration", "0");
            params.put("finalFlag", "true");
            params.put("orderId", orderId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("errDuration", "0");
            params.put("reason", "3");
            params.put("sections", null == mLearnerInfo ? "0" : mLearnerInfo.duration);

            // The reply only reaches the log on failure. Success changes no state here.
            MainHttp.getInstance().postBilling(params, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {

                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse bean = response.body();
                        if (bean != null && bean.code == 200) {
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

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks and onFinish from running against a destroyed activity.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        try {
            // Unregisters only when startRecord registered the receiver. Errors are logged, so
            // destruction still completes.
            if (mIsAgoraRegister) {
                unregisterReceiver(agoraReceiver);
                mIsAgoraRegister = false;
                L.i(TAG, "agoraReceiver");
            }
        } catch (Exception e) {
            L.e(TAG, "onDestroy Exception", e);
        }
    }
}
