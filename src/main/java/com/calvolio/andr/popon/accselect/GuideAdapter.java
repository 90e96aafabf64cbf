/*
 * Turns a list of GuideNewIntroduceInfo entries into full guide pages in a RecyclerView, inflating
 * item_guide for each page and filling its image, title and text. The last position gets a larger
 * bottom margin for the info block and a visible start button. A tap on that button is reported,
 * with its position, to the listener given through setListener. Every other position hides the
 * button. The list is kept by reference, so changes the owner makes to it show on the next bind.
 */
package com.calvolio.andr.popon.accselect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.WebPUtils;

import java.util.List;

/**
 * 启动页
 */
public class GuideAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GuideNewIntroduceInfo> mList;
    private IAdapterClickListener mListener;

    /**
     * The context is used for inflating and for the image and dimension helpers. The list may be
     * null, and getItemCount then reports zero pages.
     */
    GuideAdapter(Context context, List<GuideNewIntroduceInfo> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only ItemViewHolder instances are filled, and onCreateViewHolder always creates that
        // type.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            GuideNewIntroduceInfo info = mList.get(position);
            Integer resID = info.resourceId;
            itemHolder.mImgBg.setImageDrawable(WebPUtils.getInstance().getBitmapDrawableFromResource(mContext, resID));
            itemHolder.mTvTitle.setText(info.title);
            itemHolder.mTvInfo.setText(info.introduce);
            // Margin and button visibility are set in both branches because holders are recycled,
            // so a holder last used for the final page must be reset when it is reused for an
            // earlier one. With four pages, position 3 gets the dip2px(108f) margin and the
            // button, while positions 0 to 2 get dip2px(64f) and the button is gone.
            if (position == mList.size() -1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mLLInfo.getLayoutParams();
                params.bottomMargin = DensityUtil.getInstance(mContext).dip2px(108f);
                itemHolder.mLLInfo.setLayoutParams(params);
                itemHolder.mTvStart.setVisibility(View.VISIBLE);
                itemHolder.mTvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If setListener was never called, mListener is null and the tap does
                        // nothing.
                        if (mListener != null) {
                            mListener.IOnClickListener(position);
                        }
                    }
                });
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.mLLInfo.getLayoutParams();
                params.bottomMargin = DensityUtil.getInstance(mContext).dip2px(64f);
                itemHolder.mLLInfo.setLayoutParams(params);
                itemHolder.mTvStart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.tv_start)
        TextView mTvStart;
        @BindView(R.id.ll_info)
        LinearLayout mLLInfo;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_info)
        TextView mTvInfo;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(IAdapterClickListener listener) {
        mListener = listener;
    }

    interface IAdapterClickListener {
        void IOnClickListener(int position);
    }
}
