/*
 * Shows a paged list of missed or taken order entries in a RecyclerView, with one extra trailing
 * position that the load-more base class renders. getItemCount adds that position, and
 * getItemViewType sends only the last position to the superclass. onCreateViewHolder and
 * onBindViewHolder then build and fill ordinary rows themselves and let the base class handle the
 * trailing one. Each row shows a service badge, the time, the sender's avatar, name and location,
 * and an expired or taken result. The message icon reports the row position to a listener that can
 * be set at any time.
 */
package com.calvolio.andr.popon.myhistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.OrderMisspageResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class HistoryInvalidAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_ITEM = 0;
    private Context mContext;
    private List<OrderMisspageResponse.OrderMisspageInfo> mHistorys;
    /**
     * Mode flag: when it equals "2", the message icon is shown on every row. Otherwise it is shown
     * only for online senders.
     */
    private String mType = "1";
    private CustomClickListener mListener;

    /**
     * The caller's list is kept by reference, so changes the caller makes appear after the adapter
     * is notified.
     */
    public HistoryInvalidAdapter(Context context, List<OrderMisspageResponse.OrderMisspageInfo> historys) {
        this.mContext = context;
        this.mHistorys = historys;
    }

    public void setmType(String type) {
        mType = type;
    }

    public void setListener(CustomClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // 这里一般比数据集的个数多1，这个1就是用来显示加载工具item
        return mHistorys == null ? 0 : mHistorys.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ITEM;
        // 不是最后的item，则显示普通item
        // 否则用父类的方法
        if ((position + 1) != getItemCount()) {
            viewType = TYPE_ITEM;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_history_invalid, parent, false);
            vh = new ItemViewHolder(v);
        } else {
            // Any view type other than TYPE_ITEM comes from the superclass. This assumes its types
            // never equal 0.
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Runs for every holder, the trailing one included, before the row-specific filling below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The position is safe to index because the trailing position never gets an
            // ItemViewHolder.
            OrderMisspageResponse.OrderMisspageInfo historyMsg = mHistorys.get(position);
            if (historyMsg == null) return;
            // The comparison is called on the constant, so a null service takes the tutor branch
            // instead of throwing.
            if ("ChatPal".equalsIgnoreCase(historyMsg.service)) {
                itemHolder.mRelaType.setBackgroundResource(R.drawable.shape_b4c4de_19radius);
                itemHolder.mTvType.setText(R.string.chatpal);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_chatpal_white);
                // setCompoundDrawables uses the drawable's own bounds, so without this the icon
                // would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemHolder.mTvType.setCompoundDrawables(drawable, null, null, null);
            } else {
                itemHolder.mRelaType.setBackgroundResource(R.drawable.shape_add5ae_19radius);
                itemHolder.mTvType.setText(R.string.tutor);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_tutor_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemHolder.mTvType.setCompoundDrawables(drawable, null, null, null);
            }

            itemHolder.mTvTime2.setText(DateFormatUtils.getTimeByFormat(historyMsg.createdAt, "HH:mm"));

            // Without sendUserInfo the avatar, name and city are cleared.
            if (historyMsg.sendUserInfo != null) {
                CommonUtil.getUPic(mContext, historyMsg.sendUserInfo.avatar, itemHolder.mImgAvatar);
                itemHolder.mTvNickname.setText(historyMsg.sendUserInfo.name);
                String address = CommonUtil.getAddress(historyMsg.sendUserInfo.homeCountry
                        , historyMsg.sendUserInfo.homeState, historyMsg.sendUserInfo.homeCity);
                if (!TextUtils.isEmpty(address)) {
                    itemHolder.mTvCity.setVisibility(View.VISIBLE);
                    itemHolder.mTvCity.setText(address);
                } else {
                    itemHolder.mTvCity.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.equals(mType, "2") || historyMsg.sendUserInfo.online) {
                    itemHolder.mImgMsg.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mImgMsg.setVisibility(View.INVISIBLE);
                }
            } else {
                // Holders are recycled, so without these resets a row with no sender would keep
                // the previous row's avatar and name.
                itemHolder.mImgAvatar.setImageDrawable(null);
                itemHolder.mTvNickname.setText("");
                itemHolder.mTvCity.setVisibility(View.INVISIBLE);
                itemHolder.mImgMsg.setVisibility(TextUtils.equals(mType, "2") ? View.VISIBLE : View.INVISIBLE);
            }

            // An empty or null responder id marks the order as expired; any responder marks it as
            // taken.
            if (TextUtils.isEmpty(historyMsg.responseUserId)) {
                itemHolder.mTvResult.setText(mContext.getString(R.string.profile_expire_order));
            } else {
                itemHolder.mTvResult.setText(mContext.getString(R.string.profile_robbed_order));
            }

            // The position is captured at bind time. mListener is read at click time, so a
            // listener set after binding still receives clicks.
            itemHolder.mImgMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnClickListener(position);
                    }
                }
            });
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_result)
        TextView mTvResult;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_time2)
        TextView mTvTime2;
        @BindView(R.id.img_msg)
        ImageView mImgMsg;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.rela_type)
        RelativeLayout mRelaType;

        /**
         * Fills the annotated fields from itemView. Every binding happens before onBindViewHolder
         * uses them.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
