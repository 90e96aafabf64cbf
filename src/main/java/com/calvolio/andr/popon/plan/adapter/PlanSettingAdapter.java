/*
 * Binds PlanInfo entries to day cells, each showing its showTime text with a background and text
 * colour picked from the entry's hasPlan, flag and isToday values. Styling runs in two passes: the
 * first picks one of four looks from hasPlan and flag, and a second pass for today's entry
 * overwrites it. Taps anywhere on the cell reach the listener, but only for entries with a
 * non-empty id.
 */
package com.calvolio.andr.popon.plan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.PlanInfo;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * <p>学习计划详情顶部显示天数</p>
 */
public class PlanSettingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null, which makes the view empty through getItemCount.
     */
    private List<PlanInfo> mList;
    private ItemOnClickListener mItemOnClickListener;

    public PlanSettingAdapter(Context context, List<PlanInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_setting, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Null entries are skipped: no text, style or tap handler is set for that row.
            final PlanInfo planInfo = mList.get(position);
            if (planInfo != null) {
                itemViewHolder.tvDate.setText(planInfo.showTime);

                // Four combinations: with hasPlan, flag gives shape_oval_solid_blue_6size and no
                // flag gives shape_oval_solid_d8d8d8_2size, both with white text. Without hasPlan,
                // flag gives shape_blue_solid_white_11radius with clr_09c0ce text, and no flag
                // gives a transparent background with clr_676c75 text.
                if (planInfo.hasPlan) {
                    // Set once before the flag check because both hasPlan looks share white text.
                    itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    if (planInfo.flag) {
                        itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_blue_6size);
                    } else {
                        itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_d8d8d8_2size);
                    }
                } else {
                    if (planInfo.flag) {
                        itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_blue_solid_white_11radius);
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                    } else {
                        itemViewHolder.tvDate.setBackgroundResource(R.color.transparent);
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                    }
                }

                // Must come after the first pass because it overwrites both background and colour.
                // For today's entry, flag gives the blue oval with white text even without
                // hasPlan, where other days would get shape_blue_solid_white_11radius. hasPlan
                // without flag keeps the grey oval. With neither value set, the text turns
                // clr_09c0ce instead of clr_676c75.
                if (planInfo.isToday) {
                    if (planInfo.flag) {
                        itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_blue_6size);
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else if (planInfo.hasPlan) {
                        itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_d8d8d8_2size);
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        itemViewHolder.tvDate.setBackgroundResource(R.color.transparent);
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                    }
                }

                // Attached to the whole row, not just the text. The entry is captured as final, so
                // the tap checks the id of the entry bound here.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with a null or empty id ignore taps even when a listener is set.
                        if (!TextUtils.isEmpty(planInfo.id) && mItemOnClickListener != null) {
                            mItemOnClickListener.onClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than an exception.
        return mList != null ? mList.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated cell and reused on every bind.
         */
        TextView tvDate;

        public ItemViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    public interface ItemOnClickListener {
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }
}
