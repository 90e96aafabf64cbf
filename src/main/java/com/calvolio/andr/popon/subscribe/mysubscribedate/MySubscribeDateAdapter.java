/*
 * Draws a tutor's bookable slots as a grid in a RecyclerView, one cell per list entry, filled row
 * by row with seven cells a row. Each cell is sized to a fixed height when its holder is created.
 * When it is bound, its completedStatus picks a background colour and decides whether the slot
 * text shows, and its edge dividers are set by where the cell sits in the grid. Clicks go to an
 * optional listener as the adapter position.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.popon.R;

import java.util.List;


/**
 * The tutor's week grid (7 columns, one row a time slot). A cell is an open slot ("-2"), a closed
 * one ("-1"), a booked lesson ("1"), a finished one ("2") or a cancelled one ("3").
 */
public class MySubscribeDateAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ServeDailysResponse.ServeDailysTimeSlotsInfo> mList;
    private IAdapterClickListener mListener;
    /**
     * Pixel height of every cell.
     */
    private int mItemHight;

    public MySubscribeDateAdapter(Context context, List<ServeDailysResponse.ServeDailysTimeSlotsInfo> list, int itemHight) {
        mContext = context;
        mList = list;
        mItemHight = itemHight;
    }

    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_subscribe_date, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        // Resizing the inflated root here, once per holder, means recycled holders keep the height
        // without redoing it on every bind.
        ViewGroup.LayoutParams params = holder.mRelaItem.getLayoutParams();
        params.height = mItemHight;
        holder.mRelaItem.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ServeDailysResponse.ServeDailysTimeSlotsInfo info = mList.get(position);
        // The right divider shows only in the seventh column; for example, positions 6, 13 and 20
        // get it.
        itemHolder.mVRight.setVisibility(position % 7 == 6 ? View.VISIBLE : View.GONE);
        // The bottom divider shows on the last seven entries. With 21 entries that is positions 14
        // to 20, which is the bottom row when the count is a multiple of seven.
        itemHolder.mVButtom.setVisibility(position >= mList.size() - 7 ? View.VISIBLE : View.GONE);

        // A null entry is treated like an unknown status: it gets a transparent background and a
        // hidden, empty text.
        String status = info == null ? null : info.completedStatus;
        int color;
        if ("-2".equals(status)) {
            color = R.color.clr_add5ae;
        } else if ("1".equals(status)) {
            color = R.color.clr_00bcd3;
        } else if ("2".equals(status)) {
            color = R.color.clr_b0b8c4;
        } else if ("3".equals(status)) {
            color = R.color.clr_f07e71;
        } else {
            color = R.color.transparent;
        }
        itemHolder.mTvContent.setBackgroundColor(ContextCompat.getColor(mContext, color));
        // Text shows for every non-null status except "-1", including statuses not listed above,
        // which show on a transparent background.
        boolean shown = status != null && !"-1".equals(status);
        itemHolder.mTvContent.setVisibility(shown ? View.VISIBLE : View.GONE);
        itemHolder.mTvContent.setText(shown ? info.simpleTimeSlot : "");

        itemHolder.mRelaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (mListener != null) {
                    mListener.IOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs and never reads the list.
        return mList == null ? 0 : mList.size();
    }

    interface IAdapterClickListener {
        void IOnClickListener(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelaItem;
        View mVRight;
        View mVButtom;
        TextView mTvContent;

        ItemViewHolder(View view) {
            super(view);
            mRelaItem = view.findViewById(R.id.rela_item);
            mVRight = view.findViewById(R.id.v_right);
            mVButtom = view.findViewById(R.id.v_buttom);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }
}
