/*
 * Binds the single image view of the grid-cell holder by id when constructed, and clears it on
 * unbind, which throws if called a second time.
 */
package com.calvolio.andr.popon.dynamicdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CommentAdapter$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ImageAdapter.ImageViewHolder target;

  /**
   * The lookup is required, so a cell layout without img_show fails here, during construction,
   * rather than at first use.
   */
  @UiThread
  public CommentAdapter$ImageAdapter$ImageViewHolder_ViewBinding(
      CommentAdapter.ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
  }
}
