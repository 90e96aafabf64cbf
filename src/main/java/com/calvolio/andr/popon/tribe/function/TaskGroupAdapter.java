/*
 * Shows a clan's task list in a RecyclerView, with an optional trailing load-more footer supplied
 * by RecyclerViewLoadMoreAdapter. getItemCount and getItemViewType reserve the last position for
 * the footer when mCanMore is set. onCreateViewHolder and onBindViewHolder send footer rows to the
 * base class and fill task rows themselves. Each task row shows a cover image, title, description
 * and completion count, plus a start button whose look and click action depend on the item's
 * onlyView and completed flags. Both the button and the whole row open TaskDetailsActivity for the
 * task's id, passing true from the button and false from the row.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tribe.task.TaskDetailsActivity;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * 群任务表
 */
public class TaskGroupAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type returned for every task row. The footer row uses whatever type the base class
     * returns instead.
     */
    private final int TYPE_DATA = 6;
    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show up after the adapter is
     * notified.
     */
    private List<ClanTaskListResp.TaskItems> mList;
    private boolean mCanMore;

    public TaskGroupAdapter(Context context, List<ClanTaskListResp.TaskItems> list, boolean canMore) {
        this.mContext = context;
        this.mList = list;
        this.mCanMore = canMore;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even when mCanMore is set, so no footer appears. With 5 items
        // and mCanMore true the count is 6, and position 5 is the footer.
        return mList == null ? 0 : mCanMore ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is treated as the footer, and only when load-more is on. Every
        // other position is a task row.
        if (mCanMore && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }

        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_group, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When load-more is on, the base class gets every holder, task rows included, before the
        // task-specific binding below.
        if (mCanMore) {
            super.onBindViewHolder(holder, position);
        }

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The position indexes the list directly, which holds because the footer always sits
            // after the last task.
            final ClanTaskListResp.TaskItems taskInfo = mList.get(position);
            // Only a taskItemType of exactly "4" shows the play icon. Every other value, including
            // null, hides it.
            if (TextUtils.equals(taskInfo.taskItemType, "4")) {
                itemHolder.mImgPlay.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mImgPlay.setVisibility(View.GONE);
            }
            // Holders are recycled, so the start button is reset first. Otherwise a listener left
            // over from an earlier row could fire on a completed or view-only task.
            itemHolder.mTvStart.setOnClickListener(null);
            itemHolder.mTvStart.setClickable(false);
            if (taskInfo.onlyView) {
                itemHolder.mTvStart.setBackgroundResource(R.drawable.shape_blue_16radius);
                itemHolder.mTvStart.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                itemHolder.mTvStart.setText(mContext.getString(R.string.activity_view));
            } else {
                if (taskInfo.completed) {
                    itemHolder.mTvStart.setBackgroundResource(R.color.transparent);
                    itemHolder.mTvStart.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    itemHolder.mTvStart.setText(mContext.getString(R.string.finished));
                } else {
                    itemHolder.mTvStart.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    itemHolder.mTvStart.setBackgroundResource(R.drawable.shape_blue_16radius);
                    itemHolder.mTvStart.setText(mContext.getString(R.string.start));
                    // Setting a listener makes the view clickable again, which undoes the
                    // setClickable(false) above for this branch only.
                    itemHolder.mTvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // true marks the launch as coming from the start button. The row click
                            // below passes false.
                            TaskDetailsActivity.redirect(mContext, taskInfo.id, true);
                        }
                    });
                }
            }
            // The cover URL gets a size suffix from a 92×112 dp box converted to pixels. At a
            // density of 2.0 that is 184×224 px. The same light colour is shown while loading and
            // on error.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(itemHolder.mCivCover, taskInfo.taskItemCover
                + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92), DensityUtil.getInstance(mContext).dip2px(112))).setHolderDrawable(R.color.clr_f7f8fa).setErrorDrawable(R.color.clr_f7f8fa).build();
            ImageLoaderManager.getInstance().showImage(options);
            itemHolder.mTvTitle.setText(taskInfo.taskItemTitle);
            itemHolder.mTvDesc.setText(taskInfo.taskItemDesc);
            itemHolder.mTvCompleteNum.setText(mContext.getString(R.string.x_completed, String.valueOf(taskInfo.completeNum)));
            // A new row listener replaces the previous one on every bind, so a recycled row always
            // opens the task it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskDetailsActivity.redirect(mContext, taskInfo.id, false);
                }
            });
        }
    }

    /**
     * Holds the six row views. ButterKnife fills them in the constructor through the generated
     * binding.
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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
