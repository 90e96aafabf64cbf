/*
 * Finds the five views of a top-up amount row in source by resource id and stores them in the
 * holder's fields. A missing view, or one of the wrong type, fails with the quoted field name.
 * unbind clears the fields, and a second call throws.
 */
package com.calvolio.andr.popon.mywallet.topup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ChooseAmountAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooseAmountAdapter.ItemViewHolder target;

  @UiThread
  public ChooseAmountAdapter$ItemViewHolder_ViewBinding(ChooseAmountAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
    target.mImgWalletBelt = Utils.findRequiredViewAsType(source, R.id.img_wallet_belt, "field 'mImgWalletBelt'", ImageView.class);
    target.mTvGiveAmount = Utils.findRequiredViewAsType(source, R.id.tv_give_amount, "field 'mTvGiveAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAmountAdapter.ItemViewHolder target = this.target;
    // The null check turns a repeated unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the holder's references to the row's views.
    target.mLayout = null;
    target.mTvAmount = null;
    target.mTvOther = null;
    target.mImgWalletBelt = null;
    target.mTvGiveAmount = null;
  }
}
