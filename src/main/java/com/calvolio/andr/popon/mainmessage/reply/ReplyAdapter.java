/*
 * Adapts the caller's list of @me items to a RecyclerView and adds one trailing row handled by
 * RecyclerViewLoadMoreAdapter. Every position but the last maps to mList at the same index and
 * gets a ReplyHolder. For the last position, the type, the holder and the binding all come from
 * the superclass. Each bind fills the avatar, nickname and text from items.current, and attaches
 * new click listeners that pass the bound position to the listener given to
 * setOnItemClickListener.
 */
package com.calvolio.andr.popon.mainmessage.reply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * One row a reply to the user: the replier's avatar and name and the reply's text, plus the
 * load-more row at the end. A tap on the avatar and a tap on the row go to the listener.
 */
public class ReplyAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for reply rows. Any other type is left to the superclass to create and bind.
     */
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes the caller makes show up after a notify
     * call.
     */
    private List<AtMeJavaResponse.Items> mList;
    private OnRecyclerViewItemClickListener mListener;

    public ReplyAdapter(Context context, List<AtMeJavaResponse.Items> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the trailing one. Otherwise there is one
        // extra row: 3 items give 4 rows, positions 0 to 2 are replies and position 3 is the
        // trailing row.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position asks the superclass for its type, which keeps every reply index
        // inside mList.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ReplyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_reply, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass binds first for every holder, which is how the trailing row gets filled.
        // The reply case returns early for any other holder.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof ReplyHolder)) {
            return;
        }
        ReplyHolder replyHolder = (ReplyHolder) holder;
        // Safe to index directly because only positions below mList.size() receive a ReplyHolder.
        AtMeJavaResponse.Items items = mList.get(position);
        // Each missing link in the chain leads to an empty name or text and a null avatar URL
        // handed to getUPic, never an exception.
        AtMeJavaResponse.Current current = items != null ? items.current : null;
        AtMeJavaResponse.PublisherInfo publisher = current != null ? current.publisherInfo : null;
        CommonUtil.getUPic(mContext, publisher != null ? publisher.userAvatar : null, replyHolder.mCivAvatar);
        replyHolder.mTvName.setText(publisher != null ? publisher.userNickName : "");
        replyHolder.mTvContent.setText(current != null ? current.content : "");
        // The listeners are replaced on every bind and pass the position captured at that bind. A
        // null listener makes taps do nothing.
        replyHolder.mCivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickAvatar(position);
                }
            }
        });
        replyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Receives the adapter position of the tapped row. onItemClick is for the whole row and
     * OnClickAvatar for the avatar only.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);

        void OnClickAvatar(int position);
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        CircleImageView mCivAvatar;
        TextView mTvName;
        TextView mTvContent;

        /**
         * The three views are found once when the holder is built and then reused on every bind.
         */
        ReplyHolder(View itemView) {
            super(itemView);
            mCivAvatar = itemView.findViewById(R.id.civ_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
