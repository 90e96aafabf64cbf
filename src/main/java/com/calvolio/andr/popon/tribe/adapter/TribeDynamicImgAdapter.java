package com.calvolio.andr.popon.tribe.adapter;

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
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * The row of tribe dynamics on the tribe detail screen: one square tile a dynamic, showing its
 * image, or, for a dynamic without one, the tribe's cover with the dynamic's text. A tap on any
 * tile reports its position.
 */
public class TribeDynamicImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DynamicImageViewResponse.DynamicImageViewInfo> mList;
    private String mTribeId;
    private String mTribeTitle;
    private String mTribeAvatar;
    private IAdapterClickListener mListener;

    public interface IAdapterClickListener {
        void onItemDynamicClick(int position);
    }

    public TribeDynamicImgAdapter(Context context, List<DynamicImageViewResponse.DynamicImageViewInfo> list,
                                  String tribeId, String tribeTitle, String tribeAvatar) {
        mContext = context;
        mList = list;
        mTribeId = tribeId;
        mTribeTitle = tribeTitle;
        mTribeAvatar = tribeAvatar;
    }

    public void setmTribeTitle(String tribeTitle) {
        mTribeTitle = tribeTitle;
        notifyDataSetChanged();
    }

    public void setmTribeAvatar(String tribeAvatar) {
        mTribeAvatar = tribeAvatar;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_tribe_dynamic_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImgViewHolder imgHolder = (ImgViewHolder) holder;
        DynamicImageViewResponse.DynamicImageViewInfo info = mList.get(position);
        int size = DensityUtil.getInstance(mContext).dip2px(80);
        String url;
        if (info != null && !TextUtils.isEmpty(info.image)) {
            url = info.image;
            imgHolder.mTvContent.setVisibility(View.GONE);
        } else {
            // A dynamic without an image shows the tribe's cover under its text (or the tribe's
            // name when it has no text either).
            url = mTribeAvatar;
            imgHolder.mTvContent.setVisibility(View.VISIBLE);
            imgHolder.mTvContent.setText(info != null && !TextUtils.isEmpty(info.content)
                    ? info.content : mTribeTitle);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(imgHolder.mImgImg,
                    url + BaseDataFinals.getImageMogr2BySize(size, size))
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa)
                    .build();
            ImageLoaderManager.getInstance().showImage(options);
        } else {
            imgHolder.mImgImg.setImageResource(R.color.clr_f7f8fa);
        }
        imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDynamicClick(position);
                }
            }
        });
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgImg;
        TextView mTvContent;

        ImgViewHolder(View itemView) {
            super(itemView);
            mImgImg = itemView.findViewById(R.id.img_img);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
