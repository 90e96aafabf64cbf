/*
 * Feeds a RecyclerView of training cards from a list of KitComplexVTOInfo. onCreateViewHolder
 * inflates item_course_sketchy_small into a MyViewHolder filled by ButterKnife. onBindViewHolder
 * loads the cover through ImageLoaderManager, hides the difficulty label, and shows the name plus
 * formatted material and learner counts. A row tap reports its position to an optional
 * IMyTrainAdapterListener set through setListener.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * 训练营
 */

public class MyTrainAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the caller's list reference; getItemCount treats null as empty.
     */
    private List<UserSummaryInfoResponse.KitComplexVTOInfo> mList;

    /**
     * Read when a tap happens; while it is null, row taps do nothing.
     */
    private IMyTrainAdapterListener mIClickListener;
    private Context mContext;

    public interface IMyTrainAdapterListener {
        void onMyTrainAdapterClick(int position);
    }

    public MyTrainAdapter(Context context, List<UserSummaryInfoResponse.KitComplexVTOInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_sketchy_small, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            UserSummaryInfoResponse.KitComplexVTOInfo item = mList.get(position);

            // Null entries are skipped, and their row's views are not written.
            if (item != null) {
                ImageLoaderManager.getInstance().showImage(
                        ImageLoaderManager.getDefaultOptions(viewHolder.mImgItemCourse, item.cover));

                // The difficulty label in this layout is hidden for every item.
                viewHolder.mTvDifficulty.setVisibility(View.GONE);

                viewHolder.mTvItemTitle.setText(item.name);

                // Both counts pass through CommonUtil.formateNumber before they are put into the
                // series_list_courses and series_list_join strings.
                viewHolder.mTvItemNum.setText(mContext.getString(R.string.series_list_courses, CommonUtil.formateNumber(item.materialCount)));

                viewHolder.mTvItemPeople.setText(mContext.getString(R.string.series_list_join, CommonUtil.formateNumber(item.learnCount)));

                // The position is captured at bind time and passed to onMyTrainAdapterClick.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null) {
                            mIClickListener.onMyTrainAdapterClick(position);
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item_course)
        ImageView mImgItemCourse;
        @BindView(R.id.tv_difficulty)
        TextView mTvDifficulty;
        @BindView(R.id.tv_item_title)
        TextView mTvItemTitle;
        @BindView(R.id.tv_item_people)
        TextView mTvItemPeople;
        @BindView(R.id.tv_item_num)
        TextView mTvItemNum;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener can be replaced at any time; bound rows use it on their next tap.
     */
    public void setListener(IMyTrainAdapterListener listener) {
        this.mIClickListener = listener;
    }
}
