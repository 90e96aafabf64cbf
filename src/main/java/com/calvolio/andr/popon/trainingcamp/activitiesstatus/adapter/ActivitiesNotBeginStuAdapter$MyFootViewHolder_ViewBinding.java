/*
 * Finds the add image in the footer cell's view and stores it in the holder. unbind clears that
 * field and throws if it is called a second time.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesNotBeginStuAdapter$MyFootViewHolder_ViewBinding implements Unbinder {
  private ActivitiesNotBeginStuAdapter.MyFootViewHolder target;

  @UiThread
  public ActivitiesNotBeginStuAdapter$MyFootViewHolder_ViewBinding(
      ActivitiesNotBeginStuAdapter.MyFootViewHolder target, View source) {
    this.target = target;

    // Throws if img_add is missing or is not an ImageView; the quoted field name appears in that
    // error.
    target.mImgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'mImgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesNotBeginStuAdapter.MyFootViewHolder target = this.target;
    // target is nulled on the first call, which makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAdd = null;
  }
}
