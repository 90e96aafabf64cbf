/*
 * Binds the single image view of a grid cell holder to its layout and clears it again. The
 * constructor fills the holder's field from the given root view, and unbind drops both the holder
 * reference and that field.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private TribeDynamicAdapter.ImageAdapter.ImageViewHolder target;

  @UiThread
  public TribeDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding(TribeDynamicAdapter.ImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeDynamicAdapter.ImageAdapter.ImageViewHolder target = this.target;
    // A second unbind call throws, because the target reference is cleared before the field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
  }
}
