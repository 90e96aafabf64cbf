/*
 * Supplies the rows of a user search result to a RecyclerView, on top of a load-more base adapter
 * that owns one extra trailing row. Each user row shows the avatar, the name and the following and
 * follower counts. It also shows either a follow button or a followed label, chosen by the user's
 * followed flag. The list is the caller's own object, so the caller changes it and then notifies
 * the adapter. Taps on the row or the follow button pass the bound position to the listener given
 * to setListener, and do nothing while no listener is set.
 */
package com.calvolio.andr.popon.video.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * Search user adapter
 */
public class SearchUserAdapter extends RecyclerViewLoadMoreAdapter {
    public static final int TYPE_CONTENT = 10004;
    private Context mContext;
    private IAdapterListener mAdapterListener;
    /**
     * Assigned from the constructor argument without copying, so items the fragment adds appear
     * here after a notify.
     */
    private List<QueryContentPageResponse.UserIndexInfo> mListContent;

    public SearchUserAdapter(Context context, List<QueryContentPageResponse.UserIndexInfo> list) {
        mContext = context;
        mListContent = list;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the base adapter's trailing item, so 3 users give a count of 4. A null
        // list gives 0, which hides even the trailing row, and an empty list gives 1.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position goes to the base adapter: with 3 users, positions 0 to 2 are user
        // rows and position 3 takes the base type.
        if (position + 1 != getItemCount()) {
            return TYPE_CONTENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_CONTENT) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View rowView = inflater.inflate(R.layout.item_search_user, parent, false);
            viewHolder = new ContentViewHolder(rowView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base adapter binds first so it can handle its own trailing row; user rows are
        // recognised below by their holder type.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Positions reaching here are below the list size, because only the last position has
            // a different view type.
            QueryContentPageResponse.UserIndexInfo info = mListContent.get(position);
            if (info != null) {
                // 用户头像
                CommonUtil.getUPic(mContext, info.avatar, contentViewHolder.mImgAvatar);
                // 用户名称
                contentViewHolder.mTvName.setText(info.name);
                // 关注与否
                if (info.followed) {
                    // A followed user shows only the label, and the follow button is hidden so it
                    // cannot be tapped.
                    contentViewHolder.mTvFollowed.setVisibility(View.VISIBLE);
                    contentViewHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    contentViewHolder.mTvFollowed.setVisibility(View.GONE);
                    contentViewHolder.mTvFollow.setVisibility(View.VISIBLE);

                    // The listener reports the position this row was bound at, and the fragment
                    // looks the user up again by that index.
                    contentViewHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapterListener != null) {
                                mAdapterListener.onClickFollowListener(position);
                            }
                        }
                    });
                }
                // 关注数 粉丝数
                if (info.userStatisticsVto != null) {
                    // The video-number view carries the formatted following count and the
                    // like-number view carries the follower count, each after its label string.
                    String followingNum = CommonUtil.formateNumber(info.userStatisticsVto.followingCount); // 关注
                    String followerNum = CommonUtil.formateNumber(info.userStatisticsVto.followerCount);   // 粉丝
                    contentViewHolder.mTvVideoNum.setText(String.format("%s %s",
                            mContext.getString(R.string.follow_following), followingNum));
                    contentViewHolder.mTvLikeNum.setText(String.format("%s %s",
                            mContext.getString(R.string.follow_follower), followerNum));
                } else {
                    // Without statistics, both count lines are emptied so a recycled row does not
                    // keep the previous user's numbers.
                    contentViewHolder.mTvVideoNum.setText("");
                    contentViewHolder.mTvLikeNum.setText("");
                }
                contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onClickListener(position);
                        }
                    }
                });
            }
        }
    }

    // 用户Item
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_video_num)
        TextView mTvVideoNum;
        @BindView(R.id.tv_like_num)
        TextView mTvLikeNum;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_followed)
        TextView mTvFollowed;

        /**
         * ButterKnife.bind fills the annotated fields from the row view before onBindViewHolder
         * uses them.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Callbacks carry the adapter position, and the implementer maps it back to its own list.
     */
    interface IAdapterListener {
        void onClickFollowListener(int position);

        void onClickListener(int position);
    }
}
