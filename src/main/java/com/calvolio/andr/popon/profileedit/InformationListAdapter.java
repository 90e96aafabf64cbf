/*
 * Draws a list of tags held by reference and reports which position was tapped; it never changes a
 * flag itself, so marking the chosen tag and refreshing the list are up to the list's owner.
 */
package com.calvolio.andr.popon.profileedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;

import java.util.List;

/**
 * A single-choice list of tags (industries, degrees, second languages): each row shows the tag's
 * text and a check while its flag is set. A tap hands the position to the listener.
 */
public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.ItemViewHolder> {

    private Context mContext;
    private List<TagListResponse.TagBean> mTags;
    private CustomClickListener mListener;

    public InformationListAdapter(Context context, List<TagListResponse.TagBean> tags) {
        mContext = context;
        mTags = tags;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return mTags == null ? 0 : mTags.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_information_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        TagListResponse.TagBean tag = mTags.get(position);
        // A null entry still gets a row, with blank text and no check.
        holder.mTvName.setText(tag == null ? "" : tag.display);
        // INVISIBLE rather than GONE keeps the check's space in the row.
        holder.mImgCheck.setVisibility(tag != null && tag.flag ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured at bind time, so after the list changes it
                    // must be re-bound before taps report the right tag; with no listener set,
                    // taps do nothing.
                    mListener.OnClickListener(position);
                }
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mImgCheck;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mImgCheck = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
