/*
 * Shows course bundles from a response as small cards in a RecyclerView, each with cover, title,
 * course count and participant count. onCreateViewHolder inflates the same card layout for every
 * view type, onBindViewHolder fills it from the list element at the position, and a tap on a card
 * passes that position to the listener registered through setListener.
 */
package com.calvolio.andr.popon.video.repeat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class RecruitTrainAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<KitRecAndOrgActResponse.KitRelVTOs> mList;
    /**
     * May be null, and the click handler reads it at click time, so it can be set before or after
     * cards are bound.
     */
    private IAdapterClickListener mIClickListener;

    public RecruitTrainAdapter(Context context, List<KitRecAndOrgActResponse.KitRelVTOs> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound, while null elements inside a list
        // still count as rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself, and passing
        // parent keeps the layout params declared on the card's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_sketchy_small, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            KitRecAndOrgActResponse.KitRelVTOs kitRelVTOs = mList.get(position);
            // A null element shows an empty row: the cover, texts and click listener are cleared.
            if (kitRelVTOs != null) {
                // 加载封面图
                ImageLoaderManager.getInstance().showImage(
                        ImageLoaderManager.getDefaultOptions(myViewHolder.mImgItemCourse, kitRelVTOs.cover));

                // Both branches hide the difficulty label, so this list never shows it.
                myViewHolder.mTvDifficulty.setVisibility(View.GONE);

                myViewHolder.mTvItemTitle.setText(kitRelVTOs.name);

                // 课程数
                myViewHolder.mTvItemNum.setText(mContext.getString(R.string.series_list_courses, CommonUtil.formateNumber(kitRelVTOs.materialNum)));

                // 参与人数
                myViewHolder.mTvItemPeople.setText(mContext.getString(R.string.series_list_join, CommonUtil.formateNumber(kitRelVTOs.joinNum)));

                // A new listener is set on every bind, so a recycled card reports the position it
                // was last bound to, not an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIClickListener != null) {
                            mIClickListener.onRecruitTrainClick(position);
                        }
                    }
                });
            } else {
                myViewHolder.mImgItemCourse.setImageDrawable(null);
                myViewHolder.mTvDifficulty.setVisibility(View.GONE);
                myViewHolder.mTvItemTitle.setText(null);
                myViewHolder.mTvItemNum.setText(null);
                myViewHolder.mTvItemPeople.setText(null);
                holder.itemView.setOnClickListener(null);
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
     * Replaces any earlier listener, and null turns click reporting off.
     */
    public void setListener(IAdapterClickListener listener) {
        mIClickListener = listener;
    }

    /**
     * The position indexes the same list passed to the constructor, since this adapter adds no
     * extra rows.
     */
    public interface IAdapterClickListener {
        void onRecruitTrainClick(int position);
    }
}
