/*
 * Shows a list of video recommendation pages as rounded cover thumbnails in a RecyclerView and
 * reports taps by adapter position to one registered listener. The constructor fixes the cover
 * size in pixels once. Each bind loads that size through the image loader, or shows a placeholder
 * when a page has no cover URL. onDestroyAdapter drops the list and context, after which the
 * adapter reports no items.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * Recycler View Adapter
 */

public class MyVideoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mList;

    private int mCoverWidth;
    private int mCoverHeight;

    public MyVideoAdapter(Context context, List<VideoRecommendIndexResponse.VideoRecommendPage> list) {
        this.mContext = context;
        this.mList = list;
        // Dividing by 1.5 turns 70 and 112 into about 46.7 and 74.7 dp, which keeps the 5:8
        // width-to-height shape. The pixel values are used both for the URL suffix and for the
        // loader's target size.
        mCoverWidth = DensityUtil.getInstance(mContext).dip2px(70f / 1.5f);
        mCoverHeight = DensityUtil.getInstance(mContext).dip2px(112f / 1.5f);
    }

    @Override
    public int getItemCount() {
        // Covers a null list, which onDestroyAdapter leaves behind when it clears a non-empty
        // list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_video_horizontal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            // A null entry binds nothing, so the holder keeps its previous image and click
            // listener.
            final VideoRecommendIndexResponse.VideoRecommendPage page = mList.get(position);
            if (page != null) {
                if (!TextUtils.isEmpty(page.coverStaticUrl)) {
                    // The cover URL gets the suffix that getImageMogr2BySize returns for the cover
                    // size. It is loaded with corner value 8 and default_empty as the placeholder.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(myViewHolder.mImgCover, page.coverStaticUrl + BaseDataFinals.getImageMogr2BySize(mCoverWidth, mCoverHeight), R.drawable.default_empty, 8, new ImageLoaderOptions.ImageSize(mCoverWidth, mCoverHeight)));
                } else {
                    // Holders are recycled, so the placeholder must be set explicitly; otherwise
                    // the image of an earlier item would remain.
                    myViewHolder.mImgCover.setImageResource(R.drawable.default_empty);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, so a listener set after
                        // binding still receives taps.
                        if (mIClickListener != null) {
                            mIClickListener.onMyVideoAdapterClick(position);
                        }
                    }
                });
            }
        }
    }

    public void onDestroyAdapter() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mList = null;
        }
        mContext = null;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView mImgCover;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until setListener is called; until then clicks are ignored.
     */
    private IMyVideoAdapterListener mIClickListener;

    public void setListener(IMyVideoAdapterListener listener) {
        this.mIClickListener = listener;
    }

    public interface IMyVideoAdapterListener {
        void onMyVideoAdapterClick(int position);
    }
}
