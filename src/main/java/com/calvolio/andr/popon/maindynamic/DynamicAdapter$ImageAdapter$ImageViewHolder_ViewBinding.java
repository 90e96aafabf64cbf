/*
 * Binds the one image view of a grid image cell to its holder, and clears it again. The
 * constructor finds img_show in the cell and stores it as the holder's mImgShow. unbind nulls that
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.calvolio.andr.popon.maindynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ImageAdapter.ImageViewHolder target;

  @UiThread
  public DynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding(DynamicAdapter.ImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
  }
}
