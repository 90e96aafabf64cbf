/*
 * Shows task items in a RecyclerView: one row per item with a cover image, title and description,
 * and a delete icon that reports the row's position to a listener. onBindViewHolder first resets
 * the row's optional views. It then fills in the text, using string resources when a value is
 * empty. Last, it picks the cover source, play icon and title fallback by the item's type code.
 * Clicks on the delete icon go through ICustomClickListener, which is registered with setListener.
 */
package com.calvolio.andr.popon.tribe.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.TaskCreatInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class TaskCreatAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The same list object the caller passed in; null is allowed and counts as an empty list.
     */
    private List<TaskCreatInfo> mList;

    interface ICustomClickListener {
        /**
         * Receives the position captured when the row was last bound, not one looked up at click
         * time.
         */
        void IOnClickListener(int position);
    }

    private ICustomClickListener mListener;

    public void setListener(ICustomClickListener listener) {
        mListener = listener;
    }

    public TaskCreatAdapter(Context context, List<TaskCreatInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's params apply; attachToRoot stays false because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_group, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // ItemViewHolder is the only holder this adapter creates, so the check holds for its own
        // holders.
        if (holder instanceof ItemViewHolder) {
            TaskCreatInfo data = mList.get(position);
            final ItemViewHolder mHolder = (ItemViewHolder) holder;

            // Holders are recycled, so every bind resets these views: start and count hidden,
            // delete shown, play hidden. Without the reset, a row reused from a type "4" item
            // would keep its play icon.
            mHolder.mTvStart.setVisibility(View.GONE);
            mHolder.mImgDelete.setVisibility(View.VISIBLE);
            mHolder.mTvCompleteNum.setVisibility(View.GONE);
            mHolder.mImgPlay.setVisibility(View.GONE);

            mHolder.mTvTitle.setText(data.taskItemTitle);
            // A null or empty description falls back to a string resource.
            if (TextUtils.isEmpty(data.taskItemDesc)) {
                mHolder.mTvDesc.setText(mContext.getString(R.string.task_custom_desc));
            } else {
                mHolder.mTvDesc.setText(data.taskItemDesc);
            }

            // Cover, play icon and fallback title depend on the task item type
            if (TextUtils.equals(data.taskItemType, "1")) {
                // Type "1" loads a non-empty cover; an empty cover uses a bundled drawable
                // instead.
                if (!TextUtils.isEmpty(data.taskItemCover)) {
                    // The URL is the cover plus a size suffix built from 92 dp converted to pixels
                    // for both width and height. A colour resource stands in while the image loads
                    // and when loading fails.
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(mHolder.mCivCover, data.taskItemCover
                            + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92)
                            , DensityUtil.getInstance(mContext).dip2px(92)))
                            .setHolderDrawable(R.color.clr_f7f8fa)
                            .setErrorDrawable(R.color.clr_f7f8fa)
                            .build();
                    ImageLoaderManager.getInstance().showImage(options);
                } else {
                    mHolder.mCivCover.setImageResource(R.drawable.task_creat_chatpal);
                }

                // This runs after the title was set above, so it only replaces an empty title.
                if (TextUtils.isEmpty(data.taskItemTitle)) {
                    mHolder.mTvTitle.setText(mContext.getString(R.string.task_chatpal_title));
                }
            } else if (TextUtils.equals(data.taskItemType, "2")) {
                // Types "2" and "3" load the cover with no empty check, using the same size and
                // placeholder settings.
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(mHolder.mCivCover, data.taskItemCover
                        + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92)
                        , DensityUtil.getInstance(mContext).dip2px(92)))
                        .setHolderDrawable(R.color.clr_f7f8fa)
                        .setErrorDrawable(R.color.clr_f7f8fa)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else if (TextUtils.equals(data.taskItemType, "3")) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(mHolder.mCivCover, data.taskItemCover
                        + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92)
                        , DensityUtil.getInstance(mContext).dip2px(92)))
                        .setHolderDrawable(R.color.clr_f7f8fa)
                        .setErrorDrawable(R.color.clr_f7f8fa)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else if (TextUtils.equals(data.taskItemType, "4")) {
                // Turns the play icon back on for type "4" only, undoing the reset above.
                mHolder.mImgPlay.setVisibility(View.VISIBLE);

                ImageLoaderOptions options = new ImageLoaderOptions.Builder(mHolder.mCivCover, data.taskItemCover
                        + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92)
                        , DensityUtil.getInstance(mContext).dip2px(92)))
                        .setHolderDrawable(R.color.clr_f7f8fa)
                        .setErrorDrawable(R.color.clr_f7f8fa)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);

                // Type "4" gets its own fallback title when the title is empty.
                if (TextUtils.isEmpty(data.taskItemTitle)) {
                    mHolder.mTvTitle.setText(mContext.getString(R.string.task_video_title));
                }
            } else if (TextUtils.equals(data.taskItemType, "10")) {
                // Type "10" works like type "1" but uses a different default drawable and has no
                // title fallback.
                if (!TextUtils.isEmpty(data.taskItemCover)) {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(mHolder.mCivCover, data.taskItemCover
                            + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92)
                            , DensityUtil.getInstance(mContext).dip2px(92)))
                            .setHolderDrawable(R.color.clr_f7f8fa)
                            .setErrorDrawable(R.color.clr_f7f8fa)
                            .build();
                    ImageLoaderManager.getInstance().showImage(options);
                } else {
                    mHolder.mCivCover.setImageResource(R.drawable.task_creat_custom);
                }
            }

            // Each bind sets a new listener in place of the old one, so a recycled row reports the
            // position of its latest bind.
            mHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.IOnClickListener(position);
                }
            });
        }
    }

    /**
     * Holds one row's views. It is an inner class, so each holder keeps a reference to its
     * adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        CircleImageView mCivCover;

        @BindView(R.id.img_play)
        ImageView mImgPlay;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_complete_num)
        TextView mTvCompleteNum;

        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @BindView(R.id.tv_start)
        TextView mTvStart;

        @BindView(R.id.img_delete)
        ImageView mImgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Butter Knife fills the @BindView fields by looking up each id in itemView.
            ButterKnife.bind(this, itemView);
        }

    }
}
