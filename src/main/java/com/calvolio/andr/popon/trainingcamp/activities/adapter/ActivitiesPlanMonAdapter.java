/*
 * Shows one card per month: each ActivitiesDateInfo supplies a month title and its day entries,
 * which a fresh ActivitiesPlanDayAdapter lays out in a nested seven-column grid. A day tap inside
 * that grid is passed on through the single listener set with setListener, tagged with the month's
 * adapter position, so the host receives a (month, day) pair. The list is held by reference, and a
 * null list shows no cards.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.ActivitiesDateInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.util.List;

/**
 * 活动计划月Adapter
 */
public class ActivitiesPlanMonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Kept as passed, not copied; later changes to it show only after the usual RecyclerView
     * notify call.
     */
    private List<ActivitiesDateInfo> mList;
    /**
     * 实现的接口回调
     */
    private IOnItemSelectedListener mListener;

    public ActivitiesPlanMonAdapter(Context context, List<ActivitiesDateInfo> list) {
        this.mContext = context;
        this.mList = list;
    }


    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_plan_month, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A new layout manager and a new day adapter are built on every bind, so a recycled
            // card never keeps the previous month's grid or listener.
            final ActivitiesDateInfo info = mList.get(position);
            itemViewHolder.mTvMonthName.setText(convertMonth(info.yearMonth));
            // Seven columns, matching the seven weekday header views bound in the holder.
            int spanCount = 7;//列数
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
            itemViewHolder.mRecyclerViewData.setLayoutManager(gridLayoutManager);
            itemViewHolder.mRecyclerViewData.setHasFixedSize(false);//高度自适应一下
            itemViewHolder.mRecyclerViewData.setItemAnimator(new DefaultItemAnimator());
            //设置适配器
            ActivitiesPlanDayAdapter adapter = new ActivitiesPlanDayAdapter(mContext, info.dayInfo);

            itemViewHolder.mRecyclerViewData.setAdapter(adapter);
            // The position from bind time is captured, so if cards are inserted or moved without a
            // rebind, the reported month index can be out of date. mListener is read at tap time,
            // so a listener set after binding still receives taps.
            adapter.setListener(new ActivitiesPlanDayAdapter.IOnItemSelectedListener() {
                @Override
                public void IOnItemSelected(int dayPosition) {
                    if (mListener != null) {
                        // For example, a tap that the day adapter reports as index 4 in the card
                        // at position 1 arrives as IOnItemSelected(1, 4).
                        mListener.IOnItemSelected(position, dayPosition);
                    }

                }
            });
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month_name)
        TextView mTvMonthName;

        @BindView(R.id.tv_sunday)
        TextView mTvSunday;
        @BindView(R.id.tv_monday)
        TextView mTvMonday;
        @BindView(R.id.tv_tuesday)
        TextView mTvTuesday;
        @BindView(R.id.tv_wednesday)
        TextView mTvWednesday;
        @BindView(R.id.tv_thursday)
        TextView mTvThursday;
        @BindView(R.id.tv_friday)
        TextView mTvFriday;
        @BindView(R.id.tv_saturday)
        TextView mTvSaturday;
        @BindView(R.id.ll_weeks)
        LinearLayout mLLWeeks;
        @BindView(R.id.recycler_view_data)
        NoScrollRecyclerView mRecyclerViewData;

        public ItemViewHolder(View view) {
            super(view);
            // The Unbinder returned here is not kept, so the views stay bound for the life of the
            // holder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns a "yyyy-MM" string into a localized month name from string resources. If parsing
     * throws, the error is logged and month stays 0, which falls through the chain to an empty
     * string like any value outside 1 to 12. So a bad date gives a blank title rather than a
     * crash.
     */
    private String convertMonth(String yearMonth) {
        int month = 0;
        try {
            month = DateFormatUtils.getMonth(yearMonth, "yyyy-MM");
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return month == 1 ? mContext.getString(R.string.jan) :
                month == 2 ? mContext.getString(R.string.feb) :
                        month == 3 ? mContext.getString(R.string.mar) :
                                month == 4 ? mContext.getString(R.string.apr) :
                                        month == 5 ? mContext.getString(R.string.may) :
                                                month == 6 ? mContext.getString(R.string.jun) :
                                                        month == 7 ? mContext.getString(R.string.jul) :
                                                                month == 8 ? mContext.getString(R.string.aug) :
                                                                        month == 9 ? mContext.getString(R.string.sept) :
                                                                                month == 10 ? mContext.getString(R.string.oct) :
                                                                                        month == 11 ? mContext.getString(R.string.nov) :
                                                                                                month == 12 ? mContext.getString(R.string.dec) :
                                                                                                        "";
    }


    /*************Listener*************/
    public interface IOnItemSelectedListener {
        void IOnItemSelected(int position, int dayPosition);
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null turns forwarding off
     * because of the null check at tap time.
     */
    public void setListener(IOnItemSelectedListener listener) {
        this.mListener = listener;
    }

}
