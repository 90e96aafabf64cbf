/*
 * Adapter that shows one fixed header row at position 0, followed by one row per string in the
 * list it was given. It keeps that list by reference, so the owner's changes appear after
 * notifyDataSetChanged. Item rows are offset by one: adapter position p shows element p - 1.
 */
package com.calvolio.andr.popon.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;

import java.util.List;

public class UpdateAdapter  extends RecyclerView.Adapter {
    /**
     * The values only need to differ so the header and item view types can be told apart.
     */
    private final int TYPE_HEADER = 16;
    private final int TYPE_ITEM = 17;

    private Context mContext;
    private List<String> mList;

    public UpdateAdapter(Context context, List<String> inviteList) {
        mContext = context;
        mList = inviteList;
    }

    @Override
    public int getItemCount() {
        // With a null list only the header is shown.
        if (mList == null) {
            return 1;
        }
        // For example, 3 strings give 4 rows: the header plus 3 items.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_update_header, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_update, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Position 1 reads index 0. A null or empty string is shown as blank text.
            String content = mList.get(position - 1);
            itemHolder.mTvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * The header binds no data; its layout is shown as inflated.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

    }

   class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;

       public ItemViewHolder(View itemView) {
           super(itemView);
           // Fills mTvContent from the inflated row layout.
           ButterKnife.bind(this, itemView);
       }
    }

}
