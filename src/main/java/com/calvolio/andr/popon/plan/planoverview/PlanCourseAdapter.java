/*
 * Shows the courses of one plan day, each as a row with its title and its length in minutes. The
 * list is held by reference and read on every bind, so the owner changes it and then notifies the
 * adapter.
 */
package com.calvolio.andr.popon.plan.planoverview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * The courses of the chosen plan day: title and length.
 */
public class PlanCourseAdapter extends RecyclerView.Adapter<PlanCourseAdapter.ItemViewHolder> {
    private Context mContext;
    private List<PerPlanInfoResponse.SeriesResourcesInfo> mList;

    public PlanCourseAdapter(Context context, List<PerPlanInfoResponse.SeriesResourcesInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position must lie inside the list; getItemCount keeps the two in step.
        PerPlanInfoResponse.SeriesResourcesInfo info = mList.get(position);
        holder.mTvTitle.setText(info.title);
        // The duration is followed by a space and the localized minutes word, so a duration of 15
        // shows "15 " plus that word.
        holder.mTvDuration.setText(info.duration + " " + mContext.getString(R.string.minutes));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reaches the list.
        return mList == null ? 0 : mList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvDuration;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
