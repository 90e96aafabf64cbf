/*
 * Shows a task's content items as a RecyclerView list, optionally preceded by one header row with
 * title, avatar and name when a non-empty title is supplied. Each content row shows at most one of
 * video, audio, image or text, chosen by the item's type, with upload progress or a failure icon
 * driven by its status. Audio state is shared across rows through the animated row, the running
 * animation and the last clicked list index, while the hosting activity does the actual playing.
 * Long presses and resend taps go to an optional listener with list indexes that exclude the
 * header.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.TaskCustomInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.BimpUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.List;

public class TaskCustomCreatAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private List<TaskCustomInfo> mList;
    /**
     * Row whose voice animation was last started; stopAnim resets this row's icons, and binding
     * compares recycled holders against it.
     */
    private MyViewHolder mLastViewHolder = null;
    /**
     * Only one running voice animation is tracked; playAnim overwrites this reference, which is
     * why the bind path calls stopAnim before playAnim.
     */
    private AnimationDrawable mAnim;
    /**
     * List index (header excluded) of the audio item last clicked; it starts at 0 and
     * stopPlayAudio reads it to find the item that may still be playing.
     */
    private int mClickPosition = 0;
    private IAdapterListener mAdapterListener;
    /**
     * View type of the header row; every content row uses type 1.
     */
    private static final int TYPE_HEAD = 10;
    /**
     * A non-empty title both adds the header row at adapter position 0 and shifts every content
     * row down by one.
     */
    private String mTitle;
    private String mAvatar;
    private String mName;
    /**
     * First value of the measured real screen metrics, treated as pixels since dip2px results are
     * subtracted from it; used for the content width and the video cover size.
     */
    private int screenWidth;
    boolean isCompletion = true;

    /**
     * Without a title no header row is shown and adapter positions map directly onto list indexes.
     */
    public TaskCustomCreatAdapter(Activity activity, List<TaskCustomInfo> list) {
        mActivity = activity;
        mList = list;
        screenWidth = MeasureUtils.measureScreenRealMetrics(mActivity)[0];
    }

    public TaskCustomCreatAdapter(Activity activity, List<TaskCustomInfo> list,
                                  String title, String avatar, String name) {
        mActivity = activity;
        mList = list;
        screenWidth = MeasureUtils.measureScreenRealMetrics(mActivity)[0];
        mTitle = title;
        mAvatar = avatar;
        mName = name;
    }

    /**
     * Returns a list index, so the value can be passed straight to completionAudio.
     */
    public int getmClickPosition() {
        return mClickPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType gives TYPE_HEAD only for position 0 when a title is set.
        if (viewType == TYPE_HEAD) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.item_task_custom_head, parent, false);
            holder = new TaskCustomCreatAdapter.HeadViewHolder(v);
        } else {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.item_task_custom_creat, parent, false);
            // Content rows are 40dp narrower than the screen; e.g. on a 1080px screen where 40dp
            // is 120px, images and video are laid out 960px wide.
            MyViewHolder myViewHolder = new MyViewHolder(v, screenWidth - DensityUtil.getInstance(mActivity).dip2px(40));
            // Each content holder gets its own controller, which onBindViewHolder uses for the
            // title, length, cover and long-press handling.
            myViewHolder.setController(new TxVideoPlayerController(mActivity));
            holder = myViewHolder;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskCustomCreatAdapter.HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.mTvTitle.setText(mTitle);
            headViewHolder.mTvName.setText(mName);
            CommonUtil.getUPic(mActivity, mAvatar, headViewHolder.mCivAvatar);
        } else if (holder instanceof TaskCustomCreatAdapter.MyViewHolder) {
            // Converts the adapter position to a list index: with a title, position 1 is list item
            // 0. The listeners below capture this index, not the adapter position.
            final int finalPosition;
            if (!TextUtils.isEmpty(mTitle)) {
                finalPosition = position - 1;
            } else {
                finalPosition = position;
            }

            final MyViewHolder myHolder = (MyViewHolder) holder;
            TaskCustomInfo taskInfo = mList.get(finalPosition);
            final String finalType = taskInfo.type;
            final String local = taskInfo.local;
            final String qiNiu = taskInfo.qiNiu;

            // Holders are recycled, so every section is hidden first and only the one matching
            // this item's type is shown again; an unrecognised type leaves the row empty.
            myHolder.mRelaTaskVoice.setVisibility(View.GONE);
            myHolder.mImgTask.setVisibility(View.GONE);
            myHolder.mTvTask.setVisibility(View.GONE);
            myHolder.mFraVideo.setVisibility(View.GONE);
            // The item itself is stored as a tag so the asynchronous image load below can check
            // that the holder still shows this item before applying its bitmap.
            myHolder.mImgTask.setTag(R.id.img_task, taskInfo);

            if ("Video".equalsIgnoreCase(finalType)) {
                //  0 上传中 1成功 -1 失败
                if (taskInfo.status == -1) {
                    myHolder.mProVideo.setVisibility(View.GONE);
                    myHolder.mImgDefeatVideo.setVisibility(View.VISIBLE);
                } else if (taskInfo.status == 0) {
                    myHolder.mProVideo.setVisibility(View.VISIBLE);
                    myHolder.mImgDefeatVideo.setVisibility(View.GONE);
                } else {
                    myHolder.mProVideo.setVisibility(View.GONE);
                    myHolder.mImgDefeatVideo.setVisibility(View.GONE);
                }

                myHolder.mFraVideo.setVisibility(View.VISIBLE);
                myHolder.mController.setTitle(taskInfo.type);
                try {
                    // The duration is multiplied by 1000, so 15 is passed as 15000; if the
                    // conversion throws, the controller's length is left unchanged.
                    myHolder.mController.setLenght(Integer.valueOf(taskInfo.duration) * 1000);
                } catch (Exception e) {

                }

                if (!TextUtils.isEmpty(taskInfo.videoCover)) {
                    // The cover URL gets a size suffix for the full screen width by 183dp; black
                    // is shown while loading, on error, and also when there is no cover.
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(myHolder.mController.imageView(),
                            taskInfo.videoCover + BaseDataFinals.getImageMogr2BySize(screenWidth, DensityUtil.getInstance(mActivity).dip2px(183)))
                            .setHolderDrawable(R.color.black)
                            .setErrorDrawable(R.color.black)
                            .build();
                    ImageLoaderManager.getInstance().showImage(options);
                } else {
                    myHolder.mController.imageView().setImageResource(R.color.black);
                }

                // The item's content value is used as the video source.
                myHolder.mVideoPlayer.setUp(taskInfo.content, null);
            } else if ("Audio".equalsIgnoreCase(finalType)) {
                //  0 上传中 1成功 -1 失败
                if (taskInfo.status == -1) {
                    myHolder.mProAudio.setVisibility(View.GONE);
                    myHolder.mImgDefeatAudio.setVisibility(View.VISIBLE);
                } else if (taskInfo.status == 0) {
                    myHolder.mProAudio.setVisibility(View.VISIBLE);
                    myHolder.mImgDefeatAudio.setVisibility(View.GONE);
                } else {
                    myHolder.mProAudio.setVisibility(View.GONE);
                    myHolder.mImgDefeatAudio.setVisibility(View.GONE);
                }

                myHolder.mRelaTaskVoice.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = myHolder.mRelaVoiceContent.getLayoutParams();
                // The bubble width is derived from the duration with 60 as the second argument;
                // the same width decides below whether the long or short animation is used.
                int iVoice = lp.width = CommonUtil.setVoiceWidth(String.valueOf(taskInfo.duration), 60);
                lp.height = DensityUtil.getInstance(mActivity).dip2px(44);
                myHolder.mRelaVoiceContent.setLayoutParams(lp);
                myHolder.mTvVoiceTime.setText(mActivity.getString(R.string.dynamic_publish_voice_time, String.valueOf(taskInfo.duration)));
                // Bubbles wider than 142dp use the long animation drawable.
                final boolean finalIsLong = iVoice > DensityUtil.getInstance(mActivity).dip2px(142);

                // Restores a running animation on rebinding, e.g. when a playing item scrolls back
                // into view: the previous animation is stopped and this holder becomes the tracked
                // row.
                if (taskInfo.playAudio == 1) {
                    stopAnim();
                    mLastViewHolder = myHolder;
                    playAnim(myHolder, finalIsLong);
                } else if (myHolder == mLastViewHolder) {
                    stopAnim();
                } else {
                    // Otherwise the idle icons are set directly, without touching the shared
                    // animation.
                    myHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                    myHolder.mImgVoiceAnim.setVisibility(View.GONE);
                    myHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                }

                myHolder.mRelaTaskVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click toggles: tapping a playing item stops its animation and asks
                        // the activity to stop the media.
                        if (taskInfo.playAudio == 1) { // 正在播放
                            taskInfo.playAudio = 0;
                            stopAnim();
                            releaseResource(true);
                        } else {
                            // Must run before mClickPosition is overwritten, because it finds the
                            // previously clicked item through that index and stops it.
                            stopPlayAudio();

                            mLastViewHolder = myHolder;
                            mClickPosition = finalPosition;
                            // 播放动画
                            taskInfo.playAudio = 1;
                            playAnim(myHolder, finalIsLong);
                            // A non-empty local path is played as a local file; otherwise the
                            // content value is played as a remote source.
                            if (!TextUtils.isEmpty(taskInfo.local)) {
                                startPlayRecord(taskInfo.local, true);
                            } else {
                                startPlayRecord(taskInfo.content, false);
                            }
                        }
                    }
                });
            } else if ("Image".equalsIgnoreCase(finalType)) {
                //0 上传中 1成功 -1 失败
                if (taskInfo.status == -1) {
                    myHolder.mProImg.setVisibility(View.GONE);
                    myHolder.mImgDefeatImg.setVisibility(View.VISIBLE);
                } else if (taskInfo.status == 0) {
                    myHolder.mProImg.setVisibility(View.VISIBLE);
                    myHolder.mImgDefeatImg.setVisibility(View.GONE);
                } else {
                    myHolder.mProImg.setVisibility(View.GONE);
                    myHolder.mImgDefeatImg.setVisibility(View.GONE);
                }

                myHolder.mImgTask.setVisibility(View.VISIBLE);

                int picWidth = 0;
                int picHeight = 0;
                String px = taskInfo.px;
                try {
                    // 先根据后台提供图片尺寸 计算  图片宽高比
                    if (!TextUtils.isEmpty(px)) {
                        String[] dims;
                        // Size text such as 1080x1920 is split on a lowercase x if present, else
                        // on an uppercase X.
                        if (px.contains("x")) {
                            dims = px.split("x");
                        } else {
                            dims = px.split("X");
                        }

                        if (dims.length >= 2) {
                            double width = Double.valueOf(dims[0]);
                            double high = Double.valueOf(dims[1]);
                            // Both values are assigned only after both parse, so a parse failure
                            // or a size with one part leaves 0 and 0, which makes the local branch
                            // measure the file; decimals are truncated.
                            picWidth = (int) width;
                            picHeight = (int) high;

                            // A zero width is raised to 1 because it is the divisor in the height
                            // calculation.
                            if (picWidth == 0) {
                                picWidth = 1;
                            }
                        }
                    }

                } catch (Exception e) {

                }

                if (!TextUtils.isEmpty(taskInfo.local)) {
                    // The size string takes precedence; the local file is measured only when no
                    // size was parsed.
                    if (picWidth == 0 && picHeight == 0) {
                        int[] dims = BimpUtils.getImageWidthHeight(taskInfo.local);
                        if (dims.length >= 2) {
                            picWidth = dims[0];
                            picHeight = dims[1];

                            if (picWidth == 0) {
                                picWidth = 1;
                            }
                        }
                    }

                    ViewGroup.LayoutParams layoutParams = myHolder.mImgTask.getLayoutParams();
                    // Keeps the image's aspect ratio at the row width: 1080x1920 shown at 960px
                    // gives 1920 * 960 / 1080 = 1706 with integer division.
                    layoutParams.height = picHeight * myHolder.mShowWidth / picWidth;
                    myHolder.mImgTask.setLayoutParams(layoutParams);

                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptions(myHolder.mImgTask, "file://" + taskInfo.local));
                } else if (!TextUtils.isEmpty(taskInfo.content)) {
                    if (picWidth == 0 && picHeight == 0) {
                        // Without a known size the old image is cleared first and the picture is
                        // fetched as a Bitmap, so the height can be set from its real dimensions.
                        myHolder.mImgTask.setImageDrawable(null);
                        Glide.with(mActivity).load(taskInfo.content).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The tag check compares by identity; if the holder was rebound to
                                // another item before the load finished, the result is dropped
                                // instead of overwriting that row.
                                if (resource != null && myHolder.mImgTask.getTag(R.id.img_task) == taskInfo) {
                                    int top = resource.getWidth();
                                    int bottom = resource.getHeight();
                                    if (top == 0) {
                                        top = 1;
                                    }

                                    ViewGroup.LayoutParams layoutParams = myHolder.mImgTask.getLayoutParams();
                                    layoutParams.height = bottom * myHolder.mShowWidth / top;
                                    myHolder.mImgTask.setLayoutParams(layoutParams);

                                    myHolder.mImgTask.setImageBitmap(resource);
                                }
                            }
                        });
                    } else {
                        // With a known size the height is set up front and the default remote
                        // loader is used instead of a Bitmap fetch.
                        ViewGroup.LayoutParams layoutParams = myHolder.mImgTask.getLayoutParams();
                        layoutParams.height = picHeight * myHolder.mShowWidth / picWidth;
                        myHolder.mImgTask.setLayoutParams(layoutParams);

                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(myHolder.mImgTask, taskInfo.content));
                    }
                }
            } else if ("Text".equalsIgnoreCase(finalType)) {
                myHolder.mTvTask.setText(taskInfo.content);
                myHolder.mTvTask.setVisibility(View.VISIBLE);
            }

            // The following setup runs for every content row regardless of its type.
            myHolder.mVideoPlayer.setClickable(true);
            myHolder.mVideoPlayer.setFocusable(true);
            //设置播放控制器的长按监听器
            myHolder.mController.setOnMyLongClickListener(new TxVideoPlayerController.OnMyLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onLongClickListener(finalPosition, finalType);
                    }

                    return false;
                }
            });

            // Both long-press paths report the list index and type; returning false leaves the
            // row's long click unconsumed.
            myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onLongClickListener(finalPosition, finalType);
                    }

                    return false;
                }
            });

            // Each failure icon reports the local path, the qiNiu value and the type captured at
            // bind time for a resend.
            myHolder.mImgDefeatVideo.setOnClickListener(v -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onClickResend(local, qiNiu, finalType);
                }
            });

            myHolder.mImgDefeatImg.setOnClickListener(v -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onClickResend(local, qiNiu, finalType);
                }
            });

            myHolder.mImgDefeatAudio.setOnClickListener(v -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onClickResend(local, qiNiu, finalType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, header included; otherwise the title adds one, e.g. 3 items
        // with a title give 4 rows.
        return mList == null ? 0 : (TextUtils.isEmpty(mTitle) ? mList.size() : (mList.size() + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a title is set; every other position is a content
        // row.
        boolean isHead = !TextUtils.isEmpty(mTitle) && position == 0;

        return isHead ? TYPE_HEAD : 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_task)
        ImageView mImgTask;
        @BindView(R.id.pro_img)
        ProgressBar mProImg;
        @BindView(R.id.img_defeat_img)
        ImageView mImgDefeatImg;
        @BindView(R.id.tv_task)
        TextView mTvTask;
        @BindView(R.id.img_voice_state)
        ImageView mImgVoiceState;
        @BindView(R.id.img_voice_line)
        ImageView mImgVoiceLine;
        @BindView(R.id.img_voice_anim)
        ImageView mImgVoiceAnim;
        @BindView(R.id.rela_voice_content)
        RelativeLayout mRelaVoiceContent;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;
        @BindView(R.id.ll_voice_play)
        LinearLayout mLlVoicePlay;
        @BindView(R.id.pro_audio)
        ProgressBar mProAudio;
        @BindView(R.id.img_defeat_audio)
        ImageView mImgDefeatAudio;
        @BindView(R.id.rela_task_voice)
        RelativeLayout mRelaTaskVoice;
        @BindView(R.id.fra_video)
        FrameLayout mFraVideo;
        @BindView(R.id.nice_plvideo_player)
        NicePLVideoPlayer mVideoPlayer;
        @BindView(R.id.img_defeat_video)
        ImageView mImgDefeatVideo;
        @BindView(R.id.pro_video)
        ProgressBar mProVideo;
        private TxVideoPlayerController mController;
        private int mShowWidth;

        /**
         * showWidth is the content width in pixels chosen by the adapter; the video player and the
         * image are both fixed to it.
         */
        public MyViewHolder(View itemView, int showWidth) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mShowWidth = showWidth;
            ViewGroup.LayoutParams videoParams = mVideoPlayer.getLayoutParams();
            videoParams.width = showWidth;
            // The video uses a 16:9 box: a 960px width gives a 540px height.
            videoParams.height = (int) (videoParams.width * 9F / 16);
            mVideoPlayer.setLayoutParams(videoParams);

            // Only the image width is fixed here; its height is set per item during binding.
            ViewGroup.LayoutParams lp = mImgTask.getLayoutParams();
            lp.width = showWidth;

            mImgTask.setLayoutParams(lp);
        }

        /**
         * Attaches the controller to the player; onBindViewHolder relies on it, so it is called
         * right after construction.
         */
        public void setController(TxVideoPlayerController controller) {
            mController = controller;
            mVideoPlayer.setController(mController);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setAdapterListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    /**
     * Callbacks for the host; positions are list indexes with the header excluded.
     */
    public interface IAdapterListener {
        void onLongClickListener(int position, String type);

        void onClickResend(String local, String qiNiu, String type);
    }

    /**
     * Playback goes to whichever of the two task activities hosts the adapter; with any other
     * activity nothing plays, though the animation still runs.
     */
    private void startPlayRecord(String path, boolean isLocal) {
        if (mActivity != null && mActivity instanceof TaskCustomCreatActivity) {
            ((TaskCustomCreatActivity) mActivity).startPlayRecord(path, isLocal);
        } else if (mActivity != null && mActivity instanceof TaskCustomDetailsActivity) {
            ((TaskCustomDetailsActivity) mActivity).startPlayRecord(path, isLocal);
        }
    }

    /**
     * Stops the item at the last clicked index if it is still marked playing; an item that is not
     * playing is left alone.
     */
    private void stopPlayAudio() {
        TaskCustomInfo taskInfo = mList.get(mClickPosition);
        // 正在播放
        if (taskInfo.playAudio == 1) {
            taskInfo.playAudio = 0;
            stopAnim();
            releaseResource(true);
        }
    }

    /**
     * 释放播放
     */
    private void releaseResource(boolean playAudio) {
        // With playAudio false only the completion flag is reset and no media is stopped.
        isCompletion = true;
        if (playAudio && mActivity != null && mActivity instanceof TaskCustomCreatActivity) {
            ((TaskCustomCreatActivity) mActivity).stopMediaPlay();
        } else if (playAudio && mActivity != null && mActivity instanceof TaskCustomDetailsActivity) {
            ((TaskCustomDetailsActivity) mActivity).stopMediaPlay();
        }
    }

    /**
     * 播放完成
     */
    public void completionAudio(int position) {
        // position is a list index, as returned by getmClickPosition; nothing happens before any
        // audio row has been animated, or when that item is no longer marked playing.
        if (mLastViewHolder != null) {
            TaskCustomInfo taskInfo = mList.get(position);
            // 正在播放
            if (taskInfo.playAudio == 1) {
                taskInfo.playAudio = 0;
                stopAnim();
                releaseResource(true);
            }
        }
    }

    /**
     * Switches the row's icons to the playing state and starts the chosen drawable's animation.
     */
    private void playAnim(MyViewHolder vh, boolean isLong) {
        vh.mImgVoiceLine.setVisibility(View.GONE);
        vh.mImgVoiceAnim.setVisibility(View.VISIBLE);
        vh.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);

        if (!isLong) {
            vh.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
        } else {
            vh.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
        }
        // The voice drawables must be animation lists because the drawable is cast to
        // AnimationDrawable; the reference is kept so stopAnim can stop it later.
        mAnim = (AnimationDrawable) vh.mImgVoiceAnim.getDrawable();
        mAnim.start();
    }

    public void stopAnim() {
        // 还原上一次点击位置的状态
        if (null != mAnim) {
            mAnim.stop();
            mAnim = null;
        }
        // mLastViewHolder is kept after the reset, so the bind path can still recognise this
        // holder when it is recycled.
        if (null != mLastViewHolder) {
            mLastViewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mLastViewHolder.mImgVoiceAnim.setVisibility(View.GONE);
            mLastViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
        }
    }
}
