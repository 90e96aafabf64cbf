/*
 * Lists recharge options in a RecyclerView below a single header row that shows the current jewel
 * total. Position 0 is the header; each later position p shows list entry p - 1, so the row count
 * is the list size plus one, and clicks report the list index rather than the adapter position.
 * Callers set the total with setmJewelNum and the click target with setICustomClickListener;
 * neither setter refreshes any rows.
 */
package com.calvolio.andr.popon.myjewel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;

import java.util.List;

/**
 * 我的钻石适配器
 */

public class MyJewelAdapter extends RecyclerView.Adapter {
    /**
     * View type of the header row; other rows take the base class's default type 0, so the two
     * never clash.
     */
    private static final int MYJEWEL_HEAD = 1;

    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<WdcRechargeConfigResponse.RechargeConfigInfo> mList;

    private ICustomClickListener mListener;
    /**
     * Shown in the header row; it is 0 until setmJewelNum is called.
     */
    private int mJewelNum;

    public MyJewelAdapter(Context context, List<WdcRechargeConfigResponse.RechargeConfigInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setmJewelNum(int jewelNum) {
        this.mJewelNum = jewelNum;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header; an empty list gives only the
        // header, and three options give 4 rows.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? MYJEWEL_HEAD : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MYJEWEL_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_jewel_head, parent, false);
            return new ItemHeadHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_jewel, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on holder class, which follows the view type chosen in onCreateViewHolder.
        if (holder instanceof ItemHeadHolder) {
            ItemHeadHolder headHolder = (ItemHeadHolder) holder;
            headHolder.mTvTotal.setText(String.valueOf(mJewelNum));
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Skips the header: adapter position 3 reads list index 2.
            final int finalPosition = position - 1;
            WdcRechargeConfigResponse.RechargeConfigInfo info = mList.get(finalPosition);
            viewHolder.mTvJewelNum.setText(String.valueOf(CoinUtils.doubleTrans(info.amount)));
            // Only status 1 shows the reward text. Both branches set visibility so a recycled row
            // does not keep an earlier state, and INVISIBLE keeps the row's layout space.
            if (info.status == 1) {
                viewHolder.mTvJewelGive.setText(info.reward_text);
                viewHolder.mTvJewelGive.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvJewelGive.setVisibility(View.INVISIBLE);
            }
            // The fee is shown after a yuan sign and a space.
            viewHolder.mTvJewelMoney.setText("￥ " + String.valueOf(CoinUtils.doubleTrans(info.fee)));
            if (info.flag)
                viewHolder.mImgSelect.setVisibility(View.VISIBLE);
            else
                viewHolder.mImgSelect.setVisibility(View.INVISIBLE);

            // The index is fixed when the row is bound, but mListener is read at click time, so a
            // listener set after binding still gets the clicks.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.IOnClickListener(finalPosition);
                }
            });
        }

    }

    public void setICustomClickListener(ICustomClickListener mListener) {
        this.mListener = mListener;
    }

    class ItemHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total)
        TextView mTvTotal;

        public ItemHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_jewel_num)
        TextView mTvJewelNum;
        @BindView(R.id.tv_jewel_give)
        TextView mTvJewelGive;
        @BindView(R.id.tv_jewel_money)
        TextView mTvJewelMoney;
        @BindView(R.id.img_select)
        ImageView mImgSelect;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the index into the option list, which is already shifted past the header.
     */
    interface ICustomClickListener {
        void IOnClickListener(int position);
    }
}
