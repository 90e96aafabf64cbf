/*
 * Shows the resources of a plan day in a RecyclerView with title, duration and a booking icon, and
 * marks each row finished, locked or open. A row is locked when its status is not 1, its groupId
 * is empty and DateFormatUtils.isGreaterThanToday(mDayTime) returns true. mDayTime is read during
 * binding, so setmDayTime must be called before the rows bind. Finished and open rows pass taps to
 * IMyPlanClickListener, while locked rows ignore them.
 */
package com.calvolio.andr.popon.practice.adapter;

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

import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class MyPlanAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PlanScheduleResponse.SeriesResourcesInfo> mList;
    private String mToday;
    /**
     * Read at bind time for the lock decision and again at tap time for the callback. Changing it
     * only updates lock states after the rows bind again.
     */
    private String mDayTime;
    /**
     * Optional. A null listener means taps do nothing.
     */
    private IMyPlanClickListener mIClickListener;

    public MyPlanAdapter(Context context, List<PlanScheduleResponse.SeriesResourcesInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setmDayTime(String dayTime) {
        this.mDayTime = dayTime;
    }

    public void setmToday(String toDay) {
        this.mToday = toDay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_plan, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            final PlanScheduleResponse.SeriesResourcesInfo info = mList.get(position);
            mHolder.mTvName.setText(info.title);
            // Every row shows its duration, for example 45 becomes "45 " followed by the minutes
            // string.
            mHolder.mTvTime.setText(info.duration + " " + mContext.getString(R.string.minutes));
            // Both branches set visibility, so a recycled row does not keep the previous row's
            // booking icon.
            if (info.isBooking) {
                mHolder.mImgSubscribe.setVisibility(View.VISIBLE);
            } else {
                mHolder.mImgSubscribe.setVisibility(View.GONE);
            }

            // Computed once per bind and shared by every branch below.
            boolean isGreaterThanToday = DateFormatUtils.isGreaterThanToday(mDayTime);
            // final so the anonymous listener can read it. Every branch below assigns it exactly
            // once.
            final boolean canClick;
            // Status 1 gives a finished row: grey text, the practice_finish icon, no time, and it
            // stays clickable.
            if (info.status == 1) {
                // finish
                mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                mHolder.mImgLock.setImageResource(R.drawable.practice_finish);
                mHolder.mImgLock.setVisibility(View.VISIBLE);
                mHolder.mTvTime.setVisibility(View.GONE);
                canClick = true;
            } else {
                // lock
                if (TextUtils.isEmpty(info.groupId)) {
                    if (isGreaterThanToday) {
                        mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                        mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                        mHolder.mImgLock.setImageResource(R.drawable.practice_locked);
                        mHolder.mImgLock.setVisibility(View.VISIBLE);
                        mHolder.mTvTime.setVisibility(View.GONE);
                        canClick = false;
                    } else {
                        mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                        mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                        mHolder.mImgLock.setVisibility(View.GONE);
                        mHolder.mTvTime.setVisibility(View.VISIBLE);
                        canClick = true;
                    }
                } else {
                    mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                    mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                    mHolder.mImgLock.setVisibility(View.GONE);
                    mHolder.mTvTime.setVisibility(View.VISIBLE);
                    canClick = true;
                }
            }

            // Locked rows still get a listener, which replaces the recycled view's old one and
            // ignores the tap because canClick is false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClick && mIClickListener != null) {
                        mIClickListener.IOnClick(info, mDayTime);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the views of one row, bound by ButterKnife from item_my_plan.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_lock)
        ImageView mImgLock;
        @BindView(R.id.img_subscribe)
        ImageView mImgSubscribe;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Can be replaced at any time. Each tap reads the current value.
     */
    public void setListener(IMyPlanClickListener IListener) {
        this.mIClickListener = IListener;
    }

    /**
     * Gets the tapped resource and the adapter's day string. It is called only for finished or
     * open rows.
     */
    public interface IMyPlanClickListener {
        void IOnClick(PlanScheduleResponse.SeriesResourcesInfo info, String dayTime);
    }
}
