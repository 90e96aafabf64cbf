/*
 * Lists top-up amount options plus one final row for entering another amount. getItemCount adds
 * one to the option count. onBindViewHolder shows the last position as the custom-amount row and
 * every other position from the option at the same index. Taps go to the OnCustomListener:
 * onItemListener with the position and amount for an option, or onItemEditListener for the last
 * row. When no listener is set, taps do nothing.
 */
package com.calvolio.andr.popon.mywallet.topup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

public class ChooseAmountAdapter extends RecyclerView.Adapter {
	private Context mContext;

	private List<WdcRechargeConfigResponse.RechargeConfigInfo> mRechargeConfigInfos;

	private OnCustomListener mListener;

	/**
	 * The list is kept by reference, so flag changes the caller makes show up after it notifies
	 * the adapter.
	 */
	public ChooseAmountAdapter(Context mContext, List<WdcRechargeConfigResponse.RechargeConfigInfo> infos) {
		this.mContext = mContext;
		this.mRechargeConfigInfos = infos;
	}

	public void setListener(OnCustomListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_topup_choose_amount, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The last position is the extra row. With three options, positions 0 to 2 are options and
		// 3 is the custom row. That row hides the amount, keeps the belt and reward views
		// INVISIBLE so their space stays, and shows the "other" text.
		if (holder instanceof ItemViewHolder) {
			// 最后一项为自定义金额
			if (position == getItemCount() - 1) {
				((ItemViewHolder) holder).mTvAmount.setVisibility(View.GONE);
				((ItemViewHolder) holder).mImgWalletBelt.setVisibility(View.INVISIBLE);
				((ItemViewHolder) holder).mTvGiveAmount.setVisibility(View.INVISIBLE);

				((ItemViewHolder) holder).mTvOther.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).mLayout.setBackgroundResource(R.drawable.shape_959faf_solid_white_6radius);

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onItemEditListener();
						}
					}
				});
			} else {
				((ItemViewHolder) holder).mTvAmount.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).mTvOther.setVisibility(View.GONE);

				// The index equals the position because the extra row comes last, so options
				// occupy 0 through size-1.
				final WdcRechargeConfigResponse.RechargeConfigInfo info = mRechargeConfigInfos.get(position);
				((ItemViewHolder) holder).mTvAmount.setText(String.valueOf(info.amount));
				((ItemViewHolder) holder).mTvGiveAmount.setText(info.reward_text);
				// A true flag marks the selected option, giving it a blue background and selected
				// amount text.
				if (info.flag) {
					((ItemViewHolder) holder).mLayout.setBackgroundResource(R.drawable.shape_blue_4radius);
					((ItemViewHolder) holder).mTvAmount.setSelected(true);
				} else {
					((ItemViewHolder) holder).mLayout.setBackgroundResource(R.drawable.shape_959faf_solid_white_6radius);
					((ItemViewHolder) holder).mTvAmount.setSelected(false);
				}
				// With status 1, the selected option shows its reward text and unselected ones
				// show the belt image. Any other status hides both.
				if (info.status == 1) {
					if (info.flag) {
						((ItemViewHolder) holder).mTvGiveAmount.setVisibility(View.VISIBLE);
						((ItemViewHolder) holder).mImgWalletBelt.setVisibility(View.INVISIBLE);
					} else {
						((ItemViewHolder) holder).mTvGiveAmount.setVisibility(View.INVISIBLE);
						((ItemViewHolder) holder).mImgWalletBelt.setVisibility(View.VISIBLE);
					}
				} else {
					((ItemViewHolder) holder).mTvGiveAmount.setVisibility(View.INVISIBLE);
					((ItemViewHolder) holder).mImgWalletBelt.setVisibility(View.INVISIBLE);
				}

				// This uses the final position captured at bind time, not the position at click
				// time.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onItemListener(position, info.amount);
						}
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list still produces the single custom-amount row.
		if (mRechargeConfigInfos == null) {
			return 1;
		}
		return mRechargeConfigInfos.size() + 1;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout)
		RelativeLayout mLayout;
		@BindView(R.id.tv_amount)
		TextView mTvAmount;
		@BindView(R.id.tv_other)
		TextView mTvOther;
		@BindView(R.id.img_wallet_belt)
		ImageView mImgWalletBelt;
		@BindView(R.id.tv_give_amount)
		TextView mTvGiveAmount;

		ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * onItemListener reports a chosen preset with its position and amount, and onItemEditListener
	 * reports a tap on the custom row.
	 */
	public interface OnCustomListener {
		void onItemListener(int position, double amount);

		void onItemEditListener();
	}
}
