/*
 * Shows a list of recommended topics in a RecyclerView, one row per TopicInfo. Each row is
 * inflated from item_topic_list, its image is loaded from the item's bgImage through
 * ImageLoaderManager, and its text is set from the title. A tap on a row reports that row's
 * position to an optional listener. The adapter keeps the list passed in and reads it on every
 * bind.
 */
package com.calvolio.andr.popon.chatpalservice.topicfragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.response.TopicRecommendResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked for a row.
     */
    private List<TopicRecommendResponse.TopicInfo> mList;
    /**
     * Optional. It is read only when a row is tapped, so one set after binding still receives
     * clicks.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public TopicsAdapter(Context context, List<TopicRecommendResponse.TopicInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply but RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only makes ItemViewHolder, so this check guards the casts below.
        if (null == holder || !(holder instanceof ItemViewHolder))
            return;

        // position lies in 0..getItemCount()-1, which keeps this get in range while mList is
        // non-null.
        TopicRecommendResponse.TopicInfo info = mList.get(position);

        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(((ItemViewHolder) holder).mImgTopicItem, info.bgImage));
        ((ItemViewHolder) holder).mTvTitle.setText(info.title);

        ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the value captured when this row was last bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty: null gives 0, and a list of 3 gives 3.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds the row's image and title once per inflated view, so rebinding reuses them without
     * another lookup.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgTopicItem;
        TextView mTvTitle;

        public ItemViewHolder(View view) {
            super(view);

            mImgTopicItem = (ImageView) view.findViewById(R.id.img_topic_item);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
