/*
 * Feeds a RecyclerView with a list of posts followed by one trailing row that belongs to the
 * load-more base class. onCreateViewHolder inflates a NewsViewHolder for each post row and leaves
 * the trailing row to the base class. onBindViewHolder fills in the post's avatar, name, counts,
 * address, like state, time, text with an optional activity link, voice bar and images, and then
 * wires up its clicks. Images go either to a single image view or to a three-column grid run by a
 * per-row ImageAdapter. Every click is forwarded to the ICustomClickListener set through
 * setICustomClickListener, and is dropped when none is set.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.content.Context;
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

public class FriendDynamicAdapter extends RecyclerViewLoadMoreAdapter {
    private static final String TAG = FriendDynamicAdapter.class.getSimpleName();
    /**
     * View type for post rows. The trailing row takes whatever type the base class reports, and
     * onCreateViewHolder tells the two apart only by comparing against this value.
     */
    private final int TYPE_CONTENT = 10014;
    private Context mContext;
    /**
     * The list is stored as passed, not copied, so the rows reflect later changes to the caller's
     * list once the adapter is notified.
     */
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;
    private SmileFaceUtils mSmileFaceUtils;
    /**
     * Created on the first row whose contentExt holds an activity link, then reused for every
     * later parse.
     */
    private Gson gson;
    /**
     * Null until setICustomClickListener is called. Every click handler checks it, so clicks
     * before then do nothing.
     */
    private ICustomClickListener mICustomClickListener;

    public FriendDynamicAdapter(Context context, List<DynamicsJavaResponse.Payload> dynamicDatas) {
        mContext = context;
        mDynamicDatas = dynamicDatas;
        mSmileFaceUtils = new SmileFaceUtils();
    }

    public void setICustomClickListener(ICustomClickListener customClickListener) {
        mICustomClickListener = customClickListener;
    }

    /**
     * Callbacks for clicks in a post row. The image callback receives the full URL list and the
     * tapped index; the others receive the row position captured when the row was bound.
     */
    public interface ICustomClickListener {

        void IOnClickDynamicListener(int position, int type);

        void IOnClickDynamicVoiceListener(int position, boolean flag);

        void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload payload, NewsViewHolder viewHolder);

        void IOnClickDynamicImageListener(List<String> imageUrls, int position);

        void IOnClickViewActDetail(int position, String oacId, String oacTitle);
    }

    @Override
    public int getItemCount() {
        // One extra row follows the posts for the base class's trailing item. For example, 3 posts
        // give 4 rows, an empty list gives 1, and a null list gives none at all.
        return mDynamicDatas == null ? 0 : mDynamicDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position goes to the base class, which keeps post rows 0 to size-1 lined
        // up with the indexes of mDynamicDatas.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_CONTENT) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_main_dynamic, parent, false);
            vh = new NewsViewHolder(v);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base class sees every holder first, post rows included, before the post-specific
        // binding below.
        super.onBindViewHolder(holder, position);

        if (holder instanceof NewsViewHolder) {
            final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // Here position is below the list size, because the last position is given the base
            // class's type and never gets a NewsViewHolder.
            final DynamicsJavaResponse.Payload dynamicData = mDynamicDatas.get(position);
            // Title and follow views are hidden on every post row. Each other view below is set
            // visible or gone on both branches, because holders are reused across rows.
            newsViewHolder.mTvTitle.setVisibility(View.GONE);

            if (dynamicData != null) {
                //头像
                DynamicsJavaResponse.PublisherInfo publisherInfo = dynamicData.publisherInfo;

                // When there is no publisher info, the avatar and nickname are not set for this
                // row.
                if (publisherInfo != null) {
                    CommonUtil.getUPic(mContext, publisherInfo.userAvatar, newsViewHolder.mImgAvatar);
                    newsViewHolder.mTvNickName.setText(publisherInfo.userNickName);
                }

                //计数部分
                DynamicsJavaResponse.Statistics statistics = dynamicData.statistics;

                if (statistics != null) {
                    newsViewHolder.mTvComment.setText(CommonUtil.formateNumber(statistics.commentCount));
                    newsViewHolder.mTvLike.setText(CommonUtil.formateNumber(statistics.likeCount));
                }

                //地址
                if (!TextUtils.isEmpty(dynamicData.address)) {
                    newsViewHolder.mTvCity.setVisibility(View.VISIBLE);
                    newsViewHolder.mTvCity.setText(dynamicData.address);
                } else {
                    newsViewHolder.mTvCity.setVisibility(View.GONE);
                }

                //是否点赞
                if (dynamicData.liked) {
                    newsViewHolder.mTvLike.setSelected(true);
                } else {
                    newsViewHolder.mTvLike.setSelected(false);
                }

                //发表时间
                String time = DateFormatUtils.getSpecificFormateDate(mContext, dynamicData.updatedAt);
                newsViewHolder.mTvPublishTime.setText(time);

                //关注状态
                newsViewHolder.mTvFollow.setVisibility(View.GONE);

                // The activity-detail link is only considered when the post has text. Without
                // text, both the content and the link are hidden.
                if (!TextUtils.isEmpty(dynamicData.content)) {
                    //表情的处理
                    CharSequence spannable = mSmileFaceUtils.convertNormalStringToSpannableString(
                            mContext.getApplicationContext(), dynamicData.content, 0);

                    newsViewHolder.mTvContent.setVisibility(View.VISIBLE);
                    newsViewHolder.mTvContent.setText(spannable);

                    if (!TextUtils.isEmpty(dynamicData.contentExt)) {
                        try {
                            // contentExt must contain href=' and '> and must mention oacId; the
                            // text between the first href=' and the first '> is parsed as JSON.
                            // For example, <a href='{"oacId":"7","oacTitle":"Run"}'>x</a> yields
                            // {"oacId":"7","oacTitle":"Run"}, whose oacId and oacTitle are passed
                            // to IOnClickViewActDetail.
                            if (dynamicData.contentExt.contains("href='") && dynamicData.contentExt.contains("'>") && dynamicData.contentExt.contains("oacId")) {
                                String json = dynamicData.contentExt.substring(dynamicData.contentExt.indexOf("href='") + "href='".length(), dynamicData.contentExt.indexOf("'>"));

                                if (!TextUtils.isEmpty(json)) {
                                    if (gson == null) {
                                        gson = new Gson();
                                    }

                                    final ActivitiesSimpleInfo actInfo = gson.fromJson(json, ActivitiesSimpleInfo.class);

                                    if (actInfo != null) {
                                        newsViewHolder.mTvViewDetail.setText(mContext.getString(R.string.activity_details));
                                        newsViewHolder.mTvViewDetail.setVisibility(View.VISIBLE);
                                        newsViewHolder.mTvViewDetail.setOnClickListener(view -> {
                                            String oacId = actInfo.oacId;
                                            if (mICustomClickListener != null) {
                                                mICustomClickListener.IOnClickViewActDetail(position, oacId, actInfo.oacTitle);
                                            }
                                        });
                                    } else {
                                        newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                                    }
                                } else {
                                    newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                                }
                            } else {
                                newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                        }
                    } else {
                        newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                    }
                } else {
                    newsViewHolder.mTvContent.setVisibility(View.GONE);
                    newsViewHolder.mTvViewDetail.setVisibility(View.GONE);
                }

                final int voiceWidth;

                // The voice bar shows only when there is a voice value and a positive voiceTime. A
                // non-numeric voiceTime makes parseInt throw NumberFormatException, which this
                // method does not catch.
                if (!TextUtils.isEmpty(dynamicData.voice) && !TextUtils.isEmpty(dynamicData.voiceTime) && Integer.parseInt(dynamicData.voiceTime) > 0) {
                    newsViewHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = newsViewHolder.mRelaVoiceContent.getLayoutParams();
                    // The width comes from CommonUtil.setVoiceWidth with voiceTime and 180. It is
                    // kept in voiceWidth for the click handler, and that value is 0 when there is
                    // no voice.
                    voiceWidth = CommonUtil.setVoiceWidth(dynamicData.voiceTime, 180);
                    layoutParams.width = voiceWidth;
                    newsViewHolder.mRelaVoiceContent.setLayoutParams(layoutParams);
                    newsViewHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, dynamicData.voiceTime));
                } else {
                    newsViewHolder.mLayoutVoiceContent.setVisibility(View.GONE);
                    voiceWidth = 0;
                }

                final List<String> images = dynamicData.getImage();

                // One image is shown on its own in mImgOnlyOne, two or more go to the grid, and
                // none hides both.
                if (images != null && images.size() > 0) {
                    if (images.size() == 1) {
                        newsViewHolder.mRecyclerViewImages.setVisibility(View.GONE);
                        newsViewHolder.mImgOnlyOne.setVisibility(View.VISIBLE);
                        String imageUrl = images.get(0);
                        // The URL gets the same thumbnail query suffix that ImageAdapter appends
                        // for grid cells.
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                newsViewHolder.mImgOnlyOne, imageUrl + "?imageMogr2/thumbnail/300x300"));

                        newsViewHolder.mImgOnlyOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mICustomClickListener != null) {
                                    // A single image always reports index 0 of the list.
                                    mICustomClickListener.IOnClickDynamicImageListener(images, 0);
                                }
                            }
                        });
                    } else {
                        newsViewHolder.mRecyclerViewImages.setVisibility(View.VISIBLE);
                        newsViewHolder.mImgOnlyOne.setVisibility(View.GONE);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                        newsViewHolder.mRecyclerViewImages.setLayoutManager(gridLayoutManager);
                        newsViewHolder.mRecyclerViewImages.setHasFixedSize(true);

                        // A new ImageAdapter is made on every bind, so the grid never keeps a
                        // previous row's images. Its listener reads the first vararg as the tapped
                        // image index and ignores calls with no arguments.
                        ImageAdapter adapter = new ImageAdapter(mContext, images);
                        newsViewHolder.mRecyclerViewImages.setAdapter(adapter);
                        adapter.setListener(new CustomClickListener() {
                            @Override
                            public void OnClickListener(int... args) {
                                if (args != null && args.length > 0) {
                                    if (mICustomClickListener != null) {
                                        mICustomClickListener.IOnClickDynamicImageListener(images, args[0]);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    newsViewHolder.mRecyclerViewImages.setVisibility(View.GONE);
                    newsViewHolder.mImgOnlyOne.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICustomClickListener != null) {
                            // ClickType values reach the listener as plain ints: ITEM sends 0
                            // here, and Comment sends 6 below.
                            mICustomClickListener.IOnClickDynamicListener(position, ClickType.ITEM.getType());
                        }
                    }
                });

                newsViewHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicListener(position, ClickType.Comment.getType());
                        }
                    }
                });

                newsViewHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICustomClickListener != null) {
                            // The holder itself is passed so the listener can reach this row's
                            // public mTvLike and mTvComment views.
                            mICustomClickListener.IOnClickDynamicLikeListener(position, dynamicData, newsViewHolder);
                        }
                    }
                });

                newsViewHolder.mLayoutVoiceContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICustomClickListener != null) {
                            // The flag is true only when voiceWidth exceeds 142dp converted to
                            // pixels. With no voice the width is 0, so the flag is false.
                            mICustomClickListener.IOnClickDynamicVoiceListener(position, voiceWidth > DensityUtil.getInstance(mContext).dip2px(142.0F));
                        }
                    }
                });
            }
        }
    }

    /**
     * Grid adapter for a post with several images. It renders one cell per URL and reports the
     * tapped cell's index through mListener.
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private List<String> mImages;
        private Context mContext;
        private CustomClickListener mListener;

        public ImageAdapter(Context context, List<String> images) {
            mContext = context;
            mImages = images;
        }

        public void setListener(CustomClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid rather than an exception.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
            ImageViewHolder vh = new ImageViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ImageViewHolder) {
                String imageUrl = mImages.get(position);

                // Empty URLs get neither an image load nor a click listener.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(((ImageViewHolder) holder).mImgShow,
                            imageUrl + "?imageMogr2/thumbnail/300x300"));


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Sends the cell position captured at bind time as the single
                                // vararg, which the outer listener reads as args[0].
                                mListener.OnClickListener(position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * ButterKnife.bind fills mImgShow from img_show in the item layout, so the view is ready
         * as soon as the holder is constructed.
         */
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
     * Public because it is handed out through IOnClickDynamicLikeListener. Only its public voice
     * and count views can be reached from code outside this package.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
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

        //录音相关
        @BindView(R.id.layout_voice_content)
        LinearLayout mLayoutVoiceContent;
        @BindView(R.id.rela_voice_content)
        RelativeLayout mRelaVoiceContent;
        @BindView(R.id.img_voice_state)
        public ImageView mImgVoiceState;
        @BindView(R.id.img_voice_line)
        public ImageView mImgVoiceLine;
        @BindView(R.id.img_voice_anim)
        public ImageView mImgVoiceAnim;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;

        //图片相关
        @BindView(R.id.img_only_one)
        ImageView mImgOnlyOne;
        @BindView(R.id.recycler_view_images)
        NoScrollRecyclerView mRecyclerViewImages;

        //课程
        @BindView(R.id.rela_course_show)
        RelativeLayout mRelaCourseShow;
        @BindView(R.id.img_course)
        ImageView mImgCourse;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_course_content)
        TextView mTvCourseContent;

        //底部评论点赞
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.tv_comment)
        public TextView mTvComment;
        @BindView(R.id.tv_like)
        public TextView mTvLike;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // All @BindView fields are filled here, so a layout lacking any bound id fails when
            // the holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Click kinds with fixed int codes 0 to 6. In this file only ITEM and Comment are sent, both
     * through IOnClickDynamicListener.
     */
    public enum ClickType {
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

        /**
         * Returns the code given in the constructor, not ordinal(), although the two match for the
         * current order of constants.
         */
        public int getType() {
            return mType;
        }
    }
}
