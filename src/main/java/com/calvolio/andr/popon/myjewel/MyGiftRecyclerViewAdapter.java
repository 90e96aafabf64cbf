/*
 * Shows the gifts the user received, one row per gift, followed by one trailing row whose type,
 * view and binding come from the load-more base adapter. The item count is the list size plus one.
 * The last position is handed to the superclass, and every other position is a gift row bound from
 * the list entry at the same index. The list is kept by reference, so changes made to it show
 * after the adapter is notified.
 */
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

import java.util.List;

/**
 * The gifts I received, one row a gift (giver, time, gift and its jewel worth), plus the
 * load-more row at the end.
 */
public class MyGiftRecyclerViewAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type of the gift rows; the trailing row uses whatever type the superclass returns.
     */
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private List<GiftFlowDetailResponse.GiftFlowDetailInfo> mList;

    public MyGiftRecyclerViewAdapter(Context context, List<GiftFlowDetailResponse.GiftFlowDetailInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the trailing one, while an empty list gives only the
        // trailing row. For example, 3 gifts give 4 rows.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position (count - 1) defers to the superclass. With 3 gifts, positions 0
        // to 2 are TYPE_CONTENT and position 3 gets the base type.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new GiftHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_gift_give, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds every holder first, and only gift holders go on, so the trailing
        // position never reaches mList.get, where its index would be one past the end.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof GiftHolder)) {
            return;
        }
        GiftHolder giftHolder = (GiftHolder) holder;
        // Here position is below mList.size(), because every position except the last is a gift
        // row.
        GiftFlowDetailResponse.GiftFlowDetailInfo info = mList.get(position);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(giftHolder.mImgAvatar, info.fromUserAvatar, R.drawable.default_face));
        giftHolder.mTvName.setText(info.fromUserName);
        giftHolder.mTvTime.setText(info.createdAt);
        // The jewel worth is put into the send_jewel string with giftValue as its format argument.
        giftHolder.mTvGiftJewel.setText(mContext.getString(R.string.send_jewel, info.giftValue));
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(giftHolder.mImgGiftIcon, info.icon, R.color.clr_f7f8fa));
        // For example, giftName "Rose" and amount 3 give "Rose x 3".
        giftHolder.mTvGiftName.setText(String.format("%s x %s", info.giftName, info.amount));
        // The message line is hidden in the else branch so that a recycled row does not keep the
        // message of the gift it showed before.
        if (!TextUtils.isEmpty(info.msgContent)) {
            giftHolder.mTvGiftTips.setText(info.msgContent);
            giftHolder.mTvGiftTips.setVisibility(View.VISIBLE);
        } else {
            giftHolder.mTvGiftTips.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's child views once per inflated item_video_gift_give layout, so binding
     * does not search the view tree each time.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView mImgAvatar;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvGiftJewel;
        ImageView mImgGiftIcon;
        TextView mTvGiftName;
        TextView mTvGiftTips;

        GiftHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvGiftJewel = itemView.findViewById(R.id.tv_gift_jewel);
            mImgGiftIcon = itemView.findViewById(R.id.img_gift_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftTips = itemView.findViewById(R.id.tv_gift_tips);
        }
    }
}
