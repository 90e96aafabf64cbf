/*
 * Records a short MP4 clip from the front or back camera in a full-screen, portrait-only activity,
 * and returns the file path to the caller as an activity result. initCamera opens and configures
 * the camera and starts the preview; it runs from onResume, the surface callbacks and the camera
 * switch. videoStart unlocks the camera and hands it to a MediaRecorder, and videoStop,
 * releaseMediaRecorder and releaseCamera undo those steps. A Chronometer drives the timing: after
 * 15 seconds isStopVideo lets the user stop, and at 60 seconds recording ends by itself. The flags
 * mStartedFlg, mIsView and isStopVideo decide which steps each callback runs.
 */
package com.calvolio.andr.popon.registerservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegServiceMDRecorderActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final int REQUEST_CODE_RECORD_VIDEO = 10;
    /**
     * Intent extra key under which the recorded file path is put on every RESULT_OK result this
     * activity sets.
     */
    public static final String EXTRA_RECORD_VIDEO_PATH = "extra_record_video_path";
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mRecorder;
    @BindView(R.id.rela_apply_bottom)
    RelativeLayout mRelaApplyBottom;
    private Camera.Parameters myParameters;
    private Camera myCamera;
    /**
     * Becomes true once the chronometer passes 15 seconds, which is the minimum length before a
     * tap on the record button or onStop may return the clip.
     */
    private boolean isStopVideo;
    private static final String TAG = RegServiceMDRecorderActivity.class.getSimpleName();

    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;

    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;

    @BindView(R.id.surfaceview)
    SurfaceView mSurfaceview;

    @BindView(R.id.ct_video_time)
    Chronometer mCtVideoTime;

    @BindView(R.id.iv_record)
    ImageView mIvRecord;

    @BindView(R.id.pb_progress_bar)
    ProgressBar mPbProgressBar;

    @BindView(R.id.rela_record)
    RelativeLayout mRelaRecord;

    @BindView(R.id.iv_camera)
    ImageView mIvCamera;

    @BindView(R.id.tv_red_tip)
    TextView mTvRedTip;

    @BindView(R.id.tv_red_tip2) TextView mTvRedTip2;

    private final int VIDEO_TIME_MAX_LENGH = 60;
    private static final String RECORD_VIDEO_TUTOR_FIRST_NAME = "tutor_video_";
    private static final String RECORD_VIDEO_CHAPAL_FIRST_NAME = "chatpal_video_";
    public static final String RECORD_VIDEO_LAST_NAME = ".mp4";
    private String mPath;
    private Camera.Size mSize = null;
    /**
     * True while the open camera has been configured and its preview started; initCamera skips all
     * setup while it is set, so callers clear it before reopening.
     */
    private boolean mIsView = false;
    /**
     * True between a successful MediaRecorder.start() and videoStop; it gates the stop logic, the
     * back-press confirmation and the progress thread.
     */
    private boolean mStartedFlg = false;
    private static final SparseIntArray orientations = new SparseIntArray();
    private MyPreviewCallback previewCallback;
    /**
     * Camera id used when the device has two or more cameras; 1 equals CAMERA_FACING_FRONT, so
     * recording starts on the front camera.
     */
    private int mCameraFacing = 1;
    private String mApplyType;
    /**
     * Recording profile, built in initCamera and then changed in videoStart before it is applied
     * to the recorder.
     */
    CamcorderProfile mProfile;

    static {
        // Maps display rotation indexes 0 to 3 to camera display orientation in degrees, so
        // rotation 0 (portrait) gives 90.
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so initScreen has
        // to run first.
        initScreen();
        setContentView(R.layout.activity_reg_service_mdrecorder);
        ButterKnife.bind(this);

        mApplyType = AppConfigsInfo.getInstance().getRegtutorInfo().getServiceCode();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvRedTip.getLayoutParams();
        int screenwidth = MeasureUtils.measureScreen(this)[0];
        // Puts the red tip at 15/60 of the screen width, the same fraction as the 15-second
        // minimum out of the 60-second limit; a 1080 px wide screen gives a left margin of 15 *
        // 1080 / 60 = 270 px.
        params.setMargins(15 * screenwidth / 60, 0, 0, 0);
        mTvRedTip.setLayoutParams(params);
        mTvRedTip.setVisibility(View.VISIBLE);

        // The next button stays hidden and disabled; results are returned only through setResult
        // and finish.
        mTvApplyNext.setEnabled(false);
        mTvApplyNext.setVisibility(View.INVISIBLE);

        // With only one camera there is nothing to switch to, so the switch icon is removed.
        if (Camera.getNumberOfCameras() <= 1) {
            mIvCamera.setVisibility(View.GONE);
        }

        SurfaceHolder holder = mSurfaceview.getHolder();
        // The surface receives the camera preview, and keeping the screen on stops the display
        // from sleeping during a recording.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.setKeepScreenOn(true);
        holder.addCallback(this);

        mCtVideoTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                try {
                    String time = chronometer.getText().toString().trim();
                    if (time.contains(":")) {
                        // The chronometer text is "MM:SS", so for "01:05" the elapsed total is 1 *
                        // 60 + 5 = 65 seconds.
                        String[] times = time.split(":");

                        if (times.length < 2 || TextUtils.isEmpty(times[0]) || TextUtils.isEmpty(times[1])) {
                            L.e(TAG, "mCtVideoTime= "+time);
                            return;
                        }

                        // At 15 seconds or more, for example "00:16", the clip is long enough to
                        // be returned.
                        if (Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]) >= 15) {
                            isStopVideo = true;
                        }

                        // At 60 seconds the recording is stopped and the path is returned at once,
                        // matching the recorder's 60 000 ms maximum duration.
                        if (Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]) >= 60) {
                            videoStop();
                            Intent data = new Intent();
                            data.putExtra(EXTRA_RECORD_VIDEO_PATH, mPath);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }

                        // Toggles the second red tip on even seconds, so it blinks once every two
                        // seconds.
                        if (Integer.valueOf(times[1]) % 2 == 0) {
                            mTvRedTip2.setVisibility(View.VISIBLE);
                        } else {
                            mTvRedTip2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        L.e(TAG, "mCtVideoTime= "+time);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any camera left from before is released and mIsView cleared, so initCamera reopens it
        // and reapplies the settings.
        releaseCamera();
        mIsView = false;
        initCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen during a recording stops it; the short-time toast is shown whenever a
        // recording was still running.
        if (mStartedFlg) {
            showToastByStr(getString(R.string.apply_self_shorttime));
        }
        videoStop();

        // If the clip had already passed 15 seconds, the path is returned after a 1000 ms delay
        // instead of being discarded.
        if (isStopVideo) {
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_RECORD_VIDEO_PATH, mPath);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCtVideoTime != null) {
            stopTime();
        }
        // The chronometer is stopped and camera and recorder resources are freed when the activity
        // goes away.
        mSurfaceview = null;
        releaseCamera();
        releaseMediaRecorder();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // During a recording the user must confirm discarding it; otherwise the activity just
        // closes without setting a result.
        if (mStartedFlg) {
            clickCancel();
        } else {
            finish();
        }
    }

    @OnClick({
        R.id.iv_apply_back, R.id.rela_record, R.id.tv_apply_next,
        R.id.iv_camera
    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back:
                if (CommonUtil.isNotFastDoubleClick()) {
                    onBackPressed();
                }
                break;
            case R.id.iv_camera:// 切换摄像头
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Toggles between the back (0) and front (1) camera ids, then reopens and
                    // reconfigures the camera through initCamera.
                    if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    } else {
                        mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    }
                    releaseCamera();
                    mIsView = false;
                    initCamera();
                }
                break;
            case R.id.rela_record:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 判断手机是否有足够的空间
                    if (FileUtil.checkSDFreeSizeIsFull(30 * 1024 * 1024)) {
                        showToastByStr("内存不足");
                        return;
                    }

                    // The camera switch is hidden once recording begins, so the camera can't
                    // change mid-clip.
                    mIvCamera.setVisibility(View.INVISIBLE);
                    if (myCamera == null) {
                        initCamera();
                    }
                    // The first tap starts recording and the progress bar; a later tap stops and
                    // returns the clip only after the 15-second minimum, and before that only
                    // shows the short-time toast.
                    if (!mStartedFlg) {
                        videoStart();
                        setProgressBar();
                    } else {
                        if (isStopVideo) {
                            videoStop();
                            Intent data = new Intent();
                            data.putExtra(EXTRA_RECORD_VIDEO_PATH, mPath);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        } else {
                            showToastByStr(getString(R.string.apply_self_shorttime));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);  //全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制竖屏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Confirming stops the recorder, deletes the partial file and closes without a result;
     * cancelling leaves the recording running.
     */
    private void clickCancel() {
        new ProDialog4YesNo.Builder(this).setMessage(getString(R.string.apply_self_giveup_recording))
            .setOkStr(getString(R.string.confirm_dialog))
            .setCancelStr(getString(R.string.cancel_dialog))
            .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    videoStop();
                    delRecordFile();
                    finish();
                }

                @Override
                public void doCancle() {
                }
            })
            .build()
            .show();
    }

    private void startTime() {
        mCtVideoTime.start();
    }

    private void stopTime() {
        mCtVideoTime.stop();
    }

    private void resetTime() {
        // Rebasing to the current elapsed time makes the chronometer count again from 00:00.
        mCtVideoTime.setBase(SystemClock.elapsedRealtime());
    }

    /*
     * 设置进度条
     */
    private void setProgressBar() {
        // Each step adds 100 / 300 and sleeps 200 ms, so 300 steps take 60 seconds to fill the
        // bar; after 15 seconds (75 steps) it shows 25. The loop also ends as soon as mStartedFlg
        // turns false.
        final float MAX_TIME = 100;
        new Thread(new Runnable() {
            @Override
            public void run() {
                float progress = 0;
                while (progress < MAX_TIME && mStartedFlg) {
                    progress += MAX_TIME / (float) (60 * 5);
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
     * Swaps the record icon and starts the chronometer from zero on start, or freezes it on stop.
     */
    private void changVideoBtn(boolean isStart) {
        mIvRecord.setImageResource(
            isStart ? R.drawable.reg_service_record_video_stop : R.drawable.reg_service_record_video_start);
        if (isStart) {
            resetTime();
            startTime();
        } else {
            stopTime();
        }
    }

    /**
     * mPath is cleared only when the file existed and a delete was attempted.
     */
    private void delRecordFile() {
        try {
            if (!TextUtils.isEmpty(mPath)) {
                File mReordFile = new File(mPath);
                if (mReordFile.exists()) {
                    mReordFile.delete();
                    mPath = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public void initCamera() {
        // The camera is opened only when none is held and no preview is set up; a failed open ends
        // the activity.
        if (myCamera == null && !mIsView) {
            try {
                Thread.sleep(100);
                // With two or more cameras the chosen facing id is opened; otherwise Camera.open()
                // takes the default camera.
                if (Camera.getNumberOfCameras() >= 2) {
                    // 是打开前置还是后置
                    myCamera = Camera.open(mCameraFacing);
                } else {
                    myCamera = Camera.open();
                }
                L.i(TAG, "camera.open");
            } catch (Exception e) {
                L.e(TAG, "open() Exception:", e);
                showToastByStrForTest("相机打开失败");
                finish();
            }
        }
        if (myCamera != null) {
            if (!mIsView) {
                try {
                    myParameters = myCamera.getParameters();   //获取各项参数
                    CameraSizeComparator sizeComparator = new CameraSizeComparator();
                    // Preview sizes are sorted by width in ascending order, so mSize keeps the
                    // narrowest supported size; this happens only once per activity.
                    if (mSize == null) {
                        List<Camera.Size> previewSizes = myParameters.getSupportedPreviewSizes();
                        Collections.sort(previewSizes, sizeComparator);
                        for (int i = 0; i < previewSizes.size(); i++) {
                            Camera.Size size = previewSizes.get(i);
                            L.i(TAG,
                                "initCamera PreviewSize,width: " + size.width + " height: " + size.height);
                        }
                        mSize = previewSizes.get(0);
                    }

                    List<Camera.Size> supported = myParameters.getSupportedPreviewSizes();

                    getOptimalVideoSize(myParameters.getSupportedVideoSizes(), supported,
                        mSurfaceview.getWidth(), mSurfaceview.getHeight());

                    // Starts from the device's high-quality profile but forces a 640x480 frame,
                    // and sets the preview to the same size so preview and recording match.
                    mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                    mProfile.videoFrameWidth = 640;
                    mProfile.videoFrameHeight = 480;
                    myParameters.setPreviewSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);  //设置预览尺寸

                    List<String> focusModes = myParameters.getSupportedFocusModes();
                    // Continuous video focus is preferred, auto focus is the fallback, and
                    // otherwise the camera keeps its default mode.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        myParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        myParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    myCamera.setParameters(myParameters);         //把刚配置的参数丢给摄像头
                    // Rotates the preview to match the display, for example 90 degrees at rotation
                    // 0 under the forced portrait layout.
                    final int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    int orientation = orientations.get(rotation);
                    myCamera.setDisplayOrientation(orientation);
                    L.i("hdl", "rotation=" + rotation + ";orientation=" + orientation);
                    // The preview is stopped before the display surface is attached and restarted
                    // after, and mIsView is set only once all of this succeeds.
                    myCamera.stopPreview();    //这里要先停止Preview面板
                    myCamera.setPreviewDisplay(mSurfaceHolder);
                    myCamera.startPreview();
                    mIsView = true;
                    L.i(TAG, "startPreview");

                    L.i(TAG, "surfaceChanged4");
                } catch (Exception e) {
                    L.e(TAG, "initCamera() Exception:", e);
                    // A failed setup is retried by calling itself with mIsView still false, up to
                    // three more times in all, since mRepeat is never reset; after that only a
                    // test toast is shown.
                    if (mRepeat == 3) {
                        showToastByStrForTest("初始化相机错误");
                    } else {
                        mRepeat++;
                        initCamera();
                    }
                }
            }
        }
    }

    private int mRepeat = 0;//初始化次数

    /**
     * Orders sizes by width alone; two sizes with equal width compare as equal whatever their
     * heights.
     */
    class CameraSizeComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /*
     * 开始录制
     */
    void videoStart() {
        // A recorder is reused through reset() when one exists, so each start begins in the
        // initial state.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        } else {
            mRecorder.reset();
        }
        try {
            if (myCamera != null) {
                // The camera must stop its preview and be unlocked before MediaRecorder.setCamera
                // can take it over.
                myCamera.stopPreview();//stop the camera
                myCamera.unlock();//unlock the camera for the recorder
                mRecorder.setCamera(myCamera);//set the camera
            }

            // Audio and video sources must be set before setProfile calls setOutputFormat, as the
            // MediaRecorder state machine requires.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);//set the audio from the camera
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//set the video source from the camera

            // Overrides the profile to MPEG-4 with H.264 video and AAC audio at a video bitrate of
            // 1 * 1048576 = 1 048 576 bits per second.
            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
            mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            mProfile.videoBitRate = 1 * 1048576;

            // The orientation hint tags the file so players rotate it upright: 270 degrees for the
            // front camera, 90 for the back.
            if (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mRecorder.setOrientationHint(270);
            } else {
                mRecorder.setOrientationHint(90);
            }

            mSurfaceHolder.setFixedSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
            setProfile(mRecorder, mProfile);
            mRecorder.setMaxDuration(60 * 1000);
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

            // Prepare for Recorder
            FileUtil.makeRootDirectory(FileContants.FilePathVideo);
            // The file name is the video directory, a "chatpal_video_" or "tutor_video_" prefix,
            // the current time in milliseconds and ".mp4", so each recording gets a new file.
            if ("ChatPal".equalsIgnoreCase(mApplyType)) {
                mPath = FileContants.FilePathVideo
                    + RECORD_VIDEO_CHAPAL_FIRST_NAME
                    + System.currentTimeMillis()
                    + RECORD_VIDEO_LAST_NAME;
            } else {
                mPath = FileContants.FilePathVideo
                    + RECORD_VIDEO_TUTOR_FIRST_NAME
                    + System.currentTimeMillis()
                    + RECORD_VIDEO_LAST_NAME;
            }
            L.d(TAG, "mRecorder mPath= " + mPath);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();

            // Start MediaRecorder
            mRecorder.start();
            L.d(TAG, "mRecorder.start()");
            // The started flag and the chronometer are set only after start() succeeds.
            mStartedFlg = true;
            changVideoBtn(true);
        } catch (Exception e) {
            L.e(TAG, "videoStart Exception:", e);
            // On any failure the recorder is reset and the camera is locked again and its preview
            // restarted, so the app holds the camera once more.
            try {
                mRecorder.reset();
                if (myCamera != null) {
                    myCamera.lock();
                    myCamera.startPreview();
                }
            } catch (Exception ex) {
                L.e(TAG, "videoStart restore Exception:", ex);
            }
            showToastByID(R.string.operator_fail_info);
        }
    }

    /**
     * Applies the profile in the order MediaRecorder needs: output format first, then frame rate,
     * size, bitrate and encoder.
     */
    private void setProfile(MediaRecorder mediaRecorder, CamcorderProfile profile) {
        /**
         * 输出格式
         */
        mediaRecorder.setOutputFormat(profile.fileFormat);

        /**
         * 帧率
         */
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);

        /**
         * 分辨率
         */
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);

        /**
         * 码率
         */
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);

        /**
         * 编码格式
         */
        mediaRecorder.setVideoEncoder(profile.videoCodec);

        // Time-lapse profiles carry no audio, so audio settings are applied only for qualities
        // outside that range; QUALITY_HIGH falls outside it.
        if (profile.quality < CamcorderProfile.QUALITY_TIME_LAPSE_LOW || profile.quality
            > CamcorderProfile.QUALITY_TIME_LAPSE_QVGA) {
            mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mediaRecorder.setAudioChannels(profile.audioChannels);
            mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
            mediaRecorder.setAudioEncoder(profile.audioCodec);
        }
    }

    /*
     * 录制暂停
     */
    void videoStop() {
        // Does nothing unless a recording is running; mStartedFlg is cleared even when stop()
        // throws.
        if (mStartedFlg) {
            try {
                if (mRecorder != null) {
                    // stop recording
                    mRecorder.stop();
                    // reset() returns the recorder to its initial state, ready for the next
                    // videoStart or for release.
                    mRecorder.reset();
                }
                changVideoBtn(false);
            } catch (Exception e) {
                L.e(TAG, "videoStop Exception:", e);
                e.printStackTrace();
            }
            mStartedFlg = false;
        }
    }

    //释放MediaRecorder资源
    private void releaseMediaRecorder() {
        // Any recording is stopped first, then the recorder is released and nulled, so the next
        // videoStart builds a new one.
        videoStop();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    //release camera for other applications
    private void releaseCamera() {
        try {
            if (myCamera != null) {
                myCamera.stopPreview();
                // The field is nulled in finally even if release throws, so initCamera will open a
                // new camera; mIsView is left for callers to clear.
                myCamera.setPreviewCallback(null);
                myCamera.release();
                L.i(TAG, "myCamera releaseCamera");
            }
        } catch (Exception e) {
            L.e(TAG, "releaseCamera Exception:", e);
        } finally {
            myCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder for preview and recording, then tries setup; after onResume has already
        // configured the camera this call skips the setup.
        mSurfaceHolder = holder;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.i(TAG, "surfaceChanged1");
        mSurfaceHolder = holder;
        if (myCamera == null) {
            L.i(TAG, "surfaceChanged2");
        } else {
            try {
                // Reattaches the preview to the new surface; mIsStartPreview means this path
                // starts the preview at most once per activity instance.
                myCamera.setPreviewDisplay(holder);
                if (!mIsStartPreview) {
                    myCamera.startPreview();
                    mIsStartPreview = true;
                }
                L.i(TAG, "surfaceChanged3");
            } catch (Exception e) {
                L.e(TAG, "surfaceChanged Exception:", e);
                // If the preview can't be attached, the camera is freed and the activity closes.
                releaseCamera();
                finish();
            }
        }
    }

    private boolean mIsStartPreview;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface ends any recording and frees both recorder and camera, and onResume
        // sets them up again later.
        mSurfaceHolder = null;
        releaseMediaRecorder();
        releaseCamera();
    }

    class MyPreviewCallback implements Camera.PreviewCallback {
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        }

    }

    /**
     * 通过对比得到与宽高比最接近的尺寸（如果有相同尺寸，优先选择）
     *
     * @param h      要去对比的高度
     */
    public Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes, List<Camera.Size> previewSizes, int w,
        int h) {
        // Wants the size whose aspect ratio is within 0.1 of w/h and whose height is closest to h;
        // for a 1080x1920 view the target is 0.5625, so a 640x480 size (ratio 1.333) is skipped.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        // With no separate video size list, the preview sizes are used as the candidates.
        if (supportedVideoSizes == null) {
            supportedVideoSizes = previewSizes;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;
        for (Camera.Size size : supportedVideoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                // Preview can support
                if (previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Second pass: ignores the aspect ratio and picks the preview-supported size with the
            // closest height.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedVideoSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    // Preview can support
                    if (previewSizes.contains(size)) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }
        }
        // Returns null when no candidate appears in the preview list.
        return optimalSize;
    }
}
