/*
 * Records a spoken repeat of a video's text, lets the user play it back, and then uploads the
 * audio and registers it with the server. onCreate reads the intent extras and calls
 * checkRecordPermission; the startRecord override wires the round record button, and
 * startRecordFailed closes the screen. The button's start and finish callbacks drive
 * startRecordAudio and finishRecord, while RecordTick counts elapsed seconds into mRecordLength,
 * up to mMaxRecordLength. beginPlayAudio then keeps or discards the file and swaps the record
 * button for a play panel, where PlayTick counts playback down and the MediaPlayer listeners share
 * the app-wide isPlayingAudio flag with stopMediaPlay. Confirm uploads the file and posts its URL,
 * duration and size; on success it notifies other screens and either returns an is_created result
 * or first shows a reward dialog.
 */
package com.calvolio.andr.popon.video.repeat;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.external.qiniu.CircleButtonRepeat;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareShowUtils;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.TickTimer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 录制视频跟读音频，试听后上传
 */
public class StartRepeatActivity extends BaseActivity {

    /**
     * 最小录音长度 s
     */
    private static final int MIN_RECORD_LENGTH = 1;

    /**
     * Recording state, one of RECORD_NO, RECORD_ING or RECODE_ED. startRecordAudio sets it to
     * RECORD_ING. beginPlayAudio moves it to RECODE_ED, or back to 0 when a take is too short.
     * destroyRecordInfo resets it to RECORD_NO when the screen closes mid-recording.
     */
    private int recode_state = 0;
    /**
     * 未录音
     */
    public static final int RECORD_NO = 0;
    /**
     * 录音中
     */
    public static final int RECORD_ING = 1;

    /**
     * 录音完成
     */
    public static final int RECODE_ED = 2;

    /**
     * 录音对象
     */
    private AudioRecorder audioRecorder;
    /**
     * Set when the recorder's start or first stop throws; beginPlayAudio then discards the take
     * instead of offering playback.
     */
    boolean isRecordFail = false;
    /**
     * 录音文件路径
     */
    private String sd_path_tmp = FileContants.FilePathTmp;
    /**
     * Full path of the current take, made of sd_path_tmp plus a timestamp. It stays empty until
     * the first recording, and while it is empty getAmrPath returns null and deleteRecordFile does
     * nothing.
     */
    private String sd_path_tmp_date = "";

    @BindView(R.id.tv_repeat_content)
    TextView mTvRepeatContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.cir_record_start)
    CircleButtonRepeat mCircleWaveButtonView;
    @BindView(R.id.fl_audio_play)
    FrameLayout mFLAudioPlay;
    @BindView(R.id.iv_audio_play_icon)
    ImageView mIvAudioPlayIcon;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;

    /**
     * Created lazily by initialMediaUtil on the first playback and released and cleared in
     * destroyMediaPlayDetail.
     */
    private MediaUtil mediaUtil;
    private PlayTick mPlayTick;
    private String mVideoId;
    private String mVideoUserId;
    private String mDubbingContent;
    private String mTaskItemId;
    private RecordTick mRecordTick;
    /**
     * Seconds recorded in the current take. Only RecordTick.onTick writes it, and startRecordTick
     * resets it to 0. It feeds the minimum-length check, the playback countdown and the
     * dubbingDuration sent to the server.
     */
    private int mRecordLength = 0;
    /**
     * Upper bound in seconds passed to RecordTick; when that timer finishes it stops the record
     * button.
     */
    private int mMaxRecordLength = 180;
    private boolean mIsTimeOutFinsh = false;
    private String fileName;
    /**
     * True while the play panel is idle; the play panel's click handler uses it to decide between
     * starting and stopping playback.
     */
    private boolean isFinishPlayAudio = true;

    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    /**
     * Request code used by startStartRepeatForResult, and the result code set together with the
     * is_created extra on every path that reports a created repeat.
     */
    public static final int REQUEST_CODE_CREATE_REPEAT = 1;
    public static final int RESULT_CODE_CREATE_REPEAT = 2;

    CustomDialogFrg mRedDialog;
    private ShareBean mRedShareBean;

    public int getRecode_state() {
        return recode_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_repeat);
        ButterKnife.bind(this);
        // These keys must match the ones written in startStartRepeatForResult; any of them may be
        // null, and an empty task item id means no task event is posted and no clanTaskItemId is
        // sent.
        mVideoId = getIntent().getStringExtra("extra_video_id");
        mDubbingContent = getIntent().getStringExtra("extra_video_repeat_content");
        mVideoUserId = getIntent().getStringExtra("extra_video_user_id");
        mTaskItemId = getIntent().getStringExtra("extra_task_item_id");
        checkRecordPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The record button is released and playback is stopped first; destroyRecordInfo then
        // cancels the timer, stops any live recorder and deletes the take file.
        if (mCircleWaveButtonView != null) {
            mCircleWaveButtonView.releaseResource();
        }
        destroyMediaPlayDetail();
        destroyRecordInfo();
    }

    @OnClick({R.id.img_close, R.id.tv_confirm, R.id.img_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onClickBack(view);
                break;
            case R.id.tv_confirm:
                onClickConfirm(view);
                break;
            case R.id.img_cancel:
                onClickCancel(view);
                break;
        }
    }

    private void onClickBack(View view) {
        finish();
    }

    private void onClickConfirm(View view) {
        // Debounced. The player is stopped before uploading so the file is not being read during
        // the upload; with no take (fileName cleared or never set) only a hint toast is shown.
        if (CommonUtil.isNotFastDoubleClick()) {
            if (!TextUtils.isEmpty(fileName)) {
                stopMediaPlay();
                uploadFiles();
            } else {
                showToastByStr(getString(R.string.voice_interaction_add_tips));
            }
        }
    }

    private void onClickCancel(View view) {
        // Cancel has effect only while the play panel is showing and nothing is recording: it
        // stops playback, deletes the take and brings the record button back.
        if (mCircleWaveButtonView.getVisibility() == View.GONE) {
            if (recode_state != RECORD_ING) {
                showPlayAudioBtn();
                stopMediaPlay();
                mImgCancel.setVisibility(View.GONE);
                deleteFileAndRetryRecord();
            }
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // The listeners are attached here rather than in onCreate, so the record and play controls
        // do nothing until this override runs.
        initView();
    }

    @Override
    protected void startRecordFailed() {
        super.startRecordFailed();
        // Without recording ability the screen has no use, so it closes.
        finish();
    }

    private void initView() {
        if (!TextUtils.isEmpty(mDubbingContent)) {
            mTvRepeatContent.setVisibility(View.VISIBLE);
            mTvRepeatContent.setText(mDubbingContent);
        }

        mImgCancel.setVisibility(View.GONE);

        // onNoMinRecord is left empty; the minimum length is enforced in beginPlayAudio through
        // MIN_RECORD_LENGTH instead.
        mCircleWaveButtonView.setOnRecordStateListener(new CircleButtonRepeat.OnRecordStateListener() {
            @Override
            public void onStartRecord() {
                startRecordAudio();
            }

            @Override
            public void onNoMinRecord(int min_time) {
            }

            @Override
            public void onFinishedRecord() {
                finishRecord();
            }
        });

        mFLAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback. Any running PlayTick is cancelled first so that at most one
                // countdown runs. An idle panel with a take starts the player and a countdown from
                // mRecordLength; otherwise the panel is reset and playback stops.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPlayTick != null) {
                        mPlayTick.cancel();
                        mPlayTick = null;
                    }
                    if (isFinishPlayAudio && !TextUtils.isEmpty(fileName)) {
                        showPlayPauseAudio();
                        startPlayRecord(fileName);
                        mPlayTick = new PlayTick(mRecordLength);
                        mPlayTick.startTotal();
                    } else {
                        showPlayAudioBtn();
                        stopMediaPlay();
                    }
                }
            }

        });
    }

    private void startRecordAudio() {
        isRecordFail = false;
        SensorsVideoOperation sensorsData = new SensorsVideoOperation();
        sensorsData.video_id = mVideoId;
        sensorsData.uploader = mVideoUserId;
        setSensorData("VideoDubbing_Record_Click", new Gson().toJson(sensorsData));

        // A second start while already recording is ignored. A new timestamped path is chosen only
        // when no recorder exists, which is the case after each stop because
        // stopAudioRecordWithException nulls it.
        if (recode_state != RECORD_ING) {
            try {
                recode_state = RECORD_ING;
                if (audioRecorder == null) {
                    sd_path_tmp_date = sd_path_tmp + getTime();
                    audioRecorder = new AudioRecorder(sd_path_tmp_date,
                            AudioRecorder.Record_From.USER_CHAT.name());
                }
                audioRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                isRecordFail = true;
                L.e(TAG, "ACTION_DOWN audioRecorder.start() Exception :", e);
            }
            // The seconds timer runs only for a recorder that started without error, so a failed
            // start leaves mRecordLength unchanged.
            if (!isRecordFail) {
                startRecordTick();
            }

        }
    }

    private void finishRecord() {
        // The timer is cancelled before judging the take, so mRecordLength holds the last counted
        // second.
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        beginPlayAudio();
    }

    /**
     * 开始记录录音
     */
    private void startRecordTick() {
        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }
        // Counting starts from zero for each take; the flag below is cleared so a new take does
        // not appear to have timed out.
        mRecordLength = 0;
        mRecordTick = new RecordTick(mMaxRecordLength);
        mRecordTick.start();
        mIsTimeOutFinsh = false;

    }

    private void beginPlayAudio() {
        // Acts only on a live recording. The state is moved to RECODE_ED before stopping so
        // repeated finish calls do nothing. The rest runs only if stopAudioRecordWithException
        // reports no failure.
        if (recode_state == RECORD_ING) {
            recode_state = RECODE_ED;
            if (!stopAudioRecordWithException()) {
                // A take stopped before the first RecordTick tick still has mRecordLength 0, which
                // is below MIN_RECORD_LENGTH of 1. It is deleted and the user is asked to record
                // again.
                if (mRecordLength < MIN_RECORD_LENGTH) {
                    showToastByID(R.string.chat_record_failed_shorttime);
                    recode_state = 0;
                    deleteFileAndRetryRecord();
                } else {
                    fileName = getAmrPath();
                    if (TextUtils.isEmpty(fileName) || isRecordFail) {
                        deleteFileAndRetryRecord();
                        showToastByStrForTest("录音失败");
                    } else {
                        showPlayAudioBtn();
                    }
                }
            }
        }
    }

    private String getAmrPath() {
        // Returns null rather than a path while no take has been started.
        return TextUtils.isEmpty(sd_path_tmp_date) ? null : new File(sd_path_tmp_date)
                .getAbsolutePath();
    }

    private String getTime() {
        StringBuilder builder = new StringBuilder();
        // Second-resolution stamp appended directly to sd_path_tmp with no separator; each take
        // gets its own file unless two takes start within the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date d = new Date();
        return builder.append(sdf.format(d)).toString();
    }

    private void uploadFiles() {
        // Without a network only a toast is shown. Otherwise a loading dialog is opened, and every
        // later path closes it: here on failure, and in the create callbacks on success.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(
                    getString(R.string.progress_dialog_loading)).show();
            List<File> files = new ArrayList<>();
            List<String> fileKeys = new ArrayList<>();
            final List<String> qiniuFileNames = new ArrayList<>();
            double audioSize = 0;

            File audioFile = FileUtil.getFile(fileName);
            if (audioFile != null && audioFile.exists()) {
                files.add(audioFile);
                // The remote key is the current millisecond time, the device id and a fixed
                // suffix, joined with underscores. The same key is appended to a fixed base to
                // form the URL sent to the server.
                final String qiniuFileName = System.currentTimeMillis() + "_" + CommonUtil
                        .getPhoneDeviceId() + "_video_repeat";
                fileKeys.add(qiniuFileName);
                audioSize = FileUtil.FormetFileSize(audioFile, (short) 3);
                qiniuFileNames.add("http://image1.cdn.example/" + qiniuFileName);
            }

            // An empty list means the take file is missing, so the upload stops here.
            if (qiniuFileNames == null || qiniuFileNames.size() < 1) {
                showToastByStr(getString(R.string.operator_fail_info));
                ProgressDialogLoading.dismissDialog();
                return;
            }

            final double finalAudioSize = audioSize;
            // Only on upload success is the server record created, using the first and only URL
            // and the size measured before the upload.
            CommonUtil.putMoreFileToQiniu(files, fileKeys,
                    new CommonUtil.IUploadMoreFileToQiNiuCallback() {
                        @Override
                        public void updateQiNiuSuccess(List<String> imgKeys) {
                            postVideoDubbingCreate(qiniuFileNames.get(0), finalAudioSize);
                        }

                        @Override
                        public void updateQiNiuFailure() {
                            showToastByStr(getString(R.string.operator_fail_info));
                            ProgressDialogLoading.dismissDialog();
                        }
                    });

        }
    }

    private void postVideoDubbingCreate(String dubbingUrl, double audioSize) {

        Map<String, String> map = new HashMap<>();
        // All values travel as strings; for example, a 7-second take sends dubbingDuration "7".
        // The format is fixed to amr to match the recorder output path used here.
        map.put("dubbingDuration", "" + mRecordLength);
        map.put("dubbingMediaFormat", "amr");
        map.put("dubbingMediaSize", audioSize + "");
        map.put("dubbingUrl", dubbingUrl);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("videoId", mVideoId);
        if (!TextUtils.isEmpty(mTaskItemId)) {
            map.put("clanTaskItemId", mTaskItemId);
        }

        MainHttp.getInstance().postVideoDubbingCreate(map,
                new Callback<VideoDubbingCreateResponse>() {

                    @Override
                    public void onResponse(Call<VideoDubbingCreateResponse> call,
                                           Response<VideoDubbingCreateResponse> response) {
                        // An HTTP success with a body routes by the body's own code: 200 goes to
                        // success, and any other code goes to failure with the server's message. A
                        // non-success response or an empty body falls through to failure with the
                        // HTTP status and message.
                        if (response.isSuccessful()) {
                            VideoDubbingCreateResponse repeateResponse = response.body();
                            if (repeateResponse != null) {
                                if (repeateResponse.code == 200) {
                                    postVideoDubbingCreateSuccess(repeateResponse.result);
                                } else {
                                    postVideoDubbingCreateFailure(repeateResponse.code,
                                            repeateResponse.codemsg);
                                }
                                ProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                        postVideoDubbingCreateFailure(response.code(), response.message());
                        ProgressDialogLoading.dismissDialog();
                    }

                    @Override
                    public void onFailure(Call<VideoDubbingCreateResponse> call, Throwable throwable) {
                        // A network failure passes -1 and an empty message, which makes
                        // postVideoDubbingCreateFailure show the generic request_fail toast.
                        postVideoDubbingCreateFailure(-1, "");
                        L.e(TAG, "postVideoDubbingCreate onFailure:", throwable);
                        ProgressDialogLoading.dismissDialog();
                    }
                });
    }

    private void postVideoDubbingCreateSuccess(VideoDubbingCreateResponse.VideoDubbingCreate result) {
        // The callback can arrive after the screen has started closing, so all UI work and result
        // setting are skipped then.
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(mTaskItemId)) {
            TaskData taskData = new TaskData("4");
            taskData.taskItemId = mTaskItemId;
            OttoBus.getInstance().post(taskData);
        }

        showToastByStr(getString(R.string.operator_success_info));

        SensorsVideoOperation sensorsData = new SensorsVideoOperation();
        sensorsData.video_id = mVideoId;
        sensorsData.uploader = mVideoUserId;
        setSensorData("VideoDubbing_Join_Confirm", new Gson().toJson(sensorsData));

        VideoOperationData videoOperationData = new VideoOperationData();
        videoOperationData.type = "video_repeat_num";
        videoOperationData.videoId = mVideoId;
        OttoBus.getInstance().post(videoOperationData);

        // A reward flagged in the response holds the screen open behind the dialog, and the result
        // is set later from its close button. Otherwise the is_created result is returned at once.
        if (result != null && result.redPacketRet != null && result.redPacketRet.flag) {
            showRedDialog(result.redPacketRet.couponConfigContent,
                    result.redPacketRet.userPacketId, result.redPacketRet.identificationCode);
        } else {
            Intent intent = new Intent();
            intent.putExtra("is_created", true);
            setResult(RESULT_CODE_CREATE_REPEAT, intent);
            finish();
        }
    }

    private void postVideoDubbingCreateFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Code 1601 is handled like a created repeat: the caller gets the same is_created result
        // and the screen closes. Other codes show the server message, or a generic one when it is
        // empty.
        if (code == 1601) {
            Intent intent = new Intent();
            intent.putExtra("is_created", true);
            setResult(RESULT_CODE_CREATE_REPEAT, intent);
            finish();
        } else if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 销毁录音相关资源
     */
    private void destroyRecordInfo() {

        if (mRecordTick != null) {
            mRecordTick.cancel();
            mRecordTick = null;
        }

        // A recording still live when the screen is destroyed is stopped here, so the recorder is
        // not left holding the file.
        if (recode_state == RECORD_ING) {
            recode_state = RECORD_NO;
            stopAudioRecordWithException();
        }

        // The file is deleted on a worker thread, so the delete does not run on the UI thread
        // during teardown.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteRecordFile();
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });

    }

    private void deleteRecordFile() {
        if (!TextUtils.isEmpty(sd_path_tmp_date)) {
            try {
                File recordFile = new File(sd_path_tmp_date);
                if (recordFile.exists()) {
                    recordFile.delete();
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }
        // fileName is cleared even when no file existed, so confirm and play treat the take as
        // gone.
        fileName = null;
    }

    private void deleteFileAndRetryRecord() {
        deleteRecordFile();
        showRecordBtn();
    }

    private void showRecordBtn() {
        mFLAudioPlay.setVisibility(View.GONE);
        mCircleWaveButtonView.setVisibility(View.VISIBLE);
        String time = DateFormatUtils.showTimeCountMMSS(0);
        mTvTime.setText(time);
    }

    /**
     * Returns true only when the final stop throws. If the first stop fails, isRecordFail is set
     * and a fresh recorder on the same path is created and stopped by the second block. When the
     * first stop succeeds, the recorder is already null and the second block does nothing.
     */
    private boolean stopAudioRecordWithException() {
        boolean stopFailed = false;
        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRecordFail = true;
            audioRecorder = null;
            audioRecorder = new AudioRecorder(sd_path_tmp_date,
                    AudioRecorder.Record_From.USER_CHAT.name());
        }

        try {
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopFailed = true;
        }
        return stopFailed;
    }

    private void showPlayAudioBtn() {
        // Idle play state: the panel shows the play icon and cancel, any countdown is cancelled,
        // and the clock shows the full take length.
        isFinishPlayAudio = true;
        mCircleWaveButtonView.setVisibility(View.GONE);
        mFLAudioPlay.setVisibility(View.VISIBLE);
        mIvAudioPlayIcon.setImageResource(R.drawable.ic_play_white_small);
        mImgCancel.setVisibility(View.VISIBLE);

        if (mPlayTick != null) {
            mPlayTick.cancel();
            mPlayTick = null;
        }
        String time = DateFormatUtils.showTimeCountMMSS(mRecordLength);
        mTvTime.setText(time);
    }

    private void showPlayPauseAudio() {
        // Marks playback as running and shows the stop icon; the play panel's click handler reads
        // isFinishPlayAudio to stop on the next tap.
        isFinishPlayAudio = false;
        mCircleWaveButtonView.setVisibility(View.GONE);
        mFLAudioPlay.setVisibility(View.VISIBLE);
        mIvAudioPlayIcon.setImageResource(R.drawable.ic_stop_white_small);
    }

    private void initialMediaUtil() {

        // The player and its three listeners are created once and reused for later plays until
        // destroyMediaPlayDetail clears mediaUtil.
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

    public void startPlayRecord(final String url) {
        if (TextUtils.isEmpty(url)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            initialMediaUtil();
            try {
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    // The app-wide flag is raised before the async start because
                    // MyOnPreparedListener starts playback only while it is still set.
                    WDApp.getInstance().isPlayingAudio = true;
                    mediaUtil.startsWithURLAsync(url);
                }
            } catch (Exception e) {
                L.e("===", e.getMessage());
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopMediaPlay() {
        try {
            // Stops only while the app-wide flag says audio is playing. Clearing the flag first
            // also stops a pending async start, because the prepared listener sees it false.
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

    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        /**
         * A weak reference, so a player outliving the screen does not keep the activity alive.
         */
        WeakReference<StartRepeatActivity> mWeekRefActivity;

        public MyOnErrorListener(StartRepeatActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                StartRepeatActivity activity = mWeekRefActivity.get();
                if (activity != null && activity.mediaUtil != null) {
                    try {
                        activity.mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            }
            // Returning false from onError lets MediaPlayer go on to call the completion listener,
            // which also clears the playing flag.
            return false;
        }
    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<StartRepeatActivity> mWeekRefActivity;

        public MyOnCompletionListener(StartRepeatActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;
        }
    }

    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Preparation is asynchronous, so the flag is read again here; a stop
                    // requested meanwhile leaves the player stopped instead of starting it.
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

    class PlayTick extends TickTimer {

        public PlayTick(int total_seconds) {
            super(total_seconds);
        }

        @Override
        public void onTick(int seconds) {
            // Shows time played, not time left; for example, a 12-second take with seconds at 3
            // shows 9.
            String time = DateFormatUtils.showTimeCountMMSS(mRecordLength - seconds);
            mTvTime.setText(time);

        }

        @Override
        public void onFinish() {
            // The countdown ended, so the panel returns to idle and the player is stopped.
            if (mPlayTick != null) {
                mPlayTick.cancel();
                mPlayTick = null;
            }
            showPlayAudioBtn();
            stopMediaPlay();
        }
    }

    class RecordTick extends TickTick {
        int inTotalSeconds;

        public RecordTick(int totalSeconds) {
            super(totalSeconds);
            inTotalSeconds = totalSeconds;
        }

        @Override
        public void onTick(int seconds) {
            // Elapsed time is the total minus the tick value; with the 180-second limit, a tick of
            // 175 gives mRecordLength 5.
            mRecordLength = inTotalSeconds - seconds;
            String time = DateFormatUtils.showTimeCountMMSS(mRecordLength);
            mTvTime.setText(time);
        }

        @Override
        public void onFinish() {
            mIsTimeOutFinsh = true;
            if (mRecordTick != null) {
                mRecordTick.cancel();
                mRecordTick = null;
            }
            // Reaching the limit stops the take through the record button rather than through
            // finishRecord directly.
            mCircleWaveButtonView.stopRecording();
        }
    }

    public static void startStartRepeatForResult(Activity activity, Fragment frg,
                                                 String repeatContent, String videoId,
                                                 String videoUserId, String taskItemId) {
        Intent intent = new Intent(activity, StartRepeatActivity.class);
        intent.putExtra("extra_video_id", videoId);
        intent.putExtra("extra_video_repeat_content", repeatContent);
        intent.putExtra("extra_video_user_id", videoUserId);
        intent.putExtra("extra_task_item_id", taskItemId);
        // A fragment is preferred when given, so the result reaches that fragment's
        // onActivityResult rather than the host activity's.
        if (frg != null) {
            frg.startActivityForResult(intent, REQUEST_CODE_CREATE_REPEAT);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CREATE_REPEAT);
        }
    }

    private void showRedDialog(String coupon, final String userPacketId,
                               final String identificationCode) {
        // Outside taps and back do not dismiss the dialog. Its close image sets the is_created
        // result and closes the screen, and the invitation button opens sharing without closing.
        mRedDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_red_envelopes)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setBackground(R.id.tv_invitation, CommonUtil.getShapeBackgroud("#f2d033",
                        "#f2d033", 25.0f))
                .setTvContent(R.id.tv_coupon, coupon)
                .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRedDialog.dismissAllowingStateLoss();
                        Intent intent = new Intent();
                        intent.putExtra("is_created", true);
                        setResult(RESULT_CODE_CREATE_REPEAT, intent);
                        finish();
                    }
                }).addViewOnclick(R.id.tv_invitation, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        initRedShare(userPacketId, identificationCode);
                        showRedShare();
                    }
                }).build();
        mRedDialog.show(getSupportFragmentManager());
    }

    private void initRedShare(String userPacketId, String identificationCode) {
        // The share data is built once and reused, so repeated taps share the first URL built.
        if (mRedShareBean == null) {
            String mShareImgFilePath = CommonUtil.saveBitmapToSD("");
            mRedShareBean = new ShareBean();
            mRedShareBean.setContent(getString(R.string.red_share_tips));
            mRedShareBean.setTitle(getString(R.string.app_name_popon));
            mRedShareBean.setImagePath(mShareImgFilePath);

            String request_url = WDApp.getInstance().getConfigsInfo().html_redpacket_share_url;
            StringBuilder builder = new StringBuilder();
            builder.append(request_url);
            // Picks the separator from the configured URL; for example, "page?x=1" becomes
            // "page?x=1&userPacketId=…", while "page" becomes "page?userPacketId=…".
            if (request_url.contains("?")) {
                builder.append("&userPacketId=");
            } else {
                builder.append("?userPacketId=");
            }
            builder.append(userPacketId);

            builder.append("&userId=");
            builder.append(WDApp.getInstance().getLoginUserId2());

            builder.append("&identificationCode=");
            try {
                // If encoding throws, for example on a null code, the identificationCode key is
                // still appended, but with an empty value.
                builder.append(URLEncoder.encode(identificationCode, "UTF-8"));
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            mRedShareBean.setShareUrl(builder.toString());

        }
    }

    private void showRedShare() {
        if (mRedShareBean != null) {
            new ShareShowUtils(this).setShareUtils(mRedShareBean).show2();
        }
    }

    /**
     * 埋点上报由统计切面根据参数完成
     */
    private void setSensorData(String str, String json) {
    }
}
