/*
 * Feeds a RecyclerView a list of video comments followed by one trailing slot handled by the
 * load-more base class. Every position but the last gets TYPE_FOOT, which onCreateViewHolder turns
 * into a comment row holder; the last position's type and holder come from the base class. Binding
 * fills a row from the comment's current publisher, time and content. It reports avatar taps, and
 * long presses on the viewer's own comments, to an optional OnItemClickListener by position.
 */
package com.calvolio.andr.popon.video.remark;

import android.content.Context;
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
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class VideoRemarkAdapter extends RecyclerViewLoadMoreAdapter {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stored as passed, not copied, so whatever the caller later puts in this list is what the
     * adapter reads.
     */
    private List<VideoCommentPageResponse.VideoCommentInfo> mListContent;

    public interface OnItemClickListener {
        void onAvatarClick(int position);

        void onItemClick(int position);

        void onLongClick(int position);
    }

    /**
     * Type used for comment rows; the trailing slot uses the base class's type instead.
     */
    private static final int TYPE_FOOT = 4;

    public VideoRemarkAdapter(Context context, List<VideoCommentPageResponse.VideoCommentInfo> listContent) {
        mContext = context;
        mListContent = listContent;
    }

    @Override
    public int getItemCount() {
        // One slot more than the list, so 3 comments give 4 positions; a null list gives none, not
        // even the trailing slot.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // With 3 comments, positions 0 to 2 become comment rows and position 3 asks the base
        // class.
        if (position == getItemCount() - 1) {
            type = super.getItemViewType(position);
        } else {
            type = TYPE_FOOT;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_FOOT:
                // item
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_video_comment_dialog_item,
                        parent, false);
                viewHolder = new MyViewHolder(viewItem);
                break;
            default:
                // Any other type, including the trailing slot's, is built by the base class.
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base class binds first for every holder; only comment rows get the work below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Holders are recycled, so a long-press listener left over from another user's comment
            // is removed before it may be set again.
            myViewHolder.itemView.setOnLongClickListener(null);
            // Comment rows are only created for positions before the last, so position here is
            // below the list size.
            VideoCommentPageResponse.VideoCommentInfo videoCommentInfo = mListContent.get(position);
            if (videoCommentInfo.current != null) {
                if (videoCommentInfo.current.publisherInfo != null) {
                    VideoCommentPageResponse.PublisherInfo publisherInfo = videoCommentInfo.current.publisherInfo;

                    CommonUtil.getUPic(mContext, publisherInfo.avatar, myViewHolder.mImgAvatar);
                    myViewHolder.mTvName.setText(publisherInfo.name);

                    // A long press is offered only when the signed-in user's id matches the
                    // publisher's id.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(),
                            videoCommentInfo.current.publisherInfo.id)) {
                        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onLongClick(position);
                                }
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }
                } else {
                    // Cleared so a recycled row does not keep the previous publisher's avatar and
                    // name.
                    myViewHolder.mImgAvatar.setImageDrawable(null);
                    myViewHolder.mTvName.setText("");
                }
                String specificFormateDate = DateFormatUtils.getSpecificFormateDate(mContext, videoCommentInfo.current.updatedAt);
                myViewHolder.mTvTime.setText(specificFormateDate);
                myViewHolder.mTvContent.setText(videoCommentInfo.current.content);
            }

            // Set on every comment row; the click reports the position this row was bound at.
            myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAvatarClick(position);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_content_reply)
        TextView mTvContentReply;
        @BindView(R.id.img_like)
        ImageView mImgLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs the generated VideoRemarkAdapter$MyViewHolder_ViewBinding, which fills the six
            // fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be null; each callback checks for that before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
