/*
 * Shows each wallet record as a row and adds one load-more footer as the last row, which
 * RecyclerViewLoadMoreAdapter handles. Positions 0 to size-1 are records and the final position is
 * the footer. The adapter reads the activity's list by reference. A tap on a record passes the
 * record itself to the click listener.
 */
package com.calvolio.andr.popon.mywallet.tradingrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

/**
 * One row a wallet record (title, time, amount), plus the load-more row at the end.
 */
public class TradingRecordAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private List<WdcTransFlowResponse.TransFlow> mList;
    private OnItemClickListener mListener;

    public TradingRecordAdapter(Context context, List<WdcTransFlowResponse.TransFlow> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. For example, 3 records give 4 rows with the footer at 3. A
        // null list gives 0 rows and no footer.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the base class's type; every other position is a record.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new RecordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_record, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds every row first. Rows that are not records stop here.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof RecordHolder)) {
            return;
        }
        RecordHolder recordHolder = (RecordHolder) holder;
        // The footer is last, so a record row's position is its index in the list.
        final WdcTransFlowResponse.TransFlow item = mList.get(position);
        recordHolder.mTvTitle.setText(item.title);
        recordHolder.mTvAmount.setText(item.amount);
        // createdAt is shown as year/month/day hour:minute.
        recordHolder.mTvTime.setText(DateFormatUtils.getCustomFormatDate("yyyy/MM/dd HH:mm", item.createdAt));
        // The listener is read at tap time, so one set after binding still receives the tap. The
        // record is captured for the click.
        recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(WdcTransFlowResponse.TransFlow item);
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvAmount;

        RecordHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
