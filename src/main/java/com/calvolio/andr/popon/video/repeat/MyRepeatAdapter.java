/*
 * Feeds a RecyclerView with either dubbing videos or activity dubbings, chosen by the type string
 * given at construction, plus one trailing row that the load-more superclass supplies. Each data
 * row shows author, time and a voice bubble; video rows add a cover, a description and comment and
 * like counts, activity rows a title and description. Only one bubble plays at a time: the mLast*
 * fields remember the bubble tapped last, mIsCompletion and mAnimationDrawable track whether it is
 * playing, and releaseResource resets them. Row and like taps go to the listener set with
 * setListener, and audio start and stop go to the host activity when it is a MyRepeatActivity.
 */
package com.calvolio.andr.popon.video.repeat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.LearnUserDubbingPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class MyRepeatAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * View type for data rows; getItemViewType gives it to every position except the last.
     */
    private final int TYPE_CONTENT = 6;
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mLisVideo;
    private List<LearnUserDubbingPageResponse.LearnUserDubbingInfo> mListActivities;
    private Activity mActivity;
    private IAdapterListener mAdapterListener;
    /**
     * Compared with MyRepeatFragment.VIDEO_TYPE entries to pick the list and the bind branch;
     * nothing in the adapter changes it after construction.
     */
    private String mType;
    /**
     * Views of the bubble tapped last. They stay set after playback stops, so a later tap on the
     * same bubble counts as the same item, and are cleared when that holder is rebound to another
     * item.
     */
    private ImageView mLastImgVoiceState;
    private ImageView mLastImgVoiceLine;
    private ImageView mLastImgVoiceAnim;
    private LinearLayout mLastLLVoiceContent;
    /**
     * True while nothing is playing; a tap on the last bubble starts playback when true and stops
     * it when false.
     */
    private boolean mIsCompletion = true;
    /**
     * Animation running on the last bubble, or null; stopPlayAnim clears it, which makes the next
     * start pick a fresh drawable.
     */
    private AnimationDrawable mAnimationDrawable;

    public MyRepeatAdapter(Activity activity,
                           List<VideoRecommendIndexResponse.PopDubbingPageInfo> listVideo,
                           List<LearnUserDubbingPageResponse.LearnUserDubbingInfo> listActivities,
                           final String type) {
        mActivity = activity;
        mLisVideo = listVideo;
        mListActivities = listActivities;
        mType = type;
    }

    @Override
    public int getItemCount() {
        // The extra row is the load-more footer, e.g. 5 videos give 6 rows. A null list gives 0,
        // so not even the footer shows. Any type other than VIDEO_TYPE[0] counts the activities
        // list.
        if (TextUtils.equals(MyRepeatFragment.VIDEO_TYPE[0], mType)) {
            return mLisVideo == null ? 0 : mLisVideo.size() + 1;
        } else {
            return mListActivities == null ? 0 : mListActivities.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of 3 the count is 4, so positions 0 to 2 are content rows and position 3 gets
        // the superclass type.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View itemView =
                    LayoutInflater.from(mActivity).inflate(R.layout.item_my_repeat, parent, false);
            return new MyViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass bind runs first for every holder; the code below acts only on content
        // rows.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            String dubbingId = null;
            String spanTime = null;
            String url = null;
            // These three locals feed the voice bubble below in both modes; if the entry is null
            // they stay null.
            if (TextUtils.equals(MyRepeatFragment.VIDEO_TYPE[0], mType)) {
                // Visibility is set on every bind because a holder can be reused for another
                // position.
                myHolder.mLlVideo.setVisibility(View.VISIBLE);
                myHolder.mLlActivities.setVisibility(View.GONE);
                myHolder.mRelaCommentLike.setVisibility(View.VISIBLE);
                VideoRecommendIndexResponse.PopDubbingPageInfo PopDubbingPageInfo =
                        mLisVideo.get(position);
                if (PopDubbingPageInfo != null) {
                    dubbingId = PopDubbingPageInfo.id;
                    spanTime = PopDubbingPageInfo.dubbingDuration;
                    url = PopDubbingPageInfo.dubbingUrl;
                    if (PopDubbingPageInfo.dubbingUserVto != null) {
                        CommonUtil.getUPic(mActivity, PopDubbingPageInfo.dubbingUserVto.avatar,
                                myHolder.mImgAvatar);
                        myHolder.mTvName.setText(PopDubbingPageInfo.dubbingUserVto.name);
                    }
                    String time = DateFormatUtils.getSpecificFormateDate(mActivity,
                            PopDubbingPageInfo.createdAt);
                    myHolder.mTvTime.setText(time);
                    String comment = CommonUtil.formateNumber(PopDubbingPageInfo.dubbingCommentNum);
                    String like = CommonUtil.formateNumber(PopDubbingPageInfo.dubbingPraiseNum);
                    myHolder.mTvComment.setText(comment);
                    myHolder.mTvLike.setText(like);
                    myHolder.mTvLike.setSelected(PopDubbingPageInfo.praised);
                    if (PopDubbingPageInfo.videoVto != null) {
                        myHolder.mTvVideoDes.setText(PopDubbingPageInfo.videoVto.content);
                        // A thumbnail query is appended to the cover URL, so a 300x300 variant is
                        // requested instead of the full image.
                        ImageLoaderManager.getInstance()
                                .showImage(ImageLoaderManager.getDefaultRoundOptions(myHolder.mImgVideoCover,
                                        PopDubbingPageInfo.videoVto.coverStaticUrl + "?imageMogr2/thumbnail/300x300"));
                    }
                }
                // The listeners capture the position at bind time and report that value when
                // tapped.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onClickListener(position, mType);
                        }
                    }
                });
                myHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onClickRepeatLikeListener(position);
                        }
                    }
                });
            } else if (TextUtils.equals(MyRepeatFragment.VIDEO_TYPE[1], mType)) {
                // Activity rows hide the comment and like bar, and no like listener is set for
                // them.
                myHolder.mLlActivities.setVisibility(View.VISIBLE);
                myHolder.mRelaCommentLike.setVisibility(View.GONE);
                myHolder.mLlVideo.setVisibility(View.GONE);
                LearnUserDubbingPageResponse.LearnUserDubbingInfo activitiesInfo =
                        mListActivities.get(position);
                if (activitiesInfo != null) {
                    dubbingId = activitiesInfo.orgActId;
                    spanTime = activitiesInfo.duration;
                    url = activitiesInfo.url;
                    CommonUtil.getUPic(mActivity, activitiesInfo.avatar, myHolder.mImgAvatar);
                    myHolder.mTvName.setText(activitiesInfo.name);
                    String time =
                            DateFormatUtils.getSpecificFormateDate(mActivity, activitiesInfo.createTime);
                    myHolder.mTvTime.setText(time);
                    myHolder.mTvActivitiesTitle.setText(activitiesInfo.orgActName);
                    myHolder.mTvActivitiesDes.setText(activitiesInfo.orgActDesc);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapterListener != null) {
                                mAdapterListener.onClickListener(position, mType);
                            }
                        }
                    });
                }
            }
            // The bubble width comes from CommonUtil for the duration string with 180 passed as
            // well; the same width later chooses the long or short animation.
            int finalWidth = CommonUtil.setVoiceWidth(spanTime, 180);
            ViewGroup.LayoutParams lp = myHolder.mRelaVoiceContent.getLayoutParams();
            lp.width = finalWidth;
            myHolder.mRelaVoiceContent.setLayoutParams(lp);
            myHolder.mTvVoiceTime.setText(mActivity.getString(R.string.dynamic_publish_voice_time, spanTime));
            // Tags are compared as strings, so a null id becomes "null". A holder moved from item
            // "12" to "15" while it was the last bubble takes this branch, but one rebound to the
            // same id keeps its playing state.
            if (myHolder.mLayoutVoiceContent == mLastLLVoiceContent
                    && !TextUtils.equals(String.valueOf(mLastLLVoiceContent.getTag()), String.valueOf(dubbingId))) {
                // This holder last showed the playing item and now shows another one, so its
                // icons are reset and it no longer counts as the last clicked bubble.
                releaseResource(false);
                // These are cleared only after the reset, because releaseResource restores the
                // icons through these same fields; nulling them first would leave the holder
                // showing the stop icon.
                mLastImgVoiceState = null;
                mLastImgVoiceLine = null;
                mLastImgVoiceAnim = null;
                mLastLLVoiceContent = null;
            }
            // The tag carries the item's id, which the tap handler compares with the last bubble's
            // tag to tell the same item from a new one.
            myHolder.mLayoutVoiceContent.setTag(dubbingId);
            final String finalUrl = url;
            myHolder.mLayoutVoiceContent.setOnClickListener(v -> {
                // 防止连点
                if (CommonUtil.isNotFastDoubleClick()) {
                    LinearLayout linearLayout = myHolder.mLayoutVoiceContent;
                    ImageView imageView = myHolder.mImgVoiceState;
                    ImageView imageLineView = myHolder.mImgVoiceLine;
                    ImageView imageAnimView = myHolder.mImgVoiceAnim;
                    String lastDynamicId = null;
                    if (mLastLLVoiceContent != null) {
                        lastDynamicId = String.valueOf(mLastLLVoiceContent.getTag());
                    }
                    String nowDynamicId = String.valueOf(linearLayout.getTag());
                    // With no last bubble the id is compared with a fixed fallback string, so a
                    // first tap normally takes the different-item branch; e.g. a tag of "null"
                    // does not match it.
                    if (TextUtils.equals(nowDynamicId, null == lastDynamicId ? "-100" : lastDynamicId)) {
                        // 同一条播放
                        if (mIsCompletion) {
                            // 播放结束
                            mIsCompletion = !mIsCompletion;
                            // mIsCompletion only becomes true as its starting value or inside
                            // releaseResource, which also clears the drawable, so the drawable is
                            // null on this path.
                            if (mAnimationDrawable == null) {
                                imageLineView.setVisibility(View.GONE);
                                imageAnimView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(R.drawable.dynamic_voice_stop);
                                // Bubbles wider than 142 dp get the long animation, narrower ones
                                // the short. The chosen resource must load as an
                                // AnimationDrawable, or the cast below throws.
                                boolean defInt = finalWidth > DensityUtil.getInstance(mActivity).dip2px(142);
                                if (defInt) {
                                    imageAnimView.setImageResource(R.drawable.voice_play_left_long);
                                } else {
                                    imageAnimView.setImageResource(R.drawable.voice_play_left_short);
                                }
                                mAnimationDrawable = (AnimationDrawable) imageAnimView.getDrawable();
                            }
                            mAnimationDrawable.start();
                            startPlayRecord(finalUrl);
                        } else {
                            // 非播放结束,关闭
                            releaseResource(true);
                        }
                    } else {
                        // 不同条目播放
                        releaseResource(true);
                        // releaseResource ran before the mLast* fields are overwritten, so it
                        // stopped the previous audio and reset the previous bubble, not this one.
                        // It also set the flag true, and this marks the new bubble as playing.
                        mIsCompletion = false;
                        mLastImgVoiceState = imageView;
                        mLastImgVoiceLine = imageLineView;
                        mLastImgVoiceAnim = imageAnimView;
                        mLastLLVoiceContent = linearLayout;
                        // releaseResource has just cleared the drawable, so this block always runs
                        // on this path.
                        if (mAnimationDrawable == null) {
                            imageLineView.setVisibility(View.GONE);
                            imageAnimView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.drawable.dynamic_voice_stop);
                            boolean defInt = finalWidth > DensityUtil.getInstance(mActivity).dip2px(142);
                            if (defInt) {
                                imageAnimView.setImageResource(R.drawable.voice_play_left_long);
                            } else {
                                imageAnimView.setImageResource(R.drawable.voice_play_left_short);
                            }
                            mAnimationDrawable = (AnimationDrawable) imageAnimView.getDrawable();
                        }
                        mAnimationDrawable.start();
                        startPlayRecord(finalUrl);
                    }
                }
            });

        }
    }

    /**
     * Without a listener, row and like taps are ignored.
     */
    public void setListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Holder for one content row; its constructor fills every annotated field through the binding
     * class, which throws if a view is absent from the row layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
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
        @BindView(R.id.layout_voice_content)
        LinearLayout mLayoutVoiceContent;
        @BindView(R.id.img_video_cover)
        ImageView mImgVideoCover;
        @BindView(R.id.img_video_play)
        ImageView mImgVideoPlay;
        @BindView(R.id.tv_video_des)
        TextView mTvVideoDes;
        @BindView(R.id.ll_video)
        LinearLayout mLlVideo;
        @BindView(R.id.tv_activities_title)
        TextView mTvActivitiesTitle;
        @BindView(R.id.tv_activities_des)
        TextView mTvActivitiesDes;
        @BindView(R.id.ll_activities)
        LinearLayout mLlActivities;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.rela_comment_like)
        RelativeLayout mRelaCommentLike;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Playback starts only when the host activity is a MyRepeatActivity; otherwise the bubble
     * still animates but nothing plays.
     */
    private void startPlayRecord(String finalUrl) {
        if (mActivity != null && mActivity instanceof MyRepeatActivity) {
            ((MyRepeatActivity) mActivity).startPlayRecord(finalUrl);
        }
    }

    /**
     * 释放资源,停止播放并重置动画
     */
    public void releaseResource(boolean isStopMedia) {
        // Marks nothing as playing, so the next tap on the last bubble starts it again. The mLast*
        // fields are left set, which keeps that bubble recognised as the same item.
        mIsCompletion = true;
        if (isStopMedia) {
            if (mActivity != null && mActivity instanceof MyRepeatActivity) {
                ((MyRepeatActivity) mActivity).stopMediaPlay();
            }
        }

        // Stops and drops the animation, then puts the last bubble back in its idle state: play
        // icon, static line shown, animation view hidden.
        stopPlayAnim();
        if (mLastImgVoiceState != null) {
            mLastImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
        }
        if (mLastImgVoiceLine != null) {
            mLastImgVoiceLine.setVisibility(View.VISIBLE);
        }
        if (mLastImgVoiceAnim != null) {
            mLastImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    private void stopPlayAnim() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * Callbacks to the screen. Row taps pass the position and the adapter's type string; like taps
     * pass only the position and come only from video rows.
     */
    interface IAdapterListener {
        void onClickListener(int position, String type);

        void onClickRepeatLikeListener(int position);
    }
}
