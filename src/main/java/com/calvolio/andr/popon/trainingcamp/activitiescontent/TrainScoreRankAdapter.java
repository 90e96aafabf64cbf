/*
 * Turns the shared ranking list into RecyclerView rows and reports one extra position at the end.
 * That last position's view type, holder and binding come from RecyclerViewLoadMoreAdapter. Data
 * rows show a medal background for the top three positions and the 1-based rank as text for all
 * others. An avatar click passes the row's user id to ItemOnClickListener.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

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
import com.calvolio.andr.entity.response.OrgactivityRankingResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class TrainScoreRankAdapter extends RecyclerViewLoadMoreAdapter {

    private Context mContext;
    /**
     * The same list instance the activity fills, so no copy is kept here.
     */
    private List<OrgactivityRankingResponse.RankingStatistics> mList;
    /**
     * View type for data rows; any other type is created by the base class.
     */
    private final int TYPE_GIFT_RECORD = 7;
    private ItemOnClickListener mListener;

    public TrainScoreRankAdapter(Context context, List<OrgactivityRankingResponse.RankingStatistics> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // One position is added for the trailing base-class row: with 20 rows this returns 21, and
        // position 20 is that row.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the last is a data row, so a position below the last is also a
        // valid index into mList.
        if (position != getItemCount() - 1) {
            return TYPE_GIFT_RECORD;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_GIFT_RECORD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_score_rank, parent, false);
            vh = new ItemViewHolder(view);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class binds first for every holder, including the trailing row.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final OrgactivityRankingResponse.RankingStatistics item = mList.get(position);
            if (item != null) {
                // Holders are recycled, so the text and background are reset for each bind instead
                // of relying on earlier state.
                itemHolder.mTvRanking.setText("");
                if (position == 0) {
                    itemHolder.mTvRanking.setBackgroundResource(R.drawable.ranking_no1);
                } else if (position == 1) {
                    itemHolder.mTvRanking.setBackgroundResource(R.drawable.ranking_no2);
                } else if (position == 2) {
                    itemHolder.mTvRanking.setBackgroundResource(R.drawable.ranking_no3);
                } else {
                    // Example: position 3 removes any medal left from recycling and shows "4".
                    itemHolder.mTvRanking.setBackgroundResource(0);
                    itemHolder.mTvRanking.setText(String.valueOf(position + 1));
                }
                CommonUtil.getUPic(mContext, item.userVto.userAvatar, itemHolder.mImgAvatar);
                itemHolder.mTvName.setText(item.userVto.userNickName);
                itemHolder.mTvAmount.setText(mContext.getString(R.string.points_x, item.dubbingAvgScore));

                itemHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No callback is made when no listener has been set.
                        if (mListener != null)
                            mListener.onClickAvatar(item.userVto.userId);
                    }
                });
            }
        }
    }

    public void setOnClickListener(ItemOnClickListener listener) {
        this.mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ranking)
        TextView mTvRanking;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemOnClickListener {
        void onClickAvatar(String userId);
    }
}
