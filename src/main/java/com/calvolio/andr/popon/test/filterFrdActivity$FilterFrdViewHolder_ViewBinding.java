/*
 * Finds the six child views of one friend list item by resource id and stores them in the holder's
 * fields, then nulls those fields again on unbind.
 */
package com.calvolio.andr.popon.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class filterFrdActivity$FilterFrdViewHolder_ViewBinding implements Unbinder {
  private filterFrdActivity.FilterFrdViewHolder target;

  @UiThread
  public filterFrdActivity$FilterFrdViewHolder_ViewBinding(filterFrdActivity.FilterFrdViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view
    // has a different type, so a layout mismatch fails during construction instead of later.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mIvUGender = Utils.findRequiredViewAsType(source, R.id.iv_u_gender, "field 'mIvUGender'", ImageView.class);
    target.mTvUName = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'mTvUName'", TextView.class);
    target.mTvUFollower = Utils.findRequiredViewAsType(source, R.id.tv_u_follower, "field 'mTvUFollower'", TextView.class);
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
    target.mFLTel = Utils.findRequiredViewAsType(source, R.id.fl_tel, "field 'mFLTel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    filterFrdActivity.FilterFrdViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them in
    // memory.
    target.mImgAvatar = null;
    target.mIvUGender = null;
    target.mTvUName = null;
    target.mTvUFollower = null;
    target.mRatbar = null;
    target.mFLTel = null;
  }
}
