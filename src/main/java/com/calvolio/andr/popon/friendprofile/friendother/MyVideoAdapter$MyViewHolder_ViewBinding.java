/*
 * Connects a MyVideoAdapter.MyViewHolder's cover image field to its view in the item layout, and
 * clears it again through ButterKnife's Unbinder contract.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyVideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyVideoAdapter.MyViewHolder target;

  @UiThread
  public MyVideoAdapter$MyViewHolder_ViewBinding(MyVideoAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Looks up R.id.img_cover in the inflated item and casts it to ImageView; the quoted field
    // name is used in the error raised if the view is missing.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoAdapter.MyViewHolder target = this.target;
    // Unbinding works only once: the first call clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
  }
}
