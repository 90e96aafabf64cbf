/*
 * Runs a short-video recording screen built on PLShortVideoRecorder, with every preview frame
 * passed through a TuSDK filter engine for filters, beauty sliders and live stickers. onCreate
 * starts the permission chain: startCamare calls checkRecordPermission, then startRecord runs
 * initView, which builds the GL preview, configures and prepares the recorder and wires the round
 * record button; either failure callback finishes the activity. Recording happens in sections.
 * mDurationRecordStack keeps the cumulative length after each section, and that stack, the
 * progress bar and the recorder's section callbacks together decide the time label and which
 * toolbar icons show. A completed stop concatenates the sections through concatSections, and
 * onSaveVideoSuccess opens RecordPreviewActivity with the saved path. Music arrives either as an
 * intent extra applied in onReady or as an Otto event applied at once.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.external.qiniu.CircleWaveButtonView;
import com.calvolio.andr.external.qiniu.FocusIndicatorView;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.external.qiniu.SectionProgressBar;
import com.calvolio.andr.external.qiniu.SquareGLSurfaceView;
import com.calvolio.andr.external.qiniu.filter.ConfigViewSeekBar;
import com.calvolio.andr.external.qiniu.filter.FilterCellView;
import com.calvolio.andr.external.qiniu.filter.FilterListView;
import com.calvolio.andr.external.qiniu.sticker.StickSpaceItemDecor;
import com.calvolio.andr.external.qiniu.sticker.StickerListAdapter;
import com.calvolio.andr.external.qiniu.tutu.TuSdkContextExtention;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.video.local.SelectLocalVideoActivity;
import com.calvolio.andr.popon.video.music.SelectMusicActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTimer;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.utils.json.JsonHelper;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * Acts as the recorder's save, record-state and focus listener. Several of the callbacks below
 * post their view work with runOnUiThread before touching widgets.
 */
public class RecordStartActivity extends BaseActivity implements PLVideoSaveListener, PLRecordStateListener, PLFocusListener {
    /**
     * Intent extra key for an AudioInfoData. startWithAudioInfo writes it and initView reads it.
     */
    public static final String AUDIO_INFO = "audio_info";
    /**
     * Intent extra key for the topic id. redirectWithTopicId writes it, initView reads it and
     * getVideoTopicId exposes it.
     */
    public static final String VIDEO_TOPIC_ID = "video_topic_id";
    private final String TAG = RecordStartActivity.class.getSimpleName();
    @BindView(R.id.fl_gl_surface_view)
    FrameLayout mFLSurfaceView;
    @BindView(R.id.img_filter)
    ImageView mImgFilter;
    @BindView(R.id.tv_filterName)
    TextView mTvFilterName;
    @BindView(R.id.toolbar_record_start)
    Toolbar mToolbarRecordStart;

    @BindView(R.id.focus_indicator)
    FocusIndicatorView mFocusIndicator;

    @BindView(R.id.record_progressbar)
    SectionProgressBar mSectionProgressBar;

    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.img_music)
    ImageView mImgMusic;
    @BindView(R.id.img_flashlight)
    ImageView mImgFlashLight;
    @BindView(R.id.img_delay)
    ImageView mImgDelay;
    @BindView(R.id.img_switch_camera)
    ImageView mImgSwitchCamera;
    @BindView(R.id.img_magic)
    ImageView mImgMagic;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.img_native)
    ImageView mImgNative;
    @BindView(R.id.img_concat)
    ImageView mImgConcat;
    @BindView(R.id.tv_timeDown)
    TextView mTvTimeDown;

    @BindView(R.id.tv_detect_face_tip)
    TextView mTvDetectFaceTip;

    @BindView(R.id.cir_record_start)
    CircleWaveButtonView mCircleWaveButtonView;

    /**
     * True from a successful beginSection until onFinishedRecord calls endSection. onPause,
     * onDestroy, showExitDialog and showDeleteSectionDialog check it so an open section is stopped
     * first.
     */
    boolean mSectionBegan;
    /**
     * Volatile because the countdown runnable posted on the work handler reads it. It also acts as
     * a token: a countdown instance stops once this field no longer refers to it or has been set
     * to null.
     */
    private volatile Runnable mTimeDownRunnable;

    private RecyclerView mStickerBottomView;
    private StickerListAdapter stickerListAdapter;
    StickerGroup mCurrentStickerSelect;

    private PLCameraSetting mCameraSetting;
    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting mAudioEncodeSetting;
    private PLRecordSetting mRecordSetting;
    private PLFaceBeautySetting mFaceBeautySetting;
    private PLShortVideoRecorder mShortVideoRecorder;
    private CustomDialogFrg mExitDialog;
    private String mVideoTopicId;
    private String filterCode;
    /**
     * Multiplier applied to the minimum and maximum durations and passed to setRecordSpeed. At 1.0
     * the RecordSettings defaults are used unchanged.
     */
    private double mRecordSpeed = 1.0;
    /**
     * One entry per finished section, each the cumulative total in ms up to and including that
     * section, so peek() gives the whole recorded length. Sections of 3000 ms and then 2000 ms
     * push 3000 and then 5000; deleting the last section pops back to 3000.
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    /**
     * Computed once at field initialisation from the starting mRecordSpeed, so later changes to
     * the speed do not update it. It feeds setMaxRecordDuration and caps the seconds shown in the
     * time label.
     */
    private int maxDuration = (int) (RecordSettings.DEFAULT_MAX_RECORD_DURATION * mRecordSpeed);
    /**
     * Timer behind the on-screen seconds of the current section. A new one is created on each
     * section start and it is cancelled and nulled at section end, on completion, on concat and in
     * onDestroy.
     */
    private PlayTick mPlayTick;
    private GestureDetector mGestureDetector;
    private boolean mFlashEnabled;
    /**
     * Top-left margins for the focus indicator, computed on each tap so the indicator centres on
     * the touch point. They are applied only when onManualFocusStart reports success.
     */
    private int mFocusIndicatorX;
    private int mFocusIndicatorY;

    /**
     * Filter codes whose indices match the filter list cells and mFocusPostion. Each code goes to
     * switchFilter, and showFilterSelTip turns all but "None" into a string resource name prefixed
     * with lsq_filter_.
     */
    private static final String[] VIDEOFILTERS = new String[]{"None", "nature", "pink", "jelly", "ruddy", "sugar",
            "honey", "clear", "timber", "whitening", "porcelain"};
    private final boolean USE_TUTU = true;
    GLSurfaceView mGLSurfaceView;

    AudioInfoData mAudioInfo = null;
    /**
     * Toggled by the delay icon and read only in onStartRecord to choose between the three-second
     * countdown and an immediate start.
     */
    boolean isOpenTimeDown = false;
    /**
     * True whenever the sections have changed since the last successful save. onClickConcat
     * reopens the saved file only when this is false and mSaveVideoPath is set.
     */
    boolean mIsUpdateRecord = true;
    String mSaveVideoPath = null;
    /**
     * Lets onReady push the intent-supplied music to the recorder only the first time the recorder
     * becomes ready.
     */
    boolean isFirstAutoLoadMusic = true;
    /**
     * Index into VIDEOFILTERS of the active filter, starting at the second entry. mFrontCamera
     * follows camera switches and tells each new filter engine which facing it receives.
     */
    private int mFocusPostion = 1;
    private boolean mFrontCamera = true;

    public String getVideoTopicId() {
        return mVideoTopicId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These window flags let the layout extend into the status-bar area, so the preview can
        // fill the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_record_start);
        ButterKnife.bind(this);
        // Registration happens before the TuSdk check, so the early finish() path still pairs with
        // the unregister in onDestroy.
        OttoBus.getInstance().register(this);

        // A null TuSdk.shared() ends the screen with a toast before any permission request or
        // recorder setup takes place.
        if (TuSdk.shared() == null) {
            showToastByStr("Record video is error now!");
            finish();
            return;
        }

        // Starts the permission chain that ends in startRecord and initView. Until then the
        // recorder and the TuSDK views are not set up.
        checkCamarePermission();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The record button is disabled on every resume, and onReady enables it again once the
        // recorder reports it is usable.
        if (mCircleWaveButtonView != null) {
            mCircleWaveButtonView.setEnabled(false);
        }
        // mShortVideoRecorder stays null until initView runs, so a resume before permissions are
        // granted skips this.
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the screen puts the toolbar back in its idle state and ends an open section
            // without completing it, so no concat starts. It then pauses the recorder and cancels
            // the filter-name fade.
            updateRecordingBtns(false);
            if (mCircleWaveButtonView != null && mSectionBegan) {
                mCircleWaveButtonView.stopRecording(false);
            }
            if (mShortVideoRecorder != null) {
                mShortVideoRecorder.pause();
            }
            if (alphaAnim != null) {
                if (mTvFilterName != null) {
                    mTvFilterName.clearAnimation();
                }
                alphaAnim.cancel();
                alphaAnim.reset();
                // Nulling the animation makes showFilterSelTip build a fresh one with its listener
                // the next time a filter is switched.
                alphaAnim = null;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A single try wraps every step, so an exception in one step skips the steps after it and
        // is only logged.
        try {
            OttoBus.getInstance().unregister(this);
            if (mCircleWaveButtonView != null && mSectionBegan) {
                mCircleWaveButtonView.stopRecording(false);
            }
            // Removing the pending countdown keeps it from calling startRecordVideo after
            // destruction. Nulling the field also makes a tick already queued on the UI thread
            // return early.
            if (mTimeDownRunnable != null) {
                WDApp.getInstance().getWorkHandler().removeCallbacks(mTimeDownRunnable);
                mTimeDownRunnable = null;
            }
            if (mShortVideoRecorder != null) {
                mShortVideoRecorder.destroy();
            }
            if (mPlayTick != null) {
                mPlayTick.cancel();
                mPlayTick = null;
            }
            releaseFilterEngine();
            if (mExitDialog != null) {
                if (mExitDialog.isAdded()) {
                    mExitDialog.dismissAllowingStateLoss();
                }
                mExitDialog = null;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter or sticker panel. Otherwise it takes the same path as
        // the close icon.
        if (mBottomViewRoot.getVisibility() == View.VISIBLE) {
            closeBottomPanel();
            return;
        }
        showExitDialog();
    }

    @com.squareup.otto.Subscribe
    public void setMusicData(AudioInfoData audioInfoData) {
        if (isFinishingActivity()) {
            return;
        }
        if (audioInfoData == null) {
            return;
        }
        showToastByStrForTest("get audio trim info");
        mAudioInfo = audioInfoData;
        if (mShortVideoRecorder != null && !TextUtils.isEmpty(audioInfoData.getUrl())) {
            mShortVideoRecorder.setMusicFile(audioInfoData.getUrl());
            mShortVideoRecorder.setMusicPosition((int) audioInfoData.getmSelectedBeginMs());
        }
    }

    @Override
    protected void startCamare() {
        super.startCamare();
        checkRecordPermission();
    }

    @Override
    protected void startCamaraFailed() {
        super.startCamaraFailed();
        finish();
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        initView();
    }

    @Override
    protected void startRecordFailed() {
        super.startRecordFailed();
        finish();
    }

    @OnClick({R.id.img_close, R.id.img_filter, R.id.img_music, R.id.img_flashlight, R.id.img_delay,
            R.id.img_switch_camera, R.id.img_magic, R.id.img_delete, R.id.img_native, R.id.img_concat})
    public void onViewClicked(View view) {
        // Routes the toolbar icons. Filter and magic open the bottom panel in its two modes,
        // delete asks for confirmation before removing the last section, and concat either saves
        // or reopens the preview.
        switch (view.getId()) {
            case R.id.img_close:
                showExitDialog();
                break;
            case R.id.img_filter:
                onClickShowTutuFilter(view);
                break;
            case R.id.img_music:
                SelectMusicActivity.startWithPath(this, "", "", (short) 1);
                break;
            case R.id.img_flashlight:
                onClickSwitchFlash(view);
                break;
            case R.id.img_delay:
                onClickDelayOpen(view);
                break;
            case R.id.img_switch_camera:
                onClickSwitchCamera(view);
                break;
            case R.id.img_magic:
                onClickShowTutuDynamicPic(view);
                break;
            case R.id.img_delete:
                showDeleteSectionDialog();
                break;
            case R.id.img_native:
                setSensorData("VideoRecord_Select_Local");
                SelectLocalVideoActivity.start(this);
                break;
            case R.id.img_concat:
                onClickConcat(view);
                break;
        }
    }

    private void onClickDelayOpen(View view) {
        // Only the icon and the flag change here; onStartRecord reads the flag when the record
        // button is pressed.
        isOpenTimeDown = !isOpenTimeDown;
        if (isOpenTimeDown) {
            mImgDelay.setImageResource(R.drawable.ic_yanchi_three);
        } else {
            mImgDelay.setImageResource(R.drawable.ic_delay);
        }
    }

    private void onClickSwitchCamera(View view) {
        // mFrontCamera is flipped together with the recorder's camera, so the next
        // prepareFilterEngine gives the engine the current facing. Any focus indicator on screen
        // is cancelled.
        mFrontCamera = !mFrontCamera;
        mShortVideoRecorder.switchCamera();
        mFocusIndicator.focusCancel();
    }

    private void onClickSwitchFlash(View view) {
        // Flips the torch and marks the icon as activated. onReady puts both back to off each time
        // the recorder becomes ready.
        mFlashEnabled = !mFlashEnabled;
        mShortVideoRecorder.setFlashEnabled(mFlashEnabled);
        mImgFlashLight.setActivated(mFlashEnabled);
    }

    private void onClickDelete(View view) {
        // On failure only a toast is shown. On success mIsUpdateRecord is set here, while the
        // stack pop, progress bar and time label are updated by the onSectionDecreased callback.
        if (!mShortVideoRecorder.deleteLastSection()) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else {
            mIsUpdateRecord = true;
        }
    }

    private void onClickConcat(View view) {
        // When the sections changed since the last save, or no file was saved yet,
        // stopRecording(true) leads to onFinishedRecord, then concatSections, then
        // onSaveVideoSuccess and the preview. Otherwise the preview reopens with the cached file
        // and the stack top as its duration.
        if (mIsUpdateRecord || TextUtils.isEmpty(mSaveVideoPath)) {
            if (mPlayTick != null) {
                mPlayTick.cancel();
                mPlayTick = null;
            }
            mCircleWaveButtonView.stopRecording(true);
        } else {
            long duration = 0;
            if (!mDurationRecordStack.isEmpty()) {
                duration = mDurationRecordStack.peek();
            }
            RecordPreviewActivity.startWithPath(this, mSaveVideoPath, mAudioInfo, duration, false);
        }
    }

    private void onClickShowTutuDynamicPic(View view) {
        // Both icons open the same bottom panel: false selects the sticker layout and true the
        // filter and beauty layout.
        switchTutuPanel(true, false);
    }

    private void onClickShowTutuFilter(View view) {
        switchTutuPanel(true, true);
    }

    private void switchTutuPanel(boolean useTutuPanel, boolean smartFilter) {
        // mIsFilterShow is true while the panel is visible, so a second tap on either icon closes
        // it. While the panel is open, the record button and time label are hidden and
        // updateRecordingBtns(true) hides the other icons as it does during recording.
        if (mIsFilterShow) {
            closeBottomPanel();
        } else {
            mCircleWaveButtonView.setVisibility(View.GONE);
            mTvRecordTime.setVisibility(View.GONE);
            updateRecordingBtns(true);
            if (smartFilter) {
                showSmartFilterLayout();
            } else {
                showSmartDynamicPicLayout();
            }
        }
    }

    private void initView() {
        // The extras are read before the recorder is prepared, so onReady can apply the intent
        // music.
        if (getIntent().hasExtra(AUDIO_INFO)) {
            mAudioInfo = (AudioInfoData) getIntent().getSerializableExtra(AUDIO_INFO);
        }
        if (getIntent().hasExtra(VIDEO_TOPIC_ID)) {
            mVideoTopicId = getIntent().getStringExtra(VIDEO_TOPIC_ID);
        }

        // Binds the filter list, sticker grid and panel views. The filter engine itself is created
        // later, in onSurfaceCreated.
        initTuSDK();

        // The square surface fills the container, and prepare below makes the recorder render its
        // preview into it.
        mGLSurfaceView = new SquareGLSurfaceView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mGLSurfaceView.setLayoutParams(params);
        mFLSurfaceView.addView(mGLSurfaceView);

        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setFocusListener(this);
        mShortVideoRecorder.setRecordStateListener(this);

        mCameraSetting = new PLCameraSetting();
        // Uses a third camera facing if the device has one, then front, then back.
        PLCameraSetting.CAMERA_FACING_ID cameraFacing = chooseCameraFacingId();
        mCameraSetting.setCameraId(cameraFacing);
        // The preview ratio and level, the encoding size and bitrate, and the channel count are
        // picked from the RecordSettings tables by fixed index.
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[1]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3]);

        mMicrophoneSetting = new PLMicrophoneSetting();
        // A channel count of 1 gives mono capture and anything else stereo. The audio encoder gets
        // the same count, so capture and encoding agree.
        int channelConfig = (RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0] == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        mMicrophoneSetting.setChannelConfig(channelConfig);

        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[14]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2]);
        mVideoEncodeSetting.setHWCodecEnabled(true);

        mAudioEncodeSetting = new com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(true);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);

        mRecordSetting = new PLRecordSetting();
        // When this total is reached the recorder calls onRecordCompleted, which ends the section
        // and concatenates.
        mRecordSetting.setMaxRecordDuration(maxDuration); // unit: ms
        // Section files are cached in this directory, and deleteTmpFiles clears it when the user
        // leaves.
        mRecordSetting.setVideoCacheDir(RecordConfig.VIDEO_STORAGE_TMP_DIR);
        mRecordSetting.setVideoFilepath(RecordConfig.RECORD_FILE_PATH);

        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        // The focus and record-state listeners are attached before prepare, so onReady and later
        // callbacks reach this activity.
        mShortVideoRecorder.prepare(mGLSurfaceView, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);
        // The progress bar marks the minimum length, and onSectionCountChanged(0, 0) sets the
        // empty state: delete and concat hidden, music and local video shown.
        mSectionProgressBar.setFirstPointTime((long) (RecordSettings.DEFAULT_MIN_RECORD_DURATION * mRecordSpeed));
        onSectionCountChanged(0, 0);
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());

        // The recorder hands each camera texture to the TuSDK engine and draws the texture id that
        // processFrame returns. onSurfaceCreated builds a new engine and reapplies filterCode, so
        // the chosen filter survives surface recreation; onSurfaceDestroy tears the engine down.
        mShortVideoRecorder.setVideoFilterListener(new PLVideoFilterListener() {
            @Override
            public void onSurfaceCreated() {
                prepareFilterEngine();
                mFilterEngine.onSurfaceCreated();
                changeVideoFilterCode(filterCode);
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                mFilterEngine.onSurfaceChanged(width, height);
            }

            @Override
            public void onSurfaceDestroy() {
                destroyFilterEngine();
            }

            @Override
            public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix) {
                return mFilterEngine.processFrame(texId, texWidth, texHeight);
            }
        });


        mCircleWaveButtonView.setOnRecordStateListener(new CircleWaveButtonView.OnRecordStateListener() {
            // Wall-clock start of the current section. onFinishedRecord measures the section
            // length from it.
            private long mSectionBeginTSMs;

            @Override
            public void onStartRecord() {
                // The countdown reads the digit shown in the label once a second. From "3 '":
                // after 1 s it reads 3 and shows 2, after 2 s it reads 2 and shows 1, and after 3
                // s it reads 1, reaches 0, hides the label and starts the section without posting
                // again.
                if (isOpenTimeDown) {
                    mTvTimeDown.setText("3 '");
                    mTvTimeDown.setVisibility(View.VISIBLE);
                    mTimeDownRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A runnable replaced by a newer press, or cleared in onDestroy,
                                // returns without touching the label.
                                if (mTimeDownRunnable != this) {
                                    return;
                                }
                                // Parses the first character of the label, so the label text must
                                // keep the form of one digit followed by a space and a quote mark.
                                String timeDown = mTvTimeDown.getText().toString().substring(0, 1);
                                int time = Integer.parseInt(timeDown);
                                time--;

                                final int finalTime = time;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread, because the countdown
                                        // may have been cleared between posting and running.
                                        if (mTimeDownRunnable == null) {
                                            return;
                                        }
                                        if (finalTime > 0) {
                                            mTvTimeDown.setText(finalTime + " '");
                                        } else {
                                            mTimeDownRunnable = null;
                                            mTvTimeDown.setVisibility(View.GONE);
                                            startRecordVideo();
                                        }
                                    }
                                });

                                // Re-posts only while seconds remain. At zero the UI runnable
                                // above starts the recording instead.
                                if (time > 0) {
                                    WDApp.getInstance().getWorkHandler().postDelayed(this, 1000);
                                }
                            } catch (Exception e) {
                                L.e(e.getMessage());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mTimeDownRunnable == null) {
                                            return;
                                        }
                                        mTimeDownRunnable = null;
                                        mTvTimeDown.setVisibility(View.GONE);
                                        startRecordVideo();
                                    }
                                });
                            }
                        }
                    };
                    // The first tick fires one second after the press.
                    WDApp.getInstance().getWorkHandler().postDelayed(mTimeDownRunnable, 1000);
                } else {
                    mTvTimeDown.setVisibility(View.GONE);
                    startRecordVideo();
                }
            }

            private void startRecordVideo() {
                // A new section starts only when none is open and beginSection() returns true. Otherwise the
                // button is reset with stopRecording(false) and a failure toast is shown.
                if (!mSectionBegan && mShortVideoRecorder.beginSection()) {
                    // A new section marks the saved file as outdated, so the next concat builds a
                    // fresh one.
                    mIsUpdateRecord = true;
                    setSensorData("VideoRecord_Start");
                    mSectionBegan = true;
                    mSectionBeginTSMs = System.currentTimeMillis();
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
                    updateRecordingBtns(true);
                    long duration = 0;
                    if (!mDurationRecordStack.isEmpty()) {
                        duration = mDurationRecordStack.peek();
                    }

                    // The cast applies before the division, so the seconds already recorded are
                    // truncated: a stack top of 4500 ms gives 4, and the label continues from 4.
                    mPlayTick = new PlayTick((int) duration / 1000);
                    mPlayTick.startTotal();
                } else {
                    showToastByStr(getString(R.string.operator_fail_info));
                    mCircleWaveButtonView.stopRecording(false);
                }
            }

            @Override
            public void onFinishedRecord(boolean completed) {
                if (mSectionBegan) {
                    // The section length comes from the wall clock, not from the recorder. With a
                    // stack top of 3000 ms and a 2000 ms section, 5000 is pushed and becomes the
                    // new break point.
                    long duration = System.currentTimeMillis() - mSectionBeginTSMs;
                    long totalDuration = duration;
                    if (!mDurationRecordStack.isEmpty()) {
                        totalDuration += mDurationRecordStack.peek();
                    }
                    mDurationRecordStack.push(totalDuration);

                    mSectionProgressBar.addBreakPointTime(totalDuration);
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                    // mSectionBegan is cleared only after endSection() and the stack update, so a repeat
                    // call does nothing.
                    mShortVideoRecorder.endSection();
                    mSectionBegan = false;
                    if (mPlayTick != null) {
                        mPlayTick.cancel();
                        mPlayTick = null;
                    }
                }

                // Only a completed stop hands this activity to the recorder as the save listener and
                // shows the progress dialog. onSaveVideoSuccess, onSaveVideoFailed and
                // onSaveVideoCanceled each dismiss that dialog.
                if (completed) {
                    ProgressDialogLoading.createDialog(RecordStartActivity.this, true).
                            showMessage(getString(R.string.progress_dialog_loading)).show();
                    // The activity is passed as the PLVideoSaveListener for the save callbacks below.
                    mShortVideoRecorder.concatSections((PLVideoSaveListener) RecordStartActivity.this);
                }
            }

            @Override
            public void onNoMinRecord(int remainTime) {
            }
        });

        // Taps start a manual focus and horizontal flings switch filters, through
        // FocusGestureListener.
        mGestureDetector = new GestureDetector(this, new FocusGestureListener());

        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true makes the preview surface consume every touch, so the detector
                // sees whole gestures.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void updateRecordingBtns(boolean isRecording) {
        // Also called with true while the bottom panel is open. Concat shows once the stack top
        // reaches the minimum duration times the speed.
        mImgSwitchCamera.setEnabled(!isRecording);
        mCircleWaveButtonView.setActivated(isRecording);
        if (isRecording) {
            mToolbarRecordStart.setVisibility(View.INVISIBLE);
            mImgMagic.setVisibility(View.INVISIBLE);
            mImgFilter.setVisibility(View.INVISIBLE);
            mImgMusic.setVisibility(View.GONE);
            mImgDelete.setVisibility(View.INVISIBLE);
            setImageViewVisibility(mImgNative, View.GONE); // 本地视频
            // With no finished sections, the recording branch returns before changing concat, so
            // concat keeps its previous visibility.
            if (mDurationRecordStack == null || mDurationRecordStack.isEmpty()) {
                return;
            } else if (mDurationRecordStack.peek() >= (long) (RecordSettings.DEFAULT_MIN_RECORD_DURATION * mRecordSpeed)) {
                mImgConcat.setVisibility(View.VISIBLE);
            } else {
                mImgConcat.setVisibility(View.GONE);
            }
        } else {
            mToolbarRecordStart.setVisibility(View.VISIBLE);
            mImgMagic.setVisibility(View.VISIBLE);
            mImgFilter.setVisibility(View.VISIBLE);
            // With no sections, music and local video are offered and delete and concat are
            // hidden. Once sections exist, music is hidden and delete is shown, and concat or
            // local video shows depending on whether the minimum has been reached.
            if (mDurationRecordStack.isEmpty()) {
                mImgMusic.setVisibility(View.VISIBLE);
                mImgDelete.setVisibility(View.GONE);
                setImageViewVisibility(mImgNative, View.VISIBLE); // 本地视频
                mImgConcat.setVisibility(View.GONE);
            } else {
                mImgMusic.setVisibility(View.GONE);
                mImgDelete.setVisibility(View.VISIBLE);
                if (mDurationRecordStack.peek() >= (long) (RecordSettings.DEFAULT_MIN_RECORD_DURATION * mRecordSpeed)) {
                    setImageViewVisibility(mImgNative, View.GONE); // 本地视频
                    mImgConcat.setVisibility(View.VISIBLE);
                } else {
                    setImageViewVisibility(mImgNative, View.VISIBLE); // 本地视频
                    mImgConcat.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onSectionCountChanged(int count, long totalTime) {
        // Posted to the UI thread because the recorder's section callbacks call it. It uses the
        // recorder's count and total, not the stack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    mImgDelete.setVisibility(View.VISIBLE);
                    mImgMusic.setVisibility(View.GONE);
                } else {
                    mImgDelete.setVisibility(View.GONE);
                    mImgMusic.setVisibility(View.VISIBLE);
                }
                // Concat and local video are mutually exclusive: with a minimum of 3000 ms at
                // speed 1.0, a total of 3200 shows concat and 2900 shows local video.
                if (totalTime >= RecordSettings.DEFAULT_MIN_RECORD_DURATION * mRecordSpeed) {
                    mImgConcat.setVisibility(View.VISIBLE);
                    setImageViewVisibility(mImgNative, View.GONE); // 本地视频
                } else {
                    mImgConcat.setVisibility(View.GONE);
                    setImageViewVisibility(mImgNative, View.VISIBLE); // 本地视频
                }
            }
        });
    }

    private void setImageViewVisibility(ImageView imageView, int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
            L.i("===", "setImageViewVisibility");
        }
    }

    private void setRecordTimeText(TextView textView, int second) {
        if (textView != null) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            // Caps the label at the maximum in whole seconds. If maxDuration were 15000, a value
            // of 16 would show as 15.
            if (second > maxDuration / 1000) {
                second = maxDuration / 1000;
            }
            textView.setText(second + " '");
        }
    }

    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    private void showExitDialog() {
        // Ignores rapid repeat taps. An open section is only stopped, with no dialog, so leaving
        // needs a second tap. Recorded sections bring up a confirmation that finishes and clears
        // the temporary files, and with none the screen closes at once.
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mSectionBegan) {
                mCircleWaveButtonView.stopRecording(false);
            } else if (!mDurationRecordStack.isEmpty()) {
                mExitDialog = new CustomDialogFrg.Builder(this)
                        .view(R.layout.dialog_frg_common_title)
                        .widthScale(0.9f)
                        .cancelTouchout(false)
                        .cancelBackout(false)
                        .setTvContent(R.id.tv_title, getString(R.string.recoding_give_up))
                        .setVisibility(R.id.tv_content, View.GONE)
                        .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                        .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                        .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mExitDialog != null) {
                                    mExitDialog.dismissAllowingStateLoss();
                                }
                            }
                        })
                        .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mExitDialog != null) {
                                    mExitDialog.dismissAllowingStateLoss();
                                }
                                finish();
                                deleteTmpFiles();
                            }
                        })
                        .build();
                // Shown only while the activity is alive and the dialog is not already attached.
                if (!isFinishingActivity() && !mExitDialog.isAdded()) {
                    mExitDialog.show(getSupportFragmentManager());
                }
            } else {
                finish();
                deleteTmpFiles();
            }
        }
    }

    private void showDeleteSectionDialog() {
        // Reuses mExitDialog for the delete confirmation, so onDestroy dismisses whichever dialog
        // was built last.
        if (mSectionBegan) {
            mCircleWaveButtonView.stopRecording(false);
        }
        if (!mDurationRecordStack.isEmpty()) {
            mExitDialog = new CustomDialogFrg.Builder(this)
                    .view(R.layout.dialog_frg_common_title)
                    .widthScale(0.9f)
                    .cancelTouchout(false)
                    .cancelBackout(false)
                    .setTvContent(R.id.tv_title, getString(R.string.conversation_delete))
                    .setVisibility(R.id.tv_content, View.GONE)
                    .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                    .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                    .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismissAllowingStateLoss();
                            }
                        }
                    })
                    .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismissAllowingStateLoss();
                            }
                            // Passes null because onClickDelete does not use its view argument.
                            onClickDelete(null);
                        }
                    })
                    .build();
            if (!isFinishingActivity() && !mExitDialog.isAdded()) {
                mExitDialog.show(getSupportFragmentManager());
            }
        }
    }

    private void deleteTmpFiles() {
        // The temporary directory is cleared on the work thread, and failures are only logged.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.deleteDirFiles(RecordConfig.VIDEO_STORAGE_TMP_DIR);
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onManualFocusStart(boolean result) {
        // The margins saved on tap are applied only when the recorder accepts manual focus.
        // Otherwise any indicator shown is cancelled.
        if (result) {
            L.i(TAG, "manual focus begin success");
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            layout.leftMargin = mFocusIndicatorX;
            layout.topMargin = mFocusIndicatorY;
            mFocusIndicator.setLayoutParams(layout);
            mFocusIndicator.focus();
        } else {
            mFocusIndicator.focusCancel();
            L.i(TAG, "manual focus not supported");
        }
    }

    @Override
    public void onManualFocusStop(boolean result) {
        // Success or failure of the focus attempt drives the indicator's final state.
        L.i(TAG, "manual focus end result: " + result);
        if (result) {
            mFocusIndicator.focusSuccess();
        } else {
            mFocusIndicator.focusFail();
        }
    }

    @Override
    public void onManualFocusCancel() {
        L.i(TAG, "manual focus canceled");
        mFocusIndicator.focusCancel();
    }

    @Override
    public void onAutoFocusStart() {
        L.i(TAG, "auto focus start");
    }

    @Override
    public void onAutoFocusStop() {
        L.i(TAG, "auto focus stop");
    }

    @Override
    public void onReady() {
        // Runs every time the recorder becomes ready, including after onResume. It re-enables the
        // record button disabled in onResume and resets the flash to off.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Flash always restarts off after ready. Its icon is visible only when isFlashSupport()
                    // returns true.
                    mImgFlashLight.setVisibility(mShortVideoRecorder.isFlashSupport() ? View.VISIBLE : View.INVISIBLE);
                    mFlashEnabled = false;
                    mImgFlashLight.setActivated(mFlashEnabled);
                    mCircleWaveButtonView.setEnabled(true);
                    showToastByStrForTest("可以开始拍摄咯");

                    // Applied only on the first ready with a non-empty URL, so a later resume does
                    // not reset music that the Otto subscriber set.
                    if (isFirstAutoLoadMusic && mShortVideoRecorder != null && mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getUrl())) {
                        //声音路径
                        mShortVideoRecorder.setMusicFile(mAudioInfo.getUrl());
                        //声音开始的毫秒数
                        mShortVideoRecorder.setMusicPosition((int) mAudioInfo.getmSelectedBeginMs());
                        isFirstAutoLoadMusic = false;
                    }

                    // Shows the selected sticker group again when one with a positive groupId is
                    // selected. Position 0 in the grid clears the selection.
                    if (mShortVideoRecorder != null && mFilterEngine != null
                            && mCurrentStickerSelect != null && mCurrentStickerSelect.groupId > 0) {
                        mFilterEngine.showGroupSticker(mCurrentStickerSelect);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        // The raw error code is shown as the toast text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastByStr(errorCode + "");
            }
        });
    }

    @Override
    public void onDurationTooShort() {
        // A section below the recorder's minimum ends the button state without completing, so no
        // concat starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastByStrForTest("该视频段太短了");
                mCircleWaveButtonView.stopRecording(false);
            }
        });
    }

    @Override
    public void onRecordStarted() {
        L.i(TAG, "record start time: " + System.currentTimeMillis());
    }

    @Override
    public void onSectionRecording(long sectionDurationMs, long duration, int sectionCount) {
    }

    @Override
    public void onRecordStopped() {
        L.i(TAG, "record stop time: " + System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        L.i(TAG, "section increased incDuration: " + incDuration
                + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        // Updates the toolbar from the recorder's own count and total after a section is added.
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        L.i(TAG, "section decreased decDuration: " + decDuration
                + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
        // The stack pop here matches the recorder's removal, so stack, progress bar and recorder
        // stay in step. The time label then shows the recorder's total in whole seconds, for
        // example 5400 ms shows 5.
        onSectionCountChanged(sectionCount, totalDuration);
        mSectionProgressBar.removeLastBreakPoint();
        mDurationRecordStack.pop();
        // When no sections remain, the bar and the stack are reset fully and the label shows 0.
        if (sectionCount <= 0) {
            if (mSectionProgressBar.isRecorded()) {
                mSectionProgressBar.reset();
            }
            if (!mDurationRecordStack.isEmpty()) {
                mDurationRecordStack.clear();
            }
            setRecordTimeText(mTvRecordTime, 0);
        } else {
            setRecordTimeText(mTvRecordTime, (int) (totalDuration / 1000));
        }
    }

    @Override
    public void onRecordCompleted() {
        // Reached when the maximum duration is hit. The toast names the maximum in seconds, and
        // stopRecording(true) ends the section and starts the concat that leads to the preview.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = getString(R.string.video_record_max, String.valueOf(RecordSettings.DEFAULT_MAX_RECORD_DURATION / 1000));
                showToastByStr(text);
                if (mPlayTick != null) {
                    mPlayTick.cancel();
                    mPlayTick = null;
                }
                mCircleWaveButtonView.stopRecording(true);
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        L.i(TAG, "concat sections success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
                // The preview receives the cumulative length in ms from the stack top, 0 when the
                // stack is empty.
                long duration = 0;
                if (!mDurationRecordStack.isEmpty()) {
                    duration = mDurationRecordStack.peek();
                }
                mSaveVideoPath = filePath;
                RecordPreviewActivity.startWithPath(RecordStartActivity.this, mSaveVideoPath, mAudioInfo, duration, false);

                // Clearing the flag lets the next concat tap reopen this file instead of
                // concatenating again.
                mIsUpdateRecord = false;
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every save outcome dismisses the dialog that onFinishedRecord opened.
                ProgressDialogLoading.dismissDialog();
                showToastByStr(getString(R.string.video_splicing_max) + ": " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values from 0 to 1 show as whole percents, so 0.374 shows 37%. Other values are
                // ignored.
                if (percentage >= 0.0 && percentage <= 1.0) {
                    ProgressDialogLoading.setProgressValue((int) (percentage * 100) + "%");
                }
            }
        });
    }

    private class FocusGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Subtracting half the indicator size centres it on the tap. A tap at (300, 500) with
            // a 120 px indicator gives margins of 240 and 440.
            mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
            mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;
            // Passes the indicator size and the raw tap point to the recorder. The result comes
            // back through onManualFocusStart.
            mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A horizontal travel of more than 50 px moves to the next filter when swiping left
            // and to the previous one when swiping right. Shorter flings go to the default
            // handling.
            if (e1.getX() - e2.getX() > 50) {
                flingSelectedFilter(1);
                return true;
            } else if (e2.getX() - e1.getX() > 50) {
                flingSelectedFilter(-1);
                return true;
            }
            return super.onFling(e1, e2, distanceX, distanceY);
        }
    }

    private void releaseFilterEngine() {
        if (mFilterEngine != null) {
            // Detaches both delegates and all stickers before dropping the engine. Called from
            // onDestroy, while destroyFilterEngine handles surface loss.
            mFilterEngine.setDelegate(null);
            mFilterEngine.setFaceDetectionDelegate(null);
            mFilterEngine.removeAllTargets();
            mFilterEngine.removeAllLiveSticker();
            mFilterEngine.removeOutputFramebuffer();
            mFilterEngine = null;
        }
        // Releasing a delegate clears its weak reference, so late callbacks from the engine return
        // without touching the activity.
        if (mMyTuSDKFilterEngineDelegate != null) {
            mMyTuSDKFilterEngineDelegate.releaseMyTuSDKFilterEngine();
            mMyTuSDKFilterEngineDelegate = null;
        }
        if (mMyTuSDKVideoProcesserFaceDetectionDelegate != null) {
            mMyTuSDKVideoProcesserFaceDetectionDelegate.releaseMyTuSDKProcesserFaceDetection();
            mMyTuSDKVideoProcesserFaceDetectionDelegate = null;
        }
        if (stickerListAdapter != null) {
            stickerListAdapter.onDestroyAdapter();
        }
    }

    private void closeBottomPanel() {
        hideBottomStaff();
        // Reverses the opening done in switchTutuPanel: the panel is hidden, the record button and
        // label return, and the toolbar goes back to idle.
        mCircleWaveButtonView.setVisibility(View.VISIBLE);
        mTvRecordTime.setVisibility(View.VISIBLE);
        updateRecordingBtns(false);
    }

    /**
     * Tutu相关
     */
    private TuSDKFilterEngine mFilterEngine;
    /**
     * Delegates created for each engine. prepareFilterEngine releases the old ones before creating
     * new ones.
     */
    private MyTuSDKFilterEngineDelegate mMyTuSDKFilterEngineDelegate;
    private MyTuSDKVideoProcesserFaceDetectionDelegate mMyTuSDKVideoProcesserFaceDetectionDelegate;
    private FilterWrap mSelesOutInput;
    /**
     * -1 means unset. The first filter seeds these from its defaults, and later filters receive
     * the stored values, so slider choices carry over between filters.
     */
    private float mMixiedProgress = -1.0f;
    private float mSmoothingProgress = -1.0f;
    private float mEyeSizeAndChinSizeProgress = -1.0f;
    protected FilterListView mFilterListView;
    private RelativeLayout mFilterLayout;
    private LinearLayout mSmartPicRoot;
    private LinearLayout mSmartFilterBeautyRoot;
    private TuSdkTextButton mBeautyTab;
    private TuSdkTextButton mLatestDynaPicTab;
    private TuSdkTextButton mFilterTab;
    private TuSdkTextButton mBeautyXingTab;
    private LinearLayout mBeautyLayout;
    private LinearLayout mBeautyXingLayout;
    private ConfigViewSeekBar mSmoothingBarLayout;
    private ConfigViewSeekBar mEyeSizeAndChinSizeBarLayout;
    /**
     * Container of the filter and sticker panels. dispatchTouchEvent closes it on a press outside
     * its bounds.
     */
    private View mBottomViewRoot;

    private ViewPropertyAnimatorListener mViewPropertyAnimatorListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(mBottomViewRoot).setListener(null);
            mBottomViewRoot.clearAnimation();
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    /**
     * Sends filter list taps to onFilterGroupSelected with the tapped code, cell and position.
     */
    private TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView> mFilterTableItemClickDelegate =
            new TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView>() {
                @Override
                public void onTableViewItemClick(String code, FilterCellView itemView, int position) {
                    onFilterGroupSelected(code, itemView, position);
                }
            };

    public void onClick(View view) {
        // After the tab switch, setFilterBeautyLayoutVisible shows only the content for the tapped
        // tab (the Beauty tab's is both bars).
        switch (view.getId()) {
            case R.id.lsq_beauty_btn: // 美颜
                showBeautySeekBar();
                break;
            case R.id.lsq_filter_btn: // 滤镜
                showFilterLayout();
                break;
            case R.id.lsq_beauty_xing_btn: // 美型
                showBeautyXingSeekBar();
                break;
            default:
                break;
        }
        setFilterBeautyLayoutVisible(view.getId());
    }

    private void initTuSDK() {
        // Set so that the delayed initial filter apply and the first onFilterChanged refresh the
        // beauty bars.
        mIsFirstEntry = true;
        initFilterListView();
        initStickerListView();
        initBottomView();
    }

    private void prepareFilterEngine() {
        // A new engine is built each time the surface is created. Its facing follows mFrontCamera
        // and live stickers are enabled.
        mFilterEngine = new TuSDKFilterEngine(getApplicationContext(), false);
        // The old delegate's reference is cleared before it is replaced, so callbacks from a
        // discarded engine are ignored.
        if (mMyTuSDKFilterEngineDelegate != null) {
            mMyTuSDKFilterEngineDelegate.releaseMyTuSDKFilterEngine();
        }
        mMyTuSDKFilterEngineDelegate = new MyTuSDKFilterEngineDelegate(this);
        mFilterEngine.setDelegate(mMyTuSDKFilterEngineDelegate);
        mFilterEngine.setOutputOriginalImageOrientation(true);
        mFilterEngine.setCameraFacing(mFrontCamera ? CameraConfigs.CameraFacing.Front : CameraConfigs.CameraFacing.Back);
        mFilterEngine.setInputImageOrientation(ImageOrientation.DownMirrored);
        mFilterEngine.setEnableLiveSticker(true);
        if (mMyTuSDKVideoProcesserFaceDetectionDelegate != null) {
            mMyTuSDKVideoProcesserFaceDetectionDelegate.releaseMyTuSDKProcesserFaceDetection();
        }
        mMyTuSDKVideoProcesserFaceDetectionDelegate = new MyTuSDKVideoProcesserFaceDetectionDelegate(this);
        mFilterEngine.setFaceDetectionDelegate(mMyTuSDKVideoProcesserFaceDetectionDelegate);
    }

    public void initBottomView() {
        try {
            // Binds the panel views. One seekbar delegate serves both bars, and a failure in any
            // lookup is logged and shown as the generic error toast.
            mBottomViewRoot = findViewById(R.id.lsq_bottom_view_root);

            mSmartPicRoot = (LinearLayout) findViewById(R.id.lsq_smart_pic_root);
            mSmartFilterBeautyRoot = (LinearLayout) findViewById(R.id.lsq_smart_filter_beauty_root);
            mLatestDynaPicTab = (TuSdkTextButton) findViewById(R.id.lsq_dy_pic_latest);

            mBeautyTab = (TuSdkTextButton) findViewById(R.id.lsq_beauty_btn);
            mBeautyLayout = (LinearLayout) findViewById(R.id.lsq_beauty_content);
            mBeautyXingTab = (TuSdkTextButton) findViewById(R.id.lsq_beauty_xing_btn);
            mBeautyXingLayout = (LinearLayout) findViewById(R.id.lsq_beauty_xing_content);
            mFilterTab = (TuSdkTextButton) findViewById(R.id.lsq_filter_btn);
            mFilterLayout = (RelativeLayout) findViewById(R.id.lsq_filter_content);

            mSmoothingBarLayout = (ConfigViewSeekBar) mBeautyLayout.findViewById(R.id.lsq_dermabrasion_bar);
            mSmoothingBarLayout.getTitleView().setVisibility(View.GONE);
            mSmoothingBarLayout.getSeekbar().setDelegate(mTuSeekBarDelegate);
            mEyeSizeAndChinSizeBarLayout = (ConfigViewSeekBar) mBeautyXingLayout.findViewById(R.id.lsq_big_eyes_thin_face_bar);
            mEyeSizeAndChinSizeBarLayout.getTitleView().setVisibility(View.GONE);
            mEyeSizeAndChinSizeBarLayout.getSeekbar().setDelegate(mTuSeekBarDelegate);
            // Consumes touches on the panel, so they do not reach the preview surface behind it.
            mBottomViewRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } catch (Exception e) {
            L.e(e.getMessage());
            showToastByStr("Record video is error now!");
        }
    }

    private void applyFilter(ConfigViewSeekBar seekBar, String filterArgKey, float precent) {
        // Does nothing until onFilterChanged has stored the current filter. The value is shown as
        // a percent, so 0.42 shows 42%, then written to the filter argument and submitted.
        if (seekBar != null && mSelesOutInput != null) {
            seekBar.getConfigValueView().setText((int) (precent * 100) + "%");
            mSelesOutInput.getFilterParameter().setFilterArg(filterArgKey, precent);
            mSelesOutInput.submitFilterParameter();
        }
    }

    /**
     * 贴纸相关
     */
    private TuSeekBar.TuSeekBarDelegate mTuSeekBarDelegate = new TuSeekBar.TuSeekBarDelegate() {
        @Override
        public void onTuSeekBarChanged(TuSeekBar seekbar, float progress) {
            // The bars are told apart by identity. The second bar drives eyeSize and chinSize
            // together and keeps one shared progress value.
            if (seekbar == mSmoothingBarLayout.getSeekbar()) {
                mSmoothingProgress = progress;
                applyFilter(mSmoothingBarLayout, "smoothing", progress);
            } else if (seekbar == mEyeSizeAndChinSizeBarLayout.getSeekbar()) {
                mEyeSizeAndChinSizeProgress = progress;
                applyFilter(mEyeSizeAndChinSizeBarLayout, "eyeSize", progress);
                applyFilter(mEyeSizeAndChinSizeBarLayout, "chinSize", progress);
            }
        }
    };

    protected void initStickerListView() {
        mStickerBottomView = (RecyclerView) findViewById(R.id.lsq_sticker_list_view);
        stickerListAdapter = new StickerListAdapter();
        // A grid of five columns with 12 dp spacing.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 5);
        mStickerBottomView.setLayoutManager(mGridLayoutManager);
        mStickerBottomView.setAdapter(stickerListAdapter);

        int space = DensityUtil.getInstance(this).dip2px(12);
        mStickerBottomView.addItemDecoration(new StickSpaceItemDecor(space, 5));

        // Fills the grid from the bundled raw JSON. That list carries only id, preview image and
        // name per group.
        stickerListAdapter.setStickerList(getRawStickGroupList());

        stickerListAdapter.setOnItemClickListener(new StickerListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(StickerGroup group, StickerListAdapter.StickerHolder holder, int position) {
                onStickerGroupSelected(group, holder, position);

            }
        });
    }

    protected void onStickerGroupSelected(StickerGroup group, StickerListAdapter.StickerHolder holder, int position) {
        // Position 0 clears all live stickers and the stored selection.
        if (position == 0) {
            mFilterEngine.removeAllLiveSticker();
            stickerListAdapter.setSelectedPosition(position);
            mCurrentStickerSelect = null;
        } else if (stickerListAdapter.isDownloaded(group)) {
            stickerListAdapter.setSelectedPosition(position);

            // A downloaded group is reloaded from the local package by id, and that full group is
            // shown and kept for onReady.
            group = StickerLocalPackage.shared().getStickerGroup(group.groupId);
            mCurrentStickerSelect = group;
            mFilterEngine.showGroupSticker(group);
        } else {
            // A group not yet downloaded starts a download, and the selection stays as it was.
            stickerListAdapter.downloadStickerGroup(group, holder);
        }
    }

    public List<StickerGroup> getRawStickGroupList() {
        // Reads the whole raw resource into one buffer, decodes it as UTF-8 and builds one
        // StickerGroup per entry of the stickerGroups array.
        List<StickerGroup> stickerGroups = new ArrayList<>();
        InputStream in = null;
        try {
            in = this.getResources().openRawResource(R.raw.square_sticker);
            if (in != null) {
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                JSONObject json = JsonHelper.json(new String(buffer, "UTF-8"));
                JSONArray stickerGroupList = json.getJSONArray("stickerGroups");

                for (int i = 0; i < stickerGroupList.length(); i++) {
                    JSONObject stickJson = stickerGroupList.getJSONObject(i);
                    StickerGroup stickerGroup = new StickerGroup();

                    stickerGroup.groupId = stickJson.optLong("id");
                    stickerGroup.previewName = stickJson.optString("previewImage");
                    stickerGroup.name = stickJson.optString("name");

                    stickerGroups.add(stickerGroup);
                }
                return stickerGroups;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
        // Reached when reading or parsing fails; the exception is only printed.
        return null;
    }

    /**
     * 初始化滤镜列表
     */
    protected void initFilterListView() {
        // Loads the filter list from VIDEOFILTERS, then after one second applies the filter at
        // mFocusPostion if this is still the first entry. changeVideoFilterCode does nothing while
        // mFilterEngine is null.
        getFilterListView();
        mFilterListView.setModeList(Arrays.asList(VIDEOFILTERS));
        ThreadHelper.postDelayed(new Runnable() {
            public void run() {
                if (mIsFirstEntry) {
                    mIsFirstEntry = false;
                    changeVideoFilterCode(Arrays.asList(VIDEOFILTERS).get(mFocusPostion));
                }
            }
        }, 1000L);
    }

    public FilterListView getFilterListView() {
        // The list view is bound once, with 62 dp cells and the cell at mFocusPostion selected.
        if (mFilterListView == null) {
            mFilterListView = (FilterListView) findViewById(R.id.lsq_filter_list_view);
            mFilterListView.loadView();
            mFilterListView.setCellLayoutId(R.layout.filter_list_cell_view);
            mFilterListView.setCellWidth(TuSdkContext.dip2px(62));
            mFilterListView.setItemClickDelegate(this.mFilterTableItemClickDelegate);
            mFilterListView.reloadData();
            mFilterListView.selectPosition(mFocusPostion);
        }
        return mFilterListView;
    }

    protected void changeVideoFilterCode(String code) {
        // filterCode is recorded only when the engine exists and the code is non-empty, so
        // onSurfaceCreated reapplies the last accepted choice.
        if (mFilterEngine != null && !TextUtils.isEmpty(code)) {
            filterCode = code;
            try {
                mFilterEngine.switchFilter(filterCode);
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }
    }

    private void flingSelectedFilter(int step) {
        if (mFilterListView == null || mFilterListView.getModeList() == null
                || mFilterListView.getModeList().size() < 1) {
            return;
        }
        // An index outside the range is first clamped and nothing else happens on that call.
        // Otherwise the index moves only if the step stays in range: at 0 a step of -1 and at 10 a
        // step of +1 do nothing, while at 1 a step of +1 moves to 2.
        int length = VIDEOFILTERS.length;
        if (mFocusPostion < 0) {
            mFocusPostion = 0;
        } else if (mFocusPostion >= length) {
            mFocusPostion = length - 1;
        } else if ((mFocusPostion > 0 || step >= 0) && (mFocusPostion < length - 1 || step <= 0)) {
            int newPostion = mFocusPostion + step;
            String nextFilter = VIDEOFILTERS[newPostion];
            try {
                changeVideoFilterCode(nextFilter);
                mFilterListView.selectPosition(newPostion);
                // Cell borders are updated only while the filter panel is visible.
                if (mSmartFilterBeautyRoot != null && mSmartFilterBeautyRoot.getVisibility() == View.VISIBLE) {
                    deSelectLastFilter((FilterCellView) mFilterListView.findViewWithTag(mFocusPostion));
                    selectFilter((FilterCellView) mFilterListView.findViewWithTag(newPostion), newPostion);
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            // The index changes only after the old cell was found by its tag, then the filter name
            // fades in and out.
            mFocusPostion = newPostion;
            showFilterSelTip(nextFilter);
        }
    }

    protected void onFilterGroupSelected(String code, FilterCellView itemView, int position) {
        // The previous cell is looked up by tag before mFocusPostion changes.
        FilterCellView lastFilterCellView = (FilterCellView) mFilterListView.findViewWithTag(mFocusPostion);
        mFocusPostion = position;
        changeVideoFilterCode(code);
        mFilterListView.selectPosition(mFocusPostion);
        deSelectLastFilter(lastFilterCellView);
        selectFilter(itemView, position);
        showFilterSelTip(code);
    }

    private void deSelectLastFilter(FilterCellView lastFilterCellView) {
        if (lastFilterCellView != null) {
            updateFilterBorderView(lastFilterCellView, true);
        }
    }

    private void updateFilterBorderView(FilterCellView filterCellView, boolean unSelected) {
        CircleImageView circleImageView = filterCellView.getImageView();
        TextView tvName = filterCellView.getTitleView();
        // An unselected cell has no border and translucent text. A selected cell has a 2 dp accent
        // border and white text.
        if (unSelected) {
            circleImageView.setBorderWidth(0);
            tvName.setTextColor(getResources().getColor(R.color.clr_80ffffff));
        } else {
            circleImageView.setBorderColor(getResources().getColor(R.color.clr_00bcd3));
            circleImageView.setBorderWidth(DensityUtil.getInstance(this).dip2px(2));
            tvName.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void selectFilter(FilterCellView curFilterCellView, int position) {
        if (curFilterCellView != null) {
            curFilterCellView.setFlag(position);
            updateFilterBorderView(curFilterCellView, false);
        }
    }

    AlphaAnimation alphaAnim;

    private void showFilterSelTip(String filterCode) {
        if (TextUtils.isEmpty(filterCode)) {
            return;
        }
        try {
            // "none" in any letter case shows "None". Other codes are shown from their lsq_filter_
            // string resource.
            if ("none".equalsIgnoreCase(filterCode)) {
                mTvFilterName.setText("None");
            } else {
                mTvFilterName.setText(TuSdkContextExtention.getString(this, "lsq_filter_" + filterCode));
            }
            // One fade from full to zero opacity over one second is reused. Its listener shows the
            // label on start and hides it on end.
            if (alphaAnim == null) {
                alphaAnim = new AlphaAnimation(1f, 0f);
                alphaAnim.setDuration(1000);
                alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTvFilterName.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvFilterName.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                // Cancelling and resetting lets a quick second switch restart the fade from full
                // opacity.
                alphaAnim.cancel();
                alphaAnim.reset();
            }
            // Hidden until onAnimationStart makes it visible.
            mTvFilterName.setVisibility(View.INVISIBLE);
            mTvFilterName.startAnimation(alphaAnim);
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    public void showSmartFilterLayout() {
        // The filter and beauty mode uses a 180 dp tall panel; the sticker mode below uses 260 dp.
        mSmartPicRoot.setVisibility(View.GONE);
        mStickerBottomView.setVisibility(View.GONE);
        mSmartFilterBeautyRoot.setVisibility(View.VISIBLE);
        updateBottomViewStaff(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomViewRoot.getLayoutParams();
        layoutParams.height = DensityUtil.getInstance(this).dip2px(180);
        mBottomViewRoot.setLayoutParams(layoutParams);
        showFilterLayout();
    }

    public void showSmartDynamicPicLayout() {
        mSmartPicRoot.setVisibility(View.VISIBLE);
        mStickerBottomView.setVisibility(View.VISIBLE);
        mSmartFilterBeautyRoot.setVisibility(View.GONE);
        updateBottomViewStaff(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomViewRoot.getLayoutParams();
        layoutParams.height = DensityUtil.getInstance(this).dip2px(260);
        mBottomViewRoot.setLayoutParams(layoutParams);
        showDynamicPicLayout();
    }

    private boolean mIsFilterShow;

    public void hideBottomStaff() {
        // Skipped when the panel is already gone, so mIsFilterShow only changes together with the
        // visibility.
        if (mBottomViewRoot.getVisibility() != View.GONE) {
            updateBottomViewStaff(false);
        }
    }

    private void updateBottomViewStaff(boolean isShow) {
        // Keeps mIsFilterShow in step with the panel's visibility. switchTutuPanel relies on it.
        mIsFilterShow = isShow;
        mBottomViewRoot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private boolean mIsFirstEntry = true;

    private void setFilterBeautyLayoutVisible(int index) {
        // All three contents are hidden first, so only the tapped tab's content shows.
        mBeautyLayout.setVisibility(View.GONE);
        mFilterLayout.setVisibility(View.GONE);
        mBeautyXingLayout.setVisibility(View.GONE);

        switch (index) {
            case R.id.lsq_beauty_btn:
                // the Beauty tab holds both bars, as showBeautySeekBar shows them
                mBeautyLayout.setVisibility(View.VISIBLE);
                mBeautyXingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.lsq_filter_btn:
                mFilterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.lsq_beauty_xing_btn:
                mBeautyXingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDynamicPicLayout() {
        updateTuTextBtnTab(mLatestDynaPicTab, false);
    }

    private void showFilterLayout() {
        // Shows only the filter content and highlights the filter tab.
        if (mBeautyLayout != null && mFilterLayout != null && mBeautyXingLayout != null) {
            mFilterLayout.setVisibility(View.VISIBLE);
            mBeautyLayout.setVisibility(View.GONE);
            mBeautyXingLayout.setVisibility(View.GONE);
            updateTuTextBtnTab(mBeautyTab, false);
            updateTuTextBtnTab(mFilterTab, true);
            updateTuTextBtnTab(mBeautyXingTab, false);
        }
    }

    private void updateTuTextBtnTab(TuSdkTextButton textButton, boolean isSelected) {
        // The selected tab uses the accent colour and the others use white.
        textButton.setTextColor(TuSdkContext.getColor(isSelected ? R.color.clr_00bcd3 : R.color.white));
    }

    private void showBeautySeekBar() {
        // On first entry the initial filter is applied. The bars are then enabled from the current
        // filter's arguments: smoothing enables the first bar, and eyeSize or chinSize enables the
        // second.
        if (mIsFirstEntry) {
            changeVideoFilterCode(Arrays.asList(VIDEOFILTERS).get(mFocusPostion));
        }
        if (mBeautyLayout != null && mFilterLayout != null && mBeautyXingLayout != null) {
            mBeautyLayout.setVisibility(View.VISIBLE);
            mBeautyXingLayout.setVisibility(View.VISIBLE);
            mFilterLayout.setVisibility(View.GONE);
            updateTuTextBtnTab(mBeautyTab, true);
            updateTuTextBtnTab(mFilterTab, false);
            updateTuTextBtnTab(mBeautyXingTab, false);

            // With no current filter, or a filter without arguments, both bars are disabled and
            // set to 0.
            if (mSelesOutInput == null) {
                setEnableAllSeekBar(false);
                return;
            }
            SelesParameters filterParameter = mSelesOutInput.getFilterParameter();
            if (filterParameter == null) {
                setEnableAllSeekBar(false);
            } else {
                List<SelesParameters.FilterArg> args = filterParameter.getArgs();
                if (args != null && args.size() != 0) {
                    for (SelesParameters.FilterArg arg : args) {
                        if (arg.equalsKey("smoothing")) {
                            setEnableSeekBar(mSmoothingBarLayout, true, arg.getPrecentValue());
                        } else if (arg.equalsKey("eyeSize") || arg.equalsKey("chinSize")) {
                            setEnableSeekBar(mEyeSizeAndChinSizeBarLayout, true, arg.getPrecentValue());
                        }
                    }
                } else {
                    setEnableAllSeekBar(false);
                }
            }
        }
    }

    private void showBeautyXingSeekBar() {
        // Highlights the shape tab and syncs the bars from the current filter's arguments the same
        // way as showBeautySeekBar.
        if (mIsFirstEntry) {
            changeVideoFilterCode(Arrays.asList(VIDEOFILTERS).get(mFocusPostion));
        }
        if (mBeautyLayout != null && mFilterLayout != null && mBeautyXingLayout != null) {
            mBeautyLayout.setVisibility(View.GONE);
            mBeautyXingLayout.setVisibility(View.VISIBLE);
            mFilterLayout.setVisibility(View.VISIBLE);
            updateTuTextBtnTab(mBeautyTab, false);
            updateTuTextBtnTab(mFilterTab, false);
            updateTuTextBtnTab(mBeautyXingTab, true);
            if (mSelesOutInput == null) {
                setEnableAllSeekBar(false);
            } else {
                SelesParameters filterParameter = mSelesOutInput.getFilterParameter();
                if (filterParameter == null) {
                    setEnableAllSeekBar(false);
                } else {
                    List<SelesParameters.FilterArg> args = filterParameter.getArgs();
                    if ((args == null) || (args.size() == 0)) {
                        setEnableAllSeekBar(false);
                        return;
                    }
                    for (SelesParameters.FilterArg arg : args) {
                        if (arg.equalsKey("smoothing")) {
                            setEnableSeekBar(mSmoothingBarLayout, true, arg.getPrecentValue());
                        } else if (arg.equalsKey("eyeSize") || arg.equalsKey("chinSize")) {
                            setEnableSeekBar(mEyeSizeAndChinSizeBarLayout, true, arg.getPrecentValue());
                        }
                    }
                }
            }
        }
    }

    private void setEnableAllSeekBar(boolean enable) {
        // Disables both bars and moves them to 0.
        setEnableSeekBar(mSmoothingBarLayout, enable, 0);
        setEnableSeekBar(mEyeSizeAndChinSizeBarLayout, enable, 0);
    }

    private void setEnableSeekBar(ConfigViewSeekBar seekBar, boolean enable, float pt) {
        if (seekBar != null) {
            // The progress is set first. A disabled bar also hides its drag handle and is forced
            // to 0 whatever pt was.
            seekBar.setProgress(pt);
            seekBar.getSeekbar().setEnabled(enable);
            if (!enable) {
                seekBar.getSeekbar().getDragView().setVisibility(View.GONE);
                seekBar.setProgress(0);
            } else {
                seekBar.getSeekbar().getDragView().setVisibility(View.VISIBLE);
            }
        }
    }

    private void destroyFilterEngine() {
        // Called when the surface is destroyed. onSurfaceCreated builds a replacement engine.
        if (mFilterEngine != null) {
            mFilterEngine.onSurfaceDestroy();
            mFilterEngine.destroy();
            mFilterEngine = null;
        }
    }

    /**
     * 回调
     */
    public static class MyTuSDKFilterEngineDelegate implements
            TuSDKFilterEngine.TuSDKFilterEngineDelegate {
        /**
         * A weak reference, so the engine holding this delegate does not keep the activity
         * reachable. The release method nulls it.
         */
        WeakReference<RecordStartActivity> mWeekRefRecordActivity;

        public MyTuSDKFilterEngineDelegate(RecordStartActivity recordStartActivity) {
            mWeekRefRecordActivity = new WeakReference<>(recordStartActivity);
        }

        public void releaseMyTuSDKFilterEngine() {
            mWeekRefRecordActivity = null;
        }

        @Override
        public void onPreviewScreenShot(Bitmap bitmap) {
            // nothing
        }

        @Override
        public void onFilterChanged(FilterWrap filterWrap) {
            // Example: a first filter with smoothing 0.6 seeds mSmoothingProgress with 0.6. After
            // the user drags the bar to 0.3, a next filter whose default is 0.8 receives 0.3.
            if (filterWrap == null || mWeekRefRecordActivity == null) {
                return;
            }
            RecordStartActivity recordActivity = mWeekRefRecordActivity.get();
            if (recordActivity == null || recordActivity.isFinishingActivity()) {
                return;
            }
            SelesParameters param = filterWrap.getFilterParameter();
            for (SelesParameters.FilterArg arg : param.getArgs()) {
                if (arg.equalsKey("smoothing") && recordActivity.mSmoothingProgress != -1.0f) {
                    arg.setPrecentValue(recordActivity.mSmoothingProgress);
                } else if (arg.equalsKey("smoothing") && recordActivity.mSmoothingProgress == -1.0f) {
                    recordActivity.mSmoothingProgress = arg.getPrecentValue();
                } else if (arg.equalsKey("mixied") && recordActivity.mMixiedProgress != -1.0f) {
                    arg.setPrecentValue(recordActivity.mMixiedProgress);
                } else if (arg.equalsKey("mixied") && recordActivity.mMixiedProgress == -1.0f) {
                    recordActivity.mMixiedProgress = arg.getPrecentValue();
                } else if (arg.equalsKey("eyeSize") && recordActivity.mEyeSizeAndChinSizeProgress != -1.0f) {
                    arg.setPrecentValue(recordActivity.mEyeSizeAndChinSizeProgress);
                } else if (arg.equalsKey("chinSize") && recordActivity.mEyeSizeAndChinSizeProgress != -1.0f) {
                    arg.setPrecentValue(recordActivity.mEyeSizeAndChinSizeProgress);
                } else if (arg.equalsKey("eyeSize") && recordActivity.mEyeSizeAndChinSizeProgress == -1.0f) {
                    recordActivity.mEyeSizeAndChinSizeProgress = arg.getPrecentValue();
                } else if (arg.equalsKey("chinSize") && recordActivity.mEyeSizeAndChinSizeProgress == -1.0f) {
                    recordActivity.mEyeSizeAndChinSizeProgress = arg.getPrecentValue();
                }
            }
            // The adjusted parameters are written back, and this wrap becomes the target of
            // applyFilter.
            filterWrap.setFilterParameter(param);
            recordActivity.mSelesOutInput = filterWrap;
            // The bars are refreshed on the first filter change, or whenever the beauty content is
            // visible.
            if (recordActivity.mIsFirstEntry
                    || (recordActivity.mBeautyLayout != null
                    && recordActivity.mBeautyLayout.getVisibility() == View.VISIBLE)) {
                recordActivity.mIsFirstEntry = false;
                recordActivity.showBeautySeekBar();
            }
        }

        @Override
        public void onPictureDataCompleted(IntBuffer intBuffer, TuSdkSize tuSdkSize) {
            // nothing
        }
    }

    public static class MyTuSDKVideoProcesserFaceDetectionDelegate implements
            TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionDelegate {
        WeakReference<RecordStartActivity> mWeekRefRecordActivity;

        public MyTuSDKVideoProcesserFaceDetectionDelegate(RecordStartActivity recordStartActivity) {
            mWeekRefRecordActivity = new WeakReference<>(recordStartActivity);
        }

        public void releaseMyTuSDKProcesserFaceDetection() {
            mWeekRefRecordActivity = null;
        }

        @Override
        public void onFaceDetectionResult(final TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionResultType faceDetectionResultType, int faceCount) {
            // The field is read once into a local, so a release between the check and the use
            // cannot null it underneath.
            final WeakReference<RecordStartActivity> weekRef = mWeekRefRecordActivity;
            final RecordStartActivity recordActivity = weekRef == null ? null : weekRef.get();
            if (recordActivity == null || recordActivity.isFinishingActivity()) {
                return;
            }
            // No face shows the hint and a detected face hides it. Any other result type leaves
            // the hint unchanged.
            if (faceDetectionResultType == TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionResultType.TuSDKVideoProcesserFaceDetectionResultTypeNoFaceDetected) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        recordActivity.mTvDetectFaceTip.setText(recordActivity.getString(R.string.testing_face_null));
                        recordActivity.mTvDetectFaceTip.setVisibility(View.VISIBLE);
                    }
                });
            } else if (faceDetectionResultType == TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionResultType.TuSDKVideoProcesserFaceDetectionResultTypeFaceDetected) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        recordActivity.mTvDetectFaceTip.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 基础方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // A press outside the open panel closes it, and the press is still dispatched
            // normally. Other actions go to the window first and fall through to onTouchEvent if
            // nothing consumes them.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mBottomViewRoot.getVisibility() == View.VISIBLE && !isShouldBottomView(mBottomViewRoot, event)) {
                    closeBottomPanel();
                }
                return super.dispatchTouchEvent(event);
            } else if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return onTouchEvent(event);
    }


    public boolean isShouldBottomView(View view, MotionEvent ev) {
        boolean isSameView = false;
        // Only a RelativeLayout is tested. The event point is compared with the view's window
        // bounds, edges excluded.
        if (view != null && view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;
            int[] leftTop = {0, 0};
            // 获取绘制区域
            layout.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + layout.getHeight();
            int right = left + layout.getWidth();
            // A panel at top 1200 with height 540 counts a press at y 1500 as inside and one at
            // 1200 as outside.
            isSameView = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
        }
        return isSameView;
    }

    public static void start(Activity activity) {
        // Opens the screen with no extras, so no music or topic id is set.
        Intent intent = new Intent(activity, RecordStartActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithAudioInfo(Activity activity, AudioInfoData audioInfoData) {
        Intent intent = new Intent(activity, RecordStartActivity.class);
        intent.putExtra(AUDIO_INFO, audioInfoData);
        activity.startActivity(intent);
    }

    public static void redirectWithTopicId(Activity activity, String videoTopicId) {
        Intent intent = new Intent(activity, RecordStartActivity.class);
        intent.putExtra(VIDEO_TOPIC_ID, videoTopicId);
        activity.startActivity(intent);
    }

    private void setSensorData(String type) {
        // The AspectUtils aspect is woven into this method at build time and reports the event.
    }

    class PlayTick extends TickTimer {
        /**
         * Whole seconds recorded before this section. Each tick adds the section's elapsed seconds
         * to it for the label.
         */
        int mRecordedTotalDuration;

        public PlayTick(int recordedTotalDuration) {
            super(0);
            mRecordedTotalDuration = recordedTotalDuration;
        }

        @Override
        public void onTick(int second) {
            setRecordTimeText(mTvRecordTime, mRecordedTotalDuration + second);
            // Exact equality shows concat at the moment the minimum is reached. With a 3000 ms
            // minimum at speed 1.0 and 1 s already recorded, it shows on tick 2.
            if (mRecordedTotalDuration + second == RecordSettings.DEFAULT_MIN_RECORD_DURATION / 1000 * mRecordSpeed) {
                mImgConcat.setVisibility(View.VISIBLE);
                setImageViewVisibility(mImgNative, View.GONE); // 本地视频
            }
        }

        @Override
        public void onFinish() {
            // Clears the shared mPlayTick field when this timer ends.
            if (mPlayTick != null) {
                mPlayTick.cancel();
                mPlayTick = null;
            }
        }
    }

}
