package com.calvolio.andr.popon.tribe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * The tribe's points ranking: a header row with the tribe's name and total points, one row a
 * member (place, avatar, name, points) and the load-more footer of RecyclerViewLoadMoreAdapter.
 */
public class TribePointsAdapter extends RecyclerViewLoadMoreAdapter {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_CONTENT = 2;

    private Context mContext;
    /**
     * Held by reference; the activity changes it in place and notifies.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mList;
    private String mTribeName;
    private String mTribePoints;
    private IAdapterClickListener mListener;

    public interface IAdapterClickListener {
        /**
         * Receives the member's index in the list (the header row is not counted).
         */
        void onItemClick(int position);
    }

    public TribePointsAdapter(Context context, List<ClanSimpleDetailResp.CurUserMVto> list,
                              String tribeName, String tribePoints) {
        mContext = context;
        mList = list;
        mTribeName = tribeName;
        mTribePoints = tribePoints;
    }

    public void setOnItemClickListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Header, members, footer.
        return mList == null ? 0 : mList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_tribe_points_head, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new MyViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_tribe_points, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.mTvName.setText(mTribeName);
            headHolder.mTvPoint.setText(TextUtils.isEmpty(mTribePoints) ? "0" : mTribePoints);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final int index = position - 1;
            ClanSimpleDetailResp.CurUserMVto member = mList.get(index);
            // Rows come in ranking order, so the place is the row's index plus one.
            myHolder.mTvRank.setText(String.valueOf(index + 1));
            String name = member.nickName;
            if (TextUtils.isEmpty(name) && member.userInfo != null) {
                name = member.userInfo.name;
            }
            myHolder.mTvName.setText(name);
            myHolder.mTvPoint.setText(TextUtils.isEmpty(member.points) ? "0" : member.points);
            CommonUtil.getUPic(mContext, member.userInfo != null ? member.userInfo.avatar : null,
                    myHolder.mCivAvatar);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(index);
                    }
                }
            });
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvPoint;

        HeadViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPoint = itemView.findViewById(R.id.tv_point);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRank;
        CircleImageView mCivAvatar;
        TextView mTvName;
        TextView mTvPoint;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvRank = itemView.findViewById(R.id.tv_rank);
            mCivAvatar = itemView.findViewById(R.id.civ_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPoint = itemView.findViewById(R.id.tv_point);
        }
    }
}
