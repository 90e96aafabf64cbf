/*
 * Feeds a RecyclerView list of dynamic posts plus one trailing row owned by the load-more base
 * class. getItemCount reserves that extra row, getItemViewType and onCreateViewHolder send it to
 * the base class, and onBindViewHolder fills a NewsViewHolder from the post at the same index. The
 * post shows the publisher, level badge, text, an optional activity link, voice clip, images and
 * counters. Every tap is reported through the one ICustomClickListener set by the owner, and each
 * listener checks for null. Images go to a single view or to a nested three-column grid driven by
 * ImageAdapter.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.jpush.ActivitiesSimpleInfo;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.SmileFaceUtils;

import java.util.List;

/**
 * @brief 动态适配器
 */

public class TribeDynamicAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for post rows. Any position that does not get it is created and bound by the base
     * adapter.
     */
    private final int TYPE_CONTENT = 10004;
    private Context mContext;
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;

    private SmileFaceUtils mSmileFaceUtils;
    /**
     * Created on the first activity link that needs parsing and then reused for later binds.
     */
    private Gson gson;
    private int mDynamicPosition = -1;
    private ICustomClickListener mICustomClickListener;

    /**
     * Callbacks the owner implements. The adapter only reports taps and decides nothing beyond the
     * publish-status checks.
     */
    interface ICustomClickListener {
        void IOnClickDynamicListener(int position,int flag);

        void IOnLongClickDynamicListener();

        void IOnClickDynamicPublishResend();
        void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload payloadItem, NewsViewHolder holder);

        void IOnClickDynamicPublishDelete();

        void IOnClickViewActDetail(int position,String oacId,String oacTitle);

        void IOnClickDynamicImageListener(List<String> mImages, int position);

        void IOnClickDynamicVoiceListener(int position, boolean isLongVoice);
    }

    /**
     * Codes sent as the flag argument of IOnClickDynamicListener. In this adapter row, avatar or
     * nickname, comment and follow taps send ITEM, AVATAR, Comment and FOLLOW.
     */
    enum ClickType {
        ITEM(0),
        AVATAR(1),
        LIKE(2),
        FOLLOW(3),
        IMAGE(4),
        VOICE(5),
        Comment(6);

        private int mType;

        ClickType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }


    public void setICustomClickListener(ICustomClickListener ICustomClickListener) {
        this.mICustomClickListener = ICustomClickListener;
    }



    /**
     * Keeps the caller's list reference, so the owner changes rows by editing that list and
     * notifying the adapter.
     */
    public TribeDynamicAdapter(Context context, List<DynamicsJavaResponse.Payload> data) {
        this.mContext = context;
        this.mDynamicDatas = data;
        mSmileFaceUtils = new SmileFaceUtils();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the extra one. Otherwise there is one row
        // more than the data: 5 posts give a count of 6.
        return mDynamicDatas == null ? 0 : mDynamicDatas.size() + 1;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    public int getItemViewType(int position) {
        // Only the last position goes to the base class. With a count of 6, positions 0 to 4 are
        // TYPE_CONTENT and position 5 uses super's type.
        return (position + 1) != getItemCount() ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_dynamic,
                    parent, false);
            holder = new NewsViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class sees every holder first. Only post rows are filled below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof NewsViewHolder) {
            final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // Post rows are positions 0 to size-1, so the adapter position is used directly as the
            // list index.
            DynamicsJavaResponse.Payload dynamicData = mDynamicDatas.get(position);
            // 隐藏标题
            newsViewHolder.mTvTitle.setVisibility(View.GONE);
            // 数据为空或没有id时不绑定
            if(dynamicData == null || TextUtils.isEmpty(dynamicData.id)) return;
            // body
            if (null != dynamicData.publisherInfo) {
                CommonUtil.getUPic(mContext, dynamicData.publisherInfo.userAvatar, newsViewHolder.mImgAvatar);
                newsViewHolder.mTvNickName.setText(dynamicData.publisherInfo.userNickName);
                // 等级名称
                if (TextUtils.isEmpty(dynamicData.publisherInfo.level)) {
                    newsViewHolder.mRelaLevelName.setVisibility(View.GONE);
                } else {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(newsViewHolder.mImgLevelName,dynamicData.publisherInfo.icon_s, R.drawable.empty_transparent));
                    newsViewHolder.mTvLevelName.setBackground(setShapeBackgroud(dynamicData.publisherInfo.bgColor, dynamicData.publisherInfo.borderColor, 9));
                    newsViewHolder.mTvLevelName.setText(dynamicData.publisherInfo.levelStr);
                    // fontColor must be a string Color.parseColor accepts, such as #RRGGBB, or the
                    // bind throws.
                    if (!TextUtils.isEmpty(dynamicData.publisherInfo.fontColor))
                        newsViewHolder.mTvLevelName.setTextColor(Color.parseColor(dynamicData.publisherInfo.fontColor));
                    newsViewHolder.mRelaLevelName.setVisibility(View.VISIBLE);
                }
                // The follow button is hidden for the logged-in user's own posts and for
                // publishers already followed.
                if (TextUtils.equals(dynamicData.publisherInfo.userId, WDApp.getInstance().getLoginUserId2()) || dynamicData.publisherInfo.followed){
                    newsViewHolder.mTvFollow.setVisibility(View.GONE);
                }else{
                    newsViewHolder.mTvFollow.setVisibility(View.VISIBLE);
                }
            }
            //地址
            if (!TextUtils.isEmpty(dynamicData.address)) {
                newsViewHolder.mTvCity.setVisibility(View.VISIBLE);
                newsViewHolder.mTvCity.setText(dynamicData.address);
            } else {
                newsViewHolder.mTvCity.setVisibility(View.GONE);
            }
            //发布状态
            if(dynamicData.publishStatus == 1){
                //发布中
                newsViewHolder.mLayoutStatus.setVisibility(View.VISIBLE);
                newsViewHolder.mTvPublishTime.setVisibility(View.GONE);
                newsViewHolder.mTvPublishStatus.setText(mContext.getString(R.string.dynamic_publish_ing));
                newsViewHolder.mTvPublishStatusDelete.setVisibility(View.GONE);
            }else if(dynamicData.publishStatus == 2){
                //发布失败
                newsViewHolder.mLayoutStatus.setVisibility(View.VISIBLE);
                newsViewHolder.mTvPublishTime.setVisibility(View.GONE);
                newsViewHolder.mTvPublishStatus.setText(mContext.getString(R.string.dynamic_publish_failure));
                newsViewHolder.mTvPublishStatusDelete.setVisibility(View.VISIBLE);
            }else{
                newsViewHolder.mLayoutStatus.setVisibility(View.GONE);
                newsViewHolder.mTvPublishTime.setVisibility(View.VISIBLE);
            }
            //更新时间
            String specificFormateDate = DateFormatUtils.getSpecificFormateDate(mContext, dynamicData.updatedAt);
            newsViewHolder.mTvPublishTime.setText(specificFormateDate);
            //内容
            if (!TextUtils.isEmpty(dynamicData.content)) {
                // The text goes through SmileFaceUtils with the application context, so emoticon
                // codes in the content become spans.
                CharSequence charSequence = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), dynamicData.content, 0);
                newsViewHolder.mTvContent.setVisibility(View.VISIBLE);
                newsViewHolder.mTvContent.setText(charSequence);
                //查看详情
                if (!TextUtils.isEmpty(dynamicData.contentExt)) {
                    //活动
                    try{
                        // The activity data is taken as the text between the first "href='" and
                        // the first "'>". For "<a
                        // href='{\"oacId\":\"7\",\"oacTitle\":\"Run\"}'>go</a>" that is the JSON
                        // object, parsed into ActivitiesSimpleInfo. If "'>" comes before "href='",
                        // substring throws and the catch below hides the link.
                        if (dynamicData.contentExt.contains("href='") && dynamicData.contentExt.contains("'>") && dynamicData.contentExt.contains("oacId")) {
                            String substring = dynamicData.contentExt.substring(dynamicData.contentExt.indexOf("href='") + "href='".length(), dynamicData.contentExt.indexOf("'>"));
                            if (!TextUtils.isEmpty(substring)) {
                                if (null == gson)
                                    gson = new Gson();
                                final ActivitiesSimpleInfo mActivityInfo = gson.fromJson(substring, ActivitiesSimpleInfo.class);
                                //是否是正确活动
                                if (null != mActivityInfo) {
                                    newsViewHolder.mTvViewDetail.setText(mContext.getString(R.string.activity_details));
                                    newsViewHolder.mTvViewDetail.setVisibility(View.VISIBLE);
                                    // The listener captures the position and parsed info from this
                                    // bind, and reports the activity's id and title.
                                    newsViewHolder.mTvViewDetail.setOnClickListener(view -> {
                                        String oacId = mActivityInfo.oacId;
                                        if (mICustomClickListener != null) {
                                            mICustomClickListener.IOnClickViewActDetail(position, oacId, mActivityInfo.oacTitle);
                                        }
                                    });
                                }else{
                                    newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                                }
                            }else{
                                newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                            }
                        } else {
                            newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                        }
                    }catch(Exception e) {
                        newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                    }
                } else {
                    newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                }
            } else {
                newsViewHolder.mTvContent.setVisibility(View.GONE);
                newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
            }
            //语音
            int voiceWidth = 0;
            // The voice block shows only when there is a voice path and a positive duration.
            // voiceTime must hold digits, because Integer.parseInt throws on anything else.
            // voiceWidth stays 0 when the block is hidden.
            if (!TextUtils.isEmpty(dynamicData.voice) && !TextUtils.isEmpty(dynamicData.voiceTime) && Integer.parseInt(dynamicData.voiceTime) > 0) {
                newsViewHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = newsViewHolder.mRelaVoiceContent.getLayoutParams();
                voiceWidth = CommonUtil.setVoiceWidth(dynamicData.voiceTime,180);
                layoutParams.width = voiceWidth;

                // Layout params are reassigned so the resized width takes effect.
                newsViewHolder.mRelaVoiceContent.setLayoutParams(layoutParams);
                newsViewHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, dynamicData.voiceTime));
            } else {
                newsViewHolder.mLayoutVoiceContent.setVisibility(View.GONE);
            }
            //图片
            final List<String> images = dynamicData.getImage();
            // A null or empty image list hides both image views.
            if (null != images && images.size() > 0) {
                //单张显示图片
                if (images.size() == 1) {
                    newsViewHolder.mRecyclerViewImages.setVisibility(View.GONE);
                    newsViewHolder.mImgOnlyOne.setVisibility(View.VISIBLE);
                    String imagePath = images.get(0);
                    if (imagePath.startsWith("http") || imagePath.startsWith("https")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                newsViewHolder.mImgOnlyOne, imagePath + "?imageMogr2/thumbnail/300x300"));
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                newsViewHolder.mImgOnlyOne, "file://" + imagePath));
                    }
                    // A single image always reports index 0 together with the full list.
                    newsViewHolder.mImgOnlyOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mICustomClickListener != null) {
                                mICustomClickListener.IOnClickDynamicImageListener(images, 0);
                            }
                        }
                    });
                } else {
                    newsViewHolder.mRecyclerViewImages.setVisibility(View.VISIBLE);
                    newsViewHolder.mImgOnlyOne.setVisibility(View.GONE);
                    // A new layout manager and ImageAdapter are created on every bind of a
                    // multi-image post, so the grid always reflects the current list.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                    newsViewHolder.mRecyclerViewImages.setLayoutManager(layoutManager);
                    newsViewHolder.mRecyclerViewImages.setHasFixedSize(true);
                    ImageAdapter imageAdapter = new ImageAdapter(mContext, images);
                    newsViewHolder.mRecyclerViewImages.setAdapter(imageAdapter);
                    imageAdapter.setListener(new CustomClickListener() {
                        @Override
                        public void OnClickListener(int... flag) {
                            // flag[0] is the grid position ImageAdapter reports, passed on with
                            // the whole list so the viewer can open at that image.
                            if (flag != null && flag.length > 0) {
                                if (mICustomClickListener != null) {
                                    mICustomClickListener.IOnClickDynamicImageListener(images, flag[0]);
                                }
                            }
                        }
                    });
                }
            } else {
                newsViewHolder.mRecyclerViewImages.setVisibility(View.GONE);
                newsViewHolder.mImgOnlyOne.setVisibility(View.GONE);
            }
            // 是否已赞过
            if (dynamicData.liked) {
                newsViewHolder.mTvLike.setSelected(true);
            } else {
                newsViewHolder.mTvLike.setSelected(false);
            }
            //评论和点赞数量
            DynamicsJavaResponse.Statistics statistics = dynamicData.statistics;
            // Counters are updated only when statistics are present. Without them the views keep
            // whatever text they already had.
            if (null != statistics) {
                newsViewHolder.mTvComment.setText(CommonUtil.formateNumber(statistics.commentCount));
                newsViewHolder.mTvLike.setText(CommonUtil.formateNumber(statistics.likeCount));
            }
            // Listeners capture dynamicData and position from this bind. Taps on the row, comment,
            // like and follow are ignored while the post is publishing or failed, but taps on the
            // avatar and nickname always go through.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发布中和发布失败的动态不给点击
                    if (dynamicData.publishStatus != 1 && dynamicData.publishStatus != 2){
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicListener(position,ClickType.ITEM.getType());
                        }
                    }
                }
            });
            newsViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position,ClickType.AVATAR.getType());
                    }
                }
            });

            newsViewHolder.mTvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position,ClickType.AVATAR.getType());
                    }
                }
            });
            newsViewHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发布中和发布失败的动态不给点击
                    if (dynamicData.publishStatus != 1 && dynamicData.publishStatus != 2){
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicListener(position,ClickType.Comment.getType());
                        }
                    }
                }
            });
            newsViewHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发布中和发布失败的动态不给点击
                    if (dynamicData.publishStatus != 1 && dynamicData.publishStatus != 2){
                        if (mICustomClickListener != null) {
                            // The holder is passed so the owner can update the like view and count
                            // in place.
                            mICustomClickListener.IOnClickDynamicLikeListener(position, dynamicData,newsViewHolder);
                        }
                    }
                }
            });
            newsViewHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发布中和发布失败的动态不给点击
                    if (dynamicData.publishStatus != 1 && dynamicData.publishStatus != 2) {
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicListener(position, ClickType.FOLLOW.getType());
                        }
                    }
                }
            });
            // Copied into a final local so the voice click listener can read the width computed
            // above.
            final int finalVoiceWidth = voiceWidth;
            newsViewHolder.mLayoutVoiceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        // A clip counts as long when its view is wider than 142 dp converted to
                        // pixels. Posts without voice have width 0 and report false.
                        mICustomClickListener.IOnClickDynamicVoiceListener(position, finalVoiceWidth > DensityUtil.getInstance(mContext).dip2px(142));
                    }
                }
            });
            newsViewHolder.mLayoutVoiceContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnLongClickDynamicListener();
                    }
                    // Returning false leaves the long press unconsumed, so the click listener
                    // above can still fire when the finger is lifted.
                    return false;
                }
            });
            newsViewHolder.mTvPublishStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status text is tappable in both states, but only a failed post (status
                    // 2) asks for a resend.
                    if (dynamicData.publishStatus == 2){
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicPublishResend();
                        }
                    }
                }
            });
            // No status check here: the delete button is only made visible for failed posts.
            newsViewHolder.mTvPublishStatusDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicPublishDelete();
                    }
                }
            });
        }
    }

    /**
     * Row holder for one post. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class, so each id must exist in item_main_dynamic.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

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
        @BindView(R.id.layout_status)
        LinearLayout mLayoutStatus;
        @BindView(R.id.tv_publish_status)
        TextView mTvPublishStatus;
        @BindView(R.id.tv_publish_status_delete)
        TextView mTvPublishStatusDelete;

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

        public NewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the badge background as a rectangle with a 1 px border and a fill, rounding its
     * corners by radius dp converted to pixels. An empty fill or border color falls back to one
     * fixed color. Non-empty values must be parseable by Color.parseColor.
     */
    private GradientDrawable setShapeBackgroud(String BgColor, String BdColor, float radius) {
        GradientDrawable drawableHighlight = null;
        String bcBgColor = BgColor;
        if (TextUtils.isEmpty(bcBgColor)) {
            bcBgColor = "#ffe289";
        }
        String bcBdColor = BdColor;
        if (TextUtils.isEmpty(bcBdColor)) {
            bcBdColor = "#ffe289";
        }
        drawableHighlight = new GradientDrawable();  //创建drawable
        drawableHighlight.setShape(GradientDrawable.RECTANGLE);
        drawableHighlight.setStroke(1, Color.parseColor(bcBdColor));
        drawableHighlight.setColor(Color.parseColor(bcBgColor));
        drawableHighlight.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(radius));
        return drawableHighlight;
    }

    /**
     * Grid adapter for posts with several images. Each cell loads its image, and a tap reports the
     * cell's position through the CustomClickListener set by the outer adapter.
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<String> mImages;
        private CustomClickListener mListener;

        public void setListener(CustomClickListener mListener) {
            this.mListener = mListener;
        }

        public ImageAdapter(Context context, List<String> images) {
            this.mContext = context;
            this.mImages = images;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                String image = mImages.get(position);
                // An empty path leaves the cell without an image or a click listener.
                if (!TextUtils.isEmpty(image)) {
                    if (image.startsWith("http") || image.startsWith("https")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                imageHolder.mImgShow, image + "?imageMogr2/thumbnail/300x300"));
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                imageHolder.mImgShow, "file://" + image));
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Reports the position captured at bind time, which the outer
                                // listener uses as the index into the same list.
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

            /**
             * Binding fills mImgShow from the item_publish_image layout, which must contain
             * img_show.
             */
            ImageViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
