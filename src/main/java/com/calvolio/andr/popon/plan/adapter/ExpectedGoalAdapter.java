/*
 * Binds a list of tag entries to rows that show each tag's display text and its extra text, with a
 * selected or unselected look chosen from the tag's flag. The constructor keeps the caller's list
 * rather than a copy, so changes the caller makes to it appear once the adapter is refreshed. Taps
 * on the display text are passed to the listener set through setOnClickListener as the row
 * position, and the caller decides what a tap does to the tag.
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
 * <p>学习计划里的期望达到的目标标签</p>
 */
public class ExpectedGoalAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached with a
     * null list.
     */
    private List<TagListResponse.TagBean> mList;
    /**
     * Optional; while it is null, taps on a row are ignored.
     */
    private ItemOnClickListener mItemOnClickListener;

    public ExpectedGoalAdapter(Context context, List<TagListResponse.TagBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_expected_goal, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            TagListResponse.TagBean tagBean = mList.get(position);
            ((ItemViewHolder) holder).tvContent.setText(tagBean.display);
            ((ItemViewHolder) holder).tvTips.setText(tagBean.extra);

            // Both branches set the background and both text colours because holders are recycled:
            // a row last bound to a flagged tag would otherwise keep the clr_09c0ce styling when
            // reused for an unflagged one.
            if (tagBean.flag) {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.drawable.shape_blue_solid_white_24radius);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                ((ItemViewHolder) holder).tvTips.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
            } else {
                ((ItemViewHolder) holder).tvContent.setBackgroundResource(R.drawable.shape_b0b8c4_solid_tans_24radius);
                ((ItemViewHolder) holder).tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b0b8c4));
                ((ItemViewHolder) holder).tvTips.setTextColor(ContextCompat.getColor(mContext, R.color.clr_b0b8c4));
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
     * Holds the two text views, looked up once when the row is inflated, so binding does not
     * search the view tree each time.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTips;

        public ItemViewHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTips = (TextView) view.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        void onItemClick(int potion);
    }
}
