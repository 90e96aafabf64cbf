/*
 * Drives the image grid on the publish screen from a list of file paths held by reference, so the
 * owner edits that list and then notifies the adapter. Each position below the list size is an
 * image tile. The position after it is the add tile, present only while there is room. Both tile
 * kinds use the same row layout, and taps go to the listener as foot clicks or image positions.
 */
package com.calvolio.andr.popon.dynamicpublish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.io.File;
import java.util.List;

/**
 * The grid of images picked for a post: one tile an image, then an "add" tile while fewer than
 * DynamicPublishActivity.MAX_IMAGES are picked.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_FOOT = 1;
    private Context mContext;
    private List<String> mImages;
    private CustomClickListener mListener;

    public interface CustomClickListener {
        void OnFootClickListener();

        void OnItemClickListener(int pos);

        /**
         * An image's file is gone.
         */
        void OnAddFailure();
    }

    public ImageAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    /**
     * The add tile disappears once the list reaches MAX_IMAGES, so a full grid offers no way to
     * pick more from here.
     */
    private boolean hasFoot() {
        return mImages.size() < DynamicPublishActivity.MAX_IMAGES;
    }

    @Override
    public int getItemCount() {
        // Example with MAX_IMAGES above 3: three paths give four items, with the add tile at
        // position 3. With MAX_IMAGES paths, the count equals the list size.
        return mImages.size() + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mImages.size() ? TYPE_IMAGE : TYPE_FOOT;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            holder.mImgShow.setImageResource(R.drawable.navbar_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnFootClickListener();
                    }
                }
            });
            return;
        }
        String path = mImages.get(position);
        // A missing file only raises OnAddFailure; the tile is still bound and the loader is still
        // asked for the path. This fires on every bind of that tile, including rebinds while
        // scrolling.
        if (!new File(path).exists() && mListener != null) {
            mListener.OnAddFailure();
        }
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(holder.mImgShow, path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the value captured at bind time, so it matches the list only
                    // while the adapter has been notified of every change since that bind.
                    mListener.OnItemClickListener(position);
                }
            }
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgShow;

        ImageViewHolder(View itemView) {
            super(itemView);
            mImgShow = (ImageView) itemView.findViewById(R.id.img_show);
        }
    }
}
