/*
 * Shows a list of LocalMediaBean entries in a RecyclerView as tiles, each with a thumbnail, a
 * delete icon and a duration label. The list reference passed to the constructor is kept and read
 * on every count and bind. When a tile is bound, its thumbnail loads through ImageLoaderManager,
 * and SelectLocalVideoActivity.ImageViewTask is the fallback when loading fails. Binding also sets
 * the tile's margins by position and sends taps on the image or the delete icon to the
 * CustomOnClickListener with the bound position. The duration label uses a trimmed SectionItem
 * span when one is set, and the full media duration otherwise.
 */
package com.calvolio.andr.popon.video.local;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;
import com.calvolio.andr.external.imageloader.ImageLoadListener;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.qiniu.LocalMediaBean;
import com.calvolio.andr.external.qiniu.SectionItem;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class SelLocalVideoAdap extends RecyclerView.Adapter {
    private static final String TAG = SelLocalVideoAdap.class.getSimpleName();

    private Activity mActivity;
    private List<LocalMediaBean> mSelLocalVideo;

    private static final int TYPE_EMPTY = 0x110;
    private static final int TYPE_IMAGE = 0x111;

    public SelLocalVideoAdap(Activity act, List<LocalMediaBean> selLocalVideo) {
        mActivity = act;
        mSelLocalVideo = selLocalVideo;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item_image)
        ImageView mIvItemImage;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_video_duration)
        TextView mTvVideoDura;

        ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * May be null, and both click handlers check it, so taps do nothing until setListener is
     * called.
     */
    private CustomOnClickListener mListener;

    public void setListener(CustomOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Both callbacks receive an index into the list given to the constructor.
     */
    public interface CustomOnClickListener {
        void OnViewSelVideoListener(int pos);

        void OnDeleteSelVideoListener(int pos);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data does. onBindViewHolder
        // has no null guard, but it is only called for positions below this count.
        return mSelLocalVideo == null ? 0 : mSelLocalVideo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so onCreateViewHolder ignores viewType and always
        // inflates selected_local_video_item.
        return TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item layout params suited to the
        // RecyclerView without adding the view to it here.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.selected_local_video_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final LocalMediaBean mediaBean = mSelLocalVideo.get(position);
            // The thumbnail path is turned into a file URI, and the request is sized by the 80dp
            // dimension resource on both sides.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(itemViewHolder.mIvItemImage, "file://" + mediaBean.getThumbPath())
                    .setImageSize(new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_80DP, R.dimen.DIMEN_80DP))
                    .setListener(new ImageLoadListener() {
                        @Override
                        public void onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // Thumbnail could not be loaded: extract a frame from the video instead
                            new SelectLocalVideoActivity.ImageViewTask(itemViewHolder.mIvItemImage, mediaBean.getPath(),
                                    DensityUtil.getInstance(mActivity).dip2px(80)).execute();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (resource instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) resource;
                                if (bitmap == null) {
                                    new SelectLocalVideoActivity.ImageViewTask(itemViewHolder.mIvItemImage, mediaBean.getPath(),
                                            DensityUtil.getInstance(mActivity).dip2px(80)).execute();
                                }
                            }
                        }
                    }).build();
            ImageLoaderManager.getInstance().showImage(options);

            // Both branches rebuild the image's params because holders are recycled. A holder
            // first bound at position 0 would otherwise keep its 14dp left margin at a later
            // position. Only the first tile gets a left margin, while every tile gets 8dp top and
            // 14dp right, so later tiles are spaced by their neighbour's right margin.
            if (position == 0) {
                RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams(itemViewHolder.mIvItemImage.getLayoutParams());
                vgParams.setMargins(DensityUtil.getInstance(mActivity).dip2px(14),
                        DensityUtil.getInstance(mActivity).dip2px(8),
                        DensityUtil.getInstance(mActivity).dip2px(14),
                        vgParams.bottomMargin);
                itemViewHolder.mIvItemImage.setLayoutParams(vgParams);

            } else {
                RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams(itemViewHolder.mIvItemImage.getLayoutParams());
                vgParams.setMargins(0,
                        DensityUtil.getInstance(mActivity).dip2px(8),
                        DensityUtil.getInstance(mActivity).dip2px(14),
                        vgParams.bottomMargin);
                itemViewHolder.mIvItemImage.setLayoutParams(vgParams);
            }

            // The handlers capture the position passed to this bind call, so they report that
            // index rather than re-reading it from the holder at click time.
            itemViewHolder.mIvItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnViewSelVideoListener(position);
                    }
                }
            });

            itemViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnDeleteSelVideoListener(position);
                    }
                }
            });

            // A section counts only when its end time is positive. For example, start 5000 and end
            // 95000 give (95000 - 5000) / 1000 = 90 for showTimeCountMMSS. Otherwise getDuration()
            // / 1000 is used, and integer division drops the remainder, so 90999 becomes 90.
            SectionItem sectionItem = mediaBean.getSectionItem();
            if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                String durationCount = DateFormatUtils.showTimeCountMMSS((int) ((sectionItem.getmEndTime() - sectionItem.getmStartTime()) / 1000));
                itemViewHolder.mTvVideoDura.setText(durationCount);
            } else {
                String durationCount = DateFormatUtils.showTimeCountMMSS(mediaBean.getDuration() / 1000);
                itemViewHolder.mTvVideoDura.setText(durationCount);
            }
        }
    }
}
