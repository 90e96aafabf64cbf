/*
 * Fills a horizontal RecyclerView with one fixed-width cell per StatisticsNaturalInfo, each
 * showing its title. A cell with a negative index gets no click handling. Every other cell reports
 * its adapter position and its data index to the listener given through setListener.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.StatisticsNaturalInfo;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * The horizontal strip of periods (days, weeks or months) above the oral-training statistics;
 * every entry is itemWidth wide. Tapping a period reports its strip position and list index.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ItemViewHolder> {

    interface IOnClickListener {
        void IOnClick(int position, int index);
    }

    private Context mContext;
    private List<StatisticsNaturalInfo> mList;
    private int mViewWidth;
    private int mItemWidth;
    private IOnClickListener mListener;

    /**
     * The list may be null; getItemCount then reports 0 cells.
     */
    public StatisticsAdapter(Context context, List<StatisticsNaturalInfo> list, int viewWidth, int itemWidth) {
        mContext = context;
        mList = list;
        mViewWidth = viewWidth;
        mItemWidth = itemWidth;
    }

    public void setListener(IOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_statistics, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Overrides the width from item_statistics so every cell is exactly itemWidth pixels. For
        // example, the fragment passes a 1080-pixel screen width divided by 5, giving 216.
        params.width = mItemWidth;
        view.setLayoutParams(params);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final StatisticsNaturalInfo info = mList.get(position);
        holder.mTvTitle.setText(info.title);
        // Clearing the listener matters because a recycled holder may still carry the one set
        // during an earlier bind.
        if (info.index < 0) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null check lets taps made before setListener pass silently.
                if (mListener != null) {
                    // position is the one captured at bind time.
                    mListener.IOnClick(position, info.index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
