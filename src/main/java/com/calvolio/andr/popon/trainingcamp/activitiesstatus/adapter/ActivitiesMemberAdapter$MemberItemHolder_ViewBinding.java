/*
 * Finds the two views of a member row inside the given item view and stores them in the holder's
 * fields. unbind clears those fields again and can run only once per binding.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesMemberAdapter$MemberItemHolder_ViewBinding implements Unbinder {
  private ActivitiesMemberAdapter.MemberItemHolder target;

  @UiThread
  public ActivitiesMemberAdapter$MemberItemHolder_ViewBinding(
      ActivitiesMemberAdapter.MemberItemHolder target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.civTargetAvatar = Utils.findRequiredViewAsType(source, R.id.civ_target_avatar, "field 'civTargetAvatar'", CircleImageView.class);
    target.imgFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'imgFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesMemberAdapter.MemberItemHolder target = this.target;
    // The first call sets target to null, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civTargetAvatar = null;
    target.imgFinish = null;
  }
}
