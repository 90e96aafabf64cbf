/*
 * Feeds a two-column grid of video search results: every position but the last shows one
 * VideoRecommendPage from the list, and the last position is handed to the load-more base adapter
 * for its footer. Cover images are sized from a width the caller passes in, the vertical divider
 * is hidden on every second item, and item taps are passed by position to a listener set with
 * setListener. The list is held by reference, so the owner changes it in place and then calls
 * notifyDataSetChanged.
 */
package com.calvolio.andr.popon.video.search;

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

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendPage;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class VideoSearchAdapter extends RecyclerViewLoadMoreAdapter {

    public static final int TYPE_CONTENT = 10004;

    private Context mContext;
    private int mImgWidth;
    private int mImgHeight;
    private List<VideoRecommendPage> mListContent;
    private IAdapterListener mAdapterListener;

    public VideoSearchAdapter(Context context, List<VideoRecommendPage> listContent, int widthPixels) {
        mContext = context;
        mListContent = listContent;
        // Two thirds of the width given; with 540 pixels passed in, covers are requested at 360
        // pixels wide.
        mImgWidth = (int)(widthPixels * 1.0f * 2 / 3);
        mImgHeight = DensityUtil.getInstance(context).dip2px(200);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so a non-null empty list still yields a count of 1, while
        // a null list yields no rows at all.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the base adapter's type; with 4 items the count is 5 and
        // position 4 is the footer.
        return (position + 1) == getItemCount() ? super.getItemViewType(position) : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_follow, parent, false);
            holder = new ContentViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderOrigin, final int position) {
        // The base adapter is bound first for every holder, so it can handle its own footer; the
        // content binding below runs only for ContentViewHolder.
        super.onBindViewHolder(holderOrigin, position);

        if (holderOrigin instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder)holderOrigin;
            VideoRecommendPage videoPage = mListContent.get(position);

            if (videoPage != null) {
                if (videoPage.uploaderVto != null) {
                    holder.mTvName.setText(videoPage.uploaderVto.name);
                    CommonUtil.getUPic(mContext, videoPage.uploaderVto.avatar, holder.mImgAvatar);
                } else {
                    // Holders are reused, so name and avatar are blanked rather than left showing
                    // a previous item's uploader.
                    holder.mTvName.setText(null);
                    holder.mImgAvatar.setImageDrawable(null);
                }

                String timeStr = DateFormatUtils.getSpecificFormateDate(mContext, videoPage.createdAt);
                holder.mTvTime.setText(timeStr);
                holder.mTvContent.setText(videoPage.content);

                // Both non-empty branches request the cover URL with a size suffix for mImgWidth
                // by mImgHeight appended; an empty URL clears the image so a recycled holder shows
                // no stale cover.
                if(!TextUtils.isEmpty(videoPage.coverUrl) && videoPage.coverUrl.endsWith(".gif")){
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGif(
                            holder.mGifImageView, videoPage.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight), new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
                }else if(!TextUtils.isEmpty(videoPage.coverUrl)){
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGif(
                            holder.mGifImageView, videoPage.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight), new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
                }else{
                    holder.mGifImageView.setImageDrawable(null);
                }

            }

            // Reset to visible first, because a recycled holder may still have the line hidden
            // from an earlier position.
            holder.mVRightLine.setVisibility(View.VISIBLE);

            // 2为一组
            if ((position + 1) > 1 && (position + 1) % 2 == 0) {
                holder.mVRightLine.setVisibility(View.GONE);
            }

            // The listener captures the position at bind time, so a tap reports the index this
            // holder was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickListener(position);
                    }
                }

            });
        }
    }

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    /**
     * Receives the adapter position of a tapped content item.
     */
    interface IAdapterListener {
        void onClickListener(int position);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gif_img_video_cover)
        ImageView mGifImageView;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.v_right_line)
        View mVRightLine;

        public ContentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
