/*
 * Binds tag entries to single-text rows that show each tag's display text, styled from its flag,
 * and passes taps on the text to an optional listener as the row position. Unlike the other tag
 * adapters here, the unflagged look uses a transparent background instead of a drawable.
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
 * <p>学习计划里的学习方向标签</p>
 */
public class StudyDirectionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero and no row is bound.
     */
    private List<TagListResponse.TagBean> mList;
    private ItemOnClickListener mItemOnClickListener;

    public StudyDirectionAdapter(Context context, List<TagListResponse.TagBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_study_direction, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            TagListResponse.TagBean tagBean = mList.get(position);
            ((ItemViewHolder) holder).tvContent.setText(tagBean.display);

            // Both branches set the background and the text colour so a recycled row does not keep
            // the other look. flag gives shape_blue_solid_white_24radius with clr_09c0ce text, and
            // no flag gives a transparent background with clr_b0b8c4 text.
            if (tagBean.flag) {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.drawable.shape_blue_solid_white_24radius);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            } else {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.color.transparent);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b0b8c4));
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
