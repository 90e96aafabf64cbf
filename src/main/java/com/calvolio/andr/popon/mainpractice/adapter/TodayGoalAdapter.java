/*
 * Lists planned items in a RecyclerView. Each row is inflated from item_train_today_goal and bound
 * from the UserPlanningInfo at its position, and a row click reaches the listener from setListener
 * as a position. Tutor items show a whole-minute duration and one icon, and any other type hides
 * the duration and shows a different icon. A null list entry binds as a blank row that does not
 * respond to clicks.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * 今日目标Adapter
 */

public class TodayGoalAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible and held by reference. A null list makes the adapter empty, and single
     * entries may be null.
     */
    List<TrainingIndexIdentifyResponse.UserPlanningInfo> mOaPlanVTOs;
    private Context mContext;
    private ITodayGoalClickListener mIClickListener;

    public TodayGoalAdapter(Context context, List<TrainingIndexIdentifyResponse.UserPlanningInfo> data) {
        this.mContext = context;
        this.mOaPlanVTOs = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_today_goal, parent, false);
        return new TodayGoalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry clears the holder's views and returns.
        TrainingIndexIdentifyResponse.UserPlanningInfo dataInfo = mOaPlanVTOs.get(position);
        if (dataInfo == null) {
            if (holder instanceof TodayGoalItemHolder) {
                TodayGoalItemHolder emptyHolder = (TodayGoalItemHolder) holder;
                emptyHolder.tvGoalName.setText(null);
                emptyHolder.tvGoalBelong.setText(null);
                // INVISIBLE rather than GONE keeps the space the duration text takes, so a blank
                // row lays out like a filled one.
                emptyHolder.tvGoalDuration.setVisibility(View.INVISIBLE);
                emptyHolder.imgGoalIcon.setImageDrawable(null);
                // Removing the listener stops a recycled row from still reporting the position it
                // had before.
                emptyHolder.itemView.setOnClickListener(null);
            }
            return;
        }
        if (holder instanceof TodayGoalItemHolder) {
            TodayGoalItemHolder goalItemHolder = (TodayGoalItemHolder) holder;
            goalItemHolder.tvGoalName.setText(dataInfo.resourceTitle);
            goalItemHolder.tvGoalBelong.setText(dataInfo.sourceTitle);
            // Case-insensitive, and null-safe because the constant is the receiver; a null type
            // takes the else branch.
            if ("Tutor".equalsIgnoreCase(dataInfo.resourceType)) {
                // Integer division truncates: a duration of 150 gives 2 and 59 gives 0, each
                // followed by the min string.
                int time = dataInfo.duration / 60;
                goalItemHolder.tvGoalDuration.setText(String.format("%d%s", time, mContext.getString(R.string.min)));
                // Made visible again because a recycled row may have been hidden by an earlier
                // null or non-Tutor bind.
                goalItemHolder.tvGoalDuration.setVisibility(View.VISIBLE);
                goalItemHolder.imgGoalIcon.setImageResource(R.drawable.activities_train_small);
            } else {
                goalItemHolder.tvGoalDuration.setVisibility(View.INVISIBLE);
                goalItemHolder.imgGoalIcon.setImageResource(R.drawable.activities_repeat_small);
            }

            // Set on each bind; the position captured here is the one passed to the listener.
            goalItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIClickListener != null) {
                        mIClickListener.ITodayGoalOnClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mOaPlanVTOs != null ? mOaPlanVTOs.size() : 0;
    }

    public void setListener(ITodayGoalClickListener clickListener) {
        this.mIClickListener = clickListener;
    }

    class TodayGoalItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goal_name)
        TextView tvGoalName;
        @BindView(R.id.img_goal_icon)
        ImageView imgGoalIcon;
        @BindView(R.id.tv_goal_duration)
        TextView tvGoalDuration;
        @BindView(R.id.tv_goal_belong)
        TextView tvGoalBelong;

        public TodayGoalItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ITodayGoalClickListener {
        void ITodayGoalOnClick(int position);
    }

}
