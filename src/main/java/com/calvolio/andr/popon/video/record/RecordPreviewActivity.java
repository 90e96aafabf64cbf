/*
 * Plays a recorded MP4 in a square GL preview through the short-video editor. The user can swipe
 * or tap through TuSDK filters, balance the original voice against background music, and choose a
 * music window by scrolling a waveform strip. The result then goes to PublishVideoActivity.
 * mShortVideoEditorStatus tracks playback so the editor's start, resume, pause and stop calls stay
 * paired. Each edit sets mIsUpdateRecordEdit; on Next the video is re-encoded through the save
 * filter listener only while that flag is set, and otherwise the original or last saved file is
 * passed on. Music picks arrive over the Otto bus, and calculateRange turns the strip's scroll
 * offset into the editor's audio mix range.
 */
package com.calvolio.andr.popon.video.record;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.external.qiniu.SquareGLSurfaceView;
import com.calvolio.andr.external.qiniu.filter.ConfigViewSeekBar;
import com.calvolio.andr.external.qiniu.filter.FilterCellView;
import com.calvolio.andr.external.qiniu.filter.FilterListView;
import com.calvolio.andr.external.qiniu.tutu.TuSDKManager;
import com.calvolio.andr.external.qiniu.tutu.TuSdkContextExtention;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.video.music.SelectMusicActivity;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.Arrays;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;

public class RecordPreviewActivity extends BaseActivity implements PLVideoSaveListener {
    private final String TAG = RecordPreviewActivity.class.getSimpleName();

    /**
     * Intent extra keys; startWithPath writes them and onCreate reads them back, so both sides
     * must use these same constants.
     */
    private static final  String MP4_PATH = "MP4_PATH";
    private static final  String MP4_Duration = "MP4_Duration";
    private static final  String AUDIO_INFO_PATH = "AUDIO_INFO_PATH";

    /**
     * Filter codes in list order: an index here is both the position in mFilterListView and the
     * value kept in mFocusPostion. Index 0 is "None", which showFilterSelTip matches
     * case-insensitively.
     */
    private static final String[] VIDEOFILTERS = new String[]{"None",  "nature", "pink", "jelly", "ruddy", "sugar",
            "honey", "clear", "timber", "whitening", "porcelain"
    };
    @BindView(R.id.toolbar_record_preview)
    Toolbar mToolbarRecordPreview;
    @BindView(R.id.fl_gl_surface_view)
    FrameLayout mFLSurfaceView;
    @BindView(R.id.tv_filterName)
    TextView mTvFilterName;

    @BindView(R.id.rl_opt_group)
    RelativeLayout mRLOptGroup;
    @BindView(R.id.iv_yinlang_blue)
    ImageView mIvYingLangBlue;
    @BindView(R.id.iv_yinlang_gray)
    ImageView mIvYingLangGray;
    @BindView(R.id.iv_yinlang_white)
    ImageView mIvYingLangWhite;
    @BindView(R.id.tv_begin_time)
    TextView mTvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_select_music)
    TextView mTvSelectMusic;
    @BindView(R.id.scroll_view22)
    ObservableHorizontalScrollView mScrollViewGray;
    @BindView(R.id.scroll_view)
    ObservableHorizontalScrollView mScrollView;
    @BindView(R.id.ll_music_cut)
    LinearLayout mLLMusicCut;

    private GestureDetector mGestureDetector;

    private enum PLShortVideoEditorStatus {
        Idle,
        Playing,
        Paused,
    }
    /**
     * Mirrors the editor's playback state. It is changed only by startPlayback, stopPlayback and
     * pausePlayback, so the editor is never told to resume without a prior start.
     */
    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;

    private PLShortVideoEditor mShortVideoEditor;
    private long mMp4DurationMs;
    private String mMp4path;
    private String filterCode;
    /**
     * Starts at five seconds and is overwritten by the editor's reported duration in
     * initShortVideoEditor.
     */
    private long mMixDuration = 5 * 1000;

    GLSurfaceView mPreviewView;
    private long mSelectedBeginMs; //音乐开始时间
    private long mSelectedEndMs; //音乐结束时间

    @BindView(R.id.lsq_smart_filter_beauty_root)
    LinearLayout mBVFilterRoot;
    @BindView(R.id.lsq_bottom_view_root)
    RelativeLayout mBottomViewRoot;
    @BindView(R.id.lsq_mix_audio_root)
    LinearLayout mBVMixAudioRoot;
    @BindView(R.id.lsq_fg_voice_bar)
    ConfigViewSeekBar mFGVoiceBarLayout;
    @BindView(R.id.lsq_bg_music_bar)
    ConfigViewSeekBar mBGVoiceBarLayout;
    /**
     * Flags shared by the lifecycle and the edit handlers. mIsUpdateRecordEdit marks that the
     * preview differs from the file on disk, so Next must re-encode. isFirstEntry and
     * isRecordWithMusic make the recorded music setup in onResume run only once.
     */
    private boolean mIsLocal;
    AudioInfoData mAudioInfoRecordEdit = null;
    boolean isFirstEntry = true;
    boolean isRecordWithMusic = false;
    boolean mIsUpdateRecordEdit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_record_preview);
        ButterKnife.bind(this);

        // Registration is needed for setMusicData to receive AudioInfoData; onDestroy unregisters
        // it.
        OttoBus.getInstance().register(this);

        mIsLocal = getIntent().getBooleanExtra("extra_is_local", false);
        mMp4path = getIntent().getStringExtra(MP4_PATH);
        mMp4DurationMs = getIntent().getLongExtra(MP4_Duration, 0);

        // Music that was already attached at record time arrives here. When it has a URL, the
        // foreground voice volume starts at 0, so only the music is heard in the mix, and
        // initBottomView then disables the voice bar.
        mAudioInfoRecordEdit = (AudioInfoData) getIntent().getSerializableExtra(AUDIO_INFO_PATH);
        if (mAudioInfoRecordEdit != null && !TextUtils.isEmpty(mAudioInfoRecordEdit.getUrl())) {
            isRecordWithMusic = true;
            mFGVoiceProgress = 0;
        }

        // initView creates the editor, the TuSDK manager and the panels; playback itself does not
        // start until onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only on the first resume after a recording made with music. It applies the saved
        // begin and end times so playback starts with the same music window that was recorded.
        if (isFirstEntry && isRecordWithMusic) {
            isFirstEntry = false;
            // 录制时已带背景音乐，首次进入时设置音乐文件和范围
            if (mShortVideoEditor != null && mAudioInfoRecordEdit != null && !TextUtils.isEmpty(mAudioInfoRecordEdit.getUrl())) {
                mSelectedBeginMs = mAudioInfoRecordEdit.getmSelectedBeginMs();
                mSelectedEndMs = mAudioInfoRecordEdit.getmSelectedEndMs();
                mShortVideoEditor.setAudioMixFile(mAudioInfoRecordEdit.getUrl());
                mShortVideoEditor.setAudioMixFileRange(mSelectedBeginMs, mSelectedEndMs);
            }

            applyMixVoice();
        }

        // startPlayback returns true only when it actually starts or resumes, from Idle or Paused.
        // Only then is the range recomputed from the strip, so an already playing editor is left
        // alone.
        if (startPlayback()) {
            if (mLLMusicCut != null && mLLMusicCut.getVisibility() == View.VISIBLE) {
                // 开始播放后重新设置音乐范围
                calculateRange(false, false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopping puts the status back to Idle, so the next onResume starts a fresh playback
            // with the preview filter listener instead of resuming.
            stopPlayback();

            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            // The fade animation is dropped and the filter name hidden, so showFilterSelTip builds
            // a new animation after returning.
            if (alphaAnim != null) {
                if (mTvFilterName != null) {
                    mTvFilterName.clearAnimation();
                    if (mTvFilterName.getVisibility() != View.GONE) {
                        mTvFilterName.setVisibility(View.GONE);
                    }
                }

                alphaAnim.cancel();
                alphaAnim.reset();
                alphaAnim = null;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);

        // Cancels the range animator so its update listener stops resizing the blue waveform after
        // the activity is gone.
        destroyMusicTrim();
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes the open filter or music panel; leaving the screen takes
        // a second press.
        if (mBottomViewRoot != null && mBottomViewRoot.getVisibility() == View.VISIBLE) {
            closeBottomPanel();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.img_back,
            R.id.img_filter,
            R.id.tv_next,
            R.id.img_music,
            R.id.img_special_effect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_filter:
                onClickShowTutuFilter(view);
                break;
            case R.id.tv_next:
                onSaveEdit(view);
                break;
            case R.id.img_music:
                onClickShowMusic(view);
                break;
            case R.id.img_special_effect:
                // The special effect button only marks the edit as changed, which forces a
                // re-encode on Next.
                mIsUpdateRecordEdit = true;
                break;
        }
    }

    /**
     * Path of the last successful re-encode; null until onSaveVideoSuccess sets it.
     */
    String mSaveVideoPath = null;
    /**
     * 结束时的保存视频
     */
    private void onSaveEdit(View view) {
        // Without pending edits, no encoding is done: the last saved file is reused if there is
        // one, else the original recording. Otherwise the editor saves through
        // mVideoSaveFilterListener so the chosen filter is baked in, and the dialog stays up until
        // one of the save callbacks dismisses it.
        if (!mIsUpdateRecordEdit) {
            if (!TextUtils.isEmpty(mSaveVideoPath)) {
                PublishVideoActivity.startWithPath(this, mSaveVideoPath, mAudioInfoRecordEdit, mIsLocal);
            } else {
                PublishVideoActivity.startWithPath(this, mMp4path, mAudioInfoRecordEdit, mIsLocal);
            }
        } else {
            mShortVideoEditor.save(mVideoSaveFilterListener);
            ProgressDialogLoading.createDialog(this, false)
                    .showMessage(getString(R.string.progress_dialog_loading))
                    .show();
        }
    }

    private void initView() {
        // The GL preview is created in code and fills the frame container; the editor renders into
        // it.
        mPreviewView = new SquareGLSurfaceView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPreviewView.setLayoutParams(params);
        mFLSurfaceView.addView(mPreviewView);
        mPreviewView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A horizontal fling of more than 50 px switches filters. Right to left (e1.x -
                // e2.x > 50) moves to the next index, left to right moves to the previous one, and
                // anything shorter falls through to the default handling.
                if (e1.getX() - e2.getX() > 50) {
                    flingSelectedFilter(1);
                }
                else if (e2.getX() - e1.getX() > 50) {
                    flingSelectedFilter(-1);
                }else{
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });

        mPreviewView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v,MotionEvent event){
                // Returning true consumes every touch on the preview, so the fling detector sees
                // the whole gesture and the view's own click handling is not reached.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Order matters: the editor needs mPreviewView, and the bottom view reads
        // isRecordWithMusic and mAudioInfoRecordEdit, which onCreate has already set.
        initShortVideoEditor();
        initEffects();
        initBottomView();

        initMusciTrim();
    }

    private void initShortVideoEditor() {
        PLVideoEditSetting config = new PLVideoEditSetting();
        config.setSourceFilepath(mMp4path);
        // The output name uses the current time divided by 5000, so saves started within the same
        // five-second bucket share one file name in the temp directory.
        config.setDestFilepath(RecordConfig.VIDEO_STORAGE_TMP_DIR + "pp_video_" + System.currentTimeMillis()/5000 + ".mp4");

        mShortVideoEditor = new PLShortVideoEditor(mPreviewView, config);
        mShortVideoEditor.setVideoSaveListener(this);
        mShortVideoEditor.setVideoPlayerListener(mVideoPlayerListener);

        mMixDuration = mShortVideoEditor.getDurationMs();
    }

    /**
     * Starts from Idle with the preview filter listener, or resumes from Paused; when already
     * Playing it does nothing and returns false.
     */
    private boolean startPlayback() {
        boolean isFlag = false;
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback(mVideoPlayFilterListener);
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
            isFlag = true;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
            isFlag = true;
        }
        return isFlag;
    }

    private void stopPlayback() {
        // Only calls the editor when something is playing or paused, so a second stop is harmless.
        if (mShortVideoEditorStatus != PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.stopPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
        }
    }

    private void pausePlayback() {
        // Guards only against pausing twice; the status becomes Paused whatever state it came
        // from.
        if (mShortVideoEditorStatus != PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.pausePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
        }
    }

    /**
     * Index into VIDEOFILTERS of the selected filter, starting at 1 ("nature"). It is also the tag
     * used to find the selected cell view.
     */
    private int mFocusPostion = 1;
    /***
     * @param type 1 向左 -1 向右
     */
    private void flingSelectedFilter(int type) {
        // Nothing happens until the filter list exists and has modes.
        if (mFilterListView == null || mFilterListView.getModeList() == null || mFilterListView.getModeList().size() < 1) return;

        // An out-of-range index is clamped instead of moved. At the first entry a backward fling,
        // and at the last entry a forward fling, do nothing. Example: index 1 with type 1 gives 2
        // ("pink"); index 10 with type 1 stays at 10.
        if (mFocusPostion < 0) {
            mFocusPostion = 0;
        } else if (mFocusPostion >= VIDEOFILTERS.length) {
            mFocusPostion = VIDEOFILTERS.length - 1;
        } else if (mFocusPostion <= 0 && type < 0) {

        } else if(mFocusPostion >= (VIDEOFILTERS.length - 1) && type > 0) {

        } else {
            int selectedPosition  = mFocusPostion + type;
            String mode = VIDEOFILTERS[selectedPosition];
            try {
                changeVideoPreviewFiltCode(mode);
                mIsUpdateRecordEdit = true;

                // The list selection is always updated. Cell borders are only redrawn while the
                // filter panel is visible, because the cells are looked up by their position tags.
                mFilterListView.selectPosition(selectedPosition);
                if (mBVFilterRoot != null && mBVFilterRoot.getVisibility() == View.VISIBLE) {
                    deSelectLastFilter((FilterCellView) mFilterListView.findViewWithTag(mFocusPostion));
                    selectFilter((FilterCellView) mFilterListView.findViewWithTag(selectedPosition), selectedPosition);
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            // The index is moved even if applying the filter threw, so the next fling continues
            // from the new position.
            mFocusPostion = selectedPosition;
            showFilterSelTip(mode);
        }
    }

    AlphaAnimation alphaAnim;
    private void showFilterSelTip(String model) {
        if (TextUtils.isEmpty(model)) return;
        try {
            // "None" is shown literally; any other filter takes its display name from the TuSDK
            // string resource built from filterCode.
            if ("none".equalsIgnoreCase(model)) {
                mTvFilterName.setText("None");
            } else {
                mTvFilterName.setText(TuSdkContextExtention.getString(this, "lsq_filter_" + filterCode));
            }
            // A single AlphaAnimation is reused: it fades from opaque to clear over one second and
            // hides the label when it ends. On later calls it is cancelled and reset, so a fast
            // sequence of filter changes restarts the fade.
            if (alphaAnim == null) {
                //创建从不透明到全透明的渐变动画
                alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                //设置动画持续时长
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
                alphaAnim.cancel();
                alphaAnim.reset();
            }
            // INVISIBLE keeps the label in layout before the animation starts; the listener
            // switches it to VISIBLE on start and to GONE on end.
            mTvFilterName.setVisibility(View.INVISIBLE);
            
            mTvFilterName.startAnimation(alphaAnim);
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        L.i(TAG, "save edit success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
                // Storing the path and clearing the flag makes the next Next tap reuse this file
                // without encoding again, until another edit sets the flag.
                mSaveVideoPath = filePath;
                mIsUpdateRecordEdit = false;
                PublishVideoActivity.startWithPath(RecordPreviewActivity.this, mSaveVideoPath, mAudioInfoRecordEdit, mIsLocal);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        L.e(TAG, "save edit failed errorCode:" + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();
                showToastByStr("errorCode = " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        ProgressDialogLoading.dismissDialog();
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only fractions from 0 to 1 are shown, as whole percent; for example 0.456
                // displays "45%".
                if (percentage >= 0.0F && percentage <= 1.0F) {
                    ProgressDialogLoading.setProgressValue(((int) (100 * percentage) + "%"));
                }
            }
        });
    }

    @Subscribe
    public void setMusicData(AudioInfoData audioInfoData) {
        // Events that arrive while the activity is finishing are ignored.
        if (isFinishingActivity()) return;
        if (null != audioInfoData) {
            mAudioInfoRecordEdit = audioInfoData;
            mIsUpdateRecordEdit = true;

            // A new pick resets the waveform strip and the mix range to the start of the track.
            reInitCutMusicInfo();
        }
    }

    // 播放完成时重新应用混音，并重新设置音乐裁剪范围
    PLVideoPlayerListener mVideoPlayerListener = new PLVideoPlayerListener() {

        @Override
        public void onCompletion() {
            // Returns early once the activity is finishing.
            if (isFinishingActivity()) return;

            if (mAudioInfoRecordEdit != null) {
                L.i(TAG, "PLVideoPlayerListener->onCompletion");

                applyMixVoice();

                if (mLLMusicCut.getVisibility() == View.VISIBLE) {
                    calculateRange(false,false);
                }
            }
        }
    };

    private PLVideoFilterListener mVideoPlayFilterListener = new PLVideoFilterListener() {

        public void onSurfaceCreated() {
            // Runs on the GL thread when the preview surface appears. It creates a fresh preview
            // filter engine, because onSurfaceDestroy throws the old one away.
            if (mTuSDKManager == null) return;

            mTuSDKManager.setupPreviewFilterEngine();
            mTuSDKManager.getPreviewFilterEngine().onSurfaceCreated();
        }

        public void onSurfaceChanged(int width, int height) {
            if (mTuSDKManager == null || mTuSDKManager.getPreviewFilterEngine() == null) return;

            mTuSDKManager.getPreviewFilterEngine().onSurfaceChanged(width, height);
        }

        public void onSurfaceDestroy() {
            if (mTuSDKManager == null) return;

            if (mTuSDKManager.getPreviewFilterEngine() != null) {
                mTuSDKManager.getPreviewFilterEngine().onSurfaceDestroy();
            }

            // Destroying the engine inside the activity lock keeps it from disappearing while
            // onDrawFrame is running processFrame under the same lock.
            synchronized (RecordPreviewActivity.this) {
                mTuSDKManager.destroyPreviewFilterEngine();
            }
        }

        public int onDrawFrame(int texId, int height, int width, long timeStampNanos, float[] matrix) {
            if (mTuSDKManager == null) return texId;

            // When mCancelSave is set and the preview engine is gone, the engine is rebuilt on
            // this thread and playback is paused, then the flag is cleared.
            if (mCancelSave && mTuSDKManager.getPreviewFilterEngine() == null) {
                mTuSDKManager.setupPreviewFilterEngine();
                mTuSDKManager.getPreviewFilterEngine().onSurfaceCreated();
                mCancelSave = false;
                pausePlayback();
            }

            synchronized (RecordPreviewActivity.this) {
                // With no filter chosen yet (filterCode empty), frames pass through untouched.
                // Otherwise the filter is reapplied on every frame before processing, so a code
                // changed on the UI thread is picked up.
                if (mTuSDKManager.getPreviewFilterEngine() != null && !TextUtils.isEmpty(filterCode)) {
                    changeVideoPreviewFiltCode(filterCode);
                    texId = mTuSDKManager.getPreviewFilterEngine().processFrame(
                            texId, height, width
                    );
                }
            }

            return texId;
        }
    };

    private PLVideoFilterListener mVideoSaveFilterListener = new PLVideoFilterListener() {
        // Per-save state: reset when the encode surface is created and set from the first frame's
        // timestamp.
        private long startTimeMs = 0;
        public void onSurfaceCreated() {
            startTimeMs = 0;

            // The save path uses its own filter engine, separate from the preview engine, so
            // encoding does not disturb the preview's engine.
            mTuSDKManager.setupSaveFilterEngine();
            mTuSDKManager.getSaveFilterEngine().onSurfaceCreated();
        }

        public void onSurfaceChanged(int width, int height) {
            if (mTuSDKManager.getSaveFilterEngine() != null) {
                mTuSDKManager.getSaveFilterEngine().onSurfaceChanged(width, height);
            }
        }

        public void onSurfaceDestroy() {
            if (mTuSDKManager.getSaveFilterEngine() != null) {
                mTuSDKManager.getSaveFilterEngine().onSurfaceDestroy();
            }
            mTuSDKManager.destroySaveFilterEngine();
        }

        public int onDrawFrame(int texId, int height, int width, long timeStampNanos, float[] matrix) {
            // Converts the frame timestamp from nanoseconds to milliseconds; for example
            // 2,500,000,000 ns gives 2500 ms.
            long timeStampMs = (long)Math.ceil( timeStampNanos/1000000L);
            if (startTimeMs == 0) {
                startTimeMs = timeStampMs;
            }

            // Uses the same filterCode as the preview, so the saved file matches what the user
            // last saw.
            if (mTuSDKManager.getSaveFilterEngine() != null && !TextUtils.isEmpty(filterCode)) {
                changeVideoSaveFiltCode(filterCode);

                texId = mTuSDKManager.getSaveFilterEngine().processFrame(
                        texId,  height, width
                );
            }

            return texId;
        }
    };


    /**
     * Holds both the preview and save filter engines; created in initEffects, after the editor
     * exists and before playback can start.
     */
    private TuSDKManager mTuSDKManager;


    private void initEffects(){
        mTuSDKManager = new TuSDKManager(getBaseContext());
    }

    private TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView> mFilterTableItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView>() {
        @Override
        public void onTableViewItemClick(String item, FilterCellView itemView, int position) {
            // A tap on a filter cell counts as an edit, the same as a fling.
            mIsUpdateRecordEdit = true;
            onFilterGroupSelected(item, itemView, position);
        }
    };


    private TuSeekBar.TuSeekBarDelegate mTuSeekBarDelegate = new TuSeekBar.TuSeekBarDelegate() {
        @Override
        public void onTuSeekBarChanged(TuSeekBar view, float progress) {
            mIsUpdateRecordEdit = true;
            // The seekbar that fired decides which volume changes. Either way both current volumes
            // are pushed to the editor together.
            if (view == mFGVoiceBarLayout.getSeekbar()) {
                mFGVoiceProgress = progress;
                applyMixVoice();
            } else if (view == mBGVoiceBarLayout.getSeekbar()) {
                mBGMusicProgress = progress;
                applyMixVoice();
            }
        }
    };

    /**
     * Read and cleared in the preview onDrawFrame callback, so it is volatile to make UI-thread
     * writes visible there.
     */
    private volatile boolean mCancelSave = false;

    /**
     * True while a bottom panel is open; updateBottomViewStaff keeps it in step with
     * mBottomViewRoot's visibility.
     */
    private boolean mIsFilterShow = false;

    /**
     * 打开/关闭Music面板
     */
    private void onClickShowMusic(View view) {
        switchTutuPanel(true, false);
    }

    /**
     * 打开/关闭滤镜面板
     */
    private void onClickShowTutuFilter(View view) {
        switchTutuPanel(true, true);
    }

    private void switchTutuPanel(boolean isShow, boolean isFilter) {
        // The same toolbar button toggles: when a panel is open it closes it, otherwise it hides
        // the option group and opens the requested panel.
        if (mIsFilterShow) {
            closeBottomPanel();
        } else {
            mRLOptGroup.setVisibility(View.GONE);
            if (isFilter) {
                showSmartFilterLayout();
            } else {
                showMusicSetLayout();
            }
        }
    }

    public void showMusicSetLayout() {
        mBVMixAudioRoot.setVisibility(View.VISIBLE);
        mBottomViewRoot.setVisibility(View.VISIBLE);

        // The music panel grows to fit its content, while the filter panel below is fixed at 180
        // dp.
        mBVFilterRoot.setVisibility(View.GONE);

        updateBottomViewStaff(true);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mBottomViewRoot.getLayoutParams();
        para.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mBottomViewRoot.setLayoutParams(para);
    }

    public void showSmartFilterLayout() {
        mBVMixAudioRoot.setVisibility(View.GONE);
        // mBottomViewRoot is hidden here, but updateBottomViewStaff(true) shows it again right
        // after, so it ends visible with only the filter list inside.
        mBottomViewRoot.setVisibility(View.GONE);

        mBVFilterRoot.setVisibility(View.VISIBLE);

        updateBottomViewStaff(true);

        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mBottomViewRoot.getLayoutParams();
        para.height = DensityUtil.getInstance(this).dip2px(180);
        mBottomViewRoot.setLayoutParams(para);
    }

    private void closeBottomPanel() {
        mRLOptGroup.setVisibility(View.VISIBLE);
        hideBottomStaff();
    }

    public void hideBottomStaff() {
        // Skips the update when the panel is already gone, which also leaves mIsFilterShow
        // unchanged.
        if (mBottomViewRoot.getVisibility() != View.GONE) {
            updateBottomViewStaff(false);
        }
    }

    private void updateBottomViewStaff(boolean isShow) {
        mIsFilterShow = isShow;
        mBottomViewRoot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initBottomView() {

        mBottomViewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
            /* 禁止触摸穿透 */
                return true;
            }
        });

        initFilterListView();

        // When the recording already has music, the voice bar is disabled and left at 0, matching
        // the 0 volume set in onCreate. Otherwise it is live at full volume.
        if (isRecordWithMusic) {
            setEnableFGVoiceSeekBar(false);
        } else {
            mFGVoiceBarLayout.getSeekbar().setDelegate(mTuSeekBarDelegate);
            mFGVoiceBarLayout.getSeekbar().setProgress((float) 1.0);
        }
        // The music bar is live only when there is a music URL; otherwise it is disabled, shown at
        // 0 and given the gray icon.
        if (mAudioInfoRecordEdit != null && !TextUtils.isEmpty(mAudioInfoRecordEdit.getUrl())) {
            setEnableBGVoiceSeekBar(true);
            mBGVoiceBarLayout.getSeekbar().setDelegate(mTuSeekBarDelegate);
            mBGVoiceBarLayout.getSeekbar().setProgress((float) 1.0);
        } else {
            setEnableBGVoiceSeekBar(false);
        }

        mTvSelectMusic.setOnClickListener((v) -> {
            SelectMusicActivity.startWithPath(RecordPreviewActivity.this, mMp4path, "", (short) 2);
        });
    }

    protected FilterListView mFilterListView;

    protected void initFilterListView() {
        getFilterListView();
        // Loads the VIDEOFILTERS codes into the list, so the list positions match the array
        // indexes used by flings.
        mFilterListView.setModeList(Arrays.asList(VIDEOFILTERS));
    }

    public FilterListView getFilterListView() {
        // Built once on first use. The list is configured, reloaded and then set to the current
        // mFocusPostion, so on first display the selection is index 1.
        if (mFilterListView == null) {
            mFilterListView = (FilterListView) findViewById(R.id.lsq_filter_list_view);
            mFilterListView.loadView();
            mFilterListView.setCellLayoutId(R.layout.filter_list_cell_view);
            mFilterListView.setCellWidth(TuSdkContext.dip2px(62));
            mFilterListView.setItemClickDelegate(mFilterTableItemClickDelegate);
            mFilterListView.reloadData();
            mFilterListView.selectPosition(mFocusPostion);
        }
        return mFilterListView;
    }

    protected void changeVideoPreviewFiltCode(String code) {
        // filterCode is only updated when a preview engine exists. Before the surface is created
        // the change is dropped and the frame callback keeps the previous code.
        if (mTuSDKManager.getPreviewFilterEngine() != null) {
            filterCode = code;
            mTuSDKManager.getPreviewFilterEngine().switchFilter(filterCode);
        }
    }

    protected void changeVideoSaveFiltCode(String code) {
        if (mTuSDKManager.getSaveFilterEngine() != null) {
            mTuSDKManager.getSaveFilterEngine().switchFilter(code);
        }
    }

    protected void onFilterGroupSelected(String filterCode, FilterCellView itemView, int position) {
        // The old cell must be looked up by its tag before mFocusPostion is overwritten, or the
        // deselect would hit the new cell.
        FilterCellView lastSelectedView = (FilterCellView) mFilterListView.findViewWithTag(mFocusPostion);
        mFocusPostion = position;
        changeVideoPreviewFiltCode(filterCode);
        mFilterListView.selectPosition(mFocusPostion);

        deSelectLastFilter(lastSelectedView);
        selectFilter(itemView, position);
        showFilterSelTip(filterCode);
    }

    private void deSelectLastFilter(FilterCellView lastSelectedView) {
        if (null != lastSelectedView) updateFilterBorderView(lastSelectedView, true);
    }

    private void updateFilterBorderView(FilterCellView imagePair, boolean isDeselect) {
        if (null == imagePair) return;
        CircleImageView filterThumb = (CircleImageView) imagePair.getImageView();
        TextView textView = (TextView) imagePair.getTitleView();
        // A deselected cell loses its border and gets dimmed text; a selected cell gets a 2 dp
        // colored border and white text.
        if (isDeselect) {
            filterThumb.setBorderWidth(0);
            textView.setTextColor(getResources().getColor(R.color.clr_80ffffff));
        } else {
            filterThumb.setBorderColor(getResources().getColor(R.color.clr_00bcd3));
            filterThumb.setBorderWidth(DensityUtil.getInstance(this).dip2px(2));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void selectFilter(FilterCellView itemView, int position) {
        if (null != itemView) {
            // The position is stored as the cell's flag before its border is drawn.
            itemView.setFlag(position);
            updateFilterBorderView(itemView, false);
        }
    }

    /**
     * Mix volumes on the 0 to 1 scale the seekbars report; both start at full volume.
     */
    private float mFGVoiceProgress = 1.0F;
    private float mBGMusicProgress = 1.0F;

    private void applyMixVoice() {
        if (mShortVideoEditor != null) {
            // Sends both volumes together: the foreground first, then the background music.
            mShortVideoEditor.setAudioMixVolume(mFGVoiceProgress, mBGMusicProgress);
        }
    }

    private void setEnableFGVoiceSeekBar(boolean isEnable) {
        if (mFGVoiceBarLayout != null) {
            // Disabling resets the bar to 0 and hides its drag handle. Enabling restores the
            // handle and shows the stored progress; it does not change the volume values.
            mFGVoiceBarLayout.getSeekbar().setEnabled(isEnable);
            if (!isEnable) {
                mFGVoiceBarLayout.setProgress((float) 0.0);
                mFGVoiceBarLayout.getSeekbar().getDragView().setVisibility(View.GONE);
            } else {
                mFGVoiceBarLayout.getSeekbar().getDragView().setVisibility(View.VISIBLE);
                mFGVoiceBarLayout.setProgress(mFGVoiceProgress);
                mBGVoiceBarLayout.getImageViewIcon().setImageResource(R.drawable.ic_voice);
            }
        }
    }

    private void setEnableBGVoiceSeekBar(boolean isEnable) {
        // Same as the voice bar, except that the icon also switches between the blue and gray
        // music images to show whether music is active.
        mBGVoiceBarLayout.getSeekbar().setEnabled(isEnable);
        if (!isEnable) {
            mBGVoiceBarLayout.setProgress((float) 0.0);
            mBGVoiceBarLayout.getSeekbar().getDragView().setVisibility(View.GONE);
            mBGVoiceBarLayout.getImageViewIcon().setImageResource(R.drawable.ic_music_gray);
        } else {
            mBGVoiceBarLayout.getSeekbar().getDragView().setVisibility(View.VISIBLE);
            mBGVoiceBarLayout.setProgress(mBGMusicProgress);
            mBGVoiceBarLayout.getImageViewIcon().setImageResource(R.drawable.ic_music_blue);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatchTouchEvent = false;
        // Any touch-down outside the bottom panel closes it before the event is dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isShouldBottomView(mBottomViewRoot, ev)) {
                closeBottomPanel();
            }
            isDispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            // For the other actions the event goes straight to the window and falls back to
            // onTouchEvent, the same steps as the default Activity dispatch for non-down events.
            isDispatchTouchEvent = getWindow().superDispatchTouchEvent(ev);
            if (!isDispatchTouchEvent) {
                isDispatchTouchEvent = onTouchEvent(ev);
            }
        }
        return isDispatchTouchEvent;
    }

    public boolean isShouldBottomView(View view, MotionEvent ev) {
        boolean isDown = false;

        // Hit-test against the view's window rectangle with strict bounds, so a touch exactly on
        // an edge counts as outside. A null view or one that is not a RelativeLayout always counts
        // as outside, which closes the panel on every touch-down.
        if (view != null && view instanceof RelativeLayout) {
            //触屏点坐标计算
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();

            isDown = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
        }
        return isDown;
    }

    public static void startWithPath(Activity context, String mp4path, AudioInfoData audioInfoData, long duration, boolean isLocal) {
        Intent intent = new Intent(context, RecordPreviewActivity.class);
        intent.putExtra(MP4_PATH, mp4path);
        intent.putExtra(MP4_Duration, duration);

        intent.putExtra("extra_is_local", isLocal);

        // The audio extra is written only when present, so onCreate reads null and treats the
        // recording as having no music.
        if (audioInfoData != null) {
            intent.putExtra(AUDIO_INFO_PATH, audioInfoData);
        }
        context.startActivity(intent);
    }

    private class OnViewScrollListener implements ObservableHorizontalScrollView.OnScrollListener {

        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy, boolean dragged) {
            mIsUpdateRecordEdit = true;

            // A user drag stops the playback-progress animation at once; the finish listener
            // restarts it later.
            if (dragged) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (valueAnimator != null) {
                            valueAnimator.cancel();
                            valueAnimator = null;
                        }
                    }
                });
            }

            // mScrollView runs diffX pixels ahead of the gray strip. Its offset is clamped to the
            // range diffX to totalLength - screenWidth + diffX, and the gray strip follows with
            // the offset minus diffX. Example: diffX 90, totalLength 4320, screenWidth 1080 and x
            // 5000 clamp to 3330, with the gray strip at 3240.
            if (x - diffX <= 0) {
                mScrollView.scrollTo(diffX, 0);
                mScrollViewGray.scrollTo(0, 0);
            } else if ((x - diffX) >= (totalLength - screenWidth)) {
                mScrollView.scrollTo(totalLength - screenWidth + diffX, 0);
                mScrollViewGray.scrollTo(totalLength - screenWidth, 0);
            } else {
                mScrollViewGray.scrollTo(x - diffX, 0);
            }
        }
    }

    ObservableHorizontalScrollView.OnScrollListener onViewScrollListener;
    ObservableHorizontalScrollView.OnScrollFinisedListener onViewScrollFinishedListener;

    private class OnViewScrollFinishedListener implements ObservableHorizontalScrollView.OnScrollFinisedListener {

        @Override
        public void onScrollFinished(ObservableHorizontalScrollView scrollview, int x, int y, boolean dragged, boolean isTouching) {
            mIsUpdateRecordEdit = true;
            // Runs on the UI thread because it touches the editor range and the views. While the
            // finger is still down the animation is not restarted.
            RecordPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calculateRange(isTouching, true); // 总是以播放逻辑结束
                }
            });
        }
    }

    /**
     * Strip geometry: diffX is a 30 dp margin in pixels, screenWidth and totalLength are pixels,
     * and totalDuration and trimSecond are seconds. One screen width of the strip stands for one
     * trim window.
     */
    int diffX = 0;
    int trimSecond;
    int totalDuration = 0;
    int totalLength = 0;
    int screenWidth = 0;
    private void initMusciTrim() {
        try {
            // Each listener is created and attached only once.
            if (onViewScrollListener == null) {
                onViewScrollListener =  new OnViewScrollListener();
                mScrollView.setOnScrollListener( onViewScrollListener);
            }
            if (onViewScrollFinishedListener == null) {
                onViewScrollFinishedListener = new OnViewScrollFinishedListener();
                mScrollView.setOnScrollFinisedListener(onViewScrollFinishedListener);
            }
            // Measured only once, while diffX is still unset.
            if (diffX <= 0) {
                diffX = DensityUtil.getInstance(this).dip2px(30F);
                screenWidth = MeasureUtils.measureScreen(this)[0];
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    private void reInitCutMusicInfo() {
        if (mAudioInfoRecordEdit == null) {
            mAudioInfoRecordEdit = new AudioInfoData();
        }
        try {
            // A missing or non-numeric duration lands in the catch and becomes 0. The trim window
            // is recomputed from the default maximum record length on every call.
            this.totalDuration = Integer.parseInt(mAudioInfoRecordEdit.getDuration());
            this.trimSecond = (int) (RecordSettings.DEFAULT_MAX_RECORD_DURATION/1000);
        } catch (Exception e) {
            L.e(e.getMessage());
            this.totalDuration = 0;
        }
        // With no usable duration the music cut strip is hidden and the range is left untouched.
        if (this.totalDuration <= 0 || this.trimSecond <= 0) {
            showToastByStr("err:The audio's duration is zero!");
            mLLMusicCut.setVisibility(View.GONE);
            return;
        }
        if (mAudioInfoRecordEdit != null && !TextUtils.isEmpty(mAudioInfoRecordEdit.getUrl())) {
            mBGVoiceBarLayout.getSeekbar().setDelegate(mTuSeekBarDelegate);
            setEnableBGVoiceSeekBar(true);
        }


        // Music shorter than the window shrinks the window to the whole track. Example: a 10 s
        // track with a 15 s window makes trimSecond 10 and totalLength exactly one screen width.
        if (this.totalDuration < this.trimSecond) {
            trimSecond = totalDuration;
        }
        // Integer division sets how many screen widths the strip spans. Example: 60 s with a 15 s
        // window on a 1080 px screen gives 4 × 1080 = 4320 px; 70 s also gives 4.
        this.totalLength = (this.screenWidth) * (totalDuration/ trimSecond);

        mLLMusicCut.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams paramsGray = (RelativeLayout.LayoutParams) mIvYingLangGray
                .getLayoutParams();
        paramsGray.width = this.totalLength;
        mIvYingLangGray.setLayoutParams(paramsGray);

        RelativeLayout.LayoutParams paramsWhite = (RelativeLayout.LayoutParams) mIvYingLangWhite
                .getLayoutParams();
        // The white strip is diffX wider, to match the offset that the top scroll view is held at.
        paramsWhite.width = this.totalLength + this.diffX;
        mIvYingLangWhite.setLayoutParams(paramsWhite);

        // The scroll resets are posted so they run after the new widths have been laid out.
        this.mScrollViewGray.post(new Runnable() {
            @Override
            public void run() {
                mScrollViewGray.scrollTo(0, 0);
            }
        });

        this.mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(diffX, 0);
            }
        });

        // Sets the new file, then derives the range from the strip and restarts playback from the
        // start of the video.
        if (mShortVideoEditor != null && mAudioInfoRecordEdit != null && !TextUtils.isEmpty(mAudioInfoRecordEdit.getUrl())) {
            mSelectedBeginMs = 0;
            mSelectedEndMs = 0;
            mShortVideoEditor.setAudioMixFile(mAudioInfoRecordEdit.getUrl());
            calculateRange(false,true);
        }
    }

    private void calculateRange(boolean isTouching, boolean isPlayVideo) {
        try {
            int x = mScrollViewGray.getScrollX();
            if (totalLength > 0) {
                // Converts the strip offset to a music start time in proportion to the whole
                // track; the end is one trim window later. Example: x 1080 with totalDuration 60
                // and totalLength 4320 gives 15000 ms to 30000 ms when trimSecond is 15.
                mSelectedBeginMs = (long) Math.floor((((x) * 1.0f) * totalDuration * 1000) / totalLength);
                mSelectedEndMs = mSelectedBeginMs + trimSecond * 1000;
            }

            // When totalLength is 0, the range last stored in the fields is reapplied unchanged.
            mShortVideoEditor.setAudioMixFileRange(mSelectedBeginMs, mSelectedEndMs);
            if (isPlayVideo) {
                play();
            }

            playAmin(isTouching);
            updateRangeText();
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    private void play() {
        if (mShortVideoEditor != null) {
            // Idle starts playback. Paused is stopped and started again so playback begins from
            // the top. Playing seeks to 0. Volumes are reapplied after each of these.
            if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
                startPlayback();
            }  else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
                stopPlayback();
                startPlayback();
            } else {
                mShortVideoEditor.seekTo(0);
            }
            applyMixVoice();
        }
    }

    private void playAmin(boolean isTouching) {
        // The progress bar starts at the top scroll offset, never below diffX, and runs one screen
        // width minus both margins. Example: offset 90, screen 1080 and diffX 90 animate the width
        // from 90 to 990 over trimSecond seconds.
        int beginX = diffX;

        int ax = mScrollView.getScrollX();
        if (ax > diffX) {
            beginX = ax;
        }
        // A running animation is always cancelled. It is restarted with the new bounds only when
        // the user is not touching, so a drag freezes the bar.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            if (!isTouching) {
                valueAnimator.setIntValues(beginX, beginX + screenWidth - diffX * 2);
                valueAnimator.setDuration(trimSecond * 1000);
                valueAnimator.start();
            }
        } else {
            if (!isTouching) {
                valueAnimator = ValueAnimator.ofInt(beginX, beginX + screenWidth - diffX * 2);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animator) {
                        // Each animation frame sets the blue waveform's width, so the colored part
                        // grows with playback.
                        final int val = (Integer) animator.getAnimatedValue();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvYingLangBlue
                                .getLayoutParams();
                        params.width = val;
                        mIvYingLangBlue.setLayoutParams(params);
                    }
                });
                // The duration is set here and again on each restart through the branch above,
                // so it follows the current window.
                valueAnimator.setDuration(trimSecond * 1000);
                valueAnimator.start();
            }
        }
    }

    ValueAnimator valueAnimator = null;

    private void updateRangeText() {
        // The cast comes before the division, so milliseconds become whole seconds; 15999 ms shows
        // as 15 s in MM:SS.
        if (mSelectedBeginMs >= 0) {
            String beginText = DateFormatUtils.showTimeCountMMSS((int) mSelectedBeginMs / 1000);
            mTvBeginTime.setText(beginText);

            String endText = DateFormatUtils.showTimeCountMMSS((int) mSelectedEndMs / 1000);
            mTvEndTime.setText(endText);
        }
    }

    private void destroyMusicTrim() {
        // Cleared to null so a later playAmin would build a new animator.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }


}
