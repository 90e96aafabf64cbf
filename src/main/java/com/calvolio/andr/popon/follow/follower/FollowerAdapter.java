/*
 * Shows a list of follower records as rows, followed by one extra trailing row whose type, holder
 * and binding come from the base load-more adapter. Each row shows an avatar, a name, an optional
 * signature, two identity badges and an action button. The button reads as follow or followed in a
 * plain list, or as an invitation when a tribe id is given. Clicks are not handled here but passed
 * by position to the listener set through setOnItemClickListener. The choice between onItemClick,
 * onPostFollow, onPostUnFollow and onPostApply uses the same state that styled the button.
 */
package com.calvolio.andr.popon.follow.follower;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class FollowerAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * The view type returned for every position except the last. onCreateViewHolder inflates the
     * follower row only for this value and passes every other type to the base adapter.
     */
    private static final int TYPE_FOLLOWER = 4;
    private Context mContext;
    /**
     * A non-empty value hides the action button on every row.
     */
    private String mUserId;
    /**
     * A non-empty value turns the action button into an invitation whose tap reports onPostApply
     * instead of a follow or unfollow.
     */
    private String mTribeId;
    /**
     * Held by reference as it was passed in. A null list yields no rows at all, not even the
     * trailing one.
     */
    private List<FollowJavaResponse.FollowInfo> mFollowerInfos;
    /**
     * Null until setOnItemClickListener is called. Both click handlers check for null, so taps
     * made before then do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Every callback receives the position captured when the row was bound, and that position is
     * also the row's index into the follower list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);

        void onPostFollow(int position);

        void onPostUnFollow(int position);

        void onPostApply(int position);
    }

    public FollowerAdapter(Context mContext, String mUserId, List<FollowJavaResponse.FollowInfo> mFollowerInfos, String mTribeId) {
        this.mContext = mContext;
        this.mUserId = mUserId;
        this.mTribeId = mTribeId;
        this.mFollowerInfos = mFollowerInfos;
    }

    @Override
    public int getItemCount() {
        // One row per record plus one trailing row for the base adapter. For example, 3 records
        // give 4 rows.
        return mFollowerInfos == null ? 0 : mFollowerInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 get TYPE_FOLLOWER, and position 3, the last one, gets
        // whatever type the base adapter reports.
        return position == getItemCount() - 1 ? super.getItemViewType(position) : TYPE_FOLLOWER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_FOLLOWER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_follower_list, parent, false);
            vh = new FollowerAdapter.FollowViewHolder(view);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base adapter sees every holder first. Only follower holders are filled in below, so
        // the trailing row never reads from the list.
        super.onBindViewHolder(holder, position);

        if (holder instanceof FollowerAdapter.FollowViewHolder) {
            FollowerAdapter.FollowViewHolder itemHolder = (FollowerAdapter.FollowViewHolder) holder;

            // The position equals the list index because the extra row comes at the end, not the
            // start. A null entry leaves the reused row showing whatever it was last bound to.
            final FollowJavaResponse.FollowInfo followInfo = mFollowerInfos.get(position);
            if (followInfo == null) {
                return;
            }
            FollowJavaResponse.FollowedInfo followedInfo = followInfo.followed;
            if (followedInfo != null) {
                CommonUtil.getUPic(mContext, followedInfo.avatar, itemHolder.mImgAvatar);
                itemHolder.mTvName.setText(followedInfo.name);
                // A null or empty signature hides the line entirely instead of showing blank text.
                if (!TextUtils.isEmpty(followedInfo.signature)) {
                    itemHolder.mTvSignature.setVisibility(View.VISIBLE);
                    itemHolder.mTvSignature.setText(followedInfo.signature);
                } else {
                    itemHolder.mTvSignature.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mUserId)
                        || TextUtils.equals(WDApp.getInstance().getLoginUserId2(), followedInfo.id)
                        || TextUtils.equals("110", followedInfo.id)) {
                    // No follow button for another user's list, for oneself or for the reserved id "110"
                    itemHolder.mTvName.setMaxWidth(DensityUtil.getInstance(mContext).dip2px(198.0F));
                    itemHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    itemHolder.mTvFollow.setVisibility(View.VISIBLE);
                }
            }
            // The button's text and colors depend only on mTribeId and observerFollow, not on its
            // visibility, so a hidden button is still styled.
            if (TextUtils.isEmpty(mTribeId)) {
                if (followInfo.observerFollow) {
                    //观察者是否关注了被观察者
                    itemHolder.mTvFollow.setText(mContext.getString(R.string.follow_followed_act));
                    itemHolder.mTvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b7b9bc));
                    itemHolder.mTvFollow.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
                } else {
                    itemHolder.mTvFollow.setText(mContext.getString(R.string.follow_follow_act));
                    itemHolder.mTvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                    itemHolder.mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
                }
            } else {
                itemHolder.mTvFollow.setText(mContext.getString(R.string.invitation));
                itemHolder.mTvFollow.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                itemHolder.mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            }
            // Each badge's visibility is set in both branches because holders are reused and must
            // not keep a badge from an earlier row.
            if (followInfo.isChatpal()) {
                itemHolder.mImgIdentityChatpal.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mImgIdentityChatpal.setVisibility(View.GONE);
            }
            if (followInfo.isTutor()) {
                itemHolder.mImgIdentityTutor.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mImgIdentityTutor.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind, so a reused holder reports the position and
            // record of its current row.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            itemHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The check order matches the styling above: a tribe id takes precedence
                        // over follow state, so a row showing an invitation always reports
                        // onPostApply.
                        if (!TextUtils.isEmpty(mTribeId)) {
                            mOnItemClickListener.onPostApply(position);
                        } else {
                            // observerFollow is read at tap time from the record bound to this
                            // row. The call chosen therefore follows that field even if the button
                            // text has not been refreshed since.
                            if (followInfo.observerFollow) {
                                //观察者是否关注了被观察者
                                mOnItemClickListener.onPostUnFollow(position);
                            } else {
                                mOnItemClickListener.onPostFollow(position);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * An inner holder whose fields are filled by ButterKnife.bind through
     * FollowerAdapter$FollowViewHolder_ViewBinding. Binding fails with an exception if any of
     * these ids is absent from item_follower_list.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_identity_chatpal)
        ImageView mImgIdentityChatpal;
        @BindView(R.id.img_identity_tutor)
        ImageView mImgIdentityTutor;

        @BindView(R.id.tv_signature)
        TextView mTvSignature;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;

        public FollowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handlers read this field on each tap, so a listener set after rows are bound still receives
     * their clicks.
     */
    public void setOnItemClickListener(FollowerAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
