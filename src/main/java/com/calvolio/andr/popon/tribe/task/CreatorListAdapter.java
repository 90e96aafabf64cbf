/*
 * Backs a RecyclerView of clan member entries with one row per CurUserMVto, followed by one
 * trailing item supplied by the RecyclerViewLoadMoreAdapter parent. getItemViewType marks every
 * position except the last as TYPE_CONTENT. onCreateViewHolder inflates a MywViewHolder for those
 * and leaves other types to the parent, and onBindViewHolder fills rows from each entry's user
 * info. Tapping an avatar opens a profile screen chosen by user id. Tapping the select icon only
 * reports the row position to the listener given to setOnItemClickListener; this class never
 * changes the selection itself.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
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
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class CreatorListAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Optional. Taps on the select icon are dropped while this is null.
     */
    private IAdapterClickListener mListener;

    public interface IAdapterClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private Activity mActivity;
    /**
     * Held by reference, so later changes the caller makes to this list show up on the next bind.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mList;
    private final int TYPE_CONTENT = 1;

    public CreatorListAdapter(Context context, Activity activity, List<ClanSimpleDetailResp.CurUserMVto> list) {
        mContext = context;
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list yields no items at all, not even the trailing one. Otherwise, for example, 3
        // users give 4 items: positions 0 to 2 are users and position 3 is the parent's item.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position falls through to the parent's view type; with 3 users that is
        // position 3.
        if (position != getItemCount() - 1) {
            return TYPE_CONTENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_creator_list, parent, false);
            holder = new MywViewHolder(root);
        } else {
            // Any view type other than TYPE_CONTENT, such as the trailing item's, is built by the
            // parent.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The parent binds every holder first. Only MywViewHolder rows are filled below, so the
        // trailing position never reaches mList.get.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MywViewHolder) {
            MywViewHolder mywViewHolder = (MywViewHolder) holder;
            ClanSimpleDetailResp.CurUserMVto curUserMVto = mList.get(position);
            final ClanSimpleDetailResp.ClanUserInfo userInfo = curUserMVto.userInfo;
            // With a null userInfo nothing below runs, so the row's views and listeners keep
            // whatever the holder was last bound with.
            if (userInfo != null) {
                CommonUtil.getUPic(mContext, userInfo.avatar, mywViewHolder.mCivAvatar);
                mywViewHolder.mTvName.setText(userInfo.name);
                mywViewHolder.mTvSignature.setText(userInfo.signature);
                // A hidden chatpal badge keeps its space (INVISIBLE), while a hidden tutor badge
                // below collapses (GONE).
                if (userInfo.isChatpal()) {
                    mywViewHolder.mImgChatpal.setVisibility(View.VISIBLE);
                } else {
                    mywViewHolder.mImgChatpal.setVisibility(View.INVISIBLE);
                }
                if (userInfo.isTutor()) {
                    mywViewHolder.mImgTutor.setVisibility(View.VISIBLE);
                } else {
                    mywViewHolder.mImgTutor.setVisibility(View.GONE);
                }
                // isSelect only chooses between the blue and the gray ring drawable here.
                if (userInfo.isSelect) {
                    mywViewHolder.mImgSelect.setImageResource(R.drawable.ic_select_blue_ring_ed);
                } else {
                    mywViewHolder.mImgSelect.setImageResource(R.drawable.ic_select_gray_ring_un);
                }

                mywViewHolder.mCivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A match with the logged-in user's id opens the user's own profile.
                        // Otherwise the literal id "110" opens FriendAliceActivity, and any other
                        // id opens FriendActivity. TextUtils.equals counts two nulls as equal.
                        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userInfo.id)) {
                            ProfileActivity.startProfileActivity(mContext);
                        } else if (TextUtils.equals("110", userInfo.id)) {
                            FriendAliceActivity.startFriendAliceActivity(mContext, userInfo.id);
                        } else {
                            FriendActivity.startFriendActivity(mContext, userInfo.id);
                        }
                    }
                });

                mywViewHolder.mImgSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // This is the position captured when the row was bound, not looked up
                            // at click time.
                            mListener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(IAdapterClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A non-static inner class. ButterKnife.bind fills the annotated fields through
     * CreatorListAdapter$MywViewHolder_ViewBinding.
     */
    class MywViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_chatpal)
        ImageView mImgChatpal;
        @BindView(R.id.img_tutor)
        ImageView mImgTutor;
        @BindView(R.id.tv_signature)
        TextView mTvSignature;
        @BindView(R.id.img_select)
        ImageView mImgSelect;

        public MywViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
