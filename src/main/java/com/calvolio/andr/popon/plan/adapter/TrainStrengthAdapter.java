/*
 * Binds tag entries to single-text rows that show each tag's display text, with a flagged or
 * unflagged look, and reports taps on the text to an optional listener by row position. Rows come
 * from item_train_strength. The unflagged look uses shape_b0b8c4_solid_tans_24radius with
 * clr_959faf text.
 */
package com.calvolio.andr.popon.plan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * <p>学习计划里的训练强度标签</p>
 */
public class TrainStrengthAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero and no row is bound.
     */
    private List<TagListResponse.TagBean> mList;
    private ItemOnClickListener mItemOnClickListener;

    public TrainStrengthAdapter(Context context, List<TagListResponse.TagBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_strength, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            TagListResponse.TagBean tagBean = mList.get(position);
            ((ItemViewHolder) holder).tvContent.setText(tagBean.display);

            // Reads the flag through a second list lookup of the same entry as tagBean, so the
            // result matches. Both branches set the background and the colour so a recycled row
            // does not keep the other look.
            if (mList.get(position).flag) {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.drawable.shape_blue_solid_white_24radius);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            } else {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.drawable.shape_b0b8c4_solid_tans_24radius);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
            }

            ((ItemViewHolder) holder).tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        // Reports the index into the bound list that this row was bound with.
                        mItemOnClickListener.onItemClick(position);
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

    /**
     * Holds the text view, looked up once when the row is inflated.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ItemViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    public interface ItemOnClickListener {
        void onItemClick(int potion);
    }

    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }
}
