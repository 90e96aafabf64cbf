/*
 * Shows the gift catalogue as a list with one view type and no extra trailing row. Each row shows
 * the gift icon and unit price, and its background reflects the entry's isSelect flag. Taps on
 * unselected rows are reported by position to the listener set through setListener. The adapter
 * never changes isSelect itself, so a row's look changes only when the row is bound again.
 */
package com.calvolio.andr.popon.video.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * Video 礼物列表
 */

public class VideoGiftsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<VideoGiftsResponse.VideoGiftsInfo> mList;
    private IGiftsAdapterListener mListener;

    public VideoGiftsAdapter(Context context, List<VideoGiftsResponse.VideoGiftsInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // Unlike the gift-record adapter, the count is exactly the list size, so every position
        // maps to a list entry.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_gifts,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            VideoGiftsResponse.VideoGiftsInfo info = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A null entry skips all binding, so none of the row's views are updated for it.
            if (info != null) {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager
                        .getDefaultOptions(itemViewHolder.mImgGiftIcon, info.icon, R.color.clr_f7f8fa));

                // The unit price is shown as a bare number, with no formatting or units added.
                itemViewHolder.mTvJewelNum.setText(String.valueOf(info.unitPrice));
                // The selected gift gets the outlined background, and its click listener is cleared.
                // Only unselected rows get one, and it reports their bind-time position.
                if (info.isSelect) {
                    itemViewHolder.mRelaContent.setBackgroundResource(R.drawable.shape_00bcd3_solid_1a00bcd3_4radius);
                    itemViewHolder.itemView.setOnClickListener(null);
                } else {
                    // Resetting to transparent matters because a recycled holder may last have
                    // shown a selected gift.
                    itemViewHolder.mRelaContent.setBackgroundResource(R.color.transparent);
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                // position is the bind-time index into mList; with no listener
                                // set, taps are ignored.
                                mListener.onClickGiftsListener(position);
                            }
                        }
                    });
                }
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_gift_icon)
        ImageView mImgGiftIcon;
        @BindView(R.id.tv_jewel_num)
        TextView mTvJewelNum;
        @BindView(R.id.rela_content)
        RelativeLayout mRelaContent;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May be set at any time; rows bound earlier still reach the new listener, because clicks read
     * mListener when they happen.
     */
    public void setListener(IGiftsAdapterListener listener) {
        mListener = listener;
    }

    public interface IGiftsAdapterListener {
        void onClickGiftsListener(int position);
    }
}
