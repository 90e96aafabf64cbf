/*
 * Binds a list of recommended videos to RecyclerView rows and drives playback for one row at a
 * time. There is one video row per item plus a trailing row supplied by the load-more base
 * adapter. onBindViewHolder fills each row's texts, tags and sized cover, configures its player,
 * and wires click listeners that forward the row's position to an IAdapterListener given through
 * setListener. The row in focus is held in mLastViewHolder, set either by setCurViewHolder or by a
 * confirmed single tap; startCurVideoView, stopCurVideoView and the setX updaters act only on that
 * row. mIsPause, together with each holder's isPause, decides whether a start loads the video
 * afresh or resumes a paused one.
 */
package com.calvolio.andr.popon.mainvideo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoPlay;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.Network;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for video rows. getItemViewType returns it for every position except the last.
     */
    private static final int TYPE_CONTENT = 1006;
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * One gesture listener serves all rows. Each touch on a row's top layer first points it at
     * that row through setData, so the gesture callbacks act on the row touched last.
     */
    OnDoubleClickLike onDoubleClickLike;
    GestureDetector mGestureDetector;

    private IAdapterListener mAdapterListener;

    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent;

    /**
     * Row that playback, follow, like and counter updates act on. It stays null until
     * setCurViewHolder or a single tap sets it, and the update methods check for null before
     * touching it.
     */
    private ContentViewHolder mLastViewHolder = null;
    /**
     * Fetched on the first start that needs it, and reset by releaseResource.
     */
    AudioManager audioManager = null;
    /**
     * True after stopCurVideoView(true) and false after any other stop. While true,
     * startCurVideoView resumes the player instead of setting the video path again.
     */
    boolean mIsPause = false;

    /**
     * Real screen size in pixels, read once in the constructor. It is used both to size covers and
     * to cap the requested image size.
     */
    private int screenWidth;
    private int screenHeight;

    VideoAdapter(Activity activity, Fragment fragment, List<VideoRecommendIndexResponse.VideoRecommendPage> listContent) {
        super();
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mListContent = listContent;

        int[] screenSize = MeasureUtils.measureScreenRealMetrics(activity);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];

        onDoubleClickLike = new OnDoubleClickLike();
        mGestureDetector = new GestureDetector(mActivity, onDoubleClickLike);
    }

    @Override
    public int getItemCount() {
        // Adds one to the list size for the trailing base-adapter row, so 5 videos give 6 rows
        // with positions 0 to 4 being videos. A null list yields no rows at all, not even the
        // trailing one.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position falls through to the base adapter's type.
        if (position != getItemCount() - 1) {
            return TYPE_CONTENT;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video, parent, false);
            viewHolder = new ContentViewHolder(view);
        } else {
            // Any other view type is built by the base adapter.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        if (viewHolder instanceof ContentViewHolder) {
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;

            // position can index the list directly, because the only row that is not a
            // ContentViewHolder is the last one, one past the list end.
            final VideoRecommendIndexResponse.VideoRecommendPage info = mListContent.get(position);
            // Tags the row's root with its position, so code that holds only the view can find its
            // item.
            holder.holderRootView.setTag(position);

            // The holder keeps the item and its URLs so that playback and follow updates can work
            // from the holder alone. isPause is cleared because a recycled holder may carry it
            // over from another item.
            holder.videoPath = info.url;
            holder.coverPath = info.coverStaticUrl;
            holder.uploader = info.uploader;
            holder.info = info;
            holder.isPause = false;

            try {
                // Fills a missing cover size from a ratio string of the form width X height; for
                // example, 720X1280 gives 720 by 1280. The parsed size is written back onto the
                // item, so later binds of the same item skip the parsing.
                if (info.coverWidth <= 0) {
                    if (!TextUtils.isEmpty(info.coverStaticRatio) && info.coverStaticRatio.contains("X")) {
                        String[] strs = info.coverStaticRatio.split("X");
                        if (strs != null && strs.length > 1) {
                            info.coverWidth = Integer.valueOf(strs[0]);
                            info.coverHeight = Integer.valueOf(strs[1]);
                        }
                    }
                }
            } catch (Exception e) {
            }

            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) holder.mImgCover.getLayoutParams();
            // Compares width-to-height ratios. On a 1080x2160 screen (0.5), a 720x1280 cover
            // (0.5625) is wider, so it spans the width and gets height 1080 / 0.5625 = 1920. A
            // cover of 0.5 or narrower fills the whole view, and FIT_XY stretches the image to
            // those bounds.
            if (info.coverWidth > 0) {
                float viewProportion = screenWidth * 1.0F / screenHeight;
                float imgProportion = info.coverWidth * 1.0F / info.coverHeight;

                if (imgProportion > viewProportion) {
                    coverParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    coverParams.height = (int) (screenWidth * 1.0F / imgProportion);
                } else {
                    coverParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    coverParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                holder.mImgCover.setLayoutParams(coverParams);
                holder.mImgCover.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                coverParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                coverParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.mImgCover.setLayoutParams(coverParams);
                holder.mImgCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            if (!TextUtils.isEmpty(holder.coverPath)) {
                // The requested size never exceeds the screen. A 720-wide cover on a 1080 screen
                // asks for 720, a 1440-wide one is capped at 1080, and an unknown size of 0 asks
                // for the full screen dimension; the result is appended to the cover URL.
                int width = screenWidth >= info.coverWidth && info.coverWidth > 0 ? info.coverWidth : screenWidth;
                int height = screenHeight >= info.coverHeight && info.coverHeight > 0 ? info.coverHeight : screenHeight;
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(holder.mImgCover, holder.coverPath + BaseDataFinals.getImageMogr2BySize(width, height))
                        .setHolderDrawable(R.color.black)
                        .setErrorDrawable(R.color.black)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                // With no cover URL the image becomes plain black, which also replaces any image
                // left from the holder's previous item.
                holder.mImgCover.setImageResource(R.color.black);
            }

            // With looping off, the completion listener below runs at the end of every pass,
            // restarts the video by hand and reports each finished play.
            holder.mPlVideoView.setLooping(false);
            holder.mPlVideoView.setAVOptions(createAVOptions());
            holder.mPlVideoView.setBufferingIndicator(holder.mPbVideoLoading);
            holder.mPlVideoView.setCoverView(holder.mImgCover);
            holder.mPlVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Detaches the loading bar before seeking to 0 and restarting. It is attached
                    // again only on the next bind of this row.
                    holder.mPlVideoView.setBufferingIndicator(null);
                    holder.mPlVideoView.seekTo(0);
                    holder.mPlVideoView.start();

                    // Same payload as the Video_Play event in startCurVideoView. is_bg_audio and
                    // the audio fields are set only when the item has an audio with a non-empty
                    // id.
                    SensorsVideoPlay play = new SensorsVideoPlay();
                    play.video_id = info.id;
                    play.video_duration = Long.valueOf(info.duration);
                    play.dubbing_status = info.dubbingStatus;
                    play.status = info.status;

                    play.uploader = info.uploader;
                    play.is_bg_audio = info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id);
                    if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                        play.audio_id = info.audioVto.id;
                        play.audio_name = info.audioVto.name;
                        play.singer_name = info.audioVto.singerName;
                    }

                    // Sent on every pass, so a video left running reports once per completed play.
                    setSensorData("Video_Play_Complete", new Gson().toJson(play));
                }
            });
            holder.mPlVideoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // The cover stays over the player until the first frame renders.
                    // onViewAttachedToWindow and a full stop in stopCurVideoView make it visible
                    // again.
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        holder.mImgCover.setVisibility(View.GONE);
                    }
                }
            });
            holder.mPlVideoView.setOnErrorListener(new PLOnErrorListener() {
                @Override
                public boolean onError(int i) {
                    return false;
                }
            });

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

            // Runs only for row 0, and only while the preference is unset or true. post defers the
            // measurement until after layout so that getLocationOnScreen returns the laid-out
            // position, and only the y coordinate is passed on.
            if (position == 0 && PreferenceUtils.getPrefBoolean(mActivity, "guide_in_main_video_repeat", true)) {
                holder.mLlRepeatComment.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] pos = new int[2];
                        holder.mLlRepeatComment.getLocationOnScreen(pos);
                        if (mAdapterListener != null) {
                            mAdapterListener.onNewerGuideListener(pos[1]);
                        }
                    }
                });
            }

            // Avatar, name, tags, match count and the follow button are set only when uploader
            // details are present; otherwise these views are left unchanged.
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

                // Tags are added in a fixed order (country, job, native language, location), each
                // only when its text is non-empty, so an uploader with none gets an empty tag
                // list.
                List<FlowLayout.FlowTag> lists = new ArrayList<>();
                if (info.uploaderVto.homeCountry != null && !TextUtils.isEmpty(info.uploaderVto.homeCountry.display)) {
                    FlowLayout.FlowTag countryTag = new FlowLayout.FlowTag(0, info.uploaderVto.homeCountry.display);
                    countryTag.setPadDirection(1);
                    countryTag.setPadDrawable(R.drawable.ic_video_country);
                    countryTag.setPadding(4);
                    lists.add(countryTag);
                }
                if (!TextUtils.isEmpty(info.uploaderVto.job)) {
                    FlowLayout.FlowTag jobTag = new FlowLayout.FlowTag(0, info.uploaderVto.job);
                    jobTag.setPadDirection(1);
                    jobTag.setPadDrawable(R.drawable.ic_video_job);
                    jobTag.setPadding(4);
                    lists.add(jobTag);
                }
                if (info.uploaderVto.nativeLanguage != null && !TextUtils.isEmpty(info.uploaderVto.nativeLanguage.display)) {
                    FlowLayout.FlowTag languageTag = new FlowLayout.FlowTag(0, info.uploaderVto.nativeLanguage.display);
                    languageTag.setPadDirection(1);
                    languageTag.setPadDrawable(R.drawable.ic_video_nativelng);
                    languageTag.setPadding(4);
                    lists.add(languageTag);
                }
                if (!TextUtils.isEmpty(info.location)) {
                    FlowLayout.FlowTag locationTag = new FlowLayout.FlowTag(0, info.location);
                    locationTag.setPadDirection(1);
                    locationTag.setPadDrawable(R.drawable.ic_video_location);
                    locationTag.setPadding(4);
                    lists.add(locationTag);
                }
                holder.mLayUserTag.setListsByFlowTag(lists);

                holder.mTvMatch.setText(CommonUtil.formateNumber(info.uploaderVto.cpServeNum));
                // The signed-in user's own videos hide the follow button and get no follow click
                // listener. Other uploaders show it only while not yet followed.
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
                                // Like every click listener here, this reports the position
                                // captured at this bind, which is refreshed only when the row is
                                // bound again.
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
                // A dubbingStatus of "1" switches the label and icon to voice interaction with the
                // dubbing count. Any other value shows the comment label with the comment count,
                // both in the form label(count).
                if (TextUtils.equals(mListContent.get(position).dubbingStatus, "1")) {
                    holder.mTvRepeatNum.setText(String.format("%s(%s)", mActivity.getString(R.string.voice_interaction), CommonUtil.formateNumber(info.statisticsVto.dubbingNum)));
                    holder.mImgRepeatComment.setImageResource(R.drawable.video_repeat);
                } else {
                    holder.mTvRepeatNum.setText(String.format("%s(%s)", mActivity.getString(R.string.comment), CommonUtil.formateNumber(info.statisticsVto.commentNum)));
                    holder.mImgRepeatComment.setImageResource(R.drawable.video_comment);
                }
            } else {
                // Missing statistics blank the three counters. The repeat/comment label and its
                // icon are not touched in this branch.
                holder.mTvLike.setText("");
                holder.mTvShare.setText("");
                holder.mTvGift.setText("");
            }
            if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                holder.mTvMusic.setVisibility(View.VISIBLE);
                holder.mTvMusic.setText(info.audioVto.name);
                // Selecting the text is what lets a marquee run, if the layout gives this view
                // one.
                holder.mTvMusic.setSelected(true);
            } else {
                holder.mTvMusic.setVisibility(View.GONE);
            }
            // The like state lives in the view's selected flag, which getLike later reads back.
            holder.mTvLike.setSelected(info.getIsLike());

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

            // Being clickable makes the view consume ACTION_DOWN even when the detector returns
            // false for it, so the rest of the gesture keeps reaching this listener. Each touch
            // first retargets the shared gesture listener to this row and position.
            holder.mFraTopView.setClickable(true);
            holder.mFraTopView.setFocusable(true);
            holder.mFraTopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onDoubleClickLike.setData(position, holder);
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // A row coming on screen starts with its cover showing, no stop icon and a cleared pause
        // flag, ready for startCurVideoView.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder videoHolder = (ContentViewHolder) holder;
            videoHolder.mImgStop.setVisibility(View.GONE);
            videoHolder.mImgCover.setVisibility(View.VISIBLE);
            videoHolder.isPause = false;

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder videoHolder = (ContentViewHolder) holder;
            // Leaving the screen fully stops the player rather than pausing it.
            videoHolder.mPlVideoView.stopPlayback();
            videoHolder.isPause = false;
        }
    }

    /**
     * Makes this row the target of later start, stop and update calls. It also clears the row's
     * pause flag so that startCurVideoView may resume it; a null argument throws here.
     */
    public void setCurViewHolder(ContentViewHolder curViewHolder) {
        mLastViewHolder = curViewHolder;
        mLastViewHolder.isPause = false;
    }

    public void startCurVideoView() {
        // Plays only on Wi-Fi or when the app config allows mobile data, and only if the current
        // row is not already playing. Otherwise the call does nothing.
        if (Network.NetWorkType.Wifi == Network.getNetworkType(mActivity) || AppConfigsInfo.getInstance().isPlayBy4G()) {
            if (mLastViewHolder != null && mLastViewHolder.mPlVideoView != null) {
                if (!mLastViewHolder.mPlVideoView.isPlaying()) {
                    try {
                        // Sets audio routing to normal mode with the speakerphone off before each
                        // start. A failure here is only logged, and playback still goes ahead.
                        if (audioManager == null) {
                            audioManager = (AudioManager) WDApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
                        }
                        if (audioManager != null) {
                            audioManager.setSpeakerphoneOn(false); //关闭扬声器
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                    final VideoRecommendIndexResponse.VideoRecommendPage info = mLastViewHolder.info;
                    if (info != null && !TextUtils.isEmpty(info.id)) {
                        // Decides between a fresh start and a resume. After stopCurVideoView() or
                        // stopCurVideoView(false), mIsPause is false, so the path is set again and
                        // the event and callbacks fire. After stopCurVideoView(true) the player
                        // only resumes, and only when the row's own isPause is false, so a row
                        // paused by a tap stays paused until it is tapped again.
                        if (!mIsPause) {
                            mLastViewHolder.mPlVideoView.setVideoPath(mLastViewHolder.videoPath);
                            mLastViewHolder.mPlVideoView.start();

                            SensorsVideoPlay play = new SensorsVideoPlay();
                            play.video_id = info.id;
                            play.video_duration = Long.valueOf(info.duration);
                            play.dubbing_status = info.dubbingStatus;
                            play.status = info.status;

                            play.uploader = info.uploader;
                            play.is_bg_audio = info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id);
                            if (info.audioVto != null && !TextUtils.isEmpty(info.audioVto.id)) {
                                play.audio_id = info.audioVto.id;
                                play.audio_name = info.audioVto.name;
                                play.singer_name = info.audioVto.singerName;
                            }

                            setSensorData("Video_Play", new Gson().toJson(play));

                            mLastViewHolder.mImgStop.setVisibility(View.GONE);

                            // Reports the play by id, and asks for the item's dynamics only when
                            // none are loaded yet.
                            if (mLastViewHolder.info != null && !TextUtils.isEmpty(mLastViewHolder.info.id) && mAdapterListener != null) {
                                mAdapterListener.onVideoPlaysListener(mLastViewHolder.info.id);
                                if (info.videoDynamicList == null || info.videoDynamicList.size() == 0) {
                                    mAdapterListener.onVideoDynamicsListener(info);
                                }
                            }
                        } else {
                            if (!mLastViewHolder.isPause) {
                                mLastViewHolder.mPlVideoView.start();
                                mLastViewHolder.mImgStop.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no argument or false, it fully stops the player and shows the cover again. With true it
     * only pauses and records that in mIsPause for the next startCurVideoView. In every case the
     * stop icon is shown and the loading bar hidden.
     */
    public void stopCurVideoView(boolean... isPause) {
        if (mLastViewHolder != null) {
            if (isPause != null && isPause.length > 0) {
                boolean pause = isPause[0];
                mIsPause = pause;
                if (pause) {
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

    /**
     * Only drops the cached AudioManager; the next start fetches it again.
     */
    public void releaseResource() {
        audioManager = null;
    }

    /**
     * Affects only the current row's follow button, whichever uploader it shows.
     */
    public void setFollow(boolean follow) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mImgFollow.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Also requires the current row's uploader id to equal userId, so a follow change for someone
     * else leaves the button alone.
     */
    public void setFollowByUserId(String userId, boolean follow) {
        if (mLastViewHolder != null && TextUtils.equals(userId, mLastViewHolder.uploader)) {
            mLastViewHolder.mImgFollow.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Writes the like selection and count to the current row's view only; the bound item is not
     * changed, so a rebind shows the item's own values.
     */
    public void setLike(boolean isLike, int num) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvLike.setSelected(isLike);
            mLastViewHolder.mTvLike.setText(CommonUtil.formateNumber(num));
        }
    }

    public boolean getLike() {
        boolean result = false;
        if (mLastViewHolder != null) {
            result = mLastViewHolder.mTvLike.isSelected();
        }
        return result;
    }

    /**
     * Returns the screen position of the current row's like counter, or {0, 0} when there is no
     * current row. onDoubleTap passes it to the fragment together with the tap point.
     */
    private int[] getLikeViewLocation() {
        int[] resultLocation;
        if (mLastViewHolder != null && mLastViewHolder.mTvLike != null) {
            resultLocation = new int[2];
            mLastViewHolder.mTvLike.getLocationOnScreen(resultLocation);
        } else {
            resultLocation = new int[2];
        }
        return resultLocation;
    }

    /**
     * Replaces the whole label(count) text written during bind with just the formatted number.
     * setRemarkNum below writes the same view in the same way.
     */
    public void setRepeatNum(int num) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvRepeatNum.setText(CommonUtil.formateNumber(num));
        }
    }

    public void setRemarkNum(int num) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvRepeatNum.setText(CommonUtil.formateNumber(num));
        }
    }

    public void setGiftNum(int num) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvGift.setText(CommonUtil.formateNumber(num));
        }
    }

    public void setChatpalNum(int num) {
        if (mLastViewHolder != null) {
            // Updates the count shown on the match view, the same one that onBindViewHolder fills
            // from cpServeNum.
            mLastViewHolder.mTvMatch.setText(CommonUtil.formateNumber(num));
        }
    }

    public void setShareNum(int num) {
        if (mLastViewHolder != null) {
            mLastViewHolder.mTvShare.setText(CommonUtil.formateNumber(num));
        }
    }

    /**
     * Holds one row's views and the item last bound to it. The view fields are filled by
     * ButterKnife.bind in the constructor.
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
        VideoCoverImageView mImgCover;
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

        /**
         * Copies of the bound item's cover URL, video URL and uploader id, refreshed on each bind.
         */
        String coverPath;
        String videoPath;
        String uploader;
        /**
         * Set by a tap that pauses this row. It is cleared by bind, attach, detach,
         * setCurViewHolder and a tap that starts the row, and while it is true startCurVideoView
         * skips resuming this row.
         */
        boolean isPause;

        VideoRecommendIndexResponse.VideoRecommendPage info;

        public ContentViewHolder(View holderRootView) {
            super(holderRootView);
            ButterKnife.bind(this, holderRootView);
            this.holderRootView = holderRootView;
        }
    }

    /**
     * 创建高级选项
     */
    public static AVOptions createAVOptions() {
        // Returns a new options object on each call; onBindViewHolder applies one to the player of
        // every row it binds.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        // 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);

        options.setInteger(AVOptions.KEY_LOG_LEVEL, 0);
        return options;
    }

    /**
     * Gesture callbacks for the row last passed to setData. onSingleTapConfirmed fires only after
     * the detector has ruled out a double tap, so a double tap never toggles playback.
     */
    public class OnDoubleClickLike extends GestureDetector.SimpleOnGestureListener {

        ContentViewHolder mContentHolder;
        int mPos;

        public void setData(int pos, ContentViewHolder contentHolder) {
            mContentHolder = contentHolder;
            mPos = pos;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            // Raw coordinates are relative to the screen, like the like view's location. Both go
            // to the fragment only when it is a VideoFragment, and the like state itself is not
            // changed here.
            int rawX = (int) e.getRawX();
            int rawY = (int) e.getRawY();

            int[] locations = getLikeViewLocation();

            if (mFragment != null && mFragment instanceof VideoFragment) {
                ((VideoFragment) mFragment).addLoveView(rawX, rawY, locations[0], locations[1]);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {

            // A tap makes the touched row current before deciding whether to pause or start it.
            mLastViewHolder = mContentHolder;

            if (mLastViewHolder.mPlVideoView.isPlaying()) {
                mContentHolder.isPause = true;
                stopCurVideoView(true);
            } else {
                mContentHolder.isPause = false;
                // Off Wi-Fi and without permission to use mobile data, the tap is forwarded
                // through onClickTopViewListener instead of starting playback.
                if (Network.NetWorkType.Wifi != Network.getNetworkType(mActivity) && !AppConfigsInfo.getInstance().isPlayBy4G()) {
                    mAdapterListener.onClickTopViewListener(mPos);
                } else {
                    startCurVideoView();
                }

            }
            return true;
        }
    }

    public void setListener(IAdapterListener listener) {
        // Existing rows use the new listener too, because their click handlers read this field at
        // click time.
        this.mAdapterListener = listener;
    }

    /**
     * Callbacks receive row positions as captured at bind time. onNewerGuideListener instead
     * receives a screen y coordinate.
     */
    interface IAdapterListener {
        void onClickListener(int pos, String type);

        void onClickStatusListener(String status, String id);

        void onClickTopViewListener(int position);

        void onClickFollowListener(int position);

        void onClickAvatarListener(int position);

        void onClickTopicListener(int position);

        void onClickRepeatListener(int position);

        void onClickGiftListener(int position);

        void onClickMatchListener(int position);

        void onClickLikeListener(int position);

        void onClickShareListener(int position);

        void onClickMusicListener(int position);

        void onNewerGuideListener(int position);

        void onVideoPlaysListener(String videoId);

        void onVideoDynamicsListener(VideoRecommendIndexResponse.VideoRecommendPage info);
    }

    // Tracking is done by the AspectUtils aspect woven into this method's execution.
    private void setSensorData(String type, String jsonStr) {
    }
}
