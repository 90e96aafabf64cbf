/*
 * Lists local videos as rows showing a thumbnail, a selection marker and the duration, and
 * forwards taps to a CustomOnClickListener. Every row uses the same layout and holder.
 * onBindViewHolder loads the thumbnail from the bean's thumb path, reflects the bean's selected
 * flag and sort order, and wires two click handlers that report the bound position: the image for
 * viewing and the marker for selecting. Selection state lives in the LocalMediaBean list, which
 * the caller changes and then rebinds.
 */
package com.calvolio.andr.popon.video.local;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;
import com.calvolio.andr.external.imageloader.ImageLoadListener;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.qiniu.LocalMediaBean;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class LocalVideoAdap extends RecyclerView.Adapter {

    private static final String TAG = "LocalVideoAdap";

    // View Type
    private static final int TYPE_EMPTY = 0x110;
    private static final int TYPE_IMAGE = 0x111;

    private Activity mActivity;
    /**
     * Kept by reference as passed; a null list gives zero rows.
     */
    private List<LocalMediaBean> mLocalVideo;
    private int mItemWidth;
    private CustomOnClickListener mListener;

    public LocalVideoAdap(Activity activity, List<LocalMediaBean> localVideo, int dw) {
        mActivity = activity;
        mLocalVideo = localVideo;
        // The thumbnail size is two thirds of dw; for dw = 540 the image is requested at 360 by
        // 360.
        mItemWidth = (int) (dw * 1f * 2f / 3f);
    }

    public void setListener(CustomOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mLocalVideo == null ? 0 : mLocalVideo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_IMAGE, and onCreateViewHolder ignores viewType, so all rows
        // share one layout.
        return TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.select_local_video_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LocalMediaBean videoBean = mLocalVideo.get(position);
            ImageLoaderOptions mOptions = new ImageLoaderOptions.Builder(itemViewHolder.mIvItemImage,
                    "file://" + videoBean.getThumbPath())
                    .setImageSize(new ImageLoaderOptions.ImageSize(mItemWidth, mItemWidth))
                    .setListener(new ImageLoadListener() {
                        @Override
                        public void onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // On a failed load the default_empty placeholder is shown.
                            itemViewHolder.mIvItemImage.setImageResource(R.drawable.default_empty);
                        }

                        @Override
                        public void onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (resource instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) resource;
                                if (bitmap == null) {
                                    itemViewHolder.mIvItemImage.setImageResource(R.drawable.default_empty);
                                }
                            }
                        }
                    })
                    .setSkipMemoryCache(true)
                    .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                    .build();
            ImageLoaderManager.getInstance().showImage(mOptions);

            if (videoBean.isSelected()) {
                itemViewHolder.mTvItemSelect.setSelected(true);
                // The marker text is the selection order only when it is positive, e.g. a sort of
                // 3 shows "3"; a selected video with sort 0 keeps the selected state but shows no
                // number.
                if (videoBean.getSelectedSort() > 0) {
                    itemViewHolder.mTvItemSelect.setText(videoBean.getSelectedSort() + "");
                } else {
                    itemViewHolder.mTvItemSelect.setText("");
                }
                // Selected thumbnails are darkened with a translucent black filter; the unselected
                // branch clears the filter and text, which a recycled holder would otherwise keep.
                itemViewHolder.mIvItemImage.setColorFilter(Color.parseColor("#77000000"));
            } else {
                itemViewHolder.mTvItemSelect.setSelected(false);
                itemViewHolder.mTvItemSelect.setText("");
                itemViewHolder.mIvItemImage.setColorFilter(null);
            }
            // Both listeners capture the position passed to this bind, report it when tapped, and
            // do nothing until setListener has been called.
            itemViewHolder.mIvItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnViewVideoListener(position);
                    }
                }
            });
            itemViewHolder.mTvItemSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnSelectVideoListener(position);
                    }
                }
            });

            // The duration is divided by 1000 before formatting, so a bean duration of 95000 is
            // passed on as 95.
            String time = DateFormatUtils.showTimeCountMMSS(videoBean.getDuration() / 1000);
            itemViewHolder.mTvVideoDura.setText(time);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_item_image)
        ImageView mIvItemImage;
        @BindView(R.id.id_item_select)
        TextView mTvItemSelect;
        @BindView(R.id.tv_video_duration)
        TextView mTvVideoDura;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CustomOnClickListener {

        void OnViewVideoListener(int position);

        void OnSelectVideoListener(int position);
    }
}
