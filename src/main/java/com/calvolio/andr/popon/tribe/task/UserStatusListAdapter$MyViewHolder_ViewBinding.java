/*
 * Binds a member grid cell's avatar frame, round avatar image, country flag and name to the fields
 * of a MyViewHolder, looked up by id inside the cell's root view.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class UserStatusListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserStatusListAdapter.MyViewHolder target;

  @UiThread
  public UserStatusListAdapter$MyViewHolder_ViewBinding(UserStatusListAdapter.MyViewHolder target,
      View source) {
    // Each lookup fails with the quoted field description if its id is missing from the cell
    // layout.
    this.target = target;

    target.mFraAvatar = Utils.findRequiredViewAsType(source, R.id.fra_avatar, "field 'mFraAvatar'", FrameLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatusListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFraAvatar = null;
    target.mCivAvatar = null;
    target.mImgCountry = null;
    target.mTvName = null;
  }
}
