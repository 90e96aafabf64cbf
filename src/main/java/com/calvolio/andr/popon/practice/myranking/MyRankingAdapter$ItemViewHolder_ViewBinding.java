/*
 * Wires one ranking entry row's six views (avatar, name, time, progress bar, heart icon and heart
 * count) to the matching ItemViewHolder fields, and clears them again on unbind.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class MyRankingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyRankingAdapter.ItemViewHolder target;

  @UiThread
  public MyRankingAdapter$ItemViewHolder_ViewBinding(MyRankingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. It throws if
    // the view is absent or of another type, with the quoted field name in the message.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvFrdName = Utils.findRequiredViewAsType(source, R.id.tv_frd_name, "field 'mTvFrdName'", TextView.class);
    target.mTvFrdTime = Utils.findRequiredViewAsType(source, R.id.tv_frd_time, "field 'mTvFrdTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'mImgHeart'", ImageView.class);
    target.mTvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mTvHeartNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRankingAdapter.ItemViewHolder target = this.target;
    // The target reference is cleared before the fields are, so any second unbind call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvFrdName = null;
    target.mTvFrdTime = null;
    target.mProgressBar = null;
    target.mImgHeart = null;
    target.mTvHeartNum = null;
  }
}
