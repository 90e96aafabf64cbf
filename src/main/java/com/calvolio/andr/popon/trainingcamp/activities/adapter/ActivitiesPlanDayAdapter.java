/*
 * Renders a grid of day cells from a list of day entries. An entry whose day is "--" is a blank
 * padding cell. Valid days are clickable and styled by their select, valued and today flags, while
 * invalid days are gray and cannot be clicked. A tap only passes the cell's position to the
 * registered listener. The adapter never changes isSelect itself, so the caller updates the list
 * and rebinds to move the highlight.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.ActivitiesDateInfo;
import com.calvolio.andr.popon.R;

import java.util.List;

public class ActivitiesPlanDayAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActivitiesDateInfo.DayInfo> mList;
    private String mToday;
    private IOnItemSelectedListener mListener;

    public ActivitiesPlanDayAdapter(Context context, List<ActivitiesDateInfo.DayInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_plan_day, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ActivitiesDateInfo.DayInfo dayInfo = mList.get(position);
            // Clears any listener left on a recycled cell first. Without this, a padding or
            // invalid day reusing a valid day's holder would still respond to taps.
            itemViewHolder.tvDate.setOnClickListener(null);
            if (dayInfo != null) {
                // Padding cell: a single space keeps the row height, and the background is
                // transparent. INVISIBLE keeps the tips image's space in the layout.
                if ("--".equals(dayInfo.day)) {
                    itemViewHolder.tvDate.setText(" ");
                    itemViewHolder.tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                    itemViewHolder.imgTips.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.tvDate.setText(dayInfo.day);
                    // Inside a valid day, isSelect takes precedence. A selected day shows the blue
                    // oval with white text whatever its valued or today flags are.
                    if (dayInfo.valid) {
                        if (dayInfo.isSelect) {
                            itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_blue_2size);
                            itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            // Unselected days with a value get the gray oval, while those without
                            // one stay transparent. In both cases today's cell uses clr_09c0ce
                            // text. The other days use white text on the oval and clr_2c3440 on
                            // transparent.
                            if (dayInfo.valued) {
                                itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_oval_solid_d8d8d8_2size);
                                if (dayInfo.isToday) {
                                    itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                                } else {
                                    itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                }
                            } else {
                                itemViewHolder.tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                                if (dayInfo.isToday) {
                                    itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                                } else {
                                    itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_2c3440));
                                }
                            }
                        }
                        // Only valid days get a listener. It reports the position captured when
                        // the cell was bound.
                        itemViewHolder.tvDate.setOnClickListener(view -> {
                            if (mListener != null) {
                                mListener.IOnItemSelected(position);
                            }
                        });
                    } else {
                        // Invalid days keep no listener, because it was cleared above, and always
                        // use clr_959faf text. Only today gets the outlined shape.
                        if (dayInfo.isToday) {
                            itemViewHolder.tvDate.setBackgroundResource(R.drawable.shape_blue_solid_white_11radius);
                        } else {
                            itemViewHolder.tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                        }
                        itemViewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells rather than throwing.
        return mList != null ? mList.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView imgTips;

        public ItemViewHolder(View view) {
            super(view);
            this.tvDate = view.findViewById(R.id.tv_date);
            this.imgTips = view.findViewById(R.id.img_tips);
        }
    }

    public interface IOnItemSelectedListener {
        /**
         * i is the adapter position of the tapped valid day, which is also its index in the list.
         */
        void IOnItemSelected(int i);
    }

    public void setListener(IOnItemSelectedListener listener) {
        this.mListener = listener;
    }
}
