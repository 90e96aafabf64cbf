/*
 * Lists day-plan content entries as rows with a title, a description and a cover image. A long
 * press can report the row's position through IOnItemSelectedListener for deletion. Whether long
 * press is active is read from mCanLongClick at bind time, and setmList swaps the list; a null
 * list shows no rows.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.DayPlanContentInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * 网校课程适配器
 */
public class ActivitiesPlanTrainAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DayPlanContentInfo> mList;
    private boolean mCanLongClick;
    /**
     * 实现的接口回调
     */
    private IOnItemSelectedListener mListener;

    /**
     * Replaces the reference only; the caller must notify the adapter for the rows to change.
     */
    public void setmList(List<DayPlanContentInfo> list) {
        this.mList = list;
    }

    /**
     * Affects only rows bound after the call, because onBindViewHolder is where the long-click
     * listener is attached or removed.
     */
    public void setmCanLongClick(boolean canLongClick) {
        this.mCanLongClick = canLongClick;
    }

    public ActivitiesPlanTrainAdapter(Context context, List<DayPlanContentInfo> list, boolean canLongClick) {
        this.mContext = context;
        this.mList = list;
        this.mCanLongClick = canLongClick;
    }


    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weike_class, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final DayPlanContentInfo info = mList.get(position);
            itemViewHolder.mTvTitle.setText(info.getTitle());
            itemViewHolder.mTvDesc.setText(info.getDesc());
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(itemViewHolder.mCivCover, info.getCover()));
            // The student-count view is hidden on every row.
            itemViewHolder.mTvStuNum.setVisibility(View.GONE);
            // The else branch removes the listener because holders are recycled: without it, a row
            // bound while long press was on would keep firing with an old position.
            if(mCanLongClick){
                itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mListener != null) {
                            mListener.IOnLongDelete(position);
                        }
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
            } else {
                itemViewHolder.itemView.setOnLongClickListener(null);
            }
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        CircleImageView mCivCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_stu_num)
        TextView mTvStuNum;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /*************Listener*************/
    public interface IOnItemSelectedListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void IOnLongDelete(int position);
    }

    public void setListener(IOnItemSelectedListener listener) {
        this.mListener = listener;
    }

}
