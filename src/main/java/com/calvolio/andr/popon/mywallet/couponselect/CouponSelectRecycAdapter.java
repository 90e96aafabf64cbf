/*
 * Shows one row per coupon in the given list so the user can pick one. onCreateViewHolder inflates
 * each row, and ItemViewHolder binds its views. onBindViewHolder fills them from the coupon at
 * that position: the amount with a singular or plural unit, the usage type, the expiry date, and
 * expired or active styling. Selection is not stored here. Each coupon's flag drives its checkbox,
 * and a tap on an active row sends the row's adapter position to the listener from
 * setOnItemClicked. That listener must be set before any active row is tapped.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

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
import com.calvolio.andr.popon.mywallet.coupon.CouponRecycAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class CouponSelectRecycAdapter extends RecyclerView.Adapter {
	private static final String TAG = CouponRecycAdapter.class.getSimpleName();

	/**
	 * Every row uses this one view type, so getItemViewType never varies.
	 */
	private static final int TYPE_ITEM = -1;

	private Context mContext;

	private List<CouponResponse.ItemBean> mCouponList;

	private boolean mIsExpire = false;

	private String mCouponType;

	private OnItemListener mOnItemListener;

	/**
	 * The list is kept by reference, so flag changes the caller makes show up once it notifies the
	 * adapter.
	 */
	public CouponSelectRecycAdapter(Context context, List<CouponResponse.ItemBean> couponList, String type) {
		this.mContext = context;
		this.mCouponList = couponList;
		this.mCouponType = type;
	}

	/**
	 * 外部接口监听是否选择
	 */
	public void setOnItemClicked(OnItemListener listener) {
		this.mOnItemListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_content, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// Both branches return size(), so an empty list simply gives zero rows.
		return mCouponList.size() == 0 ? 0 : mCouponList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// onCreateViewHolder only creates ItemViewHolder, so this check holds for every holder it
		// makes.
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			final CouponResponse.ItemBean couponBean = mCouponList.get(position);

			// A null entry skips all binding, so a recycled row keeps whatever it showed before.
			if (couponBean != null) {
				// Uses the plural unit only above 1. For example, 5 gives "5 " plus popcoins,
				// while 1 or 0 gives the singular popcoin.
				if (couponBean.amount > 1) {
					itemViewHolder.mTvMoney.setText(couponBean.amount + " " + mContext.getResources().getString(R.string.popcoins));
				} else {
					itemViewHolder.mTvMoney.setText(couponBean.amount + " " + mContext.getResources().getString(R.string.popcoin));
				}

				// The first matching type wins. If none matches, the type text keeps its previous
				// value from a recycled row.
				if (couponBean.isChatPal()) {
					itemViewHolder.mTvType.setText(mContext.getResources().getString(R.string.coupon_only_chatpal));
				} else if (couponBean.isTutor()) {
					itemViewHolder.mTvType.setText(mContext.getResources().getString(R.string.coupon_only_tutor));
				} else if (couponBean.isCurrency()) {
					itemViewHolder.mTvType.setText(mContext.getResources().getString(R.string.coupon_currency));
				} else if (couponBean.isActivity()) {
					itemViewHolder.mTvType.setText(mContext.getString(R.string.coupon_only_activity));
				}


				// If the formatted end date is empty, the expiry line is hidden instead of showing
				// a blank date.
				String end3 = DateFormatUtils.getCustomFormatDate("yyyy/MM/dd HH:mm", couponBean.endTimeStamp);
				if (!TextUtils.isEmpty(end3)) {
					itemViewHolder.mTvExpire.setVisibility(View.VISIBLE);
					itemViewHolder.mTvExpire.setText(mContext.getResources().getString(R.string.coupon_expires, end3));
				} else {
					itemViewHolder.mTvExpire.setVisibility(View.GONE);
				}

				// 过期
				if (couponBean.expireState() == 0) {
					mIsExpire = true;

					holder.itemView.setEnabled(false);
					itemViewHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
					itemViewHolder.mTvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.clr_959faf));
					showImgExpired(itemViewHolder.mImgType);
					itemViewHolder.mCheckBoxSelect.setVisibility(View.GONE);
				} else {
					// Every active style is set again because recycled rows may arrive still
					// styled as expired.
					mIsExpire = false;

					holder.itemView.setEnabled(true);
					itemViewHolder.mTvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.clr_2c3440));
					itemViewHolder.mTvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.clr_09c0ce));
					itemViewHolder.mCheckBoxSelect.setVisibility(View.VISIBLE);

					// 个人辅导课、外教辅导课、通用型
					if (couponBean.isChatPal()) {
						itemViewHolder.mImgType.setImageResource(R.drawable.giftcard_chatpal);
					} else if (couponBean.isTutor()) {
						itemViewHolder.mImgType.setImageResource(R.drawable.giftcard_tutor);
					} else {
						itemViewHolder.mImgType.setImageResource(R.drawable.giftcard_currency);
					}

					// 选中状态
					if (mCouponList.get(position).flag) {
						itemViewHolder.mCheckBoxSelect.setChecked(true);
					} else {
						itemViewHolder.mCheckBoxSelect.setChecked(false);
					}

					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The position is read at click time, so it stays correct after items
							// move. It can be RecyclerView.NO_POSITION (-1) while the row is being
							// removed.
							mOnItemListener.onItemListener(holder.getAdapterPosition());
						}
					});
				}
			}
		}
	}

	/**
	 * 显示过期图片
	 */
	private void showImgExpired(ImageView image) {
		// Matches the UI language name case-insensitively. Any language other than the three
		// listed gets the English image.
		if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {// 中文
			image.setImageResource(R.drawable.giftcard_past_cn);
		} else if ("Japanese".equalsIgnoreCase(CommonUtil.getUILanCode())) {// 日语
			image.setImageResource(R.drawable.giftcard_past_jp);
		} else if ("Korean".equalsIgnoreCase(CommonUtil.getUILanCode())) {// 韩语
			image.setImageResource(R.drawable.giftcard_past_ko);
		} else {// 英语
			image.setImageResource(R.drawable.giftcard_past_en);
		}
	}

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

		/**
		 * Binding in the constructor fills the annotated fields before onBindViewHolder ever uses
		 * them.
		 */
		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Receives the adapter position of a tapped active coupon.
	 */
	public interface OnItemListener {
		void onItemListener(int position);
	}
}
