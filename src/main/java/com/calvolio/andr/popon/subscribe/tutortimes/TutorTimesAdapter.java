/*
 * Renders a list of time slots as tappable cells and reports taps to a listener. Each cell shows a
 * time range cut from the slot string. It is styled as selected or not from the slot's own flag.
 * The adapter never changes that flag itself, so a listener's change appears only after the
 * adapter is refreshed.
 */
package com.calvolio.andr.popon.subscribe.tutortimes;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

public class TutorTimesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private IAdapterClickListener mListener;
    /**
     * Kept by reference, so changes the caller makes to the items appear after a notify call.
     */
    private List<ServeTutorsResponse.TimeSlotsInfo> mList;

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvTime;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public TutorTimesAdapter(Context context, List<ServeTutorsResponse.TimeSlotsInfo> list) {
        super();
        mContext = context;
        mList = list;
    }

    /**
     * May be called after the adapter is attached, since the field is read only when a cell is
     * clicked.
     */
    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    interface IAdapterClickListener {
        void IOnClickListener(int position, String timeString);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never indexes into it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tutor_times, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ServeTutorsResponse.TimeSlotsInfo slotInfo = mList.get(position);
            if (slotInfo != null) {

                final String timeSlot = slotInfo.timeSlot;

                // Only strings of at least 33 chars are shown: chars 11–15 and 28–32, joined by "
                // - ". A shorter or empty value leaves the cell empty.
                viewHolder.mTvTime.setText("");
                if (!TextUtils.isEmpty(timeSlot)) {
                    if(timeSlot.length() >= 33) {
                        viewHolder.mTvTime.setText(timeSlot.substring(11, 16) + " - " + timeSlot.substring(28, 33));
                    }
                }

                // Selected cells get white text on the filled shape, others the accent color on
                // the transparent shape. Both branches set color and background, so a recycled
                // view never keeps the other state.
                if (slotInfo.isSelected) {
                    viewHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    viewHolder.mTvTime.setBackgroundResource(R.drawable.shape_blue_24radius);
                } else {
                    viewHolder.mTvTime.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                    viewHolder.mTvTime.setBackgroundResource(R.drawable.shape_blue_solid_trans_24radius);
                }

                // The handler passes the bound position and the text currently shown, so the
                // listener gets the formatted range rather than the raw slot string. Taps do
                // nothing until setListener has been called.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.IOnClickListener(position, viewHolder.mTvTime.getText().toString());
                        }
                    }
                });
            }
        }
    }

}
