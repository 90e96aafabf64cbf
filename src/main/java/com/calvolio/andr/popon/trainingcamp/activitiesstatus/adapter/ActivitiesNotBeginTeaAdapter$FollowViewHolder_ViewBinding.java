/*
 * Looks up the avatar, name and star views of a follow row holder by their ids and stores them in
 * the holder's fields, then sets those fields back to null on unbind. The constructor has to run
 * before unbind, and unbind works only once because the second call finds no target.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesNotBeginTeaAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  private ActivitiesNotBeginTeaAdapter.FollowViewHolder target;

  @UiThread
  public ActivitiesNotBeginTeaAdapter$FollowViewHolder_ViewBinding(
      ActivitiesNotBeginTeaAdapter.FollowViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class, and the quoted string names the field in that error.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'mIvStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesNotBeginTeaAdapter.FollowViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mIvStar = null;
  }
}
