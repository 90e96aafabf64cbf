/*
 * Runs a scripted onboarding chat: guide lines in the user's native and second language are added
 * to a RecyclerView one step at a time, with mPosition going from 0 to 6. If the intent carries at
 * least seven UserGuideInfo clips, MediaPlayer callbacks and delayed MyRunnable tasks drive the
 * steps, and a microphone loudness check runs after the first clip; otherwise a TimeCount
 * countdown drives them. Every step change goes through notifyList, which appends one line to each
 * transcript, reports an analytics event and scrolls to the end; setHandShow then shows the single
 * bottom button to tap next. The callbacks share the flags mIsClickEnd, mIsRecordEnd and
 * mIsPlayError, so tasks that run late do nothing once the guide is closed, recording has ended or
 * playback has failed.
 */
package com.calvolio.andr.popon.guide;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.UserGuideResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.GuideEarthMatchData;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.finals.DataConstants;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.AnimationUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.WeakReferenceHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuideServiceActivity extends BaseActivity {

    public static final String TAG = GuideServiceActivity.class.getSimpleName();

    // intent (extra)
    public static final String EXTRA_GUIDE_SERVICE_DATA = "extra_guide_service_data";

    @BindView(R.id.rela_guide_ai)
    RelativeLayout mRelaGuideAi;
    @BindView(R.id.img_guide_service_ai_hand)
    ImageView mImgGuideServiceAiHand;
    @BindView(R.id.rela_guide_trans)
    RelativeLayout mRelaGuideTrans;
    @BindView(R.id.img_guide_service_trans_hand)
    ImageView mImgGuideServiceTransHand;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.img_guide_service_close)
    ImageView mImgGuideServiceClose;
    @BindView(R.id.img_guide_service_close_hand)
    ImageView mImgGuideServiceCloseHand;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_guide_buttom)
    LinearLayout mLlGuideButtom;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.rela_guide_gift)
    RelativeLayout mRelaGuideGift;
    @BindView(R.id.img_guide_service_gift_hand)
    ImageView mImgGuideServiceGiftHand;
    @BindView(R.id.rela_guide_topic)
    RelativeLayout mRelaGuideTopic;
    @BindView(R.id.img_guide_service_topic_hand)
    ImageView mImgGuideServiceTopicHand;
    @BindView(R.id.switch_subtitle)
    SwitchCompat mSwitchSubtitle;
    /**
     * The adapter reads the two transcript lists directly, so it has to be notified after every
     * change to them.
     */
    private GuideServiceAdapter mAdapter;
    private List<UserGuideResponse.UserGuideInfo> mListGuideInfo;
    /**
     * notifyList adds one entry per step to each list; after a playback error both lists are
     * replaced by the full scripts.
     */
    private List<String> mListNativeStr = new ArrayList<>();
    private List<String> mListOtherStr = new ArrayList<>();
    /**
     * Current guide step, 0 to 6; it indexes both the clip list and the DataConstants text arrays.
     * Step 0 is the step before the microphone check.
     */
    private int mPosition = 0;

    private TimeCount mTimeCount;
    private String mNativeLng;
    private String mOtherLng;

    /**
     * Set when either close button is tapped; delayed tasks, the record hooks and the dB handler
     * check it so they stop acting after the guide is closed.
     */
    private boolean mIsClickEnd;
    /**
     * Set once the recording step ends, either by loudness or by the 4 s timeout, so the other
     * path does not advance the step again.
     */
    private boolean mIsRecordEnd;
    /**
     * True only when at least seven clips arrived; it decides whether a step change plays audio or
     * restarts the countdown.
     */
    private boolean mIsHaveGuideInfo;

    /**
     * Extra seconds added to the close-button delay and to the step-1 fallback delay in initData.
     */
    private static final int WAIT_1 = 4;
    /**
     * Each one is the duration of clip 0 or clip 1 plus one second; they set the fallback delays
     * of runnable types 1 and 2.
     */
    private int mWaitTime1;
    private int mWaitTime2;
    private int mTotalWaitTime;

    private MediaUtil mediaUtil;
    /**
     * Set by MyOnErrorListener; while it is true, MyOnCompletionListener ignores completions, so a
     * failed clip never advances the step.
     */
    private boolean mIsPlayError;

    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    private MediaRecorder mRecorder = null;
    /**
     * File the microphone records into during the loudness check; only its amplitude is read here.
     */
    private String mOutputPath = FileContants.FilePathTmp + "popon_guide" + ".3gp";
    /**
     * Divisor for the recorder's max amplitude before the log: 12000 / 600 = 20 gives 20*log10(20)
     * ≈ 26 dB.
     */
    private int BASE = 600;
    private int SPACE = 200;// 间隔取样时间, 0.2s
    /**
     * Number of samples at 22 dB or more; the eleventh such sample ends the recording step.
     */
    private int mDBPing = 0;

    /**
     * Takes each dB reading as Message.what; the handler holds the activity weakly.
     */
    private final WeakReferHandler mHandler = new WeakReferHandler(this);
    /**
     * Countdown length per step in countdown mode, and also the base of the close-button delay
     * there (3 * 8 = 24 s).
     */
    private int mTime = 3;

    /**
     * A single runnable class serves every delayed step action, chosen by mType, and mParams
     * carries an optional argument. It holds the activity through a WeakReference, so posted tasks
     * do not keep a destroyed activity reachable, and it does nothing once the reference is
     * cleared.
     */
    private static class MyRunnable implements Runnable {

        private WeakReference<GuideServiceActivity> mRef;
        private short mType;
        private int[] mParams;

        MyRunnable(GuideServiceActivity activity, short type, int... params) {
            mRef = new WeakReference<>(activity);
            mType = type;
            mParams = params;
        }

        @Override
        public void run() {
            if (mRef != null && mRef.get() != null) {
                final GuideServiceActivity activity = mRef.get();

                // Type 0 runs after the total clip time in audio mode and shows the close button
                // unless the guide was already closed.
                if (mType == 0) {
                    if (!activity.mIsClickEnd) {
                        activity.mImgGuideServiceClose.setVisibility(View.VISIBLE);
                        // The hand animation starts only when the hand is not visible yet, so a
                        // repeated trigger does not restart it.
                        if (activity.mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || activity.mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                            AnimationUtils.startTranslateY(activity.mImgGuideServiceCloseHand, 30f, 0);
                            activity.mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                        }
                        L.i(TAG, "mIsClickEnd=" + activity.mIsClickEnd);

                    }
                } else if (mType == 1) {
                    L.i(TAG, "mPosition=" + activity.mPosition + ";mWaitTime1=" + activity.mWaitTime1);
                    if (activity.mPosition == 0 && !activity.mIsClickEnd) {
                        L.i(TAG, "mPosition=0");
                        activity.stopAudioRecordWithException();
                        activity.mPosition = 1;
                        activity.notifyList();
                        if (activity.mIsHaveGuideInfo) {
                            activity.startVoice(activity.mListGuideInfo.get(activity.mPosition).url);
                        }
                        WDApp.post2UIDelayed(new MyRunnable(activity, (short) 2), activity.mWaitTime2 * 1000);
                    }
                } else if (mType == 2) {
                    L.i(TAG, "mPosition=" + activity.mPosition + ";mWaitTime2=" + activity.mWaitTime2);
                    if (activity.mPosition == 1) {
                        L.i(TAG, "mPosition=1");
                        activity.mPosition = 2;
                        activity.notifyList();
                        activity.setHandShow(activity.mRelaGuideTopic);
                        if (activity.mIsHaveGuideInfo) {
                            activity.startVoice(activity.mListGuideInfo.get(activity.mPosition).url);
                        }
                    }
                } else if (mType == 3) {
                    if (!activity.mIsClickEnd) {
                        activity.mImgGuideServiceClose.setVisibility(View.VISIBLE);
                        if (activity.mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || activity.mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                            AnimationUtils.startTranslateY(activity.mImgGuideServiceCloseHand, 30f, 0);
                            activity.mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (mType == 4) {
                    if (mParams != null && mParams.length > 0) {
                        activity.mRecyclerView.scrollToPosition(mParams[0] - 1);
                    }
                } else if (mType == 5) {
                    activity.mAdapter.notifyDataSetChanged();
                    activity.goListViewBottom();
                    activity.mLlGuideButtom.setVisibility(View.GONE);
                    activity.mRelaGuideTopic.setVisibility(View.GONE);
                    activity.mRelaGuideGift.setVisibility(View.GONE);
                    activity.mRelaGuideAi.setVisibility(View.GONE);
                    activity.mRelaGuideTrans.setVisibility(View.GONE);
                    activity.mImgGuideServiceClose.setVisibility(View.VISIBLE);
                    if (activity.mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || activity.mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                        AnimationUtils.startTranslateY(activity.mImgGuideServiceCloseHand, 30f, 0);
                        activity.mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                    }
                } else if (mType == 6) {
                    if (!activity.mIsClickEnd) {
                        if (activity.mDBPing <= 10 && activity.mPosition == 0) {
                            activity.updateMicStatus();
                        }
                    }
                } else if (mType == 7) {
                    if (!activity.mIsRecordEnd) {
                        activity.mIsRecordEnd = true;
                        activity.stopAudioRecordWithException();
                        activity.mPosition = 1;
                        activity.notifyList();
                        if (activity.mIsHaveGuideInfo) {
                            activity.startVoice(activity.mListGuideInfo.get(activity.mPosition).url);
                        }
                    }
                } else if (mType == 8) {
                    activity.notifyList();
                    if (activity.mPosition == 1) {
                        // no hand is shown at this step
                    } else if (activity.mPosition == 2) {
                        activity.setHandShow(activity.mRelaGuideTopic);
                    } else if (activity.mPosition == 3) {
                        activity.setHandShow(activity.mRelaGuideGift);
                    } else if (activity.mPosition == 4) {
                        activity.setHandShow(activity.mRelaGuideAi);
                    } else if (activity.mPosition == 5) {
                        activity.setHandShow(activity.mRelaGuideTrans);
                    } else  {
                        activity.mLlGuideButtom.setVisibility(View.GONE);
                        activity.mRelaGuideTopic.setVisibility(View.INVISIBLE);
                        activity.mRelaGuideGift.setVisibility(View.INVISIBLE);
                        activity.mRelaGuideAi.setVisibility(View.INVISIBLE);
                        activity.mRelaGuideTrans.setVisibility(View.INVISIBLE);
                        activity.mImgGuideServiceClose.setVisibility(View.VISIBLE);
                        if (activity.mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || activity.mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                            AnimationUtils.startTranslateY(activity.mImgGuideServiceCloseHand, 30f, 0);
                            activity.mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (mType == 9) {
                    if (!activity.mIsClickEnd) {
                        if (activity.mIsHaveGuideInfo) {
                            activity.startVoice(activity.mListGuideInfo.get(activity.mPosition).url);
                        }
                    }
                }
            }
        }
    }

    public static class WeakReferHandler extends WeakReferenceHandler<GuideServiceActivity> {

        public WeakReferHandler(GuideServiceActivity reference) {
            super(reference);
        }

        /**
         * Each message carries one reading from updateMicStatus. Loud readings are counted even
         * after closing, but the step changes only while the guide is open.
         */
        @Override
        protected void handleMessage(GuideServiceActivity reference, Message msg) {
            if (reference != null) {
                int db = msg.what;
                // Example: a reading of 26 raises the count and a reading of 20 does not; eleven
                // readings of 22 or more move the guide to step 1.
                if (db >= 22) {
                    reference.mDBPing++;
                }

                if (!reference.mIsClickEnd) {
                    reference.showToastByStrForTest("db=" + db + ";mDBPing=" + reference.mDBPing);

                    // Steps 1 through 6 of this branch repeat type 7, so the loud and timeout
                    // paths leave the same state, and mIsRecordEnd keeps the timeout from
                    // repeating it.
                    if (reference.mDBPing > 10) {
                        reference.mIsRecordEnd = true;
                        reference.stopAudioRecordWithException();
                        reference.mPosition = 1;
                        reference.notifyList();
                        if (reference.mIsHaveGuideInfo) {
                            reference.startVoice(reference.mListGuideInfo.get(reference.mPosition).url);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_service);
        ButterKnife.bind(this);

        // getSerializableExtra returns null when the extra is absent; initData treats null like a
        // short list.
        mListGuideInfo = (List<UserGuideResponse.UserGuideInfo>) getIntent().getSerializableExtra(EXTRA_GUIDE_SERVICE_DATA);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the close-hand animation, the player and the recorder, so no audio or mic use
        // outlives the screen.
        super.onDestroy();
        AnimationUtils.stopAnimation(mImgGuideServiceCloseHand);
        releaseResource();
        stopAudioRecordWithException();
    }

    /**
     * Back presses are ignored, so the guide can only be left through the close buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.img_close, R.id.img_guide_service_close, R.id.rela_guide_topic,
            R.id.rela_guide_gift, R.id.rela_guide_ai, R.id.rela_guide_trans})
    public void onClick(View view) {
        // The join point is built before the switch, and the finally block hands it to the click
        // aspect even when a branch throws; rethrow then passes any throwable on unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    // Both close buttons do the same thing: mark the guide closed, release audio,
                    // post GuideEarthMatchData on OttoBus for a subscriber, and finish.
                    case R.id.img_close:
                        setSensorData("NewerGuide_Step9ChatPalRoom_Close");
                        mIsClickEnd = true;
                        releaseResource();
                        AnimationUtils.stopAnimation(mImgGuideServiceCloseHand);
                        OttoBus.getInstance().post(new GuideEarthMatchData());
                        finish();
                        break;
                    case R.id.img_guide_service_close:
                        // 进入匹配页面
                        setSensorData("NewerGuide_Step9ChatPalRoom_Close");
                        mIsClickEnd = true;
                        releaseResource();
                        AnimationUtils.stopAnimation(mImgGuideServiceCloseHand);
                        OttoBus.getInstance().post(new GuideEarthMatchData());
                        finish();
                        break;
                    // Taps follow the chain topic → gift → ai → trans and set steps 3, 4, 5 and 6.
                    // In audio mode the current clip is stopped and the new step's clip plays; in
                    // countdown mode the countdown restarts so the next automatic step is a full
                    // interval away.
                    case R.id.rela_guide_topic:
                        mPosition = 3;
                        notifyList();
                        if (mIsHaveGuideInfo) {
                            stopVoice();
                            startVoice(mListGuideInfo.get(mPosition).url);
                        } else {
                            startTick();
                        }
                        setHandShow(mRelaGuideGift);
                        break;
                    case R.id.rela_guide_gift:
                        mPosition = 4;
                        notifyList();
                        if (mIsHaveGuideInfo) {
                            stopVoice();
                            startVoice(mListGuideInfo.get(mPosition).url);
                        } else {
                            startTick();
                        }
                        setHandShow(mRelaGuideAi);
                        break;
                    case R.id.rela_guide_ai:
                        mPosition = 5;
                        notifyList();
                        if (mIsHaveGuideInfo) {
                            stopVoice();
                            startVoice(mListGuideInfo.get(mPosition).url);
                        } else {
                            startTick();
                        }
                        setHandShow(mRelaGuideTrans);
                        break;
                    // Final tap: in countdown mode the countdown is cancelled so no further step
                    // fires, and the layout changes to close-only.
                    case R.id.rela_guide_trans:
                        mPosition = 6;
                        notifyList();
                        if (mIsHaveGuideInfo) {
                            stopVoice();
                            startVoice(mListGuideInfo.get(mPosition).url);
                        } else if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        mLlGuideButtom.setVisibility(View.GONE);
                        mRelaGuideTopic.setVisibility(View.GONE);
                        mRelaGuideGift.setVisibility(View.GONE);
                        mRelaGuideAi.setVisibility(View.GONE);
                        mRelaGuideTrans.setVisibility(View.GONE);
                        mImgGuideServiceClose.setVisibility(View.VISIBLE);
                        if (mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                            AnimationUtils.startTranslateY(mImgGuideServiceCloseHand, 30f, 0);
                            mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * BaseActivity hook. The microphone starts only while the guide is open and the recording step
     * has not already ended.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (!mIsClickEnd && !mIsRecordEnd) {
            startRecorder();
        }
    }

    /**
     * If recording cannot start, the loudness check is skipped and the guide goes straight to step
     * 1 and its clip.
     */
    @Override
    protected void startRecordFailed() {
        super.startRecordFailed();
        if (!mIsClickEnd && !mIsRecordEnd) {
            mPosition = 1;
            notifyList();
            if (mIsHaveGuideInfo) {
                startVoice(mListGuideInfo.get(mPosition).url);
            }
        }
    }

    /**
     * The transcripts start with the step-0 line in both of the user's languages. The input box is
     * disabled because the chat here is display-only.
     */
    private void initView() {
        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        mOtherLng = WDApp.getInstance().getUserInfo2().otherLanguage;
        addOneLngList(mPosition, mNativeLng, mListNativeStr);
        addOneLngList(mPosition, mOtherLng, mListOtherStr);
        mEdtChatMsg.setEnabled(false);
        mEdtChatMsg.setClickable(false);
        mEdtChatMsg.setFocusable(false);
        mSwitchSubtitle.setChecked(true);
        mCivAvatar.setImageResource(R.drawable.alice_small);
        mTvTime.setText("00:03:00");
        mTvName.setText("Alice");
        mAdapter = new GuideServiceAdapter(this, mListNativeStr, mListOtherStr);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        setSensorData("NewerGuide_Step9ChatPalRoom_1");

    }

    /**
     * Example with clip durations of 5 s each: mWaitTime1 = mWaitTime2 = 6, the total is 35 + 4 +
     * 3 = 42, so the close button appears after 42 s and the step-1 fallback fires after 6 + 4 + 2
     * = 12 s.
     */
    private void initData() {
        // At least seven entries are needed because steps 0 to 6 each index a clip with
        // get(mPosition).
        if (mListGuideInfo != null && mListGuideInfo.size() >= 7) {
            mWaitTime1 = mListGuideInfo.get(0).duration + 1;
            mWaitTime2 = mListGuideInfo.get(1).duration + 1;

            for (int i = 0; i < mListGuideInfo.size(); i++) {
                mTotalWaitTime = mTotalWaitTime + mListGuideInfo.get(i).duration;
            }

            mTotalWaitTime = mTotalWaitTime + WAIT_1 + 3;
            L.i(TAG, "mTotalWaitTime=" + mTotalWaitTime);
            WDApp.post2UIDelayed(new MyRunnable(this, (short) 0), mTotalWaitTime * 1000);
            mIsHaveGuideInfo = true;
            initialMediaUtil();
            // Starts clip 0 asynchronously; its completion starts the 4 s timeout and the
            // record-permission check.
            startVoice(mListGuideInfo.get(mPosition).url);
            WDApp.post2UIDelayed(new MyRunnable(this, (short) 1), (mWaitTime1 + WAIT_1 + 2) * 1000);
        } else {
            mIsHaveGuideInfo = false;
            startTick();
            // In countdown mode there is no clip timing, so the close button appears at a fixed 3
            // * 8 = 24 s.
            WDApp.post2UIDelayed(new MyRunnable(this, (short) 3), mTime * 8 * 1000);
        }
    }

    /**
     * Appends an entire script for the language; an unmatched language name adds nothing.
     */
    private void addAllLngList(String lng, List<String> list) {
        if ("Chinese".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_ZHCN.length; i++) {
                list.add(DataConstants.GUIDE_AI_ZHCN[i]);
            }
        } else if ("English".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_EN.length; i++) {
                list.add(DataConstants.GUIDE_AI_EN[i]);
            }
        } else if ("Japanese".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_JP.length; i++) {
                list.add(DataConstants.GUIDE_AI_JP[i]);
            }
        } else if ("Korean".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_KO.length; i++) {
                list.add(DataConstants.GUIDE_AI_KO[i]);
            }
        } else if ("Spanish".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_SP.length; i++) {
                list.add(DataConstants.GUIDE_AI_SP[i]);
            }
        } else if ("Russian".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_RU.length; i++) {
                list.add(DataConstants.GUIDE_AI_RU[i]);
            }
        } else if ("Vietnamese".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_VI.length; i++) {
                list.add(DataConstants.GUIDE_AI_VI[i]);
            }
        } else if ("French".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_FR.length; i++) {
                list.add(DataConstants.GUIDE_AI_FR[i]);
            }
        } else if ("German".equals(lng)) {
            for (int i = 0; i < DataConstants.GUIDE_AI_DE.length; i++) {
                list.add(DataConstants.GUIDE_AI_DE[i]);
            }
        }
    }

    private void addOneLngList(int position, String lng, List<String> list) {
        if (position > 6) {
            position = 6;
        }

        if ("Chinese".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_ZHCN[position]);
        } else if ("English".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_EN[position]);
        } else if ("Japanese".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_JP[position]);
        } else if ("Korean".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_KO[position]);
        } else if ("Spanish".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_SP[position]);
        } else if ("Russian".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_RU[position]);
        } else if ("Vietnamese".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_VI[position]);
        } else if ("French".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_FR[position]);
        } else if ("German".equals(lng)) {
            list.add(DataConstants.GUIDE_AI_DE[position]);
        }
    }

    /**
     * The size of the second-language list gives the scroll target. The scroll is posted to the
     * RecyclerView so it runs after the view has handled the data change.
     */
    private void goListViewBottom() {
        // 适配器有多少项 ListView就移动到第几项,那么最后一项, 永远都在可见位置的底部
        if (mListOtherStr != null) {
            int size = mListOtherStr.size();
            if (mRecyclerView != null) {
                mRecyclerView.post(new MyRunnable(this, (short) 4, size));
            }
        }
    }

    /**
     * All four bottom buttons go INVISIBLE rather than GONE, so the bar keeps its layout, and only
     * the given button shows.
     */
    private void setHandShow(RelativeLayout visibleHand) {
        mLlGuideButtom.setVisibility(View.VISIBLE);
        mRelaGuideTopic.setVisibility(View.INVISIBLE);
        mRelaGuideGift.setVisibility(View.INVISIBLE);
        mRelaGuideAi.setVisibility(View.INVISIBLE);
        mRelaGuideTrans.setVisibility(View.INVISIBLE);
        visibleHand.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called after mPosition is set. Each call appends a line for the current step, so two
     * calls at the same step add that line twice.
     */
    private void notifyList() {
        addOneLngList(mPosition, mNativeLng, mListNativeStr);
        addOneLngList(mPosition, mOtherLng, mListOtherStr);
        mAdapter.notifyDataSetChanged();
        if (mPosition == 1) {
            setSensorData("NewerGuide_Step9ChatPalRoom_2");
        } else if (mPosition == 2) {
            setSensorData("NewerGuide_Step9ChatPalRoom_3");
        } else if (mPosition == 3) {
            setSensorData("NewerGuide_Step9ChatPalRoom_4");
        } else if (mPosition == 4) {
            setSensorData("NewerGuide_Step9ChatPalRoom_5");
        } else if (mPosition == 5) {
            setSensorData("NewerGuide_Step9ChatPalRoom_6");
        } else if (mPosition == 6) {
            setSensorData("NewerGuide_Step9ChatPalRoom_7");
        }
        goListViewBottom();
    }

    /**
     * Built lazily and rebuilt on the next startVoice after releaseResource has set it to null;
     * the three listeners are created once and reused.
     */
    private void initialMediaUtil() {
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(3);

            if (mMyOnErrorListener == null) {
                mMyOnErrorListener = new MyOnErrorListener(this);
            }
            if (mMyOnCompletionListener == null) {
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            }
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }

            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * Marks the error, then stops, resets and releases the player. It swaps the transcripts for
     * the full scripts and posts type 5 to show them.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<GuideServiceActivity> mWeekRefActivity;

        public MyOnErrorListener(GuideServiceActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                GuideServiceActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    activity.mIsPlayError = true;
                    if (activity.mediaUtil != null) {
                        try {
                            if (activity.mediaUtil.isPlaying()) {
                                activity.mediaUtil.stops();
                            }
                            activity.mediaUtil.reset();
                            activity.releaseResource();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                    if (activity.mListNativeStr != null) {
                        activity.mListNativeStr.clear();
                    }
                    if (activity.mListOtherStr != null) {
                        activity.mListOtherStr.clear();
                    }
                    activity.addAllLngList(activity.mNativeLng, activity.mListNativeStr);
                    activity.addAllLngList(activity.mOtherLng, activity.mListOtherStr);

                    WDApp.post2UIRunnable(new MyRunnable(activity, (short) 5));
                }
            }
            // Returning false lets MediaPlayer go on to call OnCompletionListener, which
            // mIsPlayError turns into a no-op.
            return false;
        }
    }

    /**
     * Starts playback only if the global isPlayingAudio flag is still set, so a stopVoice that
     * runs between the async start and preparation keeps the clip silent.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                try {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mediaPlayer.start();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Drives audio mode forward. Completion at step 0 starts the mic phase; a later completion
     * advances one step and schedules types 8 and 9.
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<GuideServiceActivity> mWeekRefActivity;

        public MyOnCompletionListener(GuideServiceActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                GuideServiceActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    if (!activity.mIsPlayError) {
                        activity.stopVoice();
                        // Step 0 completion: the 4 s timeout is posted before the permission
                        // check, so the guide advances even if recording never starts.
                        if (activity.mPosition == 0) {
                            WDApp.post2UIDelayed(new MyRunnable(activity, (short) 7), 4000L);
                            activity.checkRecordPermission();
                        } else {
                            // When the increment reaches 7 nothing is posted, and the guide rests
                            // at step 6 until it is closed.
                            activity.mPosition++;
                            if (activity.mPosition < 7) {
                                WDApp.post2UIRunnable(new MyRunnable(activity, (short) 8));
                                WDApp.post2UIDelayed(new MyRunnable(activity, (short) 9), 1000L);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the global playing flag before the async start, because the prepared listener reads it
     * to decide whether to play; an empty URL plays nothing.
     */
    private void startVoice(String url) {
        initialMediaUtil();
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }
        try {
            if (mediaUtil != null && !TextUtils.isEmpty(url)) {
                WDApp.getInstance().isPlayingAudio = true;
                mediaUtil.startsWithURLAsync(url);
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * Clears the global flag before stopping, so a pending onPrepared also declines to start.
     */
    private void stopVoice() {
        try {
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * Setting mediaUtil to null makes the next startVoice build a fresh player with the listeners
     * attached.
     */
    private void releaseResource() {
        try {
            stopVoice();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(TAG, "releaseResource Exception:", e);
        }
    }

    // 录音相关
    // 录音开始
    private void startRecorder() {
        // Any earlier recorder is stopped first. If prepare or start throws, the error is only
        // logged and sampling still begins.
        FileUtil.makeFile(FileContants.FilePathTmp, "test" + ".3gp");
        stopAudioRecordWithException();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 音频输入源
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 设置输出格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码格式
        mRecorder.setOutputFile(mOutputPath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception ex) {
            L.e(TAG, "recorder start Exception=", ex);
        }
        updateMicStatus();
    }

    // 录音结束
    private boolean stopAudioRecordWithException() {
        // The first block stops and releases the current recorder; if stop throws, it releases
        // that recorder and puts a new MediaRecorder in the field. The second block then stops and
        // releases whatever is in the field. The result is true only when that second block
        // throws.
        boolean isError = false;
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            L.e(TAG, "stopRecording Exception:", e);
            e.printStackTrace();

            mRecorder.release();
            mRecorder = null;
            mRecorder = new MediaRecorder();
        }

        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            L.e(TAG, "stopRecording Exception:", e);
            e.printStackTrace();
            isError = true;
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
        return isError;
    }

    /**
     * Integer division comes before the log, so amplitudes below 1200 give a ratio of 0 or 1 and
     * report 0 dB. Each call posts the next sample as type 6 and sends the reading to mHandler;
     * the loop stops once mRecorder is null.
     */
    private void updateMicStatus() {
        try {
            int db = 0;// 分贝
            if (mRecorder != null) {
                int ratio = mRecorder.getMaxAmplitude() / BASE;
                double ratio2 = 0;
                if (ratio > 1) {
                    ratio2 = 20 * Math.log10(ratio);
                    db = (int) ratio2;
                }
                L.i(TAG, "分贝值：" + db + "~~" + Math.log10(ratio));
                // 模拟实现定时
                mHandler.postDelayed(new MyRunnable(this, (short) 6), SPACE);
                mHandler.sendEmptyMessage(db);
            }
        } catch (Exception ex) {
            L.e(TAG, "updateMicStatus Exception=", ex);
        }
    }


    /**
     * Replaces any running countdown with a new one of mTime seconds; there is only one countdown
     * at a time.
     */
    private void startTick() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(mTime);
        mTimeCount.start();
    }

    /**
     * Same as startTick, but with the given length.
     */
    private void startTick(int second) {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(second);
        mTimeCount.start();
    }

    /**
     * An inner class, so onFinish can change the activity's step and views directly.
     */
    class TimeCount extends TickTick {

        public TimeCount(int second) {
            super(second);
        }

        @Override
        public void onTick(int second) {
        }

        @Override
        public void onFinish() {
            // A finish is ignored once mTimeCount has been cleared, as it is by the final tap or a
            // restart.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;

                if (!isFinishingActivity()) {
                    mPosition++;
                    notifyList();
                    // Example: a finish at step 2 moves to step 3, shows the gift button and
                    // restarts; a finish at step 5 moves to step 6, shows only the close button
                    // and stops.
                    if (mPosition == 0 || mPosition == 1) {
                        // no hand is shown at these steps
                    } else if (mPosition == 2) {
                        setHandShow(mRelaGuideTopic);
                    } else if (mPosition == 3) {
                        setHandShow(mRelaGuideGift);
                    } else if (mPosition == 4) {
                        setHandShow(mRelaGuideAi);
                    } else if (mPosition == 5) {
                        setHandShow(mRelaGuideTrans);
                    } else {
                        mLlGuideButtom.setVisibility(View.GONE);
                        mRelaGuideTopic.setVisibility(View.INVISIBLE);
                        mRelaGuideGift.setVisibility(View.INVISIBLE);
                        mRelaGuideAi.setVisibility(View.INVISIBLE);
                        mRelaGuideTrans.setVisibility(View.INVISIBLE);
                        mImgGuideServiceClose.setVisibility(View.VISIBLE);
                        if (mImgGuideServiceCloseHand.getVisibility() == View.INVISIBLE || mImgGuideServiceCloseHand.getVisibility() == View.GONE) {
                            AnimationUtils.startTranslateY(mImgGuideServiceCloseHand, 30f, 0);
                            mImgGuideServiceCloseHand.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mPosition < 6) {
                        startTick();
                    }

                }
            }
        }
    }

    /**
     * Sends the event name to AspectUtils.onGuideService inside a join point, and rethrows any
     * throwable unchecked.
     */
    private void setSensorData(String type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataJoinPoint, this, this, type);
            AspectUtils.aspectOf().onGuideService(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // AspectJ join points used for sensor tracking
    private static JoinPoint.StaticPart setSensorDataJoinPoint;

    static {
        // Runs at class load, so both join-point parts exist before any click or event.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("GuideServiceActivity.java", GuideServiceActivity.class);
        onClickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.guide.GuideServiceActivity", "android.view.View", "view", "", "void"), 150);
        setSensorDataJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.guide.GuideServiceActivity", "java.lang.String", "type", "", "void"), 849);
    }

    /**
     * This field has no initializer, so the value set by initJoinPoints in the static block above
     * is kept.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

}
