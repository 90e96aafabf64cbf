/*
 * Feeds the follow-feed list: an optional header row holding a horizontal list of followed users,
 * then one row per recommended video, then one trailing row handled by the load-more base class.
 * getItemCount both counts the rows and records where the header and the first content row sit, in
 * mUserPosition and mContentPosition, which getItemViewType and onBindViewHolder then read. The
 * nested UsersAdapter reads the outer mIsLastFollowedPage to decide whether a "more" cell ends the
 * users list. Both adapters report taps through the shared IAdapterListener. The caller's lists
 * are kept as given, not copied, so notifyVideoFollowAdapterData redraws whatever they hold at
 * that moment.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class VideoFollowAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * Host callbacks. onLoadMoreFollowed fires from the "more" cell of the users strip.
     * onClickListener receives an index into the content list, not an adapter position.
     */
    interface IAdapterListener {
        void onLoadMoreFollowed();

        void onClickListener(int position);
    }

    private Context mContext;
    /**
     * When true, the users strip ends without a "more" cell.
     */
    private boolean mIsLastFollowedPage = false;

    /**
     * Adapter position of the users header, or -1 when there are no users; each getItemCount call
     * rewrites it.
     */
    private int mUserPosition = -1;
    /**
     * Adapter position of the first content row: 0 without a header, 1 with one. getItemCount does
     * not reset it, so it keeps its last value while the content list is empty.
     */
    private int mContentPosition = -1;

    private List<VideoFollowUserPageResponse.VideoFollowUserInfo> mListUser = null;
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent = null;
    public final static int TYPE_USERS = 10002;
    public final static int TYPE_CONTENT = 10004;
    private IAdapterListener mAdapterListener;

    /**
     * Cover size in pixels, used both as the image loader's target size and to build the size
     * suffix added to the cover URL.
     */
    private int mVideoCoverWidth = 0;
    private int mVideoCoverHeight = 0;

    public VideoFollowAdapter(Context context, List<VideoFollowUserPageResponse.VideoFollowUserInfo> listUser,
                              List<VideoRecommendIndexResponse.VideoRecommendPage> listContent, boolean isLastFollowedPage, int imgWidth) {
        this.mContext = context;
        this.mListUser = listUser;
        this.mListContent = listContent;
        this.mIsLastFollowedPage = isLastFollowedPage;
        this.mVideoCoverWidth = imgWidth;
        // The height is a fixed 300 dp, converted to pixels for this context's screen density. The
        // width is supplied by the caller.
        this.mVideoCoverHeight = DensityUtil.getInstance(mContext).dip2px(300);
    }

    /**
     * Adds one header row when users exist, one row per content item, and one footer row whenever
     * either list is non-empty; two empty lists give 0 rows. For example, 3 users and 4 videos
     * give 1 + 4 + 1 = 6 rows: header at 0, content at 1 to 4, footer at 5.
     */
    public int getItemCount() {
        int size = 0;
        // Reset on every count so the header disappears once the user list empties.
        mUserPosition = -1;
        if ((mListUser != null && mListUser.size() > 0)
                || (mListContent != null && mListContent.size() > 0)) {
            if (mListUser != null && mListUser.size() > 0) {
                mUserPosition = 0;
                size = size + 1;
            }
            if (mListContent != null && mListContent.size() > 0) {
                mContentPosition = mUserPosition == -1 ? 0 : 1;
                size = size + mListContent.size();
            }
            // The footer row, counted only when at least one list has items.
            size = size + 1;
        }
        return size;
    }

    /**
     * The header position maps to TYPE_USERS, the last position to the base class's type, and
     * every other position to TYPE_CONTENT. With 6 rows, position 5 falls to the base class.
     * getItemCount is called only when the position is not the header.
     */
    public int getItemViewType(int position) {
        return mUserPosition != -1 && position == mUserPosition ?
                TYPE_USERS : position + 1 != getItemCount() ?
                TYPE_CONTENT : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two declared here is handed to the base class.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_USERS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_follow_people, parent, false);
            holder = new UsersViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_follow, parent, false);
            holder = new ContentViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class's binding runs for every holder before the type-specific filling below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof UsersViewHolder) {
            final UsersViewHolder usersViewHolder = (UsersViewHolder) holder;

            // A new layout manager and UsersAdapter are created on each bind, so the strip shows
            // mListUser and mIsLastFollowedPage as they are at that bind.
            usersViewHolder.mRecyclerViewUsers.setHasFixedSize(true);
            usersViewHolder.mRecyclerViewUsers.setItemAnimator(new DefaultItemAnimator());
            usersViewHolder.mRecyclerViewUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            UsersAdapter adapter = new UsersAdapter(mListUser);
            usersViewHolder.mRecyclerViewUsers.setAdapter(adapter);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Subtracts the header offset to turn the adapter position into a content index; with
            // a header, position 1 maps to index 0.
            final int finalPosition = mContentPosition == -1 ? position : position - mContentPosition;

            VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage = mListContent.get(finalPosition);
            if (videoRecommendPage != null) {
                // Without uploader info, the name and avatar are cleared so a recycled holder does
                // not keep the previous row's user.
                if (videoRecommendPage.uploaderVto != null) {
                    contentViewHolder.mTvName.setText(videoRecommendPage.uploaderVto.name);
                    //头像
                    CommonUtil.getUPic(mContext, videoRecommendPage.uploaderVto.avatar, contentViewHolder.mImgAvatar);
                } else {
                    contentViewHolder.mTvName.setText(null);
                    contentViewHolder.mImgAvatar.setImageDrawable(null);
                }

                String successDateStr = DateFormatUtils.getSpecificFormateDate(mContext, videoRecommendPage.createdAt);
                contentViewHolder.mTvTime.setText(successDateStr);

                contentViewHolder.mTvContent.setText(videoRecommendPage.content);
                String coverGifUrl = videoRecommendPage.coverUrl;
                // Both URL branches load the cover the same way, with the size suffix and size for
                // mVideoCoverWidth by mVideoCoverHeight. An empty URL clears the image and paints
                // the background black.
                if (!TextUtils.isEmpty(coverGifUrl) && coverGifUrl.endsWith(".gif")) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGif(contentViewHolder.mGifImageView, coverGifUrl + BaseDataFinals.getImageMogr2BySize(mVideoCoverWidth, mVideoCoverHeight), new ImageLoaderOptions.ImageSize(mVideoCoverWidth, mVideoCoverHeight)));
                } else if (!TextUtils.isEmpty(videoRecommendPage.coverUrl)) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGif(contentViewHolder.mGifImageView, videoRecommendPage.coverUrl + BaseDataFinals.getImageMogr2BySize(mVideoCoverWidth, mVideoCoverHeight), new ImageLoaderOptions.ImageSize(mVideoCoverWidth, mVideoCoverHeight)));
                } else {
                    contentViewHolder.mGifImageView.setImageDrawable(null);
                    contentViewHolder.mGifImageView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                }
            }
            // Visibility is reset first because holders are recycled. The divider is hidden on odd
            // content indexes: index 1 gives 1 + 1 = 2, which is above 1 and even, so GONE;
            // indexes 0 and 2 keep it.
            contentViewHolder.mVRightLine.setVisibility(View.VISIBLE);
            if ((finalPosition + 1) > 1 && (finalPosition + 1) % 2 == 0) {
                contentViewHolder.mVRightLine.setVisibility(View.GONE);
            }

            // finalPosition is captured when the row is bound, so a tap reports the content index
            // from that bind.
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickListener(finalPosition);
                    }
                }
            });
        }
    }

    /**
     * 刷新关注
     *
     * @param isLastFollowedPage
     */
    public void notifyVideoFollowAdapterData(boolean isLastFollowedPage) {
        // The flag is stored before the full refresh, so the users strip rebuilt on its next bind
        // reads the new value.
        mIsLastFollowedPage = isLastFollowedPage;
        this.notifyDataSetChanged();
    }

    /**
     * May be null. Every callback checks for null first, so taps do nothing until a listener is
     * set.
     */
    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    /**
     * Holder for the header row, whose only view is the nested users list.
     */
    public class UsersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view_users)
        RecyclerView mRecyclerViewUsers;

        public UsersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists the followed users and, unless on the last page, one trailing "more" cell. It reads
     * the outer mContext, mIsLastFollowedPage and mAdapterListener.
     */
    class UsersAdapter extends RecyclerView.Adapter {
        private List<VideoFollowUserPageResponse.VideoFollowUserInfo> users;
        private final static int TYPE_FOLLOW_USER = 10;
        private final static int TYPE_FOLLOW_MORE = 11;

        public UsersAdapter(List<VideoFollowUserPageResponse.VideoFollowUserInfo> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == TYPE_FOLLOW_MORE) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_horizontal_more_foot, parent, false);
                viewHolder = new UserMoreViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_follow_people_item, parent, false);
                viewHolder = new UserItemViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserMoreViewHolder) {
                UserMoreViewHolder userMoreViewHolder = (UserMoreViewHolder) holder;
                if (mIsLastFollowedPage) {//到最后一页了
                    userMoreViewHolder.mIvMoreUser.setVisibility(View.GONE);
                } else {
                    userMoreViewHolder.mIvMoreUser.setVisibility(View.VISIBLE);
                    // Tapping the "more" image asks the host for the next page of followed users.
                    userMoreViewHolder.mIvMoreUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapterListener != null) {
                                mAdapterListener.onLoadMoreFollowed();
                            }
                        }
                    });
                }
            } else if (holder instanceof UserItemViewHolder) {
                UserItemViewHolder userItemViewHolder = (UserItemViewHolder) holder;
                // The position indexes users directly, because the "more" cell can only be the
                // last one.
                final VideoFollowUserPageResponse.VideoFollowUserInfo info = users.get(position);
                userItemViewHolder.mTvName.setText(info.name);
                CommonUtil.getUPic(mContext, info.avatar, userItemViewHolder.mImgAvatar);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String tempUserId = info.id;
                        final String loginUserId = WDApp.getInstance().getLoginUserId2();
                        // Tapping the logged-in user's own entry opens ProfileActivity. The fixed
                        // id "110" opens FriendAliceActivity, and any other id opens
                        // FriendActivity.
                        if (TextUtils.equals(loginUserId, tempUserId)) {
                            ProfileActivity.startProfileActivity(mContext);
                        } else {
                            if (TextUtils.equals("110", tempUserId)) {//小Alice
                                FriendAliceActivity.startFriendAliceActivity(mContext, tempUserId);
                            } else {
                                FriendActivity.startFriendActivity(mContext, tempUserId);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Null users give 0 cells. Otherwise there is one cell per user, plus the "more" cell
            // when more pages remain; 5 users not on the last page give 6 cells, with "more" at 5.
            return users == null ? 0 : mIsLastFollowedPage == true ? users.size() : users.size() + 1/*末尾显示更多关注*/;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final cell, and only while more pages remain, is TYPE_FOLLOW_MORE.
            return mIsLastFollowedPage == false && position + 1 == getItemCount() ?
                    TYPE_FOLLOW_MORE : TYPE_FOLLOW_USER;
        }

        class UserItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_avatar)
            CircleImageView mImgAvatar;
            @BindView(R.id.tv_name)
            TextView mTvName;

            public UserItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class UserMoreViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_more_user)
            ImageView mIvMoreUser;

            public UserMoreViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Views of one video row, filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gif_img_video_cover)
        ImageView mGifImageView;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.v_right_line)
        View mVRightLine;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
