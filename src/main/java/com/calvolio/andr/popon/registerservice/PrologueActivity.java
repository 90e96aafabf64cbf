/*
 * Records a short voice introduction, plays it back, uploads it and saves its remote path and
 * length for the logged-in user. Tapping img_voice goes through checkRecordPermission into
 * startRecord, which toggles between starting a MediaRecorder (with a countdown and a progress
 * thread) and stopping it; TimeCount stops it on its own at the time limit. The circle view plays
 * the intent's prologue or the last accepted local file through MediaUtil and three static
 * listeners. Saving stops everything, measures the file, uploads it if needed and posts it with
 * addPrologue. mClickRecord, mClickPlay and the app-wide isPlayingAudio flag tie these paths
 * together.
 */
package com.calvolio.andr.popon.registerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrologueActivity extends BaseActivity {
    /**
     * Input extras carry the current prologue path and its length; the two result extras carry the
     * saved path and length back to a caller that used redirectForResult.
     */
    public static final String EXTRA_PROLOGUE = "extra_prologue";
    public static final String EXTRA_PROLOGUE_RESULT = "extra_prologue_result";
    public static final String EXTRA_PROLOGUE_LENG = "extra_prologue_leng";
    public static final String EXTRA_PROLOGUE_LENG_RESULT = "extra_prologue_leng_result";
    /**
     * Recording limit, used both as the countdown length and as the cap on the saved duration in
     * seconds.
     */
    private static final int PROLOGUE_RECORD_MAX_TIME = 7;
    /**
     * Every recording goes to this one file name, so a new recording overwrites the previous one.
     */
    private static final String PROLOGUE_RECORD_NAME = "calvolio_prologue.mp4";
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * True while recording; the progress thread in setProgressBar loops only while this is set.
     */
    private boolean mStartedFlg = false;
    @BindView(R.id.img_voice)
    ImageView mImgVoice;
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;
    @BindView(R.id.pb_progress_bar)
    ProgressBar mPbProgressBar;
    @BindView(R.id.rela_apply_bottom)
    RelativeLayout mRelaApplyBottom;
    @BindView(R.id.fra_circleview)
    FrameLayout mFraCircleview;
    @BindView(R.id.circleview)
    CirclePercentView mIvRecordBg;
    /**
     * Full path of the file being recorded, built in startRecording.
     */
    private String filePathVoice;
    private MediaUtil mediaUtil;
    private MediaRecorder mRecorder;
    /**
     * Record toggle state: 1 means the next tap starts recording, 2 means it stops it.
     */
    private short mClickRecord = 1;
    /**
     * Playback state: 4 means the circle view may start playback, 5 means playback was started;
     * the completion listener and saving put it back to 4.
     */
    private short mClickPlay = 4;
    /**
     * Last value handed to TimeCount.onTick; startRecord subtracts it from the limit to get the
     * recorded length.
     */
    private int mSurplusTime;
    private TimeCount mTimeCount;
    /**
     * Remote path returned by the upload; cleared when a new recording starts so that saving
     * uploads the new file, and kept otherwise so a repeated save skips the upload.
     */
    private String mQiNiuPath;
    /**
     * Path of the last recording accepted as long enough; this is what saving measures and
     * uploads.
     */
    private String mLocalPath;
    private MyOnPreparedListener mMyOnPreparedListener;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;

    /**
     * Existing prologue from the intent; startRecord clears it so playback switches to the local
     * file.
     */
    private String mPrologue;
    private int mPrologueDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prologue);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.voice_intro_title));
        setSupportActionBar(mToolbar);

        mPrologue = getIntent().getStringExtra(EXTRA_PROLOGUE);
        mPrologueDuration = getIntent().getIntExtra(EXTRA_PROLOGUE_LENG, 0);

        // Forces the normal audio mode and lets the volume keys control the music stream, which
        // MediaUtil also plays on.
        final AudioManager mAudioManager = (AudioManager) WDApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null && mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops recording, playback and the countdown so none of them keeps running after the
        // screen is gone.
        cleanMediaRecorder();
        destroyMediaPlayDetail();
        cleanTimeCount();
        mIvRecordBg.setPercentZore();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    private void initView() {
        mTvApplyNext.setText(getString(R.string.save));
        // The save button starts disabled; only an accepted recording (setBlueStatus) enables it.
        setGrayStatus();

        // The play circle is shown only when there is something to play, here an existing
        // prologue.
        if (!TextUtils.isEmpty(this.mPrologue)) {
            mFraCircleview.setVisibility(View.VISIBLE);
        } else {
            mFraCircleview.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.img_voice, R.id.fra_circleview})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_apply_back:
                finish();
                break;
            // Save: stops recording, playback and the countdown first, so the file is complete
            // before it is measured.
            case R.id.tv_apply_next:
                if (CommonUtil.isNotFastDoubleClick()) {
                    cleanTimeCount();
                    cleanMediaRecorder();
                    destroyMediaPlayDetail();
                    mIvRecordBg.setPercentZore();
                    mFraCircleview.setVisibility(View.VISIBLE);
                    mClickPlay = 4;
                    // Milliseconds from getSoundTime become whole seconds, capped at the limit:
                    // 7430 ms gives 7, 9000 ms gives 9 and then 7; an unreadable file gives 0.
                    mPrologueDuration = getSoundTime(mLocalPath) / 1000;
                    if (mPrologueDuration > PROLOGUE_RECORD_MAX_TIME) {
                        mPrologueDuration = PROLOGUE_RECORD_MAX_TIME;
                    }

                    // Uploads only when there is no remote path yet; putQiniu then calls
                    // addPrologue on success.
                    if (TextUtils.isEmpty(mQiNiuPath)) {
                        putQiniu(mLocalPath);
                    } else {
                        addPrologue();
                    }
                }
                break;
            case R.id.img_voice:
                if (CommonUtil.isNotFastDoubleClick()) {
                    checkRecordPermission();
                }
                break;
            case R.id.fra_circleview:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Ignores taps while mClickPlay is 5, so a second tap does not restart
                    // playback mid-way.
                    if (mClickPlay == 4) {
                        if (!TextUtils.isEmpty(mPrologue)) {
                            startPlayRecord(mPrologue);
                        } else {
                            startPlayRecord(mLocalPath);
                        }

                        mIvRecordBg.setmIsOpen(true);
                        mIvRecordBg.setPercent(7.0F);
                        mFraCircleview.setVisibility(View.VISIBLE);
                        mClickPlay = 5;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles on mClickRecord: state 1 starts recording and the countdown, state 2 stops recording
     * and accepts or rejects the result by its length.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        mPrologue = null;
        if (mClickRecord == 1) {
            mPbProgressBar.setVisibility(View.VISIBLE);
            startRecording();
            // startRecording leaves mRecorder null when preparing or starting fails, so nothing
            // else is started and the state stays at 1.
            if (mRecorder == null) {
                mPbProgressBar.setVisibility(View.INVISIBLE);
                return;
            }
            mStartedFlg = true;
            setProgressBar();
            // Drops any earlier countdown before creating a new one, so only one TimeCount can
            // call onFinish.
            cleanTimeCount();
            mTimeCount = new TimeCount(PROLOGUE_RECORD_MAX_TIME);
            mTimeCount.start();
            mClickRecord = 2;
            mImgVoice.setImageResource(R.drawable.reg_service_voice_recording);//录制中标识
            setGrayStatus();
            mFraCircleview.setVisibility(View.INVISIBLE);
            mQiNiuPath = null;
        } else if (mClickRecord == 2) {
            mPbProgressBar.setVisibility(View.INVISIBLE);
            mStartedFlg = false;

            cleanTimeCount();
            stopAudioRecordWithException();
            mClickRecord = 1;
            mImgVoice.setImageResource(R.drawable.reg_service_voice_record);//录制结束标识

            // mSurplusTime is the last value from onTick; for example 6 gives a length of 1, which
            // is rejected, while 4 gives 3, which is accepted.
            int duration = PROLOGUE_RECORD_MAX_TIME - mSurplusTime;
            if (duration < 2) {// 时间小于2s提示录制时间太短
                showToastByID(R.string.apply_self_shorttime);
                // Rejected recordings delete the file at mLocalPath, keep the previous mLocalPath
                // and leave the save button disabled.
                delRecordFile();
                mFraCircleview.setVisibility(View.INVISIBLE);
                setGrayStatus();
            } else {
                mLocalPath = filePathVoice;
                mFraCircleview.setVisibility(View.VISIBLE);
                setBlueStatus();
            }
        }
    }

    private void setGrayStatus() {
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);
    }

    private void setBlueStatus() {
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        mTvApplyNext.setEnabled(true);
    }

    /**
     * 进度条显示
     */
    private void setProgressBar() {
        // Runs off the UI thread; each 200 ms step adds 2.857143, so 35 steps, about 7 seconds,
        // reach 100, and the loop ends early once mStartedFlg is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                float full = 100;
                float count = 2.857143F;
                float progress = 0;
                while (progress < full && mStartedFlg) {
                    progress += count;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mPbProgressBar.setProgress((int) progress);
                }
            }
        }).start();
    }

    /**
     * 上传七牛服务
     */
    private void putQiniu(final String fileStr) {
        // Without a network it only shows a hint; with a missing file it only logs, and no dialog
        // is left open in either case.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            File file = FileUtil.getFile(fileStr);
            if (file != null && file.exists()) {
                ProDialog2Loading.createDialog(this).show();
                // The remote name combines the current time in milliseconds with the device id;
                // both callbacks dismiss the dialog before acting on the result.
                CommonUtil.putOneFileToQiniu(fileStr, System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId(), new CommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String qiniuPath) {
                        ProDialog2Loading.dismissDialog();
                        mQiNiuPath = qiniuPath;
                        qiniuBackSuccess();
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

    private void qiniuBackSuccess() {
        addPrologue();
    }

    private void qiniuBackFailure() {
        showToastByStrForTest("声音上传失败");
    }

    /**
     * Posts the remote path, the length in seconds and the user id; only a successful HTTP
     * response whose body code is 200 counts as saved.
     */
    private void addPrologue() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> param = new HashMap<>();
            param.put("selfIntroductionVoice", mQiNiuPath);
            param.put("selfIntroductionDuration", mPrologueDuration + "");
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postAddPrologue(param, new Callback<ResultBooleanResponse>() {

                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    if (response.isSuccessful()) {
                        ResultBooleanResponse resultBooleanResponse = response.body();
                        if (resultBooleanResponse != null && resultBooleanResponse.code == 200) {
                            // Updates the cached user info, stores it as JSON, tells other screens
                            // through the Otto bus, and returns path and length to the caller
                            // before closing.
                            UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
                            userInfo.selfIntroduction = mQiNiuPath;
                            userInfo.selfIntroductionDuration = mPrologueDuration;
                            CommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);

                            OttoBus.getInstance().post(new UserInfoData());

                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_PROLOGUE_RESULT, mQiNiuPath);
                            intent.putExtra(EXTRA_PROLOGUE_LENG_RESULT, mPrologueDuration);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    // The loading dialog is dismissed for every response, including failed ones,
                    // which leave the screen open so the user can save again.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void startRecording() {
        // Makes sure the voice directory exists before the fixed file name is appended.
        filePathVoice = FileContants.FilePathVoice;
        FileUtil.makeRootDirectory(filePathVoice);
        filePathVoice = filePathVoice + PROLOGUE_RECORD_NAME;
        try {
            // The recorder and its error listener are created once and reused until a stop
            // releases them and sets the field to null.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, int what, int extra) {
                        L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "mRecorder onError:what=" + what + "=extra=" + extra);
                        stopAudioRecordWithException();
                    }
                });
            }
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare before start; any exception releases the recorder.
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
     * Returns false when there was no recorder or it stopped normally. If the first stop throws, a
     * fresh, unconfigured recorder is created; stopping that in the second block throws, so it is
     * released and true is returned.
     */
    private boolean stopAudioRecordWithException() {
        boolean exceptionFlag = false;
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
            exceptionFlag = true;
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
        return exceptionFlag;
    }

    /**
     * Reads the length in milliseconds by opening the file with a temporary MediaPlayer; an empty
     * path or a file MediaPlayer.create cannot open gives 0.
     */
    private int getSoundTime(String pathStr) {
        int Duration = 0;
        if (!TextUtils.isEmpty(pathStr)) {
            Uri uri = Uri.parse(pathStr);
            MediaPlayer mp = MediaPlayer.create(this, uri);
            if (mp != null) {
                Duration = mp.getDuration();
                mp.release();
            }
        }
        return Duration;
    }


    /**
     * 初始化播放器
     */
    private void initialMediaUtil() {
        // The player and its listeners are built once and reused; destroyMediaPlayDetail sets
        // mediaUtil back to null so the next playback builds a new one.
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(android.media.AudioManager.STREAM_MUSIC);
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
     * 播放录音
     */
    public void startPlayRecord(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            initialMediaUtil();
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            try {
                if (mediaUtil != null && !TextUtils.isEmpty(filePath)) {
                    // isPlayingAudio is set before the asynchronous start; MyOnPreparedListener
                    // starts playback only if the flag is still set when preparing ends.
                    WDApp.getInstance().isPlayingAudio = true;
                    mediaUtil.startsWithURLAsync(filePath);
                }
            } catch (Exception e) {
                L.e("===", e.getMessage());
            }
        }
    }

    private void stopMediaPlay() {
        try {
            // Clears isPlayingAudio first, so a player still preparing will not start once it is
            // ready.
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    public void cleanMediaRecorder() {
        boolean exceptionFlag = stopAudioRecordWithException();
        if (exceptionFlag) {
            L.e(TAG, "cleanMediaRecorder Exception:");
        }
    }

    /**
     * 删除录音文件
     */
    public void delRecordFile() {
        try {
            // Deletes the file at mLocalPath, which has the same fixed name as new recordings;
            // with no earlier accepted recording mLocalPath is empty and nothing is deleted.
            if (!TextUtils.isEmpty(mLocalPath)) {
                File myCaptureFile = new File(mLocalPath);
                if (myCaptureFile.exists()) {
                    myCaptureFile.delete();
                    filePathVoice = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清除计时
     */
    public void cleanTimeCount() {
        // Cancelling and clearing the field also makes a later onFinish from this counter do
        // nothing.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * 倒计时
     */
    class TimeCount extends TickTick {

        public TimeCount(int duration) {
            super(duration);
        }

        @Override
        public void onTick(int retTime) {
            mSurplusTime = retTime;
        }

        @Override
        public void onFinish() {
            // Acts only if the countdown was not cleared, so a recording already stopped by hand
            // is not stopped a second time.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;

                // Stopping at the limit skips the short-length check, fills the progress bar and
                // accepts the file at once.
                stopAudioRecordWithException();
                mClickRecord = 1;
                mImgVoice.setImageResource(R.drawable.reg_service_voice_record);//录制结束标识
                mPbProgressBar.setProgress(100);

                mIvRecordBg.setPercentZore();
                mFraCircleview.setVisibility(View.VISIBLE);
                mClickPlay = 4;

                setBlueStatus();
                mLocalPath = filePathVoice;
            }
        }
    }

    /**
     * Plain start; the caller gets no result back.
     */
    public static void startActivity(Activity activity, String prologue, int prologueDuration) {
        Intent intent = new Intent(activity, PrologueActivity.class);
        intent.putExtra(PrologueActivity.EXTRA_PROLOGUE, prologue);
        intent.putExtra(PrologueActivity.EXTRA_PROLOGUE_LENG, prologueDuration);
        activity.startActivity(intent);
    }

    /**
     * Start whose caller receives EXTRA_PROLOGUE_RESULT and EXTRA_PROLOGUE_LENG_RESULT with
     * RESULT_OK after a successful save.
     */
    public static void redirectForResult(Activity activity, String prologue, int prologueDuration, int requestCode) {
        Intent intent = new Intent(activity, PrologueActivity.class);
        intent.putExtra(PrologueActivity.EXTRA_PROLOGUE, prologue);
        intent.putExtra(PrologueActivity.EXTRA_PROLOGUE_LENG, prologueDuration);
        activity.startActivityForResult(intent, requestCode);
    }

    //录音停止播放Listener
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Holds the activity weakly, so get() returns null after it is collected and the callback
         * then only clears the playing flag.
         */
        WeakReference<PrologueActivity> mWeekRefActivity;

        public MyOnCompletionListener(PrologueActivity activity) {
            mWeekRefActivity = new WeakReference<PrologueActivity>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;

            if (mWeekRefActivity != null) {
                final PrologueActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    // The UI change is posted to the UI thread, where it clears the circle and
                    // makes playback possible again.
                    WDApp.post2UIRunnable(() -> {
                        activity.mIvRecordBg.setPercentZore();
                        activity.mClickPlay = 4;
                    });
                }
            }
        }
    }

    /**
     * Clears the playing flag and resets the player; returning false makes MediaPlayer call the
     * completion listener, which restores the play state.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<PrologueActivity> mWeekRefActivity;

        public MyOnErrorListener(PrologueActivity activity) {
            mWeekRefActivity = new WeakReference<PrologueActivity>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                PrologueActivity activity = mWeekRefActivity.get();
                if (activity != null && activity.mediaUtil != null) {
                    try {
                        activity.mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            }
            return false;
        }
    }

    /**
     * Starts playback only while isPlayingAudio is still set; if playback was stopped before
     * preparing ended, a player that is playing is stopped and reset instead.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }
}
