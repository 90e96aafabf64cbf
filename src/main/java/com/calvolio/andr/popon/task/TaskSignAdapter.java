/*
 * Shows one day cell per check-in mark, with the day of month from the mark's date and a style
 * chosen from its checked-in flag and whether it matches today's date. The constructor's list is
 * used directly, and setmToday only stores the comparison date. Changing that date therefore
 * affects cells only when they are next bound.
 */
package com.calvolio.andr.popon.task;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class TaskSignAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MyCheckInResponse.MarksInfo> mList;
    /**
     * Compared with each mark's date by TextUtils.equals, so both must use the same string format.
     * A null value matches only a null date.
     */
    private String mToday;

    public void setmToday(String mToday) {
        this.mToday = mToday;
    }

    public TaskSignAdapter(Context context, List<MyCheckInResponse.MarksInfo> data) {
        mContext = context;
        mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_task_sign, parent, false);

        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            MyCheckInResponse.MarksInfo markInfo = mList.get(position);
            // A null entry leaves the recycled cell's previous text and style as they were.
            if (markInfo != null) {
                String date = DateFormatUtils.getDayOfMonth(markInfo.date);
                boolean isSelect = TextUtils.equals(mToday, markInfo.date);
                viewHolder.tvDate.setText(date);
                // A checked-in mark takes priority over the today highlight. Today, if already
                // checked in, gets the check-in drawable. An unchecked today gets the rounded
                // shape, and any other unchecked day gets a transparent background.
                if (markInfo.mark) {
                    viewHolder.tvDate.setBackgroundResource(R.drawable.task_checkin);
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                } else {
                    if (isSelect) {
                        viewHolder.tvDate.setBackgroundResource(R.drawable.shape_blue_solid_white_11radius);
                    } else {
                        viewHolder.tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                    }
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.clr_676c75));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells rather than failing.
        return mList != null ? mList.size() : 0;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
