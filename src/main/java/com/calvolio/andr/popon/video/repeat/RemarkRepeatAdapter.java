/*
 * Shows video comments, one row per element, followed by one extra row whose type, view and
 * binding come from RecyclerViewLoadMoreAdapter. getItemViewType gives the last position to the
 * superclass and every other position the comment type, and the create and bind methods split on
 * that type and on the holder class. Long presses on the signed-in user's own comments and taps on
 * avatars are reported by position to the listener set through setListener.
 */
package com.calvolio.andr.popon.video.repeat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class RemarkRepeatAdapter extends RecyclerViewLoadMoreAdapter {
    private Context mContext;
    private List<VideoCommentPageResponse.VideoCommentInfo> mListVideo;
    /**
     * Must differ from any type the superclass returns for the extra row, or that row would be
     * inflated and bound as a comment and read past the end of the list.
     */
    private final int TYPE_CONTENT = 6;
    private IAdapterListener mAdapterListener;

    public RemarkRepeatAdapter(Context context, List<VideoCommentPageResponse.VideoCommentInfo> list) {
        mContext = context;
        mListVideo = list;
    }

    @Override
    public int getItemCount() {
        // With three comments this gives four items, the last at index 3. An empty list still
        // gives the one extra row, but a null list gives zero items.
        return mListVideo == null ? 0 : mListVideo.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three comments, position 3 equals getItemCount() - 1 and goes to the superclass,
        // while positions 0 to 2 get TYPE_CONTENT.
        return position == getItemCount() - 1 ? super.getItemViewType(position) : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_CONTENT) {
            View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_remark_repeat, parent, false);
            holder = new MyViewHolder(inflateView);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass sees every holder first. MyViewHolder is created only for positions below
        // the list size, so get(position) below stays in range.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            VideoCommentPageResponse.VideoCommentInfo info = mListVideo.get(position);
            if (info.current != null) {
                // 复用的条目可能带有上一条自己评论的长按监听
                myViewHolder.itemView.setOnLongClickListener(null);
                VideoCommentPageResponse.PublisherInfo publisherInfo = null;
                if (info.current.publisherInfo != null) {
                    publisherInfo = info.current.publisherInfo;
                    CommonUtil.getUPic(mContext, publisherInfo.avatar, myViewHolder.mImgAvatar);
                    myViewHolder.mTvName.setText(publisherInfo.name);
                    // TextUtils.equals accepts null for either argument and treats two nulls as
                    // equal.
                    String userID = WDApp.getInstance().getLoginUserId2();
                    if (TextUtils.equals(userID, info.current.publisherInfo.id)) {
                        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (mAdapterListener != null) {
                                    mAdapterListener.onLongClick(position);
                                }
                                // Returning false reports the long press as not handled, so the
                                // view goes on with its default handling after the listener is
                                // told.
                                return false;
                            }
                        });
                    }
                } else {
                    myViewHolder.mImgAvatar.setImageDrawable(null);
                    myViewHolder.mTvName.setText("");
                }

                String commentTime = DateFormatUtils.getSpecificFormateDate(mContext, info.current.updatedAt);
                myViewHolder.mTvTime.setText(commentTime);
                myViewHolder.mTvRemark.setText(info.current.content);

                // The avatar listener is set even when publisherInfo is null. In that case the
                // avatar view is cleared.
                myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapterListener != null) {
                            // position is fixed when the row is bound, and a recycled row gets a
                            // fresh listener with its new position on the next bind.
                            mAdapterListener.onAvatarClick(position);
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_remark)
        TextView mTvRemark;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null is allowed, and both handlers check for it when they fire, so a listener set after
     * binding still takes effect.
     */
    public void setListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Positions passed here index the constructor's list directly, because the extra row comes
     * after all comments.
     */
    interface IAdapterListener {
        void onLongClick(int position);

        void onAvatarClick(int position);

        void onClickListener(int position, String text);
    }
}
