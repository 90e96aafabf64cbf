/*
 * Drives a hold-to-record voice control and an optional playback bubble for the finished clip.
 * Pressing the record area starts an AudioRecorder writing to a timestamped temp path and starts a
 * RecordTick countdown from the maximum length. Dragging outside the area arms cancel mode.
 * Releasing, or the countdown ending, either sends or discards the clip. A sent clip goes to
 * IRecordResult and, when playback is enabled, is shown as a bubble that plays through MediaUtil
 * on a worker thread. The player is guarded by mMediaLock, and onDestroy must run that teardown so
 * no later worker task builds a new player.
 */
package com.calvolio.andr.popon.chatuser.record;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.TickTick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one recording session at a time, tracked by recode_state, with the file path kept in
 * mSdPathTmpDate until the next recording replaces it.
 */
public class Record2Fragment extends BaseFragment {

    private MediaUtil mediaUtil;
    /**
     * Shared between the UI thread in onDestroy and the worker task in startPlayRecord, so
     * mediaUtil is never created after mIsMediaReleased has been set.
     */
    private final Object mMediaLock = new Object();
    private boolean mIsMediaReleased = false;
    private static final String ARG_RECORD_MAX_RECORD = "arg_record_max_record";
    private static final String ARG_RECORD_IS_CANPALY = "arg_record_is_canpaly";
    private static final String ARG_RECORD_FROM = "arg_record_from";
    private static final String TAG = Record2Fragment.class.getSimpleName();
    private static final int MIN_RECORD_LENGTH = 1;
    private int mMaxRecordLength;
    private String mFrom;

    /**
     * Takes one of RECORD_NO, RECORD_ING or RECODE_ED. Only RECORD_ING lets sendVoiceMsg or
     * cancelVoiceMsg act, which keeps a second release or timeout from stopping the recorder
     * twice.
     */
    private int recode_state = 0;
    public static final int RECORD_NO = 0; // 不在录音
    public static final int RECORD_ING = 1; // 正在录音
    public static final int RECODE_ED = 2; // 完成录音
    private boolean mIsRecordFail = false;
    private AudioRecorder mAudioRecorder; // 录音器
    private String mFileName; // 录音文件
    private String mSdPathTmp = FileContants.FilePathTmp;
    private String mSdPathTmpDate = "";
    private int mRecordLength = 0;
    /**
     * True while the finger is inside the record area, so the clip is sent on release. False means
     * the clip is discarded.
     */
    private boolean mIsTouchSend = false;
    /**
     * Set by RecordTick.onFinish so that the UP, MOVE and CANCEL events still arriving from the
     * same press are ignored. Only a successful startRecordTick clears it.
     */
    private boolean mIsTimeOutFinsh = false;
    private RecordTick mRecordTick;
    private int viewTop;
    private int viewLeft;
    private int viewBottom;
    private int viewRight;
    private float getX;
    private float getY;
    private boolean mIsCanPlay;
    private int mVoiceWidth;
    /**
     * True when no playback is running, so a tap on the bubble starts playback. False makes the
     * tap stop it.
     */
    private boolean mIsCompletion = true;
    private AnimationDrawable mAnimationDrawable;
    private IRecordResult mIRecordResult;

    @BindView(R.id.circleview)
    CirclePercentView mIvRecordBg;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.rela_record)
    RelativeLayout mRelaRecord;
    @BindView(R.id.rela_voice_content)
    RelativeLayout mRelaVoiceContent;
    @BindView(R.id.ll_voice_play)
    LinearLayout mLlVoicePlay;
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;
    @BindView(R.id.img_voice_line)
    ImageView mImgVoiceLine;
    @BindView(R.id.img_voice_anim)
    ImageView mImgVoiceAnim;
    @BindView(R.id.img_voice_state)
    ImageView mImgVoiceState;

    /**
     * Arguments travel in the Bundle so they are still there when the system recreates the
     * fragment. maxRecord is in seconds, as RecordTick counts it.
     */
    public static Record2Fragment newInstance(int maxRecord, boolean isCanplay, String from) {
        Record2Fragment fragment = new Record2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_RECORD_MAX_RECORD, maxRecord);
        bundle.putBoolean(ARG_RECORD_IS_CANPALY, isCanplay);
        bundle.putString(ARG_RECORD_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no value passed, the limit is 60 seconds and playback is off. Without any
            // arguments at all, mMaxRecordLength stays 0.
            mMaxRecordLength = getArguments().getInt(ARG_RECORD_MAX_RECORD, 60);
            mIsCanPlay = getArguments().getBoolean(ARG_RECORD_IS_CANPALY, false);
            mFrom = getArguments().getString(ARG_RECORD_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_2, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The time label starts at the full limit because the tick shows seconds remaining, not
        // seconds elapsed.
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        mLlVoicePlay.setVisibility(View.GONE);
        registerRecord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled before cancelVoiceMsg so onFinish cannot run on a torn-down
        // fragment. cancelVoiceMsg deletes the file only if recording was still under way.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mIvRecordBg.setPercentZore();
        cancelVoiceMsg();

        try {
            // mIsMediaReleased is set under the lock first, so a playback task already queued sees
            // it and returns instead of building a new player.
            synchronized (mMediaLock) {
                mIsMediaReleased = true;
                if (mediaUtil != null) {
                    mediaUtil.stops();
                    mediaUtil.release();
                    mediaUtil = null;
                }
            }
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.rela_voice_content)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_voice_content:
                // The bubble toggles playback: a tap starts it when idle and stops it while it
                // plays.
                if (mIsCompletion) {
                    startPlayRecord(mFileName);
                } else {
                    cleanMediaPlayer();
                }
                break;
            default:
                break;
        }
    }

    public void setIRecordResult(IRecordResult mIRecordResult) {
        this.mIRecordResult = mIRecordResult;
    }

    public int getRecode_state() {
        return recode_state;
    }

    private void registerRecord() {
        // Returning true from onTouch claims the gesture, so MOVE and UP events keep arriving for
        // the rest of the same press.
        mRelaRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    L.i(TAG, "ACTION_DOWN");
                    viewTop = v.getTop();
                    viewLeft = v.getLeft();
                    viewBottom = v.getBottom();
                    viewRight = v.getRight();

                    mIvRecord.setImageResource(R.drawable.publish_voice_recording);
                    mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
                    mTvRecordTips.setText(getString(R.string.chat_release_to_send));
                    mIsTouchSend = true;
                    mIsRecordFail = false;
                    // A repeated DOWN while already recording does not restart the recorder. It
                    // only refreshes the tips and sets send mode again.
                    if (recode_state != RECORD_ING) {
                        recode_state = RECORD_ING;
                        // A recorder left from an earlier failed stop is reused with its old path.
                        // Otherwise a new path is built as the temp directory plus a timestamp
                        // such as 24-05-01-13-07-09, with no extension appended.
                        if (mAudioRecorder == null) {
                            mSdPathTmpDate = mSdPathTmp + getTime();
                            mAudioRecorder = new AudioRecorder(mSdPathTmpDate, mFrom);
                        }
                        try {
                            mAudioRecorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIsRecordFail = true;
                            L.e(TAG, "ACTION_DOWN mAudioRecorder.start() Exception :", e);
                        }
                        // The countdown starts only if the recorder started. After a failed start
                        // the state stays RECORD_ING, and the next release goes down the send path
                        // and shows the failure toast.
                        if (!mIsRecordFail) {
                            startRecordTick();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The countdown is cancelled first so it cannot fire onFinish after the
                    // release has already sent or discarded the clip.
                    if (!mIsTimeOutFinsh) {
                        L.i(TAG, "ACTION_UP");
                        if (mRecordTick != null) {
                            mRecordTick.cancel();
                            mRecordTick = null;
                        }
                        if (mIsTouchSend) {
                            L.i(TAG, "区域内");
                            sendVoiceMsg();
                        } else {
                            L.i(TAG, "区域外");
                            cancelVoiceMsg();
                            mLlRecord.setVisibility(View.VISIBLE);
                            mLlVoicePlay.setVisibility(View.GONE);
                        }
                        recoveryRecordButton();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mIsTimeOutFinsh) {
                        getX = event.getX();
                        getY = event.getY();
                        // getX and getY are relative to the touched view, so the bounds are 0 to
                        // its width and height. For a 200 by 200 view, x = -5 or y = 230 switches
                        // to cancel mode.
                        if (getX < 0 || getX > (viewRight - viewLeft) || getY < 0 || getY > (viewBottom - viewTop)) {
                            mTvRecordTips.setText(getString(R.string.chat_release_to_cancel));
                            mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_d0011b));
                            mIsTouchSend = false;
                        } else {
                            mTvRecordTips.setText(getString(R.string.chat_release_to_send));
                            mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
                            mIsTouchSend = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!mIsTimeOutFinsh) {
                        L.i(TAG, "ACTION_CANCEL");
                        if (mRecordTick != null) {
                            mRecordTick.cancel();
                            mRecordTick = null;
                        }
                        cancelVoiceMsg();
                        recoveryRecordButton();
                        mLlRecord.setVisibility(View.VISIBLE);
                        mLlVoicePlay.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
                }
                return true;
            }
        });
    }

    private String getTime() {
        // Second resolution only: two recordings started within the same second get the same path.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date date = new Date();
        return format.format(date);
    }

    // 获取amr文件保存路径
    private String getAmrPath() {
        // Returns null when no recording has set a path, which sendVoiceMsg treats as failure.
        return TextUtils.isEmpty(mSdPathTmpDate) ? null : new File(mSdPathTmpDate).getAbsolutePath();
    }

    // 恢复录音pic
    private void recoveryRecordButton() {
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        mIvRecord.setImageResource(R.drawable.publish_voice_ready);
        mIvRecordBg.setPercentZore();
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
        mTvRecordTips.setText(getString(R.string.chat_press_to_record));
        mIsTouchSend = false;
    }

    /**
     * Sizes the bubble from the clip length and the limit through CommonUtil. Bubbles wider than
     * 142 dp, converted to pixels for the current density, use the long animation drawable, and
     * narrower ones use the short one.
     */
    private void setvoiceWidth() {
        ViewGroup.LayoutParams layoutParams = mRelaVoiceContent.getLayoutParams();
        mVoiceWidth = CommonUtil.setVoiceWidth(String.valueOf(mRecordLength), mMaxRecordLength);
        layoutParams.width = mVoiceWidth;
        mRelaVoiceContent.setLayoutParams(layoutParams);
        mTvVoiceTime.setText(getString(R.string.dynamic_publish_voice_time, String.valueOf(mRecordLength)));

        if (mVoiceWidth > DensityUtil.getInstance(getContext()).dip2px(142)) {
            mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
        } else {
            mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
        }
    }

    /**
     * Resets only the visible panels and playback icons. It leaves recode_state, mFileName and any
     * running player alone.
     */
    public void initRecord() {
        mLlRecord.setVisibility(View.VISIBLE);
        mLlVoicePlay.setVisibility(View.GONE);
        mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
        mImgVoiceLine.setVisibility(View.VISIBLE);
        mImgVoiceAnim.setVisibility(View.GONE);
    }

    private void sendVoiceMsg() {
        // The state moves to RECODE_ED before stopping so a second trigger, such as a release
        // after a timeout, finds it no longer RECORD_ING.
        if (recode_state == RECORD_ING) {
            recode_state = RECODE_ED;
            // A true result means even the second stop attempt threw. The method then returns with
            // the state left at RECODE_ED, no toast and the file kept.
            if (!stopAudioRecordWithException()) {
                // mRecordLength is reset to 0 when recording starts and set only by ticks, so a
                // release before the first tick gives 0, which is below 1, and the clip is deleted
                // as too short.
                if (mRecordLength < MIN_RECORD_LENGTH) { // 录音时长过短给予提示
                    showToastByID(R.string.chat_record_failed_shorttime);
                    recode_state = RECORD_NO;
                    File file = new File(mSdPathTmpDate);
                    if (file.exists()) {
                        file.delete();
                    }
                    return;
                } else {
                    // mIsRecordFail is checked as well because a failed first stop still lets a
                    // path through, and that path must not be reported as a good clip.
                    mFileName = getAmrPath();
                    if (TextUtils.isEmpty(mFileName) || mIsRecordFail) {
                        showToastByStrForTest("录音失败");
                    } else {
                        if (mIRecordResult != null) {
                            mIRecordResult.iRecordResult(mFileName, mRecordLength);
                        }
                        if (mIsCanPlay) {
                            mLlRecord.setVisibility(View.GONE);
                            mLlVoicePlay.setVisibility(View.VISIBLE);
                            setvoiceWidth();
                        } else {
                            mLlRecord.setVisibility(View.VISIBLE);
                            mLlVoicePlay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void cancelVoiceMsg() {
        // Discards only an active recording. The state is cleared before stopping so a timeout or
        // repeated cancel does nothing.
        if (recode_state == RECORD_ING) {
            recode_state = RECORD_NO;
            stopAudioRecordWithException();
            try {
                File file = new File(mSdPathTmpDate);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if the second stop throws. When the first stop throws, the clip is marked
     * failed and a fresh recorder on the same path is created and then stopped in the second
     * block. When the first stop succeeds, the recorder is already null and the second block is
     * skipped.
     */
    private boolean stopAudioRecordWithException() {
        boolean isException = false;
        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecordFail = true;
            mAudioRecorder = null;
            mAudioRecorder = new AudioRecorder(mSdPathTmpDate, mFrom);
        }
        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isException = true;
        }
        return isException;
    }

    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mIvRecordBg.setmIsOpen(true);
        mIvRecordBg.setPercent(mMaxRecordLength);
        // Resetting the length here keeps a previous clip's duration from leaking into a new, very
        // short press.
        mRecordLength = 0;
        mRecordTick = new RecordTick(mMaxRecordLength);
        mRecordTick.start();
        mIsTimeOutFinsh = false;
    }

    /**
     * Counts down from inTotalSeconds. The elapsed time is derived on each tick, and on expiry it
     * finishes the clip as if the finger had been lifted.
     */
    class RecordTick extends TickTick {
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int secondsLeft) {
            // The elapsed length is the total minus the remaining seconds. With a 60-second limit
            // and 45 seconds left, mRecordLength becomes 15 and the label shows the remaining 45.
            mRecordLength = inTotalSeconds - secondsLeft;
            mTvRecordTime.setText(DateFormatUtils.showTimeCount(secondsLeft));
        }

        @Override
        public void onFinish() {
            // Set before sending so the UP from the finger still held down is ignored rather than
            // acted on twice.
            mIsTimeOutFinsh = true;
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }
            if (mIsTouchSend) {
                L.i(TAG, "区域内");
                sendVoiceMsg();
            } else {
                L.i(TAG, "区域外");
                cancelVoiceMsg();
                mLlRecord.setVisibility(View.VISIBLE);
                mLlVoicePlay.setVisibility(View.GONE);
            }
            recoveryRecordButton();
        }
    }

    private void startPlayRecord(final String path) {
        if (TextUtils.isEmpty(path)) {
            cleanMediaPlayer();
        } else {
            mIsCompletion = false;
            mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
            mImgVoiceLine.setVisibility(View.GONE);
            mImgVoiceAnim.setVisibility(View.VISIBLE);
            if (mAnimationDrawable == null) {
                // The image drawable must be an AnimationDrawable, as set by setvoiceWidth. It is
                // cached until cleanMediaPlayer clears it, so the next playback reads whichever
                // drawable is current.
                mAnimationDrawable = (AnimationDrawable) mImgVoiceAnim.getDrawable();
            }
            mAnimationDrawable.start();//开始播放动画
            // The player is built and started on a worker thread, while the icons and animation
            // above change on the calling thread first.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    synchronized (mMediaLock) {
                        // Once onDestroy has released the player, a task still waiting in the
                        // queue exits here instead of creating a new one.
                        if (mIsMediaReleased) {
                            return;
                        }
                        try {
                            if (mediaUtil == null) {
                                mediaUtil = new MediaUtil();
                                mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Completion is reported on the player's callback thread,
                                        // so the view reset is posted back to the UI thread.
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                cleanMediaPlayer();
                                            }
                                        });
                                    }
                                });
                            }
                            mediaUtil.setSpeaker();
                            if (mediaUtil != null && !TextUtils.isEmpty(path)) {
                                mediaUtil.startsWithFPath(path);
                            }

                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops the player but keeps it for reuse, and marks playback idle before anything else. The
     * view checks guard the posted completion callback, which can run after the views are gone.
     */
    private void cleanMediaPlayer() {
        mIsCompletion = true;
        try {
            // Any exception from stopping or resetting the views is swallowed, so a tap or
            // completion never crashes the screen.
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            if (mImgVoiceState != null) {
                mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            }
            if (mImgVoiceLine != null) {
                mImgVoiceLine.setVisibility(View.VISIBLE);
            }
            if (mImgVoiceAnim != null) {
                mImgVoiceAnim.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Callback for the host. iRecordResult gets the clip path and its length in seconds, as
     * counted by RecordTick.
     */
    public interface IRecordResult {
        void iRecordResult(String filePath, int time);

        /**
         * Declared for the host to implement. Nothing in this fragment calls it.
         */
        void iRecordDelete();
    }
}
