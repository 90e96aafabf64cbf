/*
 * Shows a list of gift-sending records, with one row per gift entry and a trailing row supplied by
 * the load-more base adapter. Content rows are positions 0 to size−1 and use MyViewHolder; the
 * last position defers view type, holder creation and binding to the base class. Each content row
 * shows the sender's avatar, name and time, the gift value, icon, name and amount, plus an
 * optional message. A tap on the avatar reports the row position to the listener set through
 * setOnItemClickListener.
 */
package com.calvolio.andr.popon.video.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

/**
 * 送礼记录Adapter
 */
public class VideoGiftGiveAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * Type returned for every position except the last; the last position takes whatever type the
     * base class returns.
     */
    private static final int TYPE_CONTENT = 4;
    private Context mContext;
    private List<VideoGiftFlowResponse.VideoGiftFlowInfo> mListContent;
    private OnItemClickListener mOnItemClickListener;

    public VideoGiftGiveAdapter(Context context, List<VideoGiftFlowResponse.VideoGiftFlowInfo> listContent) {
        super();
        mContext = context;
        mListContent = listContent;
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the base class's trailing row, for example 3 records give
        // 4 items with the trailing row at position 3. An empty list still gives 1 item, but a
        // null list gives 0, with no trailing row.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position != getItemCount() - 1) {
            return TYPE_CONTENT;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_gift_give, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            // Any type other than TYPE_CONTENT is left to the base class to create.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        // The base class gets every holder first, including content rows, before the
        // content-specific binding below.
        super.onBindViewHolder(baseViewHolder, position);

        if (baseViewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) baseViewHolder;
            // Indexing the list directly with position is valid only because content rows occupy
            // positions 0 to size−1.
            VideoGiftFlowResponse.VideoGiftFlowInfo info = mListContent.get(position);

            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(myViewHolder.mImgAvatar, info.fromUserAvatar, R.drawable.default_face));
            myViewHolder.mTvName.setText(info.fromUserName);
            myViewHolder.mTvTime.setText(info.createdAt);
            myViewHolder.mTvGiftJewel.setText(mContext.getString(R.string.send_jewel, info.giftValue));

            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(myViewHolder.mImgGiftIcon, info.icon, R.color.clr_f7f8fa));
            // Renders as name, " x ", amount, for example a gift named Rose with amount 3 shows
            // "Rose x 3".
            myViewHolder.mTvGiftName.setText(String.format("%s x %s", info.giftName, info.amount));

            if (!TextUtils.isEmpty(info.msgContent)) {
                myViewHolder.mTvGiftTips.setText(info.msgContent);
                myViewHolder.mTvGiftTips.setVisibility(View.VISIBLE);
            } else {
                // Setting GONE explicitly matters because holders are recycled and could otherwise
                // keep a previous row's visible message.
                myViewHolder.mTvGiftTips.setVisibility(View.GONE);
            }

            // A new listener is made on each bind and captures the position at bind time; with no
            // listener set, avatar taps do nothing.
            myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onAvatarClick(position);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_gift_jewel)
        TextView mTvGiftJewel;
        @BindView(R.id.img_gift_icon)
        ImageView mImgGiftIcon;
        @BindView(R.id.tv_gift_name)
        TextView mTvGiftName;
        @BindView(R.id.tv_gift_tips)
        TextView mTvGiftTips;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onAvatarClick(int pos);
    }
}
