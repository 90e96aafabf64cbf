/*
 * Fills the activity's image view field by looking it up under a root view, and clears it on
 * unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.calvolio.andr.popon.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ReportPictureActivity_ViewBinding implements Unbinder {
  private ReportPictureActivity target;

  @UiThread
  public ReportPictureActivity_ViewBinding(ReportPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportPictureActivity_ViewBinding(ReportPictureActivity target, View source) {
    this.target = target;

    // Fails if the layout has no img_picture view of type ImageView, naming the field in the
    // error.
    target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'mImgPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPictureActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPicture = null;
  }
}
