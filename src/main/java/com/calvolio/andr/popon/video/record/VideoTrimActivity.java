/*
 * Shows a source video in a looping preview above a horizontally scrolling strip of thumbnails,
 * with a draggable selector frame on top, and turns the selector's pixel position into a begin/end
 * time range. Pixel-to-time conversion rests on one ratio: maxSelectBodyWidth pixels of selector
 * body equal trimMs milliseconds, and the strip is padded with one blank frame-width item at each
 * end. Each selector touch-up or finished scroll calls calculateSelectedRange and then play. play
 * seeks to the new begin and restarts a 100 ms handler loop that jumps back to the begin once the
 * end is passed. On confirm the range is either used as-is when it covers the whole video or
 * trimmed into a temporary file. The outcome then either goes back to the caller as a SectionItem
 * result or on to the record preview screen, depending on the launching button type.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.qiniu.FrameSelectorView;
import com.calvolio.andr.external.qiniu.MyTopBottBorderView;
import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.external.qiniu.SectionItem;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.WeakReferenceHandler;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fields are filled in order by initView: intent extras first, then media info and layout sizes,
 * which initFrameList and the adapter read afterwards.
 */
public class VideoTrimActivity extends BaseActivity {
    /**
     * Request code used by startForResultWithPath; callers match the returned
     * RESULT_CODE_VIDEO_TRIM and read the SectionItem under the "section_item" extra.
     */
    public static final int REQUEST_CODE_VIDEO_TRIM = 0x01;
    public static final int RESULT_CODE_VIDEO_TRIM = 0x02;
    private static final String TAG = VideoTrimActivity.class.getSimpleName();
    /**
     * When the screen is launched with this button type, confirming opens the record preview
     * instead of returning a result to the caller.
     */
    public static final short FROM_BTN_BTYPE_COMPOSE_BTN = 0x01;

    private static final String SRC_MP4_PATH = "SRC_MP4_PATH";
    private static final String TRIM_MP4_PATH = "TRIM_MP4_PATH";
    private static final String BEGIN_MS = "BEGIN_MS";
    private static final String END_MS = "END_MS";
    private static final String FROM_BTN_BTYPE = "from_btn_type";

    @BindView(R.id.toolbar_video_trim)
    Toolbar mToolbar;
    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.scroll_view_parent)
    FrameLayout mFLScroVParent;
    @BindView(R.id.recycler_frame_list)
    RecyclerView mRecyclerVFrames;
    @BindView(R.id.scroll_view)
    ObservableHorizontalScrollView mScroVVideoFrame;
    @BindView(R.id.rl_recycler_v_parent)
    RelativeLayout mRLRecyclerVParent;
    @BindView(R.id.img_cancel)
    ImageView mIvCancel;
    @BindView(R.id.ic_confirm)
    ImageView mIvConfirm;


    private String mSrcMp4path;
    private String mTrimMp4path;
    /**
     * Pixel width of the selector body at its widest: screen width minus selectBodyMarginLeft on
     * each side. It maps to trimMs milliseconds.
     */
    int maxSelectBodyWidth; //默认时长的宽度
    /**
     * Longest selectable range in ms; lowered to the video duration in initMediaInfo when the
     * video is shorter.
     */
    long trimMs = RecordSettings.DEFAULT_MAX_RECORD_DURATION;
    private long mDurationMs; // 视频源文件的时长
    int selectBodyMarginLeft;// 选择框借靠左右两边的距离
    int screenWidth = 0;

    private long mSelectedBeginMs;
    private long mSelectedEndMs;

    private PLShortVideoTrimmer mShortVideoTrimmer;
    private PLMediaFile mMediaFile;
    private FrameListAdapter mFrameListAdapter;
    /**
     * Both are set in initMediaInfo; the frame width equals selectBodyMarginLeft, so one thumbnail
     * fills each side margin.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private FrameSelectorView mCurSelectorView;

    /**
     * Carries only posted runnables for play-progress tracking; removing all its callbacks stops
     * that loop.
     */
    private final WeakReferHandler weakReferHandler = new WeakReferHandler(this);
    /**
     * Cached thumbnail count, computed lazily by getShowFrameCount once the sizes and trimMs are
     * known.
     */
    int mFrameDivCount = 0;
    /**
     * Number of blank padding items added to the strip: one before the first thumbnail and one
     * after the last.
     */
    int diffCount = 2;
    /**
     * 从哪的来的按钮类型
     */
    private short mFromBtnType;

    /**
     * Static description of onViewClicked, built once in initJoinPoints and used to create a join
     * point for each click.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint = null;

    /**
     * @param activity 上下文
     * @param srcPath  源视频路径
     */
    public static void startWithPath(Activity activity, String srcPath) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra(SRC_MP4_PATH, srcPath);
        activity.startActivity(intent);
    }

    /**
     * @param activity 上下文
     * @param srcPath  源视频路径
     * @param trimPath 裁剪后视频路径
     * @param beginMs  开始时间
     * @param endMs    结束时间
     */
    public static void startForResultWithPath(Activity activity, String srcPath, String trimPath, long beginMs, long endMs) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra(SRC_MP4_PATH, srcPath);
        // Only a non-empty trim path is passed, so initView then sees no TRIM_MP4_PATH extra and
        // onClickDone derives a path itself.
        if (!TextUtils.isEmpty(trimPath)) {
            intent.putExtra(TRIM_MP4_PATH, trimPath);
        }
        // Begin and end are read in initView, but initMediaInfo replaces them with 0 and trimMs
        // whenever the video is at least one second long.
        intent.putExtra(BEGIN_MS, beginMs);
        intent.putExtra(END_MS, endMs);
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO_TRIM);
    }

    public static void startWithFromBtnType(Activity activity, String srcPath, short btnType) {
        Intent intent = new Intent(activity, VideoTrimActivity.class);
        intent.putExtra(SRC_MP4_PATH, srcPath);
        intent.putExtra(FROM_BTN_BTYPE, btnType);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // initView must run after ButterKnife.bind, since it reads the bound views.
        initView();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback from the selected begin each time the screen returns to the
        // foreground, which also starts the tracking loop.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the 100 ms loop so no range checks run while the screen is in the background.
        stopTrackPlayProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.destroy();
            mShortVideoTrimmer = null;
        }

        if (mMediaFile != null) {
            // Copied into a final local so the runnable holds the media file independently of the
            // field.
            final PLMediaFile mediaFile = mMediaFile;
            // Released on the serial executor, after any queued thumbnail tasks have run.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    mediaFile.release();
                }
            });
        }

        // Drops any pending tracking runnables so none runs against the destroyed views.
        if (weakReferHandler != null)
            weakReferHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handler subclass whose handleMessage does nothing; this screen only posts runnables to it.
     */
    private static class WeakReferHandler extends WeakReferenceHandler<VideoTrimActivity> {

        public WeakReferHandler(VideoTrimActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(VideoTrimActivity reference, Message msg) {

        }
    }

    static {
        // Runs once when the class loads, so the join point exists before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoTrimActivity.java", VideoTrimActivity.class);
        // Describes the execution of onViewClicked(View view) returning void, for use by the click
        // aspect.
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.video.record.VideoTrimActivity", "android.view.View", "view", "", "void"), 150);
    }

    @OnClick({R.id.img_cancel, R.id.ic_confirm})
    public void onViewClicked(View view) {
        // The join point is built before the switch and passed to the aspect in finally, so the
        // click is reported even if finish or onClickDone throws.
        JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);

        try {
            switch (view.getId()) {
                case R.id.img_cancel:
                    finish();
                    break;
                case R.id.ic_confirm:
                    onClickDone(view);
                    break;
            }

        } finally {
            ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
        }
    }

    //确认裁剪结果
    private void onClickDone(View v) {
        // Videos under one second are rejected outright and the screen closes.
        if (mDurationMs < 1000) {
            showToastByStr(getString(R.string.video_dura_less_sec, "1"));
            finish();
            return;
        }
        //计算最后选定的区域值
        calculateSelectedRange();
        // A range shorter than one second keeps the screen open so the user can widen it.
        if (mSelectedEndMs - mSelectedBeginMs < 1000) {
            showToastByStr(getString(R.string.video_dura_less_sec, "1"));
            return;
        }
        // 如果两个值相等说明还是之前的值作为结果就可以了。
        if (mSelectedEndMs - mSelectedBeginMs == mDurationMs) {
            // With the whole video chosen, no trim is run: the result carries the original path
            // and an empty trim path.
            if (mFromBtnType != FROM_BTN_BTYPE_COMPOSE_BTN) {
                SectionItem sectionItem = new SectionItem();
                sectionItem.setmStartTime(mSelectedBeginMs);
                sectionItem.setmEndTime(mSelectedEndMs);
                sectionItem.setmVideoTrimPath("");
                sectionItem.setmVideoOriPath(mSrcMp4path);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("section_item", sectionItem);
                setResult(RESULT_CODE_VIDEO_TRIM, resultIntent);
                finish();
            } else {
                // The compose flow goes to the preview with the untrimmed source and its full
                // duration.
                RecordPreviewActivity.startWithPath(this, mSrcMp4path, null, mDurationMs, true);
            }
            return;
        }

        // 如果是需要裁剪，再计算路径
        if (TextUtils.isEmpty(mTrimMp4path)) {
            // Builds the name from the parent folder and the file name; for example, /x/rec/a.mp4
            // gives VIDEO_STORAGE_TMP_DIR + pl_trim_rec_a.mp4.
            String srcDirPath = mSrcMp4path.substring(0, mSrcMp4path.lastIndexOf("/"));
            srcDirPath = srcDirPath.substring(srcDirPath.lastIndexOf("/") + 1);
            String srcFileName = mSrcMp4path.substring(mSrcMp4path.lastIndexOf("/") + 1);
            mTrimMp4path = RecordConfig.VIDEO_STORAGE_TMP_DIR + "pl_trim_" + srcDirPath + "_" + srcFileName;
        }

        // The loading dialog is shown before the trim starts and is dismissed by the success,
        // failure or cancel callback.
        ProgressDialogLoading.createDialog(VideoTrimActivity.this, false).showMessage(getString(R.string.progress_dialog_loading)).show();
        // Reused if already created; the failure callback destroys and clears it, so the next
        // confirm builds a fresh one.
        if (mShortVideoTrimmer == null) {
            mShortVideoTrimmer = new PLShortVideoTrimmer(this, mSrcMp4path, mTrimMp4path);
        }

        PLShortVideoTrimmer.TRIM_MODE mode = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;
        mShortVideoTrimmer.trim(mSelectedBeginMs, mSelectedEndMs, mode, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(final String savedPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogLoading.dismissDialog();
                    }
                });
                // Same routing as the untrimmed case above, but the result carries the trimmed
                // file path.
                if (mFromBtnType != FROM_BTN_BTYPE_COMPOSE_BTN) {
                    SectionItem sectionItem = new SectionItem();
                    sectionItem.setmStartTime(mSelectedBeginMs);
                    sectionItem.setmEndTime(mSelectedEndMs);
                    sectionItem.setmVideoTrimPath(mTrimMp4path);
                    sectionItem.setmVideoOriPath(mSrcMp4path);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("section_item", sectionItem);
                    setResult(RESULT_CODE_VIDEO_TRIM, resultIntent);
                    finish();
                } else {
                    // Here the preview gets savedPath, the file reported by the trimmer.
                    RecordPreviewActivity.startWithPath(VideoTrimActivity.this, savedPath, null, mDurationMs, true);
                }
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogLoading.dismissDialog();
                        // The toast shows only the numeric error code.
                        showToastByStr("" + errorCode);
                        if (mShortVideoTrimmer != null) {
                            mShortVideoTrimmer.destroy();
                            mShortVideoTrimmer = null;
                        }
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
                        // Only values in 0..1 are shown; for example, 0.437 becomes "43%" because
                        // the int cast truncates.
                        if (percentage >= 0.0f && percentage <= 1.0f) {
                            ProgressDialogLoading.setProgressValue((int) (percentage * 100) + "%");
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        mSrcMp4path = getIntent().getStringExtra(SRC_MP4_PATH);
        // A missing trim path extra leaves mTrimMp4path null, so onClickDone builds one.
        if (getIntent().hasExtra(TRIM_MP4_PATH)) {
            mTrimMp4path = getIntent().getStringExtra(TRIM_MP4_PATH);
        } else {
            mTrimMp4path = null;
        }

        // Defaults of -1 mark values not passed by the launching method.
        mSelectedBeginMs = getIntent().getLongExtra(BEGIN_MS, -1);
        mSelectedEndMs = getIntent().getLongExtra(END_MS, -1);
        mFromBtnType = getIntent().getShortExtra(FROM_BTN_BTYPE, (short) -1);

        // Order matters: initMediaInfo sets the duration, sizes and trimMs, which the player seek
        // and the frame strip sizing read.
        initMediaInfo();
        initVideoPlayer();
        initFrameList();
    }

    private void initMediaInfo() {
        // Margin of 30 dp on each side; the selector body spans the rest of the screen width.
        selectBodyMarginLeft = DensityUtil.getInstance(this).dip2px(30);
        screenWidth = MeasureUtils.measureScreen(this)[0];
        maxSelectBodyWidth = screenWidth - selectBodyMarginLeft * 2;
        mMediaFile = new PLMediaFile(mSrcMp4path);
        mDurationMs = mMediaFile.getDurationMs();

        // Integer division means any duration under 1000 ms counts as zero. The screen then closes
        // after one second, while the player and strip are still set up by initView.
        if ((mDurationMs / 1000) <= 0) {
            showToastByStr("err:The video's duration is zero!");
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            if (mDurationMs < trimMs) {
                trimMs = mDurationMs;// 如果当前获取到的时间小于系统的最大时长，所都要改变原始值。保证初始的选择区域值还可以进行移动。
            }
            // Each thumbnail is one margin wide and 50 dp high.
            mFrameWidth = selectBodyMarginLeft;
            mFrameHeight = DensityUtil.getInstance(this).dip2px(50);
            // The initial range starts at 0 and spans trimMs, matching a selector body at full
            // width over the first thumbnail.
            mSelectedBeginMs = 0;
            mSelectedEndMs = mSelectedBeginMs + trimMs;
            // The label gets whole seconds, so 15500 ms is passed as 15.
            String time = DateFormatUtils.showTimeCountMMSS((int) (trimMs / 1000));
            mTvDuration.setText(time);//输入准确的时间
        }
    }

    private void initVideoPlayer() {
        mPreview.setVideoPath(mSrcMp4path);
        //播放结束后从选定的开始位置重新播放
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
        play();
    }

    private void initFrameList() {
        FrameLayout.LayoutParams rlParentParams = (FrameLayout.LayoutParams) mRLRecyclerVParent.getLayoutParams();
        rlParentParams.width = (getShowFrameCount() + diffCount) * mFrameWidth;// 宽度多加两个，保证可以移到最后[左移动、或者右移动最后了能超过时间顶端的宽度]
        mRLRecyclerVParent.setLayoutParams(rlParentParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerVFrames.getLayoutParams();
        layoutParams.width = (getShowFrameCount() + diffCount) * mFrameWidth;// 宽度多加两个，保证可以移到最后[左移动、或者右移动最后了能超过时间顶端的宽度]
        mRecyclerVFrames.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) mFLScroVParent.getLayoutParams();
        // The scroll container is exactly one screen wide; the wider strip inside it scrolls.
        parentLayoutParams.width = screenWidth;
        mFLScroVParent.setLayoutParams(parentLayoutParams);

        // Posted so the selector is added after layout, when mRLRecyclerVParent has a measured
        // height for the selector to copy.
        mFLScroVParent.post(new Runnable() {
            @Override
            public void run() {
                addSelectorView();
            }
        });

        mFrameListAdapter = new FrameListAdapter();
        mRecyclerVFrames.setAdapter(mFrameListAdapter);
        // Caching as many views as there are thumbnails keeps bound thumbnails from being rebound,
        // and so decoded again, when they scroll back into view.
        mRecyclerVFrames.setItemViewCacheSize(getShowFrameCount());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerVFrames.setLayoutManager(linearLayoutManager);
    }

    /**
     * Adapter of getShowFrameCount() thumbnails plus two blank end items, each one frame wide.
     */
    private class FrameListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * Milliseconds covered by one thumbnail, from the pixel-time ratio; for example, a 90 px
         * frame, trimMs 15000 and a 900 px body give 1500 ms. Read once when the adapter is built.
         */
        float tmpTimePosition = mFrameWidth * (trimMs * 1.0f) / maxSelectBodyWidth;// 每个帧图对应的时长 ms 单位

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_frame, viewGroup, false);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.mImageView.getLayoutParams();
            params.width = mFrameWidth;
            params.height = mFrameHeight;
            holder.mImageView.setLayoutParams(params);
            //跳过前后两帧
            if (position != 0 && position != (getShowFrameCount() + 1)) {
                // Position 1 shows time 0 and position n shows (n-1) times the per-frame span; for
                // example, 28500 ms for position 20 at 1500 ms each.
                long frameTime = (long) Math.floor((position - 1) * tmpTimePosition);
                // Each bind starts a new decode task; tasks run one after another on AsyncTask's
                // default serial executor.
                new ImageViewTask(holder.mImageView, frameTime, mFrameWidth, mFrameHeight, mMediaFile).execute();
            }
        }

        @Override
        public int getItemCount() {
            // Two more than the thumbnail count, for the blank items at each end.
            return getShowFrameCount() + diffCount;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public FrameLayout mFLFrameThumbnail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mFLFrameThumbnail = ((FrameLayout) itemView.findViewById(R.id.fl_frame_thumbnail));
            mImageView = ((ImageView) itemView.findViewById(R.id.thumbnail));
        }
    }

    /**
     * Recomputes the range and restarts playback once horizontal scrolling stops. The work is
     * posted to the UI thread because it touches views and the player.
     */
    private class OnViewScrollFinishedListener implements ObservableHorizontalScrollView.OnScrollFinisedListener {
        @Override
        public void onScrollFinished(ObservableHorizontalScrollView scrollView, int x, int y, boolean dragged, boolean isTouching) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calculateSelectedRange();
                    play();
                }
            });
        }
    }

    /**
     * Always restarts from the selected begin, so every range change replays the new selection
     * from its start.
     */
    private void play() {
        if (mPreview != null) {
            mPreview.seekTo((int) mSelectedBeginMs);
            mPreview.start();
            startTrackPlayProgress();
        }
    }

    /**
     * Clears any earlier loop first, so only one chain of 100 ms checks is posted at a time.
     */
    private void startTrackPlayProgress() {
        // begin track progress
        stopTrackPlayProgress();
        weakReferHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishingActivity()) {
                    // Wraps playback back to the begin once it reaches the selected end, so only
                    // the selection loops.
                    if (mPreview.getCurrentPosition() >= mSelectedEndMs) {
                        mPreview.seekTo((int) mSelectedBeginMs);
                    }
                    // Reposts itself to keep checking every 100 ms until the activity is finishing
                    // or the callbacks are removed.
                    weakReferHandler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    private void stopTrackPlayProgress() {
        weakReferHandler.removeCallbacksAndMessages(null);
    }

    private void addSelectorView() {
        //mCurSelectorView的左侧 + 最小值 = 移动到最左侧是可以放到最中间
        mCurSelectorView = new FrameSelectorView(this);
        mCurSelectorView.setMaxBodyWidth(maxSelectBodyWidth);

        // Height matches the strip container, measured by now because this runs from a posted
        // runnable.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mRLRecyclerVParent.getHeight());
        mCurSelectorView.setVisibility(View.VISIBLE);
        mFLScroVParent.addView(mCurSelectorView, layoutParams);
        //等待所有的视图加载完毕在设置参数
        mCurSelectorView.post(new Runnable() {
            @Override
            public void run() {
                // The body's left edge should sit at selectBodyMarginLeft, so the left margin is
                // that distance less the left handle's width.
                ImageView iconLeftView = mCurSelectorView.getHandlerLeftView();
                int minleftMargin = selectBodyMarginLeft - iconLeftView.getWidth();
                mCurSelectorView.setMinLeftMargin(minleftMargin);
                //设置选择边框最大的宽度
                MyTopBottBorderView bodyView = mCurSelectorView.getBodyView();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyView.getLayoutParams();
                // The body starts at full width, so the initial selection equals trimMs, matching
                // initMediaInfo.
                params.width = maxSelectBodyWidth;
                bodyView.setLayoutParams(params);

                layoutParams.leftMargin = minleftMargin;
                layoutParams.rightMargin = minleftMargin;
                mCurSelectorView.setLayoutParams(layoutParams);
                mCurSelectorView.setVisibility(View.VISIBLE);
            }
        });

        // The left handle, the right handle and the body each run the same recompute-and-play on
        // touch up.
        mCurSelectorView.setIHandlerLeft(new FrameSelectorView.IHandlerLeft() {
            @Override
            public void onTouchUp() {
                calculateSelectedRange();
                play();
            }
        });

        mCurSelectorView.setIHandlerRight(new FrameSelectorView.IHandlerRight() {
            @Override
            public void onTouchUp() {
                calculateSelectedRange();
                play();
            }
        });

        mCurSelectorView.setIHandlerBody(new FrameSelectorView.IHandlerBody() {
            @Override
            public void onTouchUp() {
                calculateSelectedRange();
                play();
            }
        });

        //设置水平滚动的事件
        mScroVVideoFrame.setOnScrollFinisedListener(new OnViewScrollFinishedListener());
    }


    //计算选中区域，移动后设置区域
    public void calculateSelectedRange() {
        // Does nothing until addSelectorView has run, so the range stays as initialised.
        if (mCurSelectorView != null) {
            boolean isMoveLeftOutRange, isMoveRightOutRange;
            int leftBorder = mCurSelectorView.getBodyLeft();
            int rightBoder = mCurSelectorView.getBodyRight();
            int bodyWidth = mCurSelectorView.getBodyWidth();

            // leftBorder 变量是 选择区域的左坐标，他的值是除去marginleft的值了，就是说可以触摸的最左侧。
            L.e("=====", "leftBorder is " + leftBorder);
            L.e("=====", "mScroVVideoFrame.getScrollX() is " + mScroVVideoFrame.getScrollX());
            // The left limit is where the first real thumbnail currently sits, mFrameWidth minus
            // scrollX; for example, scrollX 0 gives 90 px with a 90 px frame.
            isMoveLeftOutRange = leftBorder <= (getHalfGroupWidth() - mScroVVideoFrame.getScrollX()) ? true : false;
            // The right limit is where the last real thumbnail ends: mFrameWidth plus the
            // scrollable length minus scrollX. Reaching or passing it counts as out of range.
            isMoveRightOutRange = rightBoder < (getHalfGroupWidth() + (getTotalScrollLength() - mScroVVideoFrame.getScrollX())) ? false : true;

            // Past the left limit only: clamp the left edge to the limit and shrink the body so it
            // still ends at the same right edge.
            if (isMoveLeftOutRange && !isMoveRightOutRange) {
                leftBorder = getHalfGroupWidth() - mScroVVideoFrame.getScrollX();
                bodyWidth = rightBoder - leftBorder;
            } else if (!isMoveLeftOutRange && isMoveRightOutRange) {
                bodyWidth -= (rightBoder - getHalfGroupWidth() - (getTotalScrollLength() - mScroVVideoFrame.getScrollX()));
            } else if (isMoveLeftOutRange && isMoveRightOutRange) {
                leftBorder = getHalfGroupWidth() - mScroVVideoFrame.getScrollX();
                bodyWidth = getTotalScrollLength();// 默认值大小
            }
            // A zero or negative width leaves the previous range unchanged.
            if (bodyWidth > 0) {
                // Adding scrollX converts selector coordinates into strip coordinates before
                // pixels are mapped to milliseconds.
                int selLeft = leftBorder + mScroVVideoFrame.getScrollX();
                final long fromMs = getTimeBySelLen(selLeft);
                mSelectedBeginMs = fromMs;
                //时长超出所取有效时长，则固定时长
                long endMs = getTimeBySelLen(selLeft + bodyWidth);
                mSelectedEndMs = endMs;
                // Caps the span at trimMs. A body wider than maxSelectBodyWidth, such as the
                // full-strip width set above, would otherwise exceed it.
                if ((mSelectedEndMs - mSelectedBeginMs) > trimMs) {
                    mSelectedEndMs = mSelectedBeginMs + trimMs;
                }
                String time = DateFormatUtils.showTimeCountMMSS((int) ((mSelectedEndMs - mSelectedBeginMs) / 1000));
                mTvDuration.setText(time);//准确的时间
            }
        }
    }

    // 需要显示的缩略图帧数，只计算一次
    private int getShowFrameCount() {
        // Duration divided by the ms per thumbnail, rounded up. For example, a 30000 ms video, 900
        // px body, trimMs 15000 and 90 px frame give ceil(20.0) = 20.
        if(mFrameDivCount <= 0) {
            return mFrameDivCount = (int)Math.ceil(1.0f * mDurationMs * maxSelectBodyWidth / trimMs / selectBodyMarginLeft);
        } else {
            return mFrameDivCount;
        }
    }

    private long getTimeBySelLen(long selWidth) {
        // Subtracts the leading blank item, then scales pixels by trimMs per maxSelectBodyWidth;
        // for example, 990 px with a 90 px frame, trimMs 15000 and a 900 px body gives 15000 ms.
        long selTime = (long) ((selWidth - getHalfGroupWidth()) * 1.0f * trimMs / maxSelectBodyWidth);// 必须是一个像素对应多少ms , 计算出选择的宽度
        return selTime;
    }

    private long getTimeByPosition(int scrollX) {
        // Maps a scroll offset, less the leading blank item, across the whole duration; for
        // example, 990 with frame 90, total 1800 and 30000 ms gives 15000 ms.
        long fromMs = (long) ((float) (scrollX - getHalfGroupWidth()) * mDurationMs / getTotalScrollLength());// 在滑动滑块条上面所对的真实时间
        return fromMs;
    }

    // listView  可以滚动的总的长度，除去前后两张空的缩略图
    private int getTotalScrollLength() {
        // Pixel length of the real thumbnails only, excluding the two blank end items.
        return getShowFrameCount() * mFrameWidth;
    }

    private int getScrollLengthByTime(long fromMs) {
        // Inverse mapping from time to scroll offset over the whole strip; for example, 15000 ms
        // of 30000 with an 1800 px strip gives 900.
        int scrollLength = (int) ((float) getTotalScrollLength() * fromMs / mDurationMs);// 在滑动滑块条时候能够实时的改变列表的滚动值
        return scrollLength;
    }

    private int getHalfGroupWidth() {// 不是最左侧，到当前可以看到的最左侧的距离
        // One frame width: the size of the blank item before the first real thumbnail.
        return mFrameWidth * 1;
    }

    /**
     * Scrolls the strip so the offset computed for the given time becomes the scroll position.
     */
    private void scrollToTime(long fromMs) {
        int scrollLength = getScrollLengthByTime(fromMs);
        mScroVVideoFrame.smoothScrollTo(scrollLength, 0);
    }

    /**
     * Decodes one thumbnail off the UI thread and applies it with the frame's rotation. The weak
     * reference lets the ImageView be collected before the decode finishes.
     */
    private static class ImageViewTask extends AsyncTask<Void, Void, PLVideoFrame> {
        private WeakReference<ImageView> mImageViewWeakReference;
        private long mFrameTime;
        private int mFrameWidth, mFrameHeight;
        private PLMediaFile mMediaFile;

        ImageViewTask(ImageView imageView, long frameTime, int frameWidth, int frameHeight, PLMediaFile mediaFile) {
            mImageViewWeakReference = new WeakReference<>(imageView);
            mFrameTime = frameTime;
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
            mMediaFile = mediaFile;
        }

        @Override
        protected PLVideoFrame doInBackground(Void... voids) {
            return mMediaFile.getVideoFrameByTime(mFrameTime, false, mFrameWidth, mFrameHeight);
        }

        @Override
        protected void onPostExecute(PLVideoFrame videoFrame) {
            super.onPostExecute(videoFrame);
            ImageView imageView = mImageViewWeakReference.get();
            // A collected view or a failed decode leaves the thumbnail blank.
            if (imageView != null && videoFrame != null) {
                int rotation = videoFrame.getRotation();
                imageView.setImageBitmap(videoFrame.toBitmap());
                imageView.setRotation(rotation);
            }
        }
    }


}
