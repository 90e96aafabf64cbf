/*
 * Shows a numbered list of training resources, one row per ResourcesInfo, and reports taps to the
 * screen through an optional listener. The adapter only reads the list it is given. The caller
 * owns that list, changes entry flags such as selected, and must notify the adapter so rows are
 * rebound. Each row's look comes from two flags, and addedKit takes precedence over selected. Rows
 * with addedKit set never forward clicks.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

public class PracticeAddMaterialAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * This list is held by reference, not copied, and may be null; getItemCount then reports zero
     * rows.
     */
    private List<StuTrainDetailResponse.ResourcesInfo> mList;

    public PracticeAddMaterialAdapter(Context context, List<StuTrainDetailResponse.ResourcesInfo> data) {
        this.mContext = context;
        this.mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_practice_add_material, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final StuTrainDetailResponse.ResourcesInfo info = mList.get(position);
            // Row numbers are one-based, so position 0 shows "1".
            itemHolder.mTvNum.setText(String.valueOf(position + 1));

            // A missing detail sets an empty title, so a recycled holder does not keep the title
            // of the row it showed before.
            if (info.detail != null) {
                itemHolder.mTvName.setText(info.detail.title);
            } else {
                itemHolder.mTvName.setText("");
            }

            // There are three exclusive states, checked in order: already added (tick hidden with
            // INVISIBLE, so the row keeps its layout), selected (blue), and otherwise grey. Every
            // branch sets all three styled views, which matters because holders are recycled.
            if (info.addedKit) {
                itemHolder.mImgSelect.setVisibility(View.INVISIBLE);
                itemHolder.mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.clr_737579));
                itemHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_737579));
            } else if (info.selected) {
                itemHolder.mImgSelect.setVisibility(View.VISIBLE);
                itemHolder.mImgSelect.setImageResource(R.drawable.ic_select_blue_ring_ed);
                itemHolder.mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                itemHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            } else {
                itemHolder.mImgSelect.setVisibility(View.VISIBLE);
                itemHolder.mImgSelect.setImageResource(R.drawable.ic_select_gray_ring_ed_un);
                itemHolder.mTvNum.setTextColor(ContextCompat.getColor(mContext, R.color.clr_bababa));
                itemHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.clr_bababa));
            }

            // A new listener is set on each bind and replaces the one from the holder's previous
            // row. The listener captures position and info at bind time, and it reads addedKit and
            // mIClickListener only when the tap happens.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.addedKit){
                        if (null != mIClickListener) {
                            mIClickListener.IOnClick(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * ItemViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_select)
        ImageView mImgSelect;

        ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * This listener is optional; while it is null, taps are ignored.
     */
    private IAdapterClickListener mIClickListener;

    public void setListener(IAdapterClickListener listener) {
        this.mIClickListener = listener;
    }

    public interface IAdapterClickListener {
        /**
         * Receives the adapter position of a tapped row that is not already added.
         */
        void IOnClick(int postion);
    }

}
