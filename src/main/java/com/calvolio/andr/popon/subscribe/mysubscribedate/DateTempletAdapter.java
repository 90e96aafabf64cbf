/*
 * Shows a list of ClickInfoBean entries as fixed-height cells in a seven-per-row grid, whose
 * border lines depend on each cell's position. The content view is shown highlighted when the
 * entry is selected and hidden otherwise. A tap on a cell reports its position through an optional
 * IAdapterClickListener. The list is held by reference, so the caller changes selection in that
 * list and then notifies the adapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.appself.ClickInfoBean;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;

import java.util.List;

/**
 * DateTempletAdapter
 *
 * @Package com.calvolio.andr.popon.subscribe.mysubscribedate
 */
public class DateTempletAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ClickInfoBean> mList;
    private IAdapterClickListener mListener;
    /**
     * Height in pixels applied to every cell's root layout when its holder is created, not on each
     * bind.
     */
    private int mItemHight;

    public DateTempletAdapter(Context context, List<ClickInfoBean> list, int itemHight) {
        mContext = context;
        mList = list;
        mItemHight = itemHight;
    }

    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        L.i("DateTempletAdapter", "onCreateViewHolder");

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.item_my_subscribe_date, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);

        // Setting the height here rather than in onBindViewHolder works because the value never
        // changes for this adapter.
        ViewGroup.LayoutParams params = holder.mRelaItem.getLayoutParams();
        params.height = mItemHight;
        holder.mRelaItem.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            L.i("DateTempletAdapter", "onBindViewHolder");

            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            ClickInfoBean clickInfoBean= mList.get(position);

            //右边线
            itemHolder.mVRight.setVisibility(View.VISIBLE);
            itemHolder.mVButtom.setVisibility(View.VISIBLE);
            // position % 7 == 6 marks the last column. For a 28-item list, cells 0 to 20 hide
            // their bottom line because 28 - 8 = 20. Cells 21 to 26 keep it, which is the last row
            // minus its final cell. Only column 6 shows a right line.
            if(position % 7 != 6) {
                itemHolder.mVRight.setVisibility(View.GONE);

                if(mList.size() - 8 >= position || position >= mList.size() - 1) {
                    itemHolder.mVButtom.setVisibility(View.GONE);
                }
            } else {
                // In the last column, only the final item keeps its bottom line. With 28 items
                // that is cell 27, which completes the last row's bottom edge.
                if(position != mList.size() - 1) {
                    itemHolder.mVButtom.setVisibility(View.GONE);
                }
            }

            // Both the visibility and the background are set in each branch, so a recycled view
            // never keeps a stale highlight.
            if (clickInfoBean.isSelect()) {
                itemHolder.mTvContent.setVisibility(View.VISIBLE);
                itemHolder.mTvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.clr_add5ae));
            } else {
                itemHolder.mTvContent.setVisibility(View.GONE);
                itemHolder.mTvContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }

            // The listener reports the position captured at bind time. It is checked at tap time,
            // so setting it after binding still works.
            itemHolder.mRelaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.IOnClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never called with it.
        return mList == null ? 0 : mList.size();
    }

    interface IAdapterClickListener {
        void IOnClickListener(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rela_item)
        RelativeLayout mRelaItem;
        @BindView(R.id.v_top)
        View mVTop;
        @BindView(R.id.v_left)
        View mVLeft;
        @BindView(R.id.v_right)
        View mVRight;
        @BindView(R.id.v_buttom)
        View mVButtom;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
