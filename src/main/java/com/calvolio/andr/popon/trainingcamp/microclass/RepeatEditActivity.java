/*
 * Lets the user edit one repeat item: a sentence, its translation and one audio clip, which is
 * either a remote URL received from the caller or a new local recording. The clip button steps
 * through the numeric states in mImgStatus. RecordTick, TimeCount and the MediaPlayer listeners
 * move those states along and write the whole seconds into mDuration. The finish button checks the
 * inputs. If a remote URL is already known, it returns the result at once; otherwise it uploads
 * the local file first and returns the URL from the upload callback. The app-wide isPlayingAudio
 * flag ties a play request to the asynchronous prepare step and to stop calls.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.TrainingCampConstants;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.TickTimer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only the finish path calls setResult(RESULT_OK). Closing, or pressing back and confirming,
 * finishes the activity with no result set.
 */
public class RepeatEditActivity extends BaseActivity {

    /**
     * The same keys are read from the launching intent and written into the result intent.
     */
    public static final String EXTRA_REPEAT_CONTENT = "extra_repeat_content";
    public static final String EXTRA_REPEAT_CONTENT_TRANS = "extra_repeat_content_trans";
    public static final String EXTRA_REPEAT_AUDIO = "extra_repeat_audio";
    /**
     * Duration travels as a string of whole seconds and is parsed with Integer.valueOf wherever it
     * is shown or timed.
     */
    public static final String EXTRA_DURATION = "extra_duration";
    /**
     * In the result this is "aac" whenever a local recording was involved; otherwise the incoming
     * format is passed back unchanged.
     */
    public static final String EXTRA_FORMAT = "extra_format";

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.edt_repeat_text)
    EditText mEdtRepeatText;
    @BindView(R.id.edt_repeat_trans)
    EditText mEdtRepeatTrans;
    @BindView(R.id.img_record_delete)
    ImageView mImgRecordDelete;
    @BindView(R.id.img_record_play)
    ImageView mImgRecordPlay;
    @BindView(R.id.tv_record_tips)
    TextView mTvRecordTips;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    private String mContent;
    private String mContentTrans;
    /**
     * Non-empty means the clip already has a remote address, so finishing needs no upload; the
     * delete button clears it.
     */
    private String mAudioUrl;
    /**
     * Set from the intent, then overwritten on every RecordTick tick. Delete sets it back to null,
     * so a recording stopped before any tick reads as too short.
     */
    private String mDuration;

    /**
     * Passed to RecordTick as its total, so a recording is stopped automatically once this many
     * seconds are reached.
     */
    private int mMaxRecordLength;

    // 录音相关的数据
    private AudioRecorder mAudioRecorder;
    /**
     * Path of the current local recording, or null when there is none. The play button prefers it
     * over mAudioUrl.
     */
    private String mFileName;
    private String mFormat;
    private RecordTick mRecordTick;
    private String mFrom;
    /**
     * Set when the recorder fails to start or stop; stopRecordAudioUI then discards the recording.
     */
    private boolean mIsRecordFail = false;

    // 播放按钮多重状态 0:录音开始 1:录音结束 2:播放开始 3:播放结束
    private int mImgStatus;
    /**
     * Counts down the clip length during playback so the tips text can update and playback can end
     * even without a completion callback.
     */
    private TimeCount mTimeCount;

    /**
     * Null between onPause, which releases it, and onResume, which rebuilds it; every use
     * therefore checks for null.
     */
    private MediaUtil mediaUtil;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_edit);
        ButterKnife.bind(this);
        //界面宽度铺满屏幕
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // With the no-argument launcher all five extras are absent, so these fields start as null
        // and initView chooses the empty recording state.
        mContent = getIntent().getStringExtra(EXTRA_REPEAT_CONTENT);
        mContentTrans = getIntent().getStringExtra(EXTRA_REPEAT_CONTENT_TRANS);
        mAudioUrl = getIntent().getStringExtra(EXTRA_REPEAT_AUDIO);
        mDuration = getIntent().getStringExtra(EXTRA_DURATION);
        mFormat = getIntent().getStringExtra(EXTRA_FORMAT);

        mFrom = AudioRecorder.Record_From.WEIKE_EDIT.name();
        mMaxRecordLength = TrainingCampConstants.MAX_LENGTH_WEILKE_VOICE_REPRAT;
        // initView must run after the extras are read, because it picks the start state from
        // mAudioUrl and mDuration.
        initView();
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        destroyMediaPlayDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreate the player released in onPause.
        initialMediaUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a recording that is still running so the recorder and its tick timer do not
        // outlive the screen.
        stopRecordAudio();
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of closing at once.
        saveHintProDialog();
    }

    @OnClick({R.id.img_close, R.id.img_record_play, R.id.img_record_delete, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.img_record_play:
                // State 0 starts recording, 1 stops it, 2 starts playback and 3 stops it; each
                // branch also sets the next state and icon.
                if (mImgStatus == 0) {
                    startRecordAudio();
                } else if (mImgStatus == 1) {
                    stopRecordAudio();
                    // Stopping the recorder first cancels the tick, which fixes mDuration before
                    // the UI step checks it.
                    stopRecordAudioUI();
                } else if (mImgStatus == 2) {
                    if (!TextUtils.isEmpty(mFileName)) {//本地文件播放
                        startPlayRecord(mFileName, true);
                    } else {//远程URL播放
                        startPlayRecord(mAudioUrl, false);
                    }
                    mImgStatus = 3;
                    mImgRecordPlay.setImageResource(R.drawable.ic_record_play_stop);
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                    // Any running countdown is cancelled first, so only one countdown drives the
                    // tips text. The new one runs for the stored clip length, for example 12
                    // seconds when mDuration is "12".
                    mTimeCount = new TimeCount(Integer.valueOf(mDuration));
                    mTimeCount.start();
                } else if (mImgStatus == 3) {
                    stopMediaPlay();
                    mImgStatus = 2;
                    mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                }
                break;
            case R.id.img_record_delete:
                // Stops playback first, so the player is not left playing a clip whose references
                // are about to be cleared.
                if (mImgStatus == 3) {
                    stopMediaPlay();
                    mImgStatus = 2;
                    mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                }
                // Clearing all four fields sends the clip back to the empty state, so the next
                // finish needs a new recording.
                mFileName = null;
                mAudioUrl = null;
                mDuration = null;
                mFormat = null;
                mImgRecordDelete.setVisibility(View.GONE);
                mImgStatus = 0;
                mImgRecordPlay.setImageResource(R.drawable.ic_record_start);
                mTvRecordTips.setText(getString(R.string.apply_self_start_recording));
                break;
            case R.id.tv_finish:
                // Text and translation are trimmed, and both must be non-empty; if either is
                // empty, finish returns with no message.
                mContent = mEdtRepeatText.getText().toString().trim();
                mContentTrans = mEdtRepeatTrans.getText().toString().trim();
                if (!TextUtils.isEmpty(mContent)) {
                    if (!TextUtils.isEmpty(mContentTrans)) {
                        // Only the sentence is checked for the caret; the translation may contain
                        // it.
                        if (mContent.contains("^")) {
                            showToastByStr(getString(R.string.contains_illegal_characters) + ":^");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // This check runs before a recording in progress is stopped, and mFileName is
                // already set while recording, so it passes at that point.
                if (TextUtils.isEmpty(mAudioUrl) && TextUtils.isEmpty(mFileName)) {
                    showToastByStr(getString(R.string.please_upload_voice_clip));
                    return;
                }
                if (mImgStatus == 1) {
                    stopRecordAudio();
                    stopRecordAudioUI();
                    // Stopping can discard a too-short or failed recording, so the audio check is
                    // repeated after stopRecordAudioUI.
                    if (TextUtils.isEmpty(mAudioUrl) && TextUtils.isEmpty(mFileName)) {
                        return;
                    }
                }
                if (mImgStatus == 3) {
                    stopMediaPlay();
                    mImgStatus = 2;
                    mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                }
                // With a remote URL the result is returned at once, and the format becomes "aac"
                // only if a local file name is also present.
                if (!TextUtils.isEmpty(mAudioUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DURATION, mDuration);
                    if (!TextUtils.isEmpty(mFileName)) {
                        intent.putExtra(EXTRA_FORMAT, "aac");
                    } else {
                        intent.putExtra(EXTRA_FORMAT, mFormat);
                    }
                    intent.putExtra(EXTRA_REPEAT_CONTENT, mContent);
                    intent.putExtra(EXTRA_REPEAT_CONTENT_TRANS, mContentTrans);
                    intent.putExtra(EXTRA_REPEAT_AUDIO, mAudioUrl);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // A recording without a remote URL is uploaded first; the result is then
                    // returned from the upload callback.
                    putQiNiu(mFileName);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        mEdtRepeatText.setText(mContent);
        // Length filters cap typing and pasting; the initial setText value is set before the
        // filter is applied.
        mEdtRepeatText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TrainingCampConstants.MAX_LENGTH_WEILKE_TEXT_REPRAT)});
        mEdtRepeatTrans.setText(mContentTrans);
        mEdtRepeatTrans.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TrainingCampConstants.MAX_LENGTH_WEILKE_TEXT_REPRAT_TRANS)});
        // A non-empty incoming audio URL opens the screen in play state 2 and requires mDuration
        // to be a decimal integer string.
        if (!TextUtils.isEmpty(mAudioUrl)) {
            mImgRecordDelete.setVisibility(View.VISIBLE);
            mImgStatus = 2;
            mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
            mTvRecordTips.setText(DateFormatUtils.showTimeCount(Integer.valueOf(mDuration)));
        } else {
            mImgRecordDelete.setVisibility(View.GONE);
            mImgStatus = 0;
            mImgRecordPlay.setImageResource(R.drawable.ic_record_start);
            mTvRecordTips.setText(getString(R.string.apply_self_start_recording));
        }
    }

    /**
     * Confirming finishes with no result; cancelling leaves the screen and all edits as they are.
     */
    private void saveHintProDialog() {
        //如果未保存，弹框提示保存
        ProDialog4YesNo mProDialog4YesNoSave = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.kit_edit_quit_title))
                .setOkStr(getString(R.string.kit_edit_quit_ok))
                .setCancelStr(getString(R.string.kit_edit_quit_no))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        mProDialog4YesNoSave.show();
    }

    private void putQiNiu(String path) {
        // The loading dialog stays until one of the two callbacks dismisses it.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        // The upload key joins the current time in milliseconds with the device id, so each upload
        // gets a new key.
        CommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" +
                        CommonUtil.getPhoneDeviceId(), new CommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String filePath) {
                        // Callbacks are posted to the UI thread because they touch dialogs, the
                        // result and finish().
                        WDApp.post2UIRunnable(() -> {
                            ProgressDialogLoading.dismissDialog();
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_DURATION, mDuration);
                            intent.putExtra(EXTRA_FORMAT, "aac");
                            intent.putExtra(EXTRA_REPEAT_CONTENT, mContent);
                            intent.putExtra(EXTRA_REPEAT_CONTENT_TRANS, mContentTrans);
                            // The returned upload path becomes the result's audio URL, while
                            // duration still comes from the recording ticks.
                            intent.putExtra(EXTRA_REPEAT_AUDIO, filePath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        });
                    }

                    @Override
                    public void updateQiNiuFailure() {
                        // On failure the screen stays open with the local file, so the user can
                        // press finish again to retry.
                        WDApp.post2UIRunnable(() -> {
                            showToastByStr(getString(R.string.operator_fail_info));
                            ProgressDialogLoading.dismissDialog();
                        });
                    }
                });
    }

    /**
     * 开始录音
     */
    private void startRecordAudio() {
        mIsRecordFail = false;
        mImgStatus = 1;
        mImgRecordPlay.setImageResource(R.drawable.ic_record_stop2);
        // A recorder is built only when none exists. stopRecordAudio always nulls it, so each
        // recording gets a new file name from getTime, which has second precision.
        if (mAudioRecorder == null) {
            mFileName = FileContants.FilePathTmp + getTime();
            mAudioRecorder = new AudioRecorder(mFileName, mFrom);
        }
        try {
            mAudioRecorder.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            mIsRecordFail = true;
            L.e(TAG, "mAudioRecorder.start() Exception :", ex);
        }
        // The tick timer starts only if the recorder started; a failed start leaves mDuration
        // untouched.
        if (!mIsRecordFail) {
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }
            mRecordTick = new RecordTick(mMaxRecordLength);
            mRecordTick.startTotal();
        }
    }

    /**
     * 结束录音
     */
    private void stopRecordAudio() {
        // Cancelling the tick first stops onTick from writing mDuration after the stop.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        try {
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mIsRecordFail = true;
            mAudioRecorder = null;
            mAudioRecorder = new AudioRecorder(mFileName, mFrom);
            try {
                if (mAudioRecorder != null) {
                    mAudioRecorder.stop();
                    mAudioRecorder = null;
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
                mAudioRecorder = null;
            }
        }
    }

    /**
     * 结束录音ui变化
     */
    private void stopRecordAudioUI() {
        // Under one second counts as too short. Example: mDuration "0" or null resets to state 0
        // and deletes the file.
        if (TextUtils.isEmpty(mDuration) || Integer.valueOf(mDuration) < 1) {
            showToastByID(R.string.chat_record_failed_shorttime);
            mImgStatus = 0;
            mImgRecordPlay.setImageResource(R.drawable.ic_record_start);
            mTvRecordTips.setText(getString(R.string.apply_self_start_recording));
            //清空录音文件
            File file = new File(mFileName);
            if (file.exists()) {
                file.delete();
            }
            mFileName = null;
        } else {
            // A failed start or stop clears the path, so the check in the finish button then finds
            // no audio.
            if (TextUtils.isEmpty(mFileName) || mIsRecordFail) {
                showToastByStrForTest("录音失败");
                mFileName = null;
            } else {
                // Only a good recording reaches state 2 and shows the delete button.
                mImgStatus = 2;
                mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
                mImgRecordDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取当前时间的方法
     */
    private String getTime() {
        // The default locale is used for formatting, and the name changes only once per second.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Drives a recording: each tick writes the second into mDuration and the tips text, and
     * reaching the total ends the recording.
     */
    class RecordTick extends TickTimer {
        int inTotalSeconds;

        public RecordTick(int inTotalSeconds) {
            super(inTotalSeconds);
            this.inTotalSeconds = inTotalSeconds;
        }

        @Override
        public void onTick(int second) {
            mDuration = String.valueOf(second);
            mTvRecordTips.setText(DateFormatUtils.showTimeCount(second));
        }

        @Override
        public void onFinish() {
            // The cap is stored as the duration, so an auto-stopped clip reports the full maximum
            // length.
            mDuration = String.valueOf(inTotalSeconds);
            stopRecordAudio();
            stopRecordAudioUI();
        }
    }

    /**
     * Playback countdown; it only updates text and ends playback, and it never changes mDuration.
     */
    class TimeCount extends TickTick {
        @Override
        public void onTick(int second) {
            mTvRecordTips.setText(DateFormatUtils.showTimeCount(second));
        }

        @Override
        public void onFinish() {
            // Clears the activity's reference to itself so later cancel calls skip it.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            // Acts only in state 3, so a countdown that outlives a manual stop does not change the
            // state.
            if (mImgStatus == 3) {
                stopMediaPlay();
                mImgStatus = 2;
                mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
            }
        }

        public TimeCount(int inTotalSeconds) {
            super(inTotalSeconds);
        }
    }

    /**
     * 初始化MediaUtil
     */
    private void initialMediaUtil() {
        // Listeners are created once and reused by every new player built after a resume.
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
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

    public void startPlayRecord(String path, boolean isLocalFile) {
        if (TextUtils.isEmpty(path)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            if (mediaUtil != null) {
                // setSpeaker routes playback to the loudspeaker before each start.
                mediaUtil.setSpeaker();//播放的时候用免提
            }
            try {
                if (mediaUtil != null && !TextUtils.isEmpty(path)) {
                    // The flag is set before the asynchronous start; MyOnPreparedListener starts
                    // playback only while it is still true.
                    WDApp.getInstance().isPlayingAudio = true;
                    if (isLocalFile) {
                        mediaUtil.startsWithFPathAsync(path);
                    } else {
                        mediaUtil.startsWithURLAsync(path);
                    }
                }
            } catch (Exception ex) {
                L.e(TAG, "startsWithXXAsync Exception: ", ex);
            }
        }
    }

    public void stopMediaPlay() {
        try {
            // Calls stops only while the flag is set, so a second stop, or one after completion,
            // does nothing.
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception ex) {
            L.e(TAG, "stopMedia Exception: ", ex);
        }
    }

    public void destroyMediaPlayDetail() {
        try {
            // Stops first so the shared flag is cleared before the player is released.
            stopMediaPlay();

            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception ex) {
            L.e(TAG, "destroyMedia Exception: ", ex);
        }
    }

    /**
     * 错误监听器
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        /**
         * A weak reference, so a callback still held by the player does not keep a finished
         * activity reachable.
         */
        WeakReference<RepeatEditActivity> mWeekRefActivity;

        public MyOnErrorListener(RepeatEditActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Clears the shared flag, so a prepare still pending for this clip will not start it.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                RepeatEditActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    if (activity.mediaUtil != null) {
                        try {
                            activity.mediaUtil.reset();
                        } catch (Exception ex) {
                            L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "onError reset Exception: ", ex);
                        }
                    }
                }
            }
            // Returning false makes MediaPlayer call the completion listener next, which resets
            // the play button.
            return false;
        }
    }

    /**
     * 播放已完成监听器
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<RepeatEditActivity> mWeekRefActivity;

        public MyOnCompletionListener(RepeatEditActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The flag is cleared first, so the posted stopMediaPlay below finds it false and does
            // not call stops again.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                RepeatEditActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    // Posted to the UI thread because it changes views and the shared playback
                    // state.
                    WDApp.post2UIRunnable(() -> {
                        if (activity.mTimeCount != null) {
                            activity.mTimeCount.cancel();
                            activity.mTimeCount = null;
                        }
                        if (activity.mImgStatus == 3) {
                            activity.stopMediaPlay();
                            activity.mImgStatus = 2;
                            activity.mImgRecordPlay.setImageResource(R.drawable.ic_record_play);
                        }
                    });
                }
            }
        }
    }

    /**
     * mediaplay 读取本地文件启动onPrepared监听器
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Starts only if no stop arrived while the clip was preparing; otherwise a
                    // player that is somehow running is stopped and reset.
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception ex) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "startsWithFPathAsync Exception: ", ex);
                }
            }
        }
    }

    // 启动本类
    public static void startRepeatEditActivity(Activity activity,
                                               String content,
                                               String contentTrans, String audio, String duration, String format) {
        Intent intent = new Intent(activity, RepeatEditActivity.class);
        intent.putExtra(RepeatEditActivity.EXTRA_REPEAT_CONTENT, content);
        intent.putExtra(RepeatEditActivity.EXTRA_REPEAT_CONTENT_TRANS, contentTrans);
        intent.putExtra(RepeatEditActivity.EXTRA_REPEAT_AUDIO, audio);
        intent.putExtra(RepeatEditActivity.EXTRA_DURATION, duration);
        intent.putExtra(RepeatEditActivity.EXTRA_FORMAT, format);
        // Both launchers use the same request code, so the caller tells create from edit only by
        // the extras it passed.
        activity.startActivityForResult(intent, WeikeRepeatActivity.REQUEST_REPEAT_CREAT);
    }

    // 启动本类
    public static void startRepeatEditActivity(Activity activity) {
        // Opens an empty editor: every extra is absent, so the screen starts in recording state 0.
        Intent intent = new Intent(activity, RepeatEditActivity.class);
        activity.startActivityForResult(intent, WeikeRepeatActivity.REQUEST_REPEAT_CREAT);
    }
}
