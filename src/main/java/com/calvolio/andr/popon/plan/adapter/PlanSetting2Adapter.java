/*
 * Shows a list of date strings as cells, styling each by its position and labelling the cell whose
 * text equals the given today string with "今" instead of the date. The styling follows a fixed
 * position pattern rather than any data in the list. From position 10 on, remainders 1, 2 and 3
 * after dividing by 9 pick three highlighted looks, and every other cell is plain. Taps on a
 * cell's text go to the listener as the position.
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

import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * <p>创建计划显示计划周期</p>
 */
public class PlanSetting2Adapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;
    private ItemOnClickListener mItemOnClickListener;
    /**
     * Compared by exact string equality with each entry; a null or empty value turns the today
     * label off.
     */
    private String mToday;

    public PlanSetting2Adapter(Context context, List<String> list, String today) {
        mContext = context;
        mList = list;
        mToday = today;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_setting, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            String date = mList.get(position);
            ((ItemViewHolder) holder).tvDate.setText(date);

            // Worked through: position 10 has remainder 1 and gets shape_oval_solid_d8d8d8_2size
            // with white text, 11 gets shape_blue_solid_white_11radius with clr_09c0ce text, and
            // 12 gets shape_oval_solid_blue_6size with white text. Positions 13 to 18 fall to the
            // plain look, and 19 starts the cycle again. Positions 0 to 9 are plain whatever their
            // remainder.
            if (position > 9 && position % 9 == 1) {
                ((ItemViewHolder) holder).tvDate.setBackgroundResource(R.drawable.shape_oval_solid_d8d8d8_2size);
                ((ItemViewHolder) holder).tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position > 9 && position % 9 == 2) {
                ((ItemViewHolder) holder).tvDate.setBackgroundResource(R.drawable.shape_blue_solid_white_11radius);
                ((ItemViewHolder) holder).tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            } else if (position > 9 && position % 9 == 3) {
                ((ItemViewHolder) holder).tvDate.setBackgroundResource(R.drawable.shape_oval_solid_blue_6size);
                ((ItemViewHolder) holder).tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                ((ItemViewHolder) holder).tvDate.setBackgroundResource(R.color.transparent);
                ((ItemViewHolder) holder).tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
            }

            // Runs after the styling, so only the text changes and the cell keeps the look its
            // position chose. Because the date text was set just above, a recycled cell that once
            // showed "今" gets its date back.
            if (!TextUtils.isEmpty(mToday)) {
                if (mToday.equals(date)) {
                    ((ItemViewHolder) holder).tvDate.setText("今");
                }
            }

            ((ItemViewHolder) holder).tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        // Reports the index into the date list that this cell was bound with.
                        mItemOnClickListener.onclick(position);
                    }
                }
            });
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
        void onclick(int potion);
    }

    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnClickListener(ItemOnClickListener clickListener) {
        mItemOnClickListener = clickListener;
    }
}
