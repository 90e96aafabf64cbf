/*
 * Binds a list of DynamicsJavaResponse.Payload posts into rows of item_main_dynamic and turns taps
 * into calls on an IFrdDynamicClickListener. Each row shows the publisher, text with an optional
 * activity link parsed from contentExt, an optional voice clip, one image or a three-column grid
 * from the nested ImageAdapter, and like and comment counts. Only one voice clip plays at a time.
 * Playback is tracked across rows through mClickVoicePosition, mFrdDynamicItemHolder,
 * mAnimationDrawable, mediaUtil and mIsCompletion, and releaseResource resets that state. Like
 * taps change the payload and the counter at once. The report to the listener is held back by
 * TimeCount and sent only when the taps add up to a real change.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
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

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.jpush.ActivitiesSimpleInfo;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.mainpractice.PracticeLearnerFragment;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.SmileFaceUtils;
import com.calvolio.andr.utils.TickTick;

import java.util.List;

public class FrdDynamicAdapter extends RecyclerView.Adapter {

    /**
     * Values passed as the type argument of IOnClickDynamicListener. ITEM is sent for a row tap,
     * AVATAR for the avatar or nickname, FOLLOW for the follow button and COMMENT for the comment
     * button.
     */
    public static final int CLICK_TYPE_ITEM = 0;
    public static final int CLICK_TYPE_AVATAR = 1;
    public static final int CLICK_TYPE_LIKE = 2;
    public static final int CLICK_TYPE_FOLLOW = 3;
    public static final int CLICK_TYPE_IMAGE = 4;
    public static final int CLICK_TYPE_VOICE = 5;
    public static final int CLICK_TYPE_COMMENT = 6;

    /**
     * Passed to TimeCount as its maxSeconds argument. Each new like tap recreates the timer with
     * this value.
     */
    private final int MAX_TIME = 2;

    private Context mContext;

    /**
     * Kept by reference from the constructor, so item count and binding follow whatever the caller
     * puts in this list. Like taps write liked and likeCount straight into its payloads.
     */
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;
    private IFrdDynamicClickListener mListener;
    private SmileFaceUtils mSmileFaceUtils;
    private Gson gson;
    private FragmentManager mFragmentManager;

    private MediaUtil mediaUtil;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Position whose clip was last started, or -1 when none is tracked. A voice tap compares its
     * own position with this to choose between toggling the same row and switching to a new one.
     */
    private int mClickVoicePosition = -1;
    /**
     * True while nothing is playing, so the next tap on the tracked row starts playback. Set to
     * false when playback starts, and back to true by every releaseResource.
     */
    private boolean mIsCompletion = true;

    /**
     * The pending like timer. At most one exists, because each like tap cancels the old one before
     * starting a new one.
     */
    private TimeCount mTimeCount;
    /**
     * Like taps on mClickLiskPosition since the last report or clear. Its parity decides whether
     * TimeCount reports anything.
     */
    private int mClickLikeNum;
    /**
     * Row the pending like taps belong to. It starts at 0 until a like tap sets it.
     */
    private int mClickLiskPosition;

    private PracticeLearnerFragment mPracticeLearnerFragment;

    /**
     * Holder that currently shows the playing clip. releaseResource uses it to reset that row's
     * voice icons, even when the reset is caused by a tap on a different row.
     */
    FrdDynamicItemHolder mFrdDynamicItemHolder;

    public FrdDynamicAdapter(Context context, FragmentManager fragmentManager, List<DynamicsJavaResponse.Payload> datas, PracticeLearnerFragment practiceLearnerFragment) {
        this.mContext = context;
        this.mDynamicDatas = datas;
        this.mSmileFaceUtils = new SmileFaceUtils();
        this.mFragmentManager = fragmentManager;
        mPracticeLearnerFragment = practiceLearnerFragment;
    }

    /**
     * The listener may be null. Every callback site checks it first, so taps then only change
     * local state.
     */
    public void setListener(IFrdDynamicClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_dynamic, parent, false);
        return new FrdDynamicItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled, so each optional block below sets visibility in both directions.
        // Otherwise a row would inherit views shown for an earlier post.
        if (holder instanceof FrdDynamicItemHolder) {
            final FrdDynamicItemHolder frdDynamicItemHolder = (FrdDynamicItemHolder) holder;
            final DynamicsJavaResponse.Payload payload = mDynamicDatas.get(position);
            // The title is hidden first, so even rows that return early below leave it hidden.
            frdDynamicItemHolder.mTvTitle.setVisibility(View.GONE);

            // Posts without a payload or id stop here. The rest of the row, including click
            // listeners, keeps whatever the holder showed before.
            if (payload == null || TextUtils.isEmpty(payload.id)) {
                return;
            }

            final DynamicsJavaResponse.PublisherInfo publisherInfo = payload.publisherInfo;
            // When publisherInfo is null, the avatar, name, level badge and follow button are left
            // as they were.
            if (publisherInfo != null) {
                CommonUtil.getUPic(mContext, publisherInfo.userAvatar, frdDynamicItemHolder.mImgAvatar);
                frdDynamicItemHolder.mTvNickName.setText(publisherInfo.userNickName);
                if (TextUtils.isEmpty(publisherInfo.level)) {
                    frdDynamicItemHolder.mRelaLevelName.setVisibility(View.GONE);
                } else {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(frdDynamicItemHolder.mImgLevelName, publisherInfo.icon_s, R.drawable.empty_transparent));
                    // The level badge gets a rounded background from the payload's colours with a
                    // 9 dp radius (see setShapeBackgroud). fontColor is applied only when present.
                    frdDynamicItemHolder.mTvLevelName.setBackground(setShapeBackgroud(publisherInfo.bgColor, publisherInfo.borderColor, 9f));
                    frdDynamicItemHolder.mTvLevelName.setText(publisherInfo.levelStr);
                    if (!TextUtils.isEmpty(publisherInfo.fontColor)) {
                        frdDynamicItemHolder.mTvLevelName.setTextColor(Color.parseColor(publisherInfo.fontColor));
                    }
                    frdDynamicItemHolder.mRelaLevelName.setVisibility(View.VISIBLE);
                }

                // The follow button stays hidden on the logged-in user's own posts and on
                // publishers already followed. Only other, unfollowed publishers show it.
                if (TextUtils.equals(publisherInfo.userId, WDApp.getInstance().getLoginUserId2())) {
                    frdDynamicItemHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    if (publisherInfo.followed) {
                        frdDynamicItemHolder.mTvFollow.setVisibility(View.GONE);
                    } else {
                        frdDynamicItemHolder.mTvFollow.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (!TextUtils.isEmpty(payload.address)) {
                frdDynamicItemHolder.mTvCity.setVisibility(View.VISIBLE);
                frdDynamicItemHolder.mTvCity.setText(payload.address);
            } else {
                frdDynamicItemHolder.mTvCity.setVisibility(View.GONE);
            }
            frdDynamicItemHolder.mLayoutStatus.setVisibility(View.GONE);
            frdDynamicItemHolder.mTvPublishTime.setVisibility(View.VISIBLE);
            // The displayed time is formatted from updatedAt, not a creation time.
            String timeStr = DateFormatUtils.getSpecificFormateDate(mContext, payload.updatedAt);
            frdDynamicItemHolder.mTvPublishTime.setText(timeStr);

            // 显示内容
            if (!TextUtils.isEmpty(payload.content)) {
                // The raw text goes through SmileFaceUtils so that emoticon codes become spans
                // before being set.
                CharSequence spanText = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), payload.content, 0);
                frdDynamicItemHolder.mTvContent.setVisibility(View.VISIBLE);
                frdDynamicItemHolder.mTvContent.setText(spanText);

                if (!TextUtils.isEmpty(payload.contentExt)) {
                    try {
                        // The link JSON is the text between the first href=' and the first '>. For
                        // example, contentExt "<a href='{"oacId":"7","oacTitle":"Run"}'>go</a>"
                        // yields {"oacId":"7","oacTitle":"Run"}, which Gson turns into an
                        // ActivitiesSimpleInfo. If '> occurs before href=', substring throws and
                        // the catch below hides the link.
                        if (payload.contentExt.contains("href='")
                                && payload.contentExt.contains("'>") && payload.contentExt.contains("oacId")) {
                            String object = payload.contentExt.substring(payload.contentExt.indexOf("href='") + "href='".length(), payload.contentExt.indexOf("'>"));
                            if (!TextUtils.isEmpty(object)) {
                                // One Gson instance is created on first use and reused for every
                                // later row.
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                final ActivitiesSimpleInfo activitiesSimpleInfo = gson.fromJson(object, ActivitiesSimpleInfo.class);
                                if (activitiesSimpleInfo != null) {
                                    frdDynamicItemHolder.mTvViewDetail.setText(mContext.getString(R.string.activity_details));
                                    frdDynamicItemHolder.mTvViewDetail.setVisibility(View.VISIBLE);

                                    // The tap reports the bind-time position together with the
                                    // parsed oacId and oacTitle.
                                    frdDynamicItemHolder.mTvViewDetail.setOnClickListener(v -> {
                                        String oacId = activitiesSimpleInfo.oacId;
                                        if (mListener != null)
                                            mListener.IOnClickViewActDetail(position, oacId, activitiesSimpleInfo.oacTitle);
                                    });
                                } else {
                                    frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
                                }
                            } else {
                                frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
                            }
                        } else {
                            frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
                    }
                } else {
                    frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
                }
            } else {
                frdDynamicItemHolder.mTvContent.setVisibility(View.GONE);
                frdDynamicItemHolder.mTvViewDetail.setVisibility(View.GONE);
            }

            // 显示语音
            int width = 0;
            // A holder that played another row is reset and no longer tracked.
            if (frdDynamicItemHolder == mFrdDynamicItemHolder && mClickVoicePosition != position) {
                releaseResource();
                mFrdDynamicItemHolder = null;
                mClickVoicePosition = -1;
            }
            // voiceTime must be a decimal integer string. A blank voice, a blank time or a time of
            // 0 or less hides the whole voice block.
            if (!TextUtils.isEmpty(payload.voice) && !TextUtils.isEmpty(payload.voiceTime)
                    && Integer.parseInt(payload.voiceTime) > 0) {
                frdDynamicItemHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = frdDynamicItemHolder.mRelaVoiceContent.getLayoutParams();
                // The bubble width comes from CommonUtil.setVoiceWidth with the clip length and
                // 180. The same width later picks the long or short playback animation.
                width = CommonUtil.setVoiceWidth(payload.voiceTime, 180);
                params.width = width;
                frdDynamicItemHolder.mRelaVoiceContent.setLayoutParams(params);
                frdDynamicItemHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, payload.voiceTime));
            } else {
                frdDynamicItemHolder.mLayoutVoiceContent.setVisibility(View.GONE);
            }

            // A single image goes into one rounded view. Two or more go into a three-column grid
            // that gets a fresh GridLayoutManager and ImageAdapter on every bind.
            final List<String> images = payload.getImage();
            if (images != null && images.size() > 0) {
                if (images.size() == 1) {
                    frdDynamicItemHolder.mRecyclerViewImages.setVisibility(View.GONE);
                    frdDynamicItemHolder.mImgOnlyOne.setVisibility(View.VISIBLE);

                    String urlImage = images.get(0);
                    // The URL gets the same 300x300 thumbnail suffix that the grid cells use.
                    // Tapping reports index 0 with the full image list.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(frdDynamicItemHolder.mImgOnlyOne, urlImage + "?imageMogr2/thumbnail/" + 300 + "x" + 300));
                    frdDynamicItemHolder.mImgOnlyOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.IOnClickDynamicImageListener(images, 0);
                            }
                        }
                    });
                } else {
                    frdDynamicItemHolder.mRecyclerViewImages.setVisibility(View.VISIBLE);
                    frdDynamicItemHolder.mImgOnlyOne.setVisibility(View.GONE);
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    frdDynamicItemHolder.mRecyclerViewImages.setLayoutManager(manager);
                    frdDynamicItemHolder.mRecyclerViewImages.setHasFixedSize(true);

                    ImageAdapter imageAdapter = new ImageAdapter(mContext, images);
                    frdDynamicItemHolder.mRecyclerViewImages.setAdapter(imageAdapter);
                    // The grid reports the tapped cell index as data[0]. It is forwarded with the
                    // full list, so the listener can open the images starting at that one.
                    imageAdapter.setListener(new CustomClickListener() {
                        @Override
                        public void OnClickListener(int... data) {
                            if (data != null && data.length > 0) {
                                if (mListener != null) {
                                    mListener.IOnClickDynamicImageListener(images, data[0]);
                                }
                            }
                        }
                    });
                }
            } else {
                frdDynamicItemHolder.mRecyclerViewImages.setVisibility(View.GONE);
                frdDynamicItemHolder.mImgOnlyOne.setVisibility(View.GONE);
            }

            // 显示赞
            if (payload.liked) {
                // The selected state of the like button drives its liked look.
                frdDynamicItemHolder.mTvLike.setSelected(true);
            } else {
                frdDynamicItemHolder.mTvLike.setSelected(false);
            }

            // 显示statistics 数量
            final DynamicsJavaResponse.Statistics statistics = payload.statistics;
            if (statistics != null) {
                // When statistics is null, the counts are not touched and keep the values from the
                // holder's previous post.
                frdDynamicItemHolder.mTvComment.setText(CommonUtil.formateNumber(statistics.commentCount));
                frdDynamicItemHolder.mTvLike.setText(CommonUtil.formateNumber(statistics.likeCount));
            }

            // 动态详情
            holder.itemView.setOnClickListener(v -> {
                clearLikeTime();
                releaseResource();
                if (mListener != null)
                    mListener.IOnClickDynamicListener(position, CLICK_TYPE_ITEM);
            });

            // 头像点击
            frdDynamicItemHolder.mImgAvatar.setOnClickListener(v -> {
                clearLikeTime();
                releaseResource();
                if (mListener != null)
                    mListener.IOnClickDynamicListener(position, CLICK_TYPE_AVATAR);
            });
            frdDynamicItemHolder.mTvNickName.setOnClickListener(v -> {
                clearLikeTime();
                releaseResource();
                if (mListener != null)
                    mListener.IOnClickDynamicListener(position, CLICK_TYPE_AVATAR);
            });

            // 评论
            frdDynamicItemHolder.mTvComment.setOnClickListener(v -> {
                clearLikeTime();
                releaseResource();
                if (mListener != null)
                    mListener.IOnClickDynamicListener(position, CLICK_TYPE_COMMENT);
            });

            // 赞
            frdDynamicItemHolder.mTvLike.setOnClickListener(v -> {
                // Liking needs the user to have an avatar. Without one, the tap only offers the
                // upload dialog.
                if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                    showAddAvatar();
                } else {
                    DynamicsJavaResponse.Statistics currentStatistics = payload.statistics;
                    if (currentStatistics != null) {
                        // A tap on a different row first flushes the previous row's pending batch
                        // through clearLikeTime, then moves the batch to this row.
                        if (mClickLiskPosition != position) {
                            clearLikeTime();
                            mClickLiskPosition = position;
                        }
                        // Example: on an unliked post with likeCount 10, three quick taps go liked
                        // true/11, false/10, true/11 with mClickLikeNum 1, 2, 3. At finish 3 is
                        // odd, so (id, true) is reported. Two taps leave the count even and report
                        // nothing, since the state is back where it started.
                        mClickLikeNum++;
                        payload.liked = !payload.liked;
                        if (payload.liked) {
                            currentStatistics.likeCount++;
                        } else {
                            currentStatistics.likeCount--;
                        }
                        frdDynamicItemHolder.mTvLike.setSelected(payload.liked);
                        frdDynamicItemHolder.mTvLike.setText(CommonUtil.formateNumber(currentStatistics.likeCount));
                        // Each tap cancels the old timer and starts a new one. The report
                        // therefore waits MAX_TIME after the last tap, not the first.
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        mTimeCount = new TimeCount(MAX_TIME, mListener);
                        mTimeCount.start();
                    }
                }
            });

            // 关注用户
            frdDynamicItemHolder.mTvFollow.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.IOnClickDynamicListener(position, CLICK_TYPE_FOLLOW);
            });

            // Copies width into an effectively final local that the voice tap lambda can capture.
            final int mWidth = width;

            frdDynamicItemHolder.mLayoutVoiceContent.setOnClickListener(v -> {
                // Bubbles wider than 142 dp use the long play animation; narrower ones use the
                // short one.
                boolean isLong = mWidth > DensityUtil.getInstance(mContext).dip2px(142);
                if (mClickVoicePosition == position) {
                    // On the tracked row, a tap while idle starts playback again, and a tap while
                    // playing stops it through releaseResource. After a release, mIsCompletion is
                    // true again but mClickVoicePosition still names this row, so the next tap
                    // here replays.
                    if (mIsCompletion) {
                        mIsCompletion = !mIsCompletion;
                        // A null drawable means the play icons were reset. They are switched back
                        // to the stop state and the animation is fetched again from mImgVoiceAnim.
                        if (mAnimationDrawable == null) {
                            frdDynamicItemHolder.mImgVoiceLine.setVisibility(View.GONE);
                            frdDynamicItemHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                            frdDynamicItemHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                            if (isLong) {
                                frdDynamicItemHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                            } else {
                                frdDynamicItemHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                            }
                            mAnimationDrawable = (AnimationDrawable) frdDynamicItemHolder.mImgVoiceAnim.getDrawable();
                        }
                        mAnimationDrawable.start();
                        startPlayRecord(payload.voice);
                    } else {
                        releaseResource();
                    }
                } else {
                    // On a different row, the previously tracked holder's icons are reset and
                    // playback is released. This row then starts playing and becomes the tracked
                    // one.
                    if (mFrdDynamicItemHolder != null) {
                        mFrdDynamicItemHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                        mFrdDynamicItemHolder.mImgVoiceAnim.setVisibility(View.GONE);
                        mFrdDynamicItemHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                    }
                    releaseResource();
                    // Set after releaseResource because that call sets mIsCompletion back to true.
                    mIsCompletion = false;
                    if (mAnimationDrawable == null) {
                        frdDynamicItemHolder.mImgVoiceLine.setVisibility(View.GONE);
                        frdDynamicItemHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                        frdDynamicItemHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                        if (isLong) {
                            frdDynamicItemHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            frdDynamicItemHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) frdDynamicItemHolder.mImgVoiceAnim.getDrawable();
                    }
                    mAnimationDrawable.start();
                    startPlayRecord(payload.voice);
                    mClickVoicePosition = position;
                    mFrdDynamicItemHolder = frdDynamicItemHolder;
                }
            });

            frdDynamicItemHolder.mLayoutVoiceContent.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.IOnLongClickDynamicListener();
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling may still follow it.
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mDynamicDatas == null ? 0 : mDynamicDatas.size());
    }

    class FrdDynamicItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_followed)
        TextView mTvFollowed;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.rela_level_name)
        RelativeLayout mRelaLevelName;
        @BindView(R.id.tv_level_name)
        TextView mTvLevelName;
        @BindView(R.id.img_level_name)
        ImageView mImgLevelName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_view_detail)
        TextView mTvViewDetail;
        @BindView(R.id.tv_link)
        TextView mTvLink;
        @BindView(R.id.layout_voice_content)
        LinearLayout mLayoutVoiceContent;
        @BindView(R.id.rela_voice_content)
        RelativeLayout mRelaVoiceContent;
        @BindView(R.id.img_voice_state)
        ImageView mImgVoiceState;
        @BindView(R.id.img_voice_line)
        ImageView mImgVoiceLine;
        @BindView(R.id.img_voice_anim)
        ImageView mImgVoiceAnim;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;
        @BindView(R.id.img_only_one)
        ImageView mImgOnlyOne;
        @BindView(R.id.recycler_view_images)
        NoScrollRecyclerView mRecyclerViewImages;
        @BindView(R.id.rela_course_show)
        RelativeLayout mRelaCourseShow;
        @BindView(R.id.img_course)
        ImageView mImgCourse;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_course_content)
        TextView mTvCourseContent;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        @BindView(R.id.layout_status)
        LinearLayout mLayoutStatus;
        @BindView(R.id.tv_publish_status)
        TextView mTvPublishStatus;
        @BindView(R.id.tv_publish_status_delete)
        TextView mTvPublishStatusDelete;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public FrdDynamicItemHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field below from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid adapter for posts with several images. It reports the tapped cell index through a
     * CustomClickListener.
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<String> mImages;
        private CustomClickListener mListener;

        public ImageAdapter(Context context, List<String> images) {
            this.mContext = context;
            this.mImages = images;
        }

        public void setListener(CustomClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            return (mImages == null ? 0 : mImages.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                String url = mImages.get(position);
                // An empty URL skips both the image load and the click listener for that cell.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(imageViewHolder.mImgShow, url + "?imageMogr2/thumbnail/" + 300 + "x" + 300));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Passes the bind-time cell index, which the outer adapter uses as
                                // the start position in the image list.
                                mListener.OnClickListener(position);
                            }
                        }
                    });
                }
            }
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_show)
            ImageView mImgShow;

            ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Stops voice playback and resets the shared playback state. With true as the first argument,
     * the media player is stopped and released inline; otherwise that work is posted through
     * WDApp.post2WorkRunnable. In both cases mIsCompletion becomes true and the animation stops.
     * The tracked holder's icons go back to play, but mFrdDynamicItemHolder and
     * mClickVoicePosition are kept.
     */
    public void releaseResource(boolean... isMainStop) {
        mIsCompletion = true;
        if (isMainStop != null && isMainStop.length > 0 && isMainStop[0]) {
            try {
                if (mediaUtil != null) {
                    mediaUtil.stops();
                    mediaUtil.release();
                    mediaUtil = null;
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        } else {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            mediaUtil.stops();
                            mediaUtil.release();
                            mediaUtil = null;
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            // Clearing the drawable tells the next play tap to switch the icons and fetch the
            // animation again.
            mAnimationDrawable = null;
        }

        if (mFrdDynamicItemHolder != null) {
            mFrdDynamicItemHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            mFrdDynamicItemHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mFrdDynamicItemHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the clip at path through WDApp.post2WorkRunnable; an empty path does nothing. The
     * MediaUtil is created on first use. Its completion callback routes releaseResource through
     * post2UIRunnable because that method touches row views. Any exception is only logged.
     */
    private void startPlayRecord(final String path) {
        if (!TextUtils.isEmpty(path)) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil == null) {
                            mediaUtil = new MediaUtil();
                            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseResource();
                                        }
                                    });
                                }
                            });
                        }
                        mediaUtil.setSpeaker();
                        if (mediaUtil != null) {
                            if (!TextUtils.isEmpty(path)) {
                                mediaUtil.startsWithURL(path);
                            }
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row taps. Positions are those captured when the row was bound.
     */
    public interface IFrdDynamicClickListener {
        void IOnClickDynamicListener(int position, int type);

        void IOnClickDynamicImageListener(List<String> images, int pos);

        void IOnLongClickDynamicListener();

        void IOnClickViewActDetail(int position, String oacId, String activityTitle);

        /**
         * Receives the post id and its final liked state once a like batch ends with an odd number
         * of taps.
         */
        void IOnClickDynamicLikeListener(String DynamicId, boolean liked);
    }

    /**
     * Calls onFinish directly so any pending batch is reported now instead of after the timer. The
     * counter is then zeroed, which also covers an even count that onFinish does not reset.
     */
    public void clearLikeTime() {
        if (mTimeCount != null) {
            mTimeCount.onFinish();
        }
        mClickLikeNum = 0;
    }

    /**
     * Timer behind the like batch. Its onFinish sends the pending like result to the listener
     * given at construction.
     */
    private class TimeCount extends TickTick {
        IFrdDynamicClickListener mListener;

        public TimeCount(int maxSeconds, IFrdDynamicClickListener listener) {
            super(maxSeconds);
            mListener = listener;
        }

        @Override
        public void onTick(int totalTimes) {
        }

        @Override
        public void onFinish() {
            // Clears the adapter's mTimeCount, so a later clearLikeTime or like tap does not reach
            // this finished timer.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            // The size check skips the report if the list no longer reaches the batched position.
            if (mDynamicDatas != null && mDynamicDatas.size() > mClickLiskPosition) {
                final DynamicsJavaResponse.Payload payload = mDynamicDatas.get(mClickLiskPosition);
                // an odd click count means the like state really changed
                if (payload != null && !TextUtils.isEmpty(payload.id) && mClickLikeNum % 2 != 0) {
                    mClickLikeNum = 0;
                    if (mListener != null) {
                        mListener.IOnClickDynamicLikeListener(payload.id, payload.liked);
                    }
                }
            }
        }
    }

    private void showAddAvatar() {
        // Offers to upload an avatar. Confirming opens ProfileEditActivity; cancelling does
        // nothing.
        CommonYesNoDialog commonYesNoDialog = new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_add_avatar)
                .setContent(R.string.dialog_upload_avatar_title)
                .setmIsShowCancel(true)
                .setCancel(R.string.dialog_cancel)
                .setConfirm(R.string.dialog_upload_avatar_ok)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        mContext.startActivity(new Intent(mContext, ProfileEditActivity.class));
                    }
                }).build();

        // Without a FragmentManager the dialog is built but never shown.
        if (mFragmentManager != null) {
            commonYesNoDialog.show(mFragmentManager, "CommonYesNoFragment");
        }
    }

    /**
     * Builds the rounded badge background. An empty colour falls back to #ffe289, and the stroke
     * is 1 px. Example: bgColor null, borderColor "#ff0000" and dp 9 give a #ffe289 fill, a red 1
     * px border and corners of dip2px(9). Non-empty colours must be strings that Color.parseColor
     * accepts.
     */
    private GradientDrawable setShapeBackgroud(String mStrbgColor, String mStrborderColor, float dp) {
        String bgColor = "#ffe289";
        String borderColor = "#ffe289";
        if (!TextUtils.isEmpty(mStrbgColor)) {
            bgColor = mStrbgColor;
        }
        if (!TextUtils.isEmpty(mStrborderColor)) {
            borderColor = mStrborderColor;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.parseColor(borderColor));
        drawable.setColor(Color.parseColor(bgColor));
        drawable.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(dp));
        return drawable;
    }
}
