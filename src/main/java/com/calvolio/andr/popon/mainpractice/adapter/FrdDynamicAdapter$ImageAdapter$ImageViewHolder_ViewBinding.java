/*
 * Binds the single img_show ImageView of a grid cell into an ImageViewHolder and nulls it again on
 * unbind. A second unbind throws IllegalStateException because the target is cleared before the
 * field.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class FrdDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private FrdDynamicAdapter.ImageAdapter.ImageViewHolder target;

  @UiThread
  public FrdDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding(
      FrdDynamicAdapter.ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if the cell layout has no img_show view or it is not an ImageView.
    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrdDynamicAdapter.ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
  }
}
