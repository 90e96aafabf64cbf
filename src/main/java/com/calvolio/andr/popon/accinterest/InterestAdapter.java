/*
 * Shows a list of InterestInfo items in a RecyclerView, one inflated item_interest row each. A
 * row's text is the item's display string, and its selected state mirrors the item's isSelected
 * flag. Taps go to an optional CustomClickListener with the row's position. The adapter itself
 * never changes isSelected, so whoever owns the list must update it and refresh the adapter for
 * the highlight to move.
 */
package com.calvolio.andr.popon.accinterest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;

import java.util.List;

/**
 * The interest tags in a grid; a chosen tag shows selected. A tap hands the position on.
 */
public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    private Context mContext;
    private List<InterestResponse.InterestInfo> mList;
    private CustomClickListener mListener;

    public InterestAdapter(Context context, List<InterestResponse.InterestInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives; once the
        // count is above zero, binding reads the list directly.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterestViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_interest, parent, false));
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, final int position) {
        InterestResponse.InterestInfo info = mList.get(position);
        holder.mTvInterest.setText(info.display);
        holder.mTvInterest.setSelected(info.isSelected);
        // A new listener replaces the old one on each bind, because recycled holders carry the
        // previous item's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time, so the list must be rebound
                    // after items move for the index to match.
                    mListener.OnClickListener(position);
                }
            }
        });
    }

    static class InterestViewHolder extends RecyclerView.ViewHolder {
        TextView mTvInterest;

        InterestViewHolder(View itemView) {
            super(itemView);
            mTvInterest = (TextView) itemView.findViewById(R.id.tv_interest);
        }
    }
}
