/*
 * Turns a list of follow records into RecyclerView rows, one per record plus a final row that
 * RecyclerViewLoadMoreAdapter supplies. getItemCount and getItemViewType send the last position to
 * the base class and every other position to FollowViewHolder. onBindViewHolder fills that holder
 * from the record's followed user. Taps, long presses and the invite button all report the row
 * position to a single OnRecyclerViewItemClickListener. mUserId and mTribeId are set once in the
 * constructor and decide whether long press and the invite button are active on every row.
 */
package com.calvolio.andr.popon.follow.following;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * Adapter for a following list: one row a followed user, then the base adapter's load-more row.
 * A tap opens the user, a long press offers to unfollow; inside a tribe the button invites.
 */
public class FollowingAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for a user row. onCreateViewHolder passes any other type on to the base adapter.
     */
    private static final int TYPE_FOLLOWING = 4;
    private Context mContext;
    /**
     * Null or empty means the list is the signed-in user's own, and only then does a long press
     * report onItemFollowingLongClick.
     */
    private String mUserId;
    /**
     * When non-empty, each row shows a button that reports onPostApply. When null or empty, that
     * button is hidden.
     */
    private String mTribeId;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes show up on the
     * next count and bind.
     */
    private List<FollowJavaResponse.FollowInfo> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Each callback gets the adapter position the row was bound at, which is also its index in
     * mList.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemFollowingLongClick(int position);

        void onItemFollowingClick(int position);

        void onPostApply(int position);
    }

    public FollowingAdapter(Context context, String userId, List<FollowJavaResponse.FollowInfo> list, String tribeId) {
        mContext = context;
        mUserId = userId;
        mList = list;
        mTribeId = tribeId;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one position for the load-more row. For example, 3 users give 4 items: positions 0
        // to 2 are users and 3 is the footer. A null list gives 0, with no footer either.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position uses the base class's type. With 3 users, position 3 gets the
        // base type and positions 0 to 2 get TYPE_FOLLOWING.
        return position == getItemCount() - 1 ? super.getItemViewType(position) : TYPE_FOLLOWING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOLLOWING) {
            return new FollowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follower_list, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class sees every holder first, so it can bind its own load-more row before this
        // method returns early for non-user holders.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof FollowViewHolder)) {
            return;
        }
        FollowViewHolder itemHolder = (FollowViewHolder) holder;
        // Indexing is in range because only positions before the footer get a FollowViewHolder, so
        // position is below mList.size().
        FollowJavaResponse.FollowInfo followInfo = mList.get(position);
        if (followInfo == null) {
            return;
        }
        FollowJavaResponse.FollowedInfo followedInfo = followInfo.followed;
        // With no followed user, the avatar, name and signature are not set, but the badges and
        // the button below are still bound.
        if (followedInfo != null) {
            CommonUtil.getUPic(mContext, followedInfo.avatar, itemHolder.mImgAvatar);
            itemHolder.mTvName.setText(followedInfo.name);
            // The signature view collapses when the text is null or empty.
            itemHolder.mTvSignature.setVisibility(TextUtils.isEmpty(followedInfo.signature) ? View.GONE : View.VISIBLE);
            itemHolder.mTvSignature.setText(followedInfo.signature);
        }
        itemHolder.mImgIdentityChatpal.setVisibility(followInfo.isChatpal() ? View.VISIBLE : View.GONE);
        itemHolder.mImgIdentityTutor.setVisibility(followInfo.isTutor() ? View.VISIBLE : View.GONE);
        // Outside a tribe the button is hidden and no click listener is attached to it.
        if (TextUtils.isEmpty(mTribeId)) {
            itemHolder.mTvFollow.setVisibility(View.GONE);
        } else {
            itemHolder.mTvFollow.setVisibility(View.VISIBLE);
            itemHolder.mTvFollow.setText(mContext.getString(R.string.invitation));
            itemHolder.mTvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            itemHolder.mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            // The listener captures position as the final value from this bind and reports that
            // value when tapped.
            itemHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPostApply(position);
                    }
                }
            });
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemFollowingClick(position);
                }
            }
        });
        // Returning false when no unfollow applies leaves the long press unconsumed. Returning
        // true marks it as handled.
        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the signed-in user's own list (no user id given) can unfollow.
                if (mOnItemClickListener != null && TextUtils.isEmpty(mUserId)) {
                    mOnItemClickListener.onItemFollowingLongClick(position);
                    return true;
                }
                return false;
            }
        });
    }

    static class FollowViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgAvatar;
        TextView mTvName;
        ImageView mImgIdentityChatpal;
        ImageView mImgIdentityTutor;
        TextView mTvSignature;
        TextView mTvFollow;

        /**
         * Looks up the row's child views once, when the row is inflated, so each later bind reuses
         * them.
         */
        FollowViewHolder(View view) {
            super(view);
            mImgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mImgIdentityChatpal = (ImageView) view.findViewById(R.id.img_identity_chatpal);
            mImgIdentityTutor = (ImageView) view.findViewById(R.id.img_identity_tutor);
            mTvSignature = (TextView) view.findViewById(R.id.tv_signature);
            mTvFollow = (TextView) view.findViewById(R.id.tv_follow);
        }
    }
}
