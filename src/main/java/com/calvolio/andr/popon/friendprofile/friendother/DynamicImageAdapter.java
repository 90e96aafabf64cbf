/*
 * Shows one tile per entry of a dynamics list. It loads the entry's image at 80dp by 80dp, or,
 * when the entry has no image, shows its text over a plain colour. Every tile's tap opens
 * DynamicListActivity for mTargetUserId and mActId. These are read when the tap happens, so the
 * two setters change where later taps go without any rebind.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mydynamic.DynamicListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * The row of a user's latest dynamics on the profile: one tile a dynamic, its image or, without
 * one, its text. A tap opens the user's dynamics list.
 */
public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ImgViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list, not a copy. A null list shows no tiles.
     */
    private List<DynamicImageViewResponse.DynamicImageViewInfo> mList;
    private String mTargetUserId;
    private String mActId;

    public DynamicImageAdapter(Context context, List<DynamicImageViewResponse.DynamicImageViewInfo> list,
                               String targetUserId, String actId) {
        mContext = context;
        mList = list;
        mTargetUserId = targetUserId;
        mActId = actId;
    }

    /**
     * Takes effect on the next tap, because the click listener reads the field rather than a copy
     * made at bind time.
     */
    public void setmTargetUserId(String targetUserId) {
        mTargetUserId = targetUserId;
    }

    public void setmActId(String actId) {
        mActId = actId;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        DynamicImageViewResponse.DynamicImageViewInfo info = mList.get(position);
        if (info != null && !TextUtils.isEmpty(info.image)) {
            // Converted to pixels for this screen's density. For example, 80dp is 240px at 3x
            // density, and that is used for both sides of the requested image.
            int size = DensityUtil.getInstance(mContext).dip2px(80);
            // The text is hidden on image tiles because a recycled holder may still show text from
            // an earlier entry.
            holder.mTvContent.setVisibility(View.GONE);
            // Appends a size-dependent suffix from BaseDataFinals to the image URL. The
            // placeholder colour fills the tile while the image loads and if it fails.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(holder.mImgImg,
                    info.image + BaseDataFinals.getImageMogr2BySize(size, size))
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa)
                    .build();
            ImageLoaderManager.getInstance().showImage(options);
        } else {
            // Resetting the image clears any picture left on this recycled holder by an earlier
            // entry.
            holder.mImgImg.setImageResource(R.color.clr_f7f8fa);
            holder.mTvContent.setVisibility(View.VISIBLE);
            // A null entry shows empty text.
            holder.mTvContent.setText(info != null ? info.content : "");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNotFastDoubleClick stops a quick double tap from opening the activity twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    DynamicListActivity.startDynamicListActivity(mContext, mTargetUserId, mActId);
                }
            }
        });
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgImg;
        TextView mTvContent;

        ImgViewHolder(View itemView) {
            super(itemView);
            mImgImg = (ImageView) itemView.findViewById(R.id.img_img);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
