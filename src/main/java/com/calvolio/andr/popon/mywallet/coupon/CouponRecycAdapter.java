/*
 * Shows a list of coupon entries in a RecyclerView, with one row layout for every entry.
 * onCreateViewHolder inflates the row, and ItemViewHolder binds its views. onBindViewHolder then
 * fills them from the entry at that position: the amount with a singular or plural unit, the usage
 * type label, the expiry date, and the colors and image chosen by whether the coupon has expired.
 * The list passed to the constructor is stored as given, not copied.
 */
package com.calvolio.andr.popon.mywallet.coupon;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class CouponRecycAdapter extends RecyclerView.Adapter {

    private static final String TAG = CouponRecycAdapter.class.getSimpleName();

    /**
     * Every position reports this one view type, so a single holder kind is created and recycled
     * for all rows.
     */
    private static final int TYPE_ITEM = -1;

    private Context mContext;
    private List<CouponResponse.ItemBean> mCouponList;

    public CouponRecycAdapter(Context context, List<CouponResponse.ItemBean> couponList) {
        mContext = context;
        mCouponList = couponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_content, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return mCouponList == null ? 0 : mCouponList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponRecycAdapter.ItemViewHolder) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            CouponResponse.ItemBean itemBean = mCouponList.get(position);
            // A null entry skips all binding, so a recycled row keeps whatever text, colors and
            // image its previous entry left behind.
            if (itemBean != null) {
                // MONEY
                if (itemBean.amount > 1) {
                    mHolder.mTvMoney.setText(itemBean.amount + " " + mContext.getResources().getString(R.string.popcoins));
                } else {
                    mHolder.mTvMoney.setText(itemBean.amount + " " + mContext.getResources().getString(R.string.popcoin));
                }
                // TYPE
                if (itemBean.isChatPal()) {
                    mHolder.mTvType.setText(mContext.getString(R.string.coupon_only_chatpal));
                } else if (itemBean.isTutor()) {
                    mHolder.mTvType.setText(mContext.getString(R.string.coupon_only_tutor));
                } else if (itemBean.isCurrency()) {
                    mHolder.mTvType.setText(mContext.getString(R.string.coupon_currency));
                } else if (itemBean.isActivity()) {
                    mHolder.mTvType.setText(mContext.getString(R.string.coupon_only_activity));
                }
                // DATE
                String dataTime = DateFormatUtils.getCustomFormatDate("yyyy/MM/dd HH:mm", itemBean.endTimeStamp);
                // An empty formatted date hides the expiry line. Otherwise the date is inserted
                // into the coupon_expires format string.
                if (!TextUtils.isEmpty(dataTime)) {
                    mHolder.mTvExpire.setVisibility(View.VISIBLE);
                    mHolder.mTvExpire.setText(mContext.getResources().getString(R.string.coupon_expires, dataTime));
                } else {
                    mHolder.mTvExpire.setVisibility(View.GONE);
                }
                // UI
                if (itemBean.expireState() == 0) {
                    // expires
                    mHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    mHolder.mTvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
                    // For expired coupons the expired stamp replaces the type image, so no type
                    // icon is shown.
                    showImgExpired(mHolder.mImgType);
                } else {
                    // valid, or soon expires
                    mHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.clr_2c3440));
                    mHolder.mTvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
                    // Only chat-pal and tutor coupons have their own image. Currency, activity and
                    // unmatched types all fall back to the currency image.
                    if (itemBean.isChatPal()) {
                        mHolder.mImgType.setImageResource(R.drawable.giftcard_chatpal);
                    } else if (itemBean.isTutor()) {
                        mHolder.mImgType.setImageResource(R.drawable.giftcard_tutor);
                    } else {
                        mHolder.mImgType.setImageResource(R.drawable.giftcard_currency);
                    }
                }
            }
        }
    }

    /**
     * Picks the expired-stamp image from the UI language name returned by CommonUtil, ignoring
     * case. Any language other than Chinese, Japanese or Korean gets the English image.
     */
    private void showImgExpired(ImageView imageView) {
        if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
            imageView.setImageResource(R.drawable.giftcard_past_cn);
        } else if ("Japanese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
            imageView.setImageResource(R.drawable.giftcard_past_jp);
        } else if ("Korean".equalsIgnoreCase(CommonUtil.getUILanCode())) {
            imageView.setImageResource(R.drawable.giftcard_past_ko);
        } else {
            imageView.setImageResource(R.drawable.giftcard_past_en);
        }
    }

    /**
     * Holder for one coupon row. ButterKnife.bind in the constructor fills the annotated fields
     * through the generated binding class, so they are set before the adapter binds data.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.img_type)
        ImageView mImgType;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_expire)
        TextView mTvExpire;
        @BindView(R.id.check_box_select)
        CheckBox mCheckBoxSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
