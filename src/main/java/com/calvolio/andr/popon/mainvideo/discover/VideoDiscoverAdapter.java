/*
 * Builds the video discovery list. Position 0 is a banner header, each position from 1 up to the
 * last minus one is a topic row with its own horizontal video list, and the last position is left
 * to the load-more base class. The constructor turns banner info into image URLs, and header
 * binding feeds them into a Banner carousel whose clicks open a page with that banner's url and
 * activity. Each topic row bind builds a fresh TopicVideoAdapter and forwards video taps and
 * "more" taps to the single ITopicVideoClickListener given to setListener. startBanner and
 * stopBanner act on the banner held in mBanner.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.VideoDiscoveryIndexResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.maindiscover.GlideImageLoader;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter VideoDiscoverAdapter
 */
public class VideoDiscoverAdapter extends RecyclerViewLoadMoreAdapter implements OnBannerListener {

    /**
     * View type ids matched in onCreateViewHolder; any other type is created and bound by the base
     * class.
     */
    private final int TYPE_HEADER_BANNER = 1;
    private final int TYPE_BODY_TOPIC = 2;

    /**
     * Shared by the whole adapter, set by the first header holder created while banner images
     * exist and replaced by the banner of each header bound; start and stop do nothing while it
     * is null.
     */
    Banner mBanner;
    private Context mContext;

    /**
     * Held by reference, not copied; when null the adapter reports zero items, so not even the
     * header is shown.
     */
    private List<VideoDiscoveryIndexResponse.VideoTopicInfo> mListVideoTopics;
    /**
     * One image URL for each non-null entry of mListBannerInfo, in order; rebuilt by
     * generateBannerData.
     */
    private List<String> mListBannerImages = new ArrayList<>();
    private List<VideoDiscoveryIndexResponse.BannersInfo> mListBannerInfo = new ArrayList<>();
    private ITopicVideoClickListener mIClickListener;
    /**
     * Cover size in pixels, converted from dp once; it is used both for the resize suffix on cover
     * URLs and for the size passed to the image loader.
     */
    private int mImgWidth;
    private int mImgHeight;

    public VideoDiscoverAdapter(Context context,
                                List<VideoDiscoveryIndexResponse.VideoTopicInfo> listTopics,
                                List<VideoDiscoveryIndexResponse.BannersInfo> listBanners) {
        mContext = context;
        mListVideoTopics = listTopics;

        // app banner info
        if (mListBannerInfo != null && listBanners != null) {
            mListBannerInfo.clear();
        }
        if (listBanners != null) {
            // The caller's banner list is kept by reference. With null banners the image list
            // stays empty, and the header hides its banner container.
            mListBannerInfo = listBanners;
            generateBannerData();
        }

        mImgWidth = DensityUtil.getInstance(mContext).dip2px(69.333336F);
        mImgHeight = DensityUtil.getInstance(mContext).dip2px(92.0F);
    }

    /**
     * position indexes mListBannerInfo directly; the size check drops out-of-range positions, and
     * rapid repeated taps are filtered by CommonUtil.isNotFastDoubleClick.
     */
    @Override
    public void OnBannerClick(int position) {
        if (CommonUtil.isNotFastDoubleClick() && mListBannerInfo != null && mListBannerInfo.size() > position) {
            VideoDiscoveryIndexResponse.BannersInfo bannersInfo = mListBannerInfo.get(position);
            if (bannersInfo != null) {
                String type = "type_discover_banner";
                AboutPrivateActivity.startActivity(mContext, type, bannersInfo.url, bannersInfo.activity);
            }
        }
    }

    /**
     * Header row; mFLBanner is the container made visible or gone on bind, depending on whether
     * banner images exist.
     */
    class HeaderVideoHolder extends RecyclerView.ViewHolder {
        FrameLayout mFLBanner;

        HeaderVideoHolder(View itemView) {
            super(itemView);
            // Only the first header holder built while images exist takes the banner view here;
            // binding a header then takes that header's own banner view.
            if (mBanner == null && mListBannerImages != null && mListBannerImages.size() > 0) {
                mBanner = (Banner) itemView.findViewById(R.id.banner);
            }

            this.mFLBanner = (FrameLayout) itemView.findViewById(R.id.fl_banner);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic_name)
        TextView mTvTopicName;
        @BindView(R.id.tv_topic_num)
        TextView mTvTopicNum;
        @BindView(R.id.recycler_view)
        NoScrollRecyclerView mRecyclerView;

        ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used by TopicVideoAdapter to report a tap back to the enclosing row, which adds the topic
     * index before calling ITopicVideoClickListener.
     */
    interface IItemClickListener {
        void IOnClickItem(int position, String videoId);
    }

    /**
     * IOnClickVideo gets the topic index (0-based among topics), the video position inside that
     * topic and a video id; IOnClickMore gets the topic id and title.
     */
    public interface ITopicVideoClickListener {
        void IOnClickVideo(int topicPosition, int position, String videoId);

        void IOnClickMore(String topicId, String title);
    }

    @Override
    public int getItemCount() {
        // Two extra positions: the header at 0 and one trailing item. For example, 5 topics give 7
        // items.
        return mListVideoTopics == null ? 0 : mListVideoTopics.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 topics the count is 7: position 0 is the header, positions 1 to 5 are topics, and
        // position 6 goes to the base class.
        if (position == 0) {
            return TYPE_HEADER_BANNER;
        } else if (position > 0 && position < getItemCount() - 1) {
            return TYPE_BODY_TOPIC;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        if (viewType == TYPE_HEADER_BANNER) {
            // Passing parent with attach false lets the layout params come from the parent while
            // RecyclerView does the attaching itself.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_video_topic_banner, parent, false);
            vh = new HeaderVideoHolder(view);
        } else if (viewType == TYPE_BODY_TOPIC) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_video_discover, parent, false);
            vh = new ItemViewHolder(view);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class sees every bind first; only the two holder types of this class are
        // handled below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderVideoHolder) {
            final HeaderVideoHolder headerVideoHolder = (HeaderVideoHolder) holder;
            if (mListBannerImages != null && mListBannerImages.size() > 0) {
                // mBanner is replaced by this header's own banner, so startBanner and stopBanner
                // control the banner most recently bound, and initBanner restarts it with the
                // current images.
                mBanner = (Banner) headerVideoHolder.itemView.findViewById(R.id.banner);
                headerVideoHolder.mFLBanner.setVisibility(View.VISIBLE);
                // BANNER
                initBanner(mBanner, mListBannerImages);
            } else {
                headerVideoHolder.mFLBanner.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Video Topic
            final VideoDiscoveryIndexResponse.VideoTopicInfo videoTopicInfo = mListVideoTopics.get(position - 1);
            if (videoTopicInfo != null) {
                itemViewHolder.mTvTopicName.setText(videoTopicInfo.title);
                itemViewHolder.mTvTopicNum.setText(CommonUtil.formateNumber(videoTopicInfo.videoNum));
                // mIClickListener is read at click time, so a listener set after binding still
                // receives the tap.
                itemViewHolder.mTvTopicNum.setOnClickListener(v -> {
                    if (mIClickListener != null) {
                        mIClickListener.IOnClickMore(videoTopicInfo.id, videoTopicInfo.title);
                    }
                });
                // Topic video
                itemViewHolder.mRecyclerView.setHasFixedSize(true);
                itemViewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                itemViewHolder.mRecyclerView.setNoScroll(false);
                LinearLayoutManager videoManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                itemViewHolder.mRecyclerView.setLayoutManager(videoManager);
                TopicVideoAdapter topicVideoAdapter = new TopicVideoAdapter(mContext, videoTopicInfo.videoList);
                itemViewHolder.mRecyclerView.setAdapter(topicVideoAdapter);
                // The lambda captures the bind-time position; position minus one is the topic
                // index, and topicPos is the video's position inside that topic.
                topicVideoAdapter.setListener((topicPos, videoId) -> {
                    if (mIClickListener != null) {
                        mIClickListener.IOnClickVideo(position - 1, topicPos, videoId);
                    }
                });
            }
        }
    }

    /**
     * Refills mListBannerImages in place, allocating it only when null. Null entries are skipped,
     * so banners [A, null, B] give images [A.image, B.image].
     */
    private void generateBannerData() {
        if (mListBannerImages != null) {
            mListBannerImages.clear();
        } else {
            mListBannerImages = new ArrayList<>();
        }
        if (mListBannerInfo != null && mListBannerInfo.size() > 0) {
            for (int i = 0; i < mListBannerInfo.size(); i++) {
                VideoDiscoveryIndexResponse.BannersInfo bannersInfo = mListBannerInfo.get(i);
                if (bannersInfo != null) {
                    mListBannerImages.add(bannersInfo.image);
                }
            }
        }
    }

    /**
     * 图片链接
     *
     * @param banner banner
     * @param images list
     */
    private void initBanner(Banner banner, List<String> images) {
        // 设置样式
        banner.setBannerStyle(1);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        banner.setImages(images);
        // 设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        // 设置自动轮播，默认为true
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // banner设置方法全部调用完毕时最后调用
        banner.start();
        // 点击图片事件
        banner.setOnBannerListener(this);
    }

    /**
     * Resumes autoplay of the banner held in mBanner; does nothing until a header has stored one.
     */
    public void startBanner() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    /**
     * Pauses autoplay of the stored banner; it is a no-op while mBanner is null.
     */
    public void stopBanner() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    public void setListener(ITopicVideoClickListener IClickListener) {
        this.mIClickListener = IClickListener;
    }

    /**
     * One instance is created for each topic row bind, holding that topic's video list by
     * reference. As an inner class it reads the outer mImgWidth and mImgHeight for cover sizing.
     */
    class TopicVideoAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private IItemClickListener mListener;
        private List<VideoRecommendIndexResponse.VideoRecommendPage> mListVideoInfo;

        public TopicVideoAdapter(Context context, List<VideoRecommendIndexResponse.VideoRecommendPage> listVideoInfo) {
            mContext = context;
            mListVideoInfo = listVideoInfo;
        }

        public void setListener(IItemClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null video list shows an empty row.
            return mListVideoInfo == null ? 0 : mListVideoInfo.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // There is a single view type, so every holder is a TopicVideoViewHolder.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video_topic_ref, parent, false);
            return new TopicVideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopicVideoViewHolder) {
                TopicVideoViewHolder itemViewHolder = (TopicVideoViewHolder) holder;
                VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage = mListVideoInfo.get(position);
                if (videoRecommendPage != null) {
                    // A URL ending in .gif and any other non-empty URL are loaded the same way:
                    // resize suffix, radius 4 and the cover size. An empty or null URL clears the
                    // drawable and paints the cover black, so a recycled holder does not show an
                    // old cover.
                    if (!TextUtils.isEmpty(videoRecommendPage.coverUrl) && videoRecommendPage.coverUrl.endsWith(".gif")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGifWithRadian(
                                itemViewHolder.mImgVideoCover, videoRecommendPage.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight),
                                4,
                                new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
                    } else if (!TextUtils.isEmpty(videoRecommendPage.coverUrl)) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGifWithRadian(
                                itemViewHolder.mImgVideoCover, videoRecommendPage.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight),
                                4,
                                new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
                    } else {
                        itemViewHolder.mImgVideoCover.setImageDrawable(null);
                        itemViewHolder.mImgVideoCover.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                    }
                    VideoRecommendIndexResponse.StatisticsVtoInfo statisticsVtoInfo = videoRecommendPage.statisticsVto;
                    // Missing statistics show "0" for both counts, which overwrites values left in
                    // a recycled holder.
                    if (statisticsVtoInfo != null) {
                        itemViewHolder.mTvLikeNum.setText(CommonUtil.formateNumber(statisticsVtoInfo.praiseNum));
                        itemViewHolder.mTvRepeatNum.setText(CommonUtil.formateNumber(statisticsVtoInfo.dubbingNum));
                    } else {
                        itemViewHolder.mTvLikeNum.setText("0");
                        itemViewHolder.mTvRepeatNum.setText("0");
                    }
                    // item on click
                    holder.itemView.setOnClickListener(view -> {
                        if (mListener != null) {
                            mListener.IOnClickItem(position, "");
                        }
                    });
                }
            }
        }

        /**
         * ButterKnife.bind fills the cover and count fields from itemView when the holder is
         * constructed.
         */
        class TopicVideoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.gif_img_video_cover)
            ImageView mImgVideoCover;
            @BindView(R.id.tv_repeat_num)
            TextView mTvRepeatNum;
            @BindView(R.id.tv_like_num)
            TextView mTvLikeNum;

            TopicVideoViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
