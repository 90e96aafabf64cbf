/*
 * Lists recommended users under one header row in a RecyclerView. Adapter position 0 is always the
 * header, and position n shows list entry n - 1. Clicks are forwarded to an optional
 * IAdapterListener: the header's follow-all text, and the follow button on each user who is not
 * yet followed, which passes the list index. The list is kept by reference, so changes the caller
 * makes to it appear after the adapter is notified.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class VideoFollowUnAdapter extends RecyclerView.Adapter {
    /**
     * The two view-type values only need to differ; getItemViewType picks the header type for
     * position 0 and the content type for every other position.
     */
    private static final int TYPE_HEAD = 10002;
    private static final int TYPE_CONTENT = 10004;

    private Context mContext;
    /**
     * Stored as given, not copied; null is allowed and shows only the header.
     */
    private List<VideoFollowIndexResponse.VideoRecommendUserInfo> mListUser;

    public VideoFollowUnAdapter(Context context, List<VideoFollowIndexResponse.VideoRecommendUserInfo> listUser) {
        mContext = context;
        mListUser = listUser;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row; for example, 3 users give 4 rows, and a null list gives
        // just the header.
        if (mListUser == null) return 1;
        return mListUser.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The row is inflated against parent without attaching it, because the RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_null_header, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_null_user, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // mAdapterListener is read at click time, so a listener set after binding still
            // receives the click.
            headHolder.mTvFollowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickFollowAllListener();
                    }
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Shifts past the header; adapter position 1 reads list index 0.
            final int finalPosition = position - 1;
            final VideoFollowIndexResponse.VideoRecommendUserInfo videoRecommendUserInfo = mListUser.get(finalPosition);
            // A null entry leaves the row's views as they were last bound.
            if (videoRecommendUserInfo != null) {
                //pic
                CommonUtil.getUPic(mContext, videoRecommendUserInfo.avatar, itemHolder.mImgAvatar);
                //name
                itemHolder.mTvName.setText(videoRecommendUserInfo.name);
                //follow
                if (videoRecommendUserInfo.isFollow) {
                    // A followed user shows the followed label, and the follow button is hidden,
                    // so no click handler is attached to it.
                    itemHolder.mTvFollowed.setVisibility(View.VISIBLE);
                    itemHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    itemHolder.mTvFollowed.setVisibility(View.GONE);
                    itemHolder.mTvFollow.setVisibility(View.VISIBLE);
                    itemHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapterListener != null) {
                                // Passes the list index, not the adapter position; the user at
                                // adapter position 3 is reported as 2.
                                mAdapterListener.onClickFollowListener(finalPosition);
                            }
                        }
                    });
                }
                //video num
                itemHolder.mTvVideoNum.setText("视频 " + videoRecommendUserInfo.videoCount);
                //like num
                itemHolder.mTvLikeNum.setText("获赞 " + videoRecommendUserInfo.videoPraiseCount);
            }
        }
    }

    /**
     * ButterKnife.bind fills mTvFollowAll from the inflated header layout.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_follow_all)
        TextView mTvFollowAll;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills all six fields from the inflated user row; each id must exist in the
     * layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be called at any time; passing null makes every click do nothing.
     */
    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    private IAdapterListener mAdapterListener;

    /**
     * Click callbacks from the rows: follow-all from the header, and a single follow with the
     * index of the user in the list.
     */
    interface IAdapterListener {
        void onClickFollowAllListener();

        void onClickFollowListener(int position);
    }
}
