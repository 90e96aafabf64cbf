/*
 * Feeds a RecyclerView with rows for video comments kept in a list the caller owns. It inflates
 * one comment-item layout per row and fills the avatar, name, formatted time and text from each
 * entry's current data. Row events go out through an optional OnItemClickListener. An avatar tap
 * reports the row position, and a long press does so only on rows whose publisher id matches the
 * logged-in user's id. The list is held by reference, so the caller must change it and notify the
 * adapter itself.
 */
package com.calvolio.andr.popon.video.detail;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class VideoDetailRemarkAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; null is allowed and shows as an empty list.
     */
    private List<VideoCommentPageResponse.VideoCommentInfo> mListContent;

    /**
     * May stay null. Every callback checks it first, so events are dropped while it is unset.
     */
    private OnItemClickListener mOnItemClickListener;

    public VideoDetailRemarkAdapter(Context context, List<VideoCommentPageResponse.VideoCommentInfo> listContent) {
        mContext = context;
        mListContent = listContent;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mListContent == null ? 0 : mListContent.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself; the parent
        // only supplies layout params.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.fragment_video_comment_dialog_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Guards the cast; onCreateViewHolder here only returns MyViewHolder.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            VideoCommentPageResponse.VideoCommentInfo videoCommentInfo = mListContent.get(position);
            // Rows are recycled, so the long-press listener, avatar, name, time and text left by a
            // previous entry are cleared before filling. Without this, a recycled row could keep
            // another comment's data or allow a long press meant for the owner's own row.
            myViewHolder.itemView.setOnLongClickListener(null);
            myViewHolder.mImgAvatar.setImageDrawable(null);
            myViewHolder.mTvName.setText("");
            myViewHolder.mTvTime.setText("");
            myViewHolder.mTvContent.setText("");
            // With no current data the row stays blank, but it still gets the avatar click
            // listener below.
            if (videoCommentInfo.current != null) {
                if (videoCommentInfo.current.publisherInfo != null) {
                    VideoCommentPageResponse.PublisherInfo publisherInfo = videoCommentInfo.current.publisherInfo;
                    CommonUtil.getUPic(mContext, publisherInfo.avatar ,myViewHolder.mImgAvatar);
                    myViewHolder.mTvName.setText(publisherInfo.name);

                    // TextUtils.equals treats two nulls as equal, so a null login id and a null
                    // publisher id also enable the long press.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(),videoCommentInfo.current.publisherInfo.id)) {
                        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                if (mOnItemClickListener != null) {
                                    // Reports the position captured at bind time, not one looked
                                    // up at the moment of the press.
                                    mOnItemClickListener.onLongClick(position);
                                }
                                // Returning false leaves the long press unconsumed, so the view's
                                // default long-click handling still runs.
                                return false;
                            }
                        });
                    }

                }
                // Time and content are set even when publisherInfo is null, so a comment without a
                // publisher still shows its text.
                String time = DateFormatUtils.getSpecificFormateDate(mContext, videoCommentInfo.current.updatedAt);
                myViewHolder.mTvTime.setText(time);
                myViewHolder.mTvContent.setText(videoCommentInfo.current.content);
            }
            // Set on every bind, unlike the long press, so any row's avatar reports its position
            // whoever posted it.
            myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAvatarClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. mTvContentReply and mImgLike are
     * bound, but onBindViewHolder does not set them.
     */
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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks receive the position the row had in the adapter's list when it was bound.
     */
    public interface OnItemClickListener {

        void onLongClick(int position);

        void onItemClick(int position);

        void onAvatarClick(int position);
    }
}
