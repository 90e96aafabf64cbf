/*
 * Lets the user pick a fixed-length window of an audio track by scrolling wide image strips,
 * previews that window in a loop, and passes the chosen range on. initView parses the duration,
 * sizes the strips in initCutMusic and queues initVideoInfo. The player's prepared callback then
 * runs calculateRange, which turns the gray strip's scroll offset into mSelectedBeginMs and
 * mSelectedEndMs on a worker thread. Back on the UI thread it updates the labels, seeks, plays and
 * animates the blue bar. A 100 ms handler loop seeks back to the start whenever playback passes
 * the window end, and confirming repeats the offset maths before opening the recorder or posting
 * on the bus.
 */
package com.calvolio.andr.popon.video.music;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.video.record.RecordStartActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

public class MusicTrimActivity extends BaseActivity {
    /**
     * Request code passed by startForResultWithPath.
     */
    public static final int REQUEST_CODE_MUSIC_TRIM = 0x1;

    @BindView(R.id.scroll_view)
    ObservableHorizontalScrollView mScrollView;
    @BindView(R.id.scroll_view22)
    ObservableHorizontalScrollView mScrollViewGray;
    @BindView(R.id.iv_yinlang_blue)
    ImageView mIvYingLangBlue;
    @BindView(R.id.iv_yinlang_white)
    ImageView mIvYingLangWhite;
    @BindView(R.id.iv_yinlang_gray)
    ImageView mIvYingLangGray;
    @BindView(R.id.video)
    VideoView mVideoView;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.ic_confirm)
    ImageView mImgConfirm;
    @BindView(R.id.tv_begin_time)
    TextView mTvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.img_music_cover)
    ImageView mImgMusicCover;
    private int mFromType; // 1 正常选择 2 搜索进入

    private static final String FROM_TYPE = "from_type";

    public static final int FROM_SELECT = 1;
    public static final int FROM_SEARCH = 2;

    private static final String MUSIC_INFO = "music_info";

    private VideoRecommendIndexResponse.AudioVtoInfo mMusicInfo;
    
    int screenWidth = 0;// 屏幕宽度
    int totalDuration = 0;// 音频总时常
    int trimSecond = (int) (RecordSettings.DEFAULT_MAX_RECORD_DURATION / 1000);// 音频截取时常
    int diffX = 0;// 起始位置
    int totalLength = 0;// 音频长度

    /**
     * Drives the blue strip's width; set to null when the user drags, so playAmin builds a fresh
     * one from the new position.
     */
    ValueAnimator valueAnimator = null;
    /**
     * The selected window in milliseconds; wherever it is set, mSelectedEndMs is mSelectedBeginMs
     * plus trimSecond seconds.
     */
    private long mSelectedBeginMs;
    private long mSelectedEndMs;
    /**
     * Carries the 100 ms playback-polling loop; it is nulled in onDestroy, which turns play() into
     * a no-op from then on.
     */
    private Handler mHandler = new Handler();
    /**
     * Cleared by the first onResume, so only later resumes restart the preview.
     */
    private boolean isFirstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_trim);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Both buttons reach this method through the bound listeners; cancel closes the screen without
     * reporting a range.
     */
    @OnClick({R.id.img_cancel, R.id.ic_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                finish();
                break;

            case R.id.ic_confirm:
                onClickDone(view);
                break;

            default:
                break;
        }
    }

    private void onClickDone(View view) {
        // Clicks within 1000 ms of the previous one are ignored, so the dialog and navigation run
        // once per tap.
        if (CommonUtil.isNotFastDoubleClick(1000L)) {
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            // 获取音乐信息
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        int scrollX = mScrollViewGray.getScrollX();// 滚动的总距离
                        if (totalLength > 0) {
                            // Maps pixels to milliseconds, with totalLength pixels spanning
                            // totalDuration seconds. Example: screenWidth 1080, totalDuration 95
                            // and trimSecond 15 give totalLength 7560, and scrollX 2160 yields
                            // floor(2160 × 95000 / 7560) = 27142 ms.
                            mSelectedBeginMs = (long) (Math.floor(scrollX * 1.0f * totalDuration * 1000f / totalLength)); // ms
                            // Keeps the window inside the track, because ceil rounding makes the
                            // strip longer than the audio. With the numbers above, the maximum
                            // scroll of 6480 px would give 81428 ms, which is capped to (95 − 15)
                            // × 1000 = 80000 ms.
                            mSelectedBeginMs = Math.min(mSelectedBeginMs, (totalDuration - trimSecond) * 1000L);
                            mSelectedEndMs = mSelectedBeginMs + (trimSecond * 1000);   // ms
                        }

                        // Copies the track's metadata and the chosen range into the object handed
                        // to the recorder or to bus subscribers.
                        final AudioInfoData audioInfoData = new AudioInfoData();
                        audioInfoData.setCoverUrl(mMusicInfo.coverUrl);
                        audioInfoData.setCreatedAt(mMusicInfo.createdAt);
                        audioInfoData.setDuration(mMusicInfo.duration);
                        audioInfoData.setCreatedAt(mMusicInfo.createdAt);
                        audioInfoData.setId(mMusicInfo.id);
                        audioInfoData.setMediaFormat(mMusicInfo.mediaFormat);
                        audioInfoData.setMediaSize(mMusicInfo.mediaSize);
                        audioInfoData.setName(mMusicInfo.name);
                        audioInfoData.setNameHL(mMusicInfo.nameHL);
                        audioInfoData.setReferenceNum(mMusicInfo.referenceNum);
                        audioInfoData.setSingerName(mMusicInfo.singerName);
                        audioInfoData.setStatus(mMusicInfo.status);
                        audioInfoData.setType(mMusicInfo.type);
                        audioInfoData.setUrl(mMusicInfo.url);
                        audioInfoData.setUploader(mMusicInfo.uploader);
                        audioInfoData.setmSelectedBeginMs(mSelectedBeginMs);
                        audioInfoData.setmSelectedEndMs(mSelectedEndMs);
                        // Navigation and bus posting happen on the UI thread; the worker thread
                        // only computes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A search entry opens the recorder directly. Any other mFromType
                                // posts the data on OttoBus and also closes SelectMusicActivity;
                                // this includes -1, which is what startForResultWithPath leaves
                                // because it passes no type.
                                if (mFromType == FROM_SEARCH) {
                                    RecordStartActivity.startWithAudioInfo(MusicTrimActivity.this, audioInfoData);
                                    finish();
                                } else {
                                    OttoBus.getInstance().post(audioInfoData);
                                    appManager.finishActivity(SelectMusicActivity.class);
                                    finish();
                                }
                                ProgressDialogLoading.dismissDialog();
                            }
                        });
                    } catch (Exception e) {
                        // On failure the screen stays open and only the dialog is dismissed.
                        L.e(e.getMessage());
                        ProgressDialogLoading.dismissDialog();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the polling loop so it stops seeking while the screen is hidden.
        stopTrackPlayProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the first playback is started once the video view is prepared
        if (isFirstPlay) {
            isFirstPlay = false;
        } else {
            // Later resumes need calculateRange to restart playback and the polling loop that
            // onPause removed.
            calculateRange(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        // Must run before mHandler is nulled, because stopTrackPlayProgress dereferences it.
        stopTrackPlayProgress();
        mHandler = null;
        if (valueAnimator != null){
            valueAnimator.cancel();
            valueAnimator = null;
        }
        ProgressDialogLoading.dismissDialog();
        mMusicInfo = null;
    }

    private void initView() {
        // Stays -1 when the caller supplied no type.
        mFromType = getIntent().getIntExtra(FROM_TYPE, -1);
        mMusicInfo = (VideoRecommendIndexResponse.AudioVtoInfo) getIntent().getSerializableExtra(MUSIC_INFO);

        // A missing extra is replaced with an empty info object so later field reads do not throw;
        // if its duration does not parse, the exit below closes the screen.
        if (mMusicInfo == null) {
            mMusicInfo = new VideoRecommendIndexResponse.AudioVtoInfo();
        }

        try {
            // A 30 dp inset by which the top scroll view leads the gray one.
            diffX = DensityUtil.getInstance(this).dip2px(30);

            screenWidth = MeasureUtils.measureScreen(this)[0];
            // The duration is treated as whole seconds; a null or non-numeric value throws here
            // and is reset to 0 in the catch.
            totalDuration = Integer.parseInt(mMusicInfo.duration);
        } catch (Exception e) {
            L.e(e.getMessage());
            totalDuration = 0;
        }
        // A zero or negative duration shows an error and finishes after 1000 ms. Returning here
        // skips strip sizing and player setup, which both divide by or scale with the duration.
        if (totalDuration <= 0) {
            showToastByStr("err:The audio's duration is zero!");
            WDApp.post2UIDelayed(() -> {
                finish();
            }, 1000);
            return;
        }

        // Short tracks shrink the window to the whole track. For example, an 8 s track gives
        // trimSecond 8, a strip one screen wide and a begin clamp of 0.
        if (totalDuration < trimSecond) {
            trimSecond = totalDuration;
        }
        mSelectedBeginMs = 0;
        mSelectedEndMs = mSelectedBeginMs + (trimSecond * 1000);   // ms

        // Shows the initial range from 0 to trimSecond before any scroll.
        updateRangeText();

        initCutMusic();

        // Posted so cover loading and player setup run after onCreate has finished.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                initVideoInfo();
            }
        });
    }

    private void initVideoInfo() {
        // Without a cover URL, a placeholder drawable is shown.
        if (TextUtils.isEmpty(mMusicInfo.coverUrl)) {
            mImgMusicCover.setImageResource(R.drawable.default_empty);
        } else {
            int size[] = MeasureUtils.measureScreenRealMetrics(this);

            // Local covers load from a file path, while remote ones get a size suffix from
            // BaseDataFinals. Both skip the memory and disk caches and target the real screen
            // size.
            if (mMusicInfo.isLocalAudio) {
                ImageLoaderOptions loaderOptions =
                        new ImageLoaderOptions.Builder(mImgMusicCover, "file://" + mMusicInfo.coverUrl)
                                .setImageSize(new ImageLoaderOptions.ImageSize(size[0], size[1], true))
                                .setSkipMemoryCache(true)
                                .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                                .build();
                ImageLoaderManager.getInstance().showImage(loaderOptions);
            }
            else {
                ImageLoaderOptions loaderOptions =
                        new ImageLoaderOptions.Builder(mImgMusicCover, mMusicInfo.coverUrl + BaseDataFinals.getImageMogr2BySize(size[0], size[1]))
                                .setImageSize(new ImageLoaderOptions.ImageSize(size[0], size[1], true))
                                .setSkipMemoryCache(true)
                                .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                                .build();
                ImageLoaderManager.getInstance().showImage(loaderOptions);
            }
        }

        // The VideoView serves as the player for the track URL.
        mVideoView.setVideoPath(mMusicInfo.url);

        // Finishing preparation triggers the first range calculation and playback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                calculateRange(false);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    private void initCutMusic() {
        mScrollView.setOnScrollListener(new OnViewScrollListener());
        mScrollView.setOnScrollFinisedListener(new OnViewScrollFinishedListener());

        // Posted so the scroll runs after layout. Starting at diffX lines the top view up with the
        // gray view at offset 0.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(diffX, 0);
            }
        });

        // Each trimSecond seconds of audio gets one screen width, rounded up to whole screens: 95
        // s at 15 s per screen gives 7 screens.
        totalLength = screenWidth * ((int) Math.ceil((float) totalDuration / trimSecond));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvYingLangGray.getLayoutParams();
        lp.width = totalLength;
        mIvYingLangGray.setLayoutParams(lp);

        // The white strip is diffX wider than the gray one, so the top view can scroll across the
        // extra inset.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mIvYingLangWhite.getLayoutParams();
        lp2.width = totalLength + diffX;
        mIvYingLangWhite.setLayoutParams(lp2);

    }

    public void onClickStartPlay() {
        // Grows the blue strip from 0 to screenWidth every 4000 ms, restarting up to 1000 times;
        // it shares the valueAnimator field with playAmin.
        valueAnimator = ValueAnimator.ofInt(0, screenWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currValue = (Integer) animation.getAnimatedValue();//获得当前动画的进度值
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvYingLangBlue.getLayoutParams();
                lp.width = currValue;
                mIvYingLangBlue.setLayoutParams(lp);
            }
        });

        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(1000);
        valueAnimator.setDuration(4000);
        valueAnimator.start();
    }

    // 监听完成
    private void startTrackPlayProgress() {
        stopTrackPlayProgress();  // 先关闭所有监听事件
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Once playback reaches the window end, jumps back to its start and restarts the
                // bar animation, which gives a looped preview.
                if (mVideoView.getCurrentPosition() >= mSelectedEndMs) {
                    mVideoView.seekTo((int) mSelectedBeginMs);
                    playAmin(false);
                }
                // Reschedules itself every 100 ms until stopTrackPlayProgress clears the queue.
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void stopTrackPlayProgress() {
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);// 关闭所有任务队列
    }

    private void play() {
        // Skipped after onDestroy, when mHandler is null.
        if (mVideoView != null && mHandler != null) {
            // Pausing, seeking and starting again makes every call restart playback from
            // mSelectedBeginMs.
            mVideoView.pause();
            mVideoView.seekTo((int) mSelectedBeginMs);
            mVideoView.start();
            startTrackPlayProgress();
        }
    }

    /**
     * isTouching is passed on so the bar animation is not restarted while a finger is still down;
     * playback restarts regardless.
     */
    private void calculateRange(final boolean isTouching) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    int scrollX = mScrollViewGray.getScrollX();
                    if (totalLength > 0) {
                        // Uses the same pixel-to-millisecond mapping and clamp as onClickDone; the
                        // two must stay in step.
                        mSelectedBeginMs = (long) (Math.floor(scrollX * 1.0f * totalDuration * 1000f / totalLength)); // ms
                        mSelectedBeginMs = Math.min(mSelectedBeginMs, (totalDuration - trimSecond) * 1000L);
                        mSelectedEndMs = mSelectedBeginMs + (trimSecond * 1000);   // ms
                    }
                    // Label updates and playback have to run on the UI thread.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            updateRangeText();
                            play();
                            playAmin(isTouching);
                        }
                    });
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Keeps the gray strip in step with the top one, offset by diffX.
     */
    private class OnViewScrollListener implements ObservableHorizontalScrollView.OnScrollListener {
        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView,
                                    int x, int y, int oldx, int oldy, final boolean dragged) {
            // Dragging cancels and drops the bar animation, so the next playAmin recreates it at
            // the new position.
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
            // Clamps the top view to [diffX, totalLength − screenWidth + diffX] and mirrors it
            // onto the gray view shifted by diffX. With diffX 90, totalLength 7560 and screenWidth
            // 1080: x 50 snaps to 90 and 0, x 7000 snaps to 6570 and 6480, and x 3000 puts the
            // gray view at 2910.
            if (x - diffX <= 0) {
                mScrollView.scrollTo(diffX, 0);
                mScrollViewGray.scrollTo(0, 0);
            } else if (x - diffX >= (totalLength - screenWidth)) {
                mScrollView.scrollTo(totalLength - screenWidth + diffX, 0);
                mScrollViewGray.scrollTo(totalLength - screenWidth, 0);
            } else {
                mScrollViewGray.scrollTo(x - diffX, 0);
            }
        }
    }

    private class OnViewScrollFinishedListener implements ObservableHorizontalScrollView.OnScrollFinisedListener {
        @Override
        public void onScrollFinished(ObservableHorizontalScrollView scrollView, int x, int y, boolean dragged, final boolean isTouching) {
            // Recalculates the range and restarts playback each time a scroll settles.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calculateRange(isTouching);
                }
            });
        }
    }

    /**
     * Animates the blue width from the top view's offset, which is never below diffX, to that
     * offset plus the visible span screenWidth − 2·diffX. The animation lasts trimSecond seconds,
     * so the bar fills in time with one pass of the window.
     */
    private void playAmin(boolean isTouching) {
        int x = diffX;
        if (mScrollView.getScrollX() > diffX) {
            x = mScrollView.getScrollX();
        }
        // An existing animator is reused with new bounds; while touching, it stays cancelled.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            if (!isTouching) {
                valueAnimator.setIntValues(x, x + (screenWidth - diffX * 2));
                valueAnimator.start();
            }
        } else {
            if (!isTouching) {
                valueAnimator = ValueAnimator.ofInt(x, x + (screenWidth - diffX * 2));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currValue = (Integer) animation.getAnimatedValue();//获得当前动画的进度值
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvYingLangBlue.getLayoutParams();
                        lp.width = currValue;
                        mIvYingLangBlue.setLayoutParams(lp);
                    }
                });
                valueAnimator.setDuration(trimSecond * 1000);
                valueAnimator.start();
            }
        }
    }

    // 更新
    private void updateRangeText() {
        // Milliseconds are truncated to whole seconds before formatting: 27142 ms is shown as 27
        // seconds.
        if (mSelectedBeginMs >= 0) {
            String startText = DateFormatUtils.showTimeCountMMSS((int) (mSelectedBeginMs / 1000));
            mTvBeginTime.setText(startText);

            String endText = DateFormatUtils.showTimeCountMMSS((int) (mSelectedEndMs / 1000));
            mTvEndTime.setText(endText);
        }
    }


    /**
     * 释放imageview图片资源
     *
     * @param imageView
     */
    private void releaseImageViewResouce(ImageView imageView) {
        // Recycles the bitmap behind an ImageView's drawable; drawables that are not bitmaps, and
        // bitmaps already recycled, are left alone.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * type is compared against FROM_SEARCH on confirm and so decides where the chosen range goes.
     */
    public static void startWithPath(Activity activity, VideoRecommendIndexResponse.AudioVtoInfo audioInfoData, int type) {
        Intent intent = new Intent(activity, MusicTrimActivity.class);
        intent.putExtra(MUSIC_INFO, audioInfoData);
        intent.putExtra(FROM_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * No type extra is added, so confirming takes the bus-posting branch.
     */
    public static void startForResultWithPath(Activity activity, VideoRecommendIndexResponse.AudioVtoInfo audioInfoData) {
        Intent intent = new Intent(activity, MusicTrimActivity.class);
        intent.putExtra(MUSIC_INFO, audioInfoData);
        activity.startActivityForResult(intent, REQUEST_CODE_MUSIC_TRIM);
    }
}
