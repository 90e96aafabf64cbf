/*
 * Shows a list of clan members as grid cells with an avatar and a name. Tapping a cell opens the
 * logged-in user's own profile, FriendAliceActivity for the member id "110", or FriendActivity for
 * anyone else. The adapter reads the list that its owner passes in by reference, so the owner
 * changes that list and then calls notifyDataSetChanged to refresh the cells.
 */
package com.calvolio.andr.popon.tribe.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * 任务的完成状况
 */

public class UserStatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClanSimpleDetailResp.CurUserMVto> mValues;
    private IAdapterClickListener mClickListener;
    private int avatarWidth;
    private boolean mIsComplete;

    public UserStatusListAdapter(Context context, List<ClanSimpleDetailResp.CurUserMVto> values, boolean isComplete) {
        mContext = context;
        mValues = values;
        mIsComplete = isComplete;

        // 50dp is converted to pixels once and used as both the width and the height of the
        // requested avatar size.
        avatarWidth = DensityUtil.getInstance(mContext).dip2px(50.0F);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero cells instead of throwing.
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_members_list_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            final ClanSimpleDetailResp.CurUserMVto mClanMember = mValues.get(position);
            // A null member or member without userInfo is skipped, so the recycled cell's views
            // and listener are left as they were.
            if (mClanMember != null && mClanMember.userInfo != null) {
                // 国旗
                viewHolder.mImgCountry.setVisibility(View.INVISIBLE);

                // 名字
                viewHolder.mTvName.setText(mClanMember.userInfo.name);

                // 头像
                if (!TextUtils.isEmpty(mClanMember.userInfo.avatar)) {
                    // The size suffix from BaseDataFinals, built from avatarWidth in both
                    // dimensions, is appended to the stored avatar URL.
                    String upYunUrl = mClanMember.userInfo.avatar + BaseDataFinals.getImageMogr2BySize(avatarWidth, avatarWidth);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(
                            viewHolder.mCivAvatar,
                            upYunUrl,
                            false,
                            new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_44DP,
                                    R.dimen.DIMEN_44DP)));
                } else {
                    // An empty or null avatar shows the default face, which also replaces an image
                    // left over from recycling.
                    viewHolder.mCivAvatar.setImageResource(R.drawable.default_face);
                }

                // A new listener is set on every bind, so a recycled cell always opens the member
                // it currently shows.
                viewHolder.itemView.setOnClickListener(v -> {
                    // The checks run in order: the logged-in user's own id wins, then the id
                    // "110", then every other member.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mClanMember.userInfo.id)) {
                        ProfileActivity.startProfileActivity(mContext);
                    } else if (TextUtils.equals("110", mClanMember.userInfo.id)) {
                        FriendAliceActivity.startFriendAliceActivity(mContext, mClanMember.userInfo.id);
                    } else {
                        FriendActivity.startFriendActivity(mContext, mClanMember.userInfo.id);
                    }
                });
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fra_avatar)
        FrameLayout mFraAvatar;
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_country)
        ImageView mImgCountry;

        public MyViewHolder(View view) {
            super(view);
            // Binds the annotated fields from this cell's own item view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IAdapterClickListener {
        void onItemClick(int position);
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(IAdapterClickListener listener) {
        mClickListener = listener;
    }
}
