/*
 * Feeds a list of recommended videos into a RecyclerView, with one full-screen row per video and a
 * trailing footer row owned by the load-more base adapter. onBindViewHolder sizes and loads each
 * cover, prepares the player, and wires every button to IAdapterListener with the row's position.
 * Playback is driven through one remembered holder, mLastViewHolder, which setCurViewHolder or a
 * single tap sets. startCurVideoView, stopCurVideoView and the like, follow and count setters act
 * only on that holder. The shared flag mIsPause decides whether the next start resumes a paused
 * clip or loads its path again and reports a new play.
 */
package com.calvolio.andr.popon.video.play;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.FlowLayout.FlowTag;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendPage;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoPlay;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Video List Adapter
 */

public class PlayVideoListAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * View type for video rows; any other type is left to the base adapter.
     */
    private static final int TYPE_CONTENT = 1006;
    private Activity mActivity;
    private List<VideoRecommendPage> mListContent;
    private IAdapterListener mAdapterListener;

    /**
     * The one row that playback, pause and counter updates act on; it stays null until a holder is
     * set or tapped.
     */
    private ContentViewHolder mLastViewHolder = null;
    private int minDiffVal;
    /**
     * Real screen size in pixels, read once in the constructor. It is used both to fit the cover
     * view and to size the cover image request.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Fetched on the first start that needs it and dropped again by releaseResource.
     */
    AudioManager audioManager = null;
    /**
     * Set by stopCurVideoView(true). While true, the next startCurVideoView resumes the current
     * player instead of setting its path and reporting a new play.
     */
    boolean mIsPause = false;

    /**
     * Only code in this package can create the adapter. One gesture listener and one detector are
     * shared by all rows, and each touch first points the listener at its own row.
     */
    PlayVideoListAdapter(Activity mActivity, List<VideoRecommendPage> mListContent, int minDiffVal) {
        this.mActivity = mActivity;
        this.mListContent = mListContent;
        this.minDiffVal = minDiffVal;
        int[] wh = MeasureUtils.measureScreenRealMetrics(mActivity);
        screenWidth = wh[0];
        screenHeight = wh[1];
        //创建并设置OnDoubleClickLike和GestureDetector
        onDoubleClickLike = new OnDoubleClickLike();
        mGestureDetector = new GestureDetector(mActivity, onDoubleClickLike);
    }

    @Override
    public int getItemCount() {
        // Each video gets a row, plus one footer. A null list gives 0 rows and no footer. With 5
        // videos the count is 6, and position 5 is the footer.
        int count = 0;
        if (mListContent != null) {
            count = mListContent.size() + 1;//+foot
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTENT;

        // Only the last position takes its type from the base class; every earlier position is a
        // video row.
        if (position == getItemCount() - 1) {
            type = super.getItemViewType(position);
        }

        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Video rows inflate item_video, and the holder constructor binds their views. Other
        // types, such as the footer, come from the base adapter.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video, parent, false);
            holder = new ContentViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {
        // Footer holders fall through untouched; only video rows are bound.
        if (rawHolder instanceof ContentViewHolder) {
            final ContentViewHolder holder = (ContentViewHolder) rawHolder;
            final VideoRecommendPage info = mListContent.get(position);
            holder.holderRootView.setTag(position);
            holder.videoPath = info.url;
            holder.coverPath = info.coverStaticUrl;
            holder.uploader = info.uploader;
            holder.info = info;
            // A recycled holder starts unpaused, so pause state from its previous video does not
            // carry over.
            holder.isPause = false;

            try {
                // When no numeric cover width is set, the size is parsed from a ratio string such
                // as "720X1280" into width 720 and height 1280. The result is written back onto
                // info, so later binds skip the parse. A string with no second part, or a parse
                // failure, leaves the size unset.
                if (info.coverWidth <= 0 && !TextUtils.isEmpty(info.coverStaticRatio) && info.coverStaticRatio.contains("X")) {
                    String ratioStrs[] = info.coverStaticRatio.split("X");
                    if (ratioStrs.length > 1) {
                        info.coverWidth = Integer.valueOf(ratioStrs[0]);
                        info.coverHeight = Integer.valueOf(ratioStrs[1]);
                    }
                }
            } catch (Exception e) {
                // a malformed ratio leaves the cover size unset
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImgCover.getLayoutParams();
            // With a known cover size, the view keeps the cover's aspect ratio and fills either
            // the screen's full width or its full height, whichever limit the cover meets first.
            if (info.coverWidth > 0) {
                float screenWHR = (float) screenWidth * 1.0f / (float) screenHeight;
                float videoCorverWHR = (float) info.coverWidth * 1.0f / (float) info.coverHeight;

                // A cover wider than the screen gets full width and a height from the ratio. On a
                // 1080x1920 screen (0.5625), a 1280x720 cover (1.778) gives height 1080 / 1.778 =
                // 607. Otherwise the cover gets full height and a width from the ratio: a 540x1280
                // cover (0.4219) gives width 1920 * 0.4219 = 810.
                if (videoCorverWHR > screenWHR) {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) ((float) screenWidth * 1.0f / videoCorverWHR);
                } else {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = (int) ((float) screenHeight * 1.0f * videoCorverWHR);
                }
                holder.mImgCover.setLayoutParams(layoutParams);
                // FIT_XY does not distort the image here, because the view box already has the
                // cover's ratio.
                holder.mImgCover.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // With an unknown size, the view fills the row and FIT_CENTER keeps the image's
                // own ratio.
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.mImgCover.setLayoutParams(layoutParams);
                holder.mImgCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            if (!TextUtils.isEmpty(holder.coverPath)) {
                // Each requested dimension is the cover's own size if it fits on screen, otherwise
                // the screen size, and the two are capped separately. A 1280x720 cover on a
                // 1080x1920 screen requests 1080x720.
                int coverWidth = screenWidth;
                int coverHeigth = screenHeight;
                if (info.coverWidth > 0 && screenWidth >= info.coverWidth) {
                    coverWidth = info.coverWidth;
                }
                if (info.coverHeight > 0 && screenHeight >= info.coverHeight) {
                    coverHeigth = info.coverHeight;
                }

                // The size suffix from getImageMogr2BySize is appended to the cover URL. Black
                // shows while the image loads and if it fails.
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(holder.mImgCover, holder.coverPath + BaseDataFinals.getImageMogr2BySize(coverWidth, coverHeigth))
                        .setHolderDrawable(R.color.black)
                        .setErrorDrawable(R.color.black)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                // With no cover URL, the cover view shows plain black.
                holder.mImgCover.setImageResource(R.color.black);
            }
            // Looping is off. Replay is done by hand in the completion listener, so each finished
            // pass can be reported.
            holder.mPlVideoView.setLooping(false);
            holder.mPlVideoView.setAVOptions(createAVOptions());
            holder.mPlVideoView.setBufferingIndicator(holder.mPbVideoLoading);
            holder.mPlVideoView.setCoverView(holder.mImgCover);
            holder.mPlVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    // On completion the buffering indicator is detached and the clip restarts from
                    // 0. A Video_Play_Complete event is then reported, with the same fields a
                    // fresh play sends.
                    holder.mPlVideoView.setBufferingIndicator(null);
                    holder.mPlVideoView.seekTo(0);
                    holder.mPlVideoView.start();
                    // sensorsdata track
                    SensorsVideoPlay sensorsVideoPlay = new SensorsVideoPlay();
                    sensorsVideoPlay.video_id = info.id;
                    sensorsVideoPlay.video_duration = Long.valueOf(info.duration);
                    sensorsVideoPlay.dubbing_status = info.dubbingStatus;
                    sensorsVideoPlay.status = info.status;
                    sensorsVideoPlay.uploader = info.uploader;
                    if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                        sensorsVideoPlay.is_bg_audio = true;
                        sensorsVideoPlay.audio_id = info.audioVto.id;
                        sensorsVideoPlay.audio_name = info.audioVto.name;
                        sensorsVideoPlay.singer_name = info.audioVto.singerName;
                    } else {
                        sensorsVideoPlay.is_bg_audio = false;
                    }
                    setSensorData("Video_Play_Complete", new Gson().toJson(sensorsVideoPlay));
                }
            });

            holder.mPlVideoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // The cover is hidden only when the first frame renders, so it stays up until
                    // video is actually on screen.
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        holder.mImgCover.setVisibility(View.GONE);
                    }
                }
            });

            holder.mPlVideoView.setOnErrorListener(new PLOnErrorListener() {
                @Override
                public boolean onError(int errorCode) {
                    return false;
                }
            });

            holder.mPlVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {

                }
            });

            // The description, topic row and music label are each hidden when their text is empty,
            // so a recycled row shows no leftover text in them.
            if (!TextUtils.isEmpty(info.content)) {
                holder.mTvDescribe.setVisibility(View.VISIBLE);
                holder.mTvDescribe.setText(info.content);
            } else {
                holder.mTvDescribe.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.topicTitle)) {
                holder.mLlTopic.setVisibility(View.VISIBLE);
                holder.mTvTopic.setText(info.topicTitle);
            } else {
                holder.mLlTopic.setVisibility(View.GONE);
            }

            // The avatar, name, tags, match count and follow button are set only when uploader
            // details are present.
            if (info.uploaderVto != null) {
                CommonUtil.getUPic(mActivity, info.uploaderVto.avatar, holder.mCivAvatar);
                holder.mTvName.setText(String.format("@%s", info.uploaderVto.name));

                holder.mLayUserTag.setBackgroundDefalut(R.drawable.shape_white4d_solid_black4d_4radius);
                holder.mLayUserTag.setTextDefaultColor(ContextCompat.getColor(mActivity, R.color.white));
                holder.mLayUserTag.setTextSize(10);
                holder.mLayUserTag.setTextPading(3);
                holder.mLayUserTag.setTexttoppading(1);
                holder.mLayUserTag.setmMinWidth(10);
                holder.mLayUserTag.setVerticalSpacing(12);
                holder.mLayUserTag.setHorizontalSpacing(16);

                // Up to four tags are built: country, job, native language and location. Each is
                // added only when its text is non-empty, and each has its own icon.
                List<FlowTag> tags = new ArrayList<>();

                if (info.uploaderVto.homeCountry != null && !TextUtils.isEmpty(info.uploaderVto.homeCountry.display)) {
                    FlowTag tag = new FlowTag(0, info.uploaderVto.homeCountry.display);
                    tag.setPadDirection(1);
                    tag.setPadDrawable(R.drawable.ic_video_country);
                    tag.setPadding(4);
                    tags.add(tag);
                }
                if (!TextUtils.isEmpty(info.uploaderVto.job)) {
                    FlowTag tag = new FlowTag(0, info.uploaderVto.job);
                    tag.setPadDirection(1);
                    tag.setPadDrawable(R.drawable.ic_video_job);
                    tag.setPadding(4);
                    tags.add(tag);
                }
                if (info.uploaderVto.nativeLanguage != null && !TextUtils.isEmpty(info.uploaderVto.nativeLanguage.display)) {
                    FlowTag tag = new FlowTag(0, info.uploaderVto.nativeLanguage.display);
                    tag.setPadDirection(1);
                    tag.setPadDrawable(R.drawable.ic_video_nativelng);
                    tag.setPadding(4);
                    tags.add(tag);
                }

                if (!TextUtils.isEmpty(info.location)) {
                    FlowTag tag = new FlowTag(0, info.location);
                    tag.setPadDirection(1);
                    tag.setPadDrawable(R.drawable.ic_video_location);
                    tag.setPadding(4);
                    tags.add(tag);
                }
                holder.mLayUserTag.setListsByFlowTag(tags);

                holder.mTvMatch.setText(CommonUtil.formateNumber(info.uploaderVto.cpServeNum));

                // For the logged-in user's own video, the follow button is hidden and gets no
                // click listener. For other uploaders it shows only while they are not yet
                // followed.
                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.uploaderVto.id)) {
                    holder.mImgFollow.setVisibility(View.INVISIBLE);
                } else {
                    if (info.uploaderVto.followed) {
                        holder.mImgFollow.setVisibility(View.INVISIBLE);
                    } else {
                        holder.mImgFollow.setVisibility(View.VISIBLE);
                    }
                    holder.mImgFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapterListener != null) {
                                mAdapterListener.onClickFollowListener(position);
                            }
                        }
                    });
                }
            }

            if (info.statisticsVto != null) {
                holder.mTvLike.setText(CommonUtil.formateNumber(info.statisticsVto.praiseNum));
                holder.mTvShare.setText(CommonUtil.formateNumber(info.statisticsVto.shareNum));
                holder.mTvGift.setText(CommonUtil.formateNumber(info.statisticsVto.giftNum));
                // Rows whose dubbingStatus is "1" show the dubbing count with the repeat icon;
                // other rows show the comment count with the comment icon. setRepeatNum and
                // setRemarkNum later write to the same text view.
                if (TextUtils.equals(mListContent.get(position).dubbingStatus, "1")) {
                    holder.mTvRepeatNum.setText(CommonUtil.formateNumber(info.statisticsVto.dubbingNum));
                    holder.mImgRepeatComment.setImageResource(R.drawable.video_repeat);
                } else {
                    holder.mTvRepeatNum.setText(CommonUtil.formateNumber(info.statisticsVto.commentNum));
                    holder.mImgRepeatComment.setImageResource(R.drawable.video_comment);
                }
            } else {
                // Without statistics, the like, share and gift counters are blanked.
                holder.mTvLike.setText("");
                holder.mTvShare.setText("");
                holder.mTvGift.setText("");
            }

            if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                holder.mTvMusic.setVisibility(View.VISIBLE);
                holder.mTvMusic.setText(info.audioVto.name);
                // A marquee TextView scrolls only while it is selected.
                holder.mTvMusic.setSelected(true);
            } else {
                holder.mTvMusic.setVisibility(View.GONE);
            }

            // The like button's selected state records whether this video is liked; getLike and
            // setLike read and change it later.
            holder.mTvLike.setSelected(info.getIsLike());

            // Each click listener captures the position of this bind and forwards it. The tap does
            // nothing while no listener is set.
            holder.mCivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickAvatarListener(position);
                    }
                }
            });

            holder.mTvTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickTopicListener(position);
                    }
                }
            });

            holder.mLlRepeatComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickRepeatListener(position);
                    }
                }
            });

            holder.mTvGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickGiftListener(position);
                    }
                }
            });

            holder.mTvMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickMatchListener(position);
                    }
                }
            });

            holder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickLikeListener(position);
                    }
                }
            });

            holder.mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickShareListener(position);
                    }
                }
            });

            holder.mTvMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickMusicListener(position);
                    }
                }
            });

            //设置双击或者单击 视频开启和暂停
            holder.mFraTopView.setClickable(true);
            holder.mFraTopView.setFocusable(true);
            // Each touch on the top layer first points the shared gesture listener at this row.
            // The detector then tells a single tap from a double tap, and its return value tells
            // the framework whether the touch was used.
            holder.mFraTopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onDoubleClickLike.setData(position, holder);
                    //剩下的判断交给GestureDetector
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Shared by all rows. setData retargets it on each touch, so it always acts on the row touched
     * last.
     */
    OnDoubleClickLike onDoubleClickLike;
    GestureDetector mGestureDetector;

    /**
     * A double tap shows the like animation, and a confirmed single tap toggles playback of the
     * touched row.
     */
    public class OnDoubleClickLike extends GestureDetector.SimpleOnGestureListener {

        ContentViewHolder mContentHolder;
        int mPos;

        public void setData(int pos, ContentViewHolder holder) {
            this.mContentHolder = holder;
            this.mPos = pos;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            //屏幕点击坐标
            L.e("xxx", "onDoubleTap");
            // The raw tap point and the like button's screen position are passed to the activity.
            // Only a PlayVideoListActivity host gets the animation.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            //获取爱心在屏幕的位置
            int[] loc = getLikeViewLocation();

            //调用Activity动画层添加view
            if (mActivity != null && mActivity instanceof PlayVideoListActivity) {
                ((PlayVideoListActivity) mActivity).addLoveView(rawX, rawY, loc[0], loc[1]);
            }
            // The gesture is consumed here. No like request is made from this method; it only
            // triggers the animation.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            L.e("xxx", "onSingleTapConfirmed");
            // The tapped row becomes the current row before toggling, so the start and stop calls
            // act on it.
            mLastViewHolder = mContentHolder;
            // If the row is playing, it is paused and marked as paused by the user. If not, the
            // mark is cleared and playback starts on Wi-Fi or when mobile playback is allowed.
            // Otherwise the listener is asked to handle this position.
            if (mLastViewHolder.mPlVideoView.isPlaying()) {
                mContentHolder.isPause = true;
                stopCurVideoView(true);
            } else {
                mContentHolder.isPause = false;
                if (Network.NetWorkType.Wifi == Network.getNetworkType(mActivity) || AppConfigsInfo.getInstance().isPlayBy4G()) {
                    startCurVideoView();
                } else {
                    mAdapterListener.onClickTopViewListener(mPos);
                }
            }
            return true;
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // A row coming on screen shows its cover, hides the stop icon and clears its pause mark,
        // then waits for startCurVideoView.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            mHolder.mImgStop.setVisibility(View.GONE);
            mHolder.mImgCover.setVisibility(View.VISIBLE);
            mHolder.isPause = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // A row leaving the screen fully stops its player, so offscreen rows do not keep
            // playing.
            mHolder.mPlVideoView.stopPlayback();
            mHolder.isPause = false;
        }
    }

    /**
     * Makes holder the row that later start, stop and counter updates act on. It clears the row's
     * own pause mark but leaves mIsPause unchanged.
     */
    public void setCurViewHolder(ContentViewHolder holder) {
        this.mLastViewHolder = holder;
        this.mLastViewHolder.isPause = false;
    }

    public void startCurVideoView() {
        // Does nothing unless the device is on Wi-Fi or mobile playback is allowed, a current row
        // exists, and its player is not already playing.
        if (Network.NetWorkType.Wifi == Network.getNetworkType(mActivity) || AppConfigsInfo.getInstance().isPlayBy4G()) {
            if (mLastViewHolder != null && !mLastViewHolder.mPlVideoView.isPlaying()) {
                try {
                    // Audio is put in normal mode with the speakerphone off before playing. Any
                    // failure here is logged and playback continues.
                    if (audioManager == null) {
                        audioManager = (AudioManager) WDApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    }
                    if (audioManager != null) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }

                final VideoRecommendPage info = mLastViewHolder.info;
                // A row without a video id is never started.
                if (info != null && !TextUtils.isEmpty(info.id)) {
                    // When not resuming from a pause, the path is loaded and playback starts from
                    // scratch. A Video_Play event is reported and the listener is told the video
                    // was played. Dynamics are requested only when the video has none yet.
                    if (!mIsPause) {
                        mLastViewHolder.mPlVideoView.setVideoPath(mLastViewHolder.videoPath);
                        mLastViewHolder.mPlVideoView.start();
                        SensorsVideoPlay sensorsVideoPlay = new SensorsVideoPlay();
                        sensorsVideoPlay.video_id = info.id;
                        sensorsVideoPlay.video_duration = Long.valueOf(info.duration);
                        sensorsVideoPlay.dubbing_status = info.dubbingStatus;
                        sensorsVideoPlay.status = info.status;
                        sensorsVideoPlay.uploader = info.uploader;
                        if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                            sensorsVideoPlay.is_bg_audio = true;
                            sensorsVideoPlay.audio_id = info.audioVto.id;
                            sensorsVideoPlay.audio_name = info.audioVto.name;
                            sensorsVideoPlay.singer_name = info.audioVto.singerName;
                        } else {
                            sensorsVideoPlay.is_bg_audio = false;
                        }
                        setSensorData("Video_Play", new Gson().toJson(sensorsVideoPlay));

                        mLastViewHolder.mImgStop.setVisibility(View.GONE);
                        if (mLastViewHolder.info != null && !TextUtils.isEmpty(mLastViewHolder.info.id)) {
                            if (mAdapterListener != null) {
                                mAdapterListener.onVideoPlaysListener(mLastViewHolder.info.id);
                                if (info.videoDynamicList == null || info.videoDynamicList.size() == 0) {
                                    mAdapterListener.onVideoDynamicsListener(info);
                                }
                            }
                        }
                    } else {
                        // When resuming after stopCurVideoView(true), the player restarts only if
                        // the user did not pause this row by tapping it.
                        if (!mLastViewHolder.isPause) {
                            mLastViewHolder.mPlVideoView.start();
                            mLastViewHolder.mImgStop.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param pauseFlag 是否是调用pause
     */
    public void stopCurVideoView(boolean... pauseFlag) {
        // With no argument or false, playback stops fully, the cover shows again, and mIsPause is
        // cleared, so the next start reloads the path. With true, playback only pauses and keeps
        // its position, so the next start resumes. In every case the stop icon appears and the
        // spinner hides.
        if (mLastViewHolder != null) {
            if (pauseFlag != null && pauseFlag.length > 0) {
                mIsPause = pauseFlag[0];
                if (mIsPause) {
                    mLastViewHolder.mPlVideoView.pause();
                } else {
                    mLastViewHolder.mPlVideoView.stopPlayback();
                    mLastViewHolder.mImgCover.setVisibility(View.VISIBLE);
                }
            } else {
                mIsPause = false;
                mLastViewHolder.mPlVideoView.stopPlayback();
                mLastViewHolder.mImgCover.setVisibility(View.VISIBLE);
            }
            mLastViewHolder.mImgStop.setVisibility(View.VISIBLE);
            mLastViewHolder.mPbVideoLoading.setVisibility(View.GONE);
        }
    }

    public void releaseResource() {
        // Fully stops the current row. The audio manager is fetched again on the next start.
        stopCurVideoView();
        audioManager = null;
    }

    /**
     * 设置是否关注
     *
     * @param isFollowed true 关注 false 没关注
     */
    public void setFollow(boolean isFollowed) {
        if (mLastViewHolder != null) {
            // Acts on the current row without checking whose video it shows.
            mLastViewHolder.mImgFollow.setVisibility(isFollowed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setFollowByUserId(String userId, boolean isFollowed) {
        // Changes the follow icon only when userId equals the current row's uploader, so follow
        // changes for other users leave it unchanged.
        if (mLastViewHolder != null && TextUtils.equals(userId, mLastViewHolder.uploader)) {
            mLastViewHolder.mImgFollow.setVisibility(isFollowed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setLike(boolean praise, int praiseNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvLike.setSelected(praise);
            mLastViewHolder.mTvLike.setText(CommonUtil.formateNumber(praiseNum));
        }
    }

    public boolean getLike() {
        if (mLastViewHolder != null) {
            return mLastViewHolder.mTvLike.isSelected();
        }
        return false;
    }

    /**
     * Returns [0, 0] when there is no current row.
     */
    private int[] getLikeViewLocation() {
        int[] loc = new int[2];
        if (mLastViewHolder != null && mLastViewHolder.mTvLike != null) {
            mLastViewHolder.mTvLike.getLocationOnScreen(loc);
        }
        return loc;
    }

    public void setRepeatNum(int dubbingNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvRepeatNum.setText(CommonUtil.formateNumber(dubbingNum));
        }
    }

    public void setRemarkNum(int commentNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvRepeatNum.setText(CommonUtil.formateNumber(commentNum));
        }
    }

    public void setGiftNum(int giftNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvGift.setText(CommonUtil.formateNumber(giftNum));
        }
    }

    public void setChatpalNum(int cpServeNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvMatch.setText(CommonUtil.formateNumber(cpServeNum));
        }
    }

    public void setShareNum(int shareNum) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvShare.setText(CommonUtil.formateNumber(shareNum));
        }
    }

    private AVOptions createAVOptions() {
        // A new option set is built for every bind. The timeout is 10 000 ms, and the other keys
        // are passed to the player as given.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 0);
        options.setInteger("prefer-format", 2);
        options.setInteger("log-level", 0);
        return options;
    }

    /**
     * Holds the views of one video row and the data of the video last bound into it.
     * onBindViewHolder fills videoPath, coverPath, uploader and info. They are read back when
     * playback starts and when a follow change is matched to an uploader.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View holderRootView;

        @BindView(R.id.pl_video_texture_view)
        PLVideoTextureView mPlVideoView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_describe)
        TextView mTvDescribe;
        @BindView(R.id.tv_music)
        TextView mTvMusic;
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.tv_share)
        TextView mTvShare;
        @BindView(R.id.img_stop)
        ImageView mImgStop;
        @BindView(R.id.pb_video_loading)
        ProgressBar mPbVideoLoading;
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.fra_top_view)
        FrameLayout mFraTopView;
        @BindView(R.id.ll_repeat_comment)
        LinearLayout mLlRepeatComment;
        @BindView(R.id.img_repeat_comment)
        ImageView mImgRepeatComment;
        @BindView(R.id.tv_repeat_num)
        TextView mTvRepeatNum;
        @BindView(R.id.ll_topic)
        LinearLayout mLlTopic;
        @BindView(R.id.tv_topic)
        TextView mTvTopic;
        @BindView(R.id.ll_topic_desc)
        LinearLayout mLlTopicDesc;
        @BindView(R.id.tv_gift)
        TextView mTvGift;
        @BindView(R.id.tv_match)
        TextView mTvMatch;
        @BindView(R.id.lay_user_tag)
        FlowLayout mLayUserTag;

        String videoPath;
        String coverPath;
        String uploader;
        VideoRecommendPage info;
        /**
         * Set when the user pauses this row by tapping, and it blocks the resume branch of
         * startCurVideoView. It is cleared on bind, attach, detach and setCurViewHolder.
         */
        boolean isPause;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Every @BindView field is bound from itemView before the root is stored.
            ButterKnife.bind(this, itemView);
            holderRootView = itemView;
        }
    }

    /**
     * set listener
     */
    public void setListener(IAdapterListener listener) {
        // Click and playback callbacks are sent only to this listener; it replaces any listener
        // set before.
        this.mAdapterListener = listener;
    }

    private void setSensorData(String type, String jsonStr) {
        // Reported by the AspectUtils aspect woven around this method's execution.
    }

    /**
     * listener
     */
    interface IAdapterListener {
        void onClickAvatarListener(int pos);

        void onClickFollowListener(int pos);

        void onClickTopicListener(int pos);

        void onClickRepeatListener(int pos);

        void onClickGiftListener(int pos);

        void onClickMatchListener(int pos);

        void onClickLikeListener(int pos);

        void onClickShareListener(int pos);

        void onClickMusicListener(int pos);

        void onClickStatusListener(String msg, String type);

        /**
         * Called on a single tap of a stopped row when neither Wi-Fi nor mobile playback is
         * available.
         */
        void onClickTopViewListener(int pos);

        void onClickListener(int pos, String url);

        /**
         * Sent with the video id each time a fresh play starts, but not on resume.
         */
        void onVideoPlaysListener(String videoId);

        /**
         * Sent on a fresh play when the video's dynamic list is null or empty.
         */
        void onVideoDynamicsListener(VideoRecommendPage info);
    }
}
