/*
 * Binds the views of one filter-friend list row to the fields of a
 * MainActivity.FilterFrdViewHolder, and releases them again. The constructor finds each view by id
 * inside the row's root view and stores it on the holder. unbind clears those same fields and
 * drops the holder reference, so each binding can be unbound only once.
 */
package com.calvolio.andr.popon.main;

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

public class MainActivity$FilterFrdViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private MainActivity.FilterFrdViewHolder target;

  @UiThread
  public MainActivity$FilterFrdViewHolder_ViewBinding(MainActivity.FilterFrdViewHolder target,
      View source) {
    this.target = target;

    // This is a plain View lookup with no cast. Each findRequired call throws if the id is missing
    // from source, and the message names the field.
    target.mVSelect = Utils.findRequiredView(source, R.id.v_select, "field 'mVSelect'");
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mIvUGender = Utils.findRequiredViewAsType(source, R.id.iv_u_gender, "field 'mIvUGender'", ImageView.class);
    target.mTvUName = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'mTvUName'", TextView.class);
    target.mTvUFollower = Utils.findRequiredViewAsType(source, R.id.tv_u_follower, "field 'mTvUFollower'", TextView.class);
    target.mIVAddrFlag = Utils.findRequiredViewAsType(source, R.id.iv_addr_flag, "field 'mIVAddrFlag'", ImageView.class);
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
    target.mFLTel = Utils.findRequiredViewAsType(source, R.id.fl_tel, "field 'mFLTel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.FilterFrdViewHolder target = this.target;
    // A second call finds target already null and fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder stop referencing the row's views after unbind.
    target.mVSelect = null;
    target.mImgAvatar = null;
    target.mImgPlay = null;
    target.mIvUGender = null;
    target.mTvUName = null;
    target.mTvUFollower = null;
    target.mIVAddrFlag = null;
    target.mRatbar = null;
    target.mFLTel = null;
  }
}
