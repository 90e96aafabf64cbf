/*
 * Binds the three views of a TribeSpecialAdapter row holder by id from the row's inflated view,
 * and clears them again on unbind; ButterKnife.bind in the holder's constructor leads to this
 * binding.
 */
package com.calvolio.andr.popon.tribe.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeSpecialAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TribeSpecialAdapter.ItemViewHolder target;

  @UiThread
  public TribeSpecialAdapter$ItemViewHolder_ViewBinding(TribeSpecialAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type, and the
    // quoted field name appears in that error.
    target.mImgGiftIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgGiftIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRelaContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mRelaContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeSpecialAdapter.ItemViewHolder target = this.target;
    // Unbinding works once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before its fields are cleared, so any repeat call fails at the check above.
    this.target = null;

    target.mImgGiftIcon = null;
    target.mTvName = null;
    target.mRelaContent = null;
  }
}
