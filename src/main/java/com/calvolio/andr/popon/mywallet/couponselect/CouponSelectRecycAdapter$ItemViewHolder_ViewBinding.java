/*
 * Finds the six views of a coupon-selection row in source by resource id and stores them in the
 * matching holder fields. findRequiredViewAsType casts each view to the given class and names the
 * quoted field in its error if the view is missing or of another type. unbind then clears those
 * fields, and it works only once.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CouponSelectRecycAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponSelectRecycAdapter.ItemViewHolder target;

  @UiThread
  public CouponSelectRecycAdapter$ItemViewHolder_ViewBinding(CouponSelectRecycAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'mTvExpire'", TextView.class);
    target.mCheckBoxSelect = Utils.findRequiredViewAsType(source, R.id.check_box_select, "field 'mCheckBoxSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectRecycAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target was nulled on the first call before the fields were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mTvMoney = null;
    target.mTvDesc = null;
    target.mImgType = null;
    target.mTvType = null;
    target.mTvExpire = null;
    target.mCheckBoxSelect = null;
  }
}
