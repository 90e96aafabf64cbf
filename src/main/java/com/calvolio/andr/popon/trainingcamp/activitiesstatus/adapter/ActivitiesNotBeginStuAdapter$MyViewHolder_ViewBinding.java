/*
 * Finds the avatar view in a student cell and stores it in the holder's field. unbind nulls that
 * field and refuses a second call by throwing.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesNotBeginStuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ActivitiesNotBeginStuAdapter.MyViewHolder target;

  @UiThread
  public ActivitiesNotBeginStuAdapter$MyViewHolder_ViewBinding(
      ActivitiesNotBeginStuAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if img_avatar is missing or is not a CircleImageView; the quoted field name is
    // reported in the error.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesNotBeginStuAdapter.MyViewHolder target = this.target;
    // Because the first call clears target, a repeat unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
  }
}
