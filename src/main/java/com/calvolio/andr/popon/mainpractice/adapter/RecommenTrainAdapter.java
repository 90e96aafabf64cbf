/*
 * Shows recommended series as a RecyclerView list. Each row is inflated from
 * item_practice_recommen_train_item, ButterKnife finds its three views in RecommenTrainItemHolder,
 * and onBindViewHolder fills them from the RecommendSeriesInfo at that position. A row click is
 * passed to the listener from setListener as the adapter position only, so the caller looks the
 * item up in its own list.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * 推荐课程
 */

public class RecommenTrainAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference as passed in; a null list gives an empty adapter because getItemCount
     * returns 0.
     */
    private List<TrainingIndexIdentifyResponse.RecommendSeriesInfo> recommendResults;
    /**
     * Optional, and it may be set or replaced after binding, since each click reads it only when
     * the click happens.
     */
    private IRecommenTrainListener mListener;

    public RecommenTrainAdapter(Context context, List<TrainingIndexIdentifyResponse.RecommendSeriesInfo> recommendResults) {
        this.mContext = context;
        this.recommendResults = recommendResults;
    }

    public void setListener(IRecommenTrainListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_practice_recommen_train_item, parent, false);
        return new RecommenTrainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecommenTrainItemHolder) {
            RecommenTrainItemHolder myViewHolder = (RecommenTrainItemHolder) holder;
            TrainingIndexIdentifyResponse.RecommendSeriesInfo recommendInfo = recommendResults.get(position);

            // Replaced on each bind so a recycled row reports the position it was last bound to.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnRecommenTrainClickListener(position);
                    }
                }
            });

            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(myViewHolder.mIvRecommendBg, recommendInfo.cover));
            myViewHolder.mTvRecommendTitle.setText(recommendInfo.title);
            // Category is optional. Without it the second title is cleared on this bind.
            if (recommendInfo.category != null) {
                myViewHolder.mTvRecommendTitle2.setText(recommendInfo.category.display);
            } else {
                myViewHolder.mTvRecommendTitle2.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return recommendResults == null ? 0 : recommendResults.size();
    }

    class RecommenTrainItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recommend_bg)
        ImageView mIvRecommendBg;
        @BindView(R.id.tv_recommend_title)
        TextView mTvRecommendTitle;
        @BindView(R.id.tv_recommend_title2)
        TextView mTvRecommendTitle2;

        RecommenTrainItemHolder(View itemView) {
            super(itemView);
            // Finds the three views through the matching ViewBinding class; the inflated layout
            // must contain all three ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a clicked row, from the row's click handler.
     */
    public interface IRecommenTrainListener {
        void OnRecommenTrainClickListener(int position);
    }

}
