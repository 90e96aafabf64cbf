/*
 * Shows a tribe's members as rows in a RecyclerView, with a footer supplied by
 * RecyclerViewLoadMoreAdapter after the last member. getItemCount adds one slot for that footer.
 * getItemViewType and onCreateViewHolder send only the footer slot to the base class.
 * onBindViewHolder fills each member row from the same list passed to the constructor. Avatar and
 * name taps, and long presses on a row, are reported by position to the optional listeners.
 */
package com.calvolio.andr.popon.tribe.members;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * Clan members list Adapter
 */

public class TribeMembersListAdapter extends RecyclerViewLoadMoreAdapter {

    private Context mContext;
    /**
     * The adapter holds the caller's list itself, so the caller's later changes show up after a
     * notify call.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mListUser;
    /**
     * Any view type other than this one is created and bound by the base class.
     */
    private static final int TYPE_CONTENT = 1;
    private IAdapterClickListener mClickListener;
    private IAdapterLongClickListener mLongClickListener;
    /**
     * Pixel size of a 50dp avatar. It is computed once in the constructor and used to build the
     * sized image URL.
     */
    int avatarWidth;

    public TribeMembersListAdapter(Context context, List<ClanSimpleDetailResp.CurUserMVto> list) {
        this.mContext = context;
        this.mListUser = list;
        avatarWidth = DensityUtil.getInstance(mContext).dip2px(50.0F);
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the footer. For example, 3 members give 4 items:
        // positions 0 to 2 are members and position 3 is the footer. A null list gives 0 items, so
        // no footer is shown either.
        return mListUser == null ? 0 : mListUser.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every earlier position maps directly to an index
        // in mListUser.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tribe_members_list, parent, false);
            holder = new MyViewHolder(v);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class binds first, which covers the footer holder; the member-specific binding
        // below runs only for MyViewHolder.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Positions match list indices because the footer is always last.
            ClanSimpleDetailResp.CurUserMVto data = mListUser.get(position);
            if (data != null) {
                if (data.userInfo != null) {
                    // The request URL is the member's avatar path with a size suffix for
                    // avatarWidth in both dimensions, so the image is fetched at the size it is
                    // displayed.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(
                            viewHolder.mCivAvatar, data.userInfo.avatar + BaseDataFinals.getImageMogr2BySize(avatarWidth, avatarWidth), false,
                            new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_50DP, R.dimen.DIMEN_50DP)));
                }
                viewHolder.mTvName.setText(data.nickName);

                // Both branches set every row view explicitly, because a recycled holder still
                // shows the previous member's badges and signature.
                if (data.userInfo != null) {
                    if (data.userInfo.isChatpal()) {
                        viewHolder.mTvChatpal.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mTvChatpal.setVisibility(View.GONE);
                    }

                    if (data.userInfo.isTutor()) {
                        viewHolder.mTvTutor.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mTvTutor.setVisibility(View.GONE);
                    }
                    viewHolder.mTvSignature.setText(data.userInfo.signature);
                } else {
                    viewHolder.mCivAvatar.setImageResource(R.drawable.default_face);
                    viewHolder.mTvChatpal.setVisibility(View.GONE);
                    viewHolder.mTvTutor.setVisibility(View.GONE);
                    viewHolder.mTvSignature.setText("");
                }

                // Each listener reports the position this row had when it was bound; listeners set
                // later through the setters are picked up, since the fields are read on each tap.
                viewHolder.mCivAvatar.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                });
                viewHolder.mTvName.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                });
                viewHolder.itemView.setOnLongClickListener(v -> {
                    if (mLongClickListener != null) {
                        mLongClickListener.onItemClick(position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                });
            }
        }
    }

    /**
     * Declared as an inner class so it can read the adapter's fields; its fields are filled by the
     * generated ViewBinding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_chatpal)
        TextView mTvChatpal;
        @BindView(R.id.tv_tutor)
        TextView mTvTutor;
        @BindView(R.id.tv_signature)
        TextView mTvSignature;

        public MyViewHolder(View view) {
            super(view);
            // Binding happens once per holder. Views are then reused for every member bound to
            // this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position when a row's avatar or name is tapped.
     */
    public interface IAdapterClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(IAdapterClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Has the same method shape as the click listener, but is called on a long press of the whole
     * row.
     */
    public interface IAdapterLongClickListener {
        void onItemClick(int position);
    }

    public void setOnItemLongClickListener(IAdapterLongClickListener listener) {
        this.mLongClickListener = listener;
    }
}
