/*
 * Feeds a home list made of an optional row of recommended users, then one item per posted
 * dynamic, then a closing load-more item left to the superclass. getItemCount both sizes the list
 * and records where the users row and the first dynamic sit. getItemViewType and onBindViewHolder
 * read those two positions, so the count must be taken before types are asked for or items are
 * bound. Binding a dynamic fills the publisher header, publish status, text with an optional
 * activity link, voice bubble, images and counters. It also wires every tap to the one
 * ICustomClickListener set from outside. The nested adapters for the users row and the image grid
 * are created anew on each bind and report their taps through that same listener.
 */
package com.calvolio.andr.popon.maindynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.jpush.ActivitiesSimpleInfo;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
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
 * Keeps the caller's two lists by reference, so changes the caller makes to them show up on the
 * next count and bind.
 */
public class DynamicAdapter extends RecyclerViewLoadMoreAdapter {

    private static final String TAG = DynamicAdapter.class.getSimpleName();
    /**
     * View type codes for the users row and for a dynamic item. For any other position,
     * getItemViewType returns whatever the superclass gives.
     */
    private final int TYPE_USERS = 10002;
    private final int TYPE_CONTENT = 10004;
    private Context mContext;
    /**
     * The one receiver for every tap in the feed, the users row and the image grid. Each handler
     * checks it for null at tap time, so taps are ignored until a listener is set.
     */
    private ICustomClickListener mICustomClickListener;
    private List<DynamicRecommendResponse.DynamicRecommend> mRecommendDatas;
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;

    /**
     * Turns dynamic text into the spannable shown in the content view. One instance serves all
     * binds.
     */
    private SmileFaceUtils mSmileFaceUtils;
    /**
     * Created the first time an activity link is parsed, then reused for later binds.
     */
    private Gson gson;

    /**
     * Both positions are rewritten only by getItemCount, and -1 means that part is absent. Apart
     * from its starting -1, mDynamicPosition only ever takes the values 0 or 1.
     */
    private int mRecommendPosition = -1; // 显示推荐的位置
    private int mDynamicPosition = -1; // 显示动态的起始位置

    /**
     * Either list may be null. A null or empty list simply leaves its part out of the feed.
     */
    public DynamicAdapter(Context context, List<DynamicRecommendResponse.DynamicRecommend> recommendDatas
            , List<DynamicsJavaResponse.Payload> dynamicDatas) {
        this.mContext = context;
        this.mDynamicDatas = dynamicDatas;
        this.mRecommendDatas = recommendDatas;
        mSmileFaceUtils = new SmileFaceUtils();
    }

    /**
     * May be replaced at any time. Handlers read the field when tapped, so items that are already
     * bound report to the current listener.
     */
    public void setICustomClickListener(ICustomClickListener listener) {
        this.mICustomClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 only when both lists are null. Once either list exists, the load-more item
        // counts even if both lists are empty. Example: 3 recommended users and 5 dynamics give 1
        // + 5 + 1 = 7 items, with mRecommendPosition 0, mDynamicPosition 1 and the load-more item
        // at 6. With no recommended users, the same 5 dynamics give 6 items, starting at 0.
        if (mRecommendDatas != null || mDynamicDatas != null) {
            int itemCount = 0;
            mRecommendPosition = -1; // back to -1 once the last recommended user is gone
            if (mRecommendDatas != null && mRecommendDatas.size() > 0) {
                mRecommendPosition = 0;
                itemCount++;// users
            }
            // mDynamicPosition is changed only inside this branch, so an emptied dynamics list
            // leaves its earlier value in place.
            if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
                mDynamicPosition = mRecommendPosition == -1 ? 0 : 1;//需要考虑是否有推荐用户的位置
                itemCount += mDynamicDatas.size(); // datas
            }
            itemCount++;// loadmore
            return itemCount;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The users-row test uses the mRecommendPosition left by the last getItemCount call, and
        // the else branch calls getItemCount again, refreshing both positions. Example with 7
        // items and a users row: position 0 gives TYPE_USERS, positions 1 to 5 give TYPE_CONTENT,
        // and position 6, the last one, goes to the superclass.
        if (mRecommendPosition != -1 && position == mRecommendPosition) {
            return TYPE_USERS;
        } else if (position + 1 != getItemCount()) {// 需要排除最后的加载更多
            return TYPE_CONTENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Both of this class's types inflate their own layout without attaching it to the parent,
        // as RecyclerView requires. Any other view type is created by the superclass.
        if (viewType == TYPE_USERS) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_main_users, parent, false);
            holder = new UsersViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_main_dynamic, parent, false);
            holder = new NewsViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass sees every holder first, including the load-more one. The branches below
        // act only on the two holder types created in this class.
        super.onBindViewHolder(holder, position);
        if (holder instanceof UsersViewHolder) {
            UsersViewHolder usersHolder = (UsersViewHolder) holder;
            usersHolder.mTvTitle.setText(mContext.getString(R.string.dynamic_recommend_user));
            // A new horizontal layout manager and a new UsersAdapter are set each time the row is
            // bound, so the nested list shows mRecommendDatas as it is at that bind.
            usersHolder.mRecyclerViewUsers.setHasFixedSize(true);
            usersHolder.mRecyclerViewUsers.setItemAnimator(new DefaultItemAnimator());
            usersHolder.mRecyclerViewUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            UsersAdapter usersAdapter = new UsersAdapter(mContext, mRecommendDatas);
            usersHolder.mRecyclerViewUsers.setAdapter(usersAdapter);
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            DynamicsJavaResponse.Payload dynamic = null;
            //位置偏移
            if (mDynamicPosition != -1) {
                // Maps the adapter position to a list index. Example: with a users row,
                // mDynamicPosition is 1, so position 3 reads mDynamicDatas.get(2); without the
                // row, position 3 reads index 3.
                dynamic = mDynamicDatas.get(position - mDynamicPosition);
                //　是否显示动态Title
                if (mDynamicPosition != 0 && position == mDynamicPosition) {
                    newsHolder.mTvTitle.setVisibility(View.VISIBLE);
                    newsHolder.mTvTitle.setText(mContext.getString(R.string.dynamic_recommend_news));
                } else {
                    newsHolder.mTvTitle.setVisibility(View.GONE);
                }
            }

            //数据显示
            if (dynamic == null || TextUtils.isEmpty(dynamic.id)) {
                // Also reached while mDynamicPosition is still -1. Returning here leaves every
                // other view and listener of the holder as an earlier bind set it.
                return;
            }

            //顶部个人信息处理
            DynamicsJavaResponse.PublisherInfo publisherInfo = dynamic.publisherInfo;
            // Without publisher info, the avatar, nickname, level badge and follow label are not
            // updated.
            if (publisherInfo != null) {
                CommonUtil.getUPic(mContext, publisherInfo.userAvatar, newsHolder.mImgAvatar);
                newsHolder.mTvNickName.setText(publisherInfo.userNickName);
                //等级信息
                if (TextUtils.isEmpty(publisherInfo.level)) {
                    newsHolder.mRelaLevelName.setVisibility(View.GONE);
                } else {
                    // The level badge shows only when level is non-empty. Its icon falls back to a
                    // transparent drawable, and its background shape uses default colours when
                    // bgColor or borderColor is empty.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager
                            .getDefaultOptions(newsHolder.mImgLevelName, publisherInfo.icon_s, R.drawable.empty_transparent));
                    newsHolder.mTvLevelName.setBackground(setShapeBackgroud(publisherInfo.bgColor, publisherInfo.borderColor, 9f));
                    newsHolder.mTvLevelName.setText(publisherInfo.levelStr);
                    // The text colour is set only when fontColor is given; otherwise it is left
                    // unchanged. A value that Color.parseColor cannot read makes it throw
                    // IllegalArgumentException.
                    if (!TextUtils.isEmpty(publisherInfo.fontColor)) {
                        newsHolder.mTvLevelName.setTextColor(Color.parseColor(publisherInfo.fontColor));
                    }
                    newsHolder.mRelaLevelName.setVisibility(View.VISIBLE);
                }

                // The follow label is hidden on the logged-in user's own posts and on publishers
                // who are already followed.
                if (TextUtils.equals(publisherInfo.userId, WDApp.getInstance().getLoginUserId2()) || publisherInfo.followed) {
                    newsHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    newsHolder.mTvFollow.setVisibility(View.VISIBLE);
                }
            }

            // The dynamic's address fills the city label. An empty address hides the label.
            if (!TextUtils.isEmpty(dynamic.address)) {
                newsHolder.mTvCity.setVisibility(View.VISIBLE);
                newsHolder.mTvCity.setText(dynamic.address);
            } else {
                newsHolder.mTvCity.setVisibility(View.GONE);
            }

            //1-正在发布,2-发布失败
            if (dynamic.publishStatus == 1) {
                //发布中
                newsHolder.mLayoutStatus.setVisibility(View.VISIBLE);
                // While publishing or after a failure, the status row replaces the time label.
                // Only the failed state shows the delete label.
                newsHolder.mTvPublishTime.setVisibility(View.GONE);
                newsHolder.mTvPublishStatus.setText(mContext.getString(R.string.dynamic_publish_ing));
                newsHolder.mTvPublishStatusDelete.setVisibility(View.GONE);
            } else if (dynamic.publishStatus == 2) {
                //发布失败
                newsHolder.mLayoutStatus.setVisibility(View.VISIBLE);
                newsHolder.mTvPublishTime.setVisibility(View.GONE);
                newsHolder.mTvPublishStatus.setText(mContext.getString(R.string.dynamic_publish_failure));
                newsHolder.mTvPublishStatusDelete.setVisibility(View.VISIBLE);
            } else {
                //发布完成
                newsHolder.mLayoutStatus.setVisibility(View.GONE);
                // Any status other than 1 or 2, including 0, is treated as published.
                newsHolder.mTvPublishTime.setVisibility(View.VISIBLE);
            }
            // The time text is set whatever the status, even when its label is hidden.
            String specificDate = DateFormatUtils.getSpecificFormateDate(mContext, dynamic.updatedAt);
            newsHolder.mTvPublishTime.setText(specificDate);

            //内容
            if (!TextUtils.isEmpty(dynamic.content)) {
                // The activity-detail link is evaluated only when there is text content. Without
                // content it is hidden.
                CharSequence content = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), dynamic.content, 0);
                newsHolder.mTvContent.setVisibility(View.VISIBLE);
                newsHolder.mTvContent.setText(content);

                if (!TextUtils.isEmpty(dynamic.contentExt)) {
                    try {
                        String ext = dynamic.contentExt;
                        // The link needs contentExt to contain all three markers.
                        if (ext.contains("href='") && ext.contains("'>") && ext.contains("oacId")) {
                            // Takes the text between the first href=' and the first '>. Example:
                            // for a href='X'>Go, the string X is parsed. If '> comes before
                            // href=', substring throws and the catch below hides the link.
                            String oacIdStr = ext.substring(ext.indexOf("href='") + "href='".length(), ext.indexOf("'>"));
                            if (!TextUtils.isEmpty(oacIdStr)) {
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                // A JSON syntax error throws here and ends in the catch. A null
                                // result hides the link.
                                final ActivitiesSimpleInfo info = gson.fromJson(oacIdStr, ActivitiesSimpleInfo.class);
                                if (info != null) {
                                    newsHolder.mTvViewDetail.setText(mContext.getString(R.string.activity_details));
                                    newsHolder.mTvViewDetail.setVisibility(View.VISIBLE);
                                    // The tap sends the bind-time position together with the
                                    // parsed oacId and oacTitle.
                                    newsHolder.mTvViewDetail.setOnClickListener(v -> {
                                        String oacIdInfo = info.oacId;
                                        if (mICustomClickListener != null) {
                                            mICustomClickListener.IOnClickViewActDetail(position, oacIdInfo, info.oacTitle);
                                        }
                                    });
                                } else {
                                    newsHolder.mTvViewDetail.setVisibility(View.GONE);
                                }
                            } else {
                                newsHolder.mTvViewDetail.setVisibility(View.GONE);
                            }
                        } else {
                            newsHolder.mTvViewDetail.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any failure while parsing, not only a missing marker, just hides the
                        // link; the content text stays shown.
                        newsHolder.mTvViewDetail.setVisibility(View.GONE);
                    }
                } else {
                    newsHolder.mTvViewDetail.setVisibility(View.GONE);
                }
            } else {
                newsHolder.mTvContent.setVisibility(View.GONE);
                newsHolder.mTvViewDetail.setVisibility(View.GONE);
            }

            //语音
            int voiceWidth = 0;
            // The voice bubble shows only with a voice value and a duration above zero. Its width
            // comes from CommonUtil.setVoiceWidth with the duration and 180, and is kept in
            // voiceWidth for the tap handler. Without voice, voiceWidth stays 0.
            if (!TextUtils.isEmpty(dynamic.voice) && !TextUtils.isEmpty(dynamic.voiceTime) && Integer.parseInt(dynamic.voiceTime) > 0) {
                newsHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = newsHolder.mRelaVoiceContent.getLayoutParams();
                params.width = CommonUtil.setVoiceWidth(dynamic.voiceTime, 180);
                voiceWidth = params.width;
                newsHolder.mRelaVoiceContent.setLayoutParams(params);
                newsHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, dynamic.voiceTime));
            } else {
                newsHolder.mLayoutVoiceContent.setVisibility(View.GONE);
            }

            //图片，单张或多张
            final List<String> images = dynamic.getImage();
            if (images != null && images.size() > 0) {
                if (images.size() == 1) {
                    newsHolder.mRecyclerViewImages.setVisibility(View.GONE);
                    newsHolder.mImgOnlyOne.setVisibility(View.VISIBLE);
                    String img = images.get(0);
                    if (img.startsWith("http") || img.startsWith("https")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(newsHolder.mImgOnlyOne, img + "?imageMogr2/thumbnail/300x300"));
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(newsHolder.mImgOnlyOne, "file://" + img));
                    }
                    // A tap on the single image always reports index 0 of the same list.
                    newsHolder.mImgOnlyOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mICustomClickListener != null) {
                                mICustomClickListener.IOnClickDynamicImageListener(images, 0);
                            }
                        }
                    });
                } else {
                    newsHolder.mRecyclerViewImages.setVisibility(View.VISIBLE);
                    newsHolder.mImgOnlyOne.setVisibility(View.GONE);
                    // Each bind builds a new layout manager and ImageAdapter for the grid. A grid
                    // tap forwards the tapped index, params[0], with the full image list.
                    GridLayoutManager glm = new GridLayoutManager(mContext, 3);
                    newsHolder.mRecyclerViewImages.setLayoutManager(glm);
                    newsHolder.mRecyclerViewImages.setHasFixedSize(true);
                    ImageAdapter imageAdapter = new ImageAdapter(mContext, images);
                    newsHolder.mRecyclerViewImages.setAdapter(imageAdapter);
                    imageAdapter.setListener(new CustomClickListener() {
                        @Override
                        public void OnClickListener(int... params) {
                            if (params != null && params.length > 0) {
                                if (mICustomClickListener != null) {
                                    mICustomClickListener.IOnClickDynamicImageListener(images, params[0]);
                                }
                            }
                        }
                    });
                }
            } else {
                // With no images, both the single view and the grid are hidden.
                newsHolder.mRecyclerViewImages.setVisibility(View.GONE);
                newsHolder.mImgOnlyOne.setVisibility(View.GONE);
            }

            //互动行为
            if (dynamic.liked) {
                newsHolder.mTvLike.setSelected(true);
            } else {
                newsHolder.mTvLike.setSelected(false);
            }

            DynamicsJavaResponse.Statistics statistics = dynamic.statistics;
            // Without statistics, the comment and like labels keep their earlier text.
            if (statistics != null) {
                newsHolder.mTvComment.setText(CommonUtil.formateNumber(statistics.commentCount));
                newsHolder.mTvLike.setText(CommonUtil.formateNumber(statistics.likeCount));
            }

            // The handlers below capture this dynamic and the bind-time position.
            final DynamicsJavaResponse.Payload finalDynamic = dynamic;
            //点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item, comment, like and follow taps are ignored while the dynamic is
                    // publishing or has failed. Avatar and nickname taps are not.
                    if (finalDynamic.publishStatus == 1 || finalDynamic.publishStatus == 2) {
                        return;
                    }
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position, ClickType.ITEM.getType());
                    }
                }
            });
            newsHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position, ClickType.AVATAR.getType());
                    }
                }
            });
            // A nickname tap sends the same AVATAR code as an avatar tap.
            newsHolder.mTvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position, ClickType.AVATAR.getType());
                    }
                }
            });
            newsHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalDynamic.publishStatus == 1 || finalDynamic.publishStatus == 2) {
                        return;
                    }
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position, ClickType.Comment.getType());
                    }
                }
            });
            newsHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalDynamic.publishStatus == 1 || finalDynamic.publishStatus == 2) {
                        return;
                    }
                    if (mICustomClickListener != null) {
                        // A like tap passes the dynamic and its holder instead of a click code.
                        mICustomClickListener.IOnClickDynamicLikeListener(position, finalDynamic, newsHolder);
                    }
                }
            });
            //1-正在发布,2-发布失败
            newsHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalDynamic.publishStatus == 1 || finalDynamic.publishStatus == 2) {
                        return;
                    }
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicListener(position, ClickType.FOLLOW.getType());
                    }
                }
            });

            final int finalVoiceWidth = voiceWidth;
            newsHolder.mLayoutVoiceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mICustomClickListener != null) {
                        // isLong is true when the bubble is wider than 142 dp converted to pixels.
                        // With no voice the width is 0, so it is false.
                        mICustomClickListener.IOnClickDynamicVoiceListener(position, finalVoiceWidth > DensityUtil.getInstance(mContext).dip2px(142f));
                    }
                }
            });
            newsHolder.mLayoutVoiceContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnLongClickDynamicListener();
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            newsHolder.mTvPublishStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the status label resends only after a failed publish; while
                    // publishing, it does nothing.
                    if (finalDynamic.publishStatus == 2) {
                        if (mICustomClickListener != null) {
                            mICustomClickListener.IOnClickDynamicPublishResend();
                        }
                    }
                }
            });
            newsHolder.mTvPublishStatusDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is forwarded whatever the status, and it carries no position.
                    if (mICustomClickListener != null) {
                        mICustomClickListener.IOnClickDynamicPublishDelete();
                    }
                }
            });
        }
    }

    /**
     * Builds a rectangle with a 1 px border and corners of cornerRadius dp converted to pixels. An
     * empty bgColor or brColor falls back to a fixed default colour. A non-empty value must be a
     * string Color.parseColor accepts, or it throws IllegalArgumentException. Example: the level
     * badge passes 9f, giving 9 dp corners.
     */
    private GradientDrawable setShapeBackgroud(String bgColor, String brColor, float cornerRadius) {
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#ffe289";
        }
        if (TextUtils.isEmpty(brColor)) {
            brColor = "#ffe289";
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置矩形的边框粗细和颜色
        drawable.setStroke(1, Color.parseColor(brColor));
        //设置矩形的背景颜色
        drawable.setColor(Color.parseColor(bgColor));
        //设置矩形的四个圆角半径
        drawable.setCornerRadius(DensityUtil.getInstance(mContext).dip2px(cornerRadius));
        return drawable;
    }

    /**
     * Codes passed as the viewType argument of the listener's tap methods. The number sent is
     * getType(), not the ordinal.
     */
    enum ClickType {
        ITEM(0),
        AVATAR(1),
        LIKE(2),
        FOLLOW(3),
        IMAGE(4),
        VOICE(5),
        Comment(6);

        private int type;

        ClickType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Callbacks raised by the feed. Position arguments are adapter positions in the outer feed,
     * with two exceptions: in IOnClickPeopleListener the position is the index in the
     * recommended-user list, and in IOnClickDynamicImageListener it is the image index.
     */
    interface ICustomClickListener {

        void IOnClickDynamicListener(int position, int viewType);

        void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload dynamics, NewsViewHolder view);

        void IOnClickDynamicVoiceListener(int position, boolean isLong);

        void IOnLongClickDynamicListener();

        void IOnClickPeopleListener(int position, int viewType);

        void IOnClickDynamicImageListener(List<String> urls, int position);

        void IOnClickDynamicPublishResend();

        void IOnClickDynamicPublishDelete();

        void IOnClickViewActDetail(int position, String id, String title);
    }

    /**
     * Holder for the recommended-users row. ButterKnife fills the annotated fields from the
     * inflated row in the constructor.
     */
    class UsersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.recycler_view_users)
        RecyclerView mRecyclerViewUsers;

        public UsersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Horizontal list of recommended users. It reads the same list object as the outer adapter,
     * and its taps go to the outer adapter's listener.
     */
    class UsersAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<DynamicRecommendResponse.DynamicRecommend> mRecommendData;

        public UsersAdapter(Context context, List<DynamicRecommendResponse.DynamicRecommend> datas) {
            this.mContext = context;
            this.mRecommendData = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_users, parent, false);
            return new UserItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserItemViewHolder) {
                // A null entry, or one without a userId, is skipped: no text, visibility or
                // listener is set for it.
                DynamicRecommendResponse.DynamicRecommend recommend = mRecommendData.get(position);
                if (recommend != null && !TextUtils.isEmpty(recommend.userId)) {
                    CommonUtil.getUPic(mContext, recommend.userAvatar, ((UserItemViewHolder) holder).mImgUser);
                    ((UserItemViewHolder) holder).mTvNickName.setText(recommend.userNickName);
                    String living = CommonUtil.getAddress(recommend.livingCountry, recommend.livingState, recommend.livingCity);
                    // An empty address makes the city INVISIBLE rather than GONE, so the cell
                    // keeps its layout space.
                    if (TextUtils.isEmpty(living)) {
                        ((UserItemViewHolder) holder).mTvCity.setVisibility(View.INVISIBLE);
                    } else {
                        ((UserItemViewHolder) holder).mTvCity.setVisibility(View.VISIBLE);
                        ((UserItemViewHolder) holder).mTvCity.setText(living);
                    }
                    ((UserItemViewHolder) holder).mTvFollow.setVisibility(View.VISIBLE);
                    ((UserItemViewHolder) holder).mTvFollowed.setVisibility(View.INVISIBLE);

                    //点击
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cell taps and follow taps send the position within the recommended
                            // list, with the AVATAR or FOLLOW code.
                            if (mICustomClickListener != null) {
                                mICustomClickListener.IOnClickPeopleListener(position, ClickType.AVATAR.getType());
                            }
                        }
                    });
                    //关注
                    ((UserItemViewHolder) holder).mTvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mICustomClickListener != null) {
                                mICustomClickListener.IOnClickPeopleListener(position, ClickType.FOLLOW.getType());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mRecommendData == null ? 0 : mRecommendData.size();
        }

        /**
         * Holder for one recommended-user cell, filled by ButterKnife in the constructor.
         */
        class UserItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_user)
            CircleImageView mImgUser;
            @BindView(R.id.tv_nick_name)
            TextView mTvNickName;
            @BindView(R.id.tv_city)
            TextView mTvCity;
            @BindView(R.id.tv_follow)
            TextView mTvFollow;
            @BindView(R.id.tv_followed)
            TextView mTvFollowed;

            public UserItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Holder for one dynamic. The constructor binds every annotated field, so the item layout must
     * contain all these ids with matching view types.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        // top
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
        // middle content
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_view_detail)
        TextView mTvViewDetail;
        @BindView(R.id.tv_link)
        TextView mTvLink;
        // middle voice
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
        // middle images
        @BindView(R.id.img_only_one)
        ImageView mImgOnlyOne;
        @BindView(R.id.recycler_view_images)
        NoScrollRecyclerView mRecyclerViewImages;
        //intermediate course
        @BindView(R.id.rela_course_show)
        RelativeLayout mRelaCourseShow;
        @BindView(R.id.img_course)
        ImageView mImgCourse;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_course_content)
        TextView mTvCourseContent;
        //bottom
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;
        // 发布中，发布失败
        @BindView(R.id.layout_status)
        LinearLayout mLayoutStatus;
        @BindView(R.id.tv_publish_status)
        TextView mTvPublishStatus;
        @BindView(R.id.tv_publish_status_delete)
        TextView mTvPublishStatusDelete;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid of one dynamic's images. It reports taps only through mListener, which the outer
     * adapter sets right after creating it.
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
            this.mListener = listener;
        }

        @Override
        public int getItemCount() {
            return mImages == null ? 0 : (mImages.size());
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
                String result = mImages.get(position);
                if (!TextUtils.isEmpty(result)) {
                    if (result.startsWith("http") || result.startsWith("https")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(imageHolder.mImgShow, result + "?imageMogr2/thumbnail/300x300"));
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(imageHolder.mImgShow, "file://" + result));
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Sends the index within this grid, which the outer adapter
                                // receives as params[0].
                                mListener.OnClickListener(position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Cell holder with one image view, bound by ButterKnife on construction.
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
}
