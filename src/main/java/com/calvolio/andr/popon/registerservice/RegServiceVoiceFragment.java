/*
 * Drives one question of a multi-step voice answer flow. It shows the question's text and image,
 * records a spoken answer of up to RECORD_MAX_TIME seconds to a per-position MP4 file, lets the
 * user play it back, and uploads it before advancing. Two small state codes steer the single click
 * handler: mClickRecord (1 idle, 2 recording) and mClickPlay (4 ready to play, 5 playing). The
 * TimeCount countdown supplies the remaining seconds from which elapsed time is worked out. The
 * local file path and uploaded URL are mirrored into the shared question list in AppConfigsInfo,
 * so a fragment recreated for the same question restores a finished answer in initData. Moving
 * between questions is delegated to an IOnClickNext listener set by the host, except that back on
 * the first question finishes the activity.
 */
package com.calvolio.andr.popon.registerservice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.RegtutorInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.io.File;
import java.util.List;

/**
 * The host activity must be a RegServiceVoiceActivity, because initView casts getActivity() to it.
 */
public class RegServiceVoiceFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = RegServiceVoiceFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate; ARG_MIN_DURATION holds
     * seconds, since initData multiplies it by 1000 to compare with a millisecond duration.
     */
    public static final String ARG_POSITION = "arg_position";
    public static final String ARG_SIZE = "arg_size";
    public static final String ARG_QUESTION_ID = "arg_question_id";
    public static final String ARG_QUESTION = "arg_question";
    public static final String ARG_IMAGE = "arg_image";
    public static final String ARG_MIN_DURATION = "arg_min_duration";

    // 180S,3分钟
    private static final int RECORD_MAX_TIME = 180;

    // 录音文件麦名称
    public static final String RECORD_FIRST_NAME = "voice_answer_";
    /**
     * Recorded files are named prefix + position + suffix, e.g. position 2 gives
     * voice_answer_2.mp4, so re-recording a question overwrites the same file.
     */
    public static final String RECORD_LAST_NAME = ".mp4";

    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;

    @BindView(R.id.tv_num)
    TextView mTvNum;

    // 录音的圆形边框的动画
    @BindView(R.id.circleview)
    CirclePercentView mIvRecordBg;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.iv_content)
    ImageView mIvContent;

    @BindView(R.id.img_voice)
    ImageView mImgVoice;

    // 录音的时间秒表
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;

    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;

    @BindView(R.id.fra_circleview)
    FrameLayout mFraCircleview;

    /**
     * Time label shown when a finished recording is ready to play, in place of the countdown.
     */
    private String mZero = "00:00:00";

    /**
     * Record state: 1 means idle and the next tap on img_voice starts recording, 2 means recording
     * and the next tap stops it.
     */
    private short mClickRecord = 1;
    /**
     * Playback state: 4 means a tap on the circle starts playback, 5 means playback is running and
     * further taps are ignored; it returns to 4 on completion, on failure and on most resets.
     */
    private short mClickPlay = 4;

    /**
     * Seconds left as last reported by TimeCount.onTick; the stop branch turns it into elapsed
     * seconds.
     */
    private int mSurplusTime;

    private TimeCount mTimeCount;

    /**
     * Set in initView; used by getSoundTime and to finish the flow from the first question.
     */
    private RegServiceVoiceActivity activity;

    private MediaRecorder mRecorder;

    // 试听路径
    private String sound_local_path;

    // 七牛路径
    private String sound_qi_path;

    /**
     * Full path of the file the current or last recording writes to, built in startRecording.
     */
    private String filePathVoice;

    private MediaPlayer mediaPlayer;

    private int mQuestionId;

    private String mQuestion;

    private String mImage;

    /**
     * Minimum answer length in seconds.
     */
    private int mMinDuration;

    private int mSize;

    private int mPosition;

    private boolean mIsOnCompletion;

    /**
     * Host callback for moving between questions; if it is never set, next and back on later
     * questions do nothing.
     */
    private IOnClickNext mListener;

    /**
     * Packs all per-question values into the arguments Bundle so they survive fragment recreation
     * and are restored in onCreate.
     */
    public static RegServiceVoiceFragment newInstance(int position, int size, int questionId, String question, String image, int minDuration) {
        RegServiceVoiceFragment fragment = new RegServiceVoiceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_SIZE, size);
        args.putInt(ARG_QUESTION_ID, questionId);
        args.putString(ARG_QUESTION, question);
        args.putString(ARG_IMAGE, image);
        args.putInt(ARG_MIN_DURATION, minDuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: position 0, size 0, no question text or
        // image, minimum 0.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            mQuestionId = getArguments().getInt(ARG_QUESTION_ID);
            mQuestion = getArguments().getString(ARG_QUESTION);
            mImage = getArguments().getString(ARG_IMAGE);
            mMinDuration = getArguments().getInt(ARG_MIN_DURATION);
            mSize = getArguments().getInt(ARG_SIZE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_service_item, container, false);

        // Views must be bound before initView, which touches the bound views right away.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    /**
     * Cancels the countdown and releases recorder and player so neither outlives the fragment; a
     * recording in progress is stopped and its file is left on disk.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        cleanTimeCount();
        cleanMediaRecorder();
        cleanMediaPlayer();
        mIvRecordBg.setPercentZore();
    }

    private void initView() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (RegServiceVoiceActivity) getActivity();
        initData();
    }

    /**
     * Fills the question views, then restores an earlier answer for this question from the shared
     * AppConfigsInfo list by matching question id.
     */
    private void initData() {
        // 题目图片默认隐藏
        if (TextUtils.isEmpty(mImage)) {
            mIvContent.setVisibility(View.INVISIBLE);
        } else {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mIvContent, mImage));
            mIvContent.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mQuestion)) {
            mTvContent.setVisibility(View.INVISIBLE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mQuestion);
        }

        String strPosition = "";
        String strSize = "";

        // Only positions 0 to 2 and sizes 1 to 3 have labels; any other value leaves that half
        // empty, e.g. position 3 of size 4 shows just "/".
        if (mPosition == 0) {
            strPosition = getString(R.string.apply_ability_question_1);
        } else if (mPosition == 1) {
            strPosition = getString(R.string.apply_ability_question_2);
        } else if (mPosition == 2) {
            strPosition = getString(R.string.apply_ability_question_3);
        }

        if (mSize == 1) {
            strSize = getString(R.string.apply_ability_question_total1);
        } else if (mSize == 2) {
            strSize = getString(R.string.apply_ability_question_total2);
        } else if (mSize == 3) {
            strSize = getString(R.string.apply_ability_question_total3);
        }

        mTvNum.setText(strPosition + "/" + strSize);

        // Expects AppConfigsInfo to already hold a RegtutorInfo, since getQuestions is called on
        // it directly; a null or empty list just skips the restore.
        List<RegtutorInfo.QuestionsInfo> questionsInfos = AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions();
        L.i(TAG, "AppConfigsInfo questionsInfos=" + (questionsInfos == null ? -1 : questionsInfos.size()));
        if (null != questionsInfos && questionsInfos.size() > 0) {
            // Every match overwrites both paths, so with duplicate ids the last entry wins.
            for (int i = 0; i < questionsInfos.size(); i++) {
                RegtutorInfo.QuestionsInfo questionsInfo = questionsInfos.get(i);
                if (questionsInfo.getQuestion_id() == mQuestionId) {
                    sound_local_path = questionsInfo.getSound_local_path();
                    sound_qi_path = questionsInfo.getSound_qi_path();
                    L.i(TAG, "AppConfigsInfo mPosition=" + mPosition + ";sound_qi_path=" + sound_qi_path + ";sound_local_path=" + sound_local_path);
                }
            }
        }

        L.i(TAG, "mPosition = " + mPosition + ";sound_local_path = " + sound_local_path);

        // 设置初始话界面
        setImgRecord(1);
        // Idle screen: the countdown shows the full 180 seconds, next is disabled and the playback
        // circle is hidden.
        setTvVoiceTime(DateFormatUtils.showTimeCount(RECORD_MAX_TIME));
        // 设置完成按钮样式
        setGrayStatus();
        // 隐藏录音动画
        mFraCircleview.setVisibility(View.INVISIBLE);
        // 判断之前页面是否有
        if (!TextUtils.isEmpty(sound_local_path)) {
            // getSoundTime returns milliseconds, e.g. a 12 s file gives about 12000, which passes
            // a 10 s minimum (10000 ms) and shows the ready-to-play screen; a shorter file keeps
            // the idle screen.
            int duration = getSoundTime(sound_local_path);
            if (duration >= mMinDuration * 1000) {
                setBlueStatus();
                mFraCircleview.setVisibility(View.VISIBLE);
                setTvVoiceTime(mZero);
                mClickPlay = 4;
            }
        }
    }

    /**
     * Single handler for back, next, record and playback taps; each branch is debounced by
     * CommonUtil.isNotFastDoubleClick.
     */
    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.img_voice, R.id.fra_circleview})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back: // 返回
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickBack();
                }
                break;
            // Next is enabled only by setBlueStatus, that is after an accepted recording.
            case R.id.tv_apply_next: // 下一题
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 准备下一题的条件
                    cleanTimeCount();

                    mIvRecordBg.setPercentZore();
                    cleanMediaRecorder();
                    cleanMediaPlayer();
                    mIsOnCompletion = true;

                    setImgRecord(1);
                    mClickPlay = 4;

                    mFraCircleview.setVisibility(View.VISIBLE);
                    setTvVoiceTime(mZero);

                    // 已上传则直接下一题,否则先上传文件
                    if (!TextUtils.isEmpty(sound_qi_path)) {
                        if (null != mListener) {
                            mListener.onClickNext(mPosition);
                        }
                    } else {
                        // On upload success qiniuBackSuccess stores the URL and calls onClickNext;
                        // on failure or with no network the user stays here and can tap next
                        // again.
                        putQiniu(sound_local_path);
                    }

                }
                break;

            case R.id.img_voice: // 录音
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Recording needs 20 * 1024 * 1024 bytes (20 MiB) free. The check runs only
                    // before the start branch, so a running recording can always be stopped.
                    if (mClickRecord == 1 && FileUtil.checkSDFreeSizeIsFull(20 * 1024 * 1024)) {
                        showToastByStrForTest("内存不足");
                        return;
                    }
                    // Start branch: playback is stopped first so player and recorder never run
                    // together, and the shared paths for this position are cleared before
                    // recording, so an abandoned attempt leaves no stale answer behind.
                    if (mClickRecord == 1) {
                        cleanMediaPlayer();
                        mIsOnCompletion = true;
                        // 保证各个时刻进度条上只存在一个滑块
                        mIvRecordBg.setPercentZore();
                        mFraCircleview.setVisibility(View.VISIBLE);
                        mClickPlay = 4;
                        // Writes go to the shared list entry at index mPosition, whereas initData
                        // looks entries up by question id.
                        AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_local_path(null);
                        AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_qi_path(null);
                        // 开始录音
                        startRecording();
                        // startRecording nulls mRecorder on any failure; the branch then ends
                        // before the timer starts, so mClickRecord stays 1 and the next tap tries
                        // again.
                        if (mRecorder == null) {
                            break;
                        }
                        // 倒计时
                        cleanTimeCount();
                        // TimeCount counts down from 180; its onFinish stops the recording if the
                        // user never taps again.
                        mTimeCount = new TimeCount(RECORD_MAX_TIME);
                        mTimeCount.start();
                        mClickRecord = 2;

                        mImgVoice.setImageResource(R.drawable.reg_service_voice_recording);

                        setGrayStatus();
                        mFraCircleview.setVisibility(View.INVISIBLE);
                        // Clears the in-memory URL so the new take must be uploaded when next is
                        // tapped.
                        sound_qi_path = null;
                    } else if (mClickRecord == 2) {
                        // 停止录音
                        cleanTimeCount();
                        stopAudioRecordWithException();
                        mClickRecord = 1;
                        setImgRecord(1);
                        // Elapsed seconds are 180 minus the seconds left at the last tick, e.g.
                        // 172 left gives 8; with mMinDuration 10 that take is too short and is
                        // discarded.
                        int durtion = RECORD_MAX_TIME - mSurplusTime;
                        if (durtion < mMinDuration) {
                            showToastByID(R.string.apply_self_shorttime);
                            // delRecordFile deletes whatever sound_local_path names, so it is
                            // pointed at the new file first and cleared afterwards.
                            sound_local_path = filePathVoice;
                            delRecordFile();
                            mFraCircleview.setVisibility(View.INVISIBLE);
                            // 灰色按钮
                            setGrayStatus();
                            //XXX秒
                            setTvVoiceTime(DateFormatUtils.showTimeCount(RECORD_MAX_TIME));
                            sound_local_path = null;
                            sound_qi_path = null;
                            AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_local_path(null);
                            AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_qi_path(null);
                        } else {
                            // The take is long enough: keep its path, show the playback circle and
                            // enable next; the URL stays null until upload.
                            sound_local_path = filePathVoice;
                            mFraCircleview.setVisibility(View.VISIBLE);
                            // 完成按钮蓝色
                            setBlueStatus();
                            // 将录音成功的录音文件本地路径添加到AppConfigsInfo
                            AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_local_path(sound_local_path);
                        }
                    }
                }

                break;
            case R.id.fra_circleview: // 点击圆圈center试听录音
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Only state 4 starts playback; taps while playing (state 5) fall into the
                    // empty branch and are ignored.
                    if (mClickPlay == 4) {
                        // Marks the circle open and sets its percent to 180 before playback; the
                        // completion listener and the failure path reset it with setPercentZore.
                        mIvRecordBg.setmIsOpen(true);
                        mIvRecordBg.setPercent(180);
                        mClickPlay = 5;
                        startPlayRecord();
                    } else if (mClickPlay == 5) {
                    }
                }
                break;
        }
    }

    // 返回
    public void clickBack() {
        // Back during recording asks for confirmation first; the dialog's confirm path does the
        // cleanup and navigation.
        if (mClickRecord == 2) {
            showCancelDialog();
        } else if (mClickPlay == 5) {
            mIvRecordBg.setPercentZore();
            stopPlayRecord();

            cleanTimeCount();
            cleanMediaRecorder();
            cleanMediaPlayer();

            mClickPlay = 4;
            // Later questions are handled by the host through onClickBack; the first question
            // closes the whole activity.
            if (mPosition > 0) {
                if (null != mListener) {
                    mListener.onClickBack(mPosition);
                }
            } else {
                activity.finish();
            }
        } else {
            cleanTimeCount();
            mIvRecordBg.setPercentZore();
            cleanMediaRecorder();
            cleanMediaPlayer();

            if (mPosition > 0) {
                if (null != mListener) {
                    mListener.onClickBack(mPosition);
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Opens the mic and records AAC in an MPEG-4 container to a per-position file under
     * FileContants.FilePathVoice; on any failure it releases the recorder and leaves mRecorder
     * null, which the caller checks.
     */
    private void startRecording() {
        filePathVoice = FileContants.FilePathVoice;
        // The directory must exist before the recorder can open the output file during prepare.
        FileUtil.makeRootDirectory(filePathVoice);

        filePathVoice += RECORD_FIRST_NAME + mPosition + RECORD_LAST_NAME;

        try {
            // A recorder left over from an earlier path is reused rather than recreated, and the
            // error listener is attached only when one is created.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    public void onError(MediaRecorder mr, int what, int extra) {
                        L.e(TAG, "mRecorder onError:what=" + what + "=extra=" + extra);
                        try {
                            // A recorder error stops and releases it here, but leaves
                            // mClickRecord, the timer and the screen as they are.
                            stopAudioRecordWithException();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                });
            }
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and output file, then prepare before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(filePathVoice);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            L.e(TAG, "startRecording failed:", e);
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * Stops and releases the recorder in two passes and returns true only when the second pass
     * threw; on a normal return mRecorder is null.
     */
    private boolean stopAudioRecordWithException() {
        boolean failed = false;
        try {
            if (mRecorder != null) {

                // stop throws if the recorder never started or captured no data; the catch then
                // swaps in a fresh MediaRecorder for the second pass.
                mRecorder.stop();

                mRecorder.release();

                mRecorder = null;

            }
        } catch (Exception e) {
            L.e(TAG, "stopRecording Exception:", e);
            e.printStackTrace();
            mRecorder.release();
            mRecorder = new MediaRecorder();
        }

        // The body runs only when the first pass threw and left a replacement; an exception here
        // releases it, nulls it and sets the failure result.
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
            failed = true;
        }
        return failed;
    }

    /**
     * Plays the file at sound_local_path through one reused MediaPlayer, created lazily with a
     * completion listener that returns the screen to the ready-to-play state.
     */
    private void startPlayRecord() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mIsOnCompletion = true;
                    mIvRecordBg.setPercentZore();
                    mFraCircleview.setVisibility(View.VISIBLE);
                    mClickPlay = 4;
                }
            });
        }
        try {
            // reset returns a reused player to the idle state, which setDataSource requires after
            // an earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sound_local_path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any exception while setting up or starting playback restores state 4, so the circle
            // can be tapped again.
            L.e(TAG, "startPlayRecord Exception:", e);
            mIvRecordBg.setPercentZore();
            mClickPlay = 4;
        }
    }

    /**
     * Stops and resets the player only while it is playing, keeping the object for reuse;
     * exceptions are logged and swallowed.
     */
    private void stopPlayRecord() {
        try {
            L.i(TAG, "stopPlayRecord=" + (mediaPlayer == null) + "=isPlaying=" + mediaPlayer.isPlaying());
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            L.e(TAG, "stopPlayRecord Exception:", e);

        }
    }

    /**
     * Returns the file's length in milliseconds from a throwaway MediaPlayer, or 0 for an empty
     * path, for a detached fragment, or when MediaPlayer.create cannot open the file and returns
     * null.
     */
    private int getSoundTime(String path) {
        int duration = 0;

        if (TextUtils.isEmpty(path)) {
            return duration;
        }

        if (!checkActivityAttached()) {
            return duration;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.parse(path));
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
            // Released at once so the probe holds no decoder.
            mediaPlayer.release();
        }
        return duration;
    }

    /**
     * 上传音频到七牛
     */
    private void putQiniu(String filePath) {
        // Without network only a toast is shown, and with a missing file only a log line; in both
        // cases next stays enabled for a retry.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            File uploadFile = FileUtil.getFile(filePath);
            if (uploadFile != null && uploadFile.exists()) {
                // The loading dialog is dismissed in both callbacks.
                ProDialog2Loading.createDialog(getActivity()).show();
                // The remote key is the current epoch milliseconds, an underscore and the device
                // id, so each upload gets a new key.
                CommonUtil.putOneFileToQiniu(filePath, String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId(), new CommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String qiNiuUrl) {
                        ProDialog2Loading.dismissDialog();
                        qiniuBackSuccess(qiNiuUrl);
                    }

                    @Override
                    public void updateQiNiuFailure() {
                        ProDialog2Loading.dismissDialog();
                        qiniuBackFailure();
                    }
                });
            } else {
                L.e(TAG, "文件不存在，不能上传七牛");
            }
        }

    }

    /**
     * Ignores a result that arrives after the fragment detached; otherwise stores the URL in
     * memory and in the shared entry, then advances via onClickNext, so a later tap on next skips
     * the upload.
     */
    private void qiniuBackSuccess(String qiNiuUrl) {
        if (!checkActivityAttached()) {
            return;
        }
        sound_qi_path = qiNiuUrl;

        AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_qi_path(sound_qi_path);

        if (null != mListener) {
            mListener.onClickNext(mPosition);
        }

        L.i(TAG, "sound_qi_path = " + sound_qi_path);

    }

    /**
     * Clearing the URL keeps the next tap on next on the upload path, so it retries.
     */
    private void qiniuBackFailure() {
        sound_qi_path = null;
        showToastByStrForTest("声音上传失败");
    }

    /**
     * Type 1 shows the idle record icon and 2 the recording icon; other values change nothing.
     */
    private void setImgRecord(int type) {
        switch (type) {
            case 1:
                mImgVoice.setImageResource(R.drawable.reg_service_voice_record);
                break;
            case 2:
                mImgVoice.setImageResource(R.drawable.reg_service_voice_recording);
                break;
        }
    }

    private void setTvVoiceTime(String time) {
        mTvVoiceTime.setText(time);
    }

    /**
     * Disables next; skipped when detached, like setBlueStatus.
     */
    private void setGrayStatus() {
        if (!checkActivityAttached()) {
            return;
        }
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);
    }

    /**
     * Enables next once a recording meets the minimum length or the countdown has run out.
     */
    private void setBlueStatus() {
        if (!checkActivityAttached()) {
            return;
        }
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        mTvApplyNext.setEnabled(true);
    }

    // 录音中返回时弹出确认框，确认后放弃本次录音
    private void showCancelDialog() {
        final ProDialog4YesNo timeLineDialog =
                new ProDialog4YesNo.Builder(getContext())
                        .setMessage(getString(R.string.apply_ability_voice_back))
                        .setOkStr(getString(R.string.confirm_dialog))
                        .setCancelStr(getString(R.string.cancel_dialog))
                        .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {

                                // Confirm stops the countdown and recorder, deletes the partial
                                // file and resets the screen before navigating away; the shared
                                // entry was already cleared when recording started.
                                cleanTimeCount();
                                stopAudioRecordWithException();
                                mIvRecordBg.setPercentZore();
                                cleanMediaRecorder();
                                cleanMediaPlayer();

                                mClickRecord = 1;
                                setImgRecord(1);
                                // Points sound_local_path at the partial take so delRecordFile
                                // removes it.
                                sound_local_path = filePathVoice;
                                delRecordFile();
                                mFraCircleview.setVisibility(View.INVISIBLE);
                                // 灰色按钮
                                setGrayStatus();
                                //XXX秒
                                setTvVoiceTime(DateFormatUtils.showTimeCount(RECORD_MAX_TIME));
                                sound_local_path = null;
                                sound_qi_path = null;
                                if (mPosition > 0) {
                                    if (null != mListener) {
                                        mListener.onClickBack(mPosition);
                                    }
                                } else {
                                    activity.finish();
                                }
                            }

                            // Cancel leaves the recording and countdown running.
                            @Override
                            public void doCancle() {

                            }
                        }).build();
        timeLineDialog.show();
    }

    /**
     * Stops the player if needed, releases it and nulls the field, so startPlayRecord builds a new
     * one; a second call does nothing.
     */
    public void cleanMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            L.e(TAG, "cleanMediaPlayer Exception:", e);
        }
    }

    /**
     * Wraps the two-pass stop so callers can tear down the recorder whether or not one exists; a
     * failure is only logged.
     */
    public void cleanMediaRecorder() {
        boolean failed = stopAudioRecordWithException();
        if (failed) {
            L.e(TAG, "cleanMediaRecorder Exception:");
        }
    }

    /**
     * Deletes the file named by sound_local_path, not filePathVoice, so callers copy filePathVoice
     * into it first; filePathVoice is nulled only when a file existed, and exceptions are
     * swallowed.
     */
    public void delRecordFile() {
        try {
            if (!TextUtils.isEmpty(sound_local_path)) {
                File file = new File(sound_local_path);
                if (file.exists()) {
                    file.delete();
                    filePathVoice = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels and drops the countdown; a null mTimeCount is also what makes TimeCount.onFinish
     * skip its work.
     */
    public void cleanTimeCount() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Countdown from RECORD_MAX_TIME seconds built on TickTick; it updates the time label on each
     * tick and ends the recording when time runs out.
     */
    class TimeCount extends TickTick {

        public TimeCount(int time) {
            super(time);
        }

        @Override
        public void onTick(int time) {
            // Kept so the manual stop branch can compute elapsed seconds.
            mSurplusTime = time;
            String showDate = DateFormatUtils.showTimeCount(time);
            setTvVoiceTime(showDate);
        }

        @Override
        public void onFinish() {
            // Runs only if the countdown was not cleared by a manual stop, a cancel or teardown.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;

                stopAudioRecordWithException();
                mClickRecord = 1;
                // A full-length take is accepted without the minimum-duration check: its path is
                // saved locally and in the shared entry, and next is enabled.
                sound_local_path = filePathVoice;
                AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions().get(mPosition).setSound_local_path(sound_local_path);
                setImgRecord(1);
                setTvVoiceTime(mZero);
                mFraCircleview.setVisibility(View.VISIBLE);

                mClickPlay = 4;
                // 录音时长满了，蓝色按钮
                setBlueStatus();
            }
        }
    }

    /**
     * The host must call this before next or back on later questions can move anywhere.
     */
    public void setOnClickListener(IOnClickNext listener) {
        mListener = listener;
    }

    /**
     * Callbacks the host implements to switch questions; both receive this fragment's position.
     */
    public interface IOnClickNext {

        void onClickNext(int position);

        void onClickBack(int position);
    }
}
