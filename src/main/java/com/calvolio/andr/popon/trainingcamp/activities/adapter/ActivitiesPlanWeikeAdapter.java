/*
 * Adapts a list of check-in marks to rows inflated from item_activities_plan_weike, each with a
 * round avatar and two text views. A null list yields no rows. For each non-null entry, the
 * recycled holder gets its avatar, both texts and a long-click listener set.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * 签到记录Adapter
 */
public class ActivitiesPlanWeikeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MyCheckInResponse.MarksInfo> mList;
    private String mToday;

    public void setmToday(String mToday) {
        this.mToday = mToday;
    }

    public ActivitiesPlanWeikeAdapter(Context context, List<MyCheckInResponse.MarksInfo> list) {
        this.mContext = context;
        // Held by reference, so changes show only after a notify call.
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activities_plan_weike, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MyCheckInResponse.MarksInfo info = mList.get(position);
            // A null entry skips every update, so that row keeps whatever the recycled holder
            // showed last.
            if (info != null) {
                // Uses the round-image options, unlike the course adapter, which uses the default
                // options.
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(itemViewHolder.mImgAvatar, ""));
                itemViewHolder.mTvTitle.setText("");
                itemViewHolder.mTvInfo.setText("");
                itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_info)
        TextView mTvInfo;

        /**
         * ButterKnife.bind fills the three fields through the matching binding class; the Unbinder
         * it returns is not kept.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
