package com.calvolio.andr.popon.report;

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
 * A grid of picked pictures (local paths) followed, while fewer than maxNum are picked, by an
 * "add" tile.
 */
public class ReportImageAdapter extends RecyclerView.Adapter<ReportImageAdapter.ImageViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private List<String> mList;
    private int mMaxNum;
    private CustomClickListener mListener;

    public ReportImageAdapter(Context context, List<String> list, int maxNum) {
        mContext = context;
        mList = list;
        mMaxNum = maxNum;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list counts as zero pictures, and paths past mMaxNum are never shown.
     */
    private int imageCount() {
        return mList == null ? 0 : Math.min(mList.size(), mMaxNum);
    }

    @Override
    public int getItemCount() {
        // With maxNum 3 and two paths, this gives 3 items: two pictures and the add tile. With
        // three or more paths it gives 3 items and no add tile.
        int count = imageCount();
        return count < mMaxNum ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The position equal to imageCount is the add tile. Returning here keeps mList.get from
        // reading past the pictures.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImgPic.setImageResource(R.drawable.navbar_add);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnFootClickListener();
                }
            });
            return;
        }
        String path = mList.get(position);
        // A missing file is only reported; the tile is still loaded and stays clickable.
        if (!new File(path).exists()) {
            if (mListener != null) {
                mListener.OnAddFailure();
            }
        }
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptions(holder.mImgPic, "file://" + path));
        // The listener receives the position this holder was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnItemClickListener(position);
            }
        });
    }

    public interface CustomClickListener {
        /**
         * The "add" tile was tapped.
         */
        void OnFootClickListener();

        void OnItemClickListener(int pos);

        /**
         * A picked picture can no longer be read.
         */
        void OnAddFailure();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgPic;

        ImageViewHolder(View itemView) {
            super(itemView);
            mImgPic = itemView.findViewById(R.id.img_pic);
        }
    }
}
