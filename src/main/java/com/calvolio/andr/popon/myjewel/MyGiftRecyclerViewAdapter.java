package com.calvolio.andr.popon.myjewel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.GiftFlowDetailResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * The gifts I received: who gave which gift and how many, one row each, then the base adapter's
 * load-more row.
 */
public class MyGiftRecyclerViewAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_GIFT = 4;
    private Context mContext;
    private List<GiftFlowDetailResponse.GiftFlowDetailInfo> mList;

    public MyGiftRecyclerViewAdapter(Context context, List<GiftFlowDetailResponse.GiftFlowDetailInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? super.getItemViewType(position) : TYPE_GIFT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GIFT) {
            return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_gift, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof GiftViewHolder)) {
            return;
        }
        GiftViewHolder giftHolder = (GiftViewHolder) holder;
        GiftFlowDetailResponse.GiftFlowDetailInfo info = mList.get(position);
        CommonUtil.getUPic(mContext, info.fromUserAvatar, giftHolder.mImgAvatar);
        giftHolder.mTvName.setText(info.fromUserName);
        giftHolder.mTvGift.setText(TextUtils.isEmpty(info.amount) ? info.giftName : info.giftName + " x" + info.amount);
        giftHolder.mTvTime.setText(info.createdAt);
        if (!TextUtils.isEmpty(info.icon)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(giftHolder.mImgGift, info.icon));
        }
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgAvatar;
        TextView mTvName;
        TextView mTvGift;
        TextView mTvTime;
        ImageView mImgGift;

        GiftViewHolder(View itemView) {
            super(itemView);
            mImgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvGift = (TextView) itemView.findViewById(R.id.tv_gift);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImgGift = (ImageView) itemView.findViewById(R.id.img_gift);
        }
    }
}
