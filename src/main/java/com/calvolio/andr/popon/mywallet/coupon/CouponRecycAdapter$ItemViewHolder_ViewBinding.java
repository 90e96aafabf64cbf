/*
 * Binds the six view fields of a coupon row holder to the views with matching ids inside the row's
 * layout, and clears them again on unbind. The constructor fills every field at once. unbind nulls
 * the stored target first, so a second call throws IllegalStateException instead of clearing the
 * fields twice.
 */
package com.calvolio.andr.popon.mywallet.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CouponRecycAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponRecycAdapter.ItemViewHolder target;

  @UiThread
  public CouponRecycAdapter$ItemViewHolder_ViewBinding(CouponRecycAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, and the quoted string names the field in the error raised when the
    // view is missing or is not of the given type.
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
    CouponRecycAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvDesc = null;
    target.mImgType = null;
    target.mTvType = null;
    target.mTvExpire = null;
    target.mCheckBoxSelect = null;
  }
}
