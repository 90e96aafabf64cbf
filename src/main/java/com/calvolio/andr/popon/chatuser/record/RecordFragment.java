/*
 * Runs a press-and-hold voice recorder. Pressing the record button starts an AudioRecorder and a
 * RecordTick countdown. Releasing inside the button hands the file path and length in seconds to
 * IRecordResult. Sliding outside before release cancels the take and deletes its file, and
 * reaching the time limit ends the take the same way. When playback is allowed, a second panel
 * plays the saved take through MediaPlayer, with PlayTick driving the shown time, and its tips
 * text deletes the take and resets the panel. recode_state, mIsTouchSend, mIsTimeOutFinsh and
 * mIsCompletion are shared by the touch handler, the tick callbacks and the click handler.
 * setIRecordResult has to be called before a send or delete, since the listener is used without a
 * null check.
 */
package com.calvolio.andr.popon.chatuser.record;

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

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.TickTimer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordFragment extends BaseFragment {
    private static final String TAG = RecordFragment.class.getSimpleName();

    //arguments
    private static final String ARG_RECORD_MAX_RECORD = "arg_record_max_record";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_RECORD_IS_CANPALY = "arg_record_is_canpaly";
    private static final String ARG_RECORD_FROM = "arg_record_from";

    public static final int MAX_RECORD_LENGTH_ONE_MIN = 60;
    /**
     * Three times 60, so 180.
     */
    public static final int MAX_RECORD_LENGTH = MAX_RECORD_LENGTH_ONE_MIN * 3;
    /**
     * A take whose elapsed count is below this is rejected and deleted in sendVoiceMsg.
     */
    private static final int MIN_RECORD_LENGTH = 1;

    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;
    @BindView(R.id.rela_record)
    RelativeLayout mRelaRecord;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.circleview)
    CirclePercentView mIvRecordBg;

    @BindView(R.id.ll_record_all)
    LinearLayout mLlRecordAll;

    @BindView(R.id.iv_paly)
    ImageView mIvPaly;

    @BindView(R.id.iv_paly_bg)
    CirclePercentView mIvPalyBg;

    @BindView(R.id.tv_play_time)
    TextView mTvPlayTime;

    @BindView(R.id.tv_play_tips)
    TextView mTvPlayTips;

    @BindView(R.id.rela_paly)
    RelativeLayout mRelaPaly;

    @BindView(R.id.ll_paly)
    LinearLayout mLlPlay;

    //变量
    private AudioRecorder audioRecorder;    // 录音类
    public static final int RECORD_NO = 0; // 不在录音
    public static final int RECORD_ING = 1; // 正在录音
    public static final int RECODE_ED = 2; // 完成录音
    public static final int RECODE_PLAY_START = 3; // 开始播放
    public static final int RECODE_PLAY_ING = 4; // 正在播放
    public static final int RECODE_PLAY_PAUSE = 5; // 暂停播放
    /**
     * Within this class it is set only to RECORD_NO, RECORD_ING and RECODE_ED. getRecode_state
     * exposes it.
     */
    private int recode_state = RECORD_NO; // 录音的状态
    /**
     * Set when the recorder fails to start or its first stop throws. While true, a finished take
     * is not reported.
     */
    private boolean isRecordFail = false;
    private String sd_path_tmp = FileContants.FilePathTmp; // 存放录音的文件夹
    /**
     * Full path of the current take, built from the temp folder plus a timestamp each time a new
     * AudioRecorder is created.
     */
    private String sd_path_tmp_date = "";

    private float getX; // 触摸点 X 坐标
    private float getY; // 触摸点 Y 坐标
    /**
     * Button bounds captured on ACTION_DOWN. ACTION_MOVE uses only their differences, the width
     * and height, to test the finger position.
     */
    private int viewTop, viewBottom, viewLeft, viewRight;
    private MediaPlayer mMediaPlayer;
    private RecordTick mRecordTick;
    private PlayTick mPlayTick;
    /**
     * Seconds elapsed in the current take, updated by RecordTick and reset to 0 when a tick
     * starts.
     */
    private int mRecordLength = 0;
    /**
     * True while the finger is over the button. On release or timeout it chooses between sending
     * and cancelling.
     */
    private boolean mIsTouchSend = false;
    private int mMaxRecordLength;
    private boolean mIsCanPlay;
    private String mFrom;

    /**
     * Path of the last take handed to the listener. Playback reads it and the delete action
     * removes it.
     */
    private String fileName;
    /**
     * Set by RecordTick.onFinish so the rest of that gesture (move, up, cancel) does nothing. It
     * is cleared on the next ACTION_DOWN.
     */
    private boolean mIsTimeOutFinsh = false;
    /**
     * True when no playback session is open, so the next tap on the play button loads the file
     * from the start instead of toggling pause.
     */
    private boolean mIsCompletion = true;

    /**
     * Stores the limit, the playback flag and the source tag as arguments, so they survive
     * fragment re-creation and are read in onCreate.
     */
    public static RecordFragment newInstance(int maxRecordLength, boolean isCanPlay, String from) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_MAX_RECORD, maxRecordLength);
        args.putBoolean(ARG_RECORD_IS_CANPALY, isCanPlay);
        args.putString(ARG_RECORD_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    public RecordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults of 60 and false apply only if the key is absent. newInstance always sets
            // all three.
            mMaxRecordLength = getArguments().getInt(ARG_RECORD_MAX_RECORD, 60);
            mIsCanPlay = getArguments().getBoolean(ARG_RECORD_IS_CANPALY, false);
            mFrom = getArguments().getString(ARG_RECORD_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The countdown label starts at the full limit.
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        mLlPlay.setVisibility(View.GONE);
        registerRecord();
    }

    @OnClick({R.id.rela_paly, R.id.tv_play_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_paly:
                // The first tap after completion or deletion starts playback from the file. Later
                // taps pause or resume the same player.
                if (mIsCompletion) {
                    startPlayRecord();
                    mIsCompletion = !mIsCompletion;
                } else {
                    continuePlayRecord();
                }
                break;

            case R.id.tv_play_tips:
                // Delete action: stop the play timer and player, delete the file, then show the
                // record panel again.
                if (mPlayTick != null) {
                    mPlayTick.cancel();
                    mPlayTick = null;
                }
                cleanMediaPlayer();
                mIsCompletion = true;
                if (!TextUtils.isEmpty(fileName)) {
                    File file = new File(fileName);
                    if (file != null && file.exists()) {
                        file.delete();
                        // The listener hears of the deletion only when a file actually existed and
                        // was removed.
                        mIRecordResult.iRecordDelete();
                    }
                }
                initRecord();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both timers before anything else, so no tick callback updates views after
        // teardown.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        if (mPlayTick != null) {
            mPlayTick.cancel();
            mPlayTick = null;
        }
        mIvRecordBg.setPercentZore();
        // Abandons any take still in progress, deleting its file, then releases the player.
        cancelVoiceMsg();
        cleanMediaPlayer();
    }

    private IRecordResult mIRecordResult;

    public void setIRecordResult(IRecordResult mIRecordResult) {
        this.mIRecordResult = mIRecordResult;
    }

    /**
     * Callback for the host. iRecordResult receives the absolute file path and the elapsed
     * seconds, and iRecordDelete fires after the delete action removes the file.
     */
    public interface IRecordResult {
        void iRecordResult(String filePath, int timeLength);

        void iRecordDelete();
    }

    public int getRecode_state() {
        return recode_state;
    }

    private void registerRecord() {
        // The listener returns true for every event, so the button consumes the whole gesture.
        mRelaRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    L.i(TAG, "ACTION_DOWN");
                    // Bounds are in the parent's coordinates. For a button spanning left 100 to
                    // right 300, the move test treats any x outside 0..200 as outside.
                    viewTop = v.getTop();
                    viewLeft = v.getLeft();
                    viewBottom = v.getBottom();
                    viewRight = v.getRight();
                    mIvRecord.setImageResource(R.drawable.publish_voice_recording);
                    mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
                    mTvRecordTips.setText(getString(R.string.chat_release_to_send));
                    mIsTouchSend = true;
                    isRecordFail = false;
                    mIsTimeOutFinsh = false;
                    // A repeated DOWN while already recording does not restart the recorder or the
                    // timer.
                    if (recode_state != RECORD_ING) {
                        try {
                            recode_state = RECORD_ING;
                            // A new timestamped path is made only when no recorder exists.
                            // stopAudioRecordWithException nulls the recorder, so each finished
                            // take gets its own path.
                            if (audioRecorder == null) {
                                sd_path_tmp_date = sd_path_tmp + getTime();
                                audioRecorder = new AudioRecorder(sd_path_tmp_date, mFrom);
                            }
                            audioRecorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isRecordFail = true;
                            L.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
                        }
                        // The countdown starts only if the recorder started without an exception.
                        if (!isRecordFail) {
                            startRecordTick();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After the time limit has already sent or cancelled the take, the rest of the
                    // gesture is ignored. ACTION_DOWN clears the flag on the next press.
                    if (!mIsTimeOutFinsh) {
                        getX = event.getX();
                        getY = event.getY();
                        // event coordinates are local to the button, so the inside range is 0 to
                        // width and 0 to height.
                        if (getX < 0 || getX > viewRight - viewLeft || getY < 0
                                || getY > viewBottom - viewTop) {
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

                case MotionEvent.ACTION_UP:
                    // After a timeout, onFinish has already sent or cancelled and reset the
                    // button, so the release is ignored.
                    if (!mIsTimeOutFinsh) {
                        // The timer stops first, so no onTick changes mRecordLength while the take
                        // is being finished.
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
                            mLlPlay.setVisibility(View.GONE);
                        }
                        // Only the button's look is reset. The chosen panel stays as send or
                        // cancel left it.
                        recoveryRecordButton();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:// 取消事件:事件传递给其他View
                    // The system took the gesture away, so the take is always discarded, whatever
                    // the finger position.
                    if (!mIsTimeOutFinsh) {
                        L.i(TAG, "ACTION_CANCEL");
                        if (mRecordTick != null) {
                            mRecordTick.cancel();
                            mRecordTick = null;
                        }
                        cancelVoiceMsg();
                        recoveryRecordButton();

                        mLlRecord.setVisibility(View.VISIBLE);
                        mLlPlay.setVisibility(View.GONE);
                    }
                    break;
            }
            return true; // 返回true，touch事件不会被传给其它View
        });
    }

    private String getTime() {
        // Second resolution, appended straight to the temp folder path with no extension added
        // here.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Returns null when no take path exists. Otherwise it returns the absolute form of the take's
     * path.
     */
    private String getAmrPath() {
        String amrPath = null;
        if (TextUtils.isEmpty(sd_path_tmp_date)) {
            return amrPath;
        } else {
            File amrFile = new File(sd_path_tmp_date);
            amrPath = amrFile.getAbsolutePath();
        }
        return amrPath;
    }

    /**
     * Restores the idle look: the full limit, the ready icon, an empty progress ring and the press
     * prompt.
     */
    private void recoveryRecordButton() {
        mTvRecordTime.setText(DateFormatUtils.showTimeCount(mMaxRecordLength));
        mIvRecord.setImageResource(R.drawable.publish_voice_ready);
        mIvRecordBg.setPercentZore();
        mTvRecordTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_99000000));
        mTvRecordTips.setText(getString(R.string.chat_press_to_record));
        mIsTouchSend = false;
    }

    /**
     * Switches back to the record panel and clears the playback time and icon.
     */
    public void initRecord() {
        mLlRecord.setVisibility(View.VISIBLE);
        mLlPlay.setVisibility(View.GONE);
        mIvPaly.setImageResource(R.drawable.publish_voice_play);
        mTvPlayTime.setText("00:00:00");
    }

    private void sendVoiceMsg() {
        // Acts only on a live take. The state moves to RECODE_ED before stopping, so a second call
        // is a no-op. If both stop attempts fail, it returns with that state and reports nothing.
        if (recode_state == RECORD_ING) {
            recode_state = RECODE_ED;
            if (stopAudioRecordWithException()) {
                return;
            }

            // If release comes before RecordTick's first onTick, mRecordLength is still 0 from
            // startRecordTick. The take is then rejected, the state goes back to RECORD_NO and the
            // file is deleted.
            if (mRecordLength < MIN_RECORD_LENGTH) {
                showToastByID(R.string.chat_record_failed_shorttime);
                recode_state = RECORD_NO;
                File file = new File(sd_path_tmp_date);
                if (file.exists())
                    file.delete();
            } else {
                fileName = getAmrPath();
                // A take whose first stop threw still has isRecordFail set, so only a toast is
                // shown.
                if (!TextUtils.isEmpty(fileName) && !isRecordFail) {
                    mIRecordResult.iRecordResult(fileName, mRecordLength);
                    // mIsCanPlay chooses whether the playback panel replaces the record panel
                    // after a send.
                    if (mIsCanPlay) {
                        mLlRecord.setVisibility(View.GONE);
                        mLlPlay.setVisibility(View.VISIBLE);
                    } else {
                        mLlRecord.setVisibility(View.VISIBLE);
                        mLlPlay.setVisibility(View.GONE);
                    }
                } else {
                    showToastByStrForTest("录音失败");
                }
            }
        }
    }

    // 取消音频存储
    private void cancelVoiceMsg() {
        // Runs only on a live take. The stop result is ignored because the file is deleted either
        // way.
        if (recode_state == RECORD_ING) {
            recode_state = RECORD_NO;
            stopAudioRecordWithException();

            try {
                File file = new File(sd_path_tmp_date);
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 关闭录音并判断异常
    private boolean stopAudioRecordWithException() {
        // Makes two stop attempts. If the first stop succeeds, the recorder is nulled, the second
        // block is skipped, and the result is false. If the first throws, isRecordFail is set and
        // a fresh recorder on the same path is stopped again. The result is true only if that
        // second stop also throws.
        boolean isStopException = false;
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRecordFail = true;
            audioRecorder = null;
            audioRecorder = new AudioRecorder(sd_path_tmp_date, mFrom);
        }
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isStopException = true;
        }
        return isStopException;
    }

    private void startRecordTick() {
        // Any earlier countdown is cancelled so that two timers never update the same fields.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        mIvRecordBg.setmIsOpen(true);
        // The progress ring is scaled to the same limit as the countdown.
        mIvRecordBg.setPercent(mMaxRecordLength);
        mRecordLength = 0;
        mRecordTick = new RecordTick(mMaxRecordLength);
        mRecordTick.start();
        // Cleared so that the new take's release and move events are handled.
        mIsTimeOutFinsh = false;
    }

    private void startPlayRecord() {
        // An empty path only raises a toast, and execution continues into setDataSource.
        if (TextUtils.isEmpty(fileName)) {
            showToastByStrForTest("录音文件路径为空");
        }

        if (mPlayTick != null) {
            mPlayTick.cancel();
            mPlayTick = null;
        }

        // Reuses a player kept after a pause. cleanMediaPlayer nulls it after completion, so a
        // fresh player is made then.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }

        // Preparation is synchronous. Failures are logged and not rethrown.
        try {
            mMediaPlayer.setDataSource(fileName);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            L.e(TAG, "startPlayRecord Exception:", e);
        }


        mIvPaly.setImageResource(R.drawable.publish_voice_pause);
        // The play timer runs for the length of the last recorded take, which is also the length
        // handed to the listener.
        mPlayTick = new PlayTick(mRecordLength);
        mPlayTick.startTotal();

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Cleanup runs only while mPlayTick is set. Whichever of this callback and
                // PlayTick.onFinish runs first does the reset, and the other finds null and does
                // nothing.
                if (mPlayTick != null) {
                    mPlayTick.cancel();
                    mPlayTick = null;
                    cleanMediaPlayer();
                    mIsCompletion = true;
                    // The icon is touched only while the fragment is still attached, since
                    // completion can arrive after it has gone.
                    if (checkActivityAttached()) {
                        mIvPaly.setImageResource(R.drawable.publish_voice_play);
                    }
                }
            }
        });
    }

    private void continuePlayRecord() {
        // Toggles between paused and playing, keeping the play timer in step with the player.
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                mIvPaly.setImageResource(R.drawable.publish_voice_pause);
                if (mPlayTick != null) {
                    mPlayTick.resume();
                }
            } else {
                mMediaPlayer.pause();
                mIvPaly.setImageResource(R.drawable.publish_voice_play);
                if (mPlayTick != null) {
                    mPlayTick.pause();
                }
            }
        } else {
            L.e(TAG, "playRecord:mp == null");
        }
    }

    private void cleanMediaPlayer() {
        if (mMediaPlayer != null) {
            // The player is stopped and released, then nulled, so the next start builds a new one.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Counts down from the limit. ingSeconds is taken as the time left, so with a total of 60 and
     * ingSeconds 45 the take is 15 seconds long and the label shows 45.
     */
    class RecordTick extends TickTick {
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int ingSeconds) {
            mRecordLength = inTotalSeconds - ingSeconds;
            mTvRecordTime.setText(DateFormatUtils.showTimeCount(ingSeconds));
        }

        @Override
        public void onFinish() {
            // Set first so that the user's later release or cancel is ignored for this gesture.
            mIsTimeOutFinsh = true;
            // mRecordTick refers to this timer, so cancelling it and clearing the field stops
            // further ticks.
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }

            // The last known finger position decides, as on a manual release.
            if (mIsTouchSend) {
                L.i(TAG, "区域内");
                sendVoiceMsg();
            } else {
                L.i(TAG, "区域外");
                cancelVoiceMsg();
                mLlRecord.setVisibility(View.VISIBLE);
                mLlPlay.setVisibility(View.GONE);
            }
            recoveryRecordButton();
        }
    }

    /**
     * Shows the playback time from ingSeconds. The timer supports the pause and resume used by
     * continuePlayRecord.
     */
    class PlayTick extends TickTimer {
        public PlayTick(int inTotalSeconds) {
            super(inTotalSeconds);
        }

        @Override
        public void onTick(int ingSeconds) {
            String strDate = DateFormatUtils.showTimeCount(ingSeconds);
            mTvPlayTime.setText(strDate);
        }

        @Override
        public void onFinish() {
            // Does the same reset as the player's completion callback, guarded by the same null
            // check so that it runs once.
            if (mPlayTick != null) {
                mPlayTick.cancel();
                mPlayTick = null;
                cleanMediaPlayer();
                mIsCompletion = true;
                mIvPaly.setImageResource(R.drawable.publish_voice_play);
            }
        }
    }
}
