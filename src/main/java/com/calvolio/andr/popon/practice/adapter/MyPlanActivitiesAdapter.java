/*
 * Lists the resources of a plan in a RecyclerView, one item_my_plan row each, and passes the
 * tapped resource with the current day string to an IMyPlanClickListener. onBindViewHolder chooses
 * the time text by resourceType and styles each row as finished or not by status. Every row passes
 * its taps on.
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

import java.util.List;

public class MyPlanActivitiesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PlanScheduleResponse.SeriesResourcesInfo> mList;
    private String mToday;
    /**
     * Set through setmDayTime. It is read when a row is tapped, not when it is bound, so a later
     * change also reaches rows already on screen.
     */
    private String mDayTime;
    /**
     * Optional. Taps are ignored while it is null.
     */
    private IMyPlanClickListener mIClickListener;

    public MyPlanActivitiesAdapter(Context context, List<PlanScheduleResponse.SeriesResourcesInfo> list) {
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
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_plan, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            // final so the click listener can capture it. Its fields are read directly, so list
            // entries must not be null.
            final PlanScheduleResponse.SeriesResourcesInfo info = mList.get(position);
            // TextUtils.equals treats null safely, so a null resourceType falls through to the
            // last branch. Only "Tutor" rows show a time, for example duration 30 gives "30 "
            // followed by the minutes string.
            if (TextUtils.equals(info.resourceType, "Tutor")) {
                mHolder.mTvName.setText(info.title);
                mHolder.mTvTime.setText(info.duration + " " + mContext.getString(R.string.minutes));
            } else if (TextUtils.equals(info.resourceType, "microclass")) {
                mHolder.mTvName.setText(info.title);
                mHolder.mTvTime.setText("");
            } else {
                mHolder.mTvName.setText(info.title);
                mHolder.mTvTime.setText("");
            }
            // The subscribe icon is hidden on every row of this list, including recycled ones.
            mHolder.mImgSubscribe.setVisibility(View.GONE);

            // Both branches set colour, icon visibility and time visibility, so a recycled row
            // never keeps the previous row's finished look.
            if (info.status == 1) {
                // finish
                mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b5b5c9));
                // Status 1 reuses the lock image view to show the practice_finish icon and hides
                // the time.
                mHolder.mImgLock.setImageResource(R.drawable.practice_finish);
                mHolder.mImgLock.setVisibility(View.VISIBLE);
                mHolder.mTvTime.setVisibility(View.GONE);
            } else {
                mHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                mHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                mHolder.mImgLock.setVisibility(View.GONE);
                mHolder.mTvTime.setVisibility(View.VISIBLE);
            }

            // Captures this row's info. The click delivers it with mDayTime as read at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIClickListener != null) {
                        mIClickListener.IActivitiesOnClick(info, mDayTime);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the name, time, lock and subscribe views of one row.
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
            // Fills the @BindView fields, which requires each id to exist in item_my_plan with the
            // declared type.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passing null stops taps from being delivered.
     */
    public void setListener(IMyPlanClickListener IListener) {
        mIClickListener = IListener;
    }

    /**
     * Receives the tapped resource and the day string set on the adapter.
     */
    public interface IMyPlanClickListener {
        void IActivitiesOnClick(PlanScheduleResponse.SeriesResourcesInfo info, String dayTime);
    }
}
