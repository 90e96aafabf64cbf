/*
 * Lets the user pick a cover frame from a recorded video and turns it into a GIF. The MP4 path
 * arrives as an intent extra. initView opens one shared PLMediaFile, picks a thumbnail spacing
 * from the video's length, and shows a horizontal list of square thumbnails, each decoded by an
 * ImageViewTask. Tapping a thumbnail records mSelectPosition and previews that frame. Confirm
 * takes the selected frame plus up to two following ones on a background thread, composes a GIF
 * with PLShortVideoComposer, and returns the path to the caller as an activity result.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SettingCoverActivity extends BaseActivity {
    private static final String TAG = SettingCoverActivity.class.getSimpleName();

    /**
     * The request code is used only by startForResultWithPath. The result code is set both when
     * the GIF is saved and when an exception is caught in onClickDone.
     */
    public static final int REQUEST_CODE_SELECT_COVER = 1;
    public static final int RESULT_CODE_SELECT_COVER = 2;
    private static final String MP4_PATH = "MP4_PATH";
    private static final String POSITION_SELECT = "position_select";
    @BindView(R.id.toolbar_setting_cover)
    Toolbar mToolbarSettingCover;
    @BindView(R.id.img_cancel)
    ImageView mIvCancel;
    @BindView(R.id.ic_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.scroll_view_parent)
    FrameLayout mScrollViewParent;
    @BindView(R.id.scroll_view)
    ObservableHorizontalScrollView mScrollView;
    @BindView(R.id.recycler_parent)
    RelativeLayout mFrameListParent;
    @BindView(R.id.recycler_frame_list)
    RecyclerView mFrameList;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.pb_cover_loading)
    ProgressBar mPBCoverLoading;

    private PLShortVideoComposer mShortVideoComposer;
    private PLMediaFile mMediaFile;
    private int mVideoFrameCount;

    private String mMp4path;
    private long mDurationMs;
    private long mShowFrameIntervalMs;
    private int mFrameWidth;
    private int mFrameHeight;
    private FrameListAdapter mFrameListAdapter;
    private int mPositionSelect;

    /**
     * Index of the chosen thumbnail; -1 means nothing is chosen yet, and onClickDone then refuses
     * to continue. onBindViewHolder compares each position against it to draw the selection inset.
     */
    int mSelectPosition = -1;
    /**
     * 3 dp converted to pixels, used as padding to inset the selected thumbnail.
     */
    int paddingVal = DensityUtil.getInstance(SettingCoverActivity.this).dip2px(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cover);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMediaFile is set in initMediaInfo, so it can be null only if the activity ends before
        // that point.
        if (mMediaFile != null) {
            final PLMediaFile mediaFile = mMediaFile;
            // Released on the serial executor, after any queued thumbnail tasks have run.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    mediaFile.release();
                }
            });
        }
    }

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
        if (CommonUtil.isNotFastDoubleClick()) {
            // Without a selection there is no frame time to extract, so only a toast is shown.
            if (mSelectPosition < 0) {
                showToastByStr(getString(R.string.video_cover_select));
                return;
            }
            ProgressDialogLoading.createDialog(this, false)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The GIF frames are 220 dp tall, and each is requested at half that
                        // width.
                        int coverHeight = DensityUtil.getInstance(SettingCoverActivity.this).dip2px(220);

                        // the selected frame and up to two following shown frames make up the gif
                        ArrayList<Bitmap> bitmapList = new ArrayList<>();
                        // Positions map to times by the display interval. With a 25000 ms video
                        // the interval is 2000 ms and there are 13 positions, so selecting 11
                        // takes frames at 22000 and 24000 ms only, because position 13 fails the
                        // count check.
                        long frameTime = mSelectPosition * mShowFrameIntervalMs;
                        bitmapList.add(mMediaFile.getVideoFrameByTime(frameTime, false,
                                coverHeight / 2, coverHeight).toBitmap());

                        int frameCount = getShowFrameCount();
                        if (mSelectPosition + 1 < frameCount) {
                            long frameTime2 = (mSelectPosition + 1) * mShowFrameIntervalMs;
                            bitmapList.add(mMediaFile.getVideoFrameByTime(frameTime2, false,
                                    coverHeight / 2, coverHeight).toBitmap());
                        }

                        if (mSelectPosition + 2 < frameCount) {
                            long frameTime2 = (mSelectPosition + 2) * mShowFrameIntervalMs;
                            bitmapList.add(mMediaFile.getVideoFrameByTime(frameTime2, false,
                                    coverHeight / 2, coverHeight).toBitmap());
                        }
                        // The listener callbacks may arrive off the UI thread, so each posts back
                        // with runOnUiThread before touching the dialog or the activity.
                        mShortVideoComposer.composeToGIF(bitmapList, 500, true, RecordConfig.GIF_SAVE_PATH, new PLVideoSaveListener() {
                            @Override
                            public void onSaveVideoSuccess(String gifPath) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                        // Once the activity is finishing, no result is set and
                                        // finish is not called again.
                                        if (!isFinishingActivity()) {
                                            Intent intent = new Intent();
                                            // The extra carries RecordConfig.GIF_SAVE_PATH, the
                                            // same path handed to composeToGIF above.
                                            intent.putExtra("gif_path", RecordConfig.GIF_SAVE_PATH);
                                            setResult(RESULT_CODE_SELECT_COVER, intent);
                                            finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSaveVideoFailed(final int errorCode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                        if (!isFinishingActivity()) {
                                            // On failure the activity stays open, so the user can
                                            // pick again and retry.
                                            mShortVideoComposer.cancelComposeToGIF();
                                            showToastByStr("make gif error: code is " + errorCode);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSaveVideoCanceled() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                        if (!isFinishingActivity()) {
                                            showToastByStr("make gif canceled.");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgressUpdate(float percentage) {

                            }
                        });
                    } catch (Exception e) {
                        // Any exception from frame extraction or from starting the compose ends
                        // here. The caller still receives RESULT_CODE_SELECT_COVER, so it must
                        // recognise the "err:" value in gif_path to tell failure from success.
                        L.e(e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogLoading.dismissDialog();
                                Intent intent = new Intent();
                                intent.putExtra("gif_path", "err:");
                                setResult(RESULT_CODE_SELECT_COVER, intent);
                                finish();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        mMp4path = intent.getStringExtra(MP4_PATH);
        mPositionSelect = intent.getIntExtra(POSITION_SELECT, -1);
        // Thumbnails are square, 50 dp on each side.
        int frameHeight = DensityUtil.getInstance(SettingCoverActivity.this).dip2px(50f);
        mFrameWidth = mFrameHeight = frameHeight;
        mShortVideoComposer = new PLShortVideoComposer(SettingCoverActivity.this);
        initMediaInfo();
        initFrameList();
    }

    /**
     * Opens the shared media file and derives the thumbnail spacing from the duration. It then
     * starts loading the large cover preview in the background. It must run before initFrameList,
     * because the item count depends on mDurationMs and mShowFrameIntervalMs.
     */
    private void initMediaInfo() {
        mMediaFile = new PLMediaFile(mMp4path);

        mDurationMs = mMediaFile.getDurationMs();
        // Longer videos get wider spacing, which keeps the list short. For example, 45000 ms gives
        // 3000 ms spacing and 15 thumbnails, 25000 ms gives 2000 ms, and 12000 ms gives 1000 ms.
        if (mDurationMs > 30000) {
            mShowFrameIntervalMs = 3000;
        } else if (mDurationMs > 20000) {
            mShowFrameIntervalMs = 2000;
        } else {
            mShowFrameIntervalMs = 1000;
        }
        L.i(TAG, "video duration: " + mDurationMs);

        mVideoFrameCount = mMediaFile.getVideoFrameCount(false);
        L.i(TAG, "video frame count: " + mVideoFrameCount);

        mPBCoverLoading.setVisibility(View.VISIBLE);
        // The preview decodes from its own PLMediaFile, released in the finally block even if
        // decoding throws, so the worker thread never touches mMediaFile. The first frame is
        // requested 400 dp tall and half as wide.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    PLMediaFile mediaFile = new PLMediaFile(mMp4path);

                    int coverHeight = DensityUtil.getInstance(SettingCoverActivity.this).dip2px(400);
                    final Bitmap bitmap;
                    try {
                        bitmap = mediaFile.getVideoFrameByTime(0L,false,coverHeight/2,coverHeight).toBitmap();
                    } finally {
                        mediaFile.release();
                    }
                    // Bitmaps are applied on the UI thread, where the progress bar is also hidden.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mImgCover.setImageBitmap(bitmap);
                            mPBCoverLoading.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    L.e(e.getMessage());
                    // If decoding fails, only the spinner is hidden and the cover stays empty.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mPBCoverLoading.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    private void initFrameList() {
        mFrameListAdapter = new FrameListAdapter();
        mFrameList.setAdapter(mFrameListAdapter);

        // The view cache holds every item, so views scrolled back into sight are reattached
        // without rebinding and no new thumbnail decode starts.
        mFrameList.setItemViewCacheSize(getShowFrameCount());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFrameList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Rounds up so a partial final interval still gets a thumbnail. For example, 12500 ms at 1000
     * ms spacing gives ceil(12.5) = 13 items.
     */
    private int getShowFrameCount() {
        return (int) Math.ceil(mDurationMs / (float) mShowFrameIntervalMs);
    }

    /**
     * Binds one square thumbnail per display interval and handles selection taps on the
     * thumbnails.
     */
    private class FrameListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_frame_cover, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            if (position == mSelectPosition) {
                holder.mImageView.setPadding(paddingVal, paddingVal, paddingVal, paddingVal);
            } else {
                holder.mImageView.setPadding(0, 0, 0, 0);
            }
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(mFrameWidth, mFrameHeight);
            holder.mImageView.setLayoutParams(layoutParams);
            // The listener captures the bound position, and rebinding replaces it.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already selected does nothing.
                    if (mSelectPosition != position) {
                        int oldIndex = mSelectPosition;
                        mSelectPosition = position;
                        // Both the old and the new rows are rebound, which moves the padding inset
                        // and restarts their thumbnail decodes.
                        notifyItemChanged(oldIndex);
                        notifyItemChanged(mSelectPosition);
                        long frameTime = mSelectPosition * mShowFrameIntervalMs;
                        // The preview frame is decoded on the UI thread at the file's own size,
                        // and a null frame or bitmap leaves the current cover unchanged.
                        PLVideoFrame videoFrame = mMediaFile.getVideoFrameByTime(frameTime, false);
                        if (videoFrame != null) {
                            Bitmap bitmap = videoFrame.toBitmap();
                            if (bitmap != null) mImgCover.setImageBitmap(bitmap);
                        }
                    }
                }
            });
            // Each bind starts a new task. execute() queues it on AsyncTask's serial executor,
            // which is why the release posted in onDestroy runs after the queued decodes.
            long frameTime = position * mShowFrameIntervalMs;
            ImageViewTask imageViewTask = new ImageViewTask(holder.mImageView, frameTime,
                    mFrameWidth, mFrameHeight, mMediaFile);
            imageViewTask.execute();
        }

        @Override
        public int getItemCount() {
            return getShowFrameCount();
        }
    }

    /**
     * Holds the thumbnail container and the image view from item_video_frame_cover.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mFLFrameThumbnail;
        public ImageView mImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mFLFrameThumbnail = (FrameLayout) itemView.findViewById(R.id.fl_frame_thumbnail);
            mImageView = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Decodes one thumbnail off the UI thread. It is static and holds the ImageView only weakly,
     * so a pending task does not keep the activity or the view alive.
     */
    private static class ImageViewTask extends AsyncTask<Void, Void, PLVideoFrame> {

        private WeakReference<ImageView> mImageViewWeakReference;
        private long mFrameTime;
        private int mFrameCount;
        private int mFrameHeight;
        private int mFrameWidth;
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
            // Reads from the activity's shared PLMediaFile at the given size.
            return mMediaFile.getVideoFrameByTime(mFrameTime, false, mFrameWidth, mFrameHeight);
        }

        @Override
        protected void onPostExecute(PLVideoFrame videoFrame) {
            super.onPostExecute(videoFrame);

            // The reference is null if the view has been collected. A null frame is also skipped,
            // so the image view keeps whatever it showed before.
            ImageView imageView = mImageViewWeakReference.get();
            if (imageView != null && videoFrame != null) {
                // The frame's rotation is applied to the view, so rotated videos display upright
                // without rotating the bitmap.
                int rotation = videoFrame.getRotation();
                imageView.setImageBitmap(videoFrame.toBitmap());
                imageView.setRotation(rotation);
            }
        }
    }

    /**
     * Starts the screen without expecting a result. POSITION_SELECT is not set, so it reads as -1.
     */
    public static void startWithPath(Activity activity, String mp4Path) {
        Intent intent = new Intent(activity, SettingCoverActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen so that the chosen GIF path comes back to the caller under
     * REQUEST_CODE_SELECT_COVER.
     */
    public static void startForResultWithPath(Activity context, String mp4Path, int positionSelect) {
        Intent intent = new Intent(context, SettingCoverActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        intent.putExtra(POSITION_SELECT, positionSelect);
        context.startActivityForResult(intent, REQUEST_CODE_SELECT_COVER);
    }
}
